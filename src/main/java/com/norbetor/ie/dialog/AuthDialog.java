/*
 * Shows a centered certification popup with three rows: profile data, selfie authentication and
 * ID-card authentication. showDialog builds the views, wires the clicks and loads
 * api/User.Anchor/certificationList; a code "0" response fills each row's title and subtitle and
 * marks the unverified ones. The data row always opens HeadEditActivity. The selfie row opens
 * RealAuthActivity unless its status is "1". The ID row first calls the verifySelfie endpoint and
 * opens NameAuthActivity only if that returns status "1". Every dismissal reports a
 * "certificationComplete" event.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.AuthDataBean;
import com.norbetor.ie.bean.AuthStateBean;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import app.chat.RealAuthActivity;
import app.chat.NameAuthActivity;
import app.chat.HeadEditActivity;

public class AuthDialog {
    private Dialog dialog;
    private Context context;
    private TextView mTvEReal;
    private TextView mTvERealHint;
    private TextView mTvEName;
    private TextView mTvENameHint;
    private TextView mTvEData;
    private TextView mTvEDataHint;
    private LinearLayout mLLData;
    private LinearLayout mLLReal;
    private LinearLayout mLLName;
    private ImageView mClose;

    private TextView mTvERealState;
    private TextView mTvENameState;
    /**
     * Null until the certification list loads; the selfie and ID rows ignore taps until then.
     */
    private AuthDataBean dataBean;

    public AuthDialog(Context context){
        this.context = context;
    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_auth, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        mClose = view.findViewById(R.id.iv_close);
        mLLData = view.findViewById(R.id.ll_edata);
        mLLReal = view.findViewById(R.id.ll_ereal);
        mLLName = view.findViewById(R.id.ll_ename);

        mTvEData = view.findViewById(R.id.tv_edata);
        mTvEDataHint = view.findViewById(R.id.tv_edata_hint);

        mTvEReal = view.findViewById(R.id.tv_ereal);
        mTvERealHint = view.findViewById(R.id.tv_ereal_hint);

        mTvEName = view.findViewById(R.id.tv_ename);
        mTvENameHint = view.findViewById(R.id.tv_ename_hint);

        mTvERealState = view.findViewById(R.id.tv_ereal_state);
        mTvENameState = view.findViewById(R.id.tv_ename_state);

        mLLReal.setOnClickListener(v -> {
            if(dataBean == null){

                return;
            }
            // Status "1" counts as done and makes the row inert; any other value, such as "0",
            // opens the selfie screen.
            if(!dataBean.getList().getSelfie().getStatus().equals("1")){
                context.startActivity(new Intent(context, RealAuthActivity.class));
                dialog.dismiss();
            }
        });
        mLLData.setOnClickListener(v -> {
            context.startActivity(new Intent(context, HeadEditActivity.class));
            dialog.dismiss();
        });
        mLLName.setOnClickListener(v -> {
            if(dataBean == null){

                return;
            }
            // The ID check runs asynchronously while the dialog is dismissed right away, so the
            // callback later starts its screen or shows a toast using the context after the popup
            // has closed.
            if(!dataBean.getList().getIdcard().getStatus().equals("1")){
                doVerifySelfie();
                dialog.dismiss();
            }
        });
        mClose.setOnClickListener(v -> dialog.dismiss());

        // Runs on every close path, including the close button and each row that starts a screen,
        // so the event is reported once per dismissal.
        dialog.setOnDismissListener((dialog1) -> {
            System.out.println("弹窗关闭11");
            HttpClient2.getInstance().reportEvent("certificationComplete");
        });


        // The list request starts before show(), and its callback fills the row texts afterwards.
        initCertIfiList();

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void initCertIfiList(){
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                Type dataType = new TypeToken<BaseBean<AuthDataBean>>() {
                }.getType();
                final BaseBean<AuthDataBean> successBean = (BaseBean<AuthDataBean>) (new JsonParser()).fromJson((String)data, dataType);
                if ("0".equals(successBean.getCode())) {
                    dataBean = successBean.getData();

                    mTvEData.setText(dataBean.getList().getAvatar().getTitle());

                    mTvEReal.setText(dataBean.getList().getSelfie().getTitle());

                    mTvEName.setText(dataBean.getList().getIdcard().getTitle());

                    mTvEDataHint.setText(dataBean.getList().getAvatar().getSubtitle());

                    mTvERealHint.setText(dataBean.getList().getSelfie().getSubtitle());

                    mTvENameHint.setText(dataBean.getList().getIdcard().getSubtitle());

                    // Only unverified rows get state text; for example, an ID status of "0" shows
                    // "*   未认证", while a verified row keeps whatever the layout already holds.
                    if(!dataBean.getList().getIdcard().getStatus().equals("1")){
                        mTvENameState.setText( "*   " + "未认证");
                    }

                    if(!dataBean.getList().getSelfie().getStatus().equals("1")){
                        mTvERealState.setText("*   " + "未认证");
                    }

                }else {
                    // A non-zero code shows the server's message, and dataBean stays null.
                    ToastUtils.showToast(context,successBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "get", params, "api/User.Anchor/certificationList");
    }

    /**
     * Gates the ID-card screen on the verifySelfie endpoint. Only code "0" with data status "1"
     * opens NameAuthActivity. Any other status, or a non-zero code, shows the server's message,
     * and a request failure shows a retry toast.
     */
    public void doVerifySelfie() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                Type dataType = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                final BaseBean<AuthStateBean> successBean = (BaseBean<AuthStateBean>) (new JsonParser()).fromJson((String)data, dataType);
                if ("0".equals(successBean.getCode())) {

                    if(successBean.getData().getStatus().equals("1")){
                        context.startActivity(new Intent(context, NameAuthActivity.class));
                        // When this is called from the ID row, the dialog has already been
                        // dismissed, so this call acts on a closed dialog.
                        dialog.dismiss();
                    }else {
                        ToastUtils.showToast(context,successBean.getMsg());
                    }

                }else {
                    ToastUtils.showToast(context,successBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(context, "网络请求失败，请重试");
            }
        }, "get", new HashMap(), "api/User.Anchor/verifySelfie");
    }
}
