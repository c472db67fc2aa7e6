package com.teldafen.mobile.meipai.gift.animation.view.percent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame that keeps its children where the layout puts them (sizes come from the layout in dp). */
public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
