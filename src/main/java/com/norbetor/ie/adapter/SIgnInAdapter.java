/*
 * Draws one cell per sign-in day, styled by whether that day is signed. Each cell shows its first
 * gift's icon and count and a badge for today's or tomorrow's reward. Every visual piece is set in
 * every branch, so a recycled cell never carries over another day's state.
 */
package com.norbetor.ie.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.SignInBean;

public class SIgnInAdapter extends BaseQuickAdapter<SignInBean.SignInDayBean, BaseViewHolder> {
    public SIgnInAdapter() {
        super(R.layout.item_mine_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.SignInDayBean item) {
        LinearLayout llSignContent = helper.getView(R.id.ll_sign_content);
        // Signed days show the fixed signed_in text with one pair of text colors; unsigned days
        // show the day's own label with the other pair.
        if (item.isIs_sign()) {
            helper.setText(R.id.tv_day_number, mContext.getResources().getString(R.string.signed_in));
            llSignContent.setBackgroundResource(R.drawable.bg_item_signed_in);
            // Both texts change color together, so the day label and the gift count always match.
            helper.setTextColor(R.id.tv_day_number, mContext.getResources().getColor(R.color.color_5F5F63));
            helper.setTextColor(R.id.tv_signin_number, mContext.getResources().getColor(R.color.color_5F5F63));
        } else {
            helper.setText(R.id.tv_day_number, item.getDay_txt());
            llSignContent.setBackgroundResource(R.drawable.bg_item_no_sign_in);
            helper.setTextColor(R.id.tv_day_number, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setTextColor(R.id.tv_signin_number, mContext.getResources().getColor(R.color.color_FF2E6A));
        }
        ImageView imgIcon = helper.getView(R.id.img_signin_icon);
        // Only the first gift is shown. With a null or empty gift list, the icon and count are
        // cleared.
        if (item.getGive_list() != null && item.getGive_list().size() > 0) {
            ImageLoader.with(mContext).load(item.getGive_list().get(0).getIcon()).into(imgIcon);
            // A gift whose num is 3 shows as "X3".
            helper.setText(R.id.tv_signin_number, "X" + item.getGive_list().get(0).getNum());
        } else {
            imgIcon.setImageDrawable(null);
            helper.setText(R.id.tv_signin_number, "");
        }
        ImageView imgSiginReceive = helper.getView(R.id.img_signin_receive);
        // Today's badge wins when both flags are set; with neither flag set, the badge is hidden.
        if (item.isIs_today_receive()) {//今日领取
            imgSiginReceive.setImageResource(R.mipmap.icon_signin_today_receive);
            imgSiginReceive.setVisibility(View.VISIBLE);
        } else if (item.isIs_tomorrow_receive()) {//明日可领取
            imgSiginReceive.setImageResource(R.mipmap.icon_signin_tomorrow_receive);
            imgSiginReceive.setVisibility(View.VISIBLE);
        } else {
            imgSiginReceive.setVisibility(View.GONE);
        }
    }
}
