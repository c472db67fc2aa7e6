package com.teldafen.mobile.meipai.gift.animation.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;

/**
 * Plays a numbered image sequence (rule type 3): frame i is the path pattern with i, from 1 to the
 * rule's frames_number at its frame_rate; after the last it goes on from loop_from to loop_to if
 * loop_from is set, else it stays on the last frame.
 */
public class ImageSeqPlayer implements IImagePlayer {

    protected final IDisplayCallBack mCallBack;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected String mPath;
    protected GiftRule mRule;
    private int mFrame;
    private boolean mPlaying;

    private final Runnable mNextFrame = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            Bitmap bitmap = loadFrame(mFrame);
            if (bitmap != null) {
                mCallBack.imageRefresh(bitmap);
            }
            mFrame++;
            if (mFrame > mRule.frames_number) {
                if (mRule.loop_from <= 0) {
                    mPlaying = false;
                    return;
                }
                mFrame = mRule.loop_from;
            } else if (mRule.loop_from > 0 && mRule.loop_to > 0 && mFrame > mRule.loop_to) {
                mFrame = mRule.loop_from;
            }
            mHandler.postDelayed(this, 1000L / Math.max(1, mRule.frame_rate));
        }
    };

    public ImageSeqPlayer(IDisplayCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void setDataSource(String path, GiftRule rule) {
        mPath = path;
        mRule = rule;
    }

    protected Bitmap loadFrame(int frame) {
        return AnimateResourceLoader.getInstance().synLoadSdCardImage(String.format(mPath, frame));
    }

    @Override
    public void start() {
        if (mRule == null || mPath == null) {
            return;
        }
        mFrame = 1;
        mPlaying = true;
        mHandler.removeCallbacks(mNextFrame);
        mHandler.post(mNextFrame);
    }

    @Override
    public void stop() {
        mPlaying = false;
        mHandler.removeCallbacks(mNextFrame);
    }
}
