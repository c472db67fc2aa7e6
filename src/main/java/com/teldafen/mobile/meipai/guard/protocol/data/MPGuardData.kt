package com.teldafen.mobile.meipai.guard.protocol.data

import com.teldafen.mobile.meipai.guard.protocol.event.MPTopGuardChangeEvent

/** 守护套餐：type "1" 普通守护, "2" 尊贵守护；price 为价格（紫水晶），days 为天数 */
data class MPGuardConf(var type: String = "", var name: String = "", var price: Long = 0, var days: Int = 0)

/** 我对当前主播的守护：type 同套餐，expireTime 为到期时间（秒） */
data class MPMyGuardInfo(var type: String = "", var name: String = "", var expireTime: Long = 0)

/** 守护榜上的一位守护 */
data class MPUserGuardInfo(
    var uid: String? = null,
    var nickname: String = "",
    var avatar: String = "",
    var guardType: String = "",
    var score: Long = 0
)

/**
 * 我在当前主播处的守护信息：我的守护（没有为 null）、主播的守护天团展示，以及守护是否即将到期需要提醒
 */
class MPUserGuardInfomation(
    var myGuardInfo: MPMyGuardInfo? = null,
    var topGuard: MPTopGuardChangeEvent? = null,
    var expireTip: Boolean = false
)
