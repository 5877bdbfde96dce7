/*
 * Shows encounter rows as avatar images only, logging each avatar URL at debug level when a row is
 * bound.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.LogUtils;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.EncounterBean;

public class MyEncounterRvAdapter extends BaseQuickAdapter<EncounterBean.ListBean, BaseViewHolder> {
    public MyEncounterRvAdapter() {
        super(R.layout.my_visitor_rv_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean item) {
        LogUtils.d("MyEncounterRvAdapter.convert() bean.getAvatar()="+item.getAvatar());
        // Appends a resize query asking for a 150-pixel-high image, and uses the default head
        // picture both while loading and on error.
        ImageLoader.with(mContext).load(item.getAvatar()+ "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).placeholder(R.mipmap.default_head).into((ImageView)helper.getView(R.id.image_view));
    }
}
