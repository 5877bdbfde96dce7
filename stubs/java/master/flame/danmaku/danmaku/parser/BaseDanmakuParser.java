// Stand-in for DanmakuFlameMaster's parser.BaseDanmakuParser (not served): supplies the first items.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected abstract Danmakus parse();

    public Danmakus getDanmakus() {
        return parse();
    }
}
