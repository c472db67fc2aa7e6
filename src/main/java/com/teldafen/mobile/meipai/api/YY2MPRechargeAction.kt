/*
 * A single call, and the Context passed in may be null.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

/** 打开美拍的充值弹窗。 */
interface YY2MPRechargeAction {
    fun showRechargeDialog(context: Context?)
}
