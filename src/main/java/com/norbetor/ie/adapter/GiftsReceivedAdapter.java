/*
 * Binds one row per gift sender: the nickname, plus a nested six-column grid of that sender's
 * gifts. Each bind builds a new child adapter and grid layout manager for the row's RecyclerView
 * and fills it with the item's gift list.
 */
package com.norbetor.ie.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GiftReceivedBean;

public class GiftsReceivedAdapter extends BaseQuickAdapter<GiftReceivedBean, BaseViewHolder> {



    public GiftsReceivedAdapter() {
        super(R.layout.my_gifts_received_rv_item_parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean item) {
        helper.setText(R.id.name_tv, item.getNickname());
        RecyclerView rv = helper.getView(R.id.gift_rv);
        // A new child adapter per bind keeps a recycled row from showing the gift list of its
        // previous sender.
        GiftReceivedItemAdapter giftReceivedItemAdapter = new GiftReceivedItemAdapter();
        giftReceivedItemAdapter.setNewData(item.getGift());
        rv.setLayoutManager(new GridLayoutManager(mContext, 6));
        rv.setAdapter(giftReceivedItemAdapter);
    }
}
