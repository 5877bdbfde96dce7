/*
 * Binds beginner task beans to item_day_task rows using the same two modes as the daily list,
 * chosen by enterType. Mode 1 shows the coin reward and progress. Other values hide the reward,
 * show numText and show the coin hint icon when isCoin is "1". The status string sets the action
 * button, whose taps go to the adapter's child-click callback.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.TaskCenterBean;

/**
 * description 新手任务
 **/
public class DayTaskNewAdapter extends BaseQuickAdapter<TaskCenterBean, BaseViewHolder> {

    /**
     * Starts at 0, so without a setEnterType(1) call every row uses the non-reward mode.
     */
    private int enterType;

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public DayTaskNewAdapter() {
        super(R.layout.item_day_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean item) {

        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_hint, item.getDesc());
        // Written before the mode check, but the non-1 branch hides this view, so the reward text
        // is seen only in mode 1; example: coin "10" gives bean_text followed by "+10".
        helper.setText(R.id.tv_money, "" + mContext.getResources().getString(R.string.bean_text) + "+" + item.getCoin());
        ImageLoader.with(mContext)
                .load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));
        // Each branch sets all the toggled views explicitly, because recycled rows otherwise keep
        // the previous mode's visibility.
        if (enterType == 1) {
            helper.setTextColor(R.id.tv_hint, mContext.getResources().getColor(R.color.color_898989));
            helper.setVisible(R.id.tv_money, true);
            helper.setVisible(R.id.iv_hint, false);
            helper.setVisible(R.id.tv_progress, true);
            helper.setVisible(R.id.tv_progressv2, false);
            helper.setText(R.id.tv_progress, item.getProgress());
            helper.setText(R.id.tv_money, "" + mContext.getResources().getString(R.string.bean_text) + "+" + item.getCoin());
        } else {
            helper.setTextColor(R.id.tv_hint, mContext.getResources().getColor(R.color.color_FF2E6A));
            helper.setVisible(R.id.tv_money, false);
            //判断是否有金币
            if (TextUtils.equals("1", item.getIsCoin())) {
                helper.setVisible(R.id.iv_hint, true);
            } else {
                helper.setVisible(R.id.iv_hint, false);
            }
            helper.setVisible(R.id.tv_progress, false);
            helper.setVisible(R.id.tv_progressv2, true);
            helper.setText(R.id.tv_progressv2, item.getNumText());
        }

        // Status must be non-null. "0", "1" and "3" use the active style with the labels go, claim
        // and claim earnings. "2" and any unknown value fall to the grey completed label.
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
        // Taps on tv_go are handled by the adapter's child-click listener, which is set outside
        // this class.
        helper.addOnClickListener(R.id.tv_go);
    }
}
