/*
 * Shows a sign-in calendar dialog. It builds the views, starts a request for the sign-in list and
 * shows the window at once; the grid and button state are filled in when the response arrives. The
 * response is stored in bean and the first unsigned day's position in index. The OK button uses
 * both to mark that day signed and hand it to the caller. The reminder checkbox reports its state
 * through MessageListener, and the second button starts a share web view.
 */
package com.norbetor.ie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.SignInDialogV2Adapter;
import com.norbetor.ie.bean.SignInBean;
import com.norbetor.ie.utils.ShareUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 签到/日历
 */
public class SignInV2Dialog {
    private Dialog dialog;
    /**
     * Position in the day list that the OK button signs. It is set to the first day whose is_sign
     * is false and stays 0 if none is.
     */
    private int index;
    private CheckBox checkBox;
    private ImageView mClose;
    private RecyclerView recyclerView;
    private Context context;
    private CountDownTimer countDownTimer;
    private TextView mTvOk;
    private TextView tv_ok_more;
    private ShareUtils shareUtils;
    /**
     * After the scan in getSignInList, holds the sign flag of the last day checked, which is false
     * when an unsigned day was found.
     */
    boolean is_sign = false;
    private SignInBean bean;
    SignInDialogV2Adapter signInDialogAdapter;

    public SignInV2Dialog(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Each call builds a new dialog. The grid stays empty and the OK button keeps its layout state
     * until the request succeeds.
     */
    public void showDialog(OnClickSignInListener clickSignInListener, MessageListener messageListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sign_in_v2, null);
        dialog = new Dialog(context, R.style.BottomDialog_vest);
        dialog.setContentView(view);
        mClose = view.findViewById(R.id.imgV_close);
        recyclerView = view.findViewById(R.id.recy_signin);
        mTvOk = view.findViewById(R.id.tv_ok);
        tv_ok_more = view.findViewById(R.id.tv_ok_more);
        checkBox = view.findViewById(R.id.check_login);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reports "1" when checked and "0" when not. This also fires when the response
                // sets the saved reminder state, if that state differs from the current one.
                if (isChecked) {
                    messageListener.getMessage("1");
                } else {
                    messageListener.getMessage("0");
                }
            }
        });
        mClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the response arrives, bean is null and a click does nothing. The button
                // is disabled at once so a day cannot be sent twice. The day is marked signed in
                // both the response list and the adapter data before the grid redraws.
                if (bean != null) {
                    mTvOk.setClickable(false);
                    mTvOk.setEnabled(false);
                    mTvOk.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_un));
                    bean.getList().get(index).setIs_sign(true);
                    signInDialogAdapter.getData().get(index).setIs_sign(true);
                    signInDialogAdapter.notifyDataSetChanged();
                    clickSignInListener.clickSignIn(bean.getList().get(index));
                }
            }
        });
        tv_ok_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUtils.startShareWebView();
            }
        });
        // Stops and drops any running countdown whenever the dialog closes, whatever closed it.
        dialog.setOnDismissListener(dialogInterface -> {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        });
        getSignInList();

        // Places the window at the top of the screen, offset 300 pixels downward.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = 300;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }

    private void getSignInList() {
        HashMap<String, Object> map = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<SignInBean>>() {
                }.getType();
                BaseBean<SignInBean> signInBean = jsonParser.fromJson((String) o, jsonType);
                // Only code "0" counts as success; any other code leaves the dialog unfilled.
                if ("0".equals(signInBean.getCode())) {
                    bean = signInBean.getData();

                    checkBox.setChecked(bean.isRemind_signin());
                    // When today is already signed, the OK button is disabled and given the
                    // unavailable background; otherwise it is enabled.
                    if (!bean.isIs_day_sgin()) {
                        mTvOk.setClickable(true);
                        mTvOk.setEnabled(true);
                        mTvOk.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_ok));
                    } else {
                        mTvOk.setClickable(false);
                        mTvOk.setEnabled(false);
                        mTvOk.setBackground(context.getResources().getDrawable(R.drawable.bg_dialog_signin_un));

                    }

                    signInDialogAdapter = new SignInDialogV2Adapter();
                    signInDialogAdapter.setNewData(bean.getList());
                    recyclerView.setAdapter(signInDialogAdapter);
                    // Lays the days out in a four-column grid where the last item spans two
                    // columns. With 7 days, positions 0 to 3 fill the first row, and 4, 5 and the
                    // double-width 6 fill the second.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
                    recyclerView.setLayoutManager(gridLayoutManager);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if (position == recyclerView.getAdapter().getItemCount() - 1) {
                                return 2;
                            }
                            return 1;
                        }
                    });
                    if(bean==null || bean.getList()==null || bean.getList().size()<=0)return;
                    for (int i=0; i<bean.getList().size();i++){
                        // The assignment records each day's flag in is_sign, and the loop stops at
                        // the first unsigned day.
                        if(!(is_sign = bean.getList().get(i).isIs_sign())){
                            index = i;
                            break;
                        }
                    }
                }
            }

            // Failures are ignored, so the dialog stays without data.
            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/User.Info/signinListV2");
    }

    /**
     * Returns the dialog from the latest showDialog call, or null before the first.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Receives the day that the OK button has just marked signed.
     */
    public interface OnClickSignInListener {
        void clickSignIn(SignInBean.SignInDayBean signInDialogBean);
    }

    public interface MessageListener {
        void getMessage(String is_remind_signin);
    }
}
