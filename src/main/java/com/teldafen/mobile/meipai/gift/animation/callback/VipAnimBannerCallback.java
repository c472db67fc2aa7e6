package com.teldafen.mobile.meipai.gift.animation.callback;

/** Told when an arrival banner has finished showing. */
public interface VipAnimBannerCallback {
    void onBannerDismissed();
}
