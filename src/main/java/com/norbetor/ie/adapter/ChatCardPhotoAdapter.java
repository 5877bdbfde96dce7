/*
 * Shows album photos as square thumbnails sized so five fit across the screen after a 60dp
 * allowance. Photos whose album_status is "1" load normally. Any other status, null included,
 * loads blurred. Both cases use the same placeholder and error image.
 */
package com.norbetor.ie.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.BlurTransformation;
import cn.norbetor.ie.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.norbetor.ie.ScreenUtils2;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

public class ChatCardPhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {
    public ChatCardPhotoAdapter() {
        super(R.layout.item_personal_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_base).getLayoutParams();
        RelativeLayout ll_base = helper.getView(R.id.ll_base);
        // The width is the screen width minus 60dp in pixels, divided by five with integer
        // division. For example, a 1080px screen at 3x density gives (1080 - 180) / 5 = 180px. The
        // height then copies the width so the cell stays square.
        layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext,60)) / 5;
        layoutParams.height = layoutParams.width;
        ll_base.setLayoutParams(layoutParams);
        // Putting the constant first means a null status takes the blurred branch instead of
        // throwing.
        if ("1".equals(item.getAlbum_status())) {
            ImageLoader.with(mContext)
                    .load(item.getImage_url())
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic)
                    .into(((ImageView) helper.getView(R.id.iv_image)));
        } else {
            ImageLoader.with(mContext)
                    .load(item.getImage_url())
                    .transform(new BitmapTransformation[]{new BlurTransformation(mContext,1)})
                    .placeholder(R.mipmap.default_pic)
                    .error(R.mipmap.default_pic)
                    .into(((ImageView) helper.getView(R.id.iv_image)));
        }
    }

}
