package com.teldafen.mobile.meipai.pay.event

/** The answer to a balance query: result 0 on success, and the balance. */
data class BalancesEvent(val result: Int, val balance: Long)
