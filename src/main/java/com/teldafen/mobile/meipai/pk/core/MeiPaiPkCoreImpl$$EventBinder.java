/*
 * Connects MeiPaiPkCoreImpl to leave-current-channel events on RxBus: bindEvent registers the
 * subscription, and projectEventConsume forwards each matching event to the target's
 * onLeaveCurrentChannel while the invoke flag is set.
 */
package com.teldafen.mobile.meipai.pk.core;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class MeiPaiPkCoreImpl$$EventBinder extends EventProxy<MeiPaiPkCoreImpl> {
    public void projectEventConsume(Object event) {
        if (null != event) {
            // Null events, and events that arrive while invoke is false, are dropped without
            // reaching the target.
            if (invoke.get() && event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.onLeaveCurrentChannel((IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
        }
    }

    @Override
    public void bindEvent(MeiPaiPkCoreImpl target) {
        // compareAndSet turns any repeat bindEvent into a no-op while the flag stays set, so the
        // target is registered on RxBus at most once.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true)
                    .subscribe(mProjectConsumer));
        }
    }
}
