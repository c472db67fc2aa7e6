/*
 * Plays a frame animation whose frames sit in a grid inside one bitmap. setImageBitmap must come
 * before setGifParams, which returns early without a bitmap. setGifParams reads frame count, rate
 * and loop settings from the GiftRule and sets the source and destination rectangles.
 * startGifAnimation runs a java.util.Timer whose thread moves mSrc to the next frame, while onDraw
 * copies that region into mDst. Both threads touch mSrc only while holding its lock.
 */
package com.teldafen.mobile.meipai.gift.animation.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.teldafen.mobile.meipai.gift.animation.BasicTransformations;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;

import java.util.Timer;
import java.util.TimerTask;

public class GiftImageView extends AppCompatImageView implements BasicTransformations {

    private Bitmap mBitmap; //动画资源
    /**
     * Starts at 1 so that onDraw uses plain ImageView drawing until setGifParams sets more than
     * one frame.
     */
    private int mFrameNumber; // 动画资源帧数
    private int mLoopFrom; //动画播放结束后，轮回的开始帧
    private int mLoopTo; // 动画播放结束后，轮回的结束帧
    private int mWidthFrames;
    private int mHeightFrames;
    private int mPerFrameWidth; // 每一帧的宽度
    private int mPerFrameHeight;// 每一帧的高度
    private int mFrameRate; // 帧频
    private int mCurrentFrame; //当前动画帧
    private int mLoopMode; // 0为loop，大于0为pingpong，只有当loop_from大于0时，才生效
    private boolean isPlayingBackWards; // 是否是倒带播放
    private boolean isStartLoop; //是否开始循环播放了
    private float mScale;  // view 缩放
    private float mRotaion;   //旋转角度

    /**
     * Both stay 0 unless setGifParams gets a positive target size. While both are 0, onMeasure
     * sizes the view as the frame size times mScale.
     */
    private int mTargetMeasureWidth; //设置gifimageview的target measurewidth
    private int mTargetMeasureHeight; //设置gifimageview的target measureheight

    private Rect mSrc = new Rect();
    private Rect mDst = new Rect();

    private Timer mGifTimer;
    private TimerTask mGifTimerTask;

    private boolean isPlayErrorByFrameRate = false;

    public GiftImageView(Context context) {
        super(context);
        init();
    }

    public GiftImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFrameNumber = 1;
        setScaleType(ImageView.ScaleType.FIT_XY);
    }



    /**
     * Keeps its own reference because onDraw cuts frames straight from this bitmap. release passes
     * null, which sends onDraw back to default drawing.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    /**
     * 供外部调用，开始播放帧动画
     */
    public void startGifAnimation(){
        startGifTimer();
    }

    public void setPlayErrorByFrameRate(boolean playErrorByFrameRate) {
        isPlayErrorByFrameRate = playErrorByFrameRate;
    }

    public boolean isPlayErrorByFrameRate() {
        return isPlayErrorByFrameRate;
    }

    public void setGifParams(GiftRule mGiftRule, int resultWidth, int resultHeight, float scale) {
        if (null == mBitmap || null == mGiftRule) {
            return;
        }
        mFrameNumber = mGiftRule.frames_number;
        mFrameRate = mGiftRule.frame_rate;
        mLoopMode = mGiftRule.loop_mode;
        mLoopFrom = mGiftRule.loop_from;
        mLoopTo = mGiftRule.loop_to;

        // If either grid count is 0, the per-frame size keeps its earlier value. Example: an
        // 800x400 bitmap with h_frames 4 and v_frames 2 gives 200x200 frames.
        if (mGiftRule.h_frames != 0 && mGiftRule.v_frames != 0) {
            mPerFrameWidth = mBitmap.getWidth() / mGiftRule.h_frames;
            mPerFrameHeight = mBitmap.getHeight() / mGiftRule.v_frames;
        }



        mWidthFrames = mGiftRule.h_frames;
        mHeightFrames = mGiftRule.v_frames;
        mCurrentFrame = 1;
        isStartLoop = false;
        isPlayingBackWards = false;
        mScale = scale;

        int widthPadding = 0;

        if (resultWidth > 0 && resultHeight > 0) {
            mTargetMeasureWidth = resultWidth;
            mTargetMeasureHeight = resultHeight;
            int widthLimit, heightLimit;

            heightLimit = resultHeight - getPaddingTop() - getPaddingBottom();
            widthLimit = resultWidth - getPaddingLeft() - getPaddingRight();

            boolean noneed = (mPerFrameWidth <= 0 || widthLimit == mPerFrameWidth)
                    && (mPerFrameHeight <= 0 || heightLimit == mPerFrameHeight);
            int dstWidth = 0;
            int dstHeight = 0;
            int paddingLeft = 0;
            int paddingTop = 0;
            if (noneed) {
                dstWidth = mPerFrameWidth;
                dstHeight = mPerFrameHeight;
            } else {

                // Fits the frame inside the padded space, keeping its aspect, and centres it.
                // Example: limits 300x150 and a 200x200 frame give scale min(1.5, 0.75) = 0.75, a
                // 150x150 destination and offsets of 75 and 0. mScale still holds the caller's
                // scale.
                scale = Math.min((float) widthLimit / (float) mPerFrameWidth, (float) heightLimit / (float) mPerFrameHeight);

                dstWidth = (int) ((float) mPerFrameWidth * scale);
                dstHeight = (int) ((float) mPerFrameHeight * scale);
                paddingLeft = (widthLimit - dstWidth) >> 1;
                paddingTop = (heightLimit - dstHeight) >> 1;
            }
            mDst.set(paddingLeft, paddingTop, paddingLeft + dstWidth - widthPadding, paddingTop + dstHeight);

        } else {
            // Without a target size the frame is drawn from the origin at mScale, so a 200 px
            // frame at 1.5 covers 300 px.
            mDst.set(0, 0, (int) ((float) mPerFrameWidth * mScale - widthPadding), (int) ((float) mPerFrameHeight * mScale));
        }
        mSrc.set(0, 0, mPerFrameWidth, mPerFrameHeight);
    }

    public void setGifParams(GiftRule giftRule, int resultWidth, int resultHeight) {
        setGifParams(giftRule, resultWidth, resultHeight, 1.0f);
    }

    public void setGifParams(GiftRule mGiftRule, float scale) {
        setGifParams(mGiftRule, 0, 0, scale);
    }

    //供外部调用，停止帧动画计时器
    public void stopGifTimer() {
        if (null != mGifTimerTask) {
            mGifTimerTask.cancel();
        }
        if (null != mGifTimer) {
            mGifTimer.cancel();
            mGifTimer.purge();
        }
        mGifTimerTask = null;
        mGifTimer = null;
    }

    private void startGifTimer() {
        // A zero or negative rate would make the period 1000/mFrameRate divide by zero. Here
        // playback does not start, and the flag records why.
        if (mFrameRate <= 0) {
            isPlayErrorByFrameRate = true;
            return;
        }
        stopGifTimer();
        mGifTimer = new Timer("gifTimer");
        // The period is in whole milliseconds, so 24 fps gives 41 ms. A rate above 1000 gives 0,
        // which Timer.schedule rejects with IllegalArgumentException.
        mGifTimer.schedule(mGifTimerTask = new TimerTask() {
            @Override
            public void run() {
                // mCurrentFrame is 1-based. With 4 columns and 200 px frames, frame 6 sits in
                // column 1 and row 1, so it starts at (200, 200).
                int x = ((mCurrentFrame - 1) % mWidthFrames) * (mPerFrameWidth);
                int y = ((mCurrentFrame - 1) / mWidthFrames) * (mPerFrameHeight);

                synchronized (mSrc) {
                    mSrc.set(x, y, (x + mPerFrameWidth), (y + mPerFrameHeight));
                }

                postInvalidate();
                mCurrentFrame += isPlayingBackWards ? -1 : 1;
                // Example with 10 frames and a loop of 4 to 8. Mode 0 plays 1 to 10, then repeats
                // 4 to 8. A positive mode plays 1 to 10, jumps to 8 and runs down to 4, then
                // bounces 5 to 8, 7 to 4, and so on. With mLoopFrom 0 the timer keeps redrawing
                // frame 10.
                if ((isStartLoop && ((!isPlayingBackWards && mCurrentFrame > mLoopTo)
                        || (isPlayingBackWards && mCurrentFrame < mLoopFrom)))
                        || mCurrentFrame > mFrameNumber) {
                    if (mLoopFrom > 0) {
                        if (mLoopMode > 0) {
                            // When loop_to is the last frame, the first bounce starts at 9
                            // instead, so frame 10 is not shown twice in a row.
                            if (isStartLoop || mLoopTo == mFrameNumber) {
                                mCurrentFrame = isPlayingBackWards ? (mLoopFrom + 1) : (mLoopTo - 1);
                            } else {
                                mCurrentFrame = mLoopTo;
                            }
                            isPlayingBackWards = !isPlayingBackWards;
                        } else {
                            mCurrentFrame = mLoopFrom;
                        }
                        isStartLoop = true;
                    } else {
                        mCurrentFrame = mFrameNumber;
                    }

                }
            }
        }, 0, 1000/mFrameRate);
    }
    /**
     * Only when no target size was given and the frame size is known does the view take the frame
     * size times mScale, ignoring the parent's constraints.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mTargetMeasureWidth == 0 && mTargetMeasureHeight == 0 && mPerFrameWidth > 0 && mPerFrameHeight > 0) {
            setMeasuredDimension((int) (((float) mPerFrameWidth) * mScale), (int) (((float) mPerFrameHeight) * mScale));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }


    /**
     * Stores the angle without calling View.setRotation, so the view's own rotation property is
     * left unchanged. onDraw applies the angle by rotating the canvas about the view's centre.
     */
    @Override
    public void setRotation(float rotation) {
        mRotaion = rotation;
        invalidate();
    }


    @Override
    public float getRotation() {
        return mRotaion;
    }

    public void release(){

        stopGifTimer();
        setImageBitmap(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.rotate(mRotaion, getWidth() / 2, getHeight() / 2);
        // Single-frame content, or no bitmap, falls back to ImageView drawing with FIT_XY.
        if (mFrameNumber > 1 && null != mBitmap) {
            synchronized (mSrc) {
                canvas.drawBitmap(mBitmap, mSrc, mDst, null);
            }
        } else {
            super.onDraw(canvas);
        }
    }

}
