/*
 * Exposes a JS-callable method that parses gift parameters from JSON, copies a "detail" object
 * into a string map and posts a sendGift call to the main thread. When a callback is passed, its
 * hash-code key goes both into that map and into mCallbackMap. onReceiveGiftResult later takes the
 * key from the result's detailInfo, removes the matching callback and invokes it with the result
 * code and error message. The instance subscribes to result events from its init block, so it
 * receives them as soon as it is constructed.
 */
package com.teldafen.mobile.meipai.scenepacket

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEvent
import com.teldafen.mobile.meipai.gift.core.event.SendGiftResultEventType
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.ui.utils.js.v2.v2ApiModule.JsParam.UiJsParam
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import org.json.JSONObject

/**
 * JS API that sends a paid gift and reports the send result back to the JS callback.
 */
class MeiPaiSendGift : EventCompat {

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Pending callbacks, keyed by the callback's hash code as a string; an entry leaves only when
     * a result carrying the same key arrives.
     */
    private val mCallbackMap: MutableMap<String, IApiModule.IJSCallback> = HashMap()

    @JsMethod(
            module = "data",
            methodName = "sendMpGift",
            description = "美拍送礼"
    )
    fun invoke(@Param(type = ParamType.JSON_PARAM) jsParam: String?,
               @Param(type = ParamType.CONTEXT) context: Context?,
               @Param(type = ParamType.JS_PARAM) uiJsParam: UiJsParam?,
               @Param(type = ParamType.JS_CALLBACK) callback: IApiModule.IJSCallback?): String {
        try {
            // Any parse or lookup failure is caught below and logged, and the method still returns
            // "1".
            val jsJson = JSONObject(jsParam)
            MLog.info(TAG, "jsParam=${jsJson}")
            // Missing fields fall back to giftId 0, toUid 0 and num 1.
            val giftId = jsJson.optInt("giftId", 0)
            val toUid = jsJson.optLong("toUid", 0L)
            val num = jsJson.optInt("num", 1)

            var datail: JSONObject? = null
            if (jsJson.has("detail")) {
                datail = jsJson.optJSONObject("detail")
            }

            val extend: MutableMap<String, String> = HashMap()
            datail?.let {
                val iterator = datail.keys()
                iterator?.let {
                    while (iterator.hasNext()) {
                        val key = iterator.next()!!
                        // getString turns non-string values into text, so {"a":5} yields
                        // extend["a"] = "5".
                        val value = datail.getString(key)!!
                        extend[key] = value
                    }
                }
            }
            // 回调
            callback?.let {
                val key = callback.hashCode().toString() + ""
                // The same key is put in extend and in mCallbackMap; onReceiveGiftResult matches
                // callbacks by the callbackKey entry of the response's detailInfo.
                extend[CALLBACK_KEY] = key
                mCallbackMap[key] = callback
            }

            // Posting defers the send, so invoke returns before sendGift runs and the outcome
            // reaches JS only through the callback.
            mHandler.post(object : Runnable {
                override fun run() {
                    MLog.info(TAG, "sendGift=${giftId} toUid=${toUid}")
                    val manager: IMPGiftCore = ICoreManagerBase.getCore(IMPGiftCore::class.java) as IMPGiftCore
                    manager.sendGift(giftId, toUid, num, 1, extend)
                }
            })
        } catch (e: Exception) {
            MLog.error(TAG, "MeiPaiSendGift error ${e.message}", e)
        }

        return "1"
    }

    @BusEvent
    fun onReceiveGiftResult(event: SendGiftResultEvent) {
        MLog.debug(TAG, "onReceiveGiftResult:" + event)
        // PaidType reads paidGiftProtocolRsp; every other type reads freeGiftProtocolRsp, and a
        // null response leaves the callback in the map.
        if (event.type == SendGiftResultEventType.PaidType) {
            val data = ResultData()
            val rsp = event.paidGiftProtocolRsp
            rsp?.let {
                data.code = rsp.result.toInt()
                val msg = rsp.detailInfo.get("errmsg") ?: ""
                data.msg = msg
                val callbackKey = rsp.detailInfo.get(CALLBACK_KEY) ?: ""
                // remove both fetches and drops the entry, so each stored callback fires at most
                // once.
                val callback = mCallbackMap.remove(callbackKey)
                callback?.let {
                    // The serialized ResultData is wrapped in single quotes before being handed to
                    // invokeCallback.
                    callback.invokeCallback("'" + JsonParser.toJson(data) + "'")
                }
            }
        } else {
            val data = ResultData()
            val rsp = event.freeGiftProtocolRsp
            rsp?.let {
                data.code = rsp.result.toInt()
                val msg = rsp.detailInfo.get("errmsg") ?: ""
                data.msg = msg
                val callbackKey = rsp.detailInfo.get(CALLBACK_KEY) ?: ""
                val callback = mCallbackMap.remove(callbackKey)
                callback?.let {
                    callback.invokeCallback("'" + JsonParser.toJson(data) + "'")
                }
            }
        }

    }

    /**
     * Created on the first onEventBind and reused afterwards.
     */
    private var mMeiPaiSendGiftSniperEventBinder: EventBinder<MeiPaiSendGift>? = null

    /**
     * Builds the binder only when none exists; calling bindEvent again is harmless because the
     * binder ignores repeat binds.
     */
    override fun onEventBind() {
        mMeiPaiSendGiftSniperEventBinder?.run {
        } ?: `MeiPaiSendGift$$EventBinder`().apply {
            mMeiPaiSendGiftSniperEventBinder = this
        }
        mMeiPaiSendGiftSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        mMeiPaiSendGiftSniperEventBinder?.unBindEvent()
    }

    /**
     * Initializers run in textual order, so the binder field above is already set to null here;
     * placed before that field, its null initializer would wipe out the binder created by this
     * call.
     */
    init {
        onEventBind()
    }

    companion object {
        private const val TAG = "MeiPaiSendGift"
        /**
         * Entry name shared by the request's extend map and the response's detailInfo.
         */
        private const val CALLBACK_KEY = "callbackKey"
    }

}
