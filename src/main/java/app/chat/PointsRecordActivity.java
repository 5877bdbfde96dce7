package app.chat;

import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * The points list (积分清单) of the points screen. No endpoint in the code serves it yet.
 */
public class PointsRecordActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_record_list;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_points_record);
    }
}
