package com.teldafen.mobile.meipai.gift.animation.utils;

import android.graphics.Bitmap;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;

/** Plays a gift's frames, handing each to the display callback on the main thread. */
public interface IImagePlayer {

    interface IDisplayCallBack {
        void imageRefresh(Bitmap bitmap);
    }

    void setDataSource(String path, GiftRule rule);

    void start();

    void stop();
}
