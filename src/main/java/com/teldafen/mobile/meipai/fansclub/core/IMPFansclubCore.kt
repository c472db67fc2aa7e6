package com.teldafen.mobile.meipai.fansclub.core

import com.teldafen.mobile.meipai.fansclub.core.MPFansclubProtocol.PUserOpenUpRsp
import com.yymobile.core.IBaseCore
import io.reactivex.Single

/**
 * 粉丝团：请求的应答都会投递到 RxBus（MPFansclubProtocol 的各个 Rsp），页面的 ViewModel 从那里取
 */
interface IMPFansclubCore : IBaseCore {
    /** 观众查看主播 anchorUid 的粉丝团页面 */
    fun onMobUserFanclubPageReq(uid: Long, anchorUid: Long)

    /** 主播查看自己的粉丝团，成员从 start 起取 size 个 */
    fun onAnchorFanClubInfoReq(anchorUid: Long, start: Int, size: Int)

    /** 观众开通（opt 1）或退出（opt 2）主播的粉丝团；应答 result 非 0 时 Single 以其 msg 报错 */
    fun onFanClubUserOpenUpReq(anchorUid: Long, opt: Int): Single<PUserOpenUpRsp>

    /** 佩戴（opt 1）或摘下（opt 0）主播粉丝团的勋章 */
    fun onFansClubOptMedalReq(anchorUid: Long, opt: Int)

    /** 主播修改团名；应答 result 非 0 时 Single 以其 msg 报错 */
    fun onChangeClubNameReq(anchorUid: Long, name: String): Single<MPFansclubProtocol.PChangeClubNameRsp>

    /** 用户 uid 在主播 anchorUid 粉丝团中的概况，以 FansClubBasicInfoEvent 投递（失败时是空的概况） */
    fun onFanClubBasicInfoReq(uid: Long, anchorUid: Long)
}
