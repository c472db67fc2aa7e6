/*
 * A boolean check, and a second call that opens the binding page from an Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍账号是否绑定手机，未绑定时打开美拍的绑定页。 */
interface YY2MPBindingPhoneAction {
    fun isUserBindingPhone(): Boolean
    fun onUIBindingPhone(activity: Activity)
}
