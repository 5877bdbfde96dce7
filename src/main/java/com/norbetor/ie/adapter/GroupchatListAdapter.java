/*
 * Builds each room card with a backdrop chosen by room type, the host's avatar and nickname, the
 * room title, and the online count. A nested horizontal strip shows online users. Every bind
 * creates a fresh layout manager and OnlineAdapter for that strip from the room's online list.
 */
package com.norbetor.ie.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupChatBean;

public class GroupchatListAdapter extends BaseQuickAdapter<GroupChatBean.ListBean, BaseViewHolder> {

    private static final float MARGIN = 6.0F;

    public GroupchatListAdapter() {
        super(R.layout.group_chat_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, GroupChatBean.ListBean item) {
        ImageView imageView = helper.getView(R.id.iv_backdrop);
        // Types "0" to "3" each select one backdrop. An empty or other type sets no image, so the
        // view keeps whatever it showed before.
        if (!TextUtils.isEmpty(item.getRoom_type())) {
            if (item.getRoom_type().equals("0")) {
                imageView.setImageResource(R.mipmap.sing_song_icon);
            } if (item.getRoom_type().equals("1")) {
                imageView.setImageResource(R.mipmap.blind_date_icon);
            } if (item.getRoom_type().equals("2")) {
                imageView.setImageResource(R.mipmap.chat_icon);
            } if (item.getRoom_type().equals("3")) {
                imageView.setImageResource(R.mipmap.program_icon);
            }
        }
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .placeholder(R.mipmap.default_head)
                .into((ImageView) helper.getView(R.id.head_iv));
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_room_type,item.getTitle());
        // The client count is formatted into the people-count string resource.
        helper.setText(R.id.tv_people_count,mContext.getString(R.string.people_count_text,item.getClient_count()));

        RecyclerView recyclerView = helper.getView(R.id.rv_online);
        // The strip lays out in reverse and refuses horizontal scrolling. With stack-from-end also
        // set, it shows only as many avatars as fit.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,true){
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        // The online list must be non-null. Its size is passed as the second constructor argument.
        OnlineAdapter onlineAdapter = new OnlineAdapter(item.getOnline_lists(),item.getOnline_lists().size());
        recyclerView.setAdapter(onlineAdapter);


    }
}
