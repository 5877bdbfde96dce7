/*
 * Binds each daily-task entry to an item_day_task_v3 row. The row shows either a progress layout
 * with a read-only seek bar or a plain layout with a description and an action button, and the
 * button is then styled from the status string. The list framework calls convert for each bound
 * row. Because rows are recycled, both branches set the visibility of both layouts and of tv_go,
 * so nothing left over from an earlier entry survives. Taps on tv_go are reported through the
 * adapter's child-click listener.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.TaskCenterV3Bean;

public class DayTaskNewV3Adapter extends BaseQuickAdapter<TaskCenterV3Bean.ListBean, BaseViewHolder> {

    public DayTaskNewV3Adapter() {
        super(R.layout.item_day_task_v3);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterV3Bean.ListBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        ImageLoader.with(mContext).load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));
        // Only an exact "1" selects the progress layout; null or any other value falls to the
        // plain layout. In progress mode tv_go is hidden, but its text and style are still set by
        // the status block below.
        if (TextUtils.equals(item.getIsSchedule(), "1")) {//任务进度类型
            helper.setVisible(R.id.rl_item_type_progress, true);
            helper.setVisible(R.id.rl_item_type_base, false);
            helper.setVisible(R.id.tv_go, false);
            helper.setText(R.id.tv_name, item.getTitle());
            helper.setText(R.id.tv_growup_point, item.getDesc());
            SeekBar seekBar = (SeekBar) helper.getView(R.id.seek_bar);
            if (!TextUtils.isEmpty(item.getProgress())) {
                // The progress string is parsed as a double and truncated toward zero, so "45.8"
                // becomes 45. A non-numeric string throws NumberFormatException.
                seekBar.setProgress((int) Double.parseDouble(item.getProgress()));
            } else {
                seekBar.setProgress(0);
            }
            // Consuming every touch stops the user from dragging the bar, so it only displays
            // progress.
            seekBar.setOnTouchListener((v, event) -> true);
        } else {//普通类型
            helper.setVisible(R.id.rl_item_type_progress, false);
            helper.setVisible(R.id.rl_item_type_base, true);
            helper.setVisible(R.id.tv_go, true);
            helper.setText(R.id.tv_hint, item.getDesc());
        }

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
        helper.addOnClickListener(R.id.tv_go);
    }
}
