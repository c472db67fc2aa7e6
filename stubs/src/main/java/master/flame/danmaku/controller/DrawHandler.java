// Stand-in for DanmakuFlameMaster (not served): what a view tells its owner while it plays.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        /** The view is prepared and may be started. */
        void prepared();

        void updateTimer(DanmakuTimer timer);

        /** An item has entered the view. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last item on the view has left and none waits. */
        void drawingFinished();
    }
}
