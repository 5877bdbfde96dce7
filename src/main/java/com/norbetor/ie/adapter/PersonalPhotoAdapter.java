package com.norbetor.ie.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.OOOOOo0;
import cn.norbetor.ie.ach;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.o0;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;

public class PersonalPhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {

    public PersonalPhotoAdapter() {
        super(R.layout.rv_personal_photo_album_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        // Only album_status "1" shows the plain image. Any other value, null included, shows
        // lock_img and adds ach(mContext, 25) to the load.
        if ("1".equals(item.getAlbum_status())) {
            helper.getView(R.id.lock_img).setVisibility(View.GONE);
            OOOOOo0.O00000Oo(mContext).O000000o(item.getImage_url()).O00000Oo(R.mipmap.default_pic).O00000oO(R.mipmap.default_pic).O000000o((ImageView) helper.getView(R.id.iv));
        } else {
            //加锁的相册：显示锁图标并模糊图片
            helper.getView(R.id.lock_img).setVisibility(View.VISIBLE);
            OOOOOo0.O00000Oo(mContext).O000000o(item.getImage_url()).O000000o(new o0[]{new ach(mContext, 25)}).O00000Oo(R.mipmap.default_pic).O00000oO(R.mipmap.default_pic).O000000o((ImageView) helper.getView(R.id.iv));
        }
    }
}
