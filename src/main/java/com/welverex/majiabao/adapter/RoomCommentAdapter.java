/*
 * Binds a list of strings to comment rows, each showing its string as text beside one shared
 * avatar image whose address is read from stored user preferences.
 */
package com.welverex.majiabao.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.UserPrefs;

import com.welverex.majiabao.R;

public class RoomCommentAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * The row layout is fixed here, so callers supply only the string data.
     */
    public RoomCommentAdapter() {
        super(R.layout.item_room_comment_vest);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView img_photo=helper.getView(R.id.img_photo);
        // The preference is read on every bind, so a changed avatar shows on rows bound afterwards
        // without recreating the adapter.
        String avatar= UserPrefs.getInstance().getString("user_avator","");
        ImageLoader.with(mContext)
                .load(avatar).
                into(img_photo);
        helper. setText(R.id.tv_content,item);
    }
}
