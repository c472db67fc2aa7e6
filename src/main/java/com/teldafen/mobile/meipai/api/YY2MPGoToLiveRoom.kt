/*
 * Entering takes a route URL and a nullable Context, while closing takes no arguments.
 */
package com.teldafen.mobile.meipai.api

import android.content.Context

/** 用美拍的路由进入美拍直播间，或关闭美拍自己的直播间。 */
interface YY2MPGoToLiveRoom {
    fun jumpToLiveRoom(url: String, context: Context?)
    fun closeLiveRoom()
}
