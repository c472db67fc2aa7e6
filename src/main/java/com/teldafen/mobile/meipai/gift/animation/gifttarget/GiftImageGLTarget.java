/*
 * Makes a GlImageTarget when the gift is added, sized to the scaled image and placed by its
 * centre. It returns that quad as the image that GiftTarget's transforms move. The quad is drawn
 * only between entrance and dismiss. A failed image load ends the gift through the normal dismiss
 * path.
 */
package com.teldafen.mobile.meipai.gift.animation.gifttarget;

import android.content.Context;
import android.view.ViewGroup;

import com.teldafen.mobile.meipai.gift.animation.view.GlAnimationView;

/** A gift image drawn as one GL quad on the GL gift view. */
public class GiftImageGLTarget extends GiftTarget implements GlImageTarget.OnLoadImageFailedListener {

    private GlImageTarget mImageTarget;

    public GiftImageGLTarget() {
        super(true);
    }

    @Override
    protected void addGiftImage(Context context, ViewGroup rootGroup, float left, float top, int zIndex) {
        mImageTarget = new GlImageTarget();
        mImageTarget.setOnLoadImageFailedListener(this);
        mImageTarget.setLayoutParams(getGiftImageWidth(), getGiftImageHeight());
        // The quad is placed by its centre. For example, a 200 px wide image at left 50 sits at x
        // 150.
        mImageTarget.setTranslationX(left + getGiftImageWidth() / 2f);
        mImageTarget.setTranslationY(top + getGiftImageHeight() / 2f);
        mImageTarget.addDrawable(getGiftImagePath());
    }

    @Override
    protected Object getGiftImage() {
        return mImageTarget;
    }

    @Override
    protected void onGiftAnimationEnd() {
        // Only the first end clears the quad. The quad is dropped before the base end runs, so the
        // dismiss listener already sees no image.
        if (mCurrentState == STATE_DISMISS) {
            return;
        }
        mImageTarget = null;
        super.onGiftAnimationEnd();
    }

    @Override
    public int onChildTextureDraw(GlAnimationView glAnimationView, int zIndex) {
        if (mImageTarget == null || mCurrentState == STATE_ADDED || mCurrentState == STATE_DISMISS) {
            return zIndex;
        }
        // The quad uses one z index. The returned value is the next free index for the following
        // target.
        mImageTarget.onTextureDraw(glAnimationView, zIndex++);
        return zIndex;
    }

    @Override
    public void onLoadFailed() {
        onGiftAnimationFailed();
    }
}
