package com.teldafen.mobile.meipai.entrance.recharge.core

import com.teldafen.mobile.meipai.entrance.recharge.event.FirstChargeStatusRspEvent
import com.yymobile.core.IBaseCore

/** The first-charge entrance: whether the user may still take the first-charge offer. */
interface IMPFirstChargeCore : IBaseCore {
    /** callback gets the answer, or code -1 when the request fails; the answer is also posted. */
    fun onFirstChargeStatusReq(uid: Long, extendInfo: MutableMap<String, String>, callback: (FirstChargeStatusRspEvent) -> Unit)
}
