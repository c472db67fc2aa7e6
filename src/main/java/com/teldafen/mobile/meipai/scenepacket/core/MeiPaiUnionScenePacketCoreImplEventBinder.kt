/*
 * Routes three RxBus event types to the matching handlers of MeiPaiUnionScenePacketCoreImpl.
 * bindEvent registers one subscription per type, and all of them feed the shared mProjectConsumer,
 * which calls projectEventConsume. Events are dispatched only while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.scenepacket.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs

class MeiPaiUnionScenePacketCoreImplEventBinder public constructor() :
        EventProxy<MeiPaiUnionScenePacketCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // invoke is set by bindEvent; events that arrive while it is unset are dropped, and an
        // event matching none of the three types is ignored.
        if (invoke.get()) {
            if (event is IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
                (target as MeiPaiUnionScenePacketCoreImpl).onUpdateCurrentChannelInfo(event);
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                (target as MeiPaiUnionScenePacketCoreImpl).onLoginSuccess(event);
            }
            if (event is IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                (target as MeiPaiUnionScenePacketCoreImpl).onLeaveChannel(event);
            }
        }
    }
    override fun bindEvent(target: MeiPaiUnionScenePacketCoreImpl) {
        // compareAndSet makes a repeated bindEvent a no-op while the binder is already bound, so
        // subscriptions are never added twice.
        if(invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
