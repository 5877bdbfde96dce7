/*
 * Binds one coupon entry into item_level by setting its title and content text and loading its
 * icon URL into iv_icon through ImageLoader.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LevelBean;

public class LevelAdapter extends BaseQuickAdapter<LevelBean.CouponInfo, BaseViewHolder> {


    public LevelAdapter() {
        super(R.layout.item_level);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBean.CouponInfo item) {

        helper.setText(R.id.tv_name,item.getTitle());
        helper.setText(R.id.tv_hint,item.getContent());
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView)helper.getView(R.id.iv_icon));
    }
}
