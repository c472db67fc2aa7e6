/*
 * Routes bus events to a MeiPaiInteractiveComponent. bindEvent stores the target and subscribes
 * the shared mProjectConsumer to nine event classes on the default RxBus, keeping each
 * subscription in mSniperDisposableList. projectEventConsume matches an incoming event by its type
 * and calls the target handler that takes that type. The invoke flag links the two: it makes
 * registration happen once, and while it is false events are dropped. bindEvent must therefore run
 * before any event can reach the target.
 */
package com.teldafen.mobile.meipai.function.audience

import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskComment
import com.teldafen.mobile.meipai.fansclub.event.FansClubTaskShareLiveEvent
import com.teldafen.mobile.meipai.partycard.event.PartyTipsEvent
import com.teldafen.mobile.meipai.turntable.core.TurntableComponentOpen
import com.teldafen.mobile.meipai.turntable.core.TurntableEnterStateEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs

open class `MeiPaiInteractiveComponent$$EventBinder` : EventProxy<MeiPaiInteractiveComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Drops every event while the flag is false, so nothing is delivered to a target that
        // bindEvent has not yet set; the !! throws if invoke is null.
        if (invoke!!.get() != true) {
            return
        }
        // These are separate ifs rather than else-ifs, so an object matching several of the listed
        // types would reach each matching handler in this order.
        if (event is FansClubTaskShareLiveEvent) {
            target.onShareLiveEvent(event);
        }
        if (event is FansClubTaskComment) {
            target.onFansclubTaskComment(event);
        }
        if (event is TurntableEnterStateEvent) {
            target.onTurntabelEnterIconChange(event);
        }
        if (event is TurntableComponentOpen) {
            target.onOpenTurntableComponent(event);
        }
        if (event is IChatEmotionClient_onChatInputSwitch_EventArgs) {
            target.onChatInputSwitch(event);
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.onJoinChannelSuccess(event);
        }
        if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
            target.onLeaveCurrentChannel(event);
        }
        if (event is IWebViewClient_closeActWindow_EventArgs) {
            target.closeActWindow(event);
        }
        if (event is PartyTipsEvent) {
            target.onPartyTipsEvent(event);
        }
    }

    override fun bindEvent(target: MeiPaiInteractiveComponent?) {
        // compareAndSet(false, true) succeeds only for the first call while the flag is false, so
        // a repeated bindEvent, for example from a second onViewCreated, neither replaces the
        // target nor adds duplicate subscriptions.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            // Every subscription feeds the same consumer, and keeping each disposable in the list
            // lets all nine be disposed together.
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubTaskShareLiveEvent::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubTaskComment::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableEnterStateEvent::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentOpen::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PartyTipsEvent::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
