/*
 * Binds one exchange record into item_inte_detail_right_item by copying its amount, points, note,
 * time and bank info straight into text views with no branching.
 */
package com.norbetor.ie.adapter;

import android.annotation.SuppressLint;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.InteExchargeBean;

/**
 * 积分兑换明细右侧list条目
 */

public class InteDetailDhListItemAdapter extends BaseQuickAdapter<InteExchargeBean.ListBean, BaseViewHolder> {

    public InteDetailDhListItemAdapter() {
        super(R.layout.item_inte_detail_right_item);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder helper, InteExchargeBean.ListBean item) {

        // tv_money and tv_left_money both receive the same money value with "元" appended.
        helper.setText(R.id.tv_money,item.getMoney()+"元");
        helper.setText(R.id.tv_left_money,item.getMoney()+"元");
        helper.setText(R.id.tv_inte,item.getPoints());
        helper.setText(R.id.tv_state,item.getNote());
        helper.setText(R.id.tv_time,item.getCreate_at());
        helper.setText(R.id.tv_way,item.getBank_info());


    }


}
