/*
 * Binds one account-history row per WithdrawDetailBean into account_detail_list_item, with the row
 * layout chosen by the type string set through setType. Each bind first writes the time and then
 * takes one of three branches. TYPE_DIAMOND shows a diamond amount and hides the badge. TYPE_PICK
 * shows a money amount and a withdrawal-status badge. Any other type, including null, shows a
 * commission amount. The type is adapter-wide, so every row bound after setType uses the same
 * branch.
 */
package com.norbetor.ie.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.WithdrawDetailBean;

public class InteDetailAdapter  extends BaseQuickAdapter<WithdrawDetailBean, BaseViewHolder> {

    public InteDetailAdapter() {
        super(R.layout.account_detail_list_item, null);
    }



    /**
     * Compared with equals against type, so only these exact strings pick the diamond or pick
     * branch, and null or any other value falls through to the commission branch.
     */
    public static final String TYPE_DIAMOND = "1";
    public static final String TYPE_INCOME = "2";
    public static final String TYPE_PICK = "3";
    private String type;

    /**
     * Only stores the value and does not refresh anything, so rows already on screen keep their
     * old layout until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawDetailBean item) {

        // Any exception while binding is printed and swallowed, and the row's fields are then
        // blanked so none keeps an earlier bind's values.
        try {
            helper.setText(R.id.cost_time_tv, item.getCreateAt() );

            // The diamond branch hides the status badge, appends the coin-sum suffix string to the
            // raw diamond value, and colours the amount from a colour resource.
            if (TYPE_DIAMOND.equals(type)) {
                helper.setVisible(R.id.tv_icon_tv, false);
                helper.setText(R.id.cost_way_tv, item.getNote() );
                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                helper.setText(R.id.gold_num, item.getDiamond() + mContext.getString(R.string.withdraw_coin_sum_tip));
                helper.setTextColor(R.id.gold_num, mContext.getResources().getColor(R.color.color_FF2E6A));
            } else if (TYPE_PICK.equals(type)) {
                // The fail message is written before the status check, so the badge holds it even
                // when an unknown status hides the badge.
                helper.setText(R.id.tv_icon_tv, item.getFail_msg());
                // Statuses "0" and "2" share bg_withdraw_one and differ only in text colour, while
                // "1" uses bg_withdraw_two. Any other status, or null, takes the final else and
                // hides the badge.
                if ("0".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_one);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.color_c666666));
                } else if ("1".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_two);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.color_c999999));
                } else if ("2".equals(item.getWithdraw_status())) {
                    helper.setVisible(R.id.tv_icon_tv, true);
                    helper.setBackgroundRes(R.id.tv_icon_tv, R.drawable.bg_withdraw_one);
                    helper.setTextColor(R.id.tv_icon_tv, mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    helper.setVisible(R.id.tv_icon_tv, false);
                }
                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                helper.setText(R.id.cost_way_tv, item.getNote());
                // The money value gets the "元" suffix first and is then passed as the format
                // argument of withdraw_coin_sum.
                helper.setText(R.id.gold_num, mContext.getString(R.string.withdraw_coin_sum, item.getMoney() + "元"));
                helper.setTextColor(R.id.gold_num, mContext.getResources().getColor(R.color.color_FF2E6A));
            } else {
                helper.setVisible(R.id.tv_icon_tv, false);
                helper.setText(R.id.cost_way_tv, item.getNote());
                helper.setText(R.id.cost_time_tv, item.getCreateAt());
                // Commission is formatted into the same withdraw_coin_sum string but with no "元"
                // suffix. Its colour comes from a parsed hex literal, not a resource.
                helper.setText(R.id.gold_num, mContext.getString(R.string.withdraw_coin_sum, item.getCommission()));
                ((TextView)helper.getView(R.id.gold_num)).setTextColor(Color.parseColor("#FF4636"));
            }
        }catch (Exception e){
            e.printStackTrace();
            helper.setVisible(R.id.tv_icon_tv, false);
            helper.setText(R.id.cost_way_tv, "");
            helper.setText(R.id.cost_time_tv, "");
            helper.setText(R.id.gold_num, "");
        }

    }
}
