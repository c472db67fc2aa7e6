/*
 * Forwards FansClubOpenDialogEvent from the default RxBus to a MeiPaiProgramInfoComponent;
 * bindEvent subscribes only on its first call, and events are ignored while invoke is false.
 */
package com.teldafen.mobile.meipai.program

import com.teldafen.mobile.meipai.fansclub.event.FansClubOpenDialogEvent
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

open class `MeiPaiProgramInfoComponent$$EventBinder` : EventProxy<MeiPaiProgramInfoComponent>() {
    override fun projectEventConsume(event: Any?) {
        if (invoke!!.get() != true) {
            return
        }
        if (event is FansClubOpenDialogEvent) {
            target.onFansClubOpenDialogEvent(event);
        }
    }

    override fun bindEvent(target: MeiPaiProgramInfoComponent?) {
        // A second bindEvent call neither subscribes again nor replaces the target.
        if (invoke!!.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(FansClubOpenDialogEvent::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
