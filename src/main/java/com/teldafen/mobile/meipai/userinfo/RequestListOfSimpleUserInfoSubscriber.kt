package com.teldafen.mobile.meipai.userinfo

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.userinfo.entity.MPSimpleUserInfo
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 批量查询用户简单信息，uid 以逗号分隔
 */
internal class RequestListOfSimpleUserInfoSubscriber(private val uids: List<Long>) :
    SingleOnSubscribe<List<MPSimpleUserInfo>> {
    override fun subscribe(emitter: SingleEmitter<List<MPSimpleUserInfo>>) {
        val param = RequestParam().apply { put("uids", uids.joinToString(",")) }
        emitter.setDisposable(
            MeipaiBasicCore.queryData<List<MPSimpleUserInfo>>("requestListOfSimpleUserInfo",
                MeiPaiUserInfoCore.LIST_USER_INFO_REQUEST_URL, param,
                object : TypeToken<List<MPSimpleUserInfo>>() {}.type)
                .subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        )
    }
}
