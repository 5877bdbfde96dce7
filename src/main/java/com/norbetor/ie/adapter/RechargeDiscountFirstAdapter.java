/*
 * Draws first-recharge package cards like the plain recharge cards, with an optional original
 * price as well as an optional VIP bonus line. convert sorts each item into one of four cases by
 * which of those two texts are present and stores the case in the type field. It sets the card
 * height for that case, then reads type back to choose a taller or normal background. Each convert
 * call overwrites type before reading it, so the field carries meaning only within a single call.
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

public class RechargeDiscountFirstAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean, BaseViewHolder> {
    private int position = -1;
    /**
     * 支持4种情况
     * 0 vip和原价都不显示
     * 1 显示原价，不显示vip
     * 2 不显示原价，显示vip
     * 3 vip和原价都显示
     */
    private int type;

    public RechargeDiscountFirstAdapter() {
        super(R.layout.charge_package_grid_item_first);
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
        // Both texts present gives case 3 and the tallest card, 145dp. For example, vip_desc "x"
        // with original_cost "30" shows both lines.
        if (!TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
            // The original price is formatted through the gold_money string resource, with
            // original_cost as its argument.
            helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 145);
            type = 3;
        } else if (!TextUtils.isEmpty(item.getVip_desc()) && TextUtils.isEmpty(item.getOriginal_cost())) {
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 120);
            type = 2;
        } else if (TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())) {
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 125);
            type = 1;
        } else {
            helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);
            helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            layoutParamsContent.height = DpPxConversion.getInstance().dp2px(mContext, 100);
            type = 0;
        }
        llItemContent.setLayoutParams(layoutParamsContent);
        tvPrice.setText(String.format("¥ %s", item.getMoney()));
        tvRecommendCharge.setText(item.getTag());
        if (item.isChecked()) {
            // Cases 1 and 3, the ones showing the original price, get the taller "max" backgrounds
            // to match their height.
            if (type == 3 || type == 1) {
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select_max);
            } else {
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select);
            }
        } else {
            // The field must be non-null because equals is called on it, and only "1" selects a
            // first-charge background.
            if (item.getIs_first_charge().equals("1")) {
                if (type == 3 || type == 1) {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first_max);
                } else {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
                }
            } else {
                // Unchecked cards that are not first-charge use one background whatever their
                // case, so even a case 3 card gets icon_recharge_item_un.
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
            }
        }

        if (!TextUtils.isEmpty(item.getTag())) {
            tvRecommendCharge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the tag's space so all cards share the same layout.
            tvRecommendCharge.setVisibility(View.INVISIBLE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }
}
