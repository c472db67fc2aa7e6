/*
 * Implements IAgreementCore, registered through DartsRegister: it shows the agreement dialog and
 * reads the per-account agreement flag from AccountPref under HAS_AGREEMENT, the same key the
 * dialog writes.
 */
package com.teldafen.mobile.meipai.liveagreement.impl

import android.app.Activity
import android.content.Context
import com.teldafen.mobile.meipai.liveagreement.ui.MeipaiLiveAgreementDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.util.pref.AccountPref

@DartsRegister(dependent = IAgreementCore::class)
class MeipaiLiveAgreementCoreImpl : IAgreementCore {

    companion object {
        /**
         * MeipaiLiveAgreementDialog writes this key, so renaming it changes what both sides read
         * and write.
         */
        const val HAS_AGREEMENT = "HAS_AGREEMENT"
    }

    override fun showLiveAgreementDialog(context: Context, agreementResult: IAgreementResult?) {
        MeipaiLiveAgreementDialog(context, agreementResult).show()
    }

    override fun gotoAgreementPage(context: Activity) {
        TODO("No MeiPai agreement page!")
    }

    override fun getLiveAgreement(): Boolean {
        // The flag is keyed by the current uid, so each account has its own value, and it stays
        // false until the dialog has stored an answer for that uid.
        return AccountPref.instance(LoginUtil.getUid()).getBoolean(HAS_AGREEMENT, false)
    }
}
