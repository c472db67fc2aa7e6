package com.teldafen.mobile.meipai.blacklist

import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import com.yy.mobile.http.RequestParam
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 查询拉黑状态，data 为 1 表示已在黑名单中
 */
internal class QueryBlackStatusSingle(private val param: RequestParam) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        emitter.setDisposable(
            MeipaiBasicCore.queryData<Int>("queryBlackStatus", MeipaiBlackListCore.blackStatusUrl, param, Int::class.java)
                .subscribe({ emitter.onSuccess(it == 1) }, { emitter.tryOnError(it) })
        )
    }
}
