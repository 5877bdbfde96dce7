/*
 * Fills one coupon row from a nested CouponInfo item, writing its description, number and creation
 * time into the three text views of item_free_experience_coupon. The V2 adapter binds the same
 * layout from a flat bean, so view ids must stay in step.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FreeExperienceCouponBean;

public class FreeExperienceCouponAdapter extends BaseQuickAdapter<FreeExperienceCouponBean.CouponInfo, BaseViewHolder> {


    public FreeExperienceCouponAdapter() {
        super(R.layout.item_free_experience_coupon);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FreeExperienceCouponBean.CouponInfo couponInfo) {
            baseViewHolder.setText(R.id.tv_coupon_des,couponInfo.getDesc());
            baseViewHolder.setText(R.id.tv_coupon_number,couponInfo.getNumber());
            baseViewHolder.setText(R.id.tv_coupon_time,couponInfo.getCreate_at());
    }
}
