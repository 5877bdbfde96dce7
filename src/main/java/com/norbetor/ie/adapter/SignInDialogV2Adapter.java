/*
 * Binds one sign-in day per row in the second dialog layout. The day number comes from the row's
 * position. A check mark marks signed days. The row shows the first gift's icon, count and
 * description. Layout position 6 gets distinct end-of-row artwork for both the background and the
 * check mark.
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

public class SignInDialogV2Adapter extends BaseQuickAdapter<SignInBean.SignInDayBean, BaseViewHolder> {


    public SignInDialogV2Adapter() {
        super(R.layout.item_dialog_sign_in_v2);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignInBean.SignInDayBean signInDayBean) {
        LinearLayout lnly_content = baseViewHolder.getView(R.id.lnly_content);
        ImageView iv_select = baseViewHolder.getView(R.id.iv_select);

        if (signInDayBean.isIs_sign()) {
            // The label ignores the bean's own text and counts from 1 by position, so position 0
            // shows "1" and position 6 shows "7"; both branches set it identically.
            baseViewHolder.setText(R.id.tv_day,  (baseViewHolder.getAdapterPosition() + 1) + "");
            iv_select.setVisibility(View.VISIBLE);
            // The seventh row (position 6) uses the end variant of the check image so it matches
            // that row's end background set below.
            if (baseViewHolder.getLayoutPosition() == 6) {
                iv_select.setImageResource(R.mipmap.icon_bg_1_v2_end_select);
            } else {
                iv_select.setImageResource(R.mipmap.icon_bg_1_v2_select);
            }
        } else {
            baseViewHolder.setText(R.id.tv_day, (baseViewHolder.getAdapterPosition() + 1) + "");
            iv_select.setVisibility(View.GONE);
        }

        ImageView imgV_icon = baseViewHolder.getView(R.id.imgV_icon);
        // Only the first gift is shown; a null or empty list clears the icon, count and hint.
        if (signInDayBean.getGive_list() != null && signInDayBean.getGive_list().size() > 0) {
            ImageLoader.with(mContext).load(signInDayBean.getGive_list().get(0).getIcon()).into(imgV_icon);
            baseViewHolder.setText(R.id.tv_nums, "X" + signInDayBean.getGive_list().get(0).getNum());
            baseViewHolder.setText(R.id.tv_nums_hint, signInDayBean.getGive_list().get(0).getDesc());
        } else {
            // Clearing all three views stops a recycled row from showing the previous day's gift.
            imgV_icon.setImageDrawable(null);
            baseViewHolder.setText(R.id.tv_nums, "");
            baseViewHolder.setText(R.id.tv_nums_hint, "");
        }

        // This layout never uses the spacers, so both are hidden for every row regardless of
        // position.
        baseViewHolder.setVisible(R.id.sp_start, false);
        baseViewHolder.setVisible(R.id.sp_end, false);
        if (baseViewHolder.getLayoutPosition() == 6) {
            lnly_content.setBackgroundResource(R.mipmap.icon_bg_1_v2_end);
        } else {
            lnly_content.setBackgroundResource(R.mipmap.icon_bg_1_v2);
        }
        baseViewHolder.setText(R.id.tv_label, signInDayBean.getType_txt());
    }


}
