/*
 * Shows a centered prompt for one of three tasks chosen by type: 1 uploads an avatar, 2 completes
 * profile data and 3 is video chat. The setters must be called before showDialog, because the
 * texts are built from type, money, current_num and all_num at that moment. The OK button acts on
 * the type read at click time. Types 1 and 2 open HeadEditActivity, type 3 posts an event on the
 * default EventBus, and each then closes the dialog.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.ie.R;

import org.greenrobot.eventbus.EventBus;

import app.chat.HeadEditActivity;

public class TaskDialog {
    private Dialog dialog;
    private ImageView ivHeader;
    private Context context;
    private LinearLayout mllAnchor;
    private LinearLayout mllData;
    private LinearLayout mllHeader;
    private ImageView ivAnchor;
    private ImageView ivData;
    private ImageView mClose;
    private TextView mTvOk;
    private TextView mTvTitle;
    private TextView mTvMoney;
    private TextView mTvAnchorAllNum;
    private TextView mTlAnchorCurrentNum;
    /**
     * Selects the task. Values other than 1, 2 and 3 leave the layout's default visibility and
     * texts, and the OK button then does nothing.
     */
    private int type;
    /**
     * Reward amount shown in the text for types 1 and 2. It is concatenated into the text, so an
     * unset value shows as "null".
     */
    private String money;
    /**
     * Completed and required chat counts, shown only for type 3.
     */
    private String current_num;
    private String all_num;

    public TaskDialog(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrent_num() {
        return current_num;
    }

    public void setCurrent_num(String current_num) {
        this.current_num = current_num;
    }

    public String getAll_num() {
        return all_num;
    }

    public void setAll_num(String all_num) {
        this.all_num = all_num;
    }

    /**
     * Each call inflates a new dialog and overwrites the stored one.
     */
    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_task, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        mClose = view.findViewById(R.id.imgV_close);
        ivAnchor = view.findViewById(R.id.iv_hint_anchor);
        ivData = view.findViewById(R.id.iv_hint_data);
        ivHeader = view.findViewById(R.id.iv_hint_header);
        mllAnchor = view.findViewById(R.id.ll_anchor_hint);
        mTvAnchorAllNum = view.findViewById(R.id.tv_anchor_all_num);
        mTlAnchorCurrentNum = view.findViewById(R.id.tv_anchor_current_num);
        mllData = view.findViewById(R.id.ll_hint_data);
        mllHeader = view.findViewById(R.id.ll_hint_header);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvMoney = view.findViewById(R.id.tv_money);
        mClose.setOnClickListener(v -> dialog.dismiss());
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //完善头像
                if (type == 1) {
                    Intent intent = new Intent(context, HeadEditActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
                //完善资料
                if (type == 2) {
                    Intent intent = new Intent(context, HeadEditActivity.class);
                    context.startActivity(intent);
                    dialog.dismiss();

                }
                //视频聊天
                if (type == 3) {
                    // Posts the plain string "to_home_match", which reaches subscribers on the
                    // default bus that accept a String.
                    EventBus.getDefault().post("to_home_match");
                    dialog.dismiss();
                }
            }
        });
        // Each type branch shows the icon and hint block for its own task and hides the other two.
        // It also sets the title, the reward text and the button label.
        if (type == 1) {
            ivAnchor.setVisibility(View.GONE);
            ivData.setVisibility(View.GONE);
            ivHeader.setVisibility(View.VISIBLE);
            mTvTitle.setText("上传本人真实头像");
            mllAnchor.setVisibility(View.GONE);
            mllData.setVisibility(View.GONE);
            mllHeader.setVisibility(View.VISIBLE);
            mTvMoney.setText("上传成功得" + money + "金币");
            mTvOk.setText("去上传头像");

        }
        if (type == 2) {
            ivAnchor.setVisibility(View.GONE);
            ivData.setVisibility(View.VISIBLE);
            ivHeader.setVisibility(View.GONE);
            mTvTitle.setText("完善个人资料");
            mllAnchor.setVisibility(View.GONE);
            mllData.setVisibility(View.VISIBLE);
            mllHeader.setVisibility(View.GONE);
            mTvMoney.setText("完成得" + money + "金币");
            mTvOk.setText("去完善资料");
        }
        if (type == 3) {
            ivAnchor.setVisibility(View.VISIBLE);
            ivData.setVisibility(View.GONE);
            ivHeader.setVisibility(View.GONE);
            mTvTitle.setText("视频通话");
            mllAnchor.setVisibility(View.VISIBLE);
            mllData.setVisibility(View.GONE);
            mllHeader.setVisibility(View.GONE);
            mTvMoney.setText("领现金奖励");
            mTvOk.setText("去视频聊天");
            // For example, current_num "2" and all_num "5" show 2 completed out of 5 required
            // video chats.
            mTlAnchorCurrentNum.setText("目前完成" + current_num + "次");
            mTvAnchorAllNum.setText(all_num + "次视频聊天");
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    /**
     * Returns the dialog from the latest showDialog call, or null before the first.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
