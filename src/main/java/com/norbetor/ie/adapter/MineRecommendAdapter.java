/*
 * Binds recommended-user cards from NearbyBean: online state, avatar, name, distance, level badge,
 * age with a sex-dependent background, and signature. The follow button and the avatar are
 * registered for clicks.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineRecommendAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {


    public MineRecommendAdapter() {
        super(R.layout.mine_recommend_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {

        // Only "1" counts as online; any other value, null included, shows the offline text and
        // its colour. "在线" means online and "离线" means offline.
        if ("1".equals(item.getOnline_status())) {
            helper.setVisible(R.id.iv_city_online_status, true);
            helper.setText(R.id.tv_online, "在线");
            helper.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_00D761));
        } else {
            helper.setVisible(R.id.iv_city_online_status, false);
            helper.setText(R.id.tv_online, "离线");
            helper.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_A2A2A2));

        }
        CircleImageView imageView = helper.getView(R.id.head_img);
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(imageView);
        helper.setText(R.id.nick_name_tv, item.getNickname());
        // The distance is shown as the raw string from the bean, with no formatting.
        helper.setText(R.id.distance_tv, item.getDistance());

        TextView userInfoView = (TextView) helper.getView(R.id.tv_level);

        if (!TextUtils.isEmpty(item.getLevel())) {
            userInfoView.setVisibility(View.VISIBLE);
            // Unlike the call-record rows, the badge image here depends on both sex and level.
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(),item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        } else {
            userInfoView.setVisibility(View.GONE);

        }

        helper.setText(R.id.tv_age, item.getAge());

        //性别
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);

        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);

        }
        helper.setText(R.id.tv_sign, item.getText_signature());


        // Both clicks are only registered here; nothing in this adapter decides what a tap does.
        helper.addOnClickListener(R.id.tv_follow);
        helper.addOnClickListener(R.id.head_img);



    }
}
