/*
 * Routes three kinds of RxBus events to an MPGiftCoreImpl: leaving the current channel, week-list
 * entrance data and a received ent message. bindEvent stores the target and subscribes
 * mProjectConsumer to each of the three event classes, keeping every subscription in
 * mSniperDisposableList. projectEventConsume checks an event's class and calls the matching
 * handler on the target.
 */
package com.teldafen.mobile.meipai.gift.core;

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IEntClient_onReceive_EventArgs;

/**
 *
 * This is generated class, please don't edit it anymore.
 *
 */
public class MPGiftCoreImpl$$EventBinder extends EventProxy<MPGiftCoreImpl> {

    @Override
    public void projectEventConsume(Object event) {
        // Events are dropped until bindEvent has set invoke.
        if(invoke.get()) {

            if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                ((MPGiftCoreImpl) target).onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs)event);
            }

            if(event instanceof WeeklistEntranceData) {
                ((MPGiftCoreImpl) target).weekGiftTips((WeeklistEntranceData)event);
            }

            if(event instanceof IEntClient_onReceive_EventArgs) {
                ((MPGiftCoreImpl) target).onGiftReceive((IEntClient_onReceive_EventArgs)event);
            }
        }
    }

    @Override
    public void bindEvent(MPGiftCoreImpl target) {
        // compareAndSet lets only the first bindEvent take effect while invoke stays true. A
        // second call, even with another target, keeps the first target and adds no duplicate
        // subscriptions.
        if(invoke.compareAndSet(false,true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(WeeklistEntranceData.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IEntClient_onReceive_EventArgs.class,true).subscribe(mProjectConsumer));
        }
    }

}
