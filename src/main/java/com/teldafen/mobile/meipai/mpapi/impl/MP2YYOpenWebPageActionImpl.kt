/*
 * Opens any given URL in the host's JavaScript-capable web view through NavigationUtilApi, logging
 * the URL first. Unlike the customer service page, no title is passed.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import com.teldafen.mobile.meipai.api.MP2YYOpenWebPageAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

class MP2YYOpenWebPageActionImpl : MP2YYOpenWebPageAction {
    override fun openWebPage(activity: Activity, url: String) {
        MLog.info("MP2YYOpenWebPageAction", "openWebPage = $url")
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, url)
    }
}
