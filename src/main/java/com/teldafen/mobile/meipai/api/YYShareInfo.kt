package com.teldafen.mobile.meipai.api

/** 分享的内容 */
class YYShareInfo(
    var title: String = "",
    var content: String = "",
    var url: String = "",
    var imageUrl: String = ""
)
