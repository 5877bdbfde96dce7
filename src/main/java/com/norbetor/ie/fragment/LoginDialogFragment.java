/*
 * Drives a phone-number login inside a dialog. A shared text watcher enables the login button
 * whenever both fields hold non-blank text and disables it otherwise. The code button posts the
 * phone number and, on a "0" reply, disables itself, focuses the code field, opens the keyboard
 * after a delay and starts a 60-second countdown. Login posts phone and code and passes the parsed
 * user data to the registered callback on "0". On code 1028 it shows a confirm/cancel dialog that
 * resends the login with handle "new" or "old". Every request shows and hides the loading dialog
 * of the host BaseActivity.
 */
package com.norbetor.ie.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import swb.ig.common.ad.MessageDialog;

/**
 * 登录窗
 **/
public class LoginDialogFragment extends DialogFragment {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_telephone)
    EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)
    TextView tvGetVerificationCode;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    /**
     * Parser for the verification-code reply; setLogin builds its own local parser instead.
     */
    private JsonParser gson = new JsonParser();
    // 倒计时60秒
    private int senconds;
    // 手机号 验证码
    private String telephone;
    /**
     * telephone and code are refreshed, trimmed, by the text watcher on every edit; login and both
     * retry paths read these fields rather than the views.
     */
    private String code;
    /**
     * Set in onCreateView by casting getActivity(), so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    private BaseActivity activity;
    private int width;
    private int height;
    /**
     * Created on first use by startTimer and reused afterwards; onDestroy cancels and clears it.
     */
    private CountDownTimer timer;
    private MessageDialog messageDialog;
    /**
     * Sent as the handle parameter only on the retry after code 1028; each dialog button sets it
     * before building the request.
     */
    private String mHandle = "old";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are ignored; onStart sizes the
        // window explicitly instead.
        View view = inflater.inflate(R.layout.telephone_window, null, false);
        // Must come before the listener registration below, because the view fields stay null
        // until binding fills them.
        ButterKnife.bind(this, view);
        etTelephone.addTextChangedListener(textWatcher);
        etVerificationCode.addTextChangedListener(textWatcher);
        activity = (BaseActivity) getActivity();
        return view;
    }

    /*
    * 获取验证码
    * */
    @OnClick(R.id.tv_get_verification_code)
    public void getVeriftCode() {
        // This local shadows the telephone field and is used only for this request.
        String telephone = etTelephone.getText().toString().trim();
        // Only the trimmed length is checked, so any 11-character input passes, digits or not.
        if (TextUtils.isEmpty(telephone) || telephone.length() != 11) {
            ToastUtils.showToast(getActivity(), "手机号错误");
            return;
        }
        getVerificationCode(telephone);
    }


    /**
     * Posts {"phone": telephone} to api/User.Account/getphonecode; both callbacks hide the loading
     * dialog first.
     */
    private void getVerificationCode(String telephone) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", telephone);
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object json) {
                activity.hideLoadingDialog();
                ToastUtils.showToast(activity, "获取验证码失败，请重试！");
            }

            @Override
            public void onSuccess(Object json) {
                activity.hideLoadingDialog();
                // The body is cast to String and parsed; code "0" counts as sent, and any other
                // code toasts the server's msg.
                BaseBean baseBean = gson.fromJson((String) json, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // Stays disabled until the countdown's onFinish re-enables it, which blocks
                    // repeat requests for those 60 seconds.
                    tvGetVerificationCode.setEnabled(false);
                    requestFocus();
                    showKeyboard();
                    startTimer();
                } else {
                    ToastUtils.showToast(activity, baseBean.getMsg());
                }
            }
        }, "post", map, "api/User.Account/getphonecode");
    }


    /**
     * Makes the code field focusable in touch mode before requesting focus, so the keyboard opened
     * next targets it.
     */
    private void requestFocus() {
        etVerificationCode.setFocusable(true);
        etVerificationCode.setFocusableInTouchMode(true);
        etVerificationCode.requestFocus();
        etVerificationCode.findFocus();
    }

    /*
    * 延迟弹出键盘
    * */
    private void showKeyboard() {
        // The task runs 300 ms later on a new java.util.Timer background thread, after
        // requestFocus has moved focus to the code field.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService
                        (Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) inputMethodManager.showSoftInput(etVerificationCode, 0);
            }
        }, 300);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Insets the window by 70 dp in width and 158 dp in height; e.g. a 1080 px wide screen
        // where 70 dp is 210 px gives 870 px.
        width = ScreenUtils2.getScreenWidth(activity) - DpPxConversion.getInstance().dp2px(activity, 70f);
        height = ScreenUtils2.getScreenHeight(activity) - DpPxConversion.getInstance().dp2px(activity, 158f);
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // FLAG_DIM_BEHIND with a dimAmount of 0 leaves the content behind the dialog undimmed.
        params.dimAmount = 0f;
        params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.telephone_window_round_corner);
        //设置大小
        window.setLayout(width, height);
        // ADJUST_NOTHING keeps the keyboard from resizing or panning the fixed-size window.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);


    }

    private void startTimer() {
        // Reset before every start because the timer object is reused; onTick decrements it and
        // shows the new value, so the first label reads "59秒".
        senconds = 60;
        if (timer == null) {
            // 60 000 ms in total with a tick every 1 000 ms.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    LoginDialogFragment.this.senconds--;
                    tvGetVerificationCode.setText(senconds + "秒");
                }

                @Override
                public void onFinish() {
                    tvGetVerificationCode.setEnabled(true);
                    tvGetVerificationCode.setText("获取验证码");
                }
            };
        }
        timer.start();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads both fields whichever one changed, so one watcher serves both.
            telephone = etTelephone.getText().toString().trim();
            code = etVerificationCode.getText().toString().trim();
            if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(code)) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick(R.id.tv_login)
    public void login() {
        // The first attempt sends no handle; need_select_sex is always "1".
        HashMap<String, Object> login = new HashMap<>();
        login.put("phone", telephone);
        login.put("code", code);
        login.put("need_select_sex", "1");
        setLogin(login);
    }

    /**
     * Posts to api/User.Account/loginByPhone. The loading dialog is hidden on failure, on an
     * unrecognised code and on a null body; on "0" and 1028 it is left showing.
     */
    private void setLogin(HashMap<String, Object> map) {
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object json) {
                activity.hideLoadingDialog();
                ToastUtils.showToast(activity, "登录失败，请重试！");
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object json) {
                if (json != null) {
                    JsonParser gson = new JsonParser();
                    // The TypeToken keeps the generic type, so data is parsed as a UserInfoBean.
                    Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> baseBean = gson.fromJson((String) json, type);
                    if ("0".equals(baseBean.getCode())) {
                        UserInfoBean infoBean = baseBean.getData();
                        // With no callback registered, a successful login has no further effect
                        // here.
                        if (callBack != null) {
                            callBack.loginSuccess(infoBean);
                        }
                    } else if (baseBean.getCode().equals("1028")) {
                        showCancellationDialog();
                    } else {
                        activity.hideLoadingDialog();
                        ToastUtils.showToast(activity, baseBean.getMsg());
                    }
                } else {
                    activity.hideLoadingDialog();
                }
            }
        }, "post", map, "api/User.Account/loginByPhone");
    }

    private void showCancellationDialog() {
        // Built once and reused; both listeners are set again on each call.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(activity,
                    getString(R.string.recall_title),
                    getString(R.string.recall_message), true);
        }
        messageDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // Confirm resends with handle "new" and cancel with "old". Both use the stored
                // phone and code and go back through setLogin, so another 1028 reopens this
                // dialog.
                mHandle = "new";
                HashMap<String, Object> login = new HashMap<>();
                login.put("phone", telephone);
                login.put("code", code);
                login.put("handle", mHandle);
                login.put("need_select_sex", "1");
                setLogin(login);
            }
        });
        messageDialog.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                mHandle = "old";
                HashMap<String, Object> login = new HashMap<>();
                login.put("phone", telephone);
                login.put("code", code);
                login.put("handle", mHandle);
                login.put("need_select_sex", "1");
                setLogin(login);
            }
        });
        messageDialog.show();
    }

    @OnClick(R.id.iv_back)
    public void close() {
        dismiss();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after destruction; clearing the
        // field lets startTimer build a new timer.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Optional receiver of the parsed user data; while it is null, a successful login is ignored.
     */
    private LoginSuccessCallBack callBack;

    public void setCallBack(LoginSuccessCallBack callBack) {
        this.callBack = callBack;
    }

    public interface LoginSuccessCallBack {
        void loginSuccess(UserInfoBean bean);
    }

}
