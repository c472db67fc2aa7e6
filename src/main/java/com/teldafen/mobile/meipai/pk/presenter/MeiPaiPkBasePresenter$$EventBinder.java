/*
 * Routes bus events to a MeiPaiPkBasePresenter. bindEvent subscribes once to five event types:
 * leaving a channel, joining a channel, the end of the versus count down, the PK close and the PK
 * status change. projectEventConsume then hands each event to the matching method of the target.
 * EventCountDownFinished comes from PKVersusViewUpdateDelegate. PkStatusEvent comes from the
 * invite adapter and the pk core.
 */
package com.teldafen.mobile.meipai.pk.presenter;

import com.teldafen.mobile.meipai.pk.event.EventClosePk;
import com.teldafen.mobile.meipai.pk.event.EventCountDownFinished;
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;

public class MeiPaiPkBasePresenter$$EventBinder extends EventProxy<MeiPaiPkBasePresenter> {
    public void projectEventConsume(Object event) {
        // Events are dropped when they are null or when invoke is false, as it is before bindEvent
        // has run. The type checks are separate ifs rather than else-ifs, so an event is tested
        // against every type.
        if (null != event && invoke.get()) {
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
            }
            if (event instanceof EventCountDownFinished) {
                target.onEventCountDownFinished((EventCountDownFinished) event);
            }
            if (event instanceof EventClosePk) {
                target.onEventPubOverPunish((EventClosePk) event);
            }
            if (event instanceof PkStatusEvent) {
                target.onPkStatusEvent((PkStatusEvent) event);
            }
        }
    }

    @Override
    public void bindEvent(MeiPaiPkBasePresenter target) {
        // compareAndSet lets only the first call register. A second bindEvent call while invoke is
        // still true adds no duplicate subscriptions and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(EventCountDownFinished.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(EventClosePk.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PkStatusEvent.class, true).subscribe(mProjectConsumer));
        }
    }
}
