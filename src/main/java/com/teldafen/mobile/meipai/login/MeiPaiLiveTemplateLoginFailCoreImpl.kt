/*
 * Retries the channel join when a login failure arrives inside a live room. It acts only while the
 * channel core is still entering a channel. It reads the joining top and sub channel ids, copies
 * the current extend info and template id, and calls joinChannel again with them. The liveRoom and
 * event arguments are not read.
 */
package com.teldafen.mobile.meipai.login

import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginFail_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.basechannel.IChannelLinkCoreEx
import com.yymobile.core.channel.ChannelState
import com.yymobile.core.live.template.LiveTemplateLoginFailCore

import java.util.HashMap

@DartsRegister(dependent = LiveTemplateLoginFailCore::class)
class MeiPaiLiveTemplateLoginFailCoreImpl : LiveTemplateLoginFailCore {
    override fun onLoginFailInLiveRoom(liveRoom: IViewingRoom<IChannelBaseParam>, event: IAuthClient_onLoginFail_EventArgs) {
        // Compares by identity with the enum constant; in any other channel state the failure is
        // ignored and no rejoin happens.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() === ChannelState.Entering_Channel) {
            val topSid: Long = (ICoreManagerBase.getChannelLinkCore() as IChannelLinkCoreEx).getJoiningTopSid()
            val subSid: Long = (ICoreManagerBase.getChannelLinkCore() as IChannelLinkCoreEx).getJoiningSubSid()
            // A top id of 0 is taken as no pending join, so no retry is made; the sub id is passed
            // on without any check.
            if (topSid != 0L) {
                // Builds a fresh map and copies the core's extend info into it, so the rejoin gets
                // its own map rather than the one returned by getExtendInfo.
                val extendInfo: HashMap<String, String> = hashMapOf()
                extendInfo.putAll(ICoreManagerBase.getChannelLinkCore().getExtendInfo())
                val templateId: String = ICoreManagerBase.getChannelLinkCore().getTemplateId()
                MLog.info("onLoginFailInLiveRoom", "need to re-joinChannel")
                ICoreManagerBase.getChannelLinkCore().joinChannel(topSid, subSid, templateId, extendInfo)
            }
        }
    }
}
