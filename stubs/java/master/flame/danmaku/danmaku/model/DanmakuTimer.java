// Stand-in for DanmakuFlameMaster's model.DanmakuTimer (not served): the view's play time.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
