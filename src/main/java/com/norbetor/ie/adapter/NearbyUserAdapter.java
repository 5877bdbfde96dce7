/*
 * Binds a two-column grid of nearby users with a square tile, online badge, avatar, nickname,
 * distance, level, first tag and a video-call button. The tile at layout position 1 gets a looping
 * wobble on its call icon. The running animator is kept in the icon's view tag so that a later
 * bind of the same recycled view can cancel it. Level visibility is set by whether a level exists,
 * then overridden by a sex and stored-gender check.
 */
package com.norbetor.ie.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.LevelUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class NearbyUserAdapter extends BaseQuickAdapter<NearbyBean, BaseViewHolder> {

    public NearbyUserAdapter() {
        super(R.layout.nearby_user_list_item);
    }

    @Override
    @SuppressLint("WrongConstant")
    protected void convert(BaseViewHolder helper, final NearbyBean item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        int deviceWidth = ScreenUtils2.getScreenSize(mContext)[0];
        int margin = DpPxConversion.getInstance().dp2px(mContext, 17);
        // The tile is (width - 17dp) / 2. For example, on a 1080px screen where 17dp is 51px, each
        // side is 514px.
        deviceWidth = (deviceWidth - margin) / 2;
        params.width = deviceWidth;
        params.height = deviceWidth;
        layout.setLayoutParams(params);


        String online_status = item.getOnline_status();
        // Anything but "1", including null, hides the badge.
        if ("1".equals(online_status)) {
            helper.setVisible(R.id.iv_city_online_status, true);
        } else {
            helper.setVisible(R.id.iv_city_online_status, false);
        }
        CircleImageView headImg = helper.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(headImg);

        helper.setText(R.id.nick_name_tv, item.getNickname());
        helper.setText(R.id.distance_tv, item.getDistance());

        final ImageView img_call_video = helper.getView(R.id.img_call_video);
        // Views are recycled, so an animator started for an earlier item may still be running on
        // this icon. It is cancelled and the rotation reset before deciding whether this row
        // animates.
        Object running = img_call_video.getTag(R.id.img_call_video);
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
        }
        img_call_video.setRotation(0f);
        // Only the item at layout position 1 wobbles. It swings from -14 to 15 and back to -14
        // degrees in 300ms at a constant rate and repeats without end.
        if (helper.getLayoutPosition() == 1) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(img_call_video, "rotation", -14f, 15f, -14f);
            animator.setDuration(300);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
            // Stored under the icon's own id so the cancel step above can find it on the next
            // bind.
            img_call_video.setTag(R.id.img_call_video, animator);
        }

        TextView levelTV = helper.getView(R.id.tv_level);
        if (!TextUtils.isEmpty(item.getLevel())) {
            levelTV.setVisibility(View.VISIBLE);
            helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
            helper.setText(R.id.tv_level, item.getLevel());
        } else {
            // Text and background are cleared so a recycled row cannot show the previous item's
            // level if the sex check below makes the view visible again.
            levelTV.setVisibility(View.GONE);
            levelTV.setText("");
            levelTV.setBackgroundResource(0);
        }

        // Overrides the visibility set above. Sex "2" while the stored gender is "1" hides the
        // level, and any other non-empty sex shows it, even when the level was empty.
        if (!TextUtils.isEmpty(item.getSex())) {
            if (item.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                levelTV.setVisibility(View.GONE);
            } else {
                levelTV.setVisibility(View.VISIBLE);
            }

        }
        TextView anchorTypeTV = helper.getView(R.id.anchor_type_tv);
        // Only the first tag is shown. A null or empty list, or an empty first tag, hides the
        // label.
        if (item.getTags() != null && item.getTags().size() > 0) {
            if (!TextUtils.isEmpty(item.getTags().get(0))) {
                anchorTypeTV.setVisibility(View.VISIBLE);
                anchorTypeTV.setText(item.getTags().get(0));
            } else {
                anchorTypeTV.setVisibility(View.GONE);
            }
        } else {
            anchorTypeTV.setVisibility(View.GONE);
        }

        // Clicks on the call button go to the caller's child click listener and are not handled
        // here.
        helper.addOnClickListener(R.id.rl_call_video);
    }

}
