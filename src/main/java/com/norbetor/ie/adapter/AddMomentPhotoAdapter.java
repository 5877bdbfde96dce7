/*
 * Binds a photo picker grid with two row kinds: picked photos or videos and a trailing add tile.
 * Each kind is registered to its layout in the constructor, and convert() switches on the item's
 * type to size the tile and wire it.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.PhotoItemBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class AddMomentPhotoAdapter extends BaseMultiItemAdapter<PhotoItemBean, BaseViewHolder> {
    /**
     * Item type for a picked image; its value must match what PhotoItemBean.getItemType() returns.
     */
    public final static int TYPE_PIC = 0;
    /**
     * Item type for the add tile.
     */
    public final static int TYPE_ADD = 1;

    public AddMomentPhotoAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        addItemType(TYPE_PIC, R.layout.item_add_moment_photo_image);
        addItemType(TYPE_ADD, R.layout.item_add_moment_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean type) {
        switch (type.getItemType()) {
            case TYPE_PIC:
                CircleImageView ivImage = helper.getView(R.id.iv_image_mj);
                ImageView play_img = helper.getView(R.id.play_img);
                ViewGroup.LayoutParams para;
                para = ivImage.getLayoutParams();
                // Splits the screen width less 56dp into three equal columns, e.g. a 1080 px
                // screen where 56dp is 168 px gives (1080 - 168) / 3 = 304 px per tile.
                para.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext,56)) / 3;
                // Height equals width, so tiles are square.
                para.height = para.width;
                ivImage.setLayoutParams(para);
                ImageLoader.with(mContext).load(type.getImage_url()).into(ivImage);
                //有封面时显示播放图标
                if (!TextUtils.isEmpty(type.getCover_bg())) {
                    play_img.setVisibility(View.VISIBLE);
                } else {
                    play_img.setVisibility(View.GONE);
                }

                // Clicks on the play icon and select control go to the adapter's child-click
                // listener, where the caller tells them apart by view id.
                helper.addOnClickListener(R.id.play_img);
                helper.addOnClickListener(R.id.iv_select);
                break;

            case TYPE_ADD:
                ImageView iv_add = helper.getView(R.id.iv_add);
                RelativeLayout.LayoutParams params;
                params = (RelativeLayout.LayoutParams) iv_add.getLayoutParams();
                // Uses the same three-column width so the add tile lines up with photos; the cast
                // requires the add icon's parent to be a RelativeLayout.
                params.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext,56)) / 3;
                params.height=params.width;
                iv_add.setLayoutParams(params);
                break;
            default:
        }
    }
}
