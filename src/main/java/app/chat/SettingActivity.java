/*
 * Settings screen that reads saved preferences to configure its rows and switches, then routes
 * taps to other screens or to confirm dialogs. initView sets row visibility by userType, shows
 * version, cache size and phone, and gives each switch its saved state before attaching its
 * listener. Logout and account cancellation each post to the server and, on success, clear
 * UserPrefs and open the login screen in a fresh task. switch_message posts workStatus through
 * updateWorkStatus, which on failure reverts from prefs while restoringWorkStatus keeps the
 * listener from posting again.
 */
package app.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.CacheManager;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.WorkStatusBean;
import com.norbetor.ie.utils.PushCallUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.dialog.ConfirmDialog;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_bind_telephone_number)
    RelativeLayout rlBindTelephoneNumber;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_cancellation_account)
    RelativeLayout rlCancellationAccount;
    @BindView(R.id.rl_call_cost)
    RelativeLayout rlCallCost;
    @BindView(R.id.switch_open)
    Switch switchOpen;
    @BindView(R.id.rl_mine_auth)
    RelativeLayout rl_mine_auth;
    @BindView(R.id.rl_mine_no_disturb)
    RelativeLayout rl_mine_no_disturb;
    @BindView(R.id.rl_invite_code)
    RelativeLayout rl_invite_code;
    @BindView(R.id.switch_message)
    Switch switch_message;
    @BindView(R.id.rl_teens)
    RelativeLayout rl_teens;
    public String CTAG = "SettingActivity0";
    /**
     * Keeps its empty default when getCacheSize throws, so the size label is then blank.
     */
    String cacheSize = "";
    /**
     * One dialog instance serves the clear-cache, logout and cancellation prompts; each confirm
     * path dismisses it itself.
     */
    private ConfirmDialog confirmDialog;
    private String userType;
    /**
     * Assigned from prefs in initView, by the switch_message listener, and by a status update,
     * which either takes the server's value or restores the saved one on failure.
     */
    private String workStatus;
    /**
     * True only while onFail re-checks switch_message, so that programmatic setChecked does not
     * re-enter the listener and send another update.
     */
    private boolean restoringWorkStatus;

    @Override
    public int initContentView() {
        return R.layout.activity_settting;
    }

    @Override
    public void initView() {
        setShowDanmu(false);
        // Defaults to "1" when unset. "1" shows the auth and no-disturb rows and hides the
        // invite-code row; any other value does the reverse. The call-cost row is hidden in both
        // branches.
        userType = UserPrefs.getInstance().getString("userType", "1");
        if (userType.equals("1")) {
            rlCallCost.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.VISIBLE);
            rl_mine_no_disturb.setVisibility(View.VISIBLE);
            rl_invite_code.setVisibility(View.GONE);
        } else {
            rlCallCost.setVisibility(View.GONE);
            rl_mine_auth.setVisibility(View.GONE);
            rl_mine_no_disturb.setVisibility(View.GONE);
            rl_invite_code.setVisibility(View.VISIBLE);
        }
        confirmDialog = new ConfirmDialog(this);
        int versionCode = CacheManager.getInstance().getVersionCode(this);
        tvVersionCode.setText(versionCode + "");
        try {
            cacheSize = CacheManager.getInstance().getCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(cacheSize);
        super.initView();
        String telephone = UserPrefs.getInstance().getString("user_telephone", "");
        if (TextUtils.isEmpty(telephone)) {
            tvTelephone.setText(getString(R.string.un_bind_text));
        } else {
            tvTelephone.setText(telephone);
        }
        // The state is set before the listener is attached, so restoring it writes nothing back
        // and shows no toast; the preference defaults to true.
        if (PreferenceHelper.getInstance().getBoolean("setting_switch", true)) {
            switchOpen.setChecked(true);
        } else {
            switchOpen.setChecked(false);
        }
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(SettingActivity.this, "已开启", Toast.LENGTH_SHORT).show();
                }
                PreferenceHelper.getInstance().putBoolean("setting_switch", isChecked);
            }
        });
        // Only "0" checks the switch; the default "2" and any other stored value leave it
        // unchecked. The listener is attached after this, so loading the value sends no request.
        workStatus = UserPrefs.getInstance().getString("workStatus", "2");
        if ("0".equals(workStatus)) {
            switch_message.setChecked(true);
        } else {
            switch_message.setChecked(false);
        }
        switch_message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (restoringWorkStatus) {
                    return;
                }
                // Checked maps to "0" and unchecked to "2". The field changes before the request,
                // while prefs change only on a successful reply.
                if (isChecked) {
                    Toast.makeText(SettingActivity.this, "已开启勿扰模式", Toast.LENGTH_SHORT).show();
                    workStatus = "0";
                } else {
                    workStatus = "2";
                }
                updateWorkStatus();
            }
        });
        rlAboutUs.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCancellationAccount.setOnClickListener(this);
        rlCallCost.setOnClickListener(this);
        rlBindTelephoneNumber.setOnClickListener(this);
        rl_mine_auth.setOnClickListener(this);
        rl_invite_code.setOnClickListener(this);
        rl_teens.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with onPause this keeps is_in_live_room true exactly while this screen is
        // resumed.
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_bind_telephone_number:
                Intent telephoneIntent = new Intent(this, BindPhoneActivity.class);
                // Request code 102 is matched in onActivityResult to read the bound number back.
                startActivityForResult(telephoneIntent, 102);
                break;
            case R.id.rl_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
            case R.id.rl_call_cost:
                startActivity(new Intent(this, QuoteActivity.class));
                break;
            case R.id.rl_cancellation_account:
                // Stops the push window as soon as the prompt opens, whether or not the user then
                // confirms.
                PushCallUtils.getInstance(this).stopWindow();
                confirmDialog.show("注销账号", "注销后，您的所有聊天记录将会被删除！",
                        "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingDialog();
                                // Clean runs before the request, so it has already taken effect if
                                // the cancellation request then fails.
                                PushCallUtils.Clean();
                                HttpClient2.getInstance().request(new HttpCallback2() {
                                    @Override
                                    public void onFail(Object o) {
                                        // Failure only closes the dialogs; the user stays signed
                                        // in and sees no message.
                                        confirmDialog.dismiss();
                                        hideLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess(Object o) {
                                        confirmDialog.dismiss();
                                        hideLoadingDialog();
                                        UserPrefs.getInstance().clear(SettingActivity.this);
                                        MobclickAgent.onProfileSignOff();
                                        Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                                        // NEW_TASK with CLEAR_TASK drops this screen and the rest
                                        // of the back stack, so Back cannot return here after
                                        // sign-off.
                                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(loginIntent);
                                    }
                                }, "post", new HashMap<>(), "api/user.account/cancellation");
                            }
                        });
                break;
            case R.id.rl_invite_code:
                startActivity(new Intent(this, InviteCodeActivity.class));
                break;
            case R.id.rl_mine_auth:
                startActivity(new Intent(this, AuthActivity.class));
                break;
            case R.id.rl_teens:
                Intent intent = new Intent(this, TeensActivity.class);
                intent.putExtra("0", "0");
                startActivity(intent);
                break;
            case R.id.rl_clear_cache:
                confirmDialog.show("清除缓存", "一旦清除不可恢复哟~",
                        "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clearCache();
                                confirmDialog.dismiss();
                            }
                        });
                break;
            case R.id.tv_log_out:
                // This local re-reads userType from prefs instead of using the field; it only
                // picks the dialog title.
                String userType = UserPrefs.getInstance().getString("userType", "1");
                String title;
                if (userType.equals("1")) {
                    title = "确定要和小姐姐们告别吗?";
                } else {
                    title = "确定要和小伙伴们告别吗?";
                }
                confirmDialog.show("退出登录", title,
                        "是", "否",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                                confirmDialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * stopWindow runs first regardless of outcome, but unlike cancellation, PushCallUtils.Clean
     * runs only after the server accepts the logout. A failed request only hides the loading
     * dialog.
     */
    private void logout() {
        PushCallUtils.getInstance(this).stopWindow();
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                PushCallUtils.Clean();
                UserPrefs.getInstance().clear(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                Intent loginIntent = new Intent();
                // Targets LoginActivity by its fully qualified name, the same screen cancellation
                // opens with a class literal.
                loginIntent.setComponent(new ComponentName(SettingActivity.this, "app.chat.LoginActivity"));
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
            }
        }, "post", params, "api/User.Account/logout");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply for request 102 is handled; an empty number keeps the label as it
        // is.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    String telephone = data.getStringExtra("telephone_number");
                    if (!TextUtils.isEmpty(telephone)) {
                        tvTelephone.setText(telephone);
                    }
                    break;
            }
        }
    }

    private void clearCache() {
        // The label is set to "0k" directly rather than recomputed after clearing.
        tvCacheSize.setText("0k");
        CacheManager.getInstance().clearCache(this);
    }

    /**
     * Sends the current workStatus. On failure nothing is saved and the local value and the
     * switch go back to the saved state.
     */
    private void updateWorkStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", workStatus);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                // Reads back the last value saved by a successful reply, or "2" if none, and
                // checks the switch only for "0".
                workStatus = UserPrefs.getInstance().getString("workStatus", "2");
                // setChecked fires the listener synchronously, so the flag only needs to wrap that
                // one call for the listener to return early.
                restoringWorkStatus = true;
                switch_message.setChecked("0".equals(workStatus));
                restoringWorkStatus = false;
            }

            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<WorkStatusBean>>() {
                }.getType();
                // This cast requires the response object to be a String, unlike MineLevelActivity,
                // which calls toString().
                BaseBean<WorkStatusBean> bean = parser.fromJson((String) o, jsonType);
                if ("0".equals(bean.getCode())) {
                    WorkStatusBean data = bean.getData();
                    // On code "0" the server's value replaces the local one and is saved, making
                    // it what a later failure restores.
                    workStatus = data.getWorkStatus();
                    UserPrefs.getInstance().putString("workStatus", workStatus);
                } else {
                    // For any other code only the message is shown: the field and the switch keep
                    // the requested value while prefs keep the previous one.
                    ToastUtils.showToast(SettingActivity.this, bean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/setworkstatus");
    }
}
