package com.teldafen.mobile.meipai.lianmai.establish.presenter

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi

/** The line entrance on a user's card: invite, take back the invitation, or end the line. */
interface MPLineInviteEntrancePresenter {
    fun inviteOrCloseLine()

    fun destroy()
}

object MPLinePresenterFactory {
    /** No line inviter here yet: the card has no entrance. */
    fun create(activity: FragmentActivity, ui: MPLineInviterEntranceUi): MPLineInviteEntrancePresenter =
        NoLineEntrancePresenter(ui)
}

/** No line here (an audience's room, or before the anchor's inviter is set up): no entrance. */
class NoLineEntrancePresenter(ui: MPLineInviterEntranceUi) : MPLineInviteEntrancePresenter {
    init {
        ui.hideEntrance()
    }

    override fun inviteOrCloseLine() {}

    override fun destroy() {}
}
