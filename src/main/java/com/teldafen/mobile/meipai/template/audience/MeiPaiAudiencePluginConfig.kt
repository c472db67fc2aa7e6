package com.teldafen.mobile.meipai.template.audience

import android.os.Bundle
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig

/**
 * The plug-in's side of the audience room's config: the arguments its components are made with.
 * Each component reads "isAudience" (true here) to pick its audience look.
 */
class MeiPaiAudiencePluginConfig : MeiPaiBaseConfig() {
    fun setupChatComponent(): Bundle = audienceBundle(true)

    fun setupExtensibleComponent(): Bundle = audienceBundle(true)

    fun setUpGiftTopComponent(): Bundle = audienceBundle(true)

    fun setupVideoWaterMarkComponent(): Bundle = audienceBundle(true)

    fun setupProgramInfoComponent(): Bundle = audienceBundle(true)
}

/** The arguments that tell a component whether it shows on the audience side. */
internal fun audienceBundle(isAudience: Boolean) = Bundle().apply { putBoolean("isAudience", isAudience) }
