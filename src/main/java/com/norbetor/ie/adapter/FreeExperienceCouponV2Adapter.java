/*
 * Binds FreeExperienceCouponV2Bean items into the same item_free_experience_coupon layout that
 * FreeExperienceCouponAdapter uses, filling in description, number and creation time. A change to
 * that layout's view ids affects both adapters.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FreeExperienceCouponV2Bean;

public class FreeExperienceCouponV2Adapter extends BaseQuickAdapter<FreeExperienceCouponV2Bean, BaseViewHolder> {

    public FreeExperienceCouponV2Adapter() {
        super(R.layout.item_free_experience_coupon);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreeExperienceCouponV2Bean freeExperienceCouponV2Bean) {
        baseViewHolder.setText(R.id.tv_coupon_des, freeExperienceCouponV2Bean.getDesc());
        baseViewHolder.setText(R.id.tv_coupon_number, freeExperienceCouponV2Bean.getNumber());
        baseViewHolder.setText(R.id.tv_coupon_time, freeExperienceCouponV2Bean.getCreate_at());
    }
}
