package com.teldafen.mobile.meipai.gift.animation.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

/** The white light that runs over a high-level user's arrival banner once it has slid in. */
public class LiveUserInLightAnimView extends AppCompatImageView {

    private static final long LIGHT_TIME = 800;
    private ValueAnimator mLight;

    public LiveUserInLightAnimView(Context context) {
        super(context);
    }

    public LiveUserInLightAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the light back at the left, hidden. */
    public void resetLightParams() {
        if (mLight != null) {
            mLight.cancel();
        }
        setVisibility(View.INVISIBLE);
        setTranslationX(0);
    }

    /** Runs the light once across the banner it lies on. */
    public void startLightAnimation() {
        View parent = (View) getParent();
        int width = parent != null ? parent.getWidth() : 0;
        setVisibility(View.VISIBLE);
        mLight = ValueAnimator.ofFloat(-getWidth(), width);
        mLight.setDuration(LIGHT_TIME);
        mLight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setTranslationX((Float) animation.getAnimatedValue());
            }
        });
        mLight.start();
    }
}
