/*
 * Binds each video item to a circular thumbnail tile. A status of "1" shows the cover
 * center-cropped with a play icon; any other status shows it blurred with a lock icon.
 */
package com.norbetor.ie.adapter;

import android.view.View;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalVideoAdapter extends BaseQuickAdapter<MyVideoItemBean, BaseViewHolder> {


    public PersonalVideoAdapter() {
        super(R.layout.rv_personal_photo_album_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        // The cover loads into a CircleImageView, so every tile is drawn clipped to a circle.
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.iv);
        // Both branches set both icons' visibility because tiles are recycled; setting only one
        // would leave the previous item's icon showing.
        if ("1".equals(item.getVideoStatus())) {
            helper.getView(R.id.play_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.lock_img).setVisibility(View.GONE);
            ImageLoader.with(mContext)
                    .load(item.getImageUrl())
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_head)
                    .into(imageView);
        } else {
            helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
            helper.getView(R.id.play_img).setVisibility(View.GONE);
            ImageLoader.with(mContext)
                    .load(item.getImageUrl())
                    .transform(new BitmapTransformation[]{new BlurTransformation(mContext, 25)})
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_head)
                    .into(imageView);

        }
    }


}
