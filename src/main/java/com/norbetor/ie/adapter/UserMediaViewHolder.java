package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.BannerHolderCreator;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.UserBannerBean;

/**
 * One page of a user's photo and video banner; a tap hands the image, tagged with its position,
 * to the listener.
 */
public class UserMediaViewHolder implements BannerHolderCreator<UserBannerBean> {

    private final View.OnClickListener listener;

    public UserMediaViewHolder(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, UserBannerBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_base, null);
        ImageView image = view.findViewById(R.id.iv_image);
        ImageLoader.with(context).load(data.getImageUrl()).placeholder(R.mipmap.banner_default).into(image);
        image.setTag(position);
        image.setOnClickListener(listener);
        return view;
    }
}
