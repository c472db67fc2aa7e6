// Stand-in for the host's start-live lianmai signalling: an invitation, its answer, and a hang-up,
// packed as uid / result / flag / reason. The invitation the server hands on to the invited user is
// the anchor's InviteReq with the anchor's uid.
package com.yy.mobile.pluginstartlive.lianmai.inchannel

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

object LineProtocol {
    val MAX = Uint32(3150)

    class InviteReq(var uid: Long = 0) : EntProtocolAdapter(MAX, Uint32(1)) {
        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(Uint32(uid)).toBytes()
        }

        fun unString(bs: ByteString) {
            uid = Unpack(bs.bytes).popUint32().toLong()
        }
    }

    class InviteRsp(var result: Int = 0) : EntProtocolAdapter(MAX, Uint32(2)) {
        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(result).toBytes()
        }

        fun unString(bs: ByteString) {
            result = Unpack(bs.bytes).popInt()
        }
    }

    /** The invitee's answer. */
    class InviteResult(var accepted: Boolean = false) : EntProtocolAdapter(MAX, Uint32(3)) {
        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(accepted).toBytes()
        }

        fun unString(bs: ByteString) {
            accepted = Unpack(bs.bytes).popBoolean()
        }
    }

    /** A hang-up, either way: the reason is a LineCancel code. */
    class Cancel(var reason: Int = 0) : EntProtocolAdapter(MAX, Uint32(4)) {
        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(reason).toBytes()
        }

        fun unString(bs: ByteString) {
            reason = Unpack(bs.bytes).popInt()
        }
    }
}
