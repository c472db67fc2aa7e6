/*
 * Passes this layer's size and orientation changes to the gift controller and the mount car
 * decoder, whichever are set. Setting either one pushes the current size at once, so a receiver
 * set after layout still gets it. Later sizes come through onSizeChanged. A size with a zero or
 * negative side is never passed on.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.teldafen.mobile.meipai.gift.animation.decoder.INGiftAnimateDecoder;
import com.teldafen.mobile.meipai.gift.controller.GiftAnimateController;

/**
 * The layer gift views are put in, each placed by its translation from the top-left. It tells the
 * decoders drawing into it its size and the screen's orientation whenever they change.
 */
public class GiftAnimationLayout extends FrameLayout {

    private GiftAnimateController mGiftAnimateController;
    private INGiftAnimateDecoder mMountCarDecoder;

    public GiftAnimationLayout(Context context) {
        super(context);
    }

    public GiftAnimationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGiftAnimateController(GiftAnimateController controller) {
        mGiftAnimateController = controller;
        // Before the first layout, getWidth and getHeight are 0, so this does nothing;
        // onSizeChanged delivers the real size later.
        tellSize(getWidth(), getHeight());
    }

    public void setMountCarDecoder(INGiftAnimateDecoder decoder) {
        mMountCarDecoder = decoder;
        tellSize(getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        tellSize(w, h);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mGiftAnimateController != null) {
            // Only the orientation value is passed; the controller hands it to each of its
            // registered decoders in turn.
            mGiftAnimateController.onConfigurationChanged(newConfig.orientation);
        }
        if (mMountCarDecoder != null) {
            mMountCarDecoder.onConfigurationChanged(newConfig.orientation);
        }
    }

    private void tellSize(int w, int h) {
        // Skips sizes that are not laid out yet, such as 0 x 0 before measuring, so no receiver is
        // given an empty display area from here.
        if (w <= 0 || h <= 0) {
            return;
        }
        if (mGiftAnimateController != null) {
            mGiftAnimateController.onDisplaySizeChanged(w, h);
        }
        if (mMountCarDecoder != null) {
            mMountCarDecoder.onDisplaySizeChanged(w, h);
        }
    }
}
