// Stand-in for DanmakuFlameMaster (not served): makes items; MAX_DANMAKU_DURATION is how long (ms)
// a scrolling item takes to cross its view.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public long MAX_DANMAKU_DURATION = 3800;

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
