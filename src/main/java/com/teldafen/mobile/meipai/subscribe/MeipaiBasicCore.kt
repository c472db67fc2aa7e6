/*
 * Wraps the host's RequestManager string requests in Singles and checks the meipai answer
 * envelope. answer makes the raw call and parses the text. request rejects non-zero codes, and
 * basicRequest and queryData build on request. QueryOnSubscribe ties such a Single to the lifetime
 * of a subscription.
 */
package com.teldafen.mobile.meipai.subscribe

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.RequestParam
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.lang.reflect.Type

/**
 * 美拍http请求的基础：服务器以 {"code":0,"message":"","data":...} 作答，code 为 0 表示成功
 */
object MeipaiBasicCore {
    const val TAG = "MeipaiBasicCore"

    private val gson = Gson()

    /**
     * 以 POST 发送操作类请求，成功时返回 true，失败时带着服务器的 message 报错
     */
    fun basicRequest(name: String, url: String, param: RequestParam): Single<Boolean> =
        request(name, url, param, true).map { true }

    /**
     * 以 GET 查询，返回 data 按 type 解析的结果
     */
    fun <T> queryData(name: String, url: String, param: RequestParam?, type: Type): Single<T> =
        request(name, url, param, false).map { answer ->
            gson.fromJson<T>(answer.get("data") ?: throw RuntimeException("$name: no data"), type)
        }

    /**
     * A missing code counts as -1 and so fails, and a JSON null message shows up as null. For
     * {"code":2,"message":"busy"} the error reads "<name> failed: code = 2, message = busy".
     */
    private fun request(name: String, url: String, param: RequestParam?, post: Boolean): Single<JsonObject> =
        answer(name, url, param, post).map { answer ->
            val code = answer.get("code")?.asInt ?: -1
            if (code != 0) {
                val message = answer.get("message")?.takeUnless(JsonElement::isJsonNull)?.asString
                throw RuntimeException("$name failed: code = $code, message = $message")
            }
            answer
        }

    /** The server's answer whatever its code; an empty object when the text is no JSON object. */
    fun answer(name: String, url: String, param: RequestParam?, post: Boolean): Single<JsonObject> =
        Single.create { emitter ->
            MLog.info(TAG, "$name: url = $url")
            // Text that is not a JSON object, such as [1] or an HTML page, becomes an empty
            // object. request then fails it with code -1 instead of reporting a parse error.
            val onAnswer = ResponseListener<String> { text ->
                emitter.onSuccess(try {
                    JsonParser.parseString(text).asJsonObject
                } catch (e: RuntimeException) {
                    JsonObject()
                })
            }
            // If the subscriber has already gone, tryOnError drops the error instead of passing it
            // to RxJava's global handler.
            val onError = ResponseErrorListener { emitter.tryOnError(it) }
            if (post) {
                RequestManager.instance().submitStringPostRequest(url, param, onAnswer, onError)
            } else {
                RequestManager.instance().submitStringQueryRequest(url, param, onAnswer, onError)
            }
        }
}

/** A query handed to a Single's emitter: made when the Single is subscribed, cancelled when it is disposed. */
internal open class QueryOnSubscribe<T : Any>(private val query: () -> Single<T>) : SingleOnSubscribe<T> {
    override fun subscribe(emitter: SingleEmitter<T>) {
        // Disposing the outer emitter also disposes the inner subscription, and that is how a
        // running query is cancelled.
        emitter.setDisposable(query().subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }))
    }
}
