/*
 * Binds growth-value task beans to the same item_day_task row as the daily list, and enterType
 * switches the row between two display modes. Mode 1 shows the coin reward and progress text. Any
 * other value hides the reward, shows numText and shows the coin hint icon only when isCoin is
 * "1". The status string then sets the action button's look and label, and taps on it go to the
 * adapter's child-click callback.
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
 * description 每日任务--成长值
 **/
public class DayTaskGrowAdapter extends BaseQuickAdapter<TaskCenterBean, BaseViewHolder> {

    /**
     * Defaults to 0, which selects the non-reward mode; it is read on each bind, so a change needs
     * a refresh to reach rows already shown.
     */
    private int enterType;

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public DayTaskGrowAdapter() {
        super(R.layout.item_day_task);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean item) {

        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_hint, item.getDesc());
        // This is set before the mode check; in the non-1 mode the view is hidden right after, so
        // the text is seen only in mode 1.
        helper.setText(R.id.tv_money, "" + mContext.getResources().getString(R.string.bean_text) + "+" + item.getCoin());

        ImageLoader.with(mContext)
                .load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));
        // Visibility is set in both branches so a recycled row never keeps views from the other
        // mode.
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
            // TextUtils.equals accepts null, so a missing isCoin simply hides the icon instead of
            // throwing.
            if (TextUtils.equals("1", item.getIsCoin())) {
                helper.setVisible(R.id.iv_hint, true);
            } else {
                helper.setVisible(R.id.iv_hint, false);
            }
            helper.setVisible(R.id.tv_progress, false);
            helper.setVisible(R.id.tv_progressv2, true);
            helper.setText(R.id.tv_progressv2, item.getNumText());
        }

        // A null status would throw here. "0", "1" and "3" are active states with the labels go,
        // claim and claim earnings. "2" and every other value share the grey completed look.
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
        // Makes tv_go report taps through the adapter's child-click listener rather than a
        // listener set in this class.
        helper.addOnClickListener(R.id.tv_go);
    }
}
