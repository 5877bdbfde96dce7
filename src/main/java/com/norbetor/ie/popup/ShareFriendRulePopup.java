/*
 * Shows a centered popup with the share rule text given at construction, and closes it when the
 * close icon is tapped. The layout from getImplLayoutId must contain iv_close and tv_rule, because
 * the binding in onCreate looks up both.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ShareFriendRulePopup extends CenterPopupView {

    private String shareRule;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_rule)
    TextView tv_rule;

    public ShareFriendRulePopup(@NonNull Context context, String shareRule) {
        super(context);
        this.shareRule = shareRule;

    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must run before initView, or tv_rule would still be null when the text is set.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {
        tv_rule.setText(shareRule);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.rule_share_friend_popup;
    }
}
