/*
 * Binds the profile-edit photo grid. Each MyPhotoItemBean becomes a square cell a third of the
 * screen width minus margins, showing either an add placeholder or a loaded photo with a delete
 * button and an optional lock badge. Item type 1 marks the add cell, and every other type is
 * treated as a photo. Delete and lock taps go to the adapter's child-click listener for the owning
 * screen to handle.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.utils.DpPxConversion;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 编辑资料上传图片适配器
 */
public class EditUpdatePhotoAdapter extends BaseQuickAdapter<MyPhotoItemBean, BaseViewHolder> {


    public EditUpdatePhotoAdapter() {
        super(R.layout.item_edit_update_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {

        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        int[] screenSize = ScreenUtils2.getScreenSize(mContext);
        int caWidth = screenSize[0];
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_content.getLayoutParams();
        // Width and height use the same formula, so the cell stays square. On a 1080px screen at
        // 3x density this gives (1080 − 138) / 3 = 314px.
        layoutParams.width = (caWidth - DpPxConversion.getInstance().dp2px(mContext, 46)) / 3;
        layoutParams.height = (caWidth - DpPxConversion.getInstance().dp2px(mContext, 46)) / 3;
        rl_content.setLayoutParams(layoutParams);

        CircleImageView ivPhoto =  helper.getView(R.id.img_update_avatar);
        ImageView img_photo_suo = helper.getView(R.id.img_photo_suo);
        // The add cell hides the lock badge and delete button and shows a local add icon instead
        // of a network image.
        if (item.getItemType() == 1) {
            img_photo_suo.setVisibility(View.GONE);
            ivPhoto.setImageResource(R.mipmap.icon_edit_photo_add);
            helper.setVisible(R.id.img_photo_del, false);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.img_update_avatar));
            helper.setVisible(R.id.img_photo_del, true);
            // A null, empty or "0" have_lock hides the badge, and any other value shows it. When
            // shown, a lock status of "0", "1" or empty gets the open icon, and any other value
            // gets the closed icon.
            if (!TextUtils.isEmpty(item.getHave_lock())) {
                //0 不展示 1展示
                if (item.getHave_lock().equals("0")) {
                    img_photo_suo.setVisibility(View.GONE);
                } else {
                    img_photo_suo.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.getLock_status())) {
                        if (item.getLock_status().equals("1") || item.getLock_status().equals("0")) {
                            img_photo_suo.setImageResource(R.mipmap.icon_album_open);
                        } else {
                            img_photo_suo.setImageResource(R.mipmap.icon_album_close);
                        }
                    } else {
                        img_photo_suo.setImageResource(R.mipmap.icon_album_open);
                    }
                }
            } else {
                img_photo_suo.setVisibility(View.GONE);
            }
        }

        // Both listeners are registered on every cell, including the add cell, so handlers must
        // check the item type.
        helper.addOnClickListener(R.id.img_photo_del);    //删除图片
        helper.addOnClickListener(R.id.img_photo_suo);    //图片私密
    }
}
