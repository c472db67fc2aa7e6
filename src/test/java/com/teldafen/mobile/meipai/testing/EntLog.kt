package com.teldafen.mobile.meipai.testing

import com.google.protobuf.nano.MessageNano
import com.yy.mobile.yyprotocol.core.Pack
import com.yymobile.core.ent.EntCoreImpl
import com.yymobile.core.ent.protos.EntMessageNano
import java.util.concurrent.CopyOnWriteArrayList

/** The ent server, played by hand: every request is kept as (max, min, body); answers are handed in. */
object EntLog {
    val sent = CopyOnWriteArrayList<Triple<Int, Int, ByteArray>>()

    fun play() {
        Servers.let { }
        sent.clear()
        EntCoreImpl.setTransport { max, min, bytes -> sent += Triple(max.toInt(), min.toInt(), bytes) }
    }

    fun answer(max: Int, min: Int, body: Pack) = answer(max, min, body.toBytes())

    fun answer(max: Int, min: Int, body: ByteArray) = receive(max, min, body)

    fun answer(message: EntMessageNano) = receive(message)

    /** The requests of a nano type sent so far. */
    fun <T : EntMessageNano> requests(type: T): List<T> = sent.filter { it.first == type.maxType.toInt() && it.second == type.minType.toInt() }
        .map { MessageNano.mergeFrom(type.javaClass.newInstance(), it.third) }
}

/** Runs the main looper until the condition holds (requests sent from io threads), at most 5 s. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!condition() && System.currentTimeMillis() < end) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    org.junit.Assert.assertTrue("waited 5 s", condition())
}
