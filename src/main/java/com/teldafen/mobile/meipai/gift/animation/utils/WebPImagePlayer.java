package com.teldafen.mobile.meipai.gift.animation.utils;

import android.graphics.Bitmap;

/**
 * Plays an animated WebP (rule type 4). Only its first picture is decoded here, so every frame of
 * the rule's timing shows that picture.
 */
public class WebPImagePlayer extends ImageSeqPlayer {

    public WebPImagePlayer(IDisplayCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Bitmap loadFrame(int frame) {
        return AnimateResourceLoader.getInstance().synLoadSdCardImage(mPath);
    }
}
