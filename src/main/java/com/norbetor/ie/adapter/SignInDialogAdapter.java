/*
 * Binds one day of a sign-in dialog per row. Each row shows a signed or unsigned label and
 * background, the first gift's icon and count, the type label, and spacer views chosen by layout
 * position. The background is set in three ordered steps. The signed state picks icon_bg_3 or
 * icon_bg_1, then a today-receive flag replaces either with icon_bg_2, so that flag must be
 * checked last.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.SignInBean;

public class SignInDialogAdapter extends BaseQuickAdapter<SignInBean.SignInDayBean, BaseViewHolder> {

    public SignInDialogAdapter() {
        super(R.layout.item_dialog_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SignInBean.SignInDayBean signInDayBean) {
        LinearLayout lnly_content = baseViewHolder.getView(R.id.lnly_content);


        // Signed days show the fixed "signed in" string instead of the day's own text; unsigned
        // days show day_txt.
        if (signInDayBean.isIs_sign()) {
            baseViewHolder.setText(R.id.tv_day, mContext.getResources().getString(R.string.signed_in));
            lnly_content.setBackgroundResource(R.mipmap.icon_bg_3);
        } else {
            baseViewHolder.setText(R.id.tv_day, signInDayBean.getDay_txt());
            lnly_content.setBackgroundResource(R.mipmap.icon_bg_1);
        }

        // Runs after the signed check so it overrides it. For example, a signed day with
        // is_today_receive set ends on icon_bg_2, not icon_bg_3.
        if (signInDayBean.isIs_today_receive()){
            lnly_content.setBackgroundResource(R.mipmap.icon_bg_2);
        }
        ImageView imgV_icon = baseViewHolder.getView(R.id.imgV_icon);
        // Only the first gift of the day is shown; a null or empty list clears the icon and count.
        if (signInDayBean.getGive_list() != null && signInDayBean.getGive_list().size() > 0){
            ImageLoader.with(mContext).load(signInDayBean.getGive_list().get(0).getIcon()).into(imgV_icon);
            baseViewHolder.setText(R.id.tv_nums, "X" + signInDayBean.getGive_list().get(0).getNum());
        } else {
            // The image is cleared explicitly because a recycled row would otherwise keep the
            // previous day's gift icon.
            imgV_icon.setImageDrawable(null);
            baseViewHolder.setText(R.id.tv_nums, "");
        }

        // Only position 4 shows sp_start and only position 6 shows sp_end; the else branch hides
        // both so recycled rows don't carry a spacer into other positions.
        if (baseViewHolder.getLayoutPosition()==4){
            baseViewHolder.setVisible(R.id.sp_start, true);
            baseViewHolder.setVisible(R.id.sp_end, false);
        }else if (baseViewHolder.getLayoutPosition()==6){
            baseViewHolder.setVisible(R.id.sp_start, false);
            baseViewHolder.setVisible(R.id.sp_end, true);
        }else {
            baseViewHolder.setVisible(R.id.sp_start, false);
            baseViewHolder.setVisible(R.id.sp_end, false);
        }
        baseViewHolder.setText(R.id.tv_label, signInDayBean.getType_txt());
    }
}
