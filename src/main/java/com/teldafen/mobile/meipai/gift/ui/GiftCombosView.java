/*
 * Wraps one TextView that shows the seconds left, plus a main-thread Handler that ticks once a
 * second. Showing the button and each click call restart, which cancels any pending tick, resets
 * mLeft to mDuration and posts a new tick. Each tick lowers mLeft, redraws it and posts again,
 * until mLeft reaches 0. Then OnCombosStop is called and ticking ends. setDuration needs to be
 * called before showing.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;

/**
 * The combo button: while shown it counts its seconds down; a click resends (through the callback)
 * and starts the count again; when the count runs out the callback hears the combo has stopped.
 */
public class GiftCombosView {

    public interface OnCombosCallback {
        void OnCombosStop();

        void OnCombosClick();
    }

    /**
     * Tick period in milliseconds.
     */
    private static final long SECOND = 1000;

    private final TextView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnCombosCallback mCallback;
    private long mDuration;
    private long mLeft;
    private boolean mIsShow;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mLeft--;
            // With a duration of 3, the button shows 3, then 2, then 1. The third tick, 3 s after
            // the last restart, reaches 0 and calls OnCombosStop without redrawing, so 1 stays on
            // screen. A duration of 0 or less stops on the first tick.
            if (mLeft <= 0) {
                if (mCallback != null) {
                    mCallback.OnCombosStop();
                }
                return;
            }
            showLeft();
            mHandler.postDelayed(this, SECOND);
        }
    };

    public GiftCombosView(Context context, boolean isLandscape) {
        mView = new TextView(context);
        mView.setGravity(Gravity.CENTER);
        mView.setBackgroundResource(R.drawable.meipai_gift_combos_bg);
        mView.setTextColor(context.getResources().getColor(R.color.meipai_live_white));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.OnCombosClick();
                }
                // A click restarts the count even with no callback set. The callback runs first.
                restart();
            }
        });
    }

    public View getView() {
        return mView;
    }

    /** Seconds the button waits for the next click. */
    public void setDuration(long seconds) {
        mDuration = seconds;
    }

    public void setCallback(OnCombosCallback callback) {
        mCallback = callback;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public void setVisibility(boolean isShow) {
        mIsShow = isShow;
        mView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow) {
            restart();
        } else {
            // Cancelling the pending tick keeps OnCombosStop from firing for a hidden button.
            mHandler.removeCallbacks(mTick);
        }
    }

    private void restart() {
        // Removing first keeps a single tick pending, so quick repeated clicks do not speed up the
        // count.
        mHandler.removeCallbacks(mTick);
        mLeft = mDuration;
        showLeft();
        mHandler.postDelayed(mTick, SECOND);
    }

    private void showLeft() {
        // mLeft is passed as the string resource's format argument.
        mView.setText(mView.getResources().getString(R.string.meipai_gift_combos_left, mLeft));
    }
}
