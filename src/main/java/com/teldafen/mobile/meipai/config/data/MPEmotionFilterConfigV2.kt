package com.teldafen.mobile.meipai.config.data

/**
 * 主播端面部贴纸：id、缩略图 image、资源包 url。列表来自配置中心（MPEmotionFilterListData）。
 */
data class MPEmotionFilterConfigV2(var id: Int = 0, var image: String = "", var url: String = "")
