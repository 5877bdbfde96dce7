/*
 * Binds each FansBean to one row of the fans list. The avatar is loaded with a fallback head
 * image, and the nickname and signature are filled in. The follow button is styled by whether
 * is_attention equals "1". Clicks on tv_follow go to the hosting screen through the base adapter's
 * child-click callback.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.FansBean;

public class FansAdapter extends BaseQuickAdapter<FansBean, BaseViewHolder> {
    public FansAdapter() {
        super(R.layout.my_fans_list_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FansBean bean) {
        // Appends a fixed resize query to the avatar URL. If the load fails, default_head is shown
        // instead.
        ImageLoader.with(mContext).load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                .error(R.mipmap.default_head).into((ImageView) baseViewHolder.getView(R.id.head_img));
        baseViewHolder.setText(R.id.tv_nick_name, bean.getNickname());
        baseViewHolder.setText(R.id.tv_sign_text, bean.getText_signature());
        // TextUtils.equals treats a null is_attention as not followed. Both branches set text,
        // icon visibility, color and background because recycled rows must not keep the previous
        // item's button state.
        if (TextUtils.equals(bean.getIs_attention(), "1")) {
            baseViewHolder.setText(R.id.tv_follow, "已关注");
            baseViewHolder.setVisible(R.id.img_add_follow, false);
            baseViewHolder.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_A2A2A2));
            baseViewHolder.setBackgroundRes(R.id.ll_follow, R.drawable.bg_mine_follow);
        } else {
            baseViewHolder.setText(R.id.tv_follow, "关注");
            baseViewHolder.setVisible(R.id.img_add_follow, true);
            baseViewHolder.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.color_FF2E6A));
            baseViewHolder.setBackgroundRes(R.id.ll_follow, R.drawable.bg_mine_unfollow);
        }
        baseViewHolder.addOnClickListener(R.id.tv_follow);
    }

}
