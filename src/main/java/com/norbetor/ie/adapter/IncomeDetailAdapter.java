/*
 * Lists account records with note, creation time and coin amount. The amount uses one of two
 * string formats based on its value. Amounts above zero use the charge format, while zero and
 * negatives use the plain one; a coin of "0" therefore shows in the plain format.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.AccounDetailVo;

public class IncomeDetailAdapter extends BaseQuickAdapter<AccounDetailVo, BaseViewHolder> {

    public IncomeDetailAdapter() {
        super(R.layout.account_detail_new_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, AccounDetailVo item) {
        helper.setText(R.id.cost_way_tv, item.getNote());
        helper.setText(R.id.cost_time_tv, item.getCreateTime());
        //金额显示：正数与其余分别使用不同格式
        if (Float.valueOf(item.getCoin()) > 0) {
            // 收入
            helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum_charge, item.getCoin()));
        } else {
            //支出
            helper.setText(R.id.gold_num, mContext.getString(R.string.str_coin_sum, item.getCoin()));
        }
    }
}
