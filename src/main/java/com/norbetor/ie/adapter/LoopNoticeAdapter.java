/*
 * Shows notice texts in a RecyclerView that scrolls without end: the adapter reports
 * Integer.MAX_VALUE items and maps each position back onto the notice list with a modulo. Each
 * bound row shows the notice content. Tapping a row opens WebViewActivity with the notice URL plus
 * common parameters, but only when the notice is of the H5 type and has a URL.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.norbetor.ie.CommonParams;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.NoticeBean;

import java.util.List;

import app.chat.WebViewActivity;

/**
 * Desc   轮询公告适配器
 */
public class LoopNoticeAdapter extends RecyclerView.Adapter<LoopNoticeAdapter.MyViewHolder> {
    public static final String TYPE_NONE = "0";//无链接跳转
    public static final String TYPE_H5 = "1";//H5跳转
    public static final String TYPE_NATIVE = "2";//原生跳转
    private final Context mContext;
    /**
     * The caller's list is stored, not copied, and is read on every bind and click, so changes to
     * it show up on the next bind.
     */
    private final List<NoticeBean.ItemBean> mData;//数据集合


    public LoopNoticeAdapter(Context context, List<NoticeBean.ItemBean> datas) {
        mContext = context;
        mData = datas;
    }

    //创建视图ViewHolder
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_auto_poll, null);
        return new MyViewHolder(view);
    }

    //将数据和视图进行绑定的方法
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // With an empty list nothing is bound, which also keeps the modulo below from dividing by
        // zero.
        if (!mData.isEmpty()) {
            // The position is wrapped into the list: with 3 notices, position 7 shows item 7 % 3 =
            // 1.
            String content = mData.get(position % mData.size()).getContent();
            holder.tv.setText(content);
            holder.tv.setClickable(true);
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeBean.ItemBean itemBean = mData.get(position % mData.size());
                    // Only H5 notices with a non-empty URL react to a tap; for any other type the
                    // click does nothing.
                    if (TYPE_H5.equals(itemBean.getBanner_type()) && !TextUtils.isEmpty(itemBean.getUrl())) {

                        // Common parameters are appended after "?", or after "&" when the url
                        // already contains a query string.
                        String s = CommonParams.appendTo(itemBean.getUrl());
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", s);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The count is fixed and does not depend on the list size, so scrolling never reaches an
        // end.
        return Integer.MAX_VALUE;//无限轮播
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_content);
        }
    }

}
