package com.teldafen.mobile.meipai.partycard.core

import com.yymobile.core.IBaseCore

interface IMPPartyCardCore: IBaseCore {

    /**
     * 查询派对状态
     */
    val isParting:Boolean

    /**
     * 获取派对剩余时间
     */
    val partyLeftSec:Long

    /**
     * 获取派对卡数量
     */
    val partyCardNum:Long

    /**
     * 获取当前派对规则
     */
    val partyRule:String

    /**
     * 获取开始派对提示内容
     */
    val startPartyTips:StartPartyTips

    /**
     * 开启派对
     */
    fun startParty()

    /**
     * 查询派对状态
     */
    fun queryParty(isAudience:Boolean)
}
