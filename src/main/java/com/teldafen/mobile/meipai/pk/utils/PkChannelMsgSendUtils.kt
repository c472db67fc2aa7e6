/*
 * Builds PK notices as text and appends them to the current channel's chat; each public method
 * composes a line and hands it to send, which does nothing when no channel link core is returned.
 */
package com.teldafen.mobile.meipai.pk.utils

import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage

/** PK notices on the room's public chat. */
object PkChannelMsgSendUtils {
    /** 本场pk结果 */
    fun pkResultNotice(endResult: Int) {
        send("本场PK" + resultText(endResult))
    }

    /** pk被提前结束 */
    fun pkUnNomalEndNotice(endResult: Int) {
        send("本场PK提前结束，" + resultText(endResult))
    }

    /** 最佳助攻 */
    fun pkBestHelperNotice(sendNum: Int, uid: Long) {
        send("本场PK最佳助攻送出${sendNum}个礼物", uid)
    }

    /**
     * Any code other than win or lose reads as a draw.
     */
    private fun resultText(endResult: Int) = when (endResult) {
        PkStatusInfo.RESULT_WIN -> "我方胜利"
        PkStatusInfo.RESULT_LOSE -> "对方胜利"
        else -> "平局"
    }

    /**
     * Result notices go out with uid 0; only the best-helper notice carries a uid.
     */
    private fun send(text: String, uid: Long = 0) {
        ICoreManagerBase.getChannelLinkCore()?.appendChannelMsg(ChannelMessage().also {
            it.uid = uid
            it.text = text
        })
    }
}
