package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.teldafen.mobile.meipai.entrance.hourlist.event.HourlistStatusRspEvent
import com.yymobile.core.IBaseCore

/** The hour list entrance: the anchor's rank in the hour list and whether the entrance shows. */
interface IMPHourlistCore : IBaseCore {
    fun queryHourListStatus(uid: Long, channelId: Long, ver: String)

    /** callback gets a successful answer only. */
    fun queryHourListStatus(uid: Long, channelId: Long, ver: String, callback: (HourlistStatusRspEvent) -> Unit)

    /** The last successful answer in this channel, null before it. */
    fun getHourlistRsp(): HourlistStatusRspEvent?
}
