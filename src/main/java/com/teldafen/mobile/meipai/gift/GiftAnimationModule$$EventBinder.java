/*
 * Routes events from RxBus to the handler methods of a GiftAnimationModule. bindEvent, guarded by
 * the atomic invoke flag, stores the target and subscribes the shared mProjectConsumer to eleven
 * event classes, keeping every Disposable in mSniperDisposableList. projectEventConsume checks the
 * same flag, type-tests the incoming event against each class and calls the matching handler on
 * target. bindEvent must have run first; until then invoke is false and every event is ignored.
 */
package com.teldafen.mobile.meipai.gift;

import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent;
import com.teldafen.mobile.meipai.gift.data.bean.ColorEggTaskProgressBean;
import com.teldafen.mobile.meipai.gift.data.bean.UserColorEggInfoBean;
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi;
import com.teldafen.mobile.meipai.pk.event.PkStatusEvent;
import com.teldafen.mobile.meipai.vacancy.VacancyState;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;

public class GiftAnimationModule$$EventBinder extends EventProxy<GiftAnimationModule> {
    public GiftAnimationModule$$EventBinder() {
    }

    /**
     * Each instanceof test is a separate if, not an else-if chain, so an object matching several
     * listed classes reaches every matching handler. An event of any unlisted type falls through
     * all eleven tests and is dropped.
     */
    public void projectEventConsume(Object event) {
        // The invoke flag gates dispatch. Events that arrive while it is false are discarded, not
        // queued.
        if(invoke.get()){

            if(event instanceof UserColorEggInfoBean){
                ((GiftAnimationModule)target).onColorEggInfo((UserColorEggInfoBean) event );
            }
            if(event instanceof ColorEggTaskProgressBean){
                ((GiftAnimationModule)target).onColorEggTaskBroadCast((ColorEggTaskProgressBean) event );
            }
            if(event instanceof VacancyState){
                ((GiftAnimationModule)target).onGiftEggPosChanage((VacancyState) event );
            }
            if(event instanceof IChannelLinkClient_onJoinChannelSuccess_EventArgs){
                ((GiftAnimationModule)target).onJoinCurrentChannel((IChannelLinkClient_onJoinChannelSuccess_EventArgs) event );
            }
            if(event instanceof IAuthClient_onLoginSucceed_EventArgs){
                ((GiftAnimationModule)target).onLoginSucceed((IAuthClient_onLoginSucceed_EventArgs) event );
            }
            if(event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs){
                ((GiftAnimationModule)target).onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event );
            }
            if(event instanceof EventShowGiftAnmi){
                ((GiftAnimationModule)target).executeGiftAnim((EventShowGiftAnmi) event );
            }
            if(event instanceof PkStatusEvent){
                ((GiftAnimationModule)target).onPkStatusEvent((PkStatusEvent) event );
            }
            if(event instanceof SendGiftResultEvent){
                ((GiftAnimationModule)target).onReceviceGiftResult((SendGiftResultEvent) event );
            }
            if(event instanceof IWebViewClient_closeActWindow_EventArgs){
                ((GiftAnimationModule)target).closeActWindow((IWebViewClient_closeActWindow_EventArgs) event );
            }
            if(event instanceof IChannelLinkClient_updateCurrentChannelInfo_EventArgs){
                ((GiftAnimationModule)target).onjoinRoomSuccess((IChannelLinkClient_updateCurrentChannelInfo_EventArgs) event );
            }

        }
    }

    @Override
    public void bindEvent(GiftAnimationModule target){
        // compareAndSet lets only the first bindEvent call subscribe. A second call while bound
        // does nothing, so the module's onEventBind can run again without creating duplicate
        // subscriptions.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            // Every registration feeds the same consumer, and its Disposable is collected in the
            // list so that all of them can be disposed together.
            mSniperDisposableList.add(RxBus.getDefault().register(UserColorEggInfoBean.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(ColorEggTaskProgressBean.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(VacancyState.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs.class,true,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(EventShowGiftAnmi.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(PkStatusEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(SendGiftResultEvent.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IWebViewClient_closeActWindow_EventArgs.class,true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs.class,true,true).subscribe(mProjectConsumer));
        }
    }

}
