/*
 * Defines the meet-PK wire messages as small classes over one template. PkMessage.toString packs a
 * message by calling the subclass's marshall hook and then appending extendInfo; unString runs the
 * mirror unmarshall hook before reading the map. Subclasses override only the hooks for their own
 * fields. Messages that share a body reuse one class through a package-private constructor that
 * takes a different min type, as invite again, answer again, search answer and the two result-only
 * answers do. registerProtocols lists every concrete class with ProtosMapper.
 */
package com.teldafen.mobile.meipai.pk.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美拍相遇pk协议。Every message is (MSG_MAX_MEIPAI_PK, a min type below); its body is its own fields
 * in declaration order followed by the extendInfo map, and unString reads the same order back.
 */
public class MeiPaiPkProtocols {

    /**
     * Every class here passes this same max type up to EntProtocolAdapter, so only the min type
     * tells the messages apart.
     */
    public static final Uint32 MSG_MAX_MEIPAI_PK = new Uint32(3140);

    /**
     * Each min type is used by exactly one class. From 9 upward, requests take odd numbers and
     * their answers take the next even one; for example, the friend list request 11 pairs with
     * answer 12.
     */
    public static class MsgMinType {
        public static final Uint32 PK_LOAD_REQ = new Uint32(1);
        /** pk状态通知: the answer to every state request, and the broadcast. */
        public static final Uint32 PK_NOTIFY = new Uint32(2);
        public static final Uint32 PK_GO_REQ = new Uint32(3);
        public static final Uint32 PK_QUIT_REQ = new Uint32(4);
        public static final Uint32 PK_INVITE_REQ = new Uint32(5);
        public static final Uint32 PK_ANSWER_INVITE_REQ = new Uint32(6);
        public static final Uint32 PK_INVITE_AGAIN_REQ = new Uint32(7);
        public static final Uint32 PK_ANSWER_INVITE_AGAIN_REQ = new Uint32(8);
        public static final Uint32 PK_STOP_REQ = new Uint32(9);
        public static final Uint32 PK_STOP_RSP = new Uint32(10);
        public static final Uint32 PK_FRIEND_REQ = new Uint32(11);
        public static final Uint32 PK_FRIEND_RSP = new Uint32(12);
        public static final Uint32 PK_SEARCH_FRIEND_REQ = new Uint32(13);
        public static final Uint32 PK_SEARCH_FRIEND_RSP = new Uint32(14);
        public static final Uint32 PK_FRI_SWITCH_REQ = new Uint32(15);
        public static final Uint32 PK_FRI_SWITCH_RSP = new Uint32(16);
        public static final Uint32 PK_FRIEND_CONFIG_REQ = new Uint32(17);
        public static final Uint32 PK_FRIEND_CONFIG_RSP = new Uint32(18);
    }

    /** A pk message: its fields, then extendInfo. */
    public abstract static class PkMessage extends EntProtocolAdapter {
        /**
         * Starts empty and is written after the subclass's own fields in every message, so even a
         * message with no fields of its own carries at least this map.
         */
        public Map<String, String> extendInfo = new HashMap<>();

        /**
         * Package-private, so only classes in this package choose the min type; the max type is
         * always MSG_MAX_MEIPAI_PK.
         */
        PkMessage(Uint32 minType) {
            super(MSG_MAX_MEIPAI_PK, minType);
        }

        /**
         * Empty default hooks. The load, go, quit and config request messages keep them, so their
         * bodies hold only extendInfo.
         */
        void marshall(Pack pack) {
        }

        void unmarshall(Unpack unpack) {
        }

        /**
         * The order of these two steps, subclass fields first and extendInfo last, is the wire
         * format. Reordering them would make unString and the peer read the map's bytes as fields.
         */
        @Override
        public void toString(ByteString bs) {
            Pack pack = new Pack();
            marshall(pack);
            MarshalContainer.marshalMapStringString(pack, extendInfo);
            bs.setBytes(pack.toBytes());
        }

        /**
         * Mirrors toString step for step. If a subclass's unmarshall pops a different count or
         * different types than its marshall pushes, the map and every later field are read from
         * the wrong offset.
         */
        public void unString(ByteString bs) {
            Unpack unpack = new Unpack(bs.getBytes());
            unmarshall(unpack);
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo);
        }

        @Override
        public String toString() {
            // Logs only the class name and the map; PMeipaiPKNotify overrides this to show its
            // state fields as well.
            return getClass().getSimpleName() + "{extendInfo=" + extendInfo + "}";
        }
    }

    /** 请求pk状态 */
    public static class PMeipaiPKLoad extends PkMessage {
        public PMeipaiPKLoad() {
            super(MsgMinType.PK_LOAD_REQ);
        }
    }

    /** 进入随机匹配 */
    public static class PMeipaiPKGo extends PkMessage {
        public PMeipaiPKGo() {
            super(MsgMinType.PK_GO_REQ);
        }
    }

    /** 退出随机匹配 */
    public static class PMeipaiPKQuit extends PkMessage {
        public PMeipaiPKQuit() {
            super(MsgMinType.PK_QUIT_REQ);
        }
    }

    /** 邀请好友pk */
    public static class PMeipaiPKInvite extends PkMessage {
        /**
         * Held as Uint32 like every id in these messages, and stays 0 unless the caller sets it.
         */
        public Uint32 tuid = new Uint32(0);

        public PMeipaiPKInvite() {
            this(MsgMinType.PK_INVITE_REQ);
        }

        /**
         * Lets PMeiPaiPKInviteAgain send this same single-field body under min type 7.
         */
        PMeipaiPKInvite(Uint32 minType) {
            super(minType);
        }

        @Override
        void marshall(Pack pack) {
            pack.push(tuid);
        }

        @Override
        void unmarshall(Unpack unpack) {
            tuid = unpack.popUint32();
        }
    }

    /** 再来一局 */
    public static class PMeiPaiPKInviteAgain extends PMeipaiPKInvite {
        /**
         * Same body as an invite, carrying only tuid, so marshall and unmarshall are inherited
         * unchanged.
         */
        public PMeiPaiPKInviteAgain() {
            super(MsgMinType.PK_INVITE_AGAIN_REQ);
        }
    }

    /** 接受(1)或拒绝(2)邀请 */
    public static class PMeipaiPKAnswerInvite extends PkMessage {
        public Uint32 uid = new Uint32(0);
        public Uint32 acptResult = new Uint32(0);

        public PMeipaiPKAnswerInvite() {
            this(MsgMinType.PK_ANSWER_INVITE_REQ);
        }

        /**
         * Lets PMeipaiPKAnswerInviteAgain reuse the uid and acptResult body under min type 8.
         */
        PMeipaiPKAnswerInvite(Uint32 minType) {
            super(minType);
        }

        @Override
        void marshall(Pack pack) {
            // uid is pushed before acptResult, and unmarshall pops them in that order; for
            // example, accepting an invite from uid 5 writes 5 and then 1.
            pack.push(uid).push(acptResult);
        }

        @Override
        void unmarshall(Unpack unpack) {
            uid = unpack.popUint32();
            acptResult = unpack.popUint32();
        }
    }

    /** 接受或拒绝再来一局 */
    public static class PMeipaiPKAnswerInviteAgain extends PMeipaiPKAnswerInvite {
        public PMeipaiPKAnswerInviteAgain() {
            super(MsgMinType.PK_ANSWER_INVITE_AGAIN_REQ);
        }
    }

    /** pk状态: the answer to the state requests and the broadcast. */
    public static class PMeipaiPKNotify extends PkMessage {
        /**
         * These fields are marshalled in declaration order. The luid-to-lsubcid run and the
         * ruid-to-rsubcid run have the same six field types in the same order.
         */
        public Uint32 result = new Uint32(0);
        public String errDesc = "";
        public Uint32 state = new Uint32(0);
        public Uint32 type = new Uint32(0);
        public Uint32 now = new Uint32(0);
        public Uint32 ppDuration = new Uint32(0);
        public Uint32 pkDuration = new Uint32(0);
        public Uint32 pnDuration = new Uint32(0);
        public Uint32 ltime = new Uint32(0);
        public Uint32 luid = new Uint32(0);
        public String lnick = "";
        public String lheadurl = "";
        public Uint32 lnum = new Uint32(0);
        public Uint32 ltopcid = new Uint32(0);
        public Uint32 lsubcid = new Uint32(0);
        public Uint32 ruid = new Uint32(0);
        public String rnick = "";
        public String rheadUrl = "";
        public Uint32 rnum = new Uint32(0);
        public Uint32 rtopcid = new Uint32(0);
        public Uint32 rsubcid = new Uint32(0);

        public PMeipaiPKNotify() {
            super(MsgMinType.PK_NOTIFY);
        }

        @Override
        void marshall(Pack pack) {
            // Twenty-one fields: the nine leading ones, then the two runs of six. unmarshall below
            // pops the same twenty-one, matching each push to popUint32 or popString by type.
            pack.push(result).push(errDesc).push(state).push(type).push(now).push(ppDuration).push(pkDuration)
                    .push(pnDuration).push(ltime)
                    .push(luid).push(lnick).push(lheadurl).push(lnum).push(ltopcid).push(lsubcid)
                    .push(ruid).push(rnick).push(rheadUrl).push(rnum).push(rtopcid).push(rsubcid);
        }

        @Override
        void unmarshall(Unpack unpack) {
            // Each pop must match the push at the same position in marshall, because a string read
            // where a Uint32 was written misreads everything after it.
            result = unpack.popUint32();
            errDesc = unpack.popString();
            state = unpack.popUint32();
            type = unpack.popUint32();
            now = unpack.popUint32();
            ppDuration = unpack.popUint32();
            pkDuration = unpack.popUint32();
            pnDuration = unpack.popUint32();
            ltime = unpack.popUint32();
            luid = unpack.popUint32();
            lnick = unpack.popString();
            lheadurl = unpack.popString();
            lnum = unpack.popUint32();
            ltopcid = unpack.popUint32();
            lsubcid = unpack.popUint32();
            ruid = unpack.popUint32();
            rnick = unpack.popString();
            rheadUrl = unpack.popString();
            rnum = unpack.popUint32();
            rtopcid = unpack.popUint32();
            rsubcid = unpack.popUint32();
        }

        @Override
        public String toString() {
            // The durations, nicknames, head URLs and the topcid and subcid fields are left out of
            // this log line.
            return "PMeipaiPKNotify{result=" + result + ", state=" + state + ", type=" + type + ", now=" + now
                    + ", ltime=" + ltime + ", luid=" + luid + ", lnum=" + lnum + ", ruid=" + ruid + ", rnum=" + rnum
                    + ", errDesc=" + errDesc + ", extendInfo=" + extendInfo + "}";
        }
    }

    /** 查询(0)或执行(1)提前结束pk */
    public static class PMeipaiPKstopPkReq extends PkMessage {
        public Uint32 type = new Uint32(0);

        public PMeipaiPKstopPkReq() {
            super(MsgMinType.PK_STOP_REQ);
        }

        @Override
        void marshall(Pack pack) {
            // Only type is sent, with extendInfo after it.
            pack.push(type);
        }

        @Override
        void unmarshall(Unpack unpack) {
            type = unpack.popUint32();
        }
    }

    public static class PMeipaiPKstopPkRsp extends PkMessage {
        public Uint32 result = new Uint32(0);
        public Uint32 lefttimes = new Uint32(0);

        public PMeipaiPKstopPkRsp() {
            super(MsgMinType.PK_STOP_RSP);
        }

        @Override
        void marshall(Pack pack) {
            // result goes before lefttimes, and unmarshall reads them back in that order.
            pack.push(result).push(lefttimes);
        }

        @Override
        void unmarshall(Unpack unpack) {
            result = unpack.popUint32();
            lefttimes = unpack.popUint32();
        }
    }

    /** 好友(1)或推荐(2)列表 */
    public static class PMeipaiPKFriendReq extends PkMessage {
        public Uint32 type = new Uint32(0);
        public Uint32 page = new Uint32(0);
        public Uint32 size = new Uint32(0);

        public PMeipaiPKFriendReq() {
            super(MsgMinType.PK_FRIEND_REQ);
        }

        @Override
        void marshall(Pack pack) {
            // type, page and size go out exactly as set, with no range check here; all three
            // default to 0.
            pack.push(type).push(page).push(size);
        }

        @Override
        void unmarshall(Unpack unpack) {
            type = unpack.popUint32();
            page = unpack.popUint32();
            size = unpack.popUint32();
        }
    }

    /** A list answer: result, then one string map per anchor (uid, name, head_url, gender, status). */
    public static class PMeipaiPKFriendRsp extends PkMessage {
        public Uint32 result = new Uint32(0);
        public List<Map<String, String>> dataset = new ArrayList<>();

        public PMeipaiPKFriendRsp() {
            this(MsgMinType.PK_FRIEND_RSP);
        }

        /**
         * Lets PMeipaiPKSearchFriendRsp reuse the result-plus-list body under min type 14.
         */
        PMeipaiPKFriendRsp(Uint32 minType) {
            super(minType);
        }

        @Override
        void marshall(Pack pack) {
            // result comes before the list, and unmarshall reads both in that order before
            // extendInfo.
            pack.push(result);
            MarshalContainer.marshalColMapStringString(pack, dataset);
        }

        @Override
        void unmarshall(Unpack unpack) {
            result = unpack.popUint32();
            UnmarshalContainer.unmarshalColMapStringString(unpack, dataset);
        }
    }

    /** 搜索好友 */
    public static class PMeipaiPKSearchFriendReq extends PkMessage {
        /**
         * The search text, sent unchanged; it is empty by default.
         */
        public String content = "";

        public PMeipaiPKSearchFriendReq() {
            super(MsgMinType.PK_SEARCH_FRIEND_REQ);
        }

        @Override
        void marshall(Pack pack) {
            pack.push(content);
        }

        @Override
        void unmarshall(Unpack unpack) {
            content = unpack.popString();
        }
    }

    /**
     * Decoded exactly like a friend list answer, so search results and list pages have the same
     * shape.
     */
    public static class PMeipaiPKSearchFriendRsp extends PMeipaiPKFriendRsp {
        public PMeipaiPKSearchFriendRsp() {
            super(MsgMinType.PK_SEARCH_FRIEND_RSP);
        }
    }

    /** 设置被邀请开关: mStype which switch, mOptype the operation, extendInfo e.g. temporal */
    public static class PMeipaiPKFriPKSwitchReq extends PkMessage {
        public Uint32 mStype = new Uint32(0);
        public Uint32 mOptype = new Uint32(0);

        public PMeipaiPKFriPKSwitchReq() {
            super(MsgMinType.PK_FRI_SWITCH_REQ);
        }

        @Override
        void marshall(Pack pack) {
            // mStype goes before mOptype, and unmarshall reads them back in that order.
            pack.push(mStype).push(mOptype);
        }

        @Override
        void unmarshall(Unpack unpack) {
            mStype = unpack.popUint32();
            mOptype = unpack.popUint32();
        }
    }

    /** An answer of a result code and extendInfo. */
    public static class PkResultMessage extends PkMessage {
        /**
         * The only field of the switch and config answers, so both decode as this code followed by
         * extendInfo.
         */
        public Uint32 result = new Uint32(0);

        PkResultMessage(Uint32 minType) {
            super(minType);
        }

        @Override
        void marshall(Pack pack) {
            pack.push(result);
        }

        @Override
        void unmarshall(Unpack unpack) {
            result = unpack.popUint32();
        }
    }

    public static class PMeipaiPKFriPKSwitchRsp extends PkResultMessage {
        public PMeipaiPKFriPKSwitchRsp() {
            super(MsgMinType.PK_FRI_SWITCH_RSP);
        }
    }

    /** 请求开关配置 */
    public static class PMeiPaiPKGetFriendConfigReq extends PkMessage {
        /**
         * Has no field of its own. Its only payload is extendInfo, which
         * IMeiPaiPkCore.reqPKGetFriendConfigReq takes as its single argument.
         */
        public PMeiPaiPKGetFriendConfigReq() {
            super(MsgMinType.PK_FRIEND_CONFIG_REQ);
        }
    }

    public static class PMeiPaiPKGetFriendConfigRsp extends PkResultMessage {
        public PMeiPaiPKGetFriendConfigRsp() {
            super(MsgMinType.PK_FRIEND_CONFIG_RSP);
        }
    }

    /**
     * Lists the eighteen concrete classes, one per min type; the base classes PkMessage and
     * PkResultMessage are not registered.
     */
    public static void registerProtocols() {
        ProtosMapper.add(PMeipaiPKLoad.class, PMeipaiPKGo.class, PMeipaiPKQuit.class, PMeipaiPKInvite.class,
                PMeiPaiPKInviteAgain.class, PMeipaiPKAnswerInvite.class, PMeipaiPKAnswerInviteAgain.class,
                PMeipaiPKNotify.class, PMeipaiPKstopPkReq.class, PMeipaiPKstopPkRsp.class, PMeipaiPKFriendReq.class,
                PMeipaiPKFriendRsp.class, PMeipaiPKSearchFriendReq.class, PMeipaiPKSearchFriendRsp.class,
                PMeipaiPKFriPKSwitchReq.class, PMeipaiPKFriPKSwitchRsp.class, PMeiPaiPKGetFriendConfigReq.class,
                PMeiPaiPKGetFriendConfigRsp.class);
    }
}
