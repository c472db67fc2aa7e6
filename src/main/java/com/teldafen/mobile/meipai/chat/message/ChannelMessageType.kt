package com.teldafen.mobile.meipai.chat.message

/**
 * 公屏消息类型：Chat 为普通聊天行，Notice 为系统公告（以宿主的 NoticeMessage 上屏）。
 */
enum class ChannelMessageType {
    Chat,
    Notice
}
