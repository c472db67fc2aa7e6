/*
 * Registers a fresh GiftBannerWhiteListConfigInfo in the supplied map under the
 * GiftBannerWhiteListConfig class key, replacing any earlier entry.
 */
package com.teldafen.mobile.meipai.turntable.bean

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

class `GiftBannerWhiteListConfig$$Initializer`: PluginInitialization {
    override fun loadInto(
        config: MutableMap<Class<*>, BaseConfig<*>>
    ) {
        config[GiftBannerWhiteListConfig::class.java] = GiftBannerWhiteListConfigInfo()
    }

}
