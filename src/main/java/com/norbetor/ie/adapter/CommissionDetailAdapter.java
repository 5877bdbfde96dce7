/*
 * Lists commission records with their note, time and amount. An amount above zero uses the earn
 * format in red (#FF4636); any other amount uses the plain format in dark gray. Any exception
 * while binding is caught and printed, and the row keeps whatever was set before it.
 */
package com.norbetor.ie.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.norbetor.ie.LogUtils;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CommissionDetailBean;

public class CommissionDetailAdapter extends BaseQuickAdapter<CommissionDetailBean, BaseViewHolder> {

    public CommissionDetailAdapter () {
        // Starts with no data list; items are supplied later through the base adapter.
        super(R.layout.account_detail_list_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommissionDetailBean item) {
        try {
            helper.setText(R.id.cost_way_tv,item.getNote());
            helper.setText(R.id.cost_time_tv, item.getCreateAt());
            LogUtils.log("item.getCreateAt()="+item.getCreateAt());
            LogUtils.log("item.getCommission()="+item.getCommission());

            // Only a note equal to "提现" shows the tv_icon_tv marker. equals is called on the note,
            // so a null note throws, and the catch below takes it.
            if (item.getNote().equals("提现")){
                helper.setVisible(R.id.tv_icon_tv,true);
            }else {
                helper.setVisible(R.id.tv_icon_tv,false);
            }

            if (item.getCommission() != null) {
                // Float.valueOf parses the amount string. "12.5" takes the red earn style, while
                // "0" or "-3" take the gray style. A non-numeric string throws
                // NumberFormatException, which is caught below.
                if (Float.valueOf(item.getCommission()) > 0.00f) {
                    helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_earn, item.getCommission()));
                    ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF4636"));
                }else {
                    helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCommission()));
                    ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
                }

            } else {
                helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCommission()));
                ((TextView) helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#3C3C3C"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
