/*
 * Binds MPHourlistCoreImpl to RxBus join-success events. The first bindEvent sets the target and
 * subscribes mProjectConsumer, and projectEventConsume passes each join to onJoinChannelSuccess
 * while invoke is set.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `MPHourlistCoreImpl$$EventBinder` : EventProxy<MPHourlistCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
        }
    }

    override fun bindEvent(target: MPHourlistCoreImpl) {
        // Later calls find invoke already set and change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
