/*
 * Binds one nested points entry into item_inte_detail_item, writing the description, time, points
 * and remaining points as text.
 */
package com.norbetor.ie.adapter;

import android.annotation.SuppressLint;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.IntePointsCompBean;

public class InteDetailListItemAdapter extends BaseQuickAdapter<IntePointsCompBean.ListBean.ListBean2, BaseViewHolder> {


    public InteDetailListItemAdapter() {
        super(R.layout.item_inte_detail_item);
    }


    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder helper, IntePointsCompBean.ListBean.ListBean2 item) {

        // getNotes() must be non-null or this line throws. The three parts are joined with no
        // separator, and a null part appears as "null".
        helper.setText(R.id.text1, item.getNotes().getPrefix() + item.getNotes().getNickname() + item.getNotes().getSuffix());
        helper.setText(R.id.tv_time2, item.getTime());
        helper.setText(R.id.gold_num, item.getPoints());
        helper.setText(R.id.tv_icon_tv, item.getSurplus_points());

    }


}
