/*
 * A single JavaScript method, data.getThirdToken, fetches the union token from LoginUtil and hands
 * it to the page callback. The reply is asynchronous and comes when the token stream emits.
 */
package com.teldafen.mobile.meipai.js;

import android.annotation.SuppressLint;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import io.reactivex.functions.Consumer;

/**
 * <p>获取登录用户的美拍的token
 */
public class MpToken {
    @SuppressLint("CheckResult")
    @JsMethod(methodName = "getThirdToken",description = "获取美拍第三方的token", module = "data")
    public void invoke(@Param(type = ParamType.JS_CALLBACK) final IApiModule.IJSCallback callback) {
        LoginUtil.getUnionToken().subscribe(new Consumer<String>() {
            @Override
            public void accept(String token) throws Exception {
                callback.invokeCallback(token);
            }
        }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On any error the page gets an empty string instead of no answer, so JS
                        // has to treat an empty value as a missing token.
                        callback.invokeCallback("");
                    }
                }
        );
    }
}
