/*
 * A builder that gathers parts and colours in mutable state until build() turns them into one
 * MPCMText stamped with the sender's uid and nickname. Parts keep the order of the add calls, and
 * colours that were never set stay null.
 */
package com.teldafen.mobile.meipai.chat.codec

import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo

/**
 * 公屏消息的拼装器：按顺序加入昵称、文字、图标，build 得到一行 MPCMText。sender 是这一行的发送者。
 */
class MPCMTextCreator(val sender: MPChatUserInfo) {
    private val parts = mutableListOf<MPCMText.Part>()
    /**
     * Null means no colour, so toSpannable adds no foreground span for plain text. If textColor is
     * called several times before build, the last call wins.
     */
    private var textColor: Int? = null
    private var backgroundColor: Int? = null

    fun addNickName(user: MPChatUserInfo) {
        parts += MPCMText.Part(MPCMText.NICK_NAME, user.nickname, user.userLevel)
    }

    fun addPlainText(text: String) {
        parts += MPCMText.Part(MPCMText.TEXT, text)
    }

    fun addIcon(name: String, url: String) {
        parts += MPCMText.Part(MPCMText.ICON, name, url = url)
    }

    fun textColor(color: Int) {
        textColor = color
    }

    fun backgroundColor(color: Int) {
        backgroundColor = color
    }

    /**
     * The line built so far. The creator then starts empty, so one creator can build several lines.
     */
    fun build(): MPCMText {
        val text = MPCMText(sender.uid, sender.nickname, parts.toList(), textColor, backgroundColor)
        parts.clear()
        textColor = null
        backgroundColor = null
        return text
    }
}
