/*
 * Feeds a grid of text labels from a list of strings and highlights the label whose position
 * equals the stored index. getView inflates a row only when no recycled view is passed in, and
 * keeps the TextView in a ViewHolder stored as the view's tag. Text, background and colour are
 * reapplied on every call. setIndex stores a new selection and triggers a rebind.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.ie.R;

import java.util.List;

public class GridImageAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private List<String> list;
    private Context context;
    /**
     * Selected position, starting at 0, so the first label is highlighted before any setIndex
     * call. A value outside the list highlights nothing.
     */
    private int index;
    public GridImageAdapter(Context context, List<String> list) {
        this.context=context;
        this.list = list;
        mInflater = LayoutInflater.from(this.context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Both the new and the recycled paths restyle the label, since a recycled view may still
        // carry another position's selection look.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_grid_image,parent, false);
            holder = new ViewHolder();
            holder.txt = convertView.findViewById(R.id.item_txt);
            if (index==position){
                holder.txt.setBackgroundResource(R.drawable.bg_moyue_select);
                holder.txt.setTextColor(context.getResources().getColor(R.color.colco_A82EFF));
            }else{
                holder.txt.setBackgroundResource(R.drawable.bg_moyue_unselect);
                holder.txt.setTextColor(context.getResources().getColor(R.color.color_c999999));
            }
            holder.txt.setText(list.get(position));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.txt.setText(list.get(position));
            if (index==position){
                holder.txt.setBackgroundResource(R.drawable.bg_moyue_select);
                holder.txt.setTextColor(context.getResources().getColor(R.color.colco_A82EFF));
            }else{
                holder.txt.setBackgroundResource(R.drawable.bg_moyue_unselect);
                holder.txt.setTextColor(context.getResources().getColor(R.color.color_c999999));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView txt;
    }


    /**
     * Example: setIndex(2) triggers a redraw, so position 2 takes the selected style and the
     * previous selection goes back to the unselected style.
     */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }
}
