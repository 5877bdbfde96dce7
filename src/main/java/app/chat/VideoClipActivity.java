/*
 * Loops the local video file named by the "url" extra. On done, it reads the video's duration and
 * first frame with MediaMetadataRetriever and saves the frame as a JPEG in the cache directory. It
 * then returns RESULT_OK with that file's path and the duration. Any failure on the way shows a
 * toast and keeps the screen open.
 */
package app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.widget.TextView;
import android.widget.VideoView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Previews the picked video ("url") and returns its cover frame as a JPEG path ("url") and its
 * length in milliseconds ("time").
 */
public class VideoClipActivity extends BaseActivity {

    private String videoPath;
    private VideoView videoView;

    @Override
    public int initContentView() {
        return R.layout.activity_video_clip;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        videoPath = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_video_clip_title);
        videoView = findViewById(R.id.vv_clip);
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        // The extra is used as a file path, so it must name a local file, not a web address.
        videoView.setVideoURI(Uri.fromFile(new File(videoPath)));
        videoView.start();
        findViewById(R.id.tv_done).setOnClickListener(v -> done());
    }

    private void done() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration metadata is a string of milliseconds; for example, "15230" gives 15230.
            // A missing value makes parseInt throw, and the catch below turns that into a toast.
            int time = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap frame = retriever.getFrameAtTime(0);
            // The current time in the name keeps covers from repeated saves from overwriting each
            // other.
            File cover = new File(getCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
            // try-with-resources closes the stream before the path is returned, so the JPEG is
            // fully written when the caller reads it.
            try (FileOutputStream out = new FileOutputStream(cover)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The "url" key now carries the cover image path, not the video path that came in.
            setResult(RESULT_OK, new Intent().putExtra("url", cover.getAbsolutePath()).putExtra("time", time));
            finish();
        } catch (Exception e) {
            ToastUtils.showToast(this, getString(R.string.screens_video_error));
        } finally {
            // The retriever is released in finally, so it is released on success and failure
            // alike.
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
