package com.teldafen.mobile.meipai.entrance.weeklist.event

/**
 * The week list entrance's data: the week-star tip of each gift, keyed by gift type, and switchs 1
 * when the entrance shows.
 */
data class WeeklistEntranceData(val presentTips: Map<String, String>, val switchs: Int = 0)
