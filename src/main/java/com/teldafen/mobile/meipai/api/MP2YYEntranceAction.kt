/*
 * Three rank pages take the anchor id and the live id, and a fourth call opens any YY page from a
 * schema string.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍里打开YY的榜单页面。 */
interface MP2YYEntranceAction {
    fun toHourRankMainPage(activity: Activity, anchorId: Long, liveId: String)
    fun toFansRankPage(activity: Activity, isFromPersonalPage: Boolean, anchorId: Long, liveId: String)
    fun toWeekRankPage(activity: Activity, anchorId: Long, liveId: String)
    fun toYYPageBySchema(activity: Activity, schema: String)
}
