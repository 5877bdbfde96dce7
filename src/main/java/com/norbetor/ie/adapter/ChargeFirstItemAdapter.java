/*
 * Binds recharge packages into list rows whose height and background depend on which optional
 * fields each package has. convert first fills the tag badge, coin count, price and bonus text. It
 * then sorts the item into one of four layouts, by whether the VIP bonus text and the original
 * price are present, and resizes the content container to match. The chosen layout is kept in the
 * shared type field and read at the end of the same call to choose between the normal and the
 * taller backgrounds. setSelectIndex stores the highlighted row and redraws every row, so both the
 * old and the new selection repaint.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.utils.DpPxConversion;

import app.dialog.OriginalPriceTextView;

public class ChargeFirstItemAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; -1 matches no layout position, so nothing is
     * highlighted until setSelectIndex is called.
     */
    private int selectIndex = -1;
    /**
     * Each convert call writes this before reading it in the same call, so it only ever describes
     * the row being bound at that moment.
     */
    private int type;//0:普通(原价没数据,vip没数据) 1:有原价,没vip  2:没原价,有vip 3:有原价有vip
    public ChargeFirstItemAdapter() {
        super(R.layout.charge_list_item_v2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        try {
            LinearLayout ll_item_content = helper.getView(R.id.ll_item_content);
            // This shows the raw original price first; the layout branches below set this view
            // again, and when they keep it visible they format it through gold_money.
            if (!TextUtils.isEmpty(item.getOriginal_cost())) {
                helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
                ((OriginalPriceTextView)helper.getView(R.id.sum_old_tv)).setText(item.getOriginal_cost());
            }else {
                helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);
            }
            TextView tv_recommend = helper.getView(R.id.tv_recommend);
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a tag
            // keep the same layout.
            if (!TextUtils.isEmpty(item.getTag())) {
                tv_recommend.setVisibility(View.VISIBLE);
            } else {
                tv_recommend.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_recommend, item.getTag());
            helper.setText(R.id.gold_num_tv, item.getCoin());
            // gold_money is a format string filled with the money value; the original price is
            // formatted the same way below.
            helper.setText(R.id.sum_tv, mContext.getString(R.string.gold_money, item.getMoney()));

            ViewGroup.LayoutParams layoutParams = ll_item_content.getLayoutParams();
            // The bonus line is visible in both branches; an empty desc shows a fixed placeholder
            // text instead of hiding the line.
            if (!TextUtils.isEmpty(item.getDesc())) {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, item.getDesc());
            } else {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, "暂无赠送");
            }
            // The two flags give four exclusive cases, and the height grows with content: both
            // present gives 145dp and type 3, VIP only 120dp and type 2, original price only 125dp
            // and type 1, neither 100dp and type 0. For example, original_cost "68" with an empty
            // vip_desc takes the type 1 branch and gets a 125dp row.
            if(!TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())){
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());

                helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));

                // dp2px turns the dp height into pixels for the current display density before it
                // goes into the layout params.
                layoutParams.height = DpPxConversion.getInstance().dp2px(mContext,145);
                type = 3 ;
            }else if(!TextUtils.isEmpty(item.getVip_desc()) && TextUtils.isEmpty(item.getOriginal_cost())){
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());

                helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);

                layoutParams.height = DpPxConversion.getInstance().dp2px(mContext,120);
                type = 2 ;
            }else if(TextUtils.isEmpty(item.getVip_desc()) && !TextUtils.isEmpty(item.getOriginal_cost())){
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);

                helper.getView(R.id.sum_old_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.sum_old_tv, mContext.getString(R.string.gold_money, item.getOriginal_cost()));

                layoutParams.height = DpPxConversion.getInstance().dp2px(mContext,125);
                type = 1 ;
            }else {
                helper.getView(R.id.sum_old_tv).setVisibility(View.GONE);

                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
                layoutParams.height = DpPxConversion.getInstance().dp2px(mContext,100);
                type = 0 ;
            }
            // The edited params must be set back on the container for the new height to be
            // requested.
            ll_item_content.setLayoutParams(layoutParams);
            if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            }
            // Types 1 and 3, the rows that show an original price and are taller than types 0 and
            // 2, use the _max backgrounds both when selected and when marked first charge.
            if (selectIndex == helper.getLayoutPosition() ) {
                if(type == 3 || type == 1){
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select_max);
                }else {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select);
                }
            } else {
                // Only the exact string "1" marks a first-charge package; other rows use one
                // background for every layout type.
                if (item.getIs_first_charge().equals("1")) {
                    if(type == 3 || type == 1){
                        helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first_max);
                    }else {
                        helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
                    }
                } else {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
                }
            }
        } catch (Exception e) {
            // Any exception while binding is only printed, and the row keeps whatever views were
            // already set before it.
            e.printStackTrace();
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Only the index is stored, so rebinding every row is what clears the highlight from the
        // row that was selected before.
        notifyDataSetChanged();
    }
}
