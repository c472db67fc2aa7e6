package com.teldafen.mobile.meipai.facesticker.entity

/**
 * 用过的贴纸：贴纸 id 与最近一次使用的时间（毫秒），存于 CommonPref 的 "stickerList"。
 */
data class MeipaiStickerStoreInfo(val id: Int = 0, var useTimeStamp: Long = 0)
