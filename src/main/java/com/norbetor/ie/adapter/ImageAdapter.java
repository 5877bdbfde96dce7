/*
 * Shows image URLs as circular thumbnails, three per row. The side length is derived from the
 * screen width less fixed margins, and the same value is used for width and height.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter() {
        super(R.layout.image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout root_layout = helper.getView(R.id.layout);
        CircleImageView itemRoot = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams para = itemRoot.getLayoutParams();
        // Example: on a 1080-pixel screen at density 3, 121dp is 363px. Each side is then (1080 -
        // 363) / 3 = 239px, with integer division dropping the remainder.
        int width=(ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 121)) / 3;
        para.width = width;
        para.height = width;
        root_layout.setLayoutParams(para);
        ImageLoader.with(mContext).load(item).placeholder(R.mipmap.default_head).into((CircleImageView) helper.getView(R.id.iv_image));
    }
}
