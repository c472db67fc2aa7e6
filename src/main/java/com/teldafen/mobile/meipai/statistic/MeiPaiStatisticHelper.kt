/*
 * Sends audience statistics for the current live room through the YY2MPStatisticAction API from
 * ApiBridge: comments, room exits and play calls. Every report carries the entry type and extend
 * data held by MPAudienceLiveStatistic. The comment report fetches anchor and video info
 * asynchronously, while the exit and play reports read the cached video info at once. When the API
 * is unavailable, each report is skipped.
 */
package com.teldafen.mobile.meipai.statistic

import com.teldafen.mobile.meipai.api.YY2MPStatisticAction
import com.teldafen.mobile.meipai.channel.pcu.MeiPaiTerminalChannelReportImpl
import com.teldafen.mobile.meipai.channel.statistic.MPAudienceLiveStatistic
import com.teldafen.mobile.meipai.channel.videoinfo.MPVideoInfoMgr
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.functions.BiFunction

object MeiPaiStatisticHelper {
    const val TAG = "MeiPaiStatisticHelper"

    fun commentStatistic() {
        // Both requests must succeed: if either fails, nothing is reported and the error goes to
        // the TAG error consumer. A null actid is sent as an empty string.
        Single.zip(
            MeiPaiUserInfoCore.requestChatUserInfo(ICoreManagerBase.getChannelLinkCore().currentTopMicId),
            MPVideoInfoMgr.queryCurrentVideoInfo(),
            BiFunction { userInfo, videoInfo -> Pair(userInfo.mpUid, videoInfo.actid ?: "") }
        )
            .subscribe({ (anchorMpUid, actId) ->
                ApiBridge.getApi(YY2MPStatisticAction::class.java)?.commentLiveRoom(
                    StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                    anchorMpUid,
                    MPAudienceLiveStatistic.liveEntryType,
                    actId,
                    MPAudienceLiveStatistic.mpExtend
                )
            }, RxUtils.errorConsumer(TAG))
    }

    fun exitChannelStatistic() {
        ApiBridge.getApi(YY2MPStatisticAction::class.java)?.apply {
            // The stay time is now minus the heartbeat start time; for example, a start of 1000
            // and a now of 61000 gives 60000. Missing cached info sends uid 0 and an empty actid.
            exitLiveRoom(
                StringUtils.safeParseLong(LoginUtil.getUnionOpenId()),
                MPVideoInfoMgr.getCacheCurrentInfo()?.mpUid ?: 0,
                System.currentTimeMillis().minus(MeiPaiTerminalChannelReportImpl.startHeartBeatTime),
                MPAudienceLiveStatistic.liveEntryType,
                MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: "",
                MPAudienceLiveStatistic.mpExtend
            )
        }
    }

    fun playCallStatistic() {
        ApiBridge.getApi(YY2MPStatisticAction::class.java)?.apply {
            playCall(
                MPAudienceLiveStatistic.liveEntryType,
                MPVideoInfoMgr.getCacheCurrentInfo()?.mpUid ?: 0,
                MPVideoInfoMgr.getCacheCurrentInfo()?.actid ?: "",
                MPAudienceLiveStatistic.mpExtend
            )
        }
    }
}
