/*
 * Routes four RxBus event types to the matching handlers of MPPartyCardCoreImpl. bindEvent
 * subscribes once per binder, guarded by the invoke flag, and adds each subscription to
 * mSniperDisposableList with mProjectConsumer as the subscriber. projectEventConsume then checks
 * each event's type and forwards it, but only while the flag is set.
 */
package com.teldafen.mobile.meipai.partycard.core

import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

class MPPartyCardCoreImplEventBinder : EventProxy<MPPartyCardCoreImpl>() {
    override fun bindEvent(target: MPPartyCardCoreImpl) {
        // compareAndSet lets only the first call subscribe; later calls do nothing until the flag
        // is cleared.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IAuthClient_onLoginSucceed_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(
                    IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(
                    GiftPackageEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events that arrive after the flag is cleared are dropped without reaching the target.
        if (invoke.get()) {
            // Each check is separate, so an event is forwarded to every handler whose type it
            // matches.
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSuccess(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
            if (event is GiftPackageEvent) {
                target.onReceivePackageGiftResult(event)
            }
        }
    }
}
