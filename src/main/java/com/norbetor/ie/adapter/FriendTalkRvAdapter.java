/*
 * Binds conversation entries into the friend chat list: avatar, optional grade view, name, last
 * message, time, unread badge, VIP flag and quality-anchor label. Images load through the Activity
 * passed to the constructor. Each TalkPeopleBean carries its own Badge object, which is
 * re-attached to the current row's tv_number view on every bind. Because rows are recycled, every
 * branch sets visibility explicitly so no state from the previous item leaks through.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.refoctbean.TalkPeopleBean;
import com.norbetor.ie.utils.LogUtil;

import java.util.List;

import q.rorbin.badgeview.Badge;
import app.dialog.GradeView;

public class FriendTalkRvAdapter extends BaseQuickAdapter<TalkPeopleBean, BaseViewHolder> {
    /**
     * Context used by ImageLoader for the avatar, in place of the base adapter's context.
     */
    private Activity activity;

    public FriendTalkRvAdapter(@Nullable List<TalkPeopleBean> data, Activity activity) {
        super(R.layout.friend_talk_rv_item, data);
        this.activity = activity;
    }

    private boolean isAnchor;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TalkPeopleBean bean) {
        LogUtil.debug("davi", "bean " + bean);
        ImageView mImageView = baseViewHolder.getView(R.id.iv_img);
        ImageLoader.with(activity).load(bean.avatar).into(mImageView);
        GradeView mGradeView = baseViewHolder.getView(R.id.grade_view);
        // The grade view shows only when level is non-empty. user_type "2" passes true to
        // setLevel, and any other value, including null, passes false.
        if (!TextUtils.isEmpty(bean.level)) {
            mGradeView.setVisibility(View.VISIBLE);
            mGradeView.setLevel(("2".equals(bean.user_type)) ? true : false, bean.level);
        } else {
            mGradeView.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_name, bean.nickname);
        baseViewHolder.setText(R.id.tv_message, bean.last_msg);
        baseViewHolder.setText(R.id.tv_time, bean.update_at);
        //设置数字
        Badge badge = bean.badge;
        LogUtil.debug("davi", "bean.msg_count " + bean.msg_count);
        // Styling is reapplied on each bind because bindTarget may move this item's badge onto a
        // different recycled view.
        badge.bindTarget(baseViewHolder.getView(R.id.tv_number))
                .setBadgeGravity(Gravity.END | Gravity.BOTTOM)
                .setBadgePadding(3.0F, true)
                .setGravityOffset(0.0F, 0.0F, true)
                .setBadgeTextSize(11.0F, true)
                .setShowShadow(false);
        // "0" hides the badge without animation. Any other value goes through Integer.parseInt, so
        // a null or non-numeric msg_count throws NumberFormatException.
        if ("0".equals(bean.msg_count)) {
            badge.hide(false);
        } else {
            badge.setBadgeNumber(Integer.parseInt(bean.msg_count));
        }
        ImageView iv_vip = baseViewHolder.getView(R.id.vip_flag_img);

        // Super VIP wins: when both is_svip and is_vip are "1", only super_vip_flag is shown.
        if ("1".equals(bean.is_svip)) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.super_vip_flag);
        } else if ("1".equals(bean.is_vip)) {
            iv_vip.setVisibility(View.VISIBLE);
            iv_vip.setImageResource(R.mipmap.vip_flag);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        // The anchor label appears only when quality_anchor is exactly "1". Null or any other
        // value hides it.
        if ("1".equals(bean.quality_anchor)) {
            baseViewHolder.getView(R.id.anchor_type_tv).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.anchor_type_tv).setVisibility(View.GONE);
        }

    }
}
