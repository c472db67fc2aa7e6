/*
 * Models a scene-packet activity's status, built by from() out of the string map of an activity
 * status response. Missing text keys become "" and number keys go through
 * StringUtils.safeParseLong. Type 2 makes the getters return pay fields, and any other type falls
 * back to the recharge fields. Remaining times are counted on a TimePass clock that starts when
 * this object is built.
 */
package com.teldafen.mobile.meipai.scenepacket.bean

import com.yy.lianyun.mp.frfp.domain.pb.nano.MeiPaiActStatus
import com.yy.mobile.util.StringUtils

private const val ACT_RECHARGE = 1
private const val ACT_PAY = 2

data class MeiPaiUnionScenePacketInfo(
    // 2 首付活动，1 充值活动
    var actType: Int,
    // 充值活动弹窗地址
    var rechargePopUpUrl: String,
    // 首付活动弹窗地址
    var payPopUpUrl: String,
    // 充值活动弹窗弹出停留时长
    var rechargeStayTime: Long,
    // 首付活动弹窗停留时长
    var payStayTime: Long,
    // 充值活动扩展链接
    val rechargeExtendUrl: String,
    // 首付活动扩展链接
    val payExtendUrl: String,
    //充值活动礼物图片URL
    val rechargeGiftBarImg: String,
    //充值活动礼物名称
    var rechargeGiftBarContent: String,
    //首付活动礼物图片URL
    val payGiftBarImg: String,
    //首付活动礼物名称
    var payGiftBarContent: String,
    // 活动到期时间，单位为毫秒
    var expiredTimeStamp: Long,
    //充值获得抽奖机会倒计时，单位为秒
    var lotteryChanceCountdown: Long
) {
    /**
     * The clock starts at construction, and a data class copy() runs the constructor again, so a
     * copy restarts its clock at zero.
     */
    private val timePass = TimePass()

    fun isActTime(): Boolean {
        return actType == ACT_PAY || actType == ACT_RECHARGE
    }

    /**
     * For example, expiredTimeStamp 200000 read 50 seconds after construction leaves 150000, which
     * is true. A value of 0 is false straight away, even while the type is active.
     */
    fun hasJoinAct(): Boolean {
        return isActTime() && getPassExpiredTime() > 0
    }

    fun isPay(): Boolean {
        return actType == ACT_PAY
    }

    /**
     * Here, and in the next three getters, type 0 or any unknown type gets the recharge value.
     */
    fun getGiftBarImg(): String {
        return if (isPay()) payGiftBarImg else rechargeGiftBarImg
    }

    fun getGiftBarContent(): String {
        return if (isPay()) payGiftBarContent else rechargeGiftBarContent
    }

    fun getStayTime(): Long {
        return if (isPay()) payStayTime else rechargeStayTime
    }

    fun getPopUpUrl(): String {
        return if (isPay()) payPopUpUrl else rechargePopUpUrl
    }


    /**
     * Unlike the other getters, this one returns "" for any type other than 1 or 2.
     */
    fun getExtendUrl(): String {
        return when (actType) {
            ACT_PAY -> payExtendUrl
            ACT_RECHARGE -> rechargeExtendUrl
            else -> ""
        }
    }

    /**
     * Subtracts the milliseconds elapsed since construction from expiredTimeStamp, and the result
     * goes negative once that much time has passed.
     */
    fun getPassExpiredTime() =
        expiredTimeStamp - timePass.passTime

    /**
     * passTime is divided by 1000 to match the seconds unit. For example, a countdown of 30 after
     * 12500 ms gives 30 - 12 = 18.
     */
    fun getPassRechargeLeftTime() =
        lotteryChanceCountdown - timePass.passTime / 1000

    companion object {
        fun from(act: MeiPaiActStatus.ActStatusResp): MeiPaiUnionScenePacketInfo {
            // A null extendsInfo is treated as empty, so every field takes its fallback value
            // instead of throwing.
            val map = act.extendsInfo ?: emptyMap<String, String>()
            return MeiPaiUnionScenePacketInfo(
                act.actType,
                map["rechargePopUpUrl"] ?: "",
                map["payPopUpUrl"] ?: "",
                StringUtils.safeParseLong(map["rechargeStayTime"]),
                StringUtils.safeParseLong(map["payStayTime"]),
                map["rechargeExtendUrl"] ?: "",
                map["payExtendUrl"] ?: "",
                map["rechargeGiftBarImg"] ?: "",
                map["rechargeGiftBarContent"] ?: "",
                map["payGiftBarImg"] ?: "",
                map["payGiftBarContent"] ?: "",
                StringUtils.safeParseLong(map["expiredTimeStamp"]),
                StringUtils.safeParseLong(map["lotteryChanceCountdown"])
            )
        }
    }
}
