/*
 * Lets the user edit a nickname and save it to the server. A text watcher keeps a character
 * counter and the submit button's enabled state in step with the field. One click handler serves
 * back, clear and submit, and submit closes the screen only when the server reply carries code
 * "0".
 */
package app.chat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NickNameActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_word_limit)
    TextView tvWordLimitName;

    public String CTAG = "SetNickNameActivity0";

    private JsonParser gson = new JsonParser();
    private String nickName = "";
    /**
     * Prefilled name from the "nick_name_extra" intent extra; initView only uses it if it was read
     * before initView runs.
     */
    private String nickNameExtra;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        nickNameExtra = getIntent().getStringExtra("nick_name_extra");
    }

    @Override
    public void initView() {
        super.initView();
        // The watcher is attached before the prefill is set, so that setText fires it and the
        // counter and submit button start out matching the prefilled name.
        etNickName.addTextChangedListener(nickNameWatcher);
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);
        if (!TextUtils.isEmpty(nickNameExtra)) {
            etNickName.setText(nickNameExtra);
            // Puts the cursor after the prefilled text, e.g. at position 3 for "Tom".
            Selection.setSelection(etNickName.getText(), etNickName.length());
        }
    }

    // Updates the character counter and enables submit only for non-blank input
    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            nickName = etNickName.getText().toString().trim();
            // The counter counts raw characters, spaces included, while the enabled check uses the
            // trimmed text: "  ab" shows "4/6" and enables submit on "ab".
            tvWordLimitName.setText(s.length() + "/6");
            if (TextUtils.isEmpty(nickName)) {
                tvFabu.setEnabled(false);
            } else {
                tvFabu.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.back_img, R.id.iv_clear, R.id.tv_fabu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_clear:
                etNickName.setText("");
                break;
            case R.id.tv_fabu:
                String name = String.valueOf(etNickName.getText());
                // The text is sent as typed, without trimming; only a field with no characters at
                // all gets the empty-input toast.
                if (!TextUtils.isEmpty(name)) {
                    submitNickName(name);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "不能为空");
                }
                break;
            default:
                break;
        }
    }

    private void submitNickName(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("nickname", name);
        // Posts the name under the "nickname" key to the user info update endpoint, and the result
        // comes back through this callback.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                String json = (String) object;
                // The anonymous TypeToken subclass captures BaseBean<UserInfoBean> as a full
                // generic type so the parser can build the nested bean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean bean = (BaseBean) gson.fromJson(json, type);
                // Any code other than "0" keeps the screen open and shows the server's own
                // message.
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(NickNameActivity.this, "保存成功");
                    finish();
                } else {
                    ToastUtils.showToast(NickNameActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                // A failed request only shows a fixed toast and leaves the screen open for another
                // try.
                ToastUtils.showToast(NickNameActivity.this, "保存失败");
            }
        }, "post", map, "api/User.Info/update");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_set_name;
    }
}
