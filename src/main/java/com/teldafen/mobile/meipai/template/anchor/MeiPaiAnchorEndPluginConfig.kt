package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle
import com.teldafen.mobile.meipai.liveover.LiveOverComponent
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveEndBaseConfig

/**
 * The plug-in's side of the anchor's room after the live: the end page opens from the start-live
 * side, with the anchor's results.
 */
class MeiPaiAnchorEndPluginConfig : MPLiveEndBaseConfig() {
    fun setupInteractiveExpand(): Bundle = Bundle().apply {
        putInt(LiveOverComponent.FROM_KEY, LiveOverComponent.FROM_STARTLIVE)
    }
}
