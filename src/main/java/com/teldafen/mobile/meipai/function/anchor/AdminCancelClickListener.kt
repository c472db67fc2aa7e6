/*
 * Each row gets its own listener, which holds the adapter and a fixed row position. A click reads
 * the admin at that position and asks for confirmation through the union dialog core. On OK it
 * changes that user's role in the current top and sub channel, then drops the row and redraws the
 * list.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.view.View

import com.teldafen.mobile.meipai.R
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * 取消管理员：确认后把该用户在当前频道的角色从管理员（200）降为普通成员（25），并从列表移除。
 */
class AdminCancelClickListener(private val adapter: MeipaiAnchorAdminAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position was fixed when the listener was made. If earlier rows were removed since
        // then, a position past the end gives null and the click does nothing.
        val admin = adapter.list.getOrNull(position) ?: return
        val context = adapter.context
        ICoreManagerBase.getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(adapter.fm, "",
            context.getString(R.string.meipai_anchor_admin_cancel_confirm, admin.nickname),
            context.getString(R.string.meipai_dialog_ok), context.getString(R.string.meipai_dialog_cancel),
            true, true, object : OkCancelDialogListener {
                override fun onOk() {
                    MLog.info("AdminCancelClickListener", "cancel admin: uid = ${admin.uid}")
                    val channel = ICoreManagerBase.getChannelLinkCore()
                    channel.setUserChannelRoler(channel.currentChannelInfo.topSid, channel.currentChannelInfo.subSid.toInt(), admin.uid, 200, 25)
                    (adapter.list as? MutableList)?.remove(admin)
                    adapter.notifyDataSetChanged()
                }

                override fun onCancel() {}
            })
    }
}
