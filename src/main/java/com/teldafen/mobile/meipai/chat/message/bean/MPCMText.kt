package com.teldafen.mobile.meipai.chat.message.bean

/**
 * 美拍公屏消息：一行由若干段组成（带等级的昵称、文字、礼物图标），可带文字色与背景色。
 * 可经 MeiPaiChannelMessageCodec 序列化后随协议带给别人。
 */
data class MPCMText(
    val uid: Long = 0,
    val nickname: String = "",
    val parts: List<Part> = emptyList(),
    val textColor: Int? = null,
    val backgroundColor: Int? = null
) {
    /** One piece of the line: for a nickname, level is the user's level (below 1: no level badge). */
    data class Part(val type: Int = TEXT, val text: String = "", val level: Int = -1, val url: String = "")

    companion object {
        const val NICK_NAME = 0
        const val TEXT = 1
        const val ICON = 2
    }
}
