/*
 * Declares the party card core contract: getters for party state, remaining time, card count, rule
 * and start tips, plus calls that start a party or query its state.
 */
package com.teldafen.mobile.meipai.partycard.core

import com.yymobile.core.IBaseCore

interface IMPPartyCardCore: IBaseCore {

    /**
     * 查询派对状态
     */
    fun isParting(): Boolean

    /**
     * 获取派对剩余时间
     */
    fun getPartyLeftSec(): Long

    /**
     * 获取派对卡数量
     */
    fun getPartyCardNum(): Long

    /**
     * 获取当前派对规则
     */
    fun getPartyRule(): String

    /**
     * 获取开始派对提示内容
     */
    fun getStartPartyTips(): StartPartyTips

    /**
     * 开启派对
     */
    fun startParty()

    /**
     * 查询派对状态
     */
    fun queryParty(isAudience:Boolean)
}
