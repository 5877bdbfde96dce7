/*
 * Lists purchasable VIP packages, each with a title, a current price, an optional struck-through
 * original price, a description or per-day price block, an optional tag badge, and a highlighted
 * style for the one selected row. The selection is a layout position held in selectIndex and
 * compared against each row as it is bound. setSelectIndex redraws every row, so the old and new
 * selections swap styles. Items whose type is "1" show only the description; all others show the
 * per-day price, with the description in the give label.
 */
package com.norbetor.ie.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.VIPPackageBean;

public class VipPackageAdapter extends BaseQuickAdapter<VIPPackageBean.ListBean, BaseViewHolder> {

    /**
     * Position 0 is selected from the start. A negative value, or one past the last position,
     * leaves every row unselected.
     */
    private int selectIndex = 0;//默认选中第一个

    public VipPackageAdapter() {
        super(R.layout.vip_package_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.ListBean item) {
        helper.setText(R.id.package_name_tv, item.getTitle());
        helper.setText(R.id.current_price_tv, item.getMoney());
        TextView origin_price_tv = (TextView) helper.getView(R.id.origin_price_tv);
        String original_price = item.getOriginal_price();
        String desc;
        boolean type = "1".equals(item.getType());
        // The original price appears only when it is non-empty and not exactly "0". For example,
        // "0.00" is not equal to "0", so it would still be shown struck through.
        if (!TextUtils.isEmpty(original_price) && !"0".equals(original_price)) {
            origin_price_tv.setText(original_price);
            // setFlags replaces all paint flags with the strike-through flag alone, which is why
            // anti-aliasing is switched back on in the next step.
            origin_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
            origin_price_tv.getPaint().setAntiAlias(true);
            origin_price_tv.setVisibility(View.VISIBLE);
        } else {
            origin_price_tv.setVisibility(View.GONE);
        }
        desc = item.getDesc();
        // Packages of type "1" hide the per-day block and the give label and show only the
        // description view. Each branch sets visibility explicitly because rows are recycled.
        if (type) {
            helper.getView(R.id.ll_sum_per_day).setVisibility(View.GONE);
            helper.getView(R.id.tv_give).setVisibility(View.GONE);
            // With an empty description, desc_tv is cleared.
            if (!TextUtils.isEmpty(desc)) {
                helper.setText(R.id.desc_tv, desc);
            } else {
                helper.setText(R.id.desc_tv, "");
            }
            helper.setVisible(R.id.desc_tv, true);
        } else {
            helper.setVisible(R.id.desc_tv, false);
            helper.getView(R.id.ll_sum_per_day).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_give).setVisibility(View.VISIBLE);
            // The per-day line is the rmb_sum_per_day string formatted with the item's everyday
            // price as its argument.
            helper.setText(R.id.sum_per_day_tv, mContext.getString(R.string.rmb_sum_per_day, item.getEveryday_price()));
            helper.setText(R.id.tv_give, desc);
            // The give label's text is set first and the label is then hidden if the description
            // is empty, so an empty label is never shown.
            if (!TextUtils.isEmpty(desc)) helper.setVisible(R.id.tv_give, true);
            else helper.setVisible(R.id.tv_give, false);
        }
        // An empty or null tag hides the recommend badge. Otherwise the badge shows the tag text.
        if (!TextUtils.isEmpty(item.getTag())) {
            helper.getView(R.id.recommend_flag_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.recommend_flag_tv, item.getTag());
        } else helper.getView(R.id.recommend_flag_tv).setVisibility(View.GONE);

        // Colours and backgrounds are set in both branches because rows are recycled. Without the
        // else branch, a row that was once selected would keep the selected style after the
        // selection moved away.
        if (selectIndex == helper.getLayoutPosition()) {//选中item处理
            helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_selected);
            helper.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_D38658));
            helper.setTextColor(R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_986435));
            helper.setBackgroundRes(R.id.tv_give, R.drawable.bg_vip_give_selected);
        } else {
            helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_vip_item_select);
            helper.setTextColor(R.id.package_name_tv, ContextCompat.getColor(mContext, R.color.color_2C2C2C));
            helper.setTextColor(R.id.current_price_tv, ContextCompat.getColor(mContext, R.color.color_191919));
            helper.setTextColor(R.id.origin_price_tv, ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            helper.setTextColor(R.id.tv_price_label, ContextCompat.getColor(mContext, R.color.color_191919));
            helper.setTextColor(R.id.tv_give, ContextCompat.getColor(mContext, R.color.color_A2A2A2));
            helper.setBackgroundRes(R.id.tv_give, R.drawable.bg_vip_give_select);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Rebinds all rows, because both the previously selected row and the new one change
     * appearance.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

}
