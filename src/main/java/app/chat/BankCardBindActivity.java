package app.chat;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.CommissionBean;
import com.norbetor.ie.bean.WithdrawInfo;
import com.norbetor.ie.utils.NumSpaceTextWatcher;
import com.norbetor.ie.utils.StringUtils;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.ConfirmDialog;

public class BankCardBindActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.iv_change_bind)
    ImageView iv_change_bind;
    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.et_bank)
    EditText etNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.comfirm_btn)
    Button btnConfirm;
    /**
     * Created once in initView and reused for every tap on the change-bind icon.
     */
    private ConfirmDialog tipDialog;

    private WithdrawInfo withdrawInfo;
    private String inputBankNo;
    private String bankAccountName;
    /**
     * Set on each successful info load; whether it is empty decides between the bound and the
     * unbound layout.
     */
    private String bankAccountNo;

    @Override
    public int initContentView() {
        return R.layout.withdraw_crash_card_activity;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("提现账号绑定");
        etNumber.addTextChangedListener(new NumSpaceTextWatcher(etNumber, 4, null));
        // setFilters replaces any filters set in the layout with this single one, so a length
        // limit declared in XML would no longer apply.
        etName.setFilters(new InputFilter[]{createNameFilter()});
        tipDialog = new ConfirmDialog(this);
        iv_change_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm action gets a listener here: it opens the customer chat screen,
                // then dismisses the dialog.
                tipDialog.showConfirm("温馨提示", "如需换绑银行卡账号请联系客服~", "联系客服", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(BankCardBindActivity.this, CustomeChatActivity.class));
                        tipDialog.dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Tested with String.contains on a one-character string, so a character is rejected when it
     * occurs anywhere in this literal.
     */
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]"; // 汉字偏旁部首

    // 过滤非汉字（含句号、逗号的输入除外）及偏旁部首
    public InputFilter createNameFilter() {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, and returning "" keeps them as plain
                // deletions.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                // Every check below looks at one character, source[i], so each character of
                // pasted or committed text is checked on its own.
                for (int i = start; i < end; i++) {
                    String c = String.valueOf(source.charAt(i));
                    // Returning "" drops the whole inserted chunk, not just the offending
                    // character: pasting 张A inserts nothing at all.
                    if (containsNonChinese(c) && !c.equals("。") && !c.equals("，")) {
                        return "";
                    } else if (CHINESE_RADICAL_DIGISTS.contains(c)) {
                        return "";
                    }
                }
                // null tells the framework to accept the source text unchanged.
                return null;
            }
        };
        return inputFilter;
    }

    public boolean containsNonChinese(CharSequence str) {
        Pattern r = Pattern.compile("[^\u4e00-\u9fa5]");
        Matcher m = r.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the customer chat screen, so the layout
        // reflects the latest server data.
        loadWithdrawInfo();
    }

    @OnClick({R.id.back_img})
    public void back() {
        finish();
    }

    @OnClick({R.id.comfirm_btn})
    public void confirmWithdraw() {
        // trim removes only leading and trailing whitespace; any inner characters left by the text
        // watcher stay in the value that is checked and sent.
        if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.showToast(this, "请输入姓名");
            return;
        }
        submitWithdraw();
    }


    private void loadWithdrawInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object info) {
                JsonParser parser = new JsonParser();
                Type type1 = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> info1 = parser.fromJson((String) info, type1);
                // Any other code leaves the views exactly as they were, and so does onFail.
                if ("0".equals(info1.getCode())) {
                    withdrawInfo = info1.getData();
                    inputBankNo = info1.getData().getInputbankNo();
                    bankAccountName = info1.getData().getBankAccountName();
                    bankAccountNo = info1.getData().getBankAccountNo();
                    // 已绑定：锁定输入框，并以星号遮挡卡号和姓名作为提示
                    if (!TextUtils.isEmpty(bankAccountNo)) {
                        btnConfirm.setVisibility(View.GONE);
                        iv_change_bind.setVisibility(View.VISIBLE);
                        etNumber.setCursorVisible(false);
                        // Turning off focus both in touch mode and in general stops the keyboard
                        // from opening, so the masked hint stays visible and nothing can be typed.
                        etNumber.setFocusableInTouchMode(false);
                        etNumber.setFocusable(false);
                        etName.setCursorVisible(false);
                        etName.setFocusableInTouchMode(false);
                        etName.setFocusable(false);
                        // Passes the range 0 to length−4; a 16-digit number gives 0..12.
                        etNumber.setHint(StringUtils.getStarString2(bankAccountNo, 0, bankAccountNo.length() - 4));
                        // Three-character names get the range 1..2 and two-character names 0..1;
                        // names of any other length are shown unmasked.
                        if (bankAccountName.length() == 3) {
                            etName.setHint(StringUtils.getStarString(bankAccountName, 1, bankAccountName.length() - 1));
                        } else if (bankAccountName.length() == 2) {
                            etName.setHint(StringUtils.getStarString(bankAccountName, 0, bankAccountName.length() - 1));
                        } else {
                            etName.setHint(bankAccountName);
                        }
                    } else {
                        // Restores every flag that the bound branch clears, because an earlier
                        // load may have locked these same views.
                        btnConfirm.setVisibility(View.VISIBLE);
                        iv_change_bind.setVisibility(View.GONE);
                        etNumber.setCursorVisible(true);
                        etNumber.setFocusableInTouchMode(true);
                        etNumber.setFocusable(true);
                        etName.setCursorVisible(true);
                        etName.setFocusableInTouchMode(true);
                        etName.setFocusable(true);
                    }
                }
            }

            @Override
            public void onFail(Object info) {
            }
        }, "post", emptyParams(), "api/Wallet.Withdraw/getInfoV2");
    }

    private HashMap<String, String> emptyParams() {
        // A fresh empty map on each call, so the info request sends no fields.
        return new HashMap<String, String>();
    }

    private HashMap<String, String> buildWithdrawParams() {
        // A field is added only when its trimmed text is non-empty; confirmWithdraw already
        // ensures that both are.
        HashMap<String, String> params = new HashMap<String, String>();
        if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            params.put("bankAccountNo", etNumber.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            params.put("bankAccountName", etName.getText().toString().trim());
        }
        return params;
    }

    private void submitWithdraw() {
        // Both callbacks hide the loading dialog, so it is dismissed on success and on failure
        // alike.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object info) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                Type type1 = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> info1 = parser.fromJson((String) info, type1);
                if ("0".equals(info1.getCode())) {
                    // The refetch lets loadWithdrawInfo switch to the bound layout once the server
                    // returns an account number.
                    loadWithdrawInfo();
                    ToastUtils.showToast(BankCardBindActivity.this, info1.getMsg());
                } else {
                    ToastUtils.showToast(BankCardBindActivity.this, info1.getMsg());
                }
            }

            @Override
            public void onFail(Object info) {
                hideLoadingDialog();
            }
        }, "post", buildWithdrawParams(), "api/Wallet.Withdraw/withdraw");
    }
}
