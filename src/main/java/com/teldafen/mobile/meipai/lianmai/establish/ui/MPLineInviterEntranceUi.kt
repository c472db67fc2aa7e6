package com.teldafen.mobile.meipai.lianmai.establish.ui

import android.content.Context
import android.view.View

/** The anchor's line entrance for one user (on the user's card). */
interface MPLineInviterEntranceUi {
    fun getContext(): Context

    /** The user the entrance invites. */
    fun getUid(): Long

    fun showEntrance(): View

    fun hideEntrance(): View

    fun setEntranceState(text: CharSequence, enable: Boolean)
}
