/*
 * The switching contract; MPLiveKitFilter both implements it and wraps one.
 */
package com.teldafen.mobile.meipai.channel.switcher

/**
 * 切换到某个频道的直播流
 */
interface MPLiveKitSwitcher {
    fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?)
}
