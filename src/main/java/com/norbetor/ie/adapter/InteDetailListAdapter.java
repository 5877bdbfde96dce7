/*
 * Binds one points-history row per IntePointsBean.ListBean into item_inte_detail. It shows an
 * optional date header, the balance and change in points, and a description. The description is
 * built from three text views when the entry's notes carry a nickname, and otherwise shows the
 * plain note.
 */
package com.norbetor.ie.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.IntePointsBean;
import com.norbetor.ie.bean.IntePointsCompBean;

public class InteDetailListAdapter extends BaseQuickAdapter<IntePointsBean.ListBean, BaseViewHolder> {


    public InteDetailListAdapter() {
        super(R.layout.item_inte_detail);
    }


    @Override
    protected void convert(BaseViewHolder helper, IntePointsBean.ListBean item) {

        // The literal string "0" hides the date header. Any other value, including null, shows
        // tv_time with that value as its text.
        if (!"0".equals(item.getDate())) {
            helper.setVisible(R.id.tv_time, true);
            helper.setText(R.id.tv_time, item.getDate());
        } else {
            helper.setVisible(R.id.tv_time, false);
        }

        // Both amounts are concatenated as they arrive, so a null value shows as "null" followed
        // by the unit.
        helper.setText(R.id.gold_num,"余额" + item.getSurplus_points()+"积分");
        helper.setText(R.id.tv_icon_tv,item.getPoints() + "积分");
        helper.setText(R.id.tv_time2, item.getTime());

        // Notes with a nickname fill text1 to text3 as prefix, "nickname(from_uid)" and suffix.
        // Null notes or an empty nickname fall back to the note field in text1 alone, with the
        // other two hidden.
        if (item.getNotes()!=null&& !TextUtils.isEmpty(item.getNotes().getNickname())) {
            helper.setVisible(R.id.text1, true);
            helper.setVisible(R.id.text2, true);
            helper.setVisible(R.id.text3, true);
            helper.setText(R.id.text1, item.getNotes().getPrefix());
            helper.setText(R.id.text2, item.getNotes().getNickname() + "(" + item.getNotes().getFrom_uid() + ")");
            helper.setText(R.id.text3, item.getNotes().getSuffix());
        }else{
            helper.setVisible(R.id.text1, true);
            helper.setVisible(R.id.text2, false);
            helper.setVisible(R.id.text3, false);
            helper.setText(R.id.text1,item.getNote());
        }


    }

    private void setImageRecycerList(BaseViewHolder helper,IntePointsCompBean.ListBean item) {

        RecyclerView rv = helper.getView(R.id.recyclerView);

        InteDetailListItemAdapter wantSeatAdapter = new InteDetailListItemAdapter();
        rv.setLayoutManager(new LinearLayoutManager(mContext));

        wantSeatAdapter.bindToRecyclerView(rv);
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        rv.setAdapter(wantSeatAdapter);
        wantSeatAdapter.setNewData(item.getList());
    }
}
