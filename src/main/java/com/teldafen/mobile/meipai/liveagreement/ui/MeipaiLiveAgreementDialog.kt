/*
 * Shows a full-screen, transparent dialog that asks the user to accept the live agreement, stores
 * the answer per account and reports it to an optional IAgreementResult. Both buttons write
 * HAS_AGREEMENT for the current uid and set isAgree before dismissing. dismiss then calls onAgree
 * or onDisagree based on isAgree, so any other way of closing the dialog counts as disagreement.
 */
package com.teldafen.mobile.meipai.liveagreement.ui

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl.Companion.HAS_AGREEMENT
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementResult
import com.yy.mobile.util.pref.AccountPref

class MeipaiLiveAgreementDialog(val mContext: Context, var agreementResult: IAgreementResult? = null)
    : Dialog(mContext) {

    /**
     * This stays false unless the agree button was pressed, so back presses or background taps
     * report disagreement.
     */
    private var isAgree: Boolean = false

    init {
        val contentView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.meipai_layout_agreement_dialog, null)
        setContentView(contentView)
        // A background tap dismisses without writing the preference, so the stored flag keeps its
        // earlier value while onDisagree still fires.
        contentView.setOnClickListener { dismiss() }
        contentView.findViewById<Button>(R.id.btn_agree).setOnClickListener {
            AccountPref.instance(LoginUtil.getUid()).putBoolean(HAS_AGREEMENT, true)
            isAgree = true
            dismiss()
        }
        contentView.findViewById<Button>(R.id.btn_disagree).setOnClickListener {
            AccountPref.instance(LoginUtil.getUid()).putBoolean(HAS_AGREEMENT, false)
            isAgree = false
            dismiss()
        }

        // The window attributes are copied out, set to fill the screen and written back at the
        // end; the transparent background leaves only the inflated layout visible.
        val params = window.attributes
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setGravity(Gravity.CENTER)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        window.attributes = params
    }

    /**
     * The callback runs before super.dismiss, and it runs again on each further dismiss call.
     */
    override fun dismiss() {
        if (isAgree) {
            agreementResult?.onAgree()
        } else {
            agreementResult?.onDisagree()
        }
        super.dismiss()
    }
}
