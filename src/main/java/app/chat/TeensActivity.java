/*
 * Shows teen mode's state and flips it on each tap of the switch, saving the flag in UserPrefs
 * under "teens_mode".
 */
package app.chat;

import android.widget.TextView;

import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;

/**
 * Teen mode: explains it and turns it on or off (kept in UserPrefs "teens_mode").
 */
public class TeensActivity extends BaseActivity {

    private static final String KEY_TEENS = "teens_mode";
    private TextView tvSwitch;

    @Override
    public int initContentView() {
        return R.layout.activity_teens;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_teens_title);
        tvSwitch = findViewById(R.id.tv_teens_switch);
        tvSwitch.setOnClickListener(v -> {
            // Reads the stored flag, which defaults to false, and writes its inverse, so
            // successive taps go false, true, false.
            UserPrefs.getInstance().putBoolean(KEY_TEENS, !UserPrefs.getInstance().getBoolean(KEY_TEENS, false));
            showState();
        });
        showState();
    }

    private void showState() {
        // The label names the action a tap would take: screens_teens_off while the mode is on,
        // screens_teens_on while it is off.
        tvSwitch.setText(UserPrefs.getInstance().getBoolean(KEY_TEENS, false) ? R.string.screens_teens_off : R.string.screens_teens_on);
    }
}
