/*
 * Wire types for the fans-club service, all under one max type. Each request's min type is odd and
 * its answer's is the next even number. Requests share NumbersReq's layout: each number as a
 * uint32, then text, then a string map. Most answers share ResultRsp's result, msg and map,
 * reading extra fields from map entries through small getters; PAnchorFanClubInfoRsp has its own
 * layout. Each reader must pop fields in the order its writer pushes them.
 */
package com.teldafen.mobile.meipai.fansclub.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * 粉丝团协议：(MSG_MAX_FANSCLUB_MEIPAI, 各 min type)，请求和应答各自一对
 */
object MPFansclubProtocol {
    val MSG_MAX_FANSCLUB_MEIPAI = Uint32(3128)

    /**
     * Each request min type n has its answer at n + 1.
     */
    object MsgMinType {
        /** 观众查看主播粉丝团页面 */
        val USER_FANCLUB_PAGE_REQ = Uint32(1)
        val USER_FANCLUB_PAGE_RSP = Uint32(2)
        /** 主播查看自己的粉丝团及成员（分页） */
        val ANCHOR_FANCLUB_INFO_REQ = Uint32(3)
        val ANCHOR_FANCLUB_INFO_RSP = Uint32(4)
        /** 观众开通（加入）或退出粉丝团 */
        val USER_OPEN_UP_REQ = Uint32(5)
        val USER_OPEN_UP_RSP = Uint32(6)
        /** 佩戴或摘下粉丝团勋章 */
        val OPT_MEDAL_REQ = Uint32(7)
        val OPT_MEDAL_RSP = Uint32(8)
        /** 主播修改团名 */
        val CHANGE_CLUB_NAME_REQ = Uint32(9)
        val CHANGE_CLUB_NAME_RSP = Uint32(10)
        /** 用户在主播粉丝团中的概况（个人卡片） */
        val BASIC_INFO_REQ = Uint32(11)
        val BASIC_INFO_RSP = Uint32(12)
    }

    /** A request of uids and numbers, with the reserved map last. */
    open class NumbersReq(min: Uint32, vararg val numbers: Long) : EntProtocolAdapter(MSG_MAX_FANSCLUB_MEIPAI, min) {
        var text = ""
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString) {
            val pack = Pack()
            // Each Long goes out through Uint32, so every number is a 32-bit field, start and size
            // included.
            numbers.forEach { pack.push(Uint32(it)) }
            // text is always written, empty unless a subclass sets it, so every request has the
            // same layout.
            pack.push(text)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }
    }

    /** uid, anchorUid */
    class PUserFanclubPageReq(uid: Long, anchorUid: Long) : NumbersReq(MsgMinType.USER_FANCLUB_PAGE_REQ, uid, anchorUid)

    /** anchorUid, start, size */
    class PAnchorFanClubInfoReq(anchorUid: Long, start: Int, size: Int) :
        NumbersReq(MsgMinType.ANCHOR_FANCLUB_INFO_REQ, anchorUid, start.toLong(), size.toLong())

    /** anchorUid, opt: 1 开通, 2 退出 */
    class PUserOpenUpReq(anchorUid: Long, opt: Int) : NumbersReq(MsgMinType.USER_OPEN_UP_REQ, anchorUid, opt.toLong())

    /** anchorUid, opt: 1 佩戴, 0 摘下 */
    class POptMedalReq(anchorUid: Long, opt: Int) : NumbersReq(MsgMinType.OPT_MEDAL_REQ, anchorUid, opt.toLong())

    /** anchorUid, text = 新团名 */
    class PChangeClubNameReq(anchorUid: Long, name: String) : NumbersReq(MsgMinType.CHANGE_CLUB_NAME_REQ, anchorUid) {
        /**
         * Runs after NumbersReq's constructor, setting the name before toString packs it.
         */
        init {
            text = name
        }
    }

    /** uid, anchorUid */
    class PFanClubBasicInfoReq(uid: Long, anchorUid: Long) : NumbersReq(MsgMinType.BASIC_INFO_REQ, uid, anchorUid)

    /** result (0 成功), msg, then the reserved map. */
    open class ResultRsp(min: Uint32) : EntProtocolAdapter(MSG_MAX_FANSCLUB_MEIPAI, min) {
        /**
         * 0 is success; failOnResult treats any other value as failure.
         */
        var result = 0
        var msg = ""
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * Writes the same layout that unString reads.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack().push(Uint32(result)).push(msg)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        /**
         * Pops result, msg and map in that order; extendInfo is the map that every getter below
         * reads.
         */
        open fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32().toInt()
            msg = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }
    }

    /** The page as json in extendInfo["data"], read into FansClubBean. */
    class PUserFanclubPageRsp : ResultRsp(MsgMinType.USER_FANCLUB_PAGE_RSP)

    /** status, opt and the club's name and level in extendInfo ("clubName", "level"). */
    class PUserOpenUpRsp : ResultRsp(MsgMinType.USER_OPEN_UP_RSP) {
        /**
         * Computed on each access from the map; absent or non-numeric entries read as 0.
         */
        val status get() = extendInfo["status"]?.toIntOrNull() ?: 0
        val opt get() = extendInfo["opt"]?.toIntOrNull() ?: 0
    }

    /** status (1 已加入), clubName, member, level in extendInfo */
    class PFanClubBasicInfoRsp : ResultRsp(MsgMinType.BASIC_INFO_RSP) {
        /**
         * For example, extendInfo {level=3} gives number("level") 3 and number("member") 0.
         */
        fun number(key: String) = extendInfo[key]?.toIntOrNull() ?: 0
    }

    class POptMedalRsp : ResultRsp(MsgMinType.OPT_MEDAL_RSP)

    class PChangeClubNameRsp : ResultRsp(MsgMinType.CHANGE_CLUB_NAME_RSP)

    /**
     * 主播粉丝团：result, end (1 为最后一页), members, ranking, finished (今日完成任务的人数), avatar,
     * nickName, clubName, topusers (前三名头像), records (成员: uid, nickname, avatar, score, rank,
     * level), urls (detail, intimatelist, weekrank), extend (tips)
     */
    class PAnchorFanClubInfoRsp : EntProtocolAdapter(MSG_MAX_FANSCLUB_MEIPAI, MsgMinType.ANCHOR_FANCLUB_INFO_RSP) {
        /**
         * Kept as Uint32, not Int as in ResultRsp, so failOnResult does not apply to this answer.
         */
        var result = Uint32(0)
        var end = Uint32(0)
        /**
         * An Int here, converted to and from uint32 on write and read.
         */
        var members = 0
        var ranking = Uint32(0)
        var finished = Uint32(0)
        var avatar = ""
        var nickName = ""
        var clubName = ""
        var topusers: MutableList<String> = mutableListOf()
        var records: MutableList<Map<String, String>> = mutableListOf()
        var urls: MutableMap<String, String> = mutableMapOf()
        var extend: MutableMap<String, String> = mutableMapOf()

        override fun toString(bs: ByteString) {
            // Order: result, end, members, ranking, finished, avatar, nickName, clubName, then the
            // topusers count.
            val pack = Pack().push(result).push(end).push(Uint32(members)).push(ranking).push(finished)
                .push(avatar).push(nickName).push(clubName).push(Uint32(topusers.size))
            // One string per top user follows the count.
            topusers.forEach { pack.push(it) }
            // records go out as a collection of string maps, then urls and extend as plain maps.
            MarshalContainer.marshalColMapStringString(pack, records)
            MarshalContainer.marshalMapStringString(pack, urls)
            MarshalContainer.marshalMapStringString(pack, extend)
            bs.bytes = pack.toBytes()
        }

        /**
         * Pops in exactly toString's order; a shift in any field misreads every field after it.
         */
        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32()
            end = unpack.popUint32()
            // members comes in as a uint32 and is stored as an Int.
            members = unpack.popUint32().toInt()
            ranking = unpack.popUint32()
            finished = unpack.popUint32()
            avatar = unpack.popString()
            nickName = unpack.popString()
            clubName = unpack.popString()
            UnmarshalContainer.unmarshalColString(unpack, topusers)
            UnmarshalContainer.unmarshalColMapStringString(unpack, records)
            UnmarshalContainer.unmarshalMapStringString(unpack, urls)
            UnmarshalContainer.unmarshalMapStringString(unpack, extend)
        }
    }
}
