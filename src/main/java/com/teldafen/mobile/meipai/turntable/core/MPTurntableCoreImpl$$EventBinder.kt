/*
 * Passes channel-join, login-success and logout events from RxBus to the matching
 * MPTurntableCoreImpl handlers once bindEvent has run.
 */
package com.teldafen.mobile.meipai.turntable.core

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs

open class `MPTurntableCoreImpl$$EventBinder` : EventProxy<MPTurntableCoreImpl>() {
    override fun projectEventConsume(event: Any?) {
        // Any event that arrives before the first bindEvent is dropped.
        if (invoke.get()) {
            if (event is IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
                target.onJoinChannelSuccess(event)
            }
            if (event is IAuthClient_onLoginSucceed_EventArgs) {
                target.onLoginSuccess(event)
            }
            if (event is IAuthClient_onLogout_EventArgs) {
                target.onLoginOut(event)
            }
        }
    }

    override fun bindEvent(target: MPTurntableCoreImpl) {
        // compareAndSet admits only the first bind. The target is stored before any subscription
        // exists, so no event from these subscriptions can find it unset.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_onJoinChannelSuccess_EventArgs::class.java, true).subscribe(mProjectConsumer))
            // Login and logout use the three-argument register, unlike the join event. All three
            // disposables go into mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLoginSucceed_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(IAuthClient_onLogout_EventArgs::class.java, true, true).subscribe(mProjectConsumer))
        }
    }
}
