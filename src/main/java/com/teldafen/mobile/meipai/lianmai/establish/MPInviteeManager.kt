package com.teldafen.mobile.meipai.lianmai.establish

import android.support.v4.app.FragmentActivity
import com.duowan.mobile.basemedia.watchlive.AudienceLiveViewModule
import com.duowan.mobile.basemedia.watchlive.activity.IViewingRoom
import com.yymobile.core.media.LiveConfigType

/**
 * The audience's side of a line. Not on a line, nothing stands before leaving for another page,
 * leaving the channel or swiping to another one.
 */
object MPInviteeManager {
    private var activity: FragmentActivity? = null

    /** Called by the audience room when it is made, with its Activity. */
    fun init(@Suppress("UNUSED_PARAMETER") room: IViewingRoom<*>, activity: FragmentActivity) {
        this.activity = activity
    }

    fun unInit() {
        activity = null
    }

    /** On a line now: the room plays the line template. */
    fun isLining(): Boolean =
        activity?.let { AudienceLiveViewModule.get(it).curBehave.value == LiveConfigType.LianMai } ?: false

    /** True if the line takes the leave over and calls invokeAfterSwitchSuccess itself. */
    fun preEnterOtherPage(invokeAfterSwitchSuccess: () -> Unit): Boolean = false

    /** True if the line takes the channel leave over. */
    fun preLeaveChannel(): Boolean = false

    /** True if the line takes the swipe over and calls invokeAfterSwitch itself. */
    fun preSwipeChannel(invokeAfterSwitch: () -> Unit): Boolean = false
}
