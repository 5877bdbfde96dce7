/*
 * Lists the free-experience coupon rules, with each FreeExperienceRuleBean supplying a title text
 * and a content text. The adapter keeps no state of its own beyond the base class's data list.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FreeExperienceRuleBean;

public class FreeExperienceCouponRuleAdapter extends BaseQuickAdapter<FreeExperienceRuleBean, BaseViewHolder> {

    public FreeExperienceCouponRuleAdapter() {
        super(R.layout.item_free_experience_coupon_rule);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreeExperienceRuleBean freeExperienceRuleBean) {
        baseViewHolder.setText(R.id.tv_rule_title, freeExperienceRuleBean.getTitle());
        baseViewHolder.setText(R.id.tv_rule_content, freeExperienceRuleBean.getContent());
    }
}
