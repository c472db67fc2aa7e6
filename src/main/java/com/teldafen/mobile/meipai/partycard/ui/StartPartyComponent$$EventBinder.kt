/*
 * Registers a bus subscription for PartyCardNumChangeEvent on behalf of StartPartyComponent, and
 * projectEventConsume passes events of that type to the bound target only while the invoke flag is
 * set.
 */
package com.teldafen.mobile.meipai.partycard.ui

import com.teldafen.mobile.meipai.partycard.event.PartyCardNumChangeEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

/**
 * Forwards [PartyCardNumChangeEvent] from the bus to [StartPartyComponent].
 */
class `StartPartyComponent$$EventBinder` : EventProxy<StartPartyComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (!invoke.get()) {
            return
        }
        when (event) {
            is PartyCardNumChangeEvent -> (target as StartPartyComponent).onPartyCardNumChangeEvent(event)

        }
    }

    override fun bindEvent(target: StartPartyComponent?) {
        // compareAndSet lets only a call made while invoke is false store the target and add a
        // subscription, so repeated bindEvent calls do not subscribe twice.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault()
                    .register(PartyCardNumChangeEvent::class.java, true).subscribe(mProjectConsumer))
        }
    }
}
