/*
 * Binds blacklist rows with avatar, nickname and the time the user was blocked.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BlackListBean;

public class BlackListRvAdapter extends BaseQuickAdapter<BlackListBean, BaseViewHolder> {

    public BlackListRvAdapter() {
        super(R.layout.item_black_list_rv);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean item) {
        ImageView imageView = helper.getView(R.id.iv_image);
        // Appends an image-processing query asking the server for a copy resized to height 150,
        // keeping downloads small for list avatars.
        ImageLoader.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").into(imageView);
        helper.setText(R.id.tv_name, item.getNickname());
        // Label prefix means "block time".
        helper.setText(R.id.tv_last_time, "拉黑时间 " + item.getCreate_at());
        // Taps on the whole row reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_item);
    }
}
