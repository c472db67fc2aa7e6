/*
 * Turns each streamer broadcast from the entertainment core into a BannerInfo for the curtain
 * banner, and always reports itself as an audience view. The bannerInfoBroadcast getter registers
 * for StreamerBroadcast messages and copies their routing and display fields into a new
 * BannerInfo. It fills content through getShowBannerContent, which needs the current activity's
 * resources. After the copy, clickType may be set to 1, depending on streamerType, rankType and
 * yyMobileUrl. Each read of the getter makes a separate broadcast registration.
 */
package com.teldafen.mobile.meipai.banner

import android.content.Context
import android.text.TextUtils

import com.teldafen.mobile.meipai.R
import com.yy.ent.mobile.mp.streamer.server.msg.nano.MeiPaiStreamerBroadcast
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.bannerv2.BannerCurtainPlay
import com.yy.mobile.ui.bannerv2.BannerInfo
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

open class MpBannerCurtainPlay : BannerCurtainPlay() {
    override fun isAudience(): Boolean = true

    //订阅透传广播
    override val bannerInfoBroadcast: Flowable<BannerInfo>?
        get() = ICoreManagerBase.getEntCore()
            .registerBroadcast(MeiPaiStreamerBroadcast.StreamerBroadcast::class.java)
            .subscribeOn(Schedulers.io())
            .map {
                // Each incoming broadcast yields a new BannerInfo; clickType starts as the
                // broadcast's rankType and is changed only by the check below.
                MLog.debug("MpBannerCurtainPlay", "收到横幅广播 =$it")
                val banner: BannerInfo = BannerInfo().apply {
                    sid = it.sid
                    ssid = it.ssid
                    fullService = it.fullService
                    icon = it.icon
                    url = it.url
                    align = it.align
                    yyMobileUrl = it.yyMobileUrl
                    actionType = it.actionType
                    clickType = it.rankType
                    // Content needs a Context for string resources. With no current activity, or
                    // with a streamerType that getShowBannerContent does not handle (it returns
                    // null), content falls back to the empty string.
                    content = GlobalActivityManager.getCurrentActivity()?.let { ctx ->
                        getShowBannerContent(ctx, it)
                    } ?: ""
                }

                // streamerType 4 is the rise banner, rankType 1 its super variant
                if (it.streamerType != 4
                    || it.rankType == 1
                ) {
                    // The override applies to every type except the non-super rise banner, and
                    // only when there is a URL to open. Example: streamerType 2, rankType 0 with a
                    // URL gives clickType 1; streamerType 4, rankType 0 keeps clickType 0 whatever
                    // the URL.
                    if (!TextUtils.isEmpty(it.yyMobileUrl)) {
                        MLog.debug("MpBannerCurtainPlay", "set clickType=1")
                        banner.clickType = 1
                    }
                }
                banner
            }

    /**
     * Picks a format string by streamerType and fills it with the names passed through
     * decoderForBase64, plus the gift name, counts or fan club that each template takes. The
     * argument order must match each resource's placeholders. Types 6 and 7 use the broadcast's
     * own content unchanged, and any other type returns null.
     */
    private fun getShowBannerContent(
        context: Context,
        bannerInfo: MeiPaiStreamerBroadcast.StreamerBroadcast
    ): String? {
        return when (bannerInfo.streamerType) {
            0 -> context.resources.getString(R.string.meipai_live_banner_guard_love_title).run {
                String.format(this, decoderForBase64(bannerInfo.userName))
            }
            1 -> context.resources.getString(R.string.meipai_live_banner_guard_angel_title)
                .run {
                    String.format(
                        this,
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName)
                    )
                }
            2 -> context.resources.getString(R.string.meipai_live_banner_world_title)
                .run {
                    String.format(
                        this,
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName)
                    )
                }
            3 -> context.resources.getString(R.string.meipai_live_banner_reward_title)
                .run {
                    String.format(
                        this,
                        decoderForBase64(bannerInfo.userName),
                        decoderForBase64(bannerInfo.anchorName),
                        bannerInfo.gainName,
                        bannerInfo.gainNum
                    )
                }
            // Rise banners use two templates; the super variant (rankType 1) also takes rankNum,
            // placed between gainNum and gainName.
            4 -> if (bannerInfo.rankType == 1) {
                context.resources.getString(R.string.meipai_live_banner_rise_super_title).run {
                    String.format(
                        this,
                        decoderForBase64(bannerInfo.anchorName),
                        bannerInfo.gainNum,
                        bannerInfo.rankNum,
                        bannerInfo.gainName
                    )
                }
            } else {
                context.resources.getString(R.string.meipai_live_banner_rise_title)
                    .run {
                        String.format(
                            this,
                            decoderForBase64(bannerInfo.anchorName),
                            bannerInfo.gainNum,
                            bannerInfo.gainName
                        )
                    }
            }

            5 -> context.resources.getString(R.string.meipai_live_banner_support_title)
                .run {
                    String.format(
                        this,
                        bannerInfo.fansClub,
                        decoderForBase64(bannerInfo.anchorName)
                    )
                }
            6, 7 -> bannerInfo.content

            else -> null
        }
    }

}
