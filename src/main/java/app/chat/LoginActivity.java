package app.chat;

import android.content.Intent;
import android.text.TextUtils;

import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.fragment.LoginDialogFragment;
import com.norbetor.ie.utils.DBManager;
import com.norbetor.ie.utils.UserInfoUtils;

/**
 * Signed-out start screen: logs in by phone and SMS code through LoginDialogFragment.
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG_LOGIN = "login_dialog";

    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_phone_login).setOnClickListener(v -> showLoginDialog());
    }

    @Override
    public void initData() {
        super.initData();
        // A stored login goes straight on to the home screen.
        if (UserPrefs.getInstance().getBoolean("auto_login", false)
                && !TextUtils.isEmpty(UserPrefs.getInstance().getString("user_token", ""))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        showLoginDialog();
    }

    private void showLoginDialog() {
        if (getFragmentManager().findFragmentByTag(TAG_LOGIN) != null) {
            return;
        }
        LoginDialogFragment dialog = new LoginDialogFragment();
        dialog.setCallBack(this::onLoginSuccess);
        dialog.show(getFragmentManager(), TAG_LOGIN);
    }

    /**
     * Saves the logged-in user where the screens read it, then completes the profile when it has
     * no nickname or sex yet (anchors on their own screen), else opens the home screen.
     */
    protected void onLoginSuccess(UserInfoBean bean) {
        hideLoadingDialog();
        UserInfoUtils.getInstance().saveUserInfo(bean);
        UserPrefs.getInstance().putString("user_token", bean.getToken());
        DBManager.getInstance().saveUserInfo(bean);
        Class<?> next;
        if (TextUtils.isEmpty(bean.getNickname()) || TextUtils.isEmpty(bean.getSex())) {
            next = "2".equals(bean.getUser_type()) ? PerfectInfoActivity.class : PerfectInformationActivity.class;
            // The profile screens offer the config's lists (professions, hobbies); MainActivity
            // stores them, but it opens only after the profile.
            MainActivity.requestSystemConfig(null);
        } else {
            UserPrefs.getInstance().putBoolean("auto_login", true);
            next = MainActivity.class;
        }
        startActivity(new Intent(this, next));
        finish();
    }
}
