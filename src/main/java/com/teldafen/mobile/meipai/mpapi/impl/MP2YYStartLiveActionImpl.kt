/*
 * Opens the host's start-live page from the given Activity through NavigationUtilApi, looked up in
 * CoreApiManager at call time. Nothing is returned or logged.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import com.teldafen.mobile.meipai.api.MP2YYStartLiveAction
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

class MP2YYStartLiveActionImpl : MP2YYStartLiveAction {
    override fun startLive(activity: Activity) {
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toStartLivePage(activity)
    }
}
