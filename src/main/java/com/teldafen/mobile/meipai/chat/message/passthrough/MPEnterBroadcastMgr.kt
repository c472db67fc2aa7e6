/*
 * A thin layer over the ent core. Sending puts the business string into the extInfo of a
 * PMPEnterBroadcastReq, and receiving registers for MPEnterBroadcastRspData broadcasts, which
 * EnterBroadcastSource subscribes to.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable

/**
 * 入场透传：把自己的入场信息发给频道内的人，并收听别人的入场。
 */
object MPEnterBroadcastMgr {
    /** A null payload is sent as an empty biz. */
    fun sendBroadcast(biz: String?) {
        ICoreManagerBase.getEntCore().send(MPChatProtocol.PMPEnterBroadcastReq().apply { extInfo.biz = biz ?: "" })
    }

    fun receiveBroadcast(): Flowable<MPEnterBroadcastRspData> =
        ICoreManagerBase.getEntCore().registerBroadcast(MPEnterBroadcastRspData::class.java)
}
