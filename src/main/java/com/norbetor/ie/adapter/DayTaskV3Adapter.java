/*
 * Binds task entries to the same item_day_task_v3 row, but always shows the plain layout and hides
 * the progress one, whatever the entry holds. Title, icon and description are filled in first. The
 * action button tv_go is then styled from the status string, and its taps go to the adapter's
 * child-click listener.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.TaskCenterV3Bean;

public class DayTaskV3Adapter extends BaseQuickAdapter<TaskCenterV3Bean.ListBean, BaseViewHolder> {

    public DayTaskV3Adapter() {
        super(R.layout.item_day_task_v3);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterV3Bean.ListBean item) {
        // Both visibilities are set on every bind because a recycled row may last have been shown
        // with the progress layout.
        helper.setVisible(R.id.rl_item_type_progress, false);
        helper.setVisible(R.id.rl_item_type_base, true);
        helper.setText(R.id.tv_name, item.getTitle());
        ImageLoader.with(mContext).load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));
        helper.setText(R.id.tv_hint, item.getDesc());
        //0前往,1领取,2已完成,3领收益
        if (item.getStatus().equals("1")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "领取");
        } else if (item.getStatus().equals("0")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "前往");
        } else if (item.getStatus().equals("2")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go, "已完成");
        } else if (item.getStatus().equals("3")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setText(R.id.tv_go, "领收益");
        } else {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_day_task_un);
            helper.setTextColor(R.id.tv_go, mContext.getResources().getColor(R.color.color_898989));
            helper.setText(R.id.tv_go, "已完成");
        }
        // The click is registered on every bind, so each recycled row keeps reporting tv_go taps
        // to the owner.
        helper.addOnClickListener(R.id.tv_go);
    }
}
