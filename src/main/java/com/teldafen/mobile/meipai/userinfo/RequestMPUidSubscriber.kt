package com.teldafen.mobile.meipai.userinfo

import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 按uid查询主播信息（含美拍uid）
 */
internal class RequestMPUidSubscriber(private val uid: Long) : SingleOnSubscribe<MPChatUserInfo> {
    override fun subscribe(emitter: SingleEmitter<MPChatUserInfo>) {
        val param = RequestParam().apply { put("uid", uid.toString()) }
        emitter.setDisposable(
            MeipaiBasicCore.queryData<MPChatUserInfo>("requestMPUid", MeiPaiUserInfoCore.USER_INFO_REQUEST_URL,
                param, MPChatUserInfo::class.java)
                .subscribe({ emitter.onSuccess(it.also { info -> info.uid = uid }) }, { emitter.tryOnError(it) })
        )
    }
}
