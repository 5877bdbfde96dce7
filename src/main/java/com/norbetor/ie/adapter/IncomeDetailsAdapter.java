/*
 * Fills one row per income record with its date, count, coin recharge, VIP recharge and
 * commission. Each getter's value goes straight into its text view with no formatting.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ShareIncomeBean;

public class IncomeDetailsAdapter extends BaseQuickAdapter<ShareIncomeBean.IncomeBean, BaseViewHolder> {

    public IncomeDetailsAdapter() {
        super(R.layout.income_details_list_item, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ShareIncomeBean.IncomeBean item) {
        // Values are set as given, so each getter's result is the exact text the row shows.
        helper.setText(R.id.tv_data,item.getDate());
        helper.setText(R.id.tv_num,item.getNum());
        helper.setText(R.id.tv_recharge_coin,item.getRecharge_coin());
        helper.setText(R.id.tv_recharge_vip,item.getRechaege_vip());
        helper.setText(R.id.tv_commission,item.getCommission());
    }
}
