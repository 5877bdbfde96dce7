/*
 * Binds album photos into rv_personal_photo_album_item. Open photos are shown plainly, and locked
 * ones are blurred under a lock icon. default_pic is the placeholder and the error image in both
 * cases.
 */
package com.norbetor.ie.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;

public class PersonalPhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    public PersonalPhotoAdapter() {
        super(R.layout.rv_personal_photo_album_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        // Only album_status "1" shows the plain image. Any other value, null included, shows
        // lock_img and adds a BlurTransformation(mContext, 25) to the load.
        if ("1".equals(item.getAlbum_status())) {
            // lock_img is set in both branches because holders are recycled, so an item bound
            // after a locked one must hide it again.
            helper.getView(R.id.lock_img).setVisibility(View.GONE);
            ImageLoader.with(mContext).load(item.getImage_url()).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv));
        } else {
            //加锁的相册：显示锁图标并模糊图片
            helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
            ImageLoader.with(mContext).load(item.getImage_url()).transform(new BitmapTransformation[]{new BlurTransformation(mContext, 25)}).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.iv));
        }
    }
}
