/*
 * Routes four host events to a MeiPaiAudienceViewingRoom: the mic pre-leave, channel join, channel
 * leave and login account change. bindEvent subscribes once and stores the target, and
 * projectEventConsume then calls the handler that matches the event's type.
 */
package com.teldafen.mobile.meipai.template.audience

import com.duowan.mobile.entlive.events.IMicAudienceClient_onPreLeaveChannel_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginAccountChanged_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.pluginunionlive.PluginBus

open class `MeiPaiAudienceViewingRoom$$EventBinder` : EventProxy<MeiPaiAudienceViewingRoom>() {
    override fun projectEventConsume(event: Any?) {
        // Every event is ignored until bindEvent has set the flag to true.
        if (invoke!!.get() != true) {
            return
        }
        // These are separate ifs rather than else-ifs, so an object that matches several types
        // reaches every matching handler.
        if (event is IMicAudienceClient_onPreLeaveChannel_EventArgs) {
            target.onPreLeaveChannel(event)
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(event)
        }
        if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            target.onLeaveCurrentChannel(event)
        }
        if (event is IAuthClient_onLoginAccountChanged_EventArgs) {
            target.onLoginAccountChange(event)
        }
    }

    override fun bindEvent(target: MeiPaiAudienceViewingRoom?) {
        // compareAndSet lets only the first bind register, so later binds add no duplicate
        // subscriptions and the first target stays.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target
            // The pre-leave event comes from PluginBus and the other three from RxBus. Every
            // subscription is kept in mSniperDisposableList.
            mSniperDisposableList.add(PluginBus.get().register(IMicAudienceClient_onPreLeaveChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginAccountChanged_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
