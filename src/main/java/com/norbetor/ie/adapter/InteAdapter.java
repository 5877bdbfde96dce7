/*
 * Shows point packages with the price in yuan in two views, the points earned, and an optional
 * note in parentheses.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.InteInfoBean;

public class InteAdapter extends BaseQuickAdapter<InteInfoBean.ListBean,BaseViewHolder> {

    public InteAdapter() {
        super(R.layout.item_inte);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteInfoBean.ListBean item) {
        helper.setText(R.id.tv_money,item.getMoney() + "元");
        helper.setText(R.id.tv_hint,item.getMoney() + "元");
        helper.setText(R.id.tv_hint_one,item.getPoints() + "积分");
        // An empty note clears the view, so a recycled row drops the previous package's note
        // instead of keeping it.
        if (!TextUtils.isEmpty(item.getNote())){
            helper.setText(R.id.tv_hint_two,"(" + item.getNote() + ")");

        }else {
            helper.setText(R.id.tv_hint_two,"");

        }
    }

}
