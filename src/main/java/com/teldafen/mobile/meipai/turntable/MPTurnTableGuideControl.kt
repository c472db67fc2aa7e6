package com.teldafen.mobile.meipai.turntable

/** The size of the turntable gift's help page that the gift panel opens, in dp. */
object MPTurnTableGuideControl {
    const val BannerHelpWebViewWidth = 300
    const val BannerHelpWebViewHeight = 360
}
