/*
 * A single JavaScript method, data.getThirdUid, gives the logged-in user's union open id both
 * through the callback and as the return value.
 */
package com.teldafen.mobile.meipai.js;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

/**
 * <p>获取登录用户的美拍uid
 */
public class MpUid {
    @SuppressLint("CheckResult")
    @JsMethod(methodName = "getThirdUid",description = "获取登录用户的美拍uid", module = "data")
    public String invoke(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback) {
        MLog.info("MPUID", "getMPUID: ", new Object[0]);
        String unionOpenId = LoginUtil.getUnionOpenId();
        // A null open id is reported as "0" on both channels, while an empty string is passed
        // through unchanged.
        if (unionOpenId == null) {
            callback.invokeCallback("0");
            return "0";
        }
        callback.invokeCallback(unionOpenId);
        return unionOpenId;
    }
}
