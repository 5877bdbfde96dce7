/*
 * Shows a single image at a large portrait size. Its width is the screen width less 180dp, and its
 * height is four thirds of that width.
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

public class ImageOneAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageOneAdapter() {
        super(R.layout.item_moment_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout root_layout = helper.getView(R.id.layout);
        CircleImageView itemRoot = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams para = itemRoot.getLayoutParams();
        int width=ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext, 180);
        para.width = width;
        // Multiplying before dividing keeps precision. Example: on 1080px at density 3, 180dp is
        // 540px, so the width is 540 and the height is 540 * 4 / 3 = 720.
        para.height = width*4/3;
        root_layout.setLayoutParams(para);
        ImageLoader.with(mContext).load(item).placeholder(R.mipmap.default_pic1).into((CircleImageView) helper.getView(R.id.iv_image));
    }
}
