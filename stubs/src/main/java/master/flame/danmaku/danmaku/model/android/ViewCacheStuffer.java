// Stand-in for DanmakuFlameMaster (not served): draws each item through a view: one holder per view
// type is made, bound to the item, measured and drawn where the item is laid out.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class ViewCacheStuffer<VH extends ViewCacheStuffer.ViewHolder> {
    private final SparseArray<VH> holders = new SparseArray<>();

    public abstract VH onCreateViewHolder(int viewType);

    public abstract void onBindViewHolder(int viewType, VH holder, BaseDanmaku danmaku,
            AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint paint);

    public int getItemViewType(int position, BaseDanmaku danmaku) {
        return 0;
    }

    /** The item has left its view. */
    public void releaseResource(BaseDanmaku danmaku) {
    }

    private VH bind(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        int viewType = getItemViewType(0, danmaku);
        VH holder = holders.get(viewType);
        if (holder == null) {
            holder = onCreateViewHolder(viewType);
            holders.put(viewType, holder);
        }
        onBindViewHolder(viewType, holder, danmaku, config, paint);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.measure(unspecified, unspecified);
        holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
        return holder;
    }

    /** Binds and measures the item, setting its paint size. */
    public void measure(BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        VH holder = bind(danmaku, config, paint);
        danmaku.paintWidth = holder.itemView.getMeasuredWidth();
        danmaku.paintHeight = holder.itemView.getMeasuredHeight();
    }

    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, AndroidDisplayer.DisplayerConfig config, TextPaint paint) {
        VH holder = bind(danmaku, config, paint);
        int save = canvas.save();
        canvas.translate(danmaku.left, danmaku.top);
        holder.itemView.draw(canvas);
        canvas.restoreToCount(save);
    }

    public static class ViewHolder {
        protected final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public void measure(int widthMeasureSpec, int heightMeasureSpec) {
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
