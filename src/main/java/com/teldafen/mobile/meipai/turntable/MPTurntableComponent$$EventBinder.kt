/*
 * Forwards turntable close requests and running-state events from RxBus to an MPTurntableComponent
 * once it is bound.
 */
package com.teldafen.mobile.meipai.turntable

import com.teldafen.mobile.meipai.turntable.core.TurntableComponentState
import com.teldafen.mobile.meipai.turntable.core.TurntbaleComponentClose
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

open class `MPTurntableComponent$$EventBinder` : EventProxy<MPTurntableComponent>() {
    override fun projectEventConsume(event: Any?) {
        // Both event types are dropped until bindEvent sets the flag.
        if (invoke.get()) {
            if (event is TurntbaleComponentClose) {
                target.onCloseComponent(event)
            }
            if (event is TurntableComponentState) {
                target.onTurntableComponentState(event)
            }
        }
    }

    override fun bindEvent(target: MPTurntableComponent) {
        // Only the first bind stores the target and registers, and later calls change nothing.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            // Both subscriptions feed mProjectConsumer and are kept in mSniperDisposableList.
            mSniperDisposableList.add(RxBus.getDefault().register(TurntbaleComponentClose::class.java, true).subscribe(mProjectConsumer))
            mSniperDisposableList.add(RxBus.getDefault().register(TurntableComponentState::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
