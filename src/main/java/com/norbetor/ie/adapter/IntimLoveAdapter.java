/*
 * Binds one intimacy level per row into item_intim_love. It shows the income in ℃, a "Lv.n" label
 * from the row position, a progress bar drawn as a fixed background with a fill whose width comes
 * from the schedule string, and highlight styling for the checked level. The caller must keep size
 * equal to the item count so that the last row gets the right-end bar shapes.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.IntimImBean;
import com.norbetor.ie.utils.DpPxConversion;

public class IntimLoveAdapter extends BaseQuickAdapter<IntimImBean.LeverListBean, BaseViewHolder> {

    /**
     * Compared with the layout position to find the last row. With the default 0 no row matches,
     * so every row gets the center shapes.
     */
    int size;
    /**
     * Kept as a field but rebuilt on every bind, so it holds only the params of the row bound most
     * recently.
     */
    RelativeLayout.LayoutParams layoutParams2;

    public IntimLoveAdapter() {
        super(R.layout.item_intim_love);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimImBean.LeverListBean item) {

        ImageView iv_love = helper.getView(R.id.iv_love);
        ImageView iv_position = helper.getView(R.id.iv_position);
        TextView tv_c = helper.getView(R.id.tv_c);
        TextView tv_level = helper.getView(R.id.tv_level);
        helper.setText(R.id.tv_c,item.getIncome()+"℃");
        // The level number comes from position, not from item data, so position 0 shows "Lv.1" and
        // the list order defines the levels.
        helper.setText(R.id.tv_level,"Lv."+(helper.getAdapterPosition()+1));
        View v_progress = helper.getView(R.id.v_progress);
        View v_progress_bg = helper.getView(R.id.v_progress_bg);
        if (helper.getLayoutPosition() == (size-1)) {
            v_progress_bg.setBackgroundResource(R.drawable.bg_shape_progress_qmd_bg_right);
            v_progress.setBackgroundResource(R.drawable.bg_shape_progress_qmd_right);
        } else {
            v_progress_bg.setBackgroundResource(R.drawable.bg_shape_progress_qmd_bg_center);
            v_progress.setBackgroundResource(R.drawable.bg_shape_progress_qmd_center);
        }
        // The fill width in dp is 100 for "100", 0 for "0", and otherwise 22 plus the schedule, so
        // "50" gives 72dp. A null or non-numeric schedule reaches parseInt and throws
        // NumberFormatException.
        if (TextUtils.equals("100",item.getSchedule())){
             layoutParams2 = new RelativeLayout.LayoutParams(DpPxConversion.getInstance().
                    dp2px(mContext, 100), DpPxConversion.getInstance().dp2px(mContext,8));
        }else if (!TextUtils.equals("0",item.getSchedule())){
            layoutParams2 = new RelativeLayout.LayoutParams(DpPxConversion.getInstance().
                    dp2px(mContext, 22+Integer.parseInt(item.getSchedule())), DpPxConversion.getInstance().dp2px(mContext,8));
        }else {
            layoutParams2 = new RelativeLayout.LayoutParams(DpPxConversion.getInstance().
                    dp2px(mContext, Integer.parseInt(item.getSchedule())), DpPxConversion.getInstance().dp2px(mContext,8));
        }
        // The background is always 100dp by 8dp with a 15dp top margin. Only the first row adds a
        // 16dp left margin, and the fill copies the same margins so it starts where the background
        // starts.
        if (helper.getAdapterPosition() == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpPxConversion.getInstance().
                    dp2px(mContext, 100), DpPxConversion.getInstance().dp2px(mContext,8));
            layoutParams.setMargins(DpPxConversion.getInstance().dp2px(mContext, 16),DpPxConversion.getInstance().dp2px(mContext, 15),0,0);
             v_progress_bg.setLayoutParams(layoutParams);
             layoutParams2.setMargins(DpPxConversion.getInstance().dp2px(mContext, 16),DpPxConversion.getInstance().dp2px(mContext, 15),0,0);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DpPxConversion.getInstance().
                    dp2px(mContext, 100), DpPxConversion.getInstance().dp2px(mContext,8));
            layoutParams.setMargins(DpPxConversion.getInstance().dp2px(mContext, 0), DpPxConversion.getInstance().dp2px(mContext, 15), 0, 0);
             v_progress_bg.setLayoutParams(layoutParams);
             layoutParams2.setMargins(DpPxConversion.getInstance().dp2px(mContext, 0), DpPxConversion.getInstance().dp2px(mContext, 15), 0, 0);
        }
        v_progress.setLayoutParams(layoutParams2);
        System.out.println("isLevelCheck-------->" + item.getIsLeverCheck());
        // Only the exact string "1" marks the checked level with the big heart, the select marker
        // and accent text. Anything else, including null, gets the small heart and grey text.
        if (TextUtils.equals(item.getIsLeverCheck(), "1")) {
            iv_love.setImageResource(R.mipmap.intim_love_big);
            iv_position.setImageResource(R.mipmap.intim_select);
            tv_c.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            iv_love.setImageResource(R.mipmap.intim_love_small);
            iv_position.setImageResource(R.mipmap.intim_select_no);
            tv_c.setTextColor(mContext.getResources().getColor(R.color.color_9D9D9D));
            tv_level.setTextColor(mContext.getResources().getColor(R.color.color_9D9D9D));
        }
    }
}
