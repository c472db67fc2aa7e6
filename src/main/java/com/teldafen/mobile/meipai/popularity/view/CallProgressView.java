/*
 * Draws progress as an arc in one fixed color, starting at the top and sweeping clockwise;
 * setProgress clamps the value and asks for a redraw.
 */
package com.teldafen.mobile.meipai.popularity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring around the popularity gift's icon, filled clockwise as the watch time passes. */
public class CallProgressView extends View {
    private static final int MAX_PROGRESS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CallProgressView(Context context) {
        this(context, null);
    }

    public CallProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke is 4 dp turned into pixels by the screen density; density 3 gives 12 px.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#FFD740"));
    }

    /** From 0 to getMaxProgress(); larger values are kept at the maximum. */
    public void setProgress(int progress) {
        // Negative values become 0.
        this.progress = Math.max(0, Math.min(progress, MAX_PROGRESS));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return MAX_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so insetting by half its width keeps the whole ring
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees, the top; progress 250 of 1000 sweeps 90 degrees, to the
        // right side.
        canvas.drawArc(bounds, -90, 360f * progress / MAX_PROGRESS, false, paint);
    }
}
