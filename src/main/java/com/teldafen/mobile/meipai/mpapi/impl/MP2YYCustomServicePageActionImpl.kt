/*
 * Opens the customer service page in the host's JavaScript-capable web view through
 * NavigationUtilApi. It passes the fixed URL below and the fixed title "客服", and returns nothing.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import com.teldafen.mobile.meipai.api.MP2YYCustomServicePageAction
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

class MP2YYCustomServicePageActionImpl : MP2YYCustomServicePageAction {
    override fun toCustomServicePage(activity: Activity) {
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, URL, "客服")
    }

    companion object {
        const val URL = "https://site.example/mp_custom_service/index.html"
    }
}
