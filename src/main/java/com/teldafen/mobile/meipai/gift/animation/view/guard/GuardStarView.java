/*
 * Runs one animator that pulses the star's scale from 0.8 up to 1.2 and back every 800 ms. The
 * pulse repeats without end until the star is restarted or detached.
 */
package com.teldafen.mobile.meipai.gift.animation.view.guard;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The stars of the love guard animation: they twinkle (grow and shrink) while shown. */
public class GuardStarView extends AppCompatImageView {

    private ObjectAnimator mTwinkle;

    public GuardStarView(Context context) {
        super(context);
    }

    public GuardStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Cancelling the old animator first makes a repeated call restart the pulse instead of
        // adding a second endless one.
        if (mTwinkle != null) {
            mTwinkle.cancel();
        }
        mTwinkle = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.2f, 0.8f),
                PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.2f, 0.8f));
        mTwinkle.setDuration(800);
        // With infinite repeats the animator never ends by itself, so detaching is what cancels
        // it.
        mTwinkle.setRepeatCount(ValueAnimator.INFINITE);
        mTwinkle.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless pulse when the view leaves the window; call startAnimation again after
        // reattaching.
        if (mTwinkle != null) {
            mTwinkle.cancel();
        }
    }
}
