/*
 * Binds each group member to a list row with avatar, display name, signature, sex and age badge,
 * level and role tag. Every value comes from the row's GroupUserInfo alone. The adapter keeps no
 * selection state, so the check icon is hidden on every row.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.utils.LevelUtils;

public class GroupAtMeUserAdapter extends BaseQuickAdapter<GroupUserInfo, BaseViewHolder> {


    private Activity activity;

    public GroupAtMeUserAdapter() {
        super(R.layout.item_chat_group_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfo item) {
        // A resize query is appended to the avatar URL before loading. The default head image
        // shows until the load completes.
        ImageLoader.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        // The member nickname set for the group is used when present. The account nickname is the
        // fallback when it is null or empty.
        if(TextUtils.isEmpty(item.getMember_nickname())){
            helper.setText(R.id.tv_name,item.getNickname());
        }else {
            helper.setText(R.id.tv_name,item.getMember_nickname());
        }
        if(!TextUtils.isEmpty(item.getText_signature())){
            helper.setText(R.id.tv_sign,item.getText_signature());
        }else {
            // The signature is cleared explicitly because a recycled row would otherwise keep the
            // previous member's text.
            helper.setText(R.id.tv_sign,"");
        }
        // Only sex "1" gets the male background and icon. Any other value, including null, gets
        // the female style.
        if(TextUtils.equals(item.getSex(), "1")){
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        }else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }
        helper.setText(R.id.tv_age, item.getAge());
        helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
        helper.setText(R.id.tv_level, item.getLevel());
        // The tag is made visible first so a row hidden on an earlier bind shows again. Member
        // type "0" is labelled group owner, "1" admin, and anything else hides the tag.
        helper.setVisible(R.id.tv_type,true);
        if ("0".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
            helper.setText(R.id.tv_type, "群主");
        }else if("1".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
            helper.setText(R.id.tv_type, "管理");
        }else {
            helper.setVisible(R.id.tv_type,false);
        }
        ImageView imgV_check = helper.getView(R.id.imgV_check);

        // This row layout is the same one the selectable member list uses, so the check icon has
        // to be hidden here on every bind.
        imgV_check.setVisibility(View.GONE);
    }


}
