// Plain stand-in for the YY host's live audio: holds whether the live room's sound is muted.
package com.yy.mobile.unionhost

import com.yy.mobile.ylink.bridge.coreapi.AudioApi

class HostAudio : AudioApi {
    private var mute = false

    override fun setMute(mute: Boolean) {
        this.mute = mute
    }

    override fun isMute(): Boolean = mute
}
