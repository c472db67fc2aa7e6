/*
 * Connects a BarrageComponent to RxBus. bindEvent subscribes mProjectConsumer to join-success,
 * leave-channel and BarrageEntity events, and projectEventConsume sends each event, by its type,
 * to the matching method of the bound target. The invoke flag guards both: binding happens once,
 * and events are handled only while the flag is set.
 */
package com.teldafen.mobile.meipai.danmaku

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `BarrageComponent$$EventBinder` : EventProxy<BarrageComponent>() {
    override fun projectEventConsume(event: Any?) {
        // While unbound, incoming events are dropped.
        if (invoke!!.get() != true) {
            return
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinCurrentChannel(event);
        }
        if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            target.onLeaveCurrentChannel(event);
        }
        if (event is BarrageEntity) {
            target.onReceiveGiftBroadcast(event);
        }
    }

    override fun bindEvent(target: BarrageComponent?) {
        // Only the first call, from the unbound state, registers.
        if (invoke!!.compareAndSet(false, true)) {
            // target is set before the subscriptions are made, so no event reaches
            // projectEventConsume while it is unset.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(BarrageEntity::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
