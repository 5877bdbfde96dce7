/*
 * Shows recharge coupons with an icon, a note and a description line. Expired coupons (expire "1")
 * are grayed out and show their desc; the others show a live countdown to expire_at. Each
 * countdown is a CountDownTimer kept as the tag of the tv_desc view, so a recycled row cancels its
 * previous timer before binding.
 */
package com.norbetor.ie.adapter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.RechargeCouponBean;

public class CouponListAdapter extends BaseQuickAdapter<RechargeCouponBean, BaseViewHolder> {

    public CouponListAdapter() {
        super(R.layout.item_coupon_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeCouponBean item) {

        ImageView imgIcon = helper.getView(R.id.img_icon);
        ImageLoader.with(mContext).load(item.getIcon()).into(imgIcon);

        helper.setText(R.id.tv_note, item.getNote());

        View descView = helper.getView(R.id.tv_desc);
        // Cancelling the old timer stops it from writing into a view that is now bound to another
        // coupon.
        Object oldTimer = descView.getTag();
        if (oldTimer instanceof CountDownTimer) {
            ((CountDownTimer) oldTimer).cancel();
            descView.setTag(null);
        }

        if (TextUtils.equals(item.getExpire(), "1")) {
            //过期
            helper.setImageResource(R.id.tv_operation, R.drawable.bg_coupon_expire);
            helper.setTextColor(R.id.tv_note, mContext.getResources().getColor(R.color.color_DCDCDC));
            helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_DCDCDC));
            helper.setText(R.id.tv_desc, item.getDesc());
        } else {
            //未过期
            helper.setImageResource(R.id.tv_operation, R.drawable.bg_coupon_goto);
            helper.setTextColor(R.id.tv_note, mContext.getResources().getColor(R.color.color_c333333));
            helper.setTextColor(R.id.tv_desc, mContext.getResources().getColor(R.color.color_FF1616));

            // A Long.MAX_VALUE duration with 1000 ms ticks keeps the timer running until it is
            // cancelled.
            descView.setTag(new CountDownTimer(Long.MAX_VALUE, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // expire_at is parsed as a seconds value and compared with the current time in
                    // seconds. The difference is turned into milliseconds for formatDuring, and a
                    // non-numeric expire_at throws inside onTick.
                    long between = (Long.parseLong(item.getExpire_at()) - (System.currentTimeMillis() / 1000));
                    String day = formatDuring(between * 1000);
                    helper.setText(R.id.tv_desc, "仅剩" + day);
                }

                @Override
                public void onFinish() {

                }

            }.start());
        }

        helper.addOnClickListener(R.id.tv_operation);

    }

    /**
     * Splits milliseconds into days, hours, minutes and seconds using division and modulo. For
     * example, 90061000 ms gives 1 day, then 3661000 left gives 1 hour, then 61000 gives 1 minute,
     * then 1 second. Negative input gives negative fields.
     */
    public String formatDuring(long mss) {
        long days = mss / (1000 * 60 * 60 * 24);
        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);
        long second = (mss % (1000 * 60)) / 1000;
        return days + "天" + hours + "时" + minutes + "分" + second + "秒";
    }

}
