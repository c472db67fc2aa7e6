/*
 * sendChatMessage runs the local mute checks first, then waits for the sender's chat info before
 * building the line. The same built MPCMText is serialized into the request and, on success, shown
 * locally. Every path calls the callback exactly once, except when the user-info lookup fails, in
 * which case it is never called.
 */
package com.teldafen.mobile.meipai.chat.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.buildChat
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.teldafen.mobile.meipai.chat.model.CheckSensitiveWordAction
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.chatemotion.uicore.IChatEmotionCoreImpl
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 公屏发言。规则依次为：被禁言的用户不能发；频道全体禁言时只有管理员能发；服务器判定含敏感词的不上屏，
 * 改为在公屏上给出安全提示。通过的发言发给服务器并显示在自己的公屏上。
 */
class MeiPaiSendChatPresenter(private val context: Context) {
    companion object {
        private const val TAG = "MeiPaiSendChatPresenter"
    }

    /** callback gets the refusal's text, or null once the message was shown or warned about. */
    @SuppressLint("CheckResult")
    fun sendChatMessage(message: String, callback: (String?) -> Unit) {
        val uid = LoginUtil.getUid()
        // This check comes before the all-mute rule, so a muted user gets the personal text even
        // while everyone is muted.
        if (IChatEmotionCoreImpl.isDisableText(uid)) {
            callback(context.getString(R.string.str_tip_channel_disable_toast_text))
            return
        }
        // Example: with all-mute on, a user who is not a manager gets
        // meipai_chat_all_text_disabled, while a mobile channel manager goes on to the server.
        if (IChatEmotionCoreImpl.isDisableAllText() && !IChatEmotionCoreImpl.isMobileChannelManager()) {
            callback(context.getString(R.string.meipai_chat_all_text_disabled))
            return
        }
        MPCMTextFactory.create(uid) {
            val text = buildChat(message)
            val req = MPChatProtocol.PMPSendChatReq().apply {
                content = message
                // content carries the raw input, and message carries the serialized line that
                // other viewers decode in ChatBroadcastSource.
                this.message = MeiPaiChannelMessageCodec.serialize(text)
            }
            ICoreManagerBase.getEntCore().sendAsSingle(MPChatProtocol.PMPSendChatRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ rsp ->
                    when (rsp.result.toInt()) {
                        MPChatProtocol.RESULT_OK -> {
                            // The line is shown locally only after the server accepts it, and the
                            // broadcast echo of it is filtered out by uid.
                            text.toChannelMessage().sendToSelf()
                            callback(null)
                        }
                        MPChatProtocol.RESULT_SENSITIVE_WORD -> {
                            // With no warning configured the action builds nothing.
                            CheckSensitiveWordAction(this)
                            callback(null)
                        }
                        else -> callback(rsp.message)
                    }
                }, {
                    MLog.error(TAG, "sendChatMessage failed", it)
                    // Any error from the request ends with the generic send-failed text.
                    callback(context.getString(R.string.meipai_chat_send_failed))
                })
        }
    }
}
