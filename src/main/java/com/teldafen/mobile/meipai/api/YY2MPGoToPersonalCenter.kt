/*
 * A single call taking a nullable Context and the route URL.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

/** 用美拍的路由进入美拍个人页。 */
interface YY2MPGoToPersonalCenter {
    fun jumpToPersonalCenter(context: Context?, url: String)
}
