/*
 * Listens for PMPChatBroadcast from the ent core and drops those whose uid equals the logged-in
 * uid. For the rest, it decodes the serialized MPCMText on the main thread, turns it into a host
 * ChannelMessage and passes it to appendChannelMessage. The uid filter runs before the switch to
 * the main thread.
 */
package com.teldafen.mobile.meipai.chat.model.source

import com.teldafen.mobile.meipai.chat.codec.MeiPaiChannelMessageCodec
import com.teldafen.mobile.meipai.chat.codec.toChannelMessage
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 频道内他人的发言。自己的发言在发送成功时已上屏，广播回来的不再显示。
 */
class ChatBroadcastSource : PublicChatSource() {
    private var disposable: Disposable? = null

    override fun onEventBind() {
        disposable = ICoreManagerBase.getEntCore().registerBroadcast(MPChatProtocol.PMPChatBroadcast::class.java)
            .filter { it.uid.toLong() != LoginUtil.getUid() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A line that cannot be read is dropped; the stream goes on.
                runCatching { MeiPaiChannelMessageCodec.deserialize(it.message).toChannelMessage() }
                    .onSuccess { msg -> appendChannelMessage(msg) }
                    .onFailure { e -> MLog.error("ChatBroadcastSource", "bad chat line", e) }
            }
    }

    override fun onEventUnBind() {
        disposable?.dispose()
    }
}
