/*
 * Binds received group messages that mention the user into one fixed row layout. The message body
 * comes from getData and the sender details from getFromUser. Each bind formats the creation time,
 * parses mentions in the text and loads the sender avatar with a resize query. It then sets sex,
 * age, level and name, and styles the row by member type.
 */
package com.norbetor.ie.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import app.mention.MentionSpans;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.TimeUtils;

//@群聊天
public class GroupAtMeMsgAdapter extends BaseQuickAdapter<MessageSocketBean, BaseViewHolder> {
    private Activity activity;

    public GroupAtMeMsgAdapter() {
        super(R.layout.item_group_chat_other_receive_text);
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageSocketBean item) {
        MessageSocketBean.DataBean data = item.getData() ;
        UserBaseBean fromUser = item.getFromUser() ;
        // create_at must be a numeric string that Long.parseLong accepts, and data and fromUser
        // must be non-null, or binding throws.
        String dateTime = TimeUtils.getInstance().getFriendChatTime(Long.parseLong(data.getCreate_at()));


        ImageView image = holder.getView(R.id.img);
        // mContext is cast to Activity, so the list must be hosted with an Activity context.
        holder.setText(R.id.content, MentionSpans.parseMentions(data.getMsg(),"0",(Activity) mContext));
        ImageLoader.with(mContext).load(fromUser.getAvatar()+"?x-oss-process=image/resize,h_150").into(image);
        holder.setText(R.id. time, dateTime);

        // Only sex "1" gets the man style. Any other value, including null, gets the woman style.
        if (TextUtils.equals(fromUser.getSex(), "1")){
            holder.setBackgroundRes(R.id.ll_sex_age,R.drawable.bg_man_sex_age);
            holder.setImageResource(R.id.img_sex,R.mipmap.icon_man);
        }else{
            holder.setBackgroundRes(R.id.ll_sex_age,R.drawable.bg_woman_sex_age);
            holder.setImageResource(R.id.img_sex,R.mipmap.icon_woman);
        }
        holder.setText(R.id.tv_age,fromUser.getAge());
        holder.setText(R.id.tv_name,fromUser.getNickname());
        // Here the level badge background depends on both sex and level, whereas the conversation
        // list passes an empty sex.
        holder.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(fromUser.getSex(),fromUser.getLevel()));
        holder.setText(R.id.tv_level, fromUser.getLevel());
        // Member types "0" and "1" show the type badge and a red name. A null member type gets
        // the plain look.
        if ("0".equals(fromUser.getMember_type()) ||"1".equals(fromUser.getMember_type()) ) {
            holder.setVisible(R.id.imgV_type,true);
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_FF2E6A));
        } else {
            holder.setVisible(R.id.imgV_type,false);
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_5F5F63));

        }

    }
}
