// Stand-in for DanmakuFlameMaster (not served): a view that plays barrage items on its own clock.
// Once prepared and started it runs a frame every 16 ms on the main looper: an item whose time has
// come enters at the right edge on a free line (a line is free once its last item has fully come
// in; with overlapping prevented, an item waits for one), crosses to the left in the factory's
// MAX_DANMAKU_DURATION and is released. Items are measured and drawn by the context's cache
// stuffer; a tap on items goes to the click listener.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME_MS = 16;

    /**
     * Frames, the timer and all callbacks here run on the main looper every 16 ms, unlike
     * DanmakuFlameMaster, whose DrawHandler runs them on its own handler thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final List<BaseDanmaku> waiting = new ArrayList<>();
    private final List<BaseDanmaku> showing = new ArrayList<>();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private DanmakuContext config = DanmakuContext.create();
    private DrawHandler.Callback callback;
    private OnDanmakuClickListener clickListener;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean hasShown;
    private long lastFrame;
    private long downTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            timer.currMillisecond += now - lastFrame;
            lastFrame = now;
            step();
            if (started && !paused) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        this.clickListener = listener;
    }

    public DanmakuContext getConfig() {
        return config;
    }

    /** Takes the settings and the parser's items; the callback hears prepared() on the main looper. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context;
        if (parser != null) {
            IDanmakus items = parser.getDanmakus();
            if (items instanceof Danmakus) {
                waiting.addAll(((Danmakus) items).items);
            }
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared && callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void start() {
        started = true;
        paused = false;
        loop();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        if (paused) {
            paused = false;
            loop();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * The flag is ignored in this stub, which never draws a frame-rate readout, unlike
     * DanmakuFlameMaster, which shows one when it is on.
     */
    public void showFPS(boolean show) {
    }

    /**
     * The flag is ignored in this stub, which keeps no drawing cache and always draws each item
     * anew in onDraw.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public long getCurrentTime() {
        return timer.currMillisecond;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        waiting.add(item);
    }

    /** The items on the view now, in the order they came in. */
    public IDanmakus getCurrentVisibleDanmakus() {
        Danmakus items = new Danmakus();
        items.items.addAll(showing);
        return items;
    }

    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        waiting.clear();
        if (isClearDanmakusOnScreen) {
            for (BaseDanmaku item : showing) {
                release(item);
            }
            showing.clear();
            invalidate();
        }
    }

    public void release() {
        removeAllDanmakus(true);
        handler.removeCallbacks(frame);
        prepared = false;
        started = false;
    }

    private void loop() {
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        handler.postDelayed(frame, FRAME_MS);
    }

    private long duration() {
        return (long) (config.mDanmakuFactory.MAX_DANMAKU_DURATION * config.scrollSpeedFactor);
    }

    private AndroidDisplayer.DisplayerConfig displayerConfig() {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()) * config.scaleTextSize);
        return new AndroidDisplayer.DisplayerConfig(config.scaleTextSize);
    }

    private void step() {
        long now = timer.currMillisecond;
        int width = getWidth();
        long duration = duration();
        for (Iterator<BaseDanmaku> it = showing.iterator(); it.hasNext(); ) {
            BaseDanmaku item = it.next();
            long passed = now - item.getTime();
            if (passed >= duration) {
                it.remove();
                release(item);
            } else {
                item.left = width - (width + item.paintWidth) * passed / (float) duration;
            }
        }
        for (Iterator<BaseDanmaku> it = waiting.iterator(); it.hasNext() && width > 0; ) {
            BaseDanmaku item = it.next();
            if (item.getTime() <= now && enter(item, width, now)) {
                it.remove();
            }
        }
        if (callback != null) {
            callback.updateTimer(timer);
        }
        if (hasShown && showing.isEmpty() && waiting.isEmpty()) {
            hasShown = false;
            if (callback != null) {
                callback.drawingFinished();
            }
        }
        invalidate();
    }

    /** Lays the item out at the right edge of a free line; false when none is free. */
    private boolean enter(BaseDanmaku item, int width, long now) {
        AndroidDisplayer.DisplayerConfig displayerConfig = displayerConfig();
        if (config.cacheStuffer != null) {
            config.cacheStuffer.measure(item, displayerConfig, paint);
        } else {
            item.paintWidth = (int) paint.measureText(String.valueOf(item.text));
            item.paintHeight = (int) (paint.descent() - paint.ascent());
        }
        int lineHeight = Math.max(1, item.paintHeight);
        int lines = Math.max(1, getHeight() / lineHeight);
        Integer max = config.maximumLines.get(item.type);
        if (max != null) {
            lines = Math.min(lines, max);
        }
        int line = -1;
        for (int i = 0; i < lines && line < 0; i++) {
            if (lineFree(i * lineHeight, width)) {
                line = i;
            }
        }
        if (line < 0) {
            if (Boolean.FALSE.equals(config.overlappingEnabled.get(item.type))) {
                return false;
            }
            line = 0;
        }
        item.setTime(now);
        item.left = width;
        item.top = line * lineHeight;
        showing.add(item);
        hasShown = true;
        if (callback != null) {
            callback.danmakuShown(item);
        }
        return true;
    }

    private boolean lineFree(float top, int width) {
        for (BaseDanmaku other : showing) {
            if (other.top == top && other.left + other.paintWidth > width) {
                return false;
            }
        }
        return true;
    }

    private void release(BaseDanmaku item) {
        if (config.cacheStuffer != null) {
            config.cacheStuffer.releaseResource(item);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        AndroidDisplayer.DisplayerConfig displayerConfig = config.cacheStuffer != null ? displayerConfig() : null;
        for (BaseDanmaku item : showing) {
            if (config.cacheStuffer != null) {
                config.cacheStuffer.drawDanmaku(item, canvas, displayerConfig, paint);
            } else {
                canvas.drawText(String.valueOf(item.text), item.left, item.top - paint.ascent(), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = event.getEventTime();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || clickListener == null) {
            return super.onTouchEvent(event);
        }
        Danmakus hits = new Danmakus();
        for (BaseDanmaku item : showing) {
            if (item.contains(event.getX(), event.getY())) {
                hits.items.add(item);
            }
        }
        if (hits.size() == 0) {
            return clickListener.onViewClick(this);
        }
        if (event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
            return clickListener.onDanmakuLongClick(hits);
        }
        return clickListener.onDanmakuClick(hits);
    }
}
