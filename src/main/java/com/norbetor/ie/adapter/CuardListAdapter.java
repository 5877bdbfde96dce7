package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GuardListBean;

public class CuardListAdapter extends BaseQuickAdapter<GuardListBean, BaseViewHolder> {

    public CuardListAdapter() {
        super(R.layout.cuard_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListBean item) {
        helper.getView(R.id.head_img);
        // The avatar loads only when it is non-empty; otherwise a recycled ImageView is cleared
        // of its previous image.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        } else {
            ((ImageView) helper.getView(R.id.head_img)).setImageDrawable(null);
        }

    }

}
