/*
 * Subscribed to a blacklist result, it tells every listener in MeipaiBlackListCore the uid given
 * at construction, and only when the result is true.
 */
package com.teldafen.mobile.meipai.blacklist

import io.reactivex.functions.Consumer

/**
 * 拉黑成功后通知所有监听者
 */
internal class IntoBlackListConsumer(private val uid: Long) : Consumer<Boolean> {
    override fun accept(success: Boolean) {
        if (success) {
            MeipaiBlackListCore.listeners.forEach { it.notifyIntoBlackList(uid) }
        }
    }
}
