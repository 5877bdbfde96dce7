/*
 * Builds each banner page view from a BannerBean, loading its image with a default placeholder.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.norbetor.ie.BannerHolderCreator;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BannerBean;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Function : banner 图片视图
 */
public class BannerBaseViewHolder implements BannerHolderCreator<BannerBean> {

    /**
     * Holds only the image view of the most recently created page.
     */
    private CircleImageView ivImage;
    private View.OnClickListener listener;

    /**
     * The listener is shared by every page; the no-argument constructor leaves it null, so pages
     * get no click handler.
     */
    public BannerBaseViewHolder(View.OnClickListener listener) {
        this.listener = listener;
    }

    public BannerBaseViewHolder() {
    }

    @Override
    public View createView(Context context, int position, BannerBean data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_base, null);
        ivImage = view.findViewById(R.id.iv_image);
        ImageLoader.with(context).load(data.getBannerUrl())
            .placeholder(R.mipmap.banner_default).into(ivImage);
        ivImage.setOnClickListener(listener);
        // Tagging the position lets the shared listener tell which banner was tapped.
        ivImage.setTag(position);
        return view;
    }


}
