/*
 * Shows a dialog at the bottom of the screen for typing a chat message and passes the message to a
 * registered OnTextSendListener. The constructor inflates the layout and wires three handlers. A
 * text watcher turns the confirm button on or off and swaps its background. Two click handlers,
 * one on the button and one on its surrounding area, trim the text and then either deliver it with
 * the mDanmuOpen flag or show a toast for blank input. Both click handlers call the listener
 * directly, so setmOnTextSendListener must be called before the user can tap send.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbetor.ie.R;

/**
 * Function: 自定义发消息的dialog界面
 */
public class TCInputTextMsgDialog extends Dialog {

    private static final String TAG = "TCInputTextMsgDialog";

    private Activity mContext;
    private EditText messageTextView;
    private TextView confirmBtn;
    private OnTextSendListener mOnTextSendListener;
    private RelativeLayout rlDlg;
    private LinearLayout mBarrageArea;
    private LinearLayout mConfirmArea;
    private InputMethodManager imm;
    /**
     * Reset to 0 in dismiss.
     */
    private int mLastDiff = 0;
    private boolean mDanmuOpen = false;

    /**
     * Receives the trimmed, non-empty message and the current mDanmuOpen flag.
     */
    public interface OnTextSendListener {
        public void onTextSend(String msg, boolean isDanmuOpen);
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLastDiff = 0;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Empties the field, which makes the text watcher disable the confirm button.
     */
    public void clearText() {
        messageTextView.setText("");
    }


    public TCInputTextMsgDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.game_live_dialog_input_text);
        // Places the dialog window at the bottom of the screen, where the input bar sits.
        getWindow().setGravity(Gravity.BOTTOM);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of whitespace counts as blank and
                // triggers the toast instead of being sent.
                String msg = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    mOnTextSendListener.onTextSend(msg, mDanmuOpen);
                } else {
                    Toast.makeText(mContext, "不能发送空白消息!", Toast.LENGTH_LONG).show();
                }
            }
        });
        messageTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // This check uses the untrimmed text, so spaces alone enable the button, but the
                // click handlers still reject them.
                if (TextUtils.isEmpty(s)) {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn_un);
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        // Taps on the surrounding confirm area go through the same trim, send or toast path as the
        // button.
        mConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = messageTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {
                    mOnTextSendListener.onTextSend(msg, mDanmuOpen);
                } else {
                    Toast.makeText(mContext, "不能发送空白消息哦!", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
}
