/*
 * Defines the binary messages exchanged for gifts: paid and free (package) gift sending, prop
 * queries, gift config, bullet-screen status, gesture-gift tokens, color-egg task info and the
 * gift broadcasts. Every message class except the two Single entry types extends
 * EntProtocolAdapter, using the shared max id MSG_MAX_MOBILE_PRESENT_MEIPAI plus its own
 * MsgMinType id. Messages that are sent push their fields into a Pack in toString(ByteString) and
 * store the bytes in bs.bytes. Messages that are received pop the same fields, in the same order,
 * from an Unpack in unString. The merge broadcasts carry lists of Marshallable entries, and
 * registerProtocols passes every message class to ProtosMapper.
 */
package com.teldafen.mobile.meipai.gift.core

import com.yy.mobile.yyprotocol.core.ByteString
import com.yy.mobile.yyprotocol.core.MarshalContainer
import com.yy.mobile.yyprotocol.core.Marshallable
import com.yy.mobile.yyprotocol.core.Pack
import com.yy.mobile.yyprotocol.core.Uint16
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.mobile.yyprotocol.core.UnmarshalContainer
import com.yy.mobile.yyprotocol.core.Unpack
import com.yymobile.core.ent.ProtosMapper
import com.yymobile.core.ent.protos.EntProtocolAdapter

/**
 * Holds only constants, nested message classes and one registration function; no mutable state is
 * shared between messages, and each message object carries its own fields.
 */
object MPGiftProtocol {

    /**
     * Every message class below passes this same value as its first EntProtocolAdapter argument,
     * so messages here differ only by the second, MsgMinType, value; for example the send-gift
     * request is the pair 3101 and 3, and its response is 3101 and 4.
     */
    object MsgMaxType {
        /**
         * yym Android定义的消息最大值，实际的消息由它增加
         */
        val MSG_MAX_MOBILE_PRESENT_MEIPAI = Uint32(3101)
    }

    /**
     * 礼物常量
     */
    object MsgMinType {
        /** 请求送礼 */
        val GIFT_SENDGIFT_REQ_MEIPAI = Uint32(3)
        /** 送礼响应 */
        val GIFT_SENDGIFT_RSP_MEIPAI = Uint32(4)

        /** 免费道具查询 请求*/
        val GIFT_QUERYPACKAGE_REQ_MEIPAI = Uint32(15)
        /** 免费道具查询 回应*/
        val GIFT_QUERYPACKAGE_RSP_MEIPAI = Uint32(16)
        /** 请求送免费道具**/
        val GIFT_SENDPACKAGEGIFT_REQ_MEIPAI = Uint32(17)
        /** 请求送免费道具回应**/
        val GIFT_SENDPACKAGEGIFT_RSP_MEIPAI = Uint32(18)

        /** 请求礼物配置*/
        val GIFT_CONFIG_REQ_MEIPAI = Uint32(41)
        /** 请求礼物配置应答*/
        val GIFT_CONFIG_RSP_MEIPAI = Uint32(42)

        /** 付费礼物批量 通知*/
        val PAID_GIFT_BROADCASTMERGE = Uint32(7)
        /** 浮层特效通知*/
        val MOB_BC_COMBO_FLOAT_EFFECTS = Uint32(8)
        /** 免费道具通知*/
        val MOB_FREE_PROPS_BROADCAST_MERGE = Uint32(19)
        //************************美拍新加协议********************************//
        /** 美拍弹幕是否开启状态（发送方是否可以发弹幕）查询请求 */
        val MEIPAI_BULLETSCREEN_STATUS_REQ = Uint32(47)
        /** 美拍弹幕是否开启状态（发送方是否可以发弹幕）查询应答 */
        val MEIPAI_BULLETSCREEN_STATUS_RSP = Uint32(48)
        /** 美拍手势礼物 请求房间生成token */
        val MEIPAI_GESTUREGIFT_TOKEN_REQ = Uint32(49)
        /** 美拍手势礼物 应答房间生成token */
        val MEIPAI_GESTUREGIFT_TOKEN_RSP = Uint32(50)
        /**
         * 美拍送礼彩蛋大师课初始化请求拉取信息包
         */
        val MEIPAI_GIFT_COLOR_EGG_INFO_REQ = Uint32(51)
        /**
         * 美拍送礼彩蛋大师课初始化响应拉取信息包
         */
        val MEIPAI_GIFT_COLOR_EGG_INFO_RSP = Uint32(52)
        /**
         * 美拍送礼彩蛋大师课广播
         */
        val MEIPAI_GIFT_COLOR_EGG_BROADCAST = Uint32(53)
    }

    //******************************　美拍新加协议　********************************//
    /**
     * 美拍弹幕是否开启状态（发送方是否可以发弹幕）查询请求
     * req：美拍qq号，yy号，其他扩展。
     */
    class PMeiPaiBulletScreenStatusReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_BULLETSCREEN_STATUS_REQ) {

        //预留字段
        var extendInfo: MutableMap<String, String> = mutableMapOf()

        /**
         * The request body is extendInfo alone, written by marshalMapStringString into a fresh
         * Pack whose bytes replace bs.bytes; if nothing was put into extendInfo, the body holds
         * just an empty map.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        /**
         * Debug text only; the bytes sent come from the toString(ByteString) overload above, so
         * editing this string does not change the wire form.
         */
        override fun toString(): String {
            return "PMeiPaiBulletScreenStatusReq{, extendInfo=$extendInfo}"
        }

    }

    /**
     * 美拍弹幕是否开启状态（发送方是否可以发弹幕）查询响应
     * req：美拍qq号，yy号，其他扩展。
     */
    class PMeiPaiBulletScreenStatusRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_BULLETSCREEN_STATUS_RSP) {

        //结果行为码 0成功 1失败
        var result = Uint32(0)
        //是否开展该活动 0不给发送弹幕 1给发送弹幕  普通观众 2付费用户
        var status = Uint32(0)

        /**
         * unString fills this list in place rather than reassigning it, so the field keeps
         * referring to the same ArrayList across decodes.
         */
        var list: ArrayList<Map<String, String>> = arrayListOf()//字典列表

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * The wire order is result, status, list, extendInfo, and unString pops the same sequence;
         * moving a push on one side without the other shifts every later field. For example,
         * status 1 means, per the field comment, that an ordinary viewer may send bullet comments.
         */
        override fun toString(bs: ByteString) {
            var pack = Pack()
            pack.push(result)
            pack.push(status)
            MarshalContainer.marshalColMapStringString(pack, list)
            MarshalContainer.marshalMapStringString(pack, extendInfo)

            bs.bytes = pack.toBytes()
        }

        /**
         * Mirrors toString(bs) with two uint32 pops followed by the map list and the map, both
         * written into the existing collection objects; the map read relies on extendInfo still
         * holding the mutable map it was initialised with, because its declared type would also
         * accept a read-only one.
         */
        fun unString(bs: ByteString) {
            var unpack = Unpack(bs.bytes)
            result = unpack.popUint32()
            status = unpack.popUint32()
            UnmarshalContainer.unmarshalColMapStringString(unpack, list)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PMeiPaiBulletScreenStatusRsp(result=$result, status=$status, list=$list, extendInfo=$extendInfo)"
        }
    }

    /**
    美拍手势礼物 请求房间生成token
     */
    class PMeiPaiGestureGiftTokenReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_GESTUREGIFT_TOKEN_REQ) {
        /**
         * The only scalar in the token request, pushed before the reserved map.
         */
        var fileName: String = ""

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Because of the safe call on bs, a null ByteString receives no bytes and raises nothing,
         * although the Pack is still built.
         */
        override fun toString(bs: ByteString?) {
            var pack = Pack()
            pack.push(fileName)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs?.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PMeiPaiGestureGiftTokenReq(fileName='$fileName', extendInfo=$extendInfo)"
        }

    }

    /**
    美拍手势礼物 应答房间生成token
     */
    class PMeiPaiGestureGiftTokenRsq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_GESTUREGIFT_TOKEN_RSP) {
        //token
        var token: String = ""

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Reads the token string first and then the reserved map, the same two-part layout the
         * request uses with fileName in place of token.
         */
        fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes)
            token = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PMeiPaiGestureGiftTokenRsq(token='$token', extendInfo=$extendInfo)"
        }

    }

    /**
     * 美拍彩蛋大师任务信息初始化请求
     * req:频道提供字段：子账号id、顶级频道id、子频道id。
     */
    class PMeiPaiGiftColorEggInfoReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_GIFT_COLOR_EGG_INFO_REQ) {

        //vj的麦序位置
        var topmic = Uint32(0)
        //vj 的 uid
        var uid = Uint32(0)
        //顶级频道id
        var topchn = Uint32(0)
        //频道id
        var subchn = Uint32(0)

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Pushes the four uint32 ids in the order topmic, uid, topchn, subchn, then the map;
         * PMeiPaiGiftColorEggBroadCast reads these same four in the same order before its extra
         * result field.
         */
        override fun toString(bs: ByteString?) {
            var pack = Pack()
            pack.push(topmic);
            pack.push(uid);
            pack.push(topchn);
            pack.push(subchn);
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs?.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PMeiPaiGiftColorEggInfoReq(topmic=$topmic, uid=$uid, topchn=$topchn, subchn=$subchn, extendInfo=$extendInfo)"
        }
    }

    /**
     * 美拍彩蛋大师任务信息初始化响应
     * rsp:result 0，成功拉取到信息（必须有任务在进行中）；1，没有任务；2，其它错误；
     */
    class PMeiPaiGiftColorEggInfoRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_GIFT_COLOR_EGG_INFO_RSP) {

        /**
         * Per the class comment, 0 means the task info was fetched because a task is running, 1
         * means there is no task, and 2 means any other error.
         */
        var result = Uint32(0)
        //0.大师课任务，1.彩蛋任务
        var taskType = Uint32(0)
        //弹出任务弹层的地址
        var windowUrl: String = ""
        //是否弹出弹层（1，弹出，0，不弹出）
        var isShow: Boolean = true
        //弹层显示时长,倒计时
        var leftTime: Uint32 = Uint32(0)
        //任务名称
        var taskName: String = ""

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Pops result, taskType, windowUrl, isShow, leftTime, taskName and then the map, in that
         * order; isShow defaults to true but is overwritten by the popped boolean on each decode,
         * so the default is only seen before unString runs.
         */
        fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes)
            result = unpack.popUint32()
            taskType = unpack.popUint32()
            windowUrl = unpack.popString()
            isShow = unpack.popBoolean()
            leftTime = unpack.popUint32()
            taskName = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PMeiPaiGiftColorEggInfoRsp(result=$result, taskType=$taskType, windowUrl='$windowUrl', isShow=$isShow, startTime=$leftTime, extendInfo=$extendInfo)"
        }
    }

    /**
     * 美拍彩蛋大师任务广播
     */
    class PMeiPaiGiftColorEggBroadCast : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MEIPAI_GIFT_COLOR_EGG_BROADCAST) {

        //vj的麦序位置
        var topmic = Uint32(0)
        //vj 的 uid
        var uid = Uint32(0)
        //顶级频道id
        var topchn = Uint32(0)
        //频道id
        var subchn = Uint32(0)
        //成功与否 0.成功 1.失败
        var result = Uint32(0)

        //预留字段
        var extendInfo: Map<String, String> = mutableMapOf()
        @JvmName("uidOf") fun getUid() = uid
        @JvmName("extendInfoOf") fun getExtendInfo() = extendInfo

        /**
         * Pops five uint32 values (topmic, uid, topchn, subchn, result) and then the map; result
         * here is the broadcast's own flag, 0 for success and 1 for failure, not the three-way
         * code of the info response.
         */
        fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes)
            topmic = unpack.popUint32()
            uid = unpack.popUint32()
            topchn = unpack.popUint32()
            subchn = unpack.popUint32()
            result = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PMeiPaiGiftColorEggBroadCast(topmic=$topmic, uid=$uid, topchn=$topchn, subchn=$subchn, result=$result, extendInfo=$extendInfo)"
        }
    }

    //******************************　美拍新加协议　********************************//
    class PGetGiftConfigReqMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_CONFIG_REQ_MEIPAI) {
        /**
         * The only scalar of the config request, pushed before extendInfo.
         */
        var moduleId = Uint32(0)
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Unlike the other requests that take ByteString?, this one dereferences with !!, so a
         * null bs throws NullPointerException instead of being skipped.
         */
        override fun toString(bs: ByteString?) {
            val pack = Pack()
            pack.push(moduleId)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs!!.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PGetGiftConfigReqMob(moduleId=$moduleId, extendInfo=$extendInfo)"
        }

    }

    /**
     * The config reply is a url string, then a string list, then the reserved map.
     */
    class PGetGiftConfigRspMob : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_CONFIG_RSP_MEIPAI) {
        var url = ""
        var mInfo = mutableListOf<String>()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * unmarshalColString fills mInfo in place, after url and before extendInfo; the three
         * reads must stay in this order to match the sender.
         */
        fun unString(bs: ByteString?) {
            var unpack = Unpack(bs?.bytes)
            url = unpack.popString()
            UnmarshalContainer.unmarshalColString(unpack, mInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PGetGiftConfigRspMob(url='$url', mInfo=$mInfo, extendInfo=$extendInfo)"
        }


    }

    /**
     * Works in both directions: toString(bs) writes flag and extData, and unString reads them back
     * in the same order, so an instance can be round-tripped. flag names the scene listed below;
     * for example, 3 queries the gift box.
     */
    class MobQueryPropsReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_QUERYPACKAGE_REQ_MEIPAI) {
        /**
         * 场景 0：语音条充值，1：兔耳，2：彩蛋大使;3:查询礼物盒发送
         */
        var flag = Uint32(0)
        var extData: MutableMap<String, String> = mutableMapOf()


        /**
         * Decodes flag and then extData into the existing mutable map, matching the layout that
         * toString(bs) below writes.
         */
        fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            flag = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extData)
        }

        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(flag)
            MarshalContainer.marshalMapStringString(p, extData)
            bs.bytes = p.toBytes()
        }

        override fun toString(): String {
            return "MobFreePropsReq{flag=$flag, extData=$extData}"
        }
    }

    /**
     * The layout is flag followed by four maps in the order propsInfoArray, togetPropsInfoArray,
     * countDownArray, extData, and both unString and toString(bs) use that order.
     */
    class MobQueryPropsRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_QUERYPACKAGE_RSP_MEIPAI) {
        /**
         * 场景 0：语音条充值，1：兔耳，2：彩蛋大使 ; 3:查询礼物盒发送
         */
        var flag = Uint32(0)
        /**
         * key：语音条
         */
        var propsInfoArray: Map<String, String> = mutableMapOf()

        //免费礼物 查询：返回领取列表信息
        var togetPropsInfoArray: Map<String, String> = mutableMapOf()

        /**
         * 如果key等于“time_validity_day “则为过期时间
         * 如果key等于  ”num_validity_day “则为剩余天数
         */
        var countDownArray: Map<String, String> = mutableMapOf()
        /**
         *  extData["dailytaskStatus"] = "1"   答题是否开启
         *  extData["qinMiDuInfo"] = info  亲密度信息
         *  extData["newTeaModule"] = "1"   彩蛋任务员弹层开启
         */
        var extData: Map<String, String> = mutableMapOf()

        /**
         * Each map is filled in place, so each field must still refer to the mutable map it was
         * created with; all four maps share one encoding, so only their read order tells them
         * apart on the wire.
         */
        fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            flag = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, propsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(up, togetPropsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(up, countDownArray)
            UnmarshalContainer.unmarshalMapStringString(up, extData)
        }

        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(flag)
            MarshalContainer.marshalMapStringString(p, propsInfoArray)
            MarshalContainer.marshalMapStringString(p, togetPropsInfoArray)
            MarshalContainer.marshalMapStringString(p, countDownArray)
            MarshalContainer.marshalMapStringString(p, extData)
            bs.bytes = p.toBytes()
        }

        override fun toString(): String {
            return "MobFreePropsRsp{flag=$flag, propsInfoArray=$propsInfoArray, togetPropsInfoArray=$togetPropsInfoArray,countDownArray=$countDownArray,extData=$extData}"
        }
    }

    /**
     * Has the same fields and push order as PSendGiftReq; only the MsgMinType id differs (17 here,
     * 3 there), which is what separates a free-prop send from an ordinary gift send on the wire.
     */
    class PSendPackageGiftReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDPACKAGEGIFT_REQ_MEIPAI) {
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var channelId = Uint32(0)
        var fromName = ""
        var toName = ""
        var detailInfo: MutableMap<String, String> = mutableMapOf()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Pushes five uint32 values (type, num, fromId, toId, channelId), then fromName and
         * toName, then detailInfo and extendInfo; this sequence is the request layout the peer
         * reads.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(channelId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PSendFreeGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

    }

    /**
     * Compared with the request, this reply starts with result and has no channelId; it adds
     * propsInfoArray and togetInfoArray after detailInfo.
     */
    class PSendPackageGiftRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDPACKAGEGIFT_RSP_MEIPAI) {
        var result = Uint32(0)
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var fromName = ""
        var toName = ""
        var detailInfo: Map<String, String> = mutableMapOf()
        //免费礼物： key = gift type, value = num,
        //1)送礼成功需要更新；2）查询时：返回领取情况信息
        var propsInfoArray: Map<String, String> = mutableMapOf()
        //附带送的免费礼物
        var togetInfoArray: Map<String, String> = mutableMapOf()
        //  extendInfo["qinMiDuInfo"] = qinMiDuInfo 送完成更新亲密度信息
        //  extendInfo["qinMiDuNum"] = qinMiDuAddNum 本次亲密度增加信息
        //  extendInfo["newTeaModule"] = "1"   彩蛋任务员弹层开启
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Pops result, type, num, fromId, toId, fromName and toName, then four maps: detailInfo,
         * propsInfoArray, togetInfoArray, extendInfo. Per the field comment, propsInfoArray maps a
         * gift type to its count.
         */
        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint32()
            type = unpack.popUint32()
            num = unpack.popUint32()
            fromId = unpack.popUint32()
            toId = unpack.popUint32()
            fromName = unpack.popString()
            toName = unpack.popString()
            UnmarshalContainer.unmarshalMapStringString(unpack, detailInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, propsInfoArray)
            UnmarshalContainer.unmarshalMapStringString(unpack, togetInfoArray)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PSendFreeGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", propsInfoArray=" + propsInfoArray +
                    ", togetInfoArray=" + togetInfoArray +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

        /**
         * Values the result field may carry, with meanings given by the inline comments; like that
         * field they are Uint32, and 100 marks a prop query rather than an error.
         */
        companion object {
            val FREE_GIFT_PROPS_SUCCESSFUL = Uint32(0)
            val FREE_GIFT_PROPS_NOT_ENOUGH = Uint32(1)
            val FREE_GIFT_PROPS_SENDTOONESELF = Uint32(2)
            val FREE_GIFT_PROPS_NOTONFIRSTMIC = Uint32(3)//自己不在一麦不能触发
            val FREE_GIFT_PROPS_TICKET_NOTASINGER = Uint32(4)
            val FREE_GIFT_PROPS_FAILURE = Uint32(5)//失败，需要重新查询
            val FREE_GIFT_PROPS_NO_BINDING = Uint32(6)//被邀请人未绑定账号
            val FREE_GIFT_PROPS_WRONG_SEXUAL_TICKET = Uint32(7)//性别不符
            val FREE_GIFT_PROPS_SEXUAL_TICKET_INFO = Uint32(8)//测评选人信息
            val FREE_GIFT_PROPS_PC_LIMIT = Uint32(9)// pc语音条限制
            val FREE_GIFT_PROPS_TIME_LIMIT = Uint32(10)// 上麦时间超过4分钟，不允许送礼
            val FREE_GIFT_PROPS_VOTE_PAUSE = Uint32(11)// 测评暂停，不允许送礼物
            val FREE_GIFT_PROPS_ACT_END = Uint32(12)// 活动已经结束

            val FREE_GIFT_PROPS_QUERY = Uint32(100)//查询道具: 包括语音条、兔耳、彩蛋大使
        }

    }

    class PSendGiftReq : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDGIFT_REQ_MEIPAI) {
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var channelId = Uint32(0)
        var fromName = ""
        var toName = ""
        var detailInfo: MutableMap<String, String> = mutableMapOf()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * Uses the same nine-field push order as PSendPackageGiftReq, so the two request bodies
         * are built identically apart from the message id.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(channelId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PSendGiftReq{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", channelId=" + channelId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

    }

    /**
     * Every other reply or broadcast here decodes result as Uint32, but this one reads it with
     * popUint16, and the companion codes are Uint16 to match.
     */
    class PSendGiftRsp : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.GIFT_SENDGIFT_RSP_MEIPAI) {
        var result = Uint16(0)
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var toYYId = Uint32(0)
        var toName = ""
        var qinMiDuAdd = Uint32(0)
        var detailInfo: Map<String, String> = mutableMapOf()
        var extendInfo: Map<String, String> = mutableMapOf()

        /**
         * After result come five uint32 values (type, num, fromId, toId, toYYId), then toName, the
         * qinMiDuAdd uint32, and finally detailInfo and extendInfo; unlike the package-gift reply,
         * this one carries no fromName.
         */
        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            result = unpack.popUint16()
            type = unpack.popUint32()
            num = unpack.popUint32()
            fromId = unpack.popUint32()
            toId = unpack.popUint32()
            toYYId = unpack.popUint32()
            toName = unpack.popString()
            qinMiDuAdd = unpack.popUint32()
            UnmarshalContainer.unmarshalMapStringString(unpack, detailInfo)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        override fun toString(): String {
            return "PSendGiftRsp{" +
                    "result=" + result +
                    ", type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", toYYId=" + toYYId +
                    ", toName='" + toName + '\''.toString() +
                    ", qinMiDuAdd=" + qinMiDuAdd +
                    ", extend=" + detailInfo +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }

        /**
         * Codes for result as named by the inline comments; for example, 0 is a normal success, 1
         * is an insufficient balance and 10 means too many operations.
         */
        companion object {
            val PAID_GIFT_PROPS_SUCCESSFUL = Uint16(0)//正常成功
            val PAID_GIFT_PROPS_NOT_ENOUCH = Uint16(1)//佣令不足
            val PAID_GIFT_PROPS_SENDTOONESELF = Uint16(2)//禁止本人送本人
            val PAID_GIFT_PROPS_NOTONFIRSTMIC = Uint16(3)//第一麦不在时不能送
            val PAID_GIFT_PROPS_TICKET_NOTASINGER = Uint16(4)//非摘麦嘉宾选票不被接受
            val PAID_GIFT_PROPS_FAILURE = Uint16(5)//失败
            val PAID_GIFT_PROPS_UNUSE = Uint16(6)//道具已被取消，尝试送免费抱枕
            val PAID_GIFT_PROPS_NEEDUPDATE = Uint16(7)//需要更新
            val PAID_GIFT_PROPS_AUTH_FORWEB = Uint16(8) // 仅支持PC观众投票
            val PAID_GIFT_PROPS_EXCEED_LIMIT = Uint16(9)//角色达到上麦上限，不允许
            val PAID_GIFT_PROPS_USER_OP_FREQUENTLY = Uint16(10)//操作太频繁
            val PAID_GIFT_PROPS_USER_NOT_IN_MATCH = Uint16(11)//不在麦列表中的用户送礼

            val PAID_GIFT_PROPS_VOTESRV_ERR = Uint16(12)//测评服务出错
            val PAID_GIFT_PROPS_VOTE_ALREADY_END = Uint16(13)//测评活动已经结束
            val PAID_GIFT_PROPS_VOTE_PAUSE = Uint16(14)//测评活动暂停

            val PAID_GIFT_PROPS_YB_FREEZE = Uint16(103118)//ic余额不足widget
        }

    }

    /**
     * The combo float-effect broadcast carries channel ids, sender and receiver ids and nicknames,
     * gift type and count, then the effect level and combo counters.
     */
    class ComboFloatEffectsMobBC : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MOB_BC_COMBO_FLOAT_EFFECTS) {
        var topch: Uint32 = Uint32(0)
        var subch: Uint32 = Uint32(0)
        var fromid: Uint32 = Uint32(0)
        var toid: Uint32 = Uint32(0)
        var fromNick: String = ""
        var toNick: String = ""
        var type: Uint32 = Uint32(0)
        var num: Uint32 = Uint32(0)
        /**
         * 0.1.2.3.4
         */
        var effectLv: Uint32 = Uint32(0)
        var showEffect: Uint32 = Uint32(0)
        var nowCombo: Uint32 = Uint32(0)
        var nextCombo: Uint32 = Uint32(0)
        /**
         * 给语音条预留的字段
         */
        var extend: Map<String, String> = mutableMapOf()

        /**
         * Pops twelve fixed fields in declaration order before the map; toString(bs) below pushes
         * the same twelve in the same order, so the two stay symmetric.
         */
        fun unString(bs: ByteString) {
            val up = Unpack(bs.bytes)
            topch = up.popUint32()
            subch = up.popUint32()
            fromid = up.popUint32()
            toid = up.popUint32()
            fromNick = up.popString()
            toNick = up.popString()
            type = up.popUint32()
            num = up.popUint32()
            effectLv = up.popUint32()
            showEffect = up.popUint32()
            nowCombo = up.popUint32()
            nextCombo = up.popUint32()
            UnmarshalContainer.unmarshalMapStringString(up, extend)
        }

        override fun toString(bs: ByteString) {
            val p = Pack()
            p.push(topch)
            p.push(subch)
            p.push(fromid)
            p.push(toid)
            p.push(fromNick)
            p.push(toNick)
            p.push(type)
            p.push(num)
            p.push(effectLv)
            p.push(showEffect)
            p.push(nowCombo)
            p.push(nextCombo)
            MarshalContainer.marshalMapStringString(p, extend)
            bs.bytes = p.toBytes()
        }

        override fun toString(): String {
            return "ComboFloatEffectsMobBC{" +
                    "topCh=" + topch +
                    ", subCh=" + subch +
                    ", fromId=" + fromid +
                    ", toId=" + toid +
                    ", fromNick='" + fromNick + '\''.toString() +
                    ", toNick='" + toNick + '\''.toString() +
                    ", type=" + type +
                    ", num=" + num +
                    ", effectLv=" + effectLv +
                    ", showEffect=" + showEffect +
                    ", nowCombo=" + nowCombo +
                    ", nextCombo=" + nextCombo +
                    ", extend=" + extend +
                    '}'.toString()
        }
    }

    /**
     * The merged paid-gift broadcast is a list of PPaidGiftBroadcastSingle entries followed by a
     * reserved map.
     */
    class PPaidGiftBroadcastMerge : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.PAID_GIFT_BROADCASTMERGE) {
        var broadcastArray = mutableListOf<PPaidGiftBroadcastSingle>()
        var extendInfo: Map<String, String> = mutableMapOf()

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            // The class literal tells the container helper which element type to build for each
            // list entry, and each entry is read through that type's unmarshall.
            UnmarshalContainer.unmarshalColMarshallable(unpack, broadcastArray, PPaidGiftBroadcastSingle::class.java)
            UnmarshalContainer.unmarshalMapStringString(unpack, extendInfo)
        }

        /**
         * Writes each list element through its marshall and then extendInfo, the inverse of
         * unString above.
         */
        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalColMarshallable(pack, broadcastArray)
            MarshalContainer.marshalMapStringString(pack, extendInfo)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "PPaidGiftBroadcastMerge{" +
                    "broadcastArray=" + broadcastArray +
                    ", extendInfo=" + extendInfo +
                    '}'.toString()
        }
    }

    /**
     * Unlike the paid merge, the body is the list alone, with no trailing map.
     */
    class MobFreePropsBroadcastMerge : EntProtocolAdapter(MsgMaxType.MSG_MAX_MOBILE_PRESENT_MEIPAI, MsgMinType.MOB_FREE_PROPS_BROADCAST_MERGE) {
        var broadcastArray = mutableListOf<MobFreePropsBroadcastSingle>()

        fun unString(bs: ByteString) {
            val unpack = Unpack(bs.bytes)
            UnmarshalContainer.unmarshalColMarshallable(unpack, broadcastArray, MobFreePropsBroadcastSingle::class.java)
        }

        override fun toString(bs: ByteString) {
            val pack = Pack()
            MarshalContainer.marshalColMarshallable(pack, broadcastArray)
            bs.bytes = pack.toBytes()
        }

        override fun toString(): String {
            return "MobFreePropsBroadcastMerge{" +
                    "broadcastArray=" + broadcastArray +
                    '}'.toString()
        }
    }

    /**
     * One gift entry inside PPaidGiftBroadcastMerge; marshall and unmarshall share one order: four
     * uint32 values, the two names, then detailInfo.
     */
    class PPaidGiftBroadcastSingle : Marshallable {
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var fromName = ""
        var toName = ""
        var detailInfo: Map<String, String> = mutableMapOf()

        override fun marshall(pack: Pack) {
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
        }

        /**
         * Reads in the order marshall writes, so an entry encoded by
         * PPaidGiftBroadcastMerge.toString(bs) decodes back to the same field values.
         */
        override fun unmarshall(up: Unpack) {
            type = up.popUint32()
            num = up.popUint32()
            fromId = up.popUint32()
            toId = up.popUint32()
            fromName = up.popString()
            toName = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, detailInfo)
        }

        override fun toString(): String {
            return "PPaidGiftBroadcastSingle{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    '}'.toString()
        }
    }

    /**
     * Element type of MobFreePropsBroadcastMerge; its layout matches PPaidGiftBroadcastSingle
     * field for field, but it is a separate class.
     */
    class MobFreePropsBroadcastSingle : Marshallable {
        var type = Uint32(0)
        var num = Uint32(0)
        var fromId = Uint32(0)
        var toId = Uint32(0)
        var fromName = ""
        var toName = ""
        var detailInfo: Map<String, String> = mutableMapOf()

        override fun marshall(pack: Pack) {
            pack.push(type)
            pack.push(num)
            pack.push(fromId)
            pack.push(toId)
            pack.push(fromName)
            pack.push(toName)
            MarshalContainer.marshalMapStringString(pack, detailInfo)
        }

        override fun unmarshall(up: Unpack) {
            type = up.popUint32()
            num = up.popUint32()
            fromId = up.popUint32()
            toId = up.popUint32()
            fromName = up.popString()
            toName = up.popString()
            UnmarshalContainer.unmarshalMapStringString(up, detailInfo)
        }

        override fun toString(): String {
            return "MobFreePropsBroadcastSingle{" +
                    "type=" + type +
                    ", num=" + num +
                    ", fromId=" + fromId +
                    ", toId=" + toId +
                    ", fromName='" + fromName + '\''.toString() +
                    ", toName='" + toName + '\''.toString() +
                    ", extend=" + detailInfo +
                    '}'.toString()
        }
    }

    /**
     * Passes all 18 message classes declared here to ProtosMapper.add, so a new message class
     * needs adding to this list too. The two Single types are absent because they only implement
     * Marshallable and travel inside the merge messages. The list does not follow declaration
     * order; for example, the color-egg response comes before its request.
     */
    fun registerProtocols() {
        ProtosMapper.add(PGetGiftConfigReqMob::class.java,
                PGetGiftConfigRspMob::class.java,
                MobQueryPropsReq::class.java,
                MobQueryPropsRsp::class.java,
                PSendPackageGiftReq::class.java,
                PSendPackageGiftRsp::class.java,
                PSendGiftReq::class.java,
                PSendGiftRsp::class.java,
                PPaidGiftBroadcastMerge::class.java,
                ComboFloatEffectsMobBC::class.java,
                MobFreePropsBroadcastMerge::class.java,
                PMeiPaiBulletScreenStatusReq::class.java,
                PMeiPaiBulletScreenStatusRsp::class.java,
                PMeiPaiGestureGiftTokenReq::class.java,
                PMeiPaiGestureGiftTokenRsq::class.java,
                PMeiPaiGiftColorEggInfoRsp::class.java,
                PMeiPaiGiftColorEggInfoReq::class.java,
                PMeiPaiGiftColorEggBroadCast::class.java)
    }

}
