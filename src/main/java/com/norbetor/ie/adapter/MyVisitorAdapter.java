/*
 * Binds visitor grid cells with a nickname, an avatar and an online or offline label. Before
 * loading, the avatar URL gets an image-processing query appended that asks the server for a copy
 * resized to 150px height.
 */
package com.norbetor.ie.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MyVisitorBean;

import java.util.List;

public class MyVisitorAdapter extends BaseQuickAdapter<MyVisitorBean, BaseViewHolder> {

    public MyVisitorAdapter(@Nullable List<MyVisitorBean> data) {
        super(R.layout.my_visitor_grid_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyVisitorBean item) {

        helper.setText(R.id.name_tv, item.getNickname());

        ImageLoader.with(mContext).load(item.getAvatar() + "?x-oss-process=image/resize,h_150").asBitmap().into((ImageView) helper.getView(R.id.head_img));

        // Only "1" reads online. Any other value, including null, reads offline.
        helper.setText(R.id.status_tv, "1".equals(item.getOnlineStatus()) ? R.string.str_online : R.string.str_offline);

    }
}
