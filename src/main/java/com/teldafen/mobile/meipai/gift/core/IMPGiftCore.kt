/*
 * Declares the gift core's contract: configuration queries, sending list and package gifts,
 * week-star tips, resending the last gift, upload-token requests and colour-egg state. Query and
 * send methods return Unit, so any results arrive by some other route. Only findWeekGiftTip and
 * currentUserColorEggInfo return values directly, and getBs2TokenReq returns a Flowable of the
 * token response.
 */
package com.teldafen.mobile.meipai.gift.core

import com.teldafen.mobile.meipai.gift.data.bean.UserColorEggInfoBean
import com.yymobile.core.IBaseCore
import io.reactivex.Flowable

interface IMPGiftCore : IBaseCore {

    /**
     * 查询配置
     */
    fun onQueryGiftConfig()

    /**
     * 查询弹幕配置
     */
    fun onQueryBarrageConfig()

    /**
     * 赠送礼物
     */
    fun sendGift(
        type: Int,
        toUid: Long,
        amount: Int,
        group: Int,
        extendInfo: Map<String, String>
    )

    /**
     * 赠送背包内的礼物
     */
    fun sendPackageGift(
        type: Int,
        toUid: Long,
        amount: Int,
        extendInfo: Map<String, String>
    )

    /**
     * 查询玩法背包礼物
     */
    fun queryPackageGift(extendInfo: Map<String, String>)

    /**
     * 获取礼物的周星提示
     */
    fun findWeekGiftTip(type: Int): String

    fun resetData()

    fun sendLastGift(isPaidGift: Boolean)

    /**
     * 获取指定文件的签名token
     */
    fun getBs2TokenReq(fileName: String): Flowable<MPGiftProtocol.PMeiPaiGestureGiftTokenRsq>

    fun queryColorEggInfo()

    /**
     * The return type is nullable, so callers must handle an absent value.
     */
    fun currentUserColorEggInfo(): UserColorEggInfoBean?
}
