package com.teldafen.mobile.meipai.pk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The PK life bar: this side's share (0 to 100) in its colour, the rest in the opponent's.
 */
public class PKSeekBar extends ProgressBar {
    public PKSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        setProgress(50);
    }
}
