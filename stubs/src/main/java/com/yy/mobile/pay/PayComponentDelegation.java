// Stand-in for the host app's billing: the user's wallet balance and the recharge dialog. No payment
// is ever made: a recharge answers unpaid and leaves the balance as it is. The balance is what a run
// sets (0 at first).
package com.yy.mobile.pay;

import android.content.Context;

import com.yy.mobile.util.log.MLog;

import io.reactivex.Single;

public final class PayComponentDelegation {
    private static final PayComponentDelegation INSTANCE = new PayComponentDelegation();
    private volatile long balance;

    public static PayComponentDelegation getInstances() {
        return INSTANCE;
    }

    public Single<Long> queryBalance() {
        return Single.just(balance);
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    /** Opens the recharge for a gift; the answer: whether it was paid (never, in the stand-in). */
    public boolean showPayDialogByGiftRecharge(Context context, int amount, int giftId, boolean fromGift) {
        MLog.info("PayComponentDelegation", "recharge %d for gift %d: unpaid", amount, giftId);
        return false;
    }

    /** Opens the wallet's recharge dialog; the answer: whether it was paid (never, in the stand-in). */
    public boolean showRechargeDialog(Context context) {
        MLog.info("PayComponentDelegation", "recharge: unpaid");
        return false;
    }
}
