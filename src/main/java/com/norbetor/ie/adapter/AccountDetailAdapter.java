/*
 * Binds account ledger rows, showing note, creation time and a coin amount formatted by sign.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.AccounDetailVo;

public class AccountDetailAdapter extends BaseQuickAdapter<AccounDetailVo, BaseViewHolder> {
  public AccountDetailAdapter() {
    // Passes null data, so rows are supplied to the base adapter later.
    super(R.layout.account_detail_new_item, null);
  }

  @Override
  protected void convert(BaseViewHolder helper, AccounDetailVo item) {
    helper.setText(R.id.cost_way_tv, item.getNote());
    helper.setText(R.id.cost_time_tv, item.getCreateTime());
    // Positive amounts, e.g. 10, use the charge format string; zero or negative amounts use the
    // plain sum format.
    if(Float.valueOf(item.getCoin())>0){
      helper.setText(R.id.gold_num,mContext.getString(R.string.str_coin_sum_charge,item.getCoin()));
    }else{
      helper.setText(R.id.gold_num,mContext.getString(R.string.str_coin_sum,item.getCoin()));
    }
  }
}
