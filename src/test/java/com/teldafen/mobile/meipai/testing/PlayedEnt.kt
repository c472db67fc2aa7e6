package com.teldafen.mobile.meipai.testing

import android.os.Looper
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.protos.IEntProtocol
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Plays the ent server for packed and protobuf messages alike: each request's answer, or none. */
fun playEnt(answer: (max: Int, min: Int, body: ByteArray) -> IEntProtocol?) {
    Servers.received // the plug-in's Darts table and HTTP server
    EntCoreImpl.setTransport { max, min, body -> answer(max.toInt(), min.toInt(), body)?.let { receive(it) } }
}

/** The ent server sends a message (an answer or a broadcast), packed or protobuf. */
fun receive(message: IEntProtocol) {
    val bs = ByteString()
    message.toString(bs)
    receive(message.maxType.toInt(), message.minType.toInt(), bs.bytes)
}

/** The ent server sends the bytes of a message of the type (max, min). */
fun receive(max: Int, min: Int, body: ByteArray) =
    (ICoreManagerBase.getEntCore() as EntCoreImpl).onReceive(Uint32(max.toLong()), Uint32(min.toLong()), body)

/** The server broadcasts a message; the main looper runs what it posted. */
fun broadcast(message: IEntProtocol) {
    receive(message)
    idle(0)
}

/** Moves the main looper's clock on, running what falls due. */
fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
