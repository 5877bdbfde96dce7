/*
 * Adapts a list of live-room messages for a ListView, one TextView per row, recycling rows through
 * a tagged ViewHolder. The message type string picks the styling. Types "2" and "3" colour the
 * whole TextView, types "0" and "1" render "name：message" with separate name and message colours,
 * and type "5" colours the whole message. The list passed to the constructor is stored and read on
 * every call, so the caller changes it in place and must notify the adapter afterwards.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.LiveIMMsg;

import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same List instance the caller passed in, with no copy made. getCount and getView read it
     * directly, so it must not be null.
     */
    private List<LiveIMMsg> messageList;
    /**
     * Built once in the constructor and reused for every row that needs that colour.
     */
    private ForegroundColorSpan nameColorSpan;
    private ForegroundColorSpan myMsgColorSpan;
    private ForegroundColorSpan oppositeMsgColorSpan;
    private ForegroundColorSpan myGameWinColorSpan;

    public LiveMessageAdapter(Context context, List<LiveIMMsg> messageList){
        this.context = context;
        this.messageList = messageList;
        nameColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        myMsgColorSpan = new ForegroundColorSpan(Color.parseColor("#FF8CCDFF"));
        oppositeMsgColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFF87AF"));
        myGameWinColorSpan  = new ForegroundColorSpan(Color.parseColor("#FFD776"));
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when messages are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its TextView is cached in the
        // tag so that later binds skip findViewById.
        if (convertView == null){
            // Inflating with a null parent drops any layout params declared on the root of
            // live_message_rv_item.
            convertView = inflater.inflate(R.layout.live_message_rv_item,null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.text_view);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        LiveIMMsg liveIMMsg = messageList.get(position);
        // Types "2" and "3" set a plain colour on the TextView itself, and that colour stays on
        // the view when it is recycled for another row.
        if ("2".equals(liveIMMsg.getType())) {
            holder.textView.setTextColor(Color.parseColor("#FFFF87AF"));
            holder.textView.setText(liveIMMsg.getMessage());
        }else if ("3".equals(liveIMMsg.getType())) {
            holder.textView.setTextColor(Color.parseColor("#FF57F9FF"));
            holder.textView.setText(liveIMMsg.getMessage());
        }else {
            String name = liveIMMsg.getName();
            String message = liveIMMsg.getMessage();
            // The name span covers the name plus the one-character full-width colon. For the name
            // "Ann", it spans 0 to 4, "Ann：", and the message colour runs from there to the end.
            // The name must be non-null for name.length().
            if ("0".equals(liveIMMsg.getType())){//我的发言
                SpannableString spannableString = new SpannableString(name+ "："+message);
                spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(myMsgColorSpan, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.textView.setText(spannableString);
            }else if ("1".equals(liveIMMsg.getType())){//对方发言
                SpannableString spannableString = new SpannableString(name+ "："+message);
                spannableString.setSpan(nameColorSpan, 0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(oppositeMsgColorSpan, name.length() + 1, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.textView.setText(spannableString);
            }else if ("5".equals(liveIMMsg.getType())){
                // Type "5" shows only the message, with no name, and colours it entirely. A type
                // outside 0, 1, 2, 3 and 5 sets no text, so a recycled row keeps the previous
                // message.
                SpannableString spannableString = new SpannableString(message);
                spannableString.setSpan(myGameWinColorSpan,0,spannableString.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.textView.setText(spannableString);
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView textView;
    }
}
