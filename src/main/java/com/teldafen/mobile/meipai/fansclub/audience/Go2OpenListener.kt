/*
 * Opens the anchor's fans club from the audience dialog. Logged-out users get the login dialog
 * instead. Others send the request through the dialog's view model, and on success the dialog is
 * swapped for a success box.
 */
package com.teldafen.mobile.meipai.fansclub.audience

import android.view.View
import com.teldafen.mobile.meipai.fansclub.common.FansClubSuccessDialog
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog

/**
 * 「去开通」：开通成功后关闭弹窗并弹出开通成功框，失败时提示服务器给的原因
 */
class Go2OpenListener(private val dialog: NoneOpenedDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!LoginUtil.isLogined()) {
            LoginUtil.showLoginDialog(dialog.activity)
            return
        }
        // An absent argument gives uid 0, which is still sent.
        val anchorUid = dialog.arguments?.getLong("param_anchor_id") ?: 0L
        dialog.mViewModel.openFansClub(anchorUid).subscribe({ rsp ->
            val activity = dialog.activity ?: return@subscribe
            dialog.dismissAllowingStateLoss()
            FansClubSuccessDialog(activity).Builder(activity, FansClubSuccessDialog.OPEN_SUCC_DIALOG)
                .setTitle("开通成功")
                .setContent("你已成为主播的粉丝团成员")
                .setClubName(rsp.extendInfo["clubName"] ?: "")
                .setLevel(rsp.extendInfo["level"]?.toIntOrNull() ?: 1)
                .setSureStr("我知道了")
                .build(activity)
                .show()
        }, {
            MLog.error(NoneOpenedDialog.TAG, "open fans club failed", it)
            SingleToastUtil.showToast(it.message ?: "开通失败，请稍后重试")
        })
    }
}
