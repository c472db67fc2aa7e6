package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage
import com.teldafen.mobile.meipai.gift.event.EventShowGiftAnmi
import com.yy.mobile.RxBus

/**
 * Posts an animation event only when the callback's isReady flag is true.
 */
val GiftAnimationNotifier: (CallBackMessage) -> Unit = {
    if (it.isReady) {
        val event = EventShowGiftAnmi(it.message)
        RxBus.getDefault().post(event)
    }
}
