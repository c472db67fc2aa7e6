package com.teldafen.mobile.meipai.webact.core

import com.teldafen.mobile.meipai.webact.MPWebViewController
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore

/**
 * 活动web控制器随直播间的活动模块创建和销毁，这里不保存它；频道活动和比赛活动由宿主的营收活动下发
 * （IWebViewClient 事件），这里不保存活动数据，查询只记录频道
 */
@DartsRegister(dependent = IMPChannelRevenueCore::class)
class MPChannelRevenueCoreImpl : AbstractBaseCore(), IMPChannelRevenueCore {
    override fun setMPWebviewController(controller: MPWebViewController) {
    }

    override fun removeMPWebviewController() {
    }

    override fun reqMPIsChannelRevenueActShow(topSid: Long, subSid: Long, type: Int) {
        MLog.info(TAG, "reqMPIsChannelRevenueActShow topSid = $topSid, subSid = $subSid, type = $type")
    }

    override fun clearMPCompet() {
        MLog.info(TAG, "clearMPCompet")
    }

    override fun clearMPTeamCompet() {
        MLog.info(TAG, "clearMPTeamCompet")
    }

    companion object {
        private const val TAG = "MPChannelRevenueCoreImpl"
    }
}
