package com.teldafen.mobile.meipai.entrance.hourlist.event

/** The hour list status: the anchor's rank, show 1 when the entrance shows, and the rank switch. */
data class HourlistStatusRspEvent(val rank: Int, val show: Int, val rankSwitch: Boolean)

/** The hour list entrance was switched on (show 1) or off. */
data class HourlistSwitchEvent(val show: Int)
