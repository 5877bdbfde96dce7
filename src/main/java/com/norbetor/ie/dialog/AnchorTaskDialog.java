/*
 * Shows a centered task popup. showDialog inflates the layout, wires the close and OK buttons and
 * requests task data from api/User.Info/taskV4Popup; only a response with code "0" stores the task
 * bean and fills the amount text and the horizontal list. The OK button routes by task_type to a
 * profile-editing, authentication or custom-task screen and closes the dialog; if no data has
 * arrived or the type is unrecognized it does nothing. getDialog returns null until showDialog has
 * run, and each showDialog call builds a new Dialog.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.AnchorTaskAdapter;
import com.norbetor.ie.bean.AnchorTaskBean;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.chat.ui.CustomTaskActivity;
import app.chat.AuthActivity;
import app.chat.HeadEditActivity;

public class AnchorTaskDialog {

    private Dialog dialog;
    private Context context;
    private ImageView mClose;
    private TextView mTvOk;
    private TextView mTvMoney;
    boolean is_sign = false;
    private RecyclerView recyclerView;
    private AnchorTaskAdapter anchorTaskAdapter;
    /**
     * Set only by a successful response; the OK handler reads it to choose a destination.
     */
    private AnchorTaskBean bean;
    private String type;

    public AnchorTaskDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_anchor_task, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        mClose = view.findViewById(R.id.imgV_close);
        recyclerView = view.findViewById(R.id.recy_signin);
        mTvOk = view.findViewById(R.id.tv_ok);
        mTvMoney = view.findViewById(R.id.tv_money);
        // A horizontal list with vertical scrolling reported off, so the rows lay out side by side
        // inside the popup.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        mClose.setOnClickListener(v -> dialog.dismiss());
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean stays null until the request succeeds, so taps before then, or after a
                // failed request, are ignored.
                if (bean!=null)
                    switch (bean.getTask_type()) {
                        // Voice, album, avatar and info tasks all go to the same editing screen.
                        case "taskv4_woman_voice":
                        case "taskv4_woman_album":
                        case "taskv4_woman_avatar":
                        case "taskv4_woman_info":
                            context.startActivity(new Intent(context, HeadEditActivity.class));
                            dialog.dismiss();
                            break;
                        case "taskv4_woman_idcard":
                            context.startActivity(new Intent(context, AuthActivity.class));
                            dialog.dismiss();
                            break;
                        case "taskv4_woman_custom":
                            context.startActivity(new Intent(context, CustomTaskActivity.class));
                            dialog.dismiss();
                            break;
                        // An unrecognized task type leaves the dialog open and does nothing.
                        default:
                            break;
                    }
            }
        });
        // The request is started before the dialog is shown; its callback fills the views later,
        // after show() has already returned.
        getSignInList();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    private void getSignInList() {
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type dataType = new TypeToken<BaseBean<AnchorTaskBean>>() {
                }.getType();
                // The raw response is expected to be a JSON string; it is parsed into BaseBean
                // with AnchorTaskBean as the payload type.
                final BaseBean<AnchorTaskBean> signInSuccessBean = (BaseBean<AnchorTaskBean>) jsonParser.fromJson((String) data, dataType);
                if ("0".equals(signInSuccessBean.getCode())) {
                    bean = signInSuccessBean.getData();
                    mTvMoney.setText(bean.getTask_title());
                    mTvMoney.setText(bean.getTotal_prize_num());
                    // A new adapter is built for each successful response and handed the task
                    // list.
                    anchorTaskAdapter = new AnchorTaskAdapter();
                    anchorTaskAdapter.setNewData(bean.getList());
                    recyclerView.setAdapter(anchorTaskAdapter);
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, "api/User.Info/taskV4Popup");
    }

    /**
     * Null until showDialog has been called.
     */
    public Dialog getDialog() {
        return dialog;
    }
}
