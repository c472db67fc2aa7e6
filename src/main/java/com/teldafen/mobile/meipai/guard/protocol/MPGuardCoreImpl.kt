/*
 * Implements the guard service over HTTP. Each call builds common parameters, usually with the
 * anchor uid added, and sends them through request, which hands code, message and data to a
 * callback on the main thread. Each callback turns the answer into RxBus events or into the
 * volatile cached fields that the getters read. A successful buy triggers a new query of my guard,
 * which posts the top-guard and guard-type events again.
 */
package com.teldafen.mobile.meipai.guard.protocol

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfomation
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardBuyResultEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPGuardInfoListEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPMyGuardTypeEvent
import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.RxBus
import com.yy.mobile.http.RequestParam
import com.yy.mobile.util.log.MLog
import com.yy.udbauth.AuthSDK
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.utils.EnvUtil
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 守护的 http 接口：服务器以 {"code":0,"message":"","data":...} 作答，code 为 0 表示成功
 */
@DartsRegister(dependent = IMPGuardCore::class)
class MPGuardCoreImpl : AbstractBaseCore(), IMPGuardCore {
    companion object {
        const val TAG = "MPGuardCoreImpl"
        const val NORMAL_GUARD = "1"
        const val EXALTED_GUARD = "2"
    }

    private val gson = Gson()
    /**
     * Computed on every read, so EnvUtil chooses between the two domains each time.
     */
    private val host: String
        get() = "https://" + EnvUtil.getValue(DomainManager.getWUnionChannelTestYyCom(), DomainManager.getWUnionChannelYyCom())

    @Volatile
    private var querying = false
    @Volatile
    private var userGuardInfo: MPUserGuardInfomation? = null
    @Volatile
    private var confs: List<MPGuardConf> = emptyList()

    /** The answer's code (-1 when the request failed), message and data, on the main thread. */
    @SuppressLint("CheckResult")
    private fun request(path: String, param: RequestParam, post: Boolean, answer: (Int, String, JsonElement?) -> Unit) {
        // A missing code becomes -1, and a missing or JSON-null message becomes an empty string.
        // data is passed on as it is and may be null.
        MeipaiBasicCore.answer(path, host + path, param, post).observeOn(AndroidSchedulers.mainThread()).subscribe({ json ->
            val message = json.get("message")?.takeUnless(JsonElement::isJsonNull)?.asString ?: ""
            answer(json.get("code")?.asInt ?: -1, message, json.get("data"))
        }, {
            // The callback still runs on an error, with -1, a fixed network text and null data, so
            // every caller sees a failure code.
            MLog.error(TAG, "$path failed", it)
            answer(-1, "网络不给力，请稍后重试", null)
        })
    }

    private fun anchorParam(anchorId: Long) = CommonParamUtil.fillCommonParam().apply { put("anchorUid", anchorId.toString()) }

    override fun queryGuardInfoList(anchorId: Long, offset: Int, limit: Int) {
        val param = anchorParam(anchorId).apply {
            put("offset", offset.toString())
            put("limit", limit.toString())
        }
        request("/guard/list", param, false) { code, _, data ->
            val list: List<MPUserGuardInfo>? = if (code == 0 && data != null) gson.fromJson(data, object : TypeToken<List<MPUserGuardInfo>>() {}.type) else null
            // On success the event carries 0 and the list. A server error code is passed through,
            // and a code of 0 without usable data gives -1. Every failure carries an empty list.
            RxBus.getDefault().post(MPGuardInfoListEvent(if (list != null) 0 else if (code != 0) code else -1, list ?: emptyList()))
        }
    }

    override fun queryUserGuardInfo(anchorId: Long) {
        // Set before the request and cleared in the callback, which also runs on a network error,
        // so queryUserGuardInfoState reports whether an answer is still pending.
        querying = true
        request("/guard/userInfo", anchorParam(anchorId).apply { put("ticket", AuthSDK.getWebToken()) }, false) { code, _, data ->
            val info = if (code == 0 && data != null) gson.fromJson(data, MPUserGuardInfomation::class.java) else MPUserGuardInfomation()
            userGuardInfo = info
            querying = false
            // Both events are posted on every answer, failures included: an empty top-guard event
            // whose show is false, and a type of "" when there is no guard.
            RxBus.getDefault().post(info.topGuard ?: MPTopGuardChangeEvent())
            RxBus.getDefault().post(MPMyGuardTypeEvent(info.myGuardInfo?.type ?: ""))
        }
    }

    override fun queryUserGuardInfoState(): Boolean = querying

    override fun getUserGuardInfomation(): MPUserGuardInfomation? = userGuardInfo

    override fun getMyGuardInfo(): MPMyGuardInfo? = userGuardInfo?.myGuardInfo

    /**
     * A failed answer keeps the previous configs.
     */
    override fun queryMPGuardConf() {
        request("/guard/conf", CommonParamUtil.fillCommonParam(), false) { code, _, data ->
            if (code == 0 && data != null) {
                confs = gson.fromJson(data, object : TypeToken<List<MPGuardConf>>() {}.type)
            }
        }
    }

    override fun getNormalGuardConf(): MPGuardConf? = confs.firstOrNull { it.type == NORMAL_GUARD }

    override fun getExaltedGuardConf(): MPGuardConf? = confs.firstOrNull { it.type == EXALTED_GUARD }

    override fun buyMPGuard(type: IMPGuardCore.BuyMPGuardType, anchorId: Long, guardConf: MPGuardConf?) {
        val param = anchorParam(anchorId).apply {
            put("buyType", type.name)
            // Without a config the NORMAL_GUARD type is sent.
            put("guardType", guardConf?.type ?: NORMAL_GUARD)
            put("ticket", AuthSDK.getWebToken())
        }
        request("/guard/buy", param, true) { code, message, _ ->
            RxBus.getDefault().post(MPGuardBuyResultEvent(code, message))
            // Only a successful buy queries my guard again, which refreshes the cache and notifies
            // listeners of MPMyGuardTypeEvent.
            if (code == 0) {
                queryUserGuardInfo(anchorId)
            }
        }
    }

    override fun getGuardIcon(type: String): Int = when (type) {
        NORMAL_GUARD -> R.drawable.meipai_guard_icon_normal
        EXALTED_GUARD -> R.drawable.meipai_guard_icon_exalted
        else -> 0
    }
}
