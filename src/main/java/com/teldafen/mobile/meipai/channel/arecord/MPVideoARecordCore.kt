package com.teldafen.mobile.meipai.channel.arecord

import android.app.Activity
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.yy.mobile.http.RequestParam
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yy.mobile.ui.utils.dialog.OkDialog
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.EnvUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * 活动记录：当前直播在活动（actid）中时，查询主播在该活动中是否违规；违规时告诉观众，活动成绩不计
 */
object MPVideoARecordCore {
    private const val TAG = "MPVideoARecordCore"

    internal val ANCHOR_VIOLATED_URL = "http://" +
        EnvUtil.getValue(DomainManager.getWUnionChannelTestYyCom(), DomainManager.getWUnionChannelYyCom()) + "/arecord/anchorViolated"

    /** The server's answer: whether the anchor broke the activity's rules, and what to tell. */
    class ViolatedInfo(val violated: Boolean = false, val tips: String? = null)

    /**
     * Queries the anchor of the video now shown, in its activity; a violation opens a one-button
     * notice in the room's dialogs, unless the room's Activity has gone meanwhile. Without a
     * video in an activity nothing is asked.
     */
    fun queryIsAnchorViolated(activity: Activity?, dialogManager: DialogLinkManager?): Disposable {
        val info = MPVideoInfoMgr.getCacheCurrentInfo()
        if (info == null || info.actid.isNullOrBlank()) return Disposables.disposed()
        val param = RequestParam().apply {
            put("anchorUid", info.uid.toString())
            put("actid", info.actid)
        }
        return MeipaiBasicCore.queryData<ViolatedInfo>("queryIsAnchorViolated", ANCHOR_VIOLATED_URL, param,
                ViolatedInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, "queryIsAnchorViolated: actid = ${info.actid}, violated = ${it.violated}")
                    if (it.violated && activity?.isFinishing == false) {
                        dialogManager?.showDialog(OkDialog(it.tips ?: "主播在本次活动中违规，活动成绩不计",
                                "知道了", 0, true, null))
                    }
                }, RxUtils.errorConsumer(TAG))
    }
}
