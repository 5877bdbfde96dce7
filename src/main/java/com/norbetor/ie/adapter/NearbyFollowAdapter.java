/*
 * Binds rows of followed nearby users: online state, avatar, nickname, distance, level, a
 * sex-styled age badge and signature. Each condition has an else branch, so a recycled row takes
 * the current item's state rather than keeping the previous one's.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyFollowAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    public NearbyFollowAdapter() {
        super(R.layout.nearby_follow_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NearbyBean item) {
        String online_status = item.getOnline_status();
        // "1" shows the badge with a green online label, and "0" shows a grey offline label
        // without the badge. Any other value, including null, hides both.
        if ("1".equals(online_status)) {
            helper.setVisible(R.id.iv_city_online_status, true);
            helper.setVisible(R.id.tv_online, true);
            helper.setText(R.id.tv_online, "在线");
            helper.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_00D761));
        } else if ("0".equals(online_status)) {
            helper.setVisible(R.id.iv_city_online_status, false);
            helper.setVisible(R.id.tv_online, true);
            helper.setText(R.id.tv_online, "离线");
            helper.setTextColor(R.id.tv_online, mContext.getResources().getColor(R.color.color_A2A2A2));
        } else {
            helper.setVisible(R.id.iv_city_online_status, false);
            helper.setVisible(R.id.tv_online, false);
        }
        CircleImageView headImg = helper.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(headImg);

        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.distance_tv, item.getDistance());

        TextView levelTV = helper.getView(R.id.tv_level);
        // An empty level hides the view. Its old text and background stay set but are not shown.
        if (!TextUtils.isEmpty(item.getLevel())) {
            levelTV.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        } else {
            levelTV.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_age, item.getAge());
        // Only "1" gets the male badge. "2", null and any other value fall to the female style.
        if (TextUtils.equals(item.getSex(), "1")) {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        } else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }

        if (TextUtils.isEmpty(item.getText_signature())) {
            helper.setText(R.id.tv_sign, "这个人很懒，什么都没留下~");
        } else {
            helper.setText(R.id.tv_sign, item.getText_signature());
        }
    }
}
