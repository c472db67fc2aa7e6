package com.teldafen.mobile.meipai.entrance.fanlist.core

import com.teldafen.mobile.meipai.entrance.fanlist.event.FanlistEntranceData
import com.yymobile.core.IBaseCore

/** The fan list (diamond contribution) entrance: the anchor's diamond count and the list's page. */
interface IMPFanlistCore : IBaseCore {
    /** The last count answered or broadcast, null before the first answer. */
    fun getEntranceData(): FanlistEntranceData?

    /** Asks the anchor's diamond count; block gets the answer's code and page url (-1 on failure). */
    fun queryDiamonCount(uid: Long, liveId: String, ver: String, block: (Int, String) -> Unit)

    fun queryDiamonCount(uid: Long, liveId: String, ver: String)

    fun constructEntranceUrl(liveId: String, anchorId: Long, isFromPersonalPage: Boolean, mp: Int): String
}
