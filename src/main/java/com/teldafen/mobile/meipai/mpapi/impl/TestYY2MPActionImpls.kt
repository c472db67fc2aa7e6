/*
 * Three of these classes add nothing to their interfaces, so they keep whatever those interfaces
 * implement themselves. Only the info action answers anything: an MPInfo built from a fixed client
 * id.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MPInfo
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.api.YY2MPLoginAction
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction

// 美拍宿主没有注册这些 YY2MP action 时，PluginEntryPoint 注册的默认实现

class TestYY2MPLoginActionImpl : YY2MPLoginAction

class TestYY2MPAppSafeModelActionImpl : YY2MPAppSafeModelAction

class TestYY2MPStartLivePermissionActionImpl : YY2MPStartLivePermissionAction

class TestYY2MPInfoActionImpl : YY2MPInfoAction {
    override fun getMPInfo(): MPInfo = MPInfo("YOUR_CLIENT_ID")
}
