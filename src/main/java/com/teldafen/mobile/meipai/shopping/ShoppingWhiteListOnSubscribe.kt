package com.teldafen.mobile.meipai.shopping

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 请求购物白名单（主播的美拍uid列表），并记下最新的名单
 */
internal class ShoppingWhiteListOnSubscribe(private val url: String) : SingleOnSubscribe<List<Long>> {
    override fun subscribe(emitter: SingleEmitter<List<Long>>) {
        emitter.setDisposable(
            MeipaiBasicCore.queryData<List<Long>>("requestShoppingWhiteList", url, null,
                object : TypeToken<List<Long>>() {}.type)
                .subscribe({
                    MeiPaiShoppingListCore.whiteList = it
                    emitter.onSuccess(it)
                }, { emitter.tryOnError(it) })
        )
    }
}
