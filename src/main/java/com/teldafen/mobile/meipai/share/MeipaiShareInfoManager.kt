/*
 * Builds a live room's share card from the anchor's basic meipai info, which is fetched again on
 * each call.
 */
package com.teldafen.mobile.meipai.share

import com.teldafen.mobile.meipai.api.YYShareInfo
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import io.reactivex.Single

/**
 * 分享直播间的内容：主播的昵称与头像
 */
object MeipaiShareInfoManager {
    fun requestShareInfo(anchorUid: Long): Single<YYShareInfo> =
        MeiPaiUserInfoCore.requestMPBasicUserInfo(anchorUid).map {
            // The nickname goes into both texts, and the avatar becomes the share image.
            YYShareInfo(title = "${it.nickname}正在直播", content = "快来看${it.nickname}的直播吧", imageUrl = it.avatar)
        }
}
