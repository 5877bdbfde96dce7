/*
 * Shows the images of the friend chat bottom bar from a list handed to the constructor. Each item
 * supplies a drawable resource id as text, and binding sets it straight onto the row's ImageView.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FriendChatBottomRvItemBean;

import java.util.List;

public class FriendChatBottomRvAdapter extends BaseQuickAdapter<FriendChatBottomRvItemBean, BaseViewHolder> {

    public FriendChatBottomRvAdapter(@Nullable List<FriendChatBottomRvItemBean> data) {
        super(R.layout.friend_chat_bottom_rv_item, data);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, FriendChatBottomRvItemBean bean) {
        ImageView mImageView = baseViewHolder.getView(R.id.img);
        // getImgId must be a decimal integer string. A null or non-numeric value makes
        // Integer.parseInt throw during binding.
        mImageView.setImageResource(Integer.parseInt(bean.getImgId()));
    }
}
