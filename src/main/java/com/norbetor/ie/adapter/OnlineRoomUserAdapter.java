/*
 * Shows room members as an overlapping avatar row, where every item except the last gets a -20 px
 * left margin. Avatars load at 150 px height, with default_head as the placeholder and the error
 * image.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.OnLineRoomBean;

public class OnlineRoomUserAdapter extends BaseQuickAdapter<OnLineRoomBean.ListBean, BaseViewHolder> {

    public OnlineRoomUserAdapter() {
        super(R.layout.item_online_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnLineRoomBean.ListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.ll_contain);
        // Reads the live data size at bind time, so with 6 items only position 5 gets zero
        // margins.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            //最后一个头像不加左边距；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            linearLayout.setLayoutParams(params);
        } else {
            //不是最后一个头像加左边距；
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(-20, 0, 0, 0);
            linearLayout.setLayoutParams(params);

        }
        // The resize query is appended straight to the avatar URL.
        ImageLoader.with(mContext).load(item.getAvatar()+"?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
    }
}
