/*
 * Asks the host's PayComponentDelegation for the wallet balance and publishes the outcome on the
 * default RxBus as a BalancesEvent. queryBalances returns nothing, so callers must listen for that
 * event.
 */
package com.teldafen.mobile.meipai.pay

import android.annotation.SuppressLint
import com.teldafen.mobile.meipai.pay.event.BalancesEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.pay.PayComponentDelegation
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore

/** Asks the host's billing for the wallet balance; a failed query answers result 1 with balance 0. */
@DartsRegister(dependent = IMPPayCore::class)
class MPPayCoreImpl : AbstractBaseCore(), IMPPayCore {

    /**
     * The subscription's Disposable is dropped, so a started query cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    override fun queryBalances() {
        PayComponentDelegation.getInstances().queryBalance().subscribe({
            RxBus.getDefault().post(BalancesEvent(0, it))
        }, {
            MLog.error(TAG, "queryBalances", it)
            RxBus.getDefault().post(BalancesEvent(1, 0))
        })
    }

    companion object {
        private const val TAG = "MPPayCoreImpl"
    }
}
