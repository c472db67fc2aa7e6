/*
 * Declares the guard service: ranking pages, my guard at an anchor, the combo configs and buying.
 * The query methods return nothing and answer through RxBus events, while the getters return what
 * the last answer cached.
 */
package com.teldafen.mobile.meipai.guard.protocol

import com.teldafen.mobile.meipai.guard.protocol.data.MPGuardConf
import com.teldafen.mobile.meipai.guard.protocol.data.MPMyGuardInfo
import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfomation
import com.yymobile.core.IBaseCore

/**
 * 守护：榜单、我的守护与开通。应答以 protocol.event 中的事件投递到 RxBus
 */
interface IMPGuardCore : IBaseCore {
    /**
     * MPGuardCoreImpl sends the enum's name as the buyType parameter.
     */
    enum class BuyMPGuardType {
        OPEN,
        RENEW
    }

    /** 主播的守护榜，从 offset 起 limit 个：MPGuardInfoListEvent */
    fun queryGuardInfoList(anchorId: Long, offset: Int, limit: Int)

    /** 我在主播处的守护：MPMyGuardTypeEvent 与 MPTopGuardChangeEvent */
    fun queryUserGuardInfo(anchorId: Long)

    /** 是否正在查询我的守护 */
    fun queryUserGuardInfoState(): Boolean

    /** 上一次查到的我的守护信息 */
    fun getUserGuardInfomation(): MPUserGuardInfomation?

    fun getMyGuardInfo(): MPMyGuardInfo?

    /** 守护套餐配置 */
    fun queryMPGuardConf()

    /**
     * MPGuardCoreImpl returns null until the config query has answered with an entry of this type.
     */
    fun getNormalGuardConf(): MPGuardConf?

    fun getExaltedGuardConf(): MPGuardConf?

    /** 开通或续费：MPGuardBuyResultEvent，成功后重新查询我的守护 */
    fun buyMPGuard(type: BuyMPGuardType, anchorId: Long, guardConf: MPGuardConf?)

    /** 守护类型的图标，未知类型为 0 */
    fun getGuardIcon(type: String): Int
}
