/*
 * Lets the personal card's presenter push three things into the card's view: the loaded profile,
 * the fans count with the location, and the follow state.
 */
package com.teldafen.mobile.meipai.personalcard

import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.mvp.MvpView

/**
 * 个人卡片页：展示用户资料、粉丝数与关注按钮
 */
interface IPersonalCardView : MvpView {
    fun dataArrive(data: MPPersonalCardUserInfo)

    fun initFansAndLocation(fansNum: Int, location: String)

    fun updateSubscribeBtn(isSubscribed: Boolean)
}
