package com.teldafen.mobile.meipai.entrance.fanlist.event

/** The anchor's diamond count, the fan list's page, and whether the count came by broadcast. */
data class FanlistEntranceData(val count: Long, val url: String, val isBroadcast: Boolean)
