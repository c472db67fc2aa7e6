/*
 * Forwards two bus event types to a MeiPaiInteractivePresenter. bindEvent stores the target once
 * and subscribes the inherited consumer to RxBus for both types, and projectEventConsume
 * dispatches each event by type to the matching presenter handler.
 */
package com.teldafen.mobile.meipai.function.audience

import com.teldafen.mobile.meipai.gift.core.event.OpentGiftComponent
import com.teldafen.mobile.meipai.scenepacket.event.ScenePacketShowPopWebDialog
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus

class `MeiPaiInteractivePresenter$$EventBinder` : EventProxy<MeiPaiInteractivePresenter>() {
    override fun projectEventConsume(param: Any?) {
        // Events are dropped until binding sets the flag, and the target is null-checked because
        // it may be unset.
        if (!invoke.get()) return

        if (param is ScenePacketShowPopWebDialog) {
            target?.onShowWebDialog(param)
        }
        if (param is OpentGiftComponent) {
            target?.onOpenGiftComponent(param)
        }
    }

    override fun bindEvent(target: MeiPaiInteractivePresenter?) {
        // compareAndSet makes repeated bindEvent calls a no-op, so the target is never replaced
        // and subscriptions are never duplicated.
        if (invoke.compareAndSet(false, true)) {
            this.target = target

            mSniperDisposableList.add(RxBus.getDefault().register(ScenePacketShowPopWebDialog::class.java, true, true).subscribe(mProjectConsumer));

            mSniperDisposableList.add(RxBus.getDefault().register(OpentGiftComponent::class.java, true).subscribe(mProjectConsumer));
        }
    }
}
