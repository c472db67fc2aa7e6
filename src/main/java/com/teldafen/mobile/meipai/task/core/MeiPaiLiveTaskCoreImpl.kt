/*
 * Fetches the current anchor's task info over HTTP and exposes it as an RxJava Single for
 * ILiveTaskCore callers. queryAnchorTaskInfo first waits for the anchor uid from IChannelLinkCore.
 * It then builds the common request params plus that uid, picks the request URL through EnvUtil,
 * and wraps the callback-style string request in Single.create. The response string is parsed with
 * a shared Gson into BaseHttpResponse, which becomes either the task data or an error.
 */
package com.teldafen.mobile.meipai.task.core

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teldafen.anchortask.core.ILiveTaskCore
import com.teldafen.anchortask.dto.AnchorTaskInfo
import com.teldafen.anchortask.dto.BaseHttpResponse
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.basechannel.IChannelLinkCore
import com.yymobile.core.domain.DomainManager
import com.yymobile.core.utils.CommonParamUtil
import com.yymobile.core.utils.EnvUtil
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe

/**
 * 直播间任务 Core 实现
 */
@DartsRegister(dependent = ILiveTaskCore::class)
class MeiPaiLiveTaskCoreImpl : ILiveTaskCore {

    companion object {
        private const val TAG = "MeiPaiLiveTaskCoreImpl"
        private val gson = Gson()
    }

    override fun queryAnchorTaskInfo(): Single<AnchorTaskInfo> {
        // flatMap makes the request depend on the uid, so nothing is sent until the uid Single
        // succeeds, and an error from it propagates unchanged.
        return CoreFactory.getCore(IChannelLinkCore::class.java).getCurrentAnchorUid().flatMap { anchorUid ->
            val params = CommonParamUtil.fillCommonParam().apply {
                put("anchorUid", anchorUid.toString())
            }

            // EnvUtil.getValue chooses between the URL built on the test domain (first argument)
            // and the one built on the production domain (second); both use the same /anchor/task
            // path.
            val url = EnvUtil.getValue(
                "https://${DomainManager.getWUnionChannelTestYyCom()}/anchor/task",
                "https://${DomainManager.getWUnionChannelYyCom()}/anchor/task"
            )

            Single.create(SingleOnSubscribe<AnchorTaskInfo> { emitter ->
                RequestManager.instance().submitStringQueryRequest(
                    url,
                    params,
                    ResponseListener<String> { str ->
                        val type = object : TypeToken<BaseHttpResponse<AnchorTaskInfo>>() {}.type
                        // The anonymous TypeToken keeps the generic AnchorTaskInfo argument, which
                        // a plain class literal would lose to type erasure.
                        val response = gson.fromJson<BaseHttpResponse<AnchorTaskInfo>>(str, type)
                        if (response != null) {
                            MLog.debug(TAG, "queryAnchorTaskInfo response = %s", response)
                            // Only code 0 with non-null data counts as success; for example, code
                            // 0 with null data still fails with an IllegalStateException that
                            // carries the code and message.
                            if (response.code == 0 && response.data != null) {
                                emitter.onSuccess(response.data!!)
                            } else {
                                MLog.error(TAG, "queryAnchorTaskInfo error, code=${response.code}, message=${response.message}")
                                emitter.onError(IllegalStateException("queryAnchorTaskInfo error, code=${response.code}, message=${response.message}"))
                            }
                        } else {
                            // Gson returns null for an empty body, so that case gets its own error
                            // instead of a null check further on.
                            emitter.onError(IllegalStateException("queryAnchorTaskInfo empty response"))
                        }
                    },
                    ResponseErrorListener { error ->
                        emitter.onError(error)
                    },
                    false
                )
            })
        }
    }

}
