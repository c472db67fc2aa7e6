/*
 * Counts watch time toward a fixed target and reports it as a fraction. start() clears any
 * previous run. A java.util.Timer then fires every ICON_VIEW_REFRESH_INTERVAL ms on its own thread
 * and only posts a message to a main-looper Handler, so refreshProgress() and both callback
 * methods run on the main thread. Each tick adds 100 ms and reports mCurrentWatchTime /
 * POPULARITY_GIFT_ELAPSED_TIME. When the two values are equal it stops the timer and calls end()
 * on the callback.
 */
package com.teldafen.mobile.meipai.popularity.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 富二代倒计时
 */
public class CallTimer {
    public static int POPULARITY_GIFT_ELAPSED_TIME = 2 * 60 * 1000;//富二代2分钟
    public static final int ICON_VIEW_REFRESH_INTERVAL = 100;//100毫秒刷新一次
    public static final int MESSAGE_WHAT_REFRESH_ICON = 1;

    private final ICallProgressCallBack callProgressCallBack;

    /**
     * end() clears this handler's queue, so ticks already posted but not yet handled are dropped
     * after a stop.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_REFRESH_ICON: {
                    refreshProgress();
                }
                break;
            }
        }
    };

    private TimerTask mTimerTask;

    private Timer mTimer;

    //当前看播时长
    private long mCurrentWatchTime = 0;

    public CallTimer(ICallProgressCallBack callProgressCallBack) {
        this.callProgressCallBack = callProgressCallBack;
    }

    public void resetWatchTime() {
        mCurrentWatchTime = 0;
    }

    private void refreshProgress() {
        mCurrentWatchTime += ICON_VIEW_REFRESH_INTERVAL;
        if (callProgressCallBack != null) {
            callProgressCallBack.progress((float) mCurrentWatchTime / POPULARITY_GIFT_ELAPSED_TIME);
        }
        // Exact equality: with 2 minutes and 100 ms steps the 1200th tick reaches 120000 and
        // finishes, and the progress of 1.0 is reported before end().
        if (mCurrentWatchTime == POPULARITY_GIFT_ELAPSED_TIME) {
            end();
            if (callProgressCallBack != null) {
                callProgressCallBack.end();
            }
        }
    }

    public void start() {
        // Cancels any running timer first, so two timers never tick the same counter.
        end();
        mCurrentWatchTime = 0;
        mTimer = new Timer("CallTimer");
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendMessage(Message.obtain(mHandler, MESSAGE_WHAT_REFRESH_ICON));
            }
        };
        mTimer.schedule(mTimerTask, 0, ICON_VIEW_REFRESH_INTERVAL);
    }

    public void end() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void destroy(){
        end();
    }

}
