/*
 * Supplies cells for recharge packages through the platform BaseAdapter and reuses inflated cells
 * through a ViewHolder kept in the view tag. Selection comes from each item's own checked flag,
 * not from an index, so callers change the flag on the beans and then call notifyDataSetChanged or
 * setList. Each cell shows the coin count, the bonus lines, a price with a yuan sign in front, a
 * recommendation badge and a background picked from the checked and first-charge state.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargePackageBean;

import java.util.List;

public class ChargeGridAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports zero. The field holds the caller's list by reference, so
     * changes to that list show up on the next redraw.
     */
    private List<ChargePackageBean.ListBean> list;
    private Context context;
    private LayoutInflater inflater;
    public ChargeGridAdapter(Context context, List<ChargePackageBean.ListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<ChargePackageBean.ListBean> list) {
        // Passing null empties the grid, because getCount treats a null list as zero items.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // There is no bounds check; an index outside the list throws IndexOutOfBoundsException.
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so the ids follow list order and not the items
        // themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A new cell is inflated only when no recycled view is passed in; the holder keeps its
        // child views in the tag, so findViewById runs once per cell.
        if (view == null) {
            view = inflater.inflate(R.layout.charge_package_grid_item_v2, null);
            viewHolder = new ViewHolder();
            viewHolder.llItemContent = view.findViewById(R.id.ll_item_content);
            viewHolder.tvGoldNum = view.findViewById(R.id.gold_num_tv);
            viewHolder.tvSendGoldNum = view.findViewById(R.id.send_gold_num_tv);
            viewHolder.tvVipSendGoldNum = view.findViewById(R.id.vip_send_gold_num_tv);
            viewHolder.tvSum = view.findViewById(R.id.sum_tv);
            viewHolder.tvRecommend = view.findViewById(R.id.tv_recommend);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ChargePackageBean.ListBean item = list.get(i);
        viewHolder.tvGoldNum.setText(item.getCoin());
        // Both branches set the visibility, because a recycled cell keeps the state of the item it
        // showed last; an empty desc shows the fixed placeholder text.
        if (!TextUtils.isEmpty(item.getDesc())) {
            viewHolder.tvSendGoldNum.setText(item.getDesc());
            viewHolder.tvSendGoldNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSendGoldNum.setText("暂无赠送");
            viewHolder.tvSendGoldNum.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(item.getVip_desc())) {
            viewHolder.tvVipSendGoldNum.setText(item.getVip_desc());
            viewHolder.tvVipSendGoldNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvVipSendGoldNum.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(item.getDesc()) && TextUtils.isEmpty(item.getVip_desc())) {
            viewHolder.tvVipSendGoldNum.setVisibility(View.GONE);
        }
        // For example, money "30" is shown as "¥ 30".
        viewHolder.tvSum.setText(String.format("¥ %s", item.getMoney()));

        // The checked state wins over first charge, so a checked first-charge package shows the
        // selected background; only the string "1" counts as first charge.
        if (item.isChecked()) {
            viewHolder.llItemContent.setBackgroundResource(R.mipmap.bg_charge_item_select);
        } else {
            if (item.getIs_first_charge().equals("1")) {
                viewHolder.llItemContent.setBackgroundResource(R.mipmap.icon_recharge_item_un_first);
            } else {
                viewHolder.llItemContent.setBackgroundResource(R.mipmap.icon_recharge_item_un);
            }
        }
        if (!TextUtils.isEmpty(item.getTag())) {
            viewHolder.tvRecommend.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the badge's space reserved, so cells with and without a tag stay
            // aligned.
            viewHolder.tvRecommend.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvRecommend.setText(item.getTag());
        return view;
    }

    /**
     * Caches the six child views that are looked up once for each inflated cell.
     */
    class ViewHolder {
        ConstraintLayout llItemContent;
        TextView tvGoldNum;
        TextView tvSendGoldNum;
        TextView tvVipSendGoldNum;
        TextView tvSum;
        TextView tvRecommend;
    }
}
