/*
 * Routes each SendGiftResultEvent taken from RxBus to the target's onReceiveGiftResult once
 * bindEvent has stored the target and set the invoke flag; other event types are ignored.
 */
package com.teldafen.mobile.meipai.scenepacket

import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiSendGift$$EventBinder` : EventProxy<MeiPaiSendGift>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke.get()) {
            when (event) {
                is SendGiftResultEvent -> target!!.onReceiveGiftResult(event)
            }
        }
    }

    override fun bindEvent(target: MeiPaiSendGift) {
        // compareAndSet turns a second bindEvent into a no-op, so one binder registers only one
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.add(RxBus.getDefault().register(SendGiftResultEvent::class.java, true)
                    .subscribe(mProjectConsumer))
        }
    }
}
