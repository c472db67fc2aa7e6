/*
 * Passes the plugin's live-audio mute calls to the host's AudioApi, which is looked up in
 * CoreApiManager on each call. A mute change is logged first, and the muted state is read straight
 * back from that API.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.AudioApi

class MP2YYAudioActionImpl : MP2YYAudioAction {
    override fun muteLiveAudio(mute: Boolean) {
        MLog.info("MP2YYAudioAction", "muteLiveAudio = $mute")
        CoreApiManager.getInstance().getApi(AudioApi::class.java).setMute(mute)
    }

    override fun isLiveAudioMuted(): Boolean = CoreApiManager.getInstance().getApi(AudioApi::class.java).isMute
}
