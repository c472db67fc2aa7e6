/*
 * Hooks the anchor multi-login check into the start-live checks. preCheck runs the inherited
 * multi-login check for the current uid. When starting live fails, onStartLiveFail shows a notice
 * dialog only for a MultiLoginException and reports whether it handled the error.
 */
package com.teldafen.mobile.meipai.login

import android.support.v4.app.FragmentActivity

import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.bizmodel.login.multi.AnchorMultiLoginChecker
import com.yy.mobile.bizmodel.login.multi.MultiLoginChecker.MultiLoginException
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.dialog.OkDialogListener

import io.reactivex.Single

@DartsRegister(dependent = StartLiveCheckCore::class)
class MPAnchorMultiLoginChecker : AnchorMultiLoginChecker(), StartLiveCheckCore {

    /**
     * Delegates to the inherited checkMultiLogin with the logged-in uid, and hands its Single of
     * Boolean straight back as the pre-check result.
     */
    override fun preCheck(): Single<Boolean> = checkMultiLogin(LoginUtil.getUid())

    override fun onStartLiveFail(e: Throwable): Boolean {
        // Returns true for a MultiLoginException even when no dialog is shown, because there is no
        // current FragmentActivity or it is finishing, so such an error counts as handled either
        // way; any other throwable returns false.
        if (e is MultiLoginException) {
            (GlobalActivityManager.getCurrentActivity() as? FragmentActivity)?.let {
                if (!it.isFinishing) {
                    // The dismiss listener is empty, so tapping the button only closes the dialog
                    // and the current activity stays open.
                    MeipaiOkDialog.create(
                            "",
                            "当前账号已在其他设备登录，无法继续开播或观看，如非本人操作请及时更改密码。",
                            "知道了",
                            false,
                            OkDialogListener { }).show(it.supportFragmentManager, "MultiLoginCheckDialog")
                }
            }
            return true
        }
        return false
    }
}
