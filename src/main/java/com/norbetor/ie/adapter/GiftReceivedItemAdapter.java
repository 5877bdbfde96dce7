/*
 * Binds one received gift as its icon, loaded with a default placeholder, and its count text
 * inside the nested grid of a received-gifts row.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GiftReceivedBean;

public class GiftReceivedItemAdapter extends BaseQuickAdapter<GiftReceivedBean.GiftItemBean, BaseViewHolder> {

    public GiftReceivedItemAdapter() {
        super(R.layout.my_gifts_received_rv_item_child);
    }
    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean.GiftItemBean item) {
        // The placeholder shows until the icon loads, so a recycled cell does not keep showing the
        // previous gift's image.
        ImageLoader.with(mContext).load(item.getIcon()).placeholder(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.gift_img));
        helper.setText(R.id.num_tv,  item.getNum());
    }
}
