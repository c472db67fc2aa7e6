/*
 * A boolean check, and a call that opens the verification screen with optional extras.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context
import android.os.Bundle

/** 美拍账号的实名认证。 */
interface YY2MPVerifiedAction {
    fun isVerifiedAccount(): Boolean
    fun showVerifiedActivity(context: Context?, extras: Bundle?)
}
