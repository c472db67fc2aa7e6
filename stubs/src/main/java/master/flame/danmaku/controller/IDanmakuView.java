// Stand-in for DanmakuFlameMaster (not served): a view that plays barrage items.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public interface IDanmakuView {
    /** Queues the item; it enters at its time once its line has room. */
    void addDanmaku(BaseDanmaku item);

    long getCurrentTime();

    interface OnDanmakuClickListener {
        /** The items under a tap, last drawn last. */
        boolean onDanmakuClick(IDanmakus danmakus);

        boolean onDanmakuLongClick(IDanmakus danmakus);

        /** A tap on no item. */
        boolean onViewClick(IDanmakuView view);
    }
}
