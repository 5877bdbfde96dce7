/*
 * Binds a row of title tabs and highlights the one at the stored index with a thicker stroke,
 * larger text and a visible underline. setIndex moves the selection and rebinds all tabs, so the
 * previously selected tab loses its highlight.
 */
package com.norbetor.ie.adapter;

import android.view.View;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;

import swb.ig.common.ad.TipTextView;

public class NearbyTitleSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Layout position of the highlighted tab. It starts at 0, so the first title is selected
     * before any call to setIndex.
     */
    private int index = 0;

    public NearbyTitleSelectAdapter() {
        super(R.layout.item_title_select_nearby);
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        TipTextView tvTitle = (TipTextView) helper.getView(R.id.tv_title);
        tvTitle.setText(item);

        View iv_bottom = helper.getView(R.id.iv_bottom);
        if (index == helper.getLayoutPosition()) {
            tvTitle.setStrokeWidth(0.9f);
            tvTitle.setTextSize(16f);
            iv_bottom.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setStrokeWidth(0.7f);
            tvTitle.setTextSize(15f);

            // INVISIBLE keeps the underline's space, so a tab's height is the same whether or not
            // it is selected.
            iv_bottom.setVisibility(View.INVISIBLE);

        }
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
