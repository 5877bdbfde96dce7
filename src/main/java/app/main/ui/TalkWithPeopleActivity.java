/*
 * Hosts MessageListTalkedFragment in the fl_container of a generic fragment-host layout, with a
 * fixed title and a back button that finishes the screen.
 */
package app.main.ui;

import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.fragment.MessageListTalkedFragment;

/**
 * The people the user has chatted with (MessageListTalkedFragment).
 */
public class TalkWithPeopleActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_talked_people);
        // Uses replace, not add, so a repeated initView leaves one fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new MessageListTalkedFragment()).commit();
    }
}
