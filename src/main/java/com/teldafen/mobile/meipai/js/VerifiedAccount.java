/*
 * A single JavaScript method, ui.isVerifiedAccount, asks the verification API through ApiBridge
 * whether the account is real-name verified and replies synchronously.
 */
package com.teldafen.mobile.meipai.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.meipai.api.YY2MPVerifiedAction;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;

public class VerifiedAccount {
    @JsMethod(methodName = "isVerifiedAccount", description = "获取账号是否已经实名", module = "ui")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        boolean isVerifiedAccount = ApiBridge.INSTANCE.getApi(YY2MPVerifiedAction.class).isVerifiedAccount();
        MLog.info("VerifiedAccount", (isVerifiedAccount ? 1 : 0) + "", new Object[0]);
        // The boolean is sent as the text "1" or "0" rather than true or false, matching the value
        // logged just above.
        callback.invokeCallback((isVerifiedAccount ? 1 : 0) + "");
    }
}
