/*
 * Connects RxBus to a MeiPaiBannerController. bindEvent records the target and subscribes to
 * join-channel-success events once. projectEventConsume then passes each matching event to the
 * target's onJoinChannelSuccess, but only while the proxy is bound.
 */
package com.teldafen.mobile.meipai.banner

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `MeiPaiBannerController$$EventBinder` : EventProxy<MeiPaiBannerController>() {
    override fun projectEventConsume(event: Any?) {
        // While unbound, incoming events are dropped.
        if (invoke!!.get() != true) {
            return
        }
        // Any other event type is ignored.
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(event);
        }
    }

    override fun bindEvent(target: MeiPaiBannerController?) {
        // Only the first call, from the unbound state, registers.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            // The subscription is kept in mSniperDisposableList, and events arrive through
            // mProjectConsumer.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
