/*
 * Sends the popularity-gift request and returns its reply as a Single, after registering which
 * reply class answers the request class.
 */
package com.teldafen.mobile.meipai.popularity.api

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ent.ProtosMapper

@DartsRegister(dependent = IMeiPaiCallApi::class)
class MeiPaiCallApiImpl : AbstractBaseCore(), IMeiPaiCallApi {
    init {
        // Registered in init, so the mapping exists before this instance sends any request.
        ProtosMapper.add(MeiPaiCallApiProtocols.MeiPaiCallInfoReq::class.java, MeiPaiCallApiProtocols.MeiPaiCallInfoRsp::class.java)
    }

    override fun getCallInfo(giftId: Int) = sendEntRequest(MeiPaiCallApiProtocols.MeiPaiCallInfoRsp::class.java,
            MeiPaiCallApiProtocols.MeiPaiCallInfoReq().also { it.giftId = giftId })
}
