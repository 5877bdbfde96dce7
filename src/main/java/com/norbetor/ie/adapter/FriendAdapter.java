/*
 * Binds each FansBean to a friend-list row with a resized avatar, a default_head fallback, the
 * nickname and the signature. tv_follow is registered for child clicks so the hosting screen
 * decides what the button does.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FansBean;

public class FriendAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    public FriendAdapter() {
        super(R.layout.my_friend_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FansBean bean) {
        ImageLoader.with(mContext).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .error(R.mipmap.default_head).into((ImageView) baseViewHolder.getView(R.id.head_img));
        baseViewHolder.setText(R.id.tv_nick_name, bean.getNickname());
        baseViewHolder.setText(R.id.tv_sign_text, bean.getText_signature());

        baseViewHolder.addOnClickListener(R.id.tv_follow);

    }
}
