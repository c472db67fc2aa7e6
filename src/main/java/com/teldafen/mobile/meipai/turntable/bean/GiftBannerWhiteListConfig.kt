/*
 * Holds a config-center map from banner type, as a string key, to allowed uid strings, and answers
 * whether a uid may see that type.
 */
package com.teldafen.mobile.meipai.turntable.bean

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "GiftBannerWhiteListConfigInfo", bssCode = "meipai-union")
data class GiftBannerWhiteListConfig(
    @BssValue(property = "activity_white_list")
    var whiteMap: Map<String, List<String>> = emptyMap()
) {
    fun isInWhiteList(type: Int, uid: Long): Boolean {
        val list = whiteMap[type.toString()]
        if (null == list || list.isEmpty()) {
            // 所有人都可以看到
            return true
        }
        // Example: whiteMap {"2": ["100"]} gives true for type 2 and uid 100, but false for uid
        // 101.
        if (whiteMap[type.toString()]?.contains(uid.toString()) != false) {
            return true
        }
        return false
    }
}
