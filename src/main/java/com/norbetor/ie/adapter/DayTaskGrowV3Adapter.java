/*
 * Binds growth tasks to item_day_task_v3 rows using only its progress section. The base section
 * and the action button are hidden, and a SeekBar shows each task's progress taken from a numeric
 * string.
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

/**
 * description 每日任务--成长值
 **/
public class DayTaskGrowV3Adapter extends BaseQuickAdapter<TaskCenterV3Bean.ListBean, BaseViewHolder> {

    public DayTaskGrowV3Adapter() {
        super(R.layout.item_day_task_v3);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterV3Bean.ListBean item) {
        // Visibility is reset on each bind because the layout holds both row variants and views
        // are recycled.
        helper.setVisible(R.id.rl_item_type_progress, true);
        helper.setVisible(R.id.rl_item_type_base, false);
        helper.setVisible(R.id.tv_go, false);
        ImageLoader.with(mContext)
                .load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));

        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_growup_point, item.getDesc());
        SeekBar seekBar = (SeekBar) helper.getView(R.id.seek_bar);
        // The progress text is parsed as a double and truncated, so "45.7" shows 45; null or empty
        // shows 0, and non-numeric text throws.
        if (!TextUtils.isEmpty(item.getProgress())) {
            seekBar.setProgress((int) Double.parseDouble(item.getProgress()));
        } else {
            seekBar.setProgress(0);
        }
        // Display only: swallow touches so the user cannot drag the progress
        seekBar.setOnTouchListener((v, event) -> true);
    }
}
