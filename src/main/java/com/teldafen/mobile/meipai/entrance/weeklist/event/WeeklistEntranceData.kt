package com.teldafen.mobile.meipai.entrance.weeklist.event

/** The week list entrance's data: the week-star tip of each gift, keyed by gift type. */
data class WeeklistEntranceData(val presentTips: Map<String, String>)
