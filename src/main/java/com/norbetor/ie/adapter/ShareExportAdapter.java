/*
 * Shows each string as a day count inside a fixed label, so "7" becomes "近7天".
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;

public class ShareExportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ShareExportAdapter() {
        super(R.layout.item_share_range);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_select_date,"近"+s+"天");
    }
}
