/*
 * Binds a list of photo entries to a grid where each entry is either a picture cell or an add
 * cell, chosen by the entry's own item type. The constructor ties each type constant to its
 * layout. convert then sizes and fills only picture cells, leaving add cells as inflated.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import cn.norbetor.ie.BaseMultiItemAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.PhotoItemBean;
import com.norbetor.ie.utils.DpPxConversion;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

public class PhotoRvAdapter extends BaseMultiItemAdapter<PhotoItemBean, BaseViewHolder> {

    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;

    public static final String UNAUTH = "2";

    private boolean isMine;

    public PhotoRvAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);
        // The type values here must match what PhotoItemBean.getItemType returns, since convert
        // switches on that value.
        addItemType(TYPE_PIC, R.layout.item_my_square_photo_image);
        addItemType(TYPE_ADD, R.layout.item_my_square_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoItemBean item) {
        switch (item.getItemType()) {
            case TYPE_PIC:
                CircleImageView ivImage = holder.getView(R.id.iv_image_mj);
                ViewGroup.LayoutParams layoutParams1 = ivImage.getLayoutParams();
                // Three square cells share the screen width minus 40dp. If the screen is 1080px
                // wide and 40dp comes to 120px, each side is (1080 - 120) / 3 = 320px, and integer
                // division drops any remainder.
                layoutParams1.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40)) / 3;
                //这样高就等于宽了
                layoutParams1.height = layoutParams1.width;
                ivImage.setLayoutParams(layoutParams1);
                ImageLoader.with(mContext).load(item.getImage_url()).into(ivImage);
                // Only picture cells register the select click; add cells get no child click
                // listener here.
                holder.addOnClickListener(R.id.iv_select);
                break;
            case TYPE_ADD:
                break;
            default:
                break;
        }
    }
}
