package com.teldafen.mobile.meipai.popularity.api

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * The popularity gift ("call") of the viewer: (3124, 1) asks, (3124, 2) answers. A request with
 * giftId 0 only asks; with the gift's id it claims the gift earned by watching.
 */
object MeiPaiCallApiProtocols {
    val MSG_MAX = Uint32(3124)

    class MeiPaiCallInfoReq : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var giftId = 0

        override fun toString(bs: ByteString) {
            bs.bytes = Pack().push(Uint32.toUInt(giftId)).toBytes()
        }

        override fun toString() = "MeiPaiCallInfoReq(giftId=$giftId)"
    }

    /** result (0 success), the gift's id, how many the viewer holds, how many more can be earned today. */
    class MeiPaiCallInfoRsp : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var result = 0
        var giftId = 0
        var userGiftNum = 0
        var allowGetCount = 0

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32().toInt()
            giftId = unpack.popUint32().toInt()
            userGiftNum = unpack.popUint32().toInt()
            allowGetCount = unpack.popUint32().toInt()
        }

        override fun toString() = "MeiPaiCallInfoRsp(result=$result, giftId=$giftId, userGiftNum=$userGiftNum, allowGetCount=$allowGetCount)"
    }
}
