package com.teldafen.mobile.meipai.pk.ui

/** What a PK presenter asks of its component's view. */
interface IPkComponentView {
    /** Show the PK state the core holds now. */
    fun updatePkBar()

    fun closePk()
}

/** What only the anchor's PK component does: the live scene and the view behind the video. */
interface IPkComponentHost {
    fun changeAnchorLiveSceneBehave(scene: com.yymobile.core.media.LiveConfigType)

    fun setPkVideoBg(view: android.view.View?)
}
