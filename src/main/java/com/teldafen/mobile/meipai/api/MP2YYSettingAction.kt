/*
 * A single call that opens the settings page from an Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍打开YY的设置页。 */
interface MP2YYSettingAction {
    fun toSettingPage(activity: Activity)
}
