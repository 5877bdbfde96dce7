/*
 * Reads the inviting user's uid, nickname, avatar, cover image and video URL from the intent,
 * shows them, and loops the video once it is ready. Accept posts api/Room.Live/call with that uid,
 * and refuse just finishes. The VideoView is kept in a field so that onDestroy can stop its
 * playback.
 */
package app.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

/**
 * A recommended user's video invitation (websocket recommend.video): plays her video over its
 * cover; accepting calls her through api/Room.Live/call, refusing closes the screen.
 */
public class RecommendVideoActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int initContentView() {
        return R.layout.activity_recommend_video;
    }

    @Override
    public void initView() {
        super.initView();
        // toUid is captured by the accept listener below, so the uid to call is fixed when the
        // screen opens.
        String toUid = getIntent().getStringExtra("fromuser_invite_form_touid");
        String videoUrl = getIntent().getStringExtra("fromuser_video_url");
        ((TextView) findViewById(R.id.tv_nickname)).setText(getIntent().getStringExtra("fromuser_nickname"));
        ImageLoader.with(this).load(getIntent().getStringExtra("fromuser_avatar")).into((ImageView) findViewById(R.id.iv_avatar));
        ImageView cover = findViewById(R.id.iv_cover);
        ImageLoader.with(this).load(getIntent().getStringExtra("fromuser_image_url")).into(cover);
        videoView = findViewById(R.id.vv_recommend);
        // The cover stays over the video until the player is prepared and is hidden only then, so
        // no blank frame shows while loading. Looping replays the clip until the screen closes.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            cover.setVisibility(View.GONE);
        });
        // With an empty or missing video URL, playback never starts and the cover image stays as
        // the only picture.
        if (!TextUtils.isEmpty(videoUrl)) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
        findViewById(R.id.tv_refuse).setOnClickListener(v -> finish());
        findViewById(R.id.tv_accept).setOnClickListener(v -> call(toUid));
    }

    private void call(String toUid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", "0");
        params.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                // Any parsed reply closes the screen; a non-"0" code first shows the server's msg
                // as a toast.
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(RecommendVideoActivity.this, bean.getMsg());
                }
                finish();
            }

            // On a failed request the screen stays open, so accept can be tapped again.
            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/Room.Live/call");
    }

    @Override
    protected void onDestroy() {
        // Stops playback and releases the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
