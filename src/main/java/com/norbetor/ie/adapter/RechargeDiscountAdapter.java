/*
 * Draws recharge package cards showing the coin amount, optional bonus lines, the price and an
 * optional tag. convert picks the card height from whether a VIP bonus line exists. It picks the
 * background from the item's checked and first-charge flags. Every optional view is shown or
 * hidden explicitly in both branches, since recycled holders would otherwise keep the previous
 * card's state.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.utils.DpPxConversion;

public class RechargeDiscountAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean, BaseViewHolder> {
    private int position = -1;

    public RechargeDiscountAdapter() {
        super(R.layout.charge_package_grid_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        LinearLayout llItemContent = helper.getView(R.id.ll_item_content);
        TextView tvGoldNum = helper.getView(R.id.gold_num_tv);
        TextView tvSendGoldNum = helper.getView(R.id.send_gold_num_tv);
        TextView tvVipSendGoldNum = helper.getView(R.id.vip_send_gold_num_tv);
        TextView tvPrice = helper.getView(R.id.sum_tv);
        TextView tvRecommendCharge = helper.getView(R.id.tv_recommend);
        tvGoldNum.setText(item.getCoin());
        if (!TextUtils.isEmpty(item.getDesc())) {
            tvSendGoldNum.setText(item.getDesc());
            tvSendGoldNum.setVisibility(View.VISIBLE);
        } else {
            tvSendGoldNum.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParamsContent = llItemContent.getLayoutParams();
        // A VIP line makes the card 120dp tall instead of 100dp to fit the extra text.
        if (!TextUtils.isEmpty(item.getVip_desc())) {
            tvVipSendGoldNum.setText(item.getVip_desc());
            tvVipSendGoldNum.setVisibility(View.VISIBLE);
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 120);
        } else {
            tvVipSendGoldNum.setVisibility(View.GONE);
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 100);
        }
        llItemContent.setLayoutParams(layoutParamsContent);
        // The price gets a yuan sign, so money "6" becomes "¥ 6".
        tvPrice.setText(String.format("¥ %s", item.getMoney()));
        tvRecommendCharge.setText(item.getTag());
        // Checked cards always use the selected background; first-charge styling applies only to
        // unchecked cards.
        if (item.isChecked()) {
            llItemContent.setBackgroundResource(R.mipmap.bg_charge_item_select);
        } else {
            // equals is called on the field, so is_first_charge must not be null, and only the
            // exact string "1" picks the first-charge background.
            if (item.getIs_first_charge().equals("1")) {
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
            } else {
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
            }
        }

        if (!TextUtils.isEmpty(item.getTag())) {
            tvRecommendCharge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so cards with and without a tag
            // share the same layout.
            tvRecommendCharge.setVisibility(View.INVISIBLE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
