/*
 * The contract that MPChannelRevenueCoreImpl fulfils: set or drop the controller, query a
 * channel's acts, and close competition acts.
 */
package com.teldafen.mobile.meipai.webact.core

import com.teldafen.mobile.meipai.webact.MPWebViewController

/**
 * 直播间营收活动：持有当前直播间的活动web控制器，查询频道是否有活动，清除比赛（PK）活动
 */
interface IMPChannelRevenueCore {
    fun setMPWebviewController(controller: MPWebViewController)

    fun removeMPWebviewController()

    fun reqMPIsChannelRevenueActShow(topSid: Long, subSid: Long, type: Int)

    fun clearMPCompet()

    fun clearMPTeamCompet()
}
