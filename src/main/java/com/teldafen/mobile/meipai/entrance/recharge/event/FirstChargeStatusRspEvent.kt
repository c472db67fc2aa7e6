package com.teldafen.mobile.meipai.entrance.recharge.event

/** The first-charge status: code 0 for an answer, status 0 while the user may still first-charge. */
data class FirstChargeStatusRspEvent(val code: Int, val status: Int)
