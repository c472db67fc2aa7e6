/*
 * Holds the sticker list that the config center parses; toString shows only the list, for logs.
 */
package com.teldafen.mobile.meipai.config.data

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * 面部贴纸列表，配置中心 "meipai-emotion" 的 "stickers"（JSON 数组）。
 */
@BssConfig(name = "MPEmotionFilterConfigV2", bssCode = "meipai-emotion")
class MPEmotionFilterListData {
    /**
     * Empty until the stickers property is parsed.
     */
    @BssValue(property = "stickers")
    var list: List<MPEmotionFilterConfigV2> = emptyList()

    override fun toString(): String = "list = $list"
}
