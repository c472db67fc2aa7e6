/*
 * Registers a fresh TurntableConfigInfo in the supplied map under the TurntableConfig class key,
 * replacing any earlier entry.
 */
package com.teldafen.mobile.meipai.turntable.bean

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `TurntableConfig$$Initializer`: PluginInitialization {
    override fun loadInto(
        config: MutableMap<Class<*>, BaseConfig<*>>
    ) {
        config[TurntableConfig::class.java] = TurntableConfigInfo()
    }

}
