package com.teldafen.mobile.meipai.guard.protocol.event

import com.teldafen.mobile.meipai.guard.protocol.data.MPUserGuardInfo

/** 一页守护榜；result 0 为成功 */
class MPGuardInfoListEvent(val result: Int, val guardInfoList: List<MPUserGuardInfo>)

/** 我对当前主播的守护类型，没有守护时为空 */
class MPMyGuardTypeEvent(val type: String)

/** 主播的守护天团：show 为是否展示，picUrl 为第一守护的头像 */
class MPTopGuardChangeEvent(var show: Boolean = false, var picUrl: String? = null)

/** 开通或续费守护的结果；result 0 为成功 */
class MPGuardBuyResultEvent(val result: Int, val msg: String)
