/*
 * Sends the user to the host's settings page by handing the Activity to NavigationUtilApi, which
 * is looked up in CoreApiManager on each call.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import android.app.Activity
import com.teldafen.mobile.meipai.api.MP2YYSettingAction
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi

class MP2YYSettingActionImpl : MP2YYSettingAction {
    override fun toSettingPage(activity: Activity) {
        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toSettingPage(activity)
    }
}
