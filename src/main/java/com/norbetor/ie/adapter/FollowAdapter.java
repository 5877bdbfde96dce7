/*
 * Binds each FansBean to a row of the follow list, showing avatar, nickname and signature. Unlike
 * the fans list, it leaves the follow button's styling to the layout and only registers tv_follow
 * for child clicks.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FansBean;

public class FollowAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    public FollowAdapter() {
        super(R.layout.my_follow_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FansBean bean) {
        // Uses the same resized avatar URL and default_head fallback as the fans and friend lists.
        ImageLoader.with(mContext).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .error(R.mipmap.default_head).into((ImageView) baseViewHolder.getView(R.id.head_img));
        baseViewHolder.setText(R.id.tv_nick_name, bean.getNickname());
        baseViewHolder.setText(R.id.tv_sign_text, bean.getText_signature());
        baseViewHolder.addOnClickListener(R.id.tv_follow);

    }
}
