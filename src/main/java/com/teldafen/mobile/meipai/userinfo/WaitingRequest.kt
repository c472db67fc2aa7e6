/*
 * Lets callers that ask for the same user info share one request's outcome. RequestWaitSubscriber
 * parks each waiting emitter under a key in MeiPaiUserInfoCore, and WaitingOnSuccess,
 * WaitingOnError and WaitingOnDispose empty that key when the request ends. The three callbacks
 * build their key with generateKey(uid, cls), so a waiter is reached only if its key was built the
 * same way.
 */
package com.teldafen.mobile.meipai.userinfo

import android.util.LruCache
import com.teldafen.mobile.meipai.userinfo.entity.MPUserInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.CancellationException

/**
 * 等待同一个请求的结果：emitter 放入 key 对应的数组，由第一个请求结束时一并回调
 */
@Suppress("UNCHECKED_CAST")
internal class RequestWaitSubscriber<T : MPUserInfo>(private val key: String) : SingleOnSubscribe<T> {
    override fun subscribe(emitter: SingleEmitter<T>) {
        // The cast changes only the static type, since generics are erased. The emitter later
        // receives the T that WaitingOnSuccess delivers for the same key.
        MeiPaiUserInfoCore.putEmitterIntoMap(key, emitter as SingleEmitter<MPUserInfo>)
    }
}

/**
 * 请求成功：写入缓存（cache 为 null 时由请求自己写入），再把结果交给等待的 emitter
 */
internal open class WaitingOnSuccess<T : MPUserInfo>(
    private val uid: Long,
    cls: Class<T>,
    private val cache: LruCache<Long, MeiPaiUserInfoCore.PairUser<T>>?
) : Consumer<T> {
    private val key = MeiPaiUserInfoCore.generateKey(uid, cls)

    override fun accept(info: T) {
        cache?.put(uid, MeiPaiUserInfoCore.PairUser(info, System.currentTimeMillis()))
        MeiPaiUserInfoCore.removeEmitterFromMap(key) { it.onSuccess(info) }
    }
}

/**
 * 请求失败：等待的 emitter 收到同一个错误
 */
internal open class WaitingOnError(uid: Long, cls: Class<out MPUserInfo>) : Consumer<Throwable> {
    private val key = MeiPaiUserInfoCore.generateKey(uid, cls)

    override fun accept(error: Throwable) {
        // If a waiter is already disposed, tryOnError returns false instead of reporting the error
        // to RxJavaPlugins.
        MeiPaiUserInfoCore.removeEmitterFromMap(key) { it.tryOnError(error) }
    }
}

/**
 * 请求被取消：等待的 emitter 收到取消的错误，下一个请求重新发送
 */
internal open class WaitingOnDispose(uid: Long, cls: Class<out MPUserInfo>) : Action {
    private val key = MeiPaiUserInfoCore.generateKey(uid, cls)

    override fun run() {
        MeiPaiUserInfoCore.removeEmitterFromMap(key) { it.tryOnError(CancellationException("Request was Disposed.")) }
    }
}
