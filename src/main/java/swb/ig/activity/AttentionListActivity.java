/*
 * Hosts one list screen in a container and picks the title and fragment from the "data_type"
 * extra.
 */
package swb.ig.activity;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.fragment.MyFansFragment;
import com.norbetor.ie.fragment.MyFollowFragment;

/**
 * The user's follows ("data_type" "0") or fans ("1").
 */
public class AttentionListActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Only "1" shows fans. Any other value, including a missing extra, shows follows.
        boolean fans = "1".equals(getIntent().getStringExtra("data_type"));
        ((TextView) findViewById(R.id.tv_title_name)).setText(fans ? R.string.screens_fans : R.string.screens_follows);
        Fragment fragment = fans ? new MyFansFragment() : new MyFollowFragment();
        // replace puts the chosen fragment into fl_container in place of whatever that container
        // held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
}
