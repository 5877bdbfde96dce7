/*
 * Binds picked photos plus an add cell to a grid, drawing both as equal squares sized from the
 * screen width. The constructor maps each item type to its layout, and convert switches on the
 * entry's type. It loads the picture URL into picture cells and only resizes the add cell.
 */
package com.norbetor.ie.adapter;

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

public class PicAddAdapter extends BaseMultiItemAdapter<PhotoItemBean, BaseViewHolder> {
    public static final int TYPE_PIC = 0;
    public static final int TYPE_ADD = 1;

    public PicAddAdapter(List<PhotoItemBean> list) {
        super(list);
        addItemType(TYPE_PIC, R.layout.item_picker_photo_image);
        addItemType(TYPE_ADD, R.layout.item_picker_photo_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoItemBean item) {
        switch (item.getItemType()) {
            case TYPE_PIC:
                CircleImageView imgPhoto = holder.getView(R.id.img_photo);
                ViewGroup.LayoutParams layoutParams1 = imgPhoto.getLayoutParams();
                // Width is a third of the screen minus 46dp, and height copies it so the cell is
                // square. With a 1080px screen and 46dp equal to 138px, each side is (1080 - 138)
                // / 3 = 314px.
                layoutParams1.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 46)) / 3;
                //这样高就等于宽了
                layoutParams1.height = layoutParams1.width;
                imgPhoto.setLayoutParams(layoutParams1);
                ImageLoader.with(mContext).load(item.getImage_url()).into(imgPhoto);
                // The select click is wired only on picture cells.
                holder.addOnClickListener(R.id.iv_select);
                break;
            case TYPE_ADD:
                ImageView imgAdd = holder.getView(R.id.iv_add);
                // The cast requires iv_add to sit directly inside a RelativeLayout in the add
                // layout; any other parent type would make this line throw ClassCastException.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgAdd.getLayoutParams();
                // Uses the same 46dp formula as picture cells so the add cell lines up with them
                // in the grid.
                lp.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 46)) / 3;
                //这样高就等于宽了
                lp.height = lp.width;
                imgAdd.setLayoutParams(lp);
                break;
        }
    }
}
