/*
 * Shows a feed of recent recharge notices in a platform list. Each row holds a nickname, a time,
 * an action word and a description. Rows are recycled through a ViewHolder kept in the view tag.
 * The action word depends only on whether the notice type equals vip.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ChargeNoticeBean;

import java.util.List;

public class ChargeNoticeAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Held by reference and may be null; getCount treats null as an empty list.
     */
    private List<ChargeNoticeBean.ListBean> list;
    private static final String TYPE_COIN="coin";
    private static final String TYPE_VIP="vip";

    public ChargeNoticeAdapter(Context context, List<ChargeNoticeBean.ListBean> list) {
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check; a position outside the list throws IndexOutOfBoundsException.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        // A row is inflated only when no recycled view is given, and its four text views are
        // cached in the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.charge_notice_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tvName=convertView.findViewById(R.id.name_tv);
            viewHolder.tvTime=convertView.findViewById(R.id.time_tv);
            viewHolder.tvType=convertView.findViewById(R.id.type_tv);
            viewHolder.tvContent=convertView.findViewById(R.id.content_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        ChargeNoticeBean.ListBean item = list.get(position);
        viewHolder.tvName.setText(item.getNickname());
        viewHolder.tvTime.setText(item.getCreate_at());
        viewHolder.tvContent.setText(item.getDesc());
        // The constant comes first in the equals call, so a null type falls into the else branch.
        // Any type other than TYPE_VIP, including TYPE_COIN, shows the recharge word.
        if(TYPE_VIP.equals(item.getType())){
            viewHolder.tvType.setText("开通");
        }else {
            viewHolder.tvType.setText("充值");
        }
        return convertView;
    }

    class ViewHolder{
        TextView tvName;
        TextView tvTime;
        TextView tvType;
        TextView tvContent;
    }
}
