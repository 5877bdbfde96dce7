/*
 * Bottom popup offering cancel and report for the user whose id is passed in; cancel only
 * dismisses, while report dismisses and opens ComplainActivity with that id as the "toUid" extra.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.BottomPopupView;

import app.chat.ComplainActivity;

/**
 * Description : 举报弹框
 */
public class ExReportPopup extends BottomPopupView {
    private Context mContext;

    public ExReportPopup(@NonNull Context context,String uid) {
        super(context);
        this.mContext = context;
        this.uid =uid;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binds the two @OnClick handlers; without it neither button responds.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_cancel)
    public void setClose(View view) {

        dismiss();
    }
    /**
     * Set once in the constructor and forwarded unchanged as the intent extra.
     */
    private String uid;
    @OnClick(R.id.tv_report)
    public void setReport(View view) {
        // The popup is dismissed before the complaint screen starts.
        dismiss();
        Intent intent = new Intent(getContext(), ComplainActivity.class);
        intent.putExtra("toUid",uid);
        // The activity is started through the constructor's context, while the intent is built
        // with getContext().
        mContext.startActivity(intent);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.ex_report_popup_view;
    }
}
