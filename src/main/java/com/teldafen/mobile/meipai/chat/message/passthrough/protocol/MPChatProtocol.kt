/*
 * Message classes for the chat channel, all under one max type and told apart by their min type.
 * Each toString(ByteString) packs its fields in a fixed order, and each unString pops them in that
 * same order, so the sending and receiving sides must agree on the field order exactly.
 */
package com.teldafen.mobile.meipai.chat.message.passthrough.protocol

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 美拍公屏协议：发言请求与应答、他人发言广播、入场透传。都在 MSG_MAX_MEIPAI_CHAT 之下，按 min type 区分。
 */
object MPChatProtocol {
    val MSG_MAX_MEIPAI_CHAT = Uint32(3141)

    object MsgMinType {
        /** 发言请求 */
        val SEND_CHAT_REQ = Uint32(1)
        /** 发言应答 */
        val SEND_CHAT_RSP = Uint32(2)
        /** 他人发言广播 */
        val CHAT_BROADCAST = Uint32(3)
        /** 入场透传请求 */
        val ENTER_BROADCAST_REQ = Uint32(4)
        /** 入场透传广播 */
        val ENTER_BROADCAST = Uint32(5)
    }

    /** 发言应答 result：0 成功，1 含敏感词，其他为失败（message 为提示文案）。 */
    const val RESULT_OK = 0
    /**
     * Any result other than these two is a failure, and the presenter then passes the reply's
     * message to the caller as the refusal text.
     */
    const val RESULT_SENSITIVE_WORD = 1

    /** 发言：content 为输入的文字，message 为拼好的公屏消息（序列化），由服务器转发给频道内其他人。 */
    class PMPSendChatReq : EntProtocolAdapter(MSG_MAX_MEIPAI_CHAT, MsgMinType.SEND_CHAT_REQ) {
        var content = ""
        var message = ""

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(content).push(message).toBytes()
        }

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            content = unpack.popString()
            message = unpack.popString()
        }
    }

    /** 一个数与一段文字：发言应答（result 与提示文案）、他人发言广播（发送者 uid 与其拼好的公屏消息）。 */
    abstract class PMPNumberText(minType: Uint32) : EntProtocolAdapter(MSG_MAX_MEIPAI_CHAT, minType) {
        /**
         * The layout is shared: a Uint32 and then a string. PMPSendChatRsp reads number as result,
         * and PMPChatBroadcast reads it as the sender uid, so both decode through the same
         * unString.
         */
        var number = Uint32(0)
        var message = ""

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(number).push(message).toBytes()
        }

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            number = unpack.popUint32()
            message = unpack.popString()
        }
    }

    class PMPSendChatRsp : PMPNumberText(MsgMinType.SEND_CHAT_RSP) {
        val result: Uint32
            get() = number
    }

    class PMPChatBroadcast : PMPNumberText(MsgMinType.CHAT_BROADCAST) {
        val uid: Uint32
            get() = number
    }

    class PMPEnterBroadcastReq : EntProtocolAdapter(MSG_MAX_MEIPAI_CHAT, MsgMinType.ENTER_BROADCAST_REQ) {
        /**
         * Only extInfo is packed, so its biz string is the whole payload.
         */
        var extInfo = MPCMBroadcastData()

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(extInfo).toBytes()
        }
    }
}
