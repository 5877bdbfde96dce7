package app.chat;

import android.content.Intent;
import android.widget.TextView;

import com.norbetor.ie.BuildConfig;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * App name and version, with the permission note and the third-party SDK list.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_about_us);
        ((TextView) findViewById(R.id.tv_version)).setText("V" + BuildConfig.VERSION_NAME);
        findViewById(R.id.tv_permission).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("type", "1")));
        findViewById(R.id.tv_sdk_list).setOnClickListener(v -> startActivity(new Intent(this, PrivacyPolicyActivity.class).putExtra("type", "2")));
    }
}
