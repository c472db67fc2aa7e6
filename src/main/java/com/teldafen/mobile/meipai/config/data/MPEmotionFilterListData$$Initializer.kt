/*
 * Registers the config-center entry for MPEmotionFilterListData. loadInto puts a BaseConfig under
 * that class that names the block and its code, gives an empty default, and parses the block's
 * properties into a fresh object. The name and code match the class's BssConfig annotation.
 */
package com.teldafen.mobile.meipai.config.data

import com.example.configcenter.BaseConfig
import com.example.configcenter.DataParser
import com.example.configcenter.PluginInitialization
import com.example.configcenter.Publess
import com.google.gson.reflect.TypeToken

class `MPEmotionFilterListData$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[MPEmotionFilterListData::class.java] = object : BaseConfig<MPEmotionFilterListData>() {
            override fun defaultValue() = MPEmotionFilterListData()

            override fun getBssCode() = "meipai-emotion"

            override fun getName() = "MPEmotionFilterConfigV2"

            // A block without "stickers" gives an empty list.
            override fun dataParser() = DataParser<MPEmotionFilterListData> { properties ->
                MPEmotionFilterListData().apply {
                    properties["stickers"]?.let {
                        // The TypeToken keeps the element type, so Gson builds
                        // MPEmotionFilterConfigV2 objects and not maps.
                        list = Publess.gson().fromJson(it, object : TypeToken<List<MPEmotionFilterConfigV2>>() {}.type)
                    }
                }
            }
        }
    }
}
