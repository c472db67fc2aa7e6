package com.teldafen.mobile.meipai.gift.animation.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws an LED gift's marquee strip: the text as coloured dots on a dark board, then the suffix
 * image, scaled to the strip's height.
 */
public class LedBitmapLoader {
    private static final int DOT_STEP = 4;

    private final Context mContext;
    private int mTextSize = 32;
    private String mText = "";
    private int mDotColor = 0xFFFFFFFF;
    private int mBackgroundColor = 0;
    private Bitmap mLedBitmap;
    private int mLedWidth;
    private int mLedHeight;

    public LedBitmapLoader(Context context) {
        mContext = context;
    }

    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    public void setDotColor(int dotColor, int backgroundColor) {
        mDotColor = dotColor;
        mBackgroundColor = backgroundColor;
    }

    /** Makes the strip for an area of width x height; its width is the text's plus the suffix's. */
    public void createLedBitmap(int width, int height, Bitmap suffix) {
        int h = Math.max(1, height);
        float density = mContext.getResources().getDisplayMetrics().density;
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(mDotColor);
        text.setTextSize(Math.min(mTextSize * density, h));
        int textWidth = (int) Math.ceil(text.measureText(mText));
        int suffixWidth = (suffix != null && suffix.getHeight() > 0) ? suffix.getWidth() * h / suffix.getHeight() : 0;
        mLedWidth = Math.max(Math.max(1, width) / 2, textWidth + suffixWidth);
        mLedHeight = h;
        mLedBitmap = Bitmap.createBitmap(mLedWidth, mLedHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mLedBitmap);
        canvas.drawColor(mBackgroundColor);
        canvas.drawText(mText, 0, h - text.descent(), text);
        Paint grid = new Paint();
        grid.setColor(mBackgroundColor);
        for (int x = 0; x < mLedWidth; x += DOT_STEP) {
            canvas.drawLine(x, 0, x, h, grid);
        }
        if (suffixWidth > 0) {
            canvas.drawBitmap(Bitmap.createScaledBitmap(suffix, suffixWidth, h, true), textWidth, 0, null);
        }
    }

    public Bitmap getLedBitmap() {
        return mLedBitmap;
    }

    public int getLedWidth() {
        return mLedWidth;
    }

    public int getLedHeight() {
        return mLedHeight;
    }

    /** The size the strip is shown at, when it is drawn at another size than it was made. */
    public void setLedBitmapSize(int width, int height) {
        mLedWidth = width;
        mLedHeight = height;
    }

    public void release() {
        mLedBitmap = null;
    }
}
