// Stand-in for DanmakuFlameMaster's model.BaseDanmaku (not served): one item shown by DanmakuView.
package master.flame.danmaku.danmaku.model;

import android.util.SparseArray;

/**
 * Concrete here; the library's BaseDanmaku is abstract, its items built by DanmakuFactory.
 */
public class BaseDanmaku {
    public Object data;
    public CharSequence text;
    public int priority;
    public int type;
    public boolean isVisible;
    public int index;
    public float x;
    public float paintWidth = -1;
    public float paintHeight = -1;
    private long time;
    private final SparseArray<Object> extras = new SparseArray<>();

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public void setExtra(int key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(int key) {
        return extras.get(key);
    }
}
