package com.teldafen.mobile.meipai.template.audience

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig
import com.teldafen.mobile.meipai.liveover.LiveOverComponent

/**
 * The plug-in's side of the audience room after the live: the end page opens from the audience.
 */
class MeiPaiAudienceEndPluginConfig : MeiPaiOverBaseConfig() {
    fun setupInteractiveExpand(): Bundle = Bundle().apply {
        putInt(LiveOverComponent.FROM_KEY, LiveOverComponent.FROM_AUDIENCE)
    }
}
