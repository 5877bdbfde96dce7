/*
 * Shows a party room titled with its chat_room_id. A host (role 1) sees only a host label. A
 * viewer with a stream URL sees a loading label that is cleared once the VideoView is prepared,
 * while an empty URL leaves the screen idle. Playback is stopped when the activity is destroyed.
 */
package app.ui.chat;

import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.VideoView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * A party room: "chat_room" is the stream URL, "chat_room_id" the room and "chat_room_crole"
 * the role (1 the host who created it, 2 a viewer). A viewer watches the stream.
 */
public class ChatRoomActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    public int initContentView() {
        return R.layout.activity_chat_room;
    }

    @Override
    public void initView() {
        super.initView();
        String url = getIntent().getStringExtra("chat_room");
        // A missing role counts as 2, a viewer.
        int role = getIntent().getIntExtra("chat_room_crole", 2);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(getString(R.string.screens_room_title, getIntent().getStringExtra("chat_room_id")));
        TextView state = findViewById(R.id.tv_room_state);
        videoView = findViewById(R.id.vv_room);
        if (role == 1) {
            state.setText(R.string.screens_room_host);
        } else if (!TextUtils.isEmpty(url)) {
            // The prepared listener is set before the URI so that it is in place when preparation
            // finishes.
            videoView.setOnPreparedListener(mp -> state.setText(""));
            state.setText(R.string.screens_room_loading);
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
