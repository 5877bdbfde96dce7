/*
 * Builds the two home banner pages: data 0 gives the red-packet page, any other value the
 * first-recharge page. Animations come from the MainActivity passed to the constructor. The page's
 * child views are kept in public fields so the caller can later update countdown text and
 * visibility.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BannerHolderCreator;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.TimeUtils;

import app.chat.MainActivity;

public class BannerHomeViewHolder implements BannerHolderCreator<Integer> {

    /**
     * Reassigned on every createView call, so it refers to the last page built.
     */
    private View view;
    private MainActivity mActivity;
    public RelativeLayout rlly_redpack, rlly_recharge;
    public ImageView img_redpack, img_first_recharge, iv_bg;
    public TextView tv_redpack_time, tv_recharge_time;

    public BannerHomeViewHolder(Context context) {
        if (context instanceof MainActivity) {
            mActivity = (MainActivity) context;
        }
    }

    @Override
    public View createView(Context context, int position, Integer data) {

        if (data == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_red_pake, null);
            rlly_redpack = view.findViewById(R.id.rlly_redpack);
            img_redpack = view.findViewById(R.id.img_redpack);
            tv_redpack_time = view.findViewById(R.id.tv_redpack_time);
            // A zero countdown means the red packet is available: hide the timer and pulse the
            // icon. Otherwise show the timer and stop the animation.
            if (TimeUtils.redpack_coutTime == 0) {
                tv_redpack_time.setVisibility(View.GONE);
                img_redpack.startAnimation(mActivity.scaleAnimation);
            } else {
                tv_redpack_time.setVisibility(View.VISIBLE);
                img_redpack.clearAnimation();
            }
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_home_first_charge, null);
            rlly_recharge = view.findViewById(R.id.rlly_recharge);
            tv_recharge_time = view.findViewById(R.id.tv_recharge_time);
            img_first_recharge = view.findViewById(R.id.img_first_recharge);
            iv_bg = view.findViewById(R.id.iv_bg);
            // The first-recharge icon rotates continuously using the activity's shared animation.
            img_first_recharge.startAnimation(mActivity.rotateAnimation);
            ImageLoader.with(context).load(R.drawable.icon_first_recharge).into(iv_bg);
        }
        return view;
    }
}
