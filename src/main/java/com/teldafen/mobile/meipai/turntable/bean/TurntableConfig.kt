/*
 * Holds the turntable switch, icon URL and popup URL, each read from keys of the turntable_config
 * property.
 */
package com.teldafen.mobile.meipai.turntable.bean

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "TurntableConfigInfo", bssCode = "meipai-union")
data class TurntableConfig(
    @BssValue(property = "turntable_config", key = "isOpen")
    var isOpen: String = "0",
    @BssValue(property = "turntable_config", key = "iconUrl")
    var iconUrl: String = "",
    @BssValue(property = "turntable_config", key = "popUrl")
    var popUrl: String = ""
) {
    /**
     * Only the exact string "1" means open; the default "0", an empty string or anything else
     * reads as closed.
     */
    fun isOpen(): Boolean {
        return "1" == isOpen
    }
}
