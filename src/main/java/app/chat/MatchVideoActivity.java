package app.chat;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * Opened by the websocket "live.novice_video" match (extra "matchInfo"); the code gives the
 * match no fields yet, so the screen only announces it and can be closed.
 */
public class MatchVideoActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_match_video;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_hang_up).setOnClickListener(v -> finish());
    }
}
