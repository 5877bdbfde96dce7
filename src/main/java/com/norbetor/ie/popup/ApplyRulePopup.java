/*
 * Centered popup that shows a fixed rules layout with a close icon; onCreate binds the annotated
 * ivClose field and the setClose click handler, and a tap on that icon dismisses the popup.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Description : 申请规则
 */
public class ApplyRulePopup extends CenterPopupView {


    public ApplyRulePopup(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to run before anything touches ivClose, which stays null until then.
        ButterKnife.bind(this);
        initView();
    }


    /**
     * Empty hook, called once from onCreate after binding.
     */
    private void initView() {
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }


    @Override
    protected int getImplLayoutId() {
        // Layout that the popup shows and that must contain iv_close for binding.
        return R.layout.apply_rule_popup;
    }
}
