package com.norbetor.ie.adapter;

import android.widget.TextView;

import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;

/**
 * The page titles of the home and entertainment tabs; the type picks the colour of the selected
 * title (1 the home pink, 2 black).
 */
public class TitleSelectAdapter extends NearbyTitleSelectAdapter {

    private int type = 1;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        super.convert(helper, item);
        TextView title = helper.getView(R.id.tv_title);
        boolean selected = helper.getView(R.id.iv_bottom).getVisibility() == android.view.View.VISIBLE;
        int color = !selected ? R.color.color_A2A2A2 : type == 1 ? R.color.color_FF2E6A : R.color.color_000000;
        title.setTextColor(mContext.getResources().getColor(color));
    }
}
