/*
 * Reacts to online-device info on the audience side. When the account shows up on more than one
 * device, it puts a notice on the current FragmentActivity and closes that activity once the user
 * taps the button.
 */
package com.teldafen.mobile.meipai.login

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.magnet.core.repo.OnLineInfo
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.mobile.bizmodel.login.multi.AudienceMultiLoginChecker
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.dialog.OkDialogListener

class MPAudienceMultiLoginChecker : AudienceMultiLoginChecker() {

    override fun multiLoginAction(info: OnLineInfo) {
        // Zero or one online item returns early; only two or more reach the dialog.
        if (info.onLineItems.size <= 1) return
        (GlobalActivityManager.getCurrentActivity() as? FragmentActivity)?.let { ctx ->
            if (!ctx.isFinishing) {
                // Unlike the anchor checker, this button listener finishes the activity the dialog
                // was shown on.
                MeipaiOkDialog.create(
                        "",
                        "当前账号已在其他设备登录，无法继续开播或观看，如非本人操作请及时更改密码。",
                        "知道了",
                        false,
                        OkDialogListener { ctx.finish() }).show(ctx.supportFragmentManager, "MultiLoginCheckDialog")
            }
        }
    }
}
