/*
 * Renders strings as popup rows and draws the divider under every row except the last.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;

import java.util.List;

public class GroupItemPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> mList;

    public GroupItemPopAdapter(List<String> mList) {
        super(R.layout.item_pop_text);
        this.mList = mList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The last-row test uses the list given to the constructor, so it must match the displayed
        // data. With an empty list the target is -1 and no row matches.
        if (helper.getLayoutPosition() == mList.size() - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
        helper.setText(R.id.tv_text, item);
    }

}
