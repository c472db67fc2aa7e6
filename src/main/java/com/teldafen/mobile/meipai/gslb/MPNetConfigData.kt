/*
 * Holds network settings that the annotations map to properties of the "MPNetConfig" config: a
 * gslb switch, which stays -1 until a value is assigned, and a map of domain settings.
 */
package com.teldafen.mobile.meipai.gslb

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

@BssConfig(name = "MPNetConfig", bssCode = "meipai-union")
class MPNetConfigData {

    @BssValue(key = "gslbSwitch", property = "mp_gslb")
    var gslbSwitch: Int = -1

    @BssValue(property = "mp_domain")
    var domainSetting = mutableMapOf<String, String>()

    override fun toString(): String {
        return "gslbSwitch = $gslbSwitch, domainMap = $domainSetting"
    }
}
