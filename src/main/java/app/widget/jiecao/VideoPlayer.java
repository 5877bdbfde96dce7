/*
 * A tap-to-play video frame: a VideoView under a full-size thumbnail ImageView. setUp stores a
 * URL, stops playback and shows the thumbnail. The first tap after that hides the thumbnail, loads
 * the URL and plays, and later taps pause or resume without reloading. release resets to the
 * thumbnail but keeps the URL.
 */
package app.widget.jiecao;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * Page video player: shows thumbImageView until tapped, then plays the url; a tap pauses or resumes.
 */
public class VideoPlayer extends FrameLayout {

    public final ImageView thumbImageView;
    private final VideoView videoView;
    private String url;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the video so it draws on top and covers it.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> toggle());
    }

    /** objects: the title and other extras of the JiaoZi API, unused here. */
    public void setUp(String url, Object... objects) {
        this.url = url;
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
    }

    private void toggle() {
        if (url == null) return;
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            // A visible thumbnail marks the state right after setUp or release, so the URI is set
            // only then; a resume after a pause keeps its position.
            if (thumbImageView.getVisibility() == VISIBLE) {
                thumbImageView.setVisibility(GONE);
                videoView.setVideoURI(Uri.parse(url));
            }
            videoView.start();
        }
    }

    public void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
    }
}
