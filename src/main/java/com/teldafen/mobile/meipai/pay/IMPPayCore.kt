package com.teldafen.mobile.meipai.pay

import com.yymobile.core.IBaseCore

/** The user's wallet: the balance is queried and comes back as a BalancesEvent. */
interface IMPPayCore : IBaseCore {
    fun queryBalances()
}
