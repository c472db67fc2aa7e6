package com.teldafen.mobile.meipai.entrance.weeklist.core

import com.teldafen.mobile.meipai.entrance.weeklist.event.WeeklistEntranceData
import com.yymobile.core.IBaseCore

/** The week-star list entrance: whether it shows in the anchor's channel, and the gifts' tips. */
interface IMPWeeklistCore : IBaseCore {
    /** callback gets a successful answer only. */
    fun queryWeeklistStatusReq(anchorId: Long, ver: String, callback: (WeeklistEntranceData) -> Unit)
}
