/*
 * Each enter broadcast starts a fresh user-info lookup for the entrant's uid. When the lookup
 * returns, the line is built on the main thread with that user as the sender and then appended. If
 * the lookup fails, no line is shown.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.chat.codec.MPCMTextFactory
import com.teldafen.mobile.meipai.chat.codec.buildEnterChannel
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.passthrough.MPEnterBroadcastMgr
import io.reactivex.disposables.Disposable

/**
 * 入场广播：“某某 来了”，带入场者的等级。
 */
class EnterBroadcastSource : PublicChatSource() {
    private var disposable: Disposable? = null

    override fun onEventBind() {
        disposable = MPEnterBroadcastMgr.receiveBroadcast().subscribe {
            MPCMTextFactory.create(it.uid) { appendChannelMessage(buildEnterChannel().toChannelMessage()) }
        }
    }

    override fun onEventUnBind() {
        disposable?.dispose()
    }
}
