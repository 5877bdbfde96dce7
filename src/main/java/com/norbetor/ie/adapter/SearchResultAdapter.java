/*
 * Binds each NearbyBean into one nearby_follow_list_item row: online state, avatar, nickname,
 * distance, level badge, a sex/age badge and the text signature. Each conditional sets its views
 * in both branches. This matters because recycled rows would otherwise keep the previous user's
 * colours, icons or visibility. The level view is decided twice. The sex check runs after the
 * level check, so its result wins. It also reads the viewer's stored gender from UserPrefs.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.nearby_follow_list_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, NearbyBean nearbyBean) {

        // Only the exact string "1" counts as online; null, empty or any other status takes the
        // grey offline branch.
        if ("1".equals(nearbyBean.getOnline_status())) {
            holder.setVisible(R.id.iv_city_online_status, true);
            holder.setText(R.id.tv_online, "在线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_00D761));
        }else{
            holder.setVisible(R.id.iv_city_online_status, false);
            holder.setText(R.id.tv_online, "离线");
            holder.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_A2A2A2));
        }
        CircleImageView headImg = holder.getView(R.id.head_img);
        ImageLoader.with(mContext).load(nearbyBean.getAvatar()).into(headImg);
        //必须显示内容
        holder.setText(R.id.nick_name_tv,nearbyBean.getNickname());
        holder.setText(R.id.distance_tv,nearbyBean.getDistance());
        TextView textView = holder.getView(R.id.tv_level);
        if (!TextUtils.isEmpty(nearbyBean.getLevel())){
            textView.setVisibility(View.VISIBLE);
            // The badge background depends on both sex and level, so the same level can draw
            // different artwork for different sexes.
            holder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(nearbyBean.getSex(), nearbyBean.getLevel()));
            holder.setText(R.id.tv_level, nearbyBean.getLevel());
        }else{
            textView.setVisibility(View.GONE);
        }
        // This check runs after the level check and overrides its visibility whenever sex is
        // non-empty. A sex "2" row is hidden when the stored own gender is "1"; every other
        // non-empty sex shows the view only when a level is present.
        if (!TextUtils.isEmpty(nearbyBean.getSex())) {
            if (nearbyBean.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                textView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(nearbyBean.getLevel())) {
                textView.setVisibility(View.VISIBLE);
            }
        }
        holder.setText(R.id.tv_age, nearbyBean.getAge());
        // Only sex "1" gets the male badge and icon; "2", empty or null all fall to the female
        // styling.
        if (TextUtils.equals(nearbyBean.getSex() ,"1")) {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_man);

        } else {
            holder.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            holder.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        holder.setText(R.id.tv_sign, nearbyBean.getText_signature());
    }

}
