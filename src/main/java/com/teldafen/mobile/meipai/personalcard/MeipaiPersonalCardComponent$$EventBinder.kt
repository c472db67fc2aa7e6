/*
 * Routes FansClubClosePersonCard events from the default RxBus to the card's closeDialog.
 * bindEvent subscribes only on its first call, when invoke flips from false to true. Any event
 * that arrives while invoke is not true is dropped.
 */
package com.teldafen.mobile.meipai.personalcard

import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

open class `MeipaiPersonalCardComponent$$EventBinder` : EventProxy<MeipaiPersonalCardComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke!!.get() != true) {
            return
        }
        if (event is FansClubClosePersonCard) {
            target.closeDialog(event);
        }
    }

    override fun bindEvent(target: MeipaiPersonalCardComponent?) {
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubClosePersonCard::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
