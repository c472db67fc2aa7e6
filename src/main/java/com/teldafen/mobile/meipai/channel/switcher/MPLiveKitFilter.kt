/*
 * Wraps another MPLiveKitSwitcher and passes a switch request on to it only after checking the
 * request against the link core's current channel.
 */
package com.teldafen.mobile.meipai.channel.switcher

import com.yy.mobile.util.log.MLog
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.channel.ChannelState

/**
 * 过滤无效的切换：频道号不大于0，或者已经在（或正在进入）同一个频道时不再切换，其余交给 next
 */
class MPLiveKitFilter(private val core: IChannelLinkCore, private val next: MPLiveKitSwitcher) : MPLiveKitSwitcher {

    companion object {
        private const val TAG = "MPLiveKitFilter"
    }

    override fun switchToStream(topSid: Long, subSid: Long, streamInfoJson: String?) {
        val info = core.currentChannelInfo
        // Same channel means being in some channel with the same topSid, and a subSid of 0 or less
        // matches any sub channel. Example: while in 100/5, a request for 100/0 or 100/5 is
        // ignored, but 100/6 goes on to next.
        val sameChannel = core.channelState != ChannelState.No_Channel && info.topSid == topSid &&
                (subSid <= 0 || info.subSid == subSid)
        if (topSid <= 0 || sameChannel) {
            MLog.info(TAG, "switchToStream ignored: topSid = $topSid, subSid = $subSid, state = ${core.channelState}")
            return
        }
        next.switchToStream(topSid, subSid, streamInfoJson)
    }
}
