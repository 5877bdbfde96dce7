/*
 * Binds each common-phrase item into often_language_rv_item and marks selection only through
 * colours. A selected row gets white text on a color_FF2E6A background; any other row gets black
 * text on a transparent one.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OftenLanguageBean;

import java.util.List;

/**
 * 常用语列表 适配器
 */
public class OftenLanguageRvAdapter extends BaseQuickAdapter<OftenLanguageBean, BaseViewHolder> {
    private Activity activity;

    public OftenLanguageRvAdapter(@Nullable List<OftenLanguageBean> data, Activity activity) {
        super(R.layout.often_language_rv_item, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.content, item.getContent());
        // Both branches of the ternary give View.GONE, so iv_selected is hidden for every item
        // whatever its selection.
        helper.getView(R.id.iv_selected).setVisibility(item.isSelected()==true?View.GONE:View.GONE);
        helper.setTextColor(R.id.content, item.isSelected() ? activity.getResources().getColor(R.color.white) : activity.getResources().getColor(R.color.color_000000));
        helper.getView(R.id.rl_bj).setBackgroundColor(item.isSelected() ? activity.getResources().getColor(R.color.color_FF2E6A) : activity.getResources().getColor(R.color.transparent));
    }
}
