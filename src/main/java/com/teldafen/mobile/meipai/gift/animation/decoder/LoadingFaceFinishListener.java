package com.teldafen.mobile.meipai.gift.animation.decoder;

/** Told when an AR effect has finished loading and can be shown. */
public interface LoadingFaceFinishListener {
    void onLoadingEffectListener();
}
