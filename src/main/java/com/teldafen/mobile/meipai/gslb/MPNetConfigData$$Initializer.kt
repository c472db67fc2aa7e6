/*
 * Puts an MPNetConfig instance into the given map under the MPNetConfigData class key.
 */
package com.teldafen.mobile.meipai.gslb

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `MPNetConfigData$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[MPNetConfigData::class.java] = MPNetConfig()
    }
}
