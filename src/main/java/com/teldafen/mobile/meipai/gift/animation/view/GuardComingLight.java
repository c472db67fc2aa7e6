/*
 * Draws a translucent white band over the card's image. The band is as wide as the view is tall.
 * An animator moves its centre from x 0 to the given width, and each step stores the new centre
 * and redraws.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The guard arrival card: a band of light sweeps across it. */
public class GuardComingLight extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Centre of the band in px. A negative value means no sweep has started, so onDraw draws only
     * the image.
     */
    private float mLightX = -1f;
    private ValueAnimator mFly;

    public GuardComingLight(Context context) {
        super(context);
        init();
    }

    public GuardComingLight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setColor(0x66FFFFFF);
    }

    /** Sweeps the light from the left edge across width px in duration ms. */
    public void startFlyLight(long duration, int width) {
        // Cancelling the running sweep first stops two animators from writing mLightX at once.
        if (mFly != null) {
            mFly.cancel();
        }
        // A width of 0 or less is raised to 1, so the animated range always has some length.
        mFly = ValueAnimator.ofFloat(0f, Math.max(width, 1));
        mFly.setDuration(duration);
        mFly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mLightX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mFly.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLightX >= 0) {
            // The band's width equals the view's height: on a 40 px tall card with the centre at
            // 100, it covers x 80 to 120.
            float band = getHeight();
            canvas.drawRect(mLightX - band / 2, 0, mLightX + band / 2, getHeight(), mPaint);
        }
    }
}
