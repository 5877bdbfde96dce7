/*
 * Feeds a ListView with user rows, each showing a nickname and a round avatar. The adapter keeps
 * the context and the caller's list. setListAndNotify swaps that list and asks the view to redraw.
 * getView reuses recycled row views through a holder stored in the view's tag.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.UserBaseBean;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 功能描述：主播pk
 */
public class PkAnchorAdapter extends BaseAdapter {
    private Context context;
    private List<UserBaseBean> list;

    public PkAnchorAdapter(Context context, List<UserBaseBean> list) {
        this.context = context;
        // The list reference is kept as given, so later changes the caller makes to it show up on
        // the next redraw.
        this.list = list;
    }

    public void setListAndNotify(List<UserBaseBean> list) {
        this.list = list;
        // Needed after swapping the list, or the ListView keeps showing the old rows and count.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount there is no null check, so this relies on positions staying below
        // getCount, which is zero for a null list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a user when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //优化listView，复用已存在的convertView
        if (convertView == null) {
            //重新绘制列表的item布局
            convertView = LayoutInflater.from(context).inflate(R.layout.pk_anchor_list_item, null);
            //新建一个辅助类
            viewHolder = new ViewHolder();
            //给辅助类实例化,findviewByiD是在响应的item中找到该控件
            viewHolder.imgHead = convertView.findViewById(R.id.head_img);
            viewHolder.tvName = convertView.findViewById(R.id.name_tv);
            //viewHolder设置于convertView中，这样可以直接取出
            convertView.setTag(viewHolder);
        } else {
            //由于复用convertView，直接取得viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row data is read fresh on every call, so a reused view never keeps the previous user's
        // name or avatar.
        UserBaseBean userBaseBean = list.get(position);
        viewHolder.tvName.setText(userBaseBean.getNickname());
        // The default head image shows while loading and also replaces any failed load.
        ImageLoader.with(context)
                    .load(userBaseBean.getAvatar())
                    .placeholder(R.mipmap.default_head) //加载默认头像
                    .error(R.mipmap.default_head)
                    .into(viewHolder.imgHead);
        return convertView;
    }

    //辅助类
    class ViewHolder {
        CircleImageView imgHead;
        TextView tvName;
    }

}
