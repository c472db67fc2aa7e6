package com.teldafen.mobile.meipai.template.anchor

import android.os.Bundle
import com.teldafen.mobile.meipai.template.audience.audienceBundle
import com.yy.mobile.pluginstartlive.template.meipai.config.MPLiveFormalBaseConfig

/**
 * The plug-in's side of the anchor's live room: its components get "isAudience" false, for the
 * anchor's look.
 */
class MeiPaiAnchorFormalPluginConfig : MPLiveFormalBaseConfig() {
    fun setUpChatComponent(): Bundle = audienceBundle(false)

    fun setUpExtensibleComponent(): Bundle = audienceBundle(false)

    fun setUpGiftTopComponent(): Bundle = audienceBundle(false)

    fun setUpVideoWaterMarkComponent(): Bundle = audienceBundle(false)

    fun setUpProgramInfoComponent(): Bundle = audienceBundle(false)
}
