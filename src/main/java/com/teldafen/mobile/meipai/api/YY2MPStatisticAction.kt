/*
 * There are four reports: a gift, a comment, an exit and a play call. Each carries the entry type,
 * the anchor's Meipai uid and a map of extra fields, and all but playCall carry the viewer's uid.
 * Only the gift report allows a null actId, and only the exit report has a duration.
 */
package com.teldafen.mobile.meipai.api

/** 直播间里的行为上报到美拍的统计。 */
interface YY2MPStatisticAction {
    fun sendGiftLiveRoom(uid: Long, anchorMpUid: Long, price: Int, liveEntryType: Int, actId: String?, mpExtend: Map<String, String>)
    fun commentLiveRoom(uid: Long, anchorMpUid: Long, liveEntryType: Int, actId: String, mpExtend: Map<String, String>)
    fun exitLiveRoom(uid: Long, anchorMpUid: Long, duration: Long, liveEntryType: Int, actId: String, mpExtend: Map<String, String>)
    fun playCall(liveEntryType: Int, anchorMpUid: Long, actId: String, mpExtend: Map<String, String>)
}
