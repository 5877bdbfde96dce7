/*
 * Shows one quote level per row, copying the bean's level and income text directly into tv_level
 * and tv_point.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.QuoteV2LevelBean;

public class MyQuoteLevelAdapter extends BaseQuickAdapter<QuoteV2LevelBean.ListBean, BaseViewHolder> {
    public MyQuoteLevelAdapter() {
        super(R.layout.quote_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteV2LevelBean.ListBean item) {
        helper.setText(R.id.tv_level,item.getLeve());
        helper.setText(R.id.tv_point,item.getIncome());
    }
}
