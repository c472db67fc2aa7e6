/*
 * Routes RxBus events to a GuardListDialogViewModel. bindEvent subscribes to channel-join and
 * guard-list events, and projectEventConsume hands each event to the matching target method.
 */
package com.teldafen.mobile.meipai.guard.guardlist

import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `GuardListDialogViewModel$$EventBinder` : EventProxy<GuardListDialogViewModel>() {
    override fun projectEventConsume(event: Any?) {
        // Events that arrive while the binder is not bound are dropped.
        if (invoke!!.get() != true) {
            return
        }
        if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
            target.joinChannel(event);
        }
        if (event is MPGuardInfoListEvent) {
            target.onQueryGuardInfoList(event);
        }
    }

    override fun bindEvent(target: GuardListDialogViewModel?) {
        // compareAndSet turns a second bindEvent into a no-op, so each subscription is added only
        // once.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(MPGuardInfoListEvent::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
