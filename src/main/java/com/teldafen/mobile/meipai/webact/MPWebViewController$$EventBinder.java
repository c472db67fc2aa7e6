/*
 * Connects RxBus to an MPWebViewController. bindEvent records the target and subscribes
 * mProjectConsumer to twenty-one event types. projectEventConsume passes each event to the
 * controller method named after its type. The registration list and the else-if chain hold the
 * same twenty-one types in the same order, so a type added to one needs its twin in the other. A
 * registered type without a branch is received and silently dropped. No scheduler is applied here,
 * so handlers run on the thread the event is delivered on.
 */
package com.teldafen.mobile.meipai.webact;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;

/**
 * The class is typed on MPWebViewController, so the branches call target without a cast, unlike
 * VehicleEventHandle$$EventBinder, which casts.
 */
public class MPWebViewController$$EventBinder extends EventProxy<MPWebViewController> {
    /**
     * Handlers receive the event object itself, cast to its type, so any field the controller
     * reads comes straight from the sender.
     */
    public void projectEventConsume(Object event) {
        // A null event is skipped before the flag is read. instanceof would reject it anyway, so
        // this check only saves the flag read.
        if (null != event) {
            // Events are forwarded to the target only while invoke is true.
            if (invoke.get()) {
                // The first match wins. The chain stops at the first instanceof that succeeds, so
                // if two listed types ever overlapped, only the earlier branch would run.
                if (event instanceof IWebViewClient_addNewWebLayout_EventArgs) {
                    // addNewWebLayout and addNewWebLayoutPX are distinct types with distinct
                    // handlers. The PX type is tested last in the chain.
                    target.addNewWebLayout((IWebViewClient_addNewWebLayout_EventArgs) event);
                } else if (event instanceof IWebViewClient_showOrHideWebByActId_EventArgs) {
                    target.showOrHideWebByActId((IWebViewClient_showOrHideWebByActId_EventArgs) event);
                } else if (event instanceof IWebViewClient_setWebViewHeight_EventArgs) {
                    target.setWebViewHeight((IWebViewClient_setWebViewHeight_EventArgs) event);
                } else if (event instanceof IWebViewClient_setWebViewWidth_EventArgs) {
                    target.setWebViewWidth((IWebViewClient_setWebViewWidth_EventArgs) event);
                } else if (event instanceof IWebViewClient_addTeamCompetNotice_EventArgs) {
                    target.addTeamCompetNotice((IWebViewClient_addTeamCompetNotice_EventArgs) event);
                } else if (event instanceof IWebViewClient_startWebByActId_EventArgs) {
                    // MPChannelRevenueCoreImpl.showAct calls the controller's startWebByActId
                    // directly with eight arguments. This route hands over the event object
                    // instead, so an act can be opened by either path.
                    target.startWebByActId((IWebViewClient_startWebByActId_EventArgs) event);
                } else if (event instanceof IWebViewClient_notifyDataToWeb_EventArgs) {
                    target.notifyDataToWeb((IWebViewClient_notifyDataToWeb_EventArgs) event);
                } else if (event instanceof IWebViewClient_startAct_EventArgs) {
                    target.startAct((IWebViewClient_startAct_EventArgs) event);
                } else if (event instanceof IWebViewClient_setActWebSite_EventArgs) {
                    target.setActWebSite((IWebViewClient_setActWebSite_EventArgs) event);
                } else if (event instanceof IWebViewClient_closeWebByactId_EventArgs) {
                    // This is the event-driven close. MPChannelRevenueCoreImpl.closeActs instead
                    // closes its recorded competition acts by name through closeWebActByActName.
                    target.closeWebByactId((IWebViewClient_closeWebByactId_EventArgs) event);
                } else if (event instanceof IWebViewClient_updateCompetRevenueAct_EventArgs) {
                    target.updateCompetRevenueAct((IWebViewClient_updateCompetRevenueAct_EventArgs) event);
                } else if (event instanceof IWebViewClient_resWebToServer_EventArgs) {
                    target.resWebToServer((IWebViewClient_resWebToServer_EventArgs) event);
                } else if (event instanceof IWebViewClient_exeJs_EventArgs) {
                    target.exeJs((IWebViewClient_exeJs_EventArgs) event);
                } else if (event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                    // VehicleEventHandle$$EventBinder holds its own subscription to this same
                    // event type, independent of the one made here.
                    target.onJoinChannelSuccess((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event);
                } else if (event instanceof IChannelLinkClient_onChannelTuoRenChanged_EventArgs) {
                    target.onChannelTuoRenChanged((IChannelLinkClient_onChannelTuoRenChanged_EventArgs) event);
                } else if (event instanceof IPluginCenterClient_pluginCenterViewShow_EventArgs) {
                    target.pluginCenterViewShow((IPluginCenterClient_pluginCenterViewShow_EventArgs) event);
                } else if (event instanceof MediaVideoViewSiteChangeEvent) {
                    target.onMediaVideoViewSiteChange((MediaVideoViewSiteChangeEvent) event);
                } else if (event instanceof IChatEmotionClient_onChatInputSwitch_EventArgs) {
                    // onChatInputSwitch is subscribed with the two-argument register, while the
                    // Show and Dismiss events below use the three-argument form.
                    target.onChatInputSwitch((IChatEmotionClient_onChatInputSwitch_EventArgs) event);
                } else if (event instanceof IChatEmotionClient_onChatEmotionComponentShow_EventArgs) {
                    target.onChatEmotionComponentShow((IChatEmotionClient_onChatEmotionComponentShow_EventArgs) event);
                } else if (event instanceof IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) {
                    target.onChatEmotionComponentDismiss((IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs) event);
                } else if (event instanceof IWebViewClient_addNewWebLayoutPX_EventArgs) {
                    // It is last in the chain, matching its place as the last registration in
                    // bindEvent.
                    target.addNewWebLayoutPX((IWebViewClient_addNewWebLayoutPX_EventArgs) event);
                }
            }
        }
    }

    /**
     * Binding happens once per instance. After invoke is true, a call with a different target is
     * ignored and the first target stays.
     */
    @Override
    public void bindEvent(MPWebViewController target) {
        // compareAndSet makes repeated bindEvent calls register the RxBus subscriptions only once.
        if (invoke.compareAndSet(false, true)) {
            // target is set before the first subscribe call, so events from these subscriptions
            // find it in place.
            this.target = target;
            // Every subscription is added to mSniperDisposableList and feeds the shared
            // mProjectConsumer. The layout and size events here use the two-argument register.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayout_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_showOrHideWebByActId_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewHeight_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setWebViewWidth_EventArgs.class, true).subscribe(mProjectConsumer));
            // From here through pluginCenterViewShow, the three-argument register is used, with
            // the extra argument true.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addTeamCompetNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startWebByActId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_notifyDataToWeb_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_startAct_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_setActWebSite_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeWebByactId_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_updateCompetRevenueAct_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_resWebToServer_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_exeJs_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onChannelTuoRenChanged_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPluginCenterClient_pluginCenterViewShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // MediaVideoViewSiteChangeEvent and onChatInputSwitch go back to the two-argument
            // form.
            mSniperDisposableList.add(RxBus.getDefault().register(MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatInputSwitch_EventArgs.class, true).subscribe(mProjectConsumer));
            // The emotion Show and Dismiss events use the three-argument form again.
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentShow_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // This is the twenty-first and last subscription, matching the final branch of
            // projectEventConsume.
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_addNewWebLayoutPX_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}
