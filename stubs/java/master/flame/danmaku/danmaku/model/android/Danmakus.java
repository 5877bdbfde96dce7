// Stand-in for DanmakuFlameMaster's model.android.Danmakus (not served): a list of items.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus extends ArrayList<BaseDanmaku> {
}
