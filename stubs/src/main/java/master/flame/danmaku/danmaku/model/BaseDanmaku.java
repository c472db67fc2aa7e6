// Stand-in for DanmakuFlameMaster (not served): one barrage item, its text, tag, type and the time
// (on its view's timer) it enters; the view keeps where it last laid the item out.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public Object tag;
    private long time;

    /** Laid out by the view: left edge, top edge and size, in pixels. */
    public float left;
    public float top;
    public int paintWidth;
    public int paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean contains(float x, float y) {
        return x >= left && x < left + paintWidth && y >= top && y < top + paintHeight;
    }

    @Override
    public String toString() {
        return "BaseDanmaku{type=" + type + ", time=" + time + ", text=" + text + ", tag=" + tag + '}';
    }
}
