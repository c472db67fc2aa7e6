/*
 * Bridges an async user lookup to the creator. MeiPaiUserInfoCore supplies the sender's chat info,
 * and block then runs on the main thread against a fresh MPCMTextCreator for that sender.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.util.log.MLog
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 以某个用户为发送者拼公屏消息：先取该用户的公屏信息（昵称、等级），再在主线程执行 block。
 */
object MPCMTextFactory {
    private const val TAG = "MPCMTextFactory"

    /** A failed user-info request builds nothing; it is only logged. */
    @SuppressLint("CheckResult")
    fun create(uid: Long, block: MPCMTextCreator.() -> Unit) {
        MeiPaiUserInfoCore.requestChatUserInfo(uid)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ MPCMTextCreator(it).block() }, { MLog.error(TAG, "create: uid = $uid", it) })
    }
}
