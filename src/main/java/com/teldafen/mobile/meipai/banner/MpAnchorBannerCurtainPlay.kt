/*
 * Anchor-side curtain play: isAudience always returns false, and everything else comes from
 * MpBannerCurtainPlay.
 */
package com.teldafen.mobile.meipai.banner

class MpAnchorBannerCurtainPlay : MpBannerCurtainPlay() {

    override fun isAudience(): Boolean {
        return false
    }

}
