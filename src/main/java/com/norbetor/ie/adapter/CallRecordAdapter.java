/*
 * Shows call-record avatars in a list where one row, chosen by index, displays a selection marker.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CallRecordBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class CallRecordAdapter extends BaseQuickAdapter<CallRecordBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is selected before setIndex is called.
     */
    private int index = 0;

    public CallRecordAdapter() {
        super(R.layout.call_records_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {
        CircleImageView headImg = helper.getView(R.id.head_img);
        ImageLoader.with(mContext).load(item.getAvatar()).into(headImg);
        // Compares against the layout position, so the marker follows screen position rather than
        // item identity.
        if (index == helper.getLayoutPosition()) {
            helper.setVisible(R.id.view_select, true);
        } else {
            helper.setVisible(R.id.view_select, false);
        }
    }

    public void setIndex(int index) {
        this.index = index;
        // Rebinds every row so the old marker clears and the new one appears.
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

}
