/*
 * Declares the three diamond count messages, all under main id MSG_MAX and told apart by sub id.
 * The request writes its fields in a fixed order, and each answer or broadcast reads its fields
 * back in the order the sender packed them. registerProtocols hands all three classes to
 * ProtosMapper.
 */
package com.teldafen.mobile.meipai.entrance.fanlist.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/** The anchor's diamond count: (3120, 1) asks, (3120, 2) answers, (3120, 3) broadcasts a change. */
object MPFanlistProtocol {
    val MSG_MAX = Uint32(3120)

    /** uid, liveId, version. */
    class PDiamondCountReqMob : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var uid = Uint32(0)
        var liveId = ""
        var version = ""

        // The order matters: uid as a 32-bit number, then liveId, then version.
        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(uid).push(liveId).push(version).toBytes()
        }

        override fun toString() = "PDiamondCountReqMob(uid=$uid, liveId=$liveId, version=$version)"
    }

    /** code (0 success), the diamond count, the fan list's page. */
    class PDiamondCountRspMob : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var code = 0
        var score = 0L
        var url = ""

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            code = unpack.popUint32().toInt()
            // The count is read as 32 bits and widened to Long.
            score = unpack.popUint32().toLong()
            url = unpack.popString()
        }

        override fun toString() = "PDiamondCountRspMob(code=$code, score=$score, url=$url)"
    }

    /** code (0 valid), the new diamond count. */
    class PDiamonCountBC : EntProtocolAdapter(MSG_MAX, Uint32(3)) {
        var code = 0
        var count = 0L

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            code = unpack.popUint32().toInt()
            // Same order as the answer's first two fields, with no url after them.
            count = unpack.popUint32().toLong()
        }

        override fun toString() = "PDiamonCountBC(code=$code, count=$count)"
    }

    fun registerProtocols() {
        ProtosMapper.add(PDiamondCountReqMob::class.java, PDiamondCountRspMob::class.java, PDiamonCountBC::class.java)
    }
}
