/*
 * A RecyclerView subclass for local and remote video statistics. Its three constructors only pass
 * through to RecyclerView, so it can be created in code or inflated from XML.
 */
package app.callstats;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.norbetor.ie.listener.VideoViewEventListener;

/**
 * 本地和远程视频数据统计信息，保存在 Recycle Var
 */
public class VideoStatsList extends RecyclerView {
    private VideoViewEventListener eventListener;

    public VideoStatsList(Context context) {
        super(context);
    }

    public VideoStatsList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStatsList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setItemEventHandler(VideoViewEventListener listener) {
        eventListener = listener;
    }
}
