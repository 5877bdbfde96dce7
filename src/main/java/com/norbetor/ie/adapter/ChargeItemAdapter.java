/*
 * Binds recharge packages into rows of a quick-adapter list that keep their size; no row is
 * resized. convert sets the background first, from the highlighted index and the first-charge
 * flag. It then fills the tag badge, coin count, formatted price and the two bonus lines.
 * setSelectIndex moves the highlight and rebinds every row.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargePackageBean;

public class ChargeItemAdapter extends BaseQuickAdapter<ChargePackageBean.ListBean, BaseViewHolder> {
    /**
     * Adapter position of the highlighted row; -1 matches no position, so no row is highlighted at
     * first.
     */
    private int selectIndex = -1;

    public ChargeItemAdapter() {
        super(R.layout.charge_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        try {
            // The highlight wins over the first-charge background; only the exact string "1"
            // counts as a first-charge package.
            if (selectIndex == helper.getLayoutPosition()) {
                helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.bg_charge_item_select);
            } else {
                if (item.getIs_first_charge().equals("1")) {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un_first);
                } else {
                    helper.setBackgroundRes(R.id.ll_item_content, R.mipmap.icon_recharge_item_un);
                }
            }
            TextView tv_recommend = helper.getView(R.id.tv_recommend);
            // INVISIBLE keeps the badge's space, so rows with and without a tag line up.
            if (!TextUtils.isEmpty(item.getTag())) {
                tv_recommend.setVisibility(View.VISIBLE);
            } else {
                tv_recommend.setVisibility(View.INVISIBLE);
            }
            helper.setText(R.id.tv_recommend, item.getTag());
            helper.setText(R.id.gold_num_tv, item.getCoin());
            helper.setText(R.id.sum_tv, mContext.getString(R.string.gold_money, item.getMoney()));
            // The bonus line always stays visible; an empty desc shows a fixed placeholder text.
            if (!TextUtils.isEmpty(item.getDesc())) {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, item.getDesc());
            } else {
                helper.getView(R.id.send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.send_gold_num_tv, "暂无赠送");
            }
            // The VIP line depends only on vip_desc: it is shown with that text, or hidden when
            // vip_desc is empty.
            if(!TextUtils.isEmpty(item.getVip_desc())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.VISIBLE);
                helper.setText(R.id.vip_send_gold_num_tv, item.getVip_desc());
            }else {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())) {
                helper.getView(R.id.vip_send_gold_num_tv).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A binding exception is only printed, and the row keeps whatever was set before it.
            e.printStackTrace();
        }
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        // Only the index is stored, so every row is rebound to remove the highlight from the row
        // selected before.
        notifyDataSetChanged();
    }
}
