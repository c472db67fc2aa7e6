/*
 * Turns each punishment notice, a (code, message) pair, into a dialog. COVER_VIOLATION opens the
 * union dialog core's ok/cancel dialog, whose OK button opens the cover-rule page. Any other
 * non-null code shows MeiPaiViolationDialog, whose OK button opens the feedback centre. A null
 * pair is ignored. If the component has no fragmentManager, for example because it is detached,
 * nothing is shown.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.arch.lifecycle.Observer
import android.net.Uri

import com.teldafen.mobile.meipai.R
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

internal class PunishNotifyObserver(private val component: MeiPaiAnchorTipsComponent) : Observer<Pair<String, String>> {
    override fun onChanged(punishStr: Pair<String, String>?) {
        if (punishStr != null && punishStr.first == MeiPaiAnchorTipsComponent.COVER_VIOLATION) {
            component.fragmentManager?.run {
                // The title is empty and the pair's second element is the body; both of the cancel
                // callbacks do nothing.
                getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(this, "", punishStr.second, "封面规范",
                        "知道了", true, true, object : OkCancelDialogListener {
                    override fun onCancel() {}

                    override fun onOk() {
                        ARouter.getInstance()
                                .build(Uri.parse(component.getString(R.string.meipai_cover_rule_h5)))
                                .navigation(component.activity)
                    }

                })
            }
        } else if (punishStr != null) {
            component.fragmentManager?.run {
                MeiPaiViolationDialog.create(punishStr.second, "去申诉", "知道了", object : OkCancelDialogListener {
                    override fun onCancel() {}

                    override fun onOk() {
                        // Passes fixed arguments to the feedback entry, using the component's
                        // current activity.
                        MobileLiveFeedback.gotoFeedbackServerCenter(component.activity, 2, -1)
                    }

                }).show(this, MeiPaiViolationDialog.TAG)
            }
        }
    }
}
