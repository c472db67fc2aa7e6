/*
 * start stores the loader and the start time, then asks for a frame. Each onDraw asks getScroll
 * for the strip's offset, draws the strip clipped to the padded inner area, and asks for the next
 * frame. So the view keeps redrawing for as long as the loader has a bitmap. getScroll reads the
 * paddings and speed on every frame. release drops the loader, which ends the strip drawing.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageView;

import com.teldafen.mobile.meipai.gift.animation.utils.LedBitmapLoader;

/**
 * An LED board: the board image, and inside its paddings the marquee strip scrolling from right to
 * left, crossing the inner width every speed ms, over and over.
 */
public class LedTextView extends AppCompatImageView {

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;
    /**
     * Milliseconds the strip takes to move one inner width. Zero or less holds the strip still at
     * the inner right edge.
     */
    private int mSpeed;
    private LedBitmapLoader mLoader;
    private long mStartTime;
    private final Rect mDst = new Rect();

    public LedTextView(Context context) {
        super(context);
    }

    public void setLedingPadding(int left, int right, int top, int bottom) {
        mPaddingLeft = left;
        mPaddingRight = right;
        mPaddingTop = top;
        mPaddingBottom = bottom;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void start(LedBitmapLoader loader) {
        mLoader = loader;
        mStartTime = SystemClock.uptimeMillis();
        postInvalidateOnAnimation();
    }

    /** Where the strip's left edge is, from the inner area's left, at this moment. */
    public int getScroll() {
        int inner = getWidth() - mPaddingLeft - mPaddingRight;
        if (mLoader == null || inner <= 0 || mSpeed <= 0) {
            return inner;
        }
        // One full pass: from just right of the inner area until the strip is completely past its
        // left edge.
        int span = inner + mLoader.getLedWidth();
        // Example: inner 300, strip 200, speed 3000 ms. After 1500 ms, moved is 150, so the left
        // edge is at 150. After 5000 ms, moved is 500, and 500 mod a span of 500 is 0, so the
        // strip starts again at 300.
        long moved = (SystemClock.uptimeMillis() - mStartTime) * inner / mSpeed;
        return inner - (int) (moved % span);
    }

    public void release() {
        mLoader = null;
        setImageBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap led = mLoader != null ? mLoader.getLedBitmap() : null;
        if (led == null) {
            return;
        }
        canvas.save();
        canvas.clipRect(mPaddingLeft, mPaddingTop, getWidth() - mPaddingRight, getHeight() - mPaddingBottom);
        int left = mPaddingLeft + getScroll();
        // The strip is drawn at the loader's width and stretched to the inner height, so
        // setLedBitmapSize changes the drawn width.
        mDst.set(left, mPaddingTop, left + mLoader.getLedWidth(), getHeight() - mPaddingBottom);
        canvas.drawBitmap(led, null, mDst, null);
        canvas.restore();
        // Asking for the next frame from onDraw is what keeps the marquee moving.
        postInvalidateOnAnimation();
    }
}
