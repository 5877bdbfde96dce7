/*
 * Shows one image per row in a large picture list.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.BigPicBean;

public class BigPicAdapter extends BaseQuickAdapter<BigPicBean, BaseViewHolder> {
    public BigPicAdapter() {
        super(R.layout.big_pic_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigPicBean item) {
        // Loads the item URL into the row's image view on each bind.
        ImageLoader.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv));
    }
}
