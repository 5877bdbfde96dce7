/*
 * Binds each common-phrase item into often_language_rv_custom_item. The text colour, the rl_bj
 * background and the iv_wait_ing indicator are chosen from two fields: the selected flag and the
 * status string. The Activity passed in is used only to look up colours and drawables.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语列表 适配器
 */
public class OftenLanguageCustomAdapter extends BaseQuickAdapter<OftenLanguageBean, BaseViewHolder> {
    private Activity activity;

    public OftenLanguageCustomAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
        super(R.layout.often_language_rv_custom_item, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.content, item.getContent());
        helper.setTextColor(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
        // Status "0" shows iv_wait_ing whether or not the row is selected, and "1" hides it.
        // Selected rows use the checked background for both statuses. Unselected rows use
        // bg_say_hi_act_0 for "0" and the _un variant for "1". getStatus() must be non-null. Any
        // other status sets neither the background nor the indicator, so those keep whatever the
        // recycled view last held.
        if (item.isSelected()) {
            if (item.getStatus().equals("0")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setVisible(R.id.iv_wait_ing,true);
            }
            if (item.getStatus().equals("1")){
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_checked));
                helper.setVisible(R.id.iv_wait_ing,false);
            }
        } else {
            if (item.getStatus().equals("0")) {
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0));
                helper.setVisible(R.id.iv_wait_ing,true);
            }
            if (item.getStatus().equals("1")){
                helper.getView(R.id.rl_bj).setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_say_hi_act_0_un));
                helper.setVisible(R.id.iv_wait_ing,false);
            }
        }
    }
}
