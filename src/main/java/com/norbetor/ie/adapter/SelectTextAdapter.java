package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;

/**
 * Renders a list of strings with at most one highlighted row. The highlighted row is the one whose
 * layout position equals the stored position, and setPosition changes it.
 */
public class SelectTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no layout position, so no row is highlighted until setPosition is called.
     */
    private int position = -1;

    public SelectTextAdapter() {
        super(R.layout.item_select_text);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_text, s);
        if (position == baseViewHolder.getLayoutPosition()) {
            baseViewHolder.setBackgroundRes(R.id.tv_text, R.drawable.bg_item_text_select);
            baseViewHolder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.color_05A7FF));
        } else {
            baseViewHolder.setBackgroundRes(R.id.tv_text, R.drawable.bg_item_text_un_select);
            baseViewHolder.setTextColor(R.id.tv_text, mContext.getResources().getColor(R.color.color_5F5F63));
        }
    }

    public void setPosition(int position) {
        this.position = position;
        // A full refresh rebinds every row, so the previously highlighted row is repainted with
        // the unselected style as well.
        notifyDataSetChanged();
    }
}
