/*
 * Two calls: one sets the live audio's mute state and one reads it back.
 */
package com.teldafen.mobile.meipai.api

/** 美拍播放自己的声音时，静音或恢复YY直播间的声音。 */
interface MP2YYAudioAction {
    fun muteLiveAudio(mute: Boolean)
    fun isLiveAudioMuted(): Boolean
}
