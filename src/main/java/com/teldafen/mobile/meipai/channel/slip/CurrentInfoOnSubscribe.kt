/*
 * Emits the given channel info as its only item, or an error when it is null; it never calls
 * onComplete.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yymobile.core.channel.slipchannel.SlipChannelInfo

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class CurrentInfoOnSubscribe(private val data: SlipChannelInfo?) : ObservableOnSubscribe<SlipChannelInfo> {

    override fun subscribe(it: ObservableEmitter<SlipChannelInfo>) {

        if (data != null) {
            it.onNext(data)
        } else {
            it.onError(Exception("没有数据"))
        }
    }

}
