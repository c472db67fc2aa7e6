/*
 * Runs one 1000 ms animator that scales the heart from nothing up to 1.3 and back to 1. At the
 * same time it moves the heart up from one view height below its place to its place.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The heart between the pair: it rises and beats once. */
public class GuardLoveHeartView extends AppCompatImageView {

    private ObjectAnimator mBeat;

    public GuardLoveHeartView(Context context) {
        super(context);
    }

    public GuardLoveHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startHeartAnimation() {
        // Cancelling the running beat first keeps two animators from driving the same properties.
        if (mBeat != null) {
            mBeat.cancel();
        }
        mBeat = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("translationY", getHeight(), 0f));
        mBeat.setDuration(1000);
        mBeat.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelled on detach, so the animator stops updating a view that has left the window.
        if (mBeat != null) {
            mBeat.cancel();
        }
    }
}
