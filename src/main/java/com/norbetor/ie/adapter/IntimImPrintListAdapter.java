/*
 * Turns IntimImBean.EquityListBean items into rows of R.layout.item_intim_imprint; convert fills
 * one row, setting tv_name from getName and loading getIcon into iv_icon through ImageLoader with
 * the adapter's mContext.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.IntimImBean;

/**
 * The privileges that intimacy levels unlock: an icon and a name each.
 */
public class IntimImPrintListAdapter extends BaseQuickAdapter<IntimImBean.EquityListBean, BaseViewHolder> {

    public IntimImPrintListAdapter() {
        super(R.layout.item_intim_imprint);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimImBean.EquityListBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // The view is cast to ImageView, so iv_icon in the layout must be one or the cast throws
        // ClassCastException.
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
    }
}
