/*
 * Plays one video chosen from a serialized list of video items passed in the launching intent, at
 * the index also passed there. getBundleData fills the list and index, and initView reads them, so
 * it must run first. The VideoView loops the clip once prepared, and a tap toggles pause and
 * resume. onDestroy stops playback before the base teardown.
 */
package app.chat;

import android.net.Uri;
import android.widget.VideoView;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

import java.util.ArrayList;

/**
 * Plays the video at "position" of the "urls" list in a loop; a tap pauses or resumes it.
 */
public class VideoPreviewActivity extends BaseActivity {

    private ArrayList<MyVideoItemBean> videos;
    private int position;
    private VideoView videoView;

    @Override
    public int initContentView() {
        return R.layout.activity_video_preview;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void getBundleData() {
        super.getBundleData();
        videos = (ArrayList<MyVideoItemBean>) getIntent().getSerializableExtra("urls");
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.vv_video);
        // Looping is set in the prepared callback because the MediaPlayer is only handed out once
        // the source is ready.
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        // A missing list or bad index leaves the view blank instead of throwing. For example,
        // position 2 with two items plays nothing.
        if (videos != null && position >= 0 && position < videos.size()) {
            videoView.setVideoURI(Uri.parse(videos.get(position).getVideoUrl()));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player while the view still exists, before the base class tears down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
