/*
 * Delivers two RxBus events to a MeipaiAfterClearComponent: clear-screen swipes go to
 * onSwipeLandScape, and current-channel-info updates go to onChannelInfoUpdate. bindEvent sets the
 * target and subscribes one shared consumer to both event types. projectEventConsume then picks
 * the handler by the event's type once the invoke flag is set.
 */
package com.teldafen.mobile.meipai.touch

import com.duowan.mobile.entlive.events.ITouchClearScreen_EventArgs
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

open class `MeipaiAfterClearComponent$$EventBinder` : EventProxy<MeipaiAfterClearComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Events are dropped until bindEvent has set the flag.
        if (invoke!!.get() != true) {
            return
        }
        if (event is ITouchClearScreen_EventArgs) {
            target.onSwipeLandScape(event);
        }
        if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
            target.onChannelInfoUpdate(event);
        }
    }

    override fun bindEvent(target: MeipaiAfterClearComponent?) {
        // Only the first call, from the unbound state, registers. onSwipeLandScape is a sync
        // handler, so its subscription delivers on the posting thread.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ITouchClearScreen_EventArgs::class.java, true, true).subscribe(mProjectConsumer));
            // Unlike the swipe event, this one is registered without the sync flag.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
