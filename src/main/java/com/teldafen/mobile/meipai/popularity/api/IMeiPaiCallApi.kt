package com.teldafen.mobile.meipai.popularity.api

import com.yymobile.core.IBaseCore
import io.reactivex.Single

/** The viewer's popularity gifts. */
interface IMeiPaiCallApi : IBaseCore {
    /** giftId 0 asks; the gift's id claims the one earned by watching. */
    fun getCallInfo(giftId: Int): Single<MeiPaiCallApiProtocols.MeiPaiCallInfoRsp>
}
