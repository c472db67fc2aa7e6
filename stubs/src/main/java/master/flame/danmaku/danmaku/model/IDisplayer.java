// Stand-in for DanmakuFlameMaster (not served): the text styles a context can set.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {
    int DANMAKU_STYLE_STROKEN = 2;
}
