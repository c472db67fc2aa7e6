/*
 * Wire form of an enter broadcast. toString packs the five fields and unString reads them back in
 * the same fixed order, so any new field must go at the same position in both.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough

import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPCMBroadcastData
import com.teldafen.mobile.meipai.chat.message.passthrough.protocol.MPChatProtocol
import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 入场透传广播：uid、昵称、所在频道(aid)、是否 iOS 端(1 是)，extInfo 为入场者带的业务数据。
 */
class MPEnterBroadcastRspData : EntProtocolAdapter(MPChatProtocol.MSG_MAX_MEIPAI_CHAT, MPChatProtocol.MsgMinType.ENTER_BROADCAST) {
    var uid = 0L
    var nick = ""
    var aid = 0L
    var isIOS = 0
    var extInfo: MPCMBroadcastData? = null

    override fun toString(bs: ByteString) {
        // A null extInfo is packed as an empty MPCMBroadcastData, so the packed layout always ends
        // with a biz string.
        bs.bytes = Pack().push(Uint32.toUInt(uid)).push(nick).push(Uint32.toUInt(aid)).push(isIOS)
            .push(extInfo ?: MPCMBroadcastData()).toBytes()
    }

    fun unString(bs: ByteString) {
        val unpack = Unpack(bs.bytes)
        uid = unpack.popUint32().toLong()
        nick = unpack.popString()
        aid = unpack.popUint32().toLong()
        isIOS = unpack.popInt()
        // After unString, extInfo is never null.
        extInfo = MPCMBroadcastData().apply { unmarshall(unpack) }
    }

    override fun toString(): String = "MPEnterBroadcastRspData(uid=$uid, nick=$nick, aid=$aid, isIOS=$isIOS, extInfo=$extInfo)"
}
