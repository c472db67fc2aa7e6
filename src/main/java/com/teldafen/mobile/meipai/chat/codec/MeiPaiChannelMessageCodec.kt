package com.teldafen.mobile.meipai.chat.codec

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import com.google.gson.Gson
import com.teldafen.mobile.meipai.chat.codec.img.span.UserLevelSpan
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils
import com.yy.mobile.config.BasicConfig
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.channel.NoticeMessage

/**
 * 公屏消息与字符串互转（JSON），用于随送礼等协议把发送方拼好的消息带给其他观众。
 */
object MeiPaiChannelMessageCodec {
    private val gson = Gson()

    fun serialize(text: MPCMText): String = gson.toJson(text)

    fun deserialize(content: String): MPCMText = gson.fromJson(content, MPCMText::class.java)
}

private val NICK_NAME_COLOR = Color.parseColor("#FFB4E1FF")
private val ICON_COLOR = Color.parseColor("#FFFFD25A")
private const val SPAN = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

/**
 * The host's public-chat line for this text: a NoticeMessage for a notice, else a plain
 * ChannelMessage; its spannable is the line as shown.
 */
fun MPCMText.toChannelMessage(type: ChannelMessageType = ChannelMessageType.Chat): ChannelMessage {
    val message = if (type == ChannelMessageType.Notice) NoticeMessage() else ChannelMessage()
    message.uid = uid
    message.nickname = nickname
    message.text = parts.filter { it.type != MPCMText.NICK_NAME }.joinToString("") { it.text }
    message.spannable = toSpannable(BasicConfig.getInstance().appContext)
    return message
}

/** 只在自己的公屏上显示（不发给别人）。 */
fun ChannelMessage.sendToSelf() {
    ICoreManagerBase.getChannelLinkCore().appendChannelMsg(this)
}

/**
 * A nickname shows as the level badge (levels 1 and up), then the name and a space in the nickname
 * colour; the text colour covers the plain text; the background colour covers the whole line.
 */
private fun MPCMText.toSpannable(context: Context): Spannable {
    val line = SpannableStringBuilder()
    for (part in parts.orEmpty()) {
        val start = line.length
        when (part.type) {
            MPCMText.NICK_NAME -> {
                if (part.level > 0) {
                    line.append(" ")
                    line.setSpan(UserLevelSpan(context, part.level, 0, DeviceUtils.dip2px(4f), 1f), start, line.length, SPAN)
                }
                val nameStart = line.length
                line.append(part.text).append(" ")
                line.setSpan(ForegroundColorSpan(NICK_NAME_COLOR), nameStart, line.length, SPAN)
            }
            MPCMText.ICON -> {
                line.append(part.text)
                line.setSpan(ForegroundColorSpan(ICON_COLOR), start, line.length, SPAN)
            }
            else -> {
                line.append(part.text)
                textColor?.let { line.setSpan(ForegroundColorSpan(it), start, line.length, SPAN) }
            }
        }
    }
    backgroundColor?.let { line.setSpan(BackgroundColorSpan(it), 0, line.length, SPAN) }
    return line
}
