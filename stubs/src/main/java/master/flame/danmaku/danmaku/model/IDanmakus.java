// Stand-in for DanmakuFlameMaster (not served): a set of barrage items.
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    int size();

    /** The last item, or null when there is none. */
    BaseDanmaku last();
}
