/*
 * showCartDialog takes the activity id, the anchor flag and the anchor's Meipai uid, and dismiss
 * takes a nullable Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity
import android.content.Context

/** 美拍的购物车弹窗。 */
interface YY2MPShoppingCartAction {
    fun showCartDialog(context: Context, actId: String, isAnchor: Boolean, anchorMpUid: Long)
    fun dismiss(activity: Activity?)
}
