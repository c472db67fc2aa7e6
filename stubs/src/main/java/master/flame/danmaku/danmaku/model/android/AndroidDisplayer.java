// Stand-in for DanmakuFlameMaster (not served): the display settings handed to a cache stuffer.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
        public final float scaleTextSize;

        public DisplayerConfig(float scaleTextSize) {
            this.scaleTextSize = scaleTextSize;
        }
    }
}
