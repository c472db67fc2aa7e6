/*
 * Exposes two youngster-mode calls to web pages in the ui module. One returns YoungsterModeApi's
 * switch and logs it, the other opens that API's dialog.
 */
package com.teldafen.mobile.meipai.js

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.YoungsterModeApi

/**
 * 青少年模式，取YY的青少年模式开关和弹窗
 */
class MeipaiJsComponent {

    @JsMethod(module = "ui", methodName = "isYoungsterMode", description = "是否处于青少年模式")
    fun isYoungsterMode(@Param(type = ParamType.JSON_PARAM) param: String?): Boolean {
        // The JSON param is ignored. The answer is read from YoungsterModeApi on each call.
        val on = CoreApiManager.getInstance().getApi(YoungsterModeApi::class.java).isYoungsterMode
        MLog.info(TAG, "isYoungsterMode = $on")
        return on
    }

    @JsMethod(module = "ui", methodName = "showYoungsterDialog", description = "弹出青少年模式弹窗")
    fun showYoungsterDialog() {
        CoreApiManager.getInstance().getApi(YoungsterModeApi::class.java).showYoungsterDialog()
    }

    companion object {
        private const val TAG = "MeipaiJsComponent"
    }
}
