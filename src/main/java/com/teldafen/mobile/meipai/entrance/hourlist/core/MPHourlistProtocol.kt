/*
 * Defines the hour list messages under main id MSG_MAX. The request packs uid, channel id and
 * version; the answer reads a code and then a string map; the rank broadcast reads only the map;
 * the switch broadcast reads one number. The answer and the rank broadcast share readNumbers, so
 * both expose their values as nullable Ints by name.
 */
package com.teldafen.mobile.meipai.entrance.hourlist.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * The anchor's hour-list rank: (3121, 1) asks, (3121, 2) answers, (3121, 3) broadcasts the rank and
 * (3121, 4) the entrance switch.
 */
object MPHourlistProtocol {
    val MSG_MAX = Uint32(3121)

    /** uid, channelId, version. */
    class PAnchorRankReqMob : EntProtocolAdapter(MSG_MAX, Uint32(1)) {
        var uid = Uint32(0)
        var channelId = Uint32(0)
        var version = ""

        override fun toString(bs: ByteString) {
            // Fields go out in this order: uid, channelId, version.
            bs.bytes = Pack().push(uid).push(channelId).push(version).toBytes()
        }

        override fun toString() = "PAnchorRankReqMob(uid=$uid, channelId=$channelId, version=$version)"
    }

    /** code (0 success), then the numbers by name ("rank", "show", "rankSwitch"). */
    class PAnchorRankRspMob : EntProtocolAdapter(MSG_MAX, Uint32(2)) {
        var code = 0
        var data: Map<String, Int?> = emptyMap()

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            code = unpack.popUint32().toInt()
            data = readNumbers(unpack)
        }

        override fun toString() = "PAnchorRankRspMob(code=$code, data=$data)"
    }

    /** The numbers by name, as in the answer. */
    class PAnchorRankBC : EntProtocolAdapter(MSG_MAX, Uint32(3)) {
        var data: Map<String, Int?> = emptyMap()

        fun unString(bs: ByteString) {
            data = readNumbers(Unpack(bs.bytes))
        }

        override fun toString() = "PAnchorRankBC(data=$data)"
    }

    /** show 1 when the hour list entrance is switched on. */
    class PAnchorRankSwitchBC : EntProtocolAdapter(MSG_MAX, Uint32(4)) {
        /**
         * Stays 0 until unString reads it.
         */
        var show = 0

        fun unString(bs: ByteString) {
            show = Unpack(bs.bytes).popUint32().toInt()
        }

        override fun toString() = "PAnchorRankSwitchBC(show=$show)"
    }

    private fun readNumbers(unpack: Unpack): Map<String, Int?> {
        val strings = HashMap<String, String>()
        UnmarshalContainer.unmarshalMapStringString(unpack, strings)
        // Each value is parsed with toIntOrNull and its key is kept: {"rank": "3", "show": "x"}
        // gives rank 3 and show null. A value outside the Int range also gives null.
        return strings.mapValues { it.value.toIntOrNull() }
    }

    fun registerProtocols() {
        // Adds all four message classes in one call, the request first.
        ProtosMapper.add(PAnchorRankReqMob::class.java, PAnchorRankRspMob::class.java,
                PAnchorRankBC::class.java, PAnchorRankSwitchBC::class.java)
    }
}
