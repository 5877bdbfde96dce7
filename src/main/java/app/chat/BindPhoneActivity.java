package app.chat;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.ToastUtils;

import java.util.HashMap;

/**
 * Binds a phone number with an SMS code (api/User.Account/getphonecode, then api/User.Info/update)
 * and returns it as "telephone_number" and "phone".
 */
public class BindPhoneActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CountDownTimer timer;

    @Override
    public int initContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_bind_phone_title);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(v -> getCode());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> bind());
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtils.showToast(this, getString(R.string.screens_phone_error));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    startTimer();
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Account/getphonecode");
    }

    private void startTimer() {
        tvGetCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(getString(R.string.screens_seconds, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(R.string.screens_get_code);
            }
        }.start();
    }

    private void bind() {
        String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (phone.length() != 11 || TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, getString(R.string.screens_phone_error));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    setResult(RESULT_OK, new Intent().putExtra("telephone_number", phone).putExtra("phone", phone));
                    finish();
                } else {
                    ToastUtils.showToast(BindPhoneActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", params, "api/User.Info/update");
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
