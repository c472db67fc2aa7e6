/*
 * Routes bus events to a CallVacancyFragment: bindEvent subscribes once to five event types on the
 * default RxBus, and projectEventConsume hands each event to the fragment handler matching its
 * type.
 */
package com.teldafen.mobile.meipai.popularity.view

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.teldafen.mobile.meipai.gift.core.event.PopularityGiftNumberChangeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs

open class `CallVacancyFragment$$EventBinder` : EventProxy<CallVacancyFragment>() {
    override fun projectEventConsume(event: Any?) {
        // Events pass only while invoke is true, which bindEvent sets.
        if (invoke.get()) {
            // The checks are separate ifs rather than else-if, so an object of several of these
            // types would reach each matching handler.
            if (event is ITouchClearScreen_EventArgs) {
                target.onSwipeLandScape(event)
            }
            if (event is PopularityGiftNumberChangeEvent) {
                target.onCallGiveRespEvent(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSucceed(event)
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel(event)
            }
            if (event is GiftConfigLoadEnd) {
                target.onGiftConfigLoadEnd(event)
            }
        }
    }

    override fun bindEvent(target: CallVacancyFragment) {
        // compareAndSet lets only the first bindEvent call register, so a second call adds no
        // duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(PopularityGiftNumberChangeEvent::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(GiftConfigLoadEnd::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
