package com.teldafen.mobile.meipai.chat.codec

import android.util.Base64
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.live.basedata.BaseNetDataUtil

/**
 * A public-chat line carried inside a request's extend info (a gift's "送了…" line rides with the gift
 * to every receiver of its broadcast): the line as JSON, in Base64 so it is a plain map value.
 */
object MeiPaiChannelMessageCodec {

    /** One chat line: who (uid, nickname) and what. */
    data class Line(val uid: Long = 0, val nickname: String = "", val text: String = "")

    fun serialize(line: Line): String =
        Base64.encodeToString(BaseNetDataUtil.getMGson().toJson(line).toByteArray(), Base64.NO_WRAP)

    fun deserialize(text: String): Line =
        BaseNetDataUtil.getMGson().fromJson(String(Base64.decode(text, Base64.NO_WRAP)), Line::class.java)
}

fun MeiPaiChannelMessageCodec.Line.toChannelMessage(): ChannelMessage = ChannelMessage().also {
    it.uid = uid
    it.nickname = nickname
    it.text = text
}

/** Shows the message on this user's own public chat only. */
fun ChannelMessage.sendToSelf() {
    ICoreManagerBase.getChannelLinkCore().appendChannelMsg(this)
}
