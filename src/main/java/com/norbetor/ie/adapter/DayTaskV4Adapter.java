/*
 * Binds TaskV4Bean entries to an item_day_task_v1 row: title, subtitle, prize amount, task icon
 * and prize icon, then a button whose label and background follow the status string. enterType is
 * only stored and returned; convert never reads it, so it has no effect on how rows are drawn.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.TaskV4Bean;

public class DayTaskV4Adapter extends BaseQuickAdapter<TaskV4Bean, BaseViewHolder> {
    /**
     * Set by callers through setEnterType and read back through getEnterType only.
     */
    private int enterType;

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public DayTaskV4Adapter() {
        super(R.layout.item_day_task_v1);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskV4Bean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_desc, item.getSub_title());
        helper.setText(R.id.tv_money, item.getPrize_num());
        ImageLoader.with(mContext).load(item.getIcon()).into(((ImageView) helper.getView(R.id.iv_head)));
        ImageLoader.with(mContext).load(item.getPrize_icon()).into(((ImageView) helper.getView(R.id.iv_icon)));

        //0:去完成;1:领取;2:已完成;-1:审核中;其他:已失效
        if (item.getStatus().equals("1")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task_un);
            helper.setText(R.id.tv_go, "领取");

        } else if (item.getStatus().equals("0")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task_un);
            helper.setText(R.id.tv_go, "去完成");

        } else if (item.getStatus().equals("2")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "已完成");

        } else if (item.getStatus().equals("-1")) {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "审核中");

        } else {
            helper.setBackgroundRes(R.id.tv_go, R.drawable.bg_signin_task);
            helper.setText(R.id.tv_go, "已失效");
        }
        // Taps on tv_go reach the adapter's child-click listener, which decides what each status
        // does.
        helper.addOnClickListener(R.id.tv_go);

    }
}
