package com.teldafen.mobile.meipai.testing

import com.google.protobuf.nano.MessageNano
import com.sun.net.httpserver.HttpServer
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`meipai$$$DartsFactory$$$proxy`
import com.yy.mobile.http.RequestManager
import com.yymobile.core.ent.protos.EntMessageNano
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import org.robolectric.shadows.ShadowLooper
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The servers a test plays: HTTP on this machine (https URLs are sent to it as plain http) with the
 * plug-in's domain pointed at it, and the ent transport. The plug-in's Darts table is in force.
 */
object Servers {
    private val answers = ConcurrentHashMap<String, (Map<String, String>) -> String>()
    val received = ConcurrentHashMap<String, Map<String, String>>()

    init {
        DartsApi.init(arrayOf(`meipai$$$DartsFactory$$$proxy`()))
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            val query = exchange.requestURI.rawQuery ?: exchange.requestBody.reader().readText()
            val params = query.split('&').filter { it.contains('=') }
                .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            received[exchange.requestURI.path] = params
            val body = answers[exchange.requestURI.path]?.invoke(params)?.toByteArray()
            exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        server.start()
        System.setProperty("yy.domain.wunionchannel", "localhost:${server.address.port}")
        RequestManager.instance().setClient(OkHttpClient.Builder().addInterceptor { chain ->
            val url: HttpUrl = chain.request().url()
            chain.proceed(chain.request().newBuilder().url(url.newBuilder().scheme("http").build()).build())
        }.build())
    }

    fun http(path: String, answer: (Map<String, String>) -> String) {
        answers[path] = answer
    }

    /** Answers each request of a handled type at once; other requests go unanswered. */
    fun ent(vararg handlers: Pair<EntMessageNano, (MessageNano) -> EntMessageNano>) = playEnt { max, min, bytes ->
        handlers.firstOrNull { it.first.maxType.toInt() == max && it.first.minType.toInt() == min }
            ?.let { (type, answer) -> answer(MessageNano.mergeFrom(type.javaClass.newInstance(), bytes)) }
    }
}

/** Waits for the value, running the main looper meanwhile. */
fun <T> Single<T>.await(): T {
    val observer = test()
    val end = System.currentTimeMillis() + 5_000
    while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    observer.assertNoErrors()
    return observer.values().single()
}

/** Waits for the error, running the main looper meanwhile. */
fun Single<*>.awaitError(): Throwable {
    val observer = test()
    observer.awaitTerminalEvent()
    return observer.errors().single()
}
