/*
 * Lays out personal photos in a grid where the first item is a large square two cells wide and the
 * rest are one-third-width squares. Each image then loads plain or blurred depending on its album
 * status.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

public class PersonalPhotoListAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    public PersonalPhotoListAdapter() {
        super(R.layout.item_personal_photo);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        // ll_base's own params object is resized and set back, so the cell keeps the same params
        // type while its size changes.
        ViewGroup.LayoutParams layoutParams  = helper.getView(R.id.ll_base).getLayoutParams();
        CircleImageView iv_image = helper.getView(R.id.iv_image);
        RelativeLayout layout = helper.getView(R.id.ll_base);
        if (helper.getLayoutPosition()==0){
            // Width and height use the same formula, and the integer division happens before the
            // doubling. For example, a 1080 px screen at density 3 removes 66 px for 22 dp, giving
            // 1014 / 3 = 338. That makes the first cell 676 px and every other cell 338 px.
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3*2;
            layoutParams.height = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3*2;
            layout.setLayoutParams(layoutParams);
        }else {
            layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext,22))/3;
            layoutParams.height = layoutParams.width;
            layout.setLayoutParams(layoutParams);
        }

        // A non-"1" album_status, null included, loads with a BlurTransformation(mContext, 25).
        // Both branches pass the same default_pic placeholders.
        if ("1".equals(item.getAlbum_status())) {
            ImageLoader.with(mContext).load(item.getImage_url()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv_image));
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).transform(new BitmapTransformation[]{new BlurTransformation(mContext, 25)}).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv_image));
        }


    }
}
