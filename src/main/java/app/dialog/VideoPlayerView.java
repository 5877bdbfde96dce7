/*
 * A VideoView whose only addition is release, which calls stopPlayback; the one-argument
 * constructor chains to the attribute-set one.
 */
package app.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the video lists.
 */
public class VideoPlayerView extends VideoView {

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        stopPlayback();
    }
}
