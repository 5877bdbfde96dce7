package app.chat;

import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.fragment.LoginDialogFragment;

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

    protected void onLoginSuccess(UserInfoBean bean) {
        hideLoadingDialog();
    }
}
