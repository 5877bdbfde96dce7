// Stand-in for DanmakuFlameMaster's model.android.AndroidDisplayer (not served): only its DisplayerConfig type is used.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
