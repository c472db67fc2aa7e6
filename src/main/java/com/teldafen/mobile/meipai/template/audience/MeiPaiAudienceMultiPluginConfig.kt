package com.teldafen.mobile.meipai.template.audience

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig

/**
 * The plug-in's side of the audience room with a line guest: the same audience arguments as
 * [MeiPaiAudiencePluginConfig].
 */
class MeiPaiAudienceMultiPluginConfig : MeiPaiMultiBaseConfig() {
    fun setupChatComponent(): Bundle = audienceBundle(true)

    fun setupExtensibleComponent(): Bundle = audienceBundle(true)

    fun setUpGiftTopComponent(): Bundle = audienceBundle(true)

    fun setupVideoWaterMarkComponent(): Bundle = audienceBundle(true)

    fun setupProgramInfoComponent(): Bundle = audienceBundle(true)
}
