/*
 * Prefills an editor with the current signature and, on save, posts the trimmed text to
 * api/User.Info/update. Only a "0" reply ends the screen, with RESULT_OK and the saved text. Any
 * other code or a failed request shows a toast and keeps the editor open for another try.
 */
package app.chat;

import android.content.Intent;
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
 * Edits the text signature ("upload_pft_signature" prefills it), saves it to api/User.Info/update
 * and returns it as "text_signature".
 */
public class SignatureActivity extends BaseActivity {

    private EditText etSignature;

    @Override
    public int initContentView() {
        return R.layout.activity_signature;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title_name)).setText(R.string.screens_signature_title);
        etSignature = findViewById(R.id.et_signature);
        // A missing extra leaves the field empty; the next line then moves the cursor to the end
        // of any prefilled text.
        etSignature.setText(getIntent().getStringExtra("upload_pft_signature"));
        etSignature.setSelection(etSignature.length());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // The text is trimmed before sending, so "  hi  " is saved as "hi". An all-blank entry is
        // sent as an empty string.
        String signature = etSignature.getText().toString().trim();
        HashMap<String, String> params = new HashMap<>();
        params.put("text_signature", signature);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // Returns the same trimmed text that was sent, not a value read back from the
                    // reply.
                    setResult(RESULT_OK, new Intent().putExtra("text_signature", signature));
                    finish();
                } else {
                    ToastUtils.showToast(SignatureActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                // The error object is shown as text, so a null error shows "null".
                ToastUtils.showToast(SignatureActivity.this, String.valueOf(error));
            }
        }, "post", params, "api/User.Info/update");
    }
}
