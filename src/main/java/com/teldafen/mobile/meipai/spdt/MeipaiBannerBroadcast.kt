/*
 * Turns each MeiPaiStreamerBroadcast.StreamerBroadcast received through the ent core into a
 * BannerInfo, so that banner code built on SpdtBannerBroadcast can consume it as a Flowable.
 * Nothing is filtered, so every broadcast yields exactly one banner.
 */
package com.teldafen.mobile.meipai.spdt

import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.ui.banner.BannerInfo
import com.yy.mobile.ui.banner.SpdtBannerBroadcast
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Flowable

@SpdtActual(MEIPAI::class)
class MeipaiBannerBroadcast  : SpdtBannerBroadcast {

    override fun register(): Flowable<BannerInfo> {
        // A new registration is made on every register() call, and the map builds a fresh
        // BannerInfo for each broadcast received.
        return ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiStreamerBroadcast.StreamerBroadcast::class.java)
                .map {
                    //从美拍的广播里拿数据，转成 BannerInfo
                    BannerInfo().also { banner ->
                        banner.sid = it.sid
                        banner.ssid = it.ssid
                        banner.uid = it.uid
                        banner.userName = it.userName
                        banner.anchorUid = it.anchorUid
                        banner.anchorName = it.anchorName
                        banner.fullService = it.fullService
                        banner.gainName = it.gainName
                        banner.streamerType = it.streamerType
                        banner.gainName = it.gainName
                        banner.gainNum = it.gainNum
                        banner.icon = it.icon
                        banner.url = it.url
                        banner.align = it.align
                        banner.rankNum = it.rankNum
                        banner.yyMobileUrl = it.yyMobileUrl
                        banner.fansClub = it.fansClub
                        banner.rankType  = it.rankType
                    }
                }
    }
}
