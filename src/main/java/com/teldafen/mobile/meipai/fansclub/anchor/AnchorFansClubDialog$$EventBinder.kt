/*
 * Forwards FansClubAnchorHideChangeNamePageEvent from RxBus to its bound AnchorFansClubDialog.
 * Events are dropped until the invoke flag is set.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

open class `AnchorFansClubDialog$$EventBinder` : EventProxy<AnchorFansClubDialog>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke!!.get() != true) {
            return
        }
        if (event is FansClubAnchorHideChangeNamePageEvent) {
            target.onChangeNamePageEvent(event);
        }
    }

    override fun bindEvent(target: AnchorFansClubDialog?) {
        // compareAndSet makes any later bindEvent a no-op while the flag stays set, so only one
        // RxBus registration is made.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubAnchorHideChangeNamePageEvent::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
