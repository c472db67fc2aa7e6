package com.teldafen.mobile.meipai.testing

import com.yy.mobile.yyprotocol.core.ByteString
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.protos.IEntProtocol

/** Plays the ent server for packed and protobuf messages alike: each request's answer, or none. */
fun playEnt(answer: (max: Int, min: Int, body: ByteArray) -> IEntProtocol?) {
    Servers.received // the plug-in's Darts table and HTTP server
    EntCoreImpl.setTransport { max, min, body -> answer(max.toInt(), min.toInt(), body)?.let { receive(it) } }
}

/** The ent server sends a message (an answer or a broadcast), packed or protobuf. */
fun receive(message: IEntProtocol) {
    val bs = ByteString()
    message.toString(bs)
    (ICoreManagerBase.getEntCore() as EntCoreImpl).onReceive(message.maxType, message.minType, bs.bytes)
}
