/*
 * Binds each MP2YY action interface to an implementation in ApiBridge, one register call per
 * interface, fourteen in all. register has to run before anything looks these interfaces up
 * through the bridge. Each call passes a factory lambda rather than an instance, so when and how
 * often an implementation is created is up to ApiBridge.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.teldafen.mobile.meipai.api.MP2YYAuthAction
import com.teldafen.mobile.meipai.api.MP2YYChannelAction
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.teldafen.mobile.meipai.api.MP2YYDeviceAction
import com.teldafen.mobile.meipai.api.MP2YYEntranceAction
import com.teldafen.mobile.meipai.api.MP2YYFeedbackAction
import com.teldafen.mobile.meipai.api.MP2YYFollowAction
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.teldafen.mobile.meipai.api.MP2YYProfileAction
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.teldafen.mobile.meipai.api.MP2YYWebViewAction
import com.teldafen.mobile.meipai.api.MP2YYWebankAction
import com.yy.mobile.plugin.plugincertify.MP2YYWebankActionImpl
import com.yy.mobile.replugin.ApiBridge

import kotlin.jvm.JvmStatic

object ActionRegister {
    /**
     * JvmStatic makes register a static method on ActionRegister, so Java callers need not go
     * through INSTANCE.
     */
    @JvmStatic
    fun register() {
        ApiBridge.register(MP2YYAuthAction::class.java) { MP2YYAuthActionImpl() }
        ApiBridge.register(MP2YYChannelAction::class.java) { MP2YYChannelActionImpl() }
        ApiBridge.register(MP2YYDeviceAction::class.java) { MP2YYDeviceActionImpl() }
        ApiBridge.register(MP2YYProfileAction::class.java) { MP2YYProfileActionImpl() }
        ApiBridge.register(MP2YYFeedbackAction::class.java) { MP2YYFeedbackActionImpl() }
        ApiBridge.register(MP2YYCustomServicePageAction::class.java) { MP2YYCustomServicePageActionImpl() }
        ApiBridge.register(MP2YYFollowAction::class.java) { MP2YYFollowActionImpl() }
        ApiBridge.register(MP2YYStartLiveAction::class.java) { MP2YYStartLiveActionImpl() }
        ApiBridge.register(MP2YYSettingAction::class.java) { MP2YYSettingActionImpl() }
        ApiBridge.register(MP2YYOpenWebPageAction::class.java) { MP2YYOpenWebPageActionImpl() }
        ApiBridge.register(MP2YYEntranceAction::class.java) { MP2YYEntranceActionImpl() }
        ApiBridge.register(MP2YYAudioAction::class.java) { MP2YYAudioActionImpl() }
        ApiBridge.register(MP2YYWebViewAction::class.java) { MP2YYWebViewActionImpl() }
        // The Webank implementation comes from the plugin certify package, while the other
        // thirteen are referenced without an import from this package.
        ApiBridge.register(MP2YYWebankAction::class.java) { MP2YYWebankActionImpl() }
    }
}
