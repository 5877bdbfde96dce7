/*
 * Each item is a String image address; convert hands it to ImageLoader, with default_pic1 as
 * placeholder, into the iv_image view of R.layout.item_moment_video.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;

/**
 * The video of a moment: its cover with a play mark.
 */
public class VideoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_moment_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.with(mContext).load(item).placeholder(R.mipmap.default_pic1).into((ImageView) helper.getView(R.id.iv_image));
    }
}
