/*
 * Turns channel role events into dialogs and local chat notices. A role change checks the new role
 * on promotion and the previous role on demotion against the admin threshold; a dialog appears
 * only for the logged-in user's own uid, and a notice appears for any promoted uid. The other two
 * events show a dialog only while logged in, each through a fresh DialogLinkManager. The
 * role-change path casts the context to FragmentActivity and Activity, so callers have to pass an
 * activity.
 */
package com.teldafen.mobile.meipai.chat.viewmodel

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.sendToSelf
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.ChannelMessageType
import com.teldafen.mobile.meipai.dialog.MeipaiOkDialog
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yy.mobile.ui.utils.dialog.OkDialogListener
import com.yymobile.core.CoreFactory
import com.yymobile.core.channel.AdminInfo
import com.yymobile.core.role.RoleModuleCore
import com.yymobile.core.statistic.IHiidoStatisticCore

@DartsRegister(dependent = RoleModuleCore::class)
class MPRoleModuleCoreImpl : RoleModuleCore {
    override fun onChannelRolesChange(
        context: Context,
        uid: Long,
        role: AdminInfo,
        isUp: Boolean
    ) {
        // roles of 150 and above are admin roles
        if (isUp && uid == LoginUtil.getUid() && role.role >= 150) {
            val message = context.getString(R.string.meipai_promote_to_admin_content)
            // The title is empty, the button has a fixed label and the listener does nothing; the
            // dialog is shown only when supportFragmentManager is non-null.
            val okDialog = MeipaiOkDialog.create("", message, "我知道了", OkDialogListener { })
            (context as FragmentActivity).supportFragmentManager?.let { okDialog.show(it, "") }
        } else if (!isUp && uid == LoginUtil.getUid() && role.preRole >= 150) {
            val message = context.getString(R.string.meipai_remove_admin_content)
            val okDialog = MeipaiOkDialog.create("", message, "我知道了", OkDialogListener { })
            (context as FragmentActivity).supportFragmentManager?.let { okDialog.show(it, "") }
        }
        // This check is separate from the dialog branches: any promoted uid above 0 at role 150 or
        // higher gets the notice, including other users, and it is skipped when the activity is no
        // longer valid.
        if (ActivityCheckUtils.checkActivityValid(context as Activity) && uid > 0 && isUp && role.role >= 150) {
            MPCMTextFactory.create(uid) {
                addNickName(sender)
                // The notice holds only the nickname, built and sent as a Notice-type channel
                // message.
                build().toChannelMessage(ChannelMessageType.Notice).sendToSelf()
            }
        }
    }

    override fun onCommonAuthUnicast(context: Context) {
        if (LoginUtil.isLogined()) {
            getDialogManager(context).showTitleMessageOkCancelDialog(
                context.getString(R.string.str_changerole_feedback_title),
                context.getString(R.string.str_changerole_feedback),
                context.getString(R.string.str_changerole_feedback_ok),
                context.getString(R.string.str_changerole_feedback_cancel),
                true, true, object : DialogLinkManager.OkCancelDialogListener {
                    override fun onOk() {
                    }

                    override fun onCancel() {
                    }
                }
            )
            // The statistic event is sent with the logged-in uid right after the dialog is
            // requested.
            CoreFactory.getCore(IHiidoStatisticCore::class.java)
                .sendEventStatistic(LoginUtil.getUid(), "51025", "0001")
        }
    }

    override fun onChannelRolesChangeFeedback(context: Context, name: String) {
        if (LoginUtil.isLogined()) {
            // The name is substituted into the string resource's format placeholder.
            val okDialog = OkDialog(
                String.format(context.getString(R.string.str_changerole_anchor_feedback), name),
                context.getString(R.string.str_changerole_anchor_feedback_ok),
                0,
                true,
                null
            )
            getDialogManager(context).showDialog(okDialog)
        }
    }

    private fun getDialogManager(context: Context): DialogLinkManager {
        // A new manager is made for each call, bound to the context passed in, so no state is
        // shared between dialogs.
        return DialogLinkManager(context)
    }
}
