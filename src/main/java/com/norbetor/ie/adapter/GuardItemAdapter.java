/*
 * Shows guard options as rows with a title and coin price. Both texts use one color resource when
 * the item's checked flag is set and another otherwise. The checked state lives on each bean.
 * setCheckItem sets it on the first item.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GuardBean;

import swb.ig.AppContext;

public class GuardItemAdapter extends BaseQuickAdapter<GuardBean.ListBean, BaseViewHolder> {

    private static final int MARGIN = 7;

    public GuardItemAdapter() {
        super(R.layout.guar_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, GuardBean.ListBean item) {
        // Title and coin are written only when non-empty. An empty value leaves the view's current
        // text in place.
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_guard_title, item.getTitle());

        }
        if (item.isChecked()) {
            helper.setTextColor(R.id.tv_guard_title, AppContext.getInstance().getResources().getColor(R.color.color_fff));
            helper.setTextColor(R.id.gold_num_tv, AppContext.getInstance().getResources().getColor(R.color.color_fff));

        } else {
            helper.setTextColor(R.id.tv_guard_title, AppContext.getInstance().getResources().getColor(R.color.color_9ce3fff));
            helper.setTextColor(R.id.gold_num_tv, AppContext.getInstance().getResources().getColor(R.color.color_9ce3fff));

        }
        if (!TextUtils.isEmpty(item.getCoin())) {
            helper.setText(R.id.gold_num_tv, item.getCoin());
        }
    }

    /**
     * Sets the flag only on item 0 and redraws only that row. Other items' flags are left as they
     * are, and the data needs at least one item.
     */
    public void setCheckItem() {
        getData().get(0).setChecked(true);
        notifyItemChanged(0);
    }
}
