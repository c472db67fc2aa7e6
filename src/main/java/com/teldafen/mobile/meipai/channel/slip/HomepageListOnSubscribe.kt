package com.teldafen.mobile.meipai.channel.slip

import com.google.gson.reflect.TypeToken
import com.teldafen.mobile.meipai.subscribe.MeipaiBasicCore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 请求可滑动切换的直播列表
 */
internal object HomepageListOnSubscribe : SingleOnSubscribe<MutableList<MeipaiHomepageInfo>> {
    override fun subscribe(emitter: SingleEmitter<MutableList<MeipaiHomepageInfo>>) {
        emitter.setDisposable(
            MeipaiBasicCore.queryData<MutableList<MeipaiHomepageInfo>>("requestHomepageList",
                MeipaiSlipChannelInfoCore.slipUrl, null, object : TypeToken<MutableList<MeipaiHomepageInfo>>() {}.type)
                .subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) })
        )
    }
}
