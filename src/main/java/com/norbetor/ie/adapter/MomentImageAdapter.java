/*
 * Shows moment images from plain image strings, each in a square cell one third of the screen
 * width after DpPxConversion's value for 90 is taken off. default_head is shown as the placeholder
 * while an image loads.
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

public class MomentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public MomentImageAdapter() {
        super(R.layout.image_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout layout = helper.getView(R.id.layout);
        CircleImageView view = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // With a width of 1080 and a subtracted value of 270, each cell is 270 by 270.
        layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 90)) / 3;
        layoutParams.height = layoutParams.width;
        layout.setLayoutParams(layoutParams);
        ImageLoader.with(mContext).load(item).placeholder(R.mipmap.default_head).into(view);
    }

}
