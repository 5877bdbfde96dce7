/*
 * Bottom popup for writing a comment on a moments post, either top-level or as a reply to another
 * user. onCreate finds the views and wires listeners; the send button or the IME send action
 * copies the trimmed text into sendText, clears the field and calls setAddComment. That method
 * posts initparms() to the addComment endpoint. On a success code it builds a CommentBean from
 * stored profile values, posts it on the default EventBus and dismisses; on failure it restores
 * the text. sendText is the state shared between the trigger and the request callbacks.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Description :TODO<自定义输入字的底部弹出框>
 */
public class CustomEditTextBottomPopup extends BottomPopupView {
    private EditText editText;
    private TextView tvSend;
    /**
     * Text of the comment in flight; it is read by initparms, the success bean and the failure
     * restore.
     */
    private String sendText;
    private String nickName;
    /**
     * The value "0" means no reply target; to_uid and to_nickname are set only when it differs.
     */
    private String toUid = "0";//被回复的Uid
    private String toNickname = "";//被回复的昵称
    /**
     * Sent back as the comment bean's id string; for example, position 3 becomes "3".
     */
    private int position = 0;
    private MomentsListBean.ListBean listBean;
    /**
     * Top-level comment: toUid stays "0" and toNickname stays empty.
     */
    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean listBean, int position) {
        super(context);
        this.listBean = listBean;
        this.position = position;
    }

    /**
     * Reply form: a non-"0" toUid adds to_uid to the request, and a non-empty toNickname changes
     * the input hint.
     */
    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean listBean, String toUid, String toNickname, int position) {
        super(context);
        this.listBean = listBean;
        this.toUid = toUid;
        this.toNickname = toNickname;
        this.position = position;
    }

    // 执行初始化操作，比如：findView，设置点击，或者任何你弹窗内的业务逻辑

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
        // Author name for the posted bean; it falls back to "" when not stored.
        nickName = UserPrefs.getInstance().getString("nickName", "");
    }

    private void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled only while the trimmed input is non-empty.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvSend.setEnabled(false);
                    tvSend.setBackgroundResource(R.drawable.bg_comment_send_un);
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setBackgroundResource(R.drawable.bg_comment_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed, but only IME_ACTION_SEND with non-blank input sends.
                if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(editText.getText().toString().trim())) {
                    sendText = editText.getText().toString().trim();
                    // The field is cleared before the request, and onFail restores it from
                    // sendText.
                    editText.setText("");
                    setAddComment();
                }
                return true;
            }
        });
    }

    private void setAddComment() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object obj) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson(obj.toString(), BaseBean.class);
                // Only a code of "0" counts as success; any other code shows the server's message
                // and leaves the popup open.
                if ("0".equals(baseBean.getCode())) {
                    // Profile values fall back to "" when absent from UserPrefs.
                    String avator = UserPrefs.getInstance().getString("user_avator", "");
                    String level = UserPrefs.getInstance().getString("user_level", "");
                    String sex = UserPrefs.getInstance().getString("gender", "");
                    String age = UserPrefs.getInstance().getString("user_age", "");
                    String uid = UserPrefs.getInstance().getString("user_uid", "");
                    MomentsListBean.ListBean.CommentBean commentBean = new MomentsListBean.ListBean.CommentBean();
                    commentBean.setContent(sendText);
                    commentBean.setNickname(nickName);
                    commentBean.setUid(uid);
                    commentBean.setAge(age);
                    commentBean.setAvatar(avator);
                    commentBean.setLevel(level);
                    commentBean.setSex(sex);
                    // The time label is a fixed string set locally, not a value returned by the
                    // server.
                    commentBean.setTime_format("刚刚");
                    // Mirrors initparms: reply fields are filled only for a real reply target.
                    if (!"0".equals(toUid)) {
                        commentBean.setTo_uid(toUid);
                        commentBean.setTo_nickname(toNickname);
                    }
                    // Subscribers on the default bus receive this bean; the popup keeps no
                    // reference to it afterwards.
                    commentBean.setId(position + "");
                    EventBus.getDefault().post(commentBean);
                    Log.d("onSuccess()", commentBean + "commentBean");

                    // Dismissal happens only on a success code.
                    dismiss();
                } else {
                    ToastUtils.showToast(getContext(), baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object error) {
                editText.setText(sendText);
                // Puts the cursor after the restored text.
                editText.setSelection(sendText.length());
                ToastUtils.showToast(getContext(), "发送失败");
            }
        }, "post", initparms(), "api/Third.Moments/addComment");
    }

    /**
     * Builds the POST body: moments_id and content are always sent, and to_uid only for a reply.
     * For example, toUid "42" gives three entries, while "0" gives two; toNickname is never sent.
     */
    private HashMap<String, String> initparms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", listBean.getId());
        params.put("content", sendText);
        if (!"0".equals(toUid)) {
            params.put("to_uid", toUid);

        }

        return params;
    }

    private void initView() {
        editText = findViewById(R.id.et_input_content);
        // With the default empty toNickname, the layout's own hint stays.
        if (!TextUtils.isEmpty(toNickname)) {
            editText.setHint("回复:" + toNickname);
        }
        tvSend = findViewById(R.id.tv_send);
        // A tap on layout_contain dismisses without sending.
        findViewById(R.id.layout_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This handler has no blank check; onTextChanged disables tvSend while the trimmed input
        // is empty, and a disabled view fires no click listener.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText = editText.getText().toString().trim();
                editText.setText("");
                setAddComment();
            }
        });
        editText.setFocusable(true);
        // Focus and cursor are requested 500 ms later through the view's message queue, not during
        // onCreate.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusableInTouchMode(true);
                editText.setCursorVisible(true);
                editText.requestFocus();
            }
        }, 500);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_edittext_bottom_popup; // 返回你自己写的弹窗的布局
    }
}
