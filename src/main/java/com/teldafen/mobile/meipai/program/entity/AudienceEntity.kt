package com.teldafen.mobile.meipai.program.entity

/** 频道里的一位观众：consumeTop 为贡献值，guardType 为守护类型（没有为空） */
data class AudienceEntity(val uid: Long = 0, val avatar: String = "", val consumeTop: Long = 0, val guardType: String = "")
