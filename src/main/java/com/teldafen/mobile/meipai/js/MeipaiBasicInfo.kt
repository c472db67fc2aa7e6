/*
 * Gives JavaScript callers the device, account and user info through JsMethod-annotated methods.
 * Each method passes its result to the JS callback, wrapped in single quotes. The synchronous ones
 * also return that same string. Token and user info come from asynchronous Rx sources, so their
 * callbacks fire later. getUserInfo invokes its callback twice: once with the union token and once
 * with a JSON user record.
 */
package com.teldafen.mobile.meipai.js

import android.annotation.SuppressLint

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.google.gson.annotations.SerializedName
import com.teldafen.mobile.meipai.api.YY2MPInfoAction
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.replugin.ApiBridge
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.TelephonyUtils
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class MeipaiBasicInfo {

    companion object {
        const val TAG = "MeipaiBasicInfo"
    }

    @JsMethod(module = "ui", methodName = "vendorDeviceid", description = "获取设备的imei")
    fun getDeviceId(@Param(type = ParamType.JS_CALLBACK) callback: IJSCallback): String {
        // Falls back to an empty string when no IMEI is available.
        var imei = BasicConfig.getInstance().let { TelephonyUtils.getImei(it.appContext) ?: "" }
        MLog.info(TAG, String.format("channelid = %s", imei))
        // The result of JsonParser.toJson is wrapped in single quotes before it goes to the
        // callback and back to the caller.
        imei = "'" + JsonParser.toJson(imei) + "'"
        callback.invokeCallback(imei)
        return imei
    }

    @SuppressLint("CheckResult")
    @JsMethod(module = "ui", methodName = "vendorChanneltoken", description = "获取账号的accesstoken")
    fun getAccessToken(
        @Param(type = ParamType.JS_CALLBACK) callback: IJSCallback
    ) {
        MLog.info(
            TAG, "vendorChanneltoken, " +
                    "isLogin = ${LoginUtil.isLogined()}, " +
                    "openId = ${LoginUtil.getUnionOpenId()}"
        )

        // On success the token is quoted without going through JsonParser. On error the exception
        // message is passed as is.
        LoginUtil.getUnionToken().subscribe(Consumer<String> {
            val token = "'$it'"
            callback.invokeCallback(token)
        }, Consumer<Throwable> {
            MLog.error(TAG, "", it)
            callback.invokeCallback(it.message)
        })
    }

    @JsMethod(module = "ui", methodName = "vendorClientid", description = "获取美拍的clientid，值由美拍侧提供")
    fun getClientId(@Param(type = ParamType.JS_CALLBACK) callback: IJSCallback): String {
        // Stays empty if the API, its info or its clientId is null.
        var clientId = ApiBridge.getApi(YY2MPInfoAction::class.java)
            ?.getMPInfo()?.clientId ?: ""
        MLog.info(TAG, String.format("channelid = %s", clientId))
        clientId = "'" + JsonParser.toJson(clientId) + "'"
        callback.invokeCallback(clientId)
        return clientId
    }

    @SuppressLint("CheckResult")
    @JsMethod(module = "data", methodName = "getUserInfo", description = "获取美拍用户信息：uid、昵称、头像")
    fun getUserInfo(@Param(type = ParamType.JS_CALLBACK) callback: IJSCallback) {
        MLog.info(
            TAG,
            "getUserInfo, ${"currentUid = ${LoginUtil.getUid()}"}"
        )
        // The token goes to the same callback first; the user record below arrives in a separate,
        // later call.
        LoginUtil.getUnionToken().subscribe(Consumer<String> {
            val message = "'$it'"
            callback.invokeCallback(message)
        }, Consumer<Throwable> {
            MLog.error(TAG, "", it)
            callback.invokeCallback(it.message)
        })

        // Fetches the user info on the io scheduler; mapping and delivery run on the main thread.
        MeiPaiUserInfoCore.requestChatUserInfo(LoginUtil.getUid())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<MPChatUserInfo, String> { userInfo ->
                JsonParser.toJson(
                    Customer(
                        LoginUtil.getUid(),
                        userInfo.nickname,
                        MeiPaiUserInfoCore.getChatPhotoUrl(
                            LoginUtil.getUid(), 0, "unionhead-0-0-1"
                        )
                    )
                )
            })
            .subscribe(Consumer<String> {
                // Quotes the JSON user record and logs it before it is delivered.
                val message = "'$it'".let { quoted ->
                    MLog.info(TAG, "quoted = $quoted")
                    quoted
                }
                // Errors on this path are only logged through RxUtils.errorConsumer, so the
                // callback gets no second call.
                callback.invokeCallback(message)
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     *
     * @param uid 用户id
     * @param nick 用户昵称
     * @param hdlogo 用户头像
     */
    data class Customer(
        @SerializedName("uid") val uid: Long,
        @SerializedName("nick") val nick: String,
        @SerializedName("hdlogo") val hdlogo: String
    )
}
