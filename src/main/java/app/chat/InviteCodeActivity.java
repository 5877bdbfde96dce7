/*
 * Shows the uid stored under "user_uid" as the user's invite code and puts that same text on the
 * clipboard when the copy view is tapped, confirming with a toast.
 */
package app.chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.ToastUtils;

/**
 * The user's own invite code (the uid that share links carry as channel), with a copy button.
 */
public class InviteCodeActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_invite_code;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_invite_code);
        // Falls back to an empty string when no uid is stored, so the screen then shows, and the
        // copy button copies, an empty code.
        String code = UserPrefs.getInstance().getString("user_uid", "");
        ((TextView) findViewById(R.id.tv_invite_code)).setText(code);
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The lambda copies the value captured when the view was set up, so a uid changed in
            // the prefs afterwards is not copied until initView runs again.
            clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", code));
            ToastUtils.showToast(this, getString(R.string.screens_copied));
        });
    }
}
