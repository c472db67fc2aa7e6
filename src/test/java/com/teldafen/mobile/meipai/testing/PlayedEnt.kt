package com.teldafen.mobile.meipai.testing

import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.protos.IEntProtocol

/** Plays the ent server for packed and protobuf messages alike: each request's answer, or none. */
fun playEnt(answer: (max: Int, min: Int, body: ByteArray) -> IEntProtocol?) {
    Servers.received // the plug-in's Darts table and HTTP server
    val core = ICoreManagerBase.getEntCore() as EntCoreImpl
    EntCoreImpl.setTransport { max, min, body ->
        answer(max.toInt(), min.toInt(), body)?.let { reply ->
            val bs = ByteString()
            reply.toString(bs)
            core.onReceive(reply.maxType, reply.minType, bs.bytes)
        }
    }
}
