/*
 * Multi-type adapter for a photo grid. Each PhotoItemBean reports its own item type, which picks
 * either the picture layout or the add-tile layout. Only picture rows are bound in convert; add
 * rows show their layout unchanged.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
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

public class EditMomentAdapter extends BaseMultiItemAdapter<PhotoItemBean, BaseViewHolder> {

    /**
     * These codes must match what PhotoItemBean.getItemType returns, since addItemType maps each
     * code to its layout.
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;

    public EditMomentAdapter(@Nullable List<PhotoItemBean> data) {
        super(data);

        addItemType(TYPE_PIC, R.layout.item_moment_photo_image);
        addItemType(TYPE_ADD, R.layout.item_moment_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {

        if (item.getItemType() == TYPE_PIC) {
            CircleImageView iv_icon = helper.getView(R.id.iv_image_mj);
            RelativeLayout layout = helper.getView(R.id.layout);
            ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
            // Usable width is the screen width minus 40dp. For example, a 1080px screen at 3x
            // density gives 1080 − 120 = 960, so each tile is 320×320px.
            int caWidth = ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 40);
            layoutParams.width = caWidth / 3;              //一个图的宽度 = 所有条目的总宽度的 1 / 3
            layoutParams.height = layoutParams.width;      //保持宽高一比一
            // The size is applied to the surrounding layout, using the params object read from the
            // image view.
            layout.setLayoutParams(layoutParams);
            ImageLoader.with(mContext).load(item.getImage_url()).into(iv_icon);
            // Taps on iv_select are reported through the adapter's child-click listener.
            helper.addOnClickListener(R.id.iv_select);

        }

    }

}
