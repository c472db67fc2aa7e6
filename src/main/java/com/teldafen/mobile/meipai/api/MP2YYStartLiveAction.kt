/*
 * A single call taking the Activity from which the start-live page opens.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍的开播入口，进入YY的开播页。 */
interface MP2YYStartLiveAction {
    fun startLive(activity: Activity)
}
