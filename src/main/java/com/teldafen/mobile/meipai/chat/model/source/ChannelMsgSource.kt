/*
 * Bridges the host's appendChannelMsg RxBus event into this source. onEventBind subscribes and
 * hands each message, on the main thread, to appendChannelMessage, and onEventUnBind disposes that
 * subscription.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IChannelLinkClient_appendChannelMsg_EventArgs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 宿主公屏追加的消息（公告、自己发出的消息、送礼消息等 sendToSelf 的内容）。
 */
class ChannelMsgSource : PublicChatSource() {
    private var disposable: Disposable? = null

    override fun onEventBind() {
        disposable = RxBus.getDefault().register(IChannelLinkClient_appendChannelMsg_EventArgs::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { appendChannelMessage(it.message) }
    }

    override fun onEventUnBind() {
        disposable?.dispose()
    }
}
