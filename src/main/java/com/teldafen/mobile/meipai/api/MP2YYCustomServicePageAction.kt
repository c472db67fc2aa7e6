/*
 * A single call that opens the customer service page from an Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍打开YY客服页。 */
interface MP2YYCustomServicePageAction {
    fun toCustomServicePage(activity: Activity)
}
