package com.teldafen.mobile.meipai.danmaku.basic;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Queue of barrages waiting for the one barrage view on screen. While its loop runs it hands the
 * view one barrage every DISPATCH_INTERVAL ms, due at the view's current time; with no view bound
 * they stay queued.
 */
public class BarrageDispatcher {
    public static final long DISPATCH_INTERVAL = 1000;
    private static final BarrageDispatcher INSTANCE = new BarrageDispatcher();

    private final LinkedList<BaseBarrage> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IDanmakuView target;
    private boolean looping;

    private final Runnable dispatch = new Runnable() {
        @Override
        public void run() {
            if (target != null && !queue.isEmpty()) {
                BaseBarrage barrage = queue.poll();
                barrage.setTime(target.getCurrentTime());
                target.addDanmaku(barrage.getDanmaku());
            }
            handler.postDelayed(this, DISPATCH_INTERVAL);
        }
    };

    public static BarrageDispatcher getInstance() {
        return INSTANCE;
    }

    public void setTarget(IDanmakuView target) {
        this.target = target;
    }

    /** Starts the loop unless it runs already; the first barrage goes out at once. */
    public void startLoop() {
        if (!looping) {
            looping = true;
            handler.post(dispatch);
        }
    }

    public void quit() {
        looping = false;
        handler.removeCallbacks(dispatch);
    }

    public void addBarrage(BaseBarrage barrage) {
        queue.add(barrage);
    }

    public void cancelAll() {
        queue.clear();
    }

    public int getBarrageQueueSize() {
        return queue.size();
    }
}
