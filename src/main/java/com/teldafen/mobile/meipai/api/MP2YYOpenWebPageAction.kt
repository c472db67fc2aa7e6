/*
 * A single call that opens a URL in a web page, starting from an Activity.
 */
package com.teldafen.mobile.meipai.api

import android.app.Activity

/** 美拍用YY支持JS的网页打开一个地址。 */
interface MP2YYOpenWebPageAction {
    fun openWebPage(activity: Activity, url: String)
}
