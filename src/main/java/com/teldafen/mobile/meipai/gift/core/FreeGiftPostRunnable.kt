/*
 * Posts a prepared show-animation event to the default RxBus when run, after the free-gift
 * callback's five-second delay.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.yy.mobile.RxBus

class FreeGiftPostRunnable(
    private val event: EventShowGiftAnmi
) : Runnable {
    override fun run() {
        RxBus.getDefault()
            .post(event)
    }
}
