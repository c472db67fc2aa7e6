/*
 * Routes bus events to a GiftComponent. bindEvent subscribes one shared consumer,
 * mProjectConsumer, to seven RxBus event types and keeps each subscription in
 * mSniperDisposableList. projectEventConsume then sends each arriving event, by its runtime type,
 * to the matching GiftComponent handler. The invoke flag links the two: bindEvent subscribes only
 * when it flips the flag from false to true, and dispatch happens only while the flag is set.
 */
package com.teldafen.mobile.meipai.gift.ui;

import com.teldafen.mobile.meipai.gift.core.event.GiftPackageEvent;
import com.teldafen.mobile.meipai.gift.core.event.UpdateGiftComponentData;
import com.teldafen.mobile.meipai.gift.data.bean.ColorEggTaskProgressBean;
import com.teldafen.mobile.meipai.gift.event.VehicleDebrisEvent;
import com.teldafen.mobile.meipai.pay.event.BalancesEvent;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;

/**
 *
 * This is generated class, please don't edit it anymore.
 *
 */
public class GiftComponent$$EventBinder extends EventProxy<GiftComponent> {

    /**
     * The instanceof checks are independent rather than else-if, so an object matching several
     * listed types would reach every matching handler in this order.
     */
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while invoke is false are dropped without calling the target.
        if(invoke.get()) {

            if(event instanceof BalancesEvent) {
                ((GiftComponent) target).refreshAccountCount((BalancesEvent)event);
            }

            if(event instanceof GiftPackageEvent) {
                ((GiftComponent) target).onRecevice((GiftPackageEvent)event);
            }

            if(event instanceof IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
                ((GiftComponent) target).updateCurrentChannelMicQueue((IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)event);
            }

            if(event instanceof UpdateGiftComponentData) {
                ((GiftComponent) target).onUpdateGiftComponent((UpdateGiftComponentData)event);
            }

            if(event instanceof IWebViewClient_closeActWindow_EventArgs) {
                ((GiftComponent) target).closeActWindow((IWebViewClient_closeActWindow_EventArgs)event);
            }

            if(event instanceof ColorEggTaskProgressBean) {
                ((GiftComponent) target).onColorEggTaskBroadCast((ColorEggTaskProgressBean)event);
            }

            if(event instanceof VehicleDebrisEvent) {
                ((GiftComponent) target).onVehicleEvent((VehicleDebrisEvent)event);
            }
        }
    }

    @Override
    public void bindEvent(GiftComponent target) {
        // compareAndSet makes only the first bind after the flag is cleared subscribe, so repeated
        // binds do not stack duplicate subscriptions.
        if(invoke.compareAndSet(false,true)) {
            // The target is stored before any subscription exists, so the consumer never
            // dispatches to a stale or null target for these registrations.
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(BalancesEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(GiftPackageEvent.class,true).subscribe(mProjectConsumer));
            // This registration and the next pass an extra third flag, unlike the other five;
            // their handlers are the two declared with @BusEvent(sync = true) in GiftComponent.
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class,true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(UpdateGiftComponentData.class,true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ColorEggTaskProgressBean.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VehicleDebrisEvent.class,true).subscribe(mProjectConsumer));
        }
    }

}
