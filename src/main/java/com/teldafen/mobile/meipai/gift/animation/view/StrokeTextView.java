/*
 * Draws the text twice with the same Paint. The first pass strokes it in black at 1.5 dp, and the
 * second fills it in the view's own colour on top, leaving a black rim.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** Text with a dark outline, readable over any picture. */
public class StrokeTextView extends AppCompatTextView {

    private static final float STROKE_WIDTH_DP = 1.5f;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int textColor = getCurrentTextColor();
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
        // The colour goes through setTextColor because the text view sets the paint colour from
        // its current text colour while drawing.
        setTextColor(Color.BLACK);
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        // Puts the original colour back for the fill pass, so getCurrentTextColor returns it again
        // on the next draw.
        setTextColor(textColor);
        super.onDraw(canvas);
    }
}
