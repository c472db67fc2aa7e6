/*
 * Fetches a user's meipai personal card through MeiPaiUserInfoCore and hands the host only the
 * uid, avatar and nickname, wrapped in the host's UserInfo, for the second-video panel.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.support.v4.app.FragmentManager

import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.yy.mobile.ui.programinfo.ISecondVideoUserInfoController
import com.yymobile.core.user.UserInfo

import io.reactivex.Single

/**
 * The second video's user as the meipai personal card has it.
 */
class MeipaiSecondVideoUserInfoController(val fragmentManager: FragmentManager) : ISecondVideoUserInfoController {

    override fun requestUserInfo(uid: Long): Single<UserInfo> =
        MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(uid).map {
            // A fresh UserInfo is built for each answer, so any field not set here keeps
            // UserInfo's own default.
            UserInfo().apply {
                userId = it.uid
                iconUrl = it.avatar
                nickName = it.nickname
            }
        }
}
