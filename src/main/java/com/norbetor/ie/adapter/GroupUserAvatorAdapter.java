/*
 * Lays out group members as avatar tiles, five across, each sized from the screen width and
 * showing a role tag and display name. Member types "100" and "101" turn a tile into an add or
 * remove button loaded from local images instead of an avatar. Plain members keep a tag with
 * placeholder text drawn in the transparent color.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ScreenUtils2;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.GroupUserInfo;
import com.norbetor.ie.utils.DpPxConversion;


public class GroupUserAvatorAdapter extends BaseQuickAdapter<GroupUserInfo, BaseViewHolder> {
    public GroupUserAvatorAdapter() {
        super(R.layout.item_group_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfo item) {
        LinearLayout root_layout = helper.getView(R.id.layout);
        ViewGroup.LayoutParams para = root_layout.getLayoutParams();
        // Example: on a 1080-pixel screen at density 3, 70dp is 210px. Each tile is then (1080 -
        // 210) / 5 = 174px wide and 174 + 120 = 294px tall.
        para.width = (ScreenUtils2.getScreenSize(mContext)[0]-DpPxConversion.getInstance().dp2px(mContext, 70)) / 5;
        para.height=para.width+DpPxConversion.getInstance().dp2px(mContext, 40);
        // The params are read from the whole tile layout and applied back to it.
        root_layout.setLayoutParams(para);
        // equals is called on the member type, so it must be non-null. "100" loads the add icon
        // and "101" the remove icon, both forced to 62dp square.
        if(item.getMember_type().equals("100")){
            ImageLoader.with(mContext).load(R.mipmap.icon_group_user_add).override(DpPxConversion.getInstance().dp2px(mContext,62),DpPxConversion.getInstance().dp2px(mContext,62)).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        }else if(item.getMember_type().equals("101")){
            ImageLoader.with(mContext).load(R.mipmap.icon_group_user_del).override(DpPxConversion.getInstance().dp2px(mContext,62),DpPxConversion.getInstance().dp2px(mContext,62)).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        }else {
            // Real members load their avatar URL at the same 62dp square, with the default head as
            // placeholder.
            ImageLoader.with(mContext).load(item.getAvatar()).override(DpPxConversion.getInstance().dp2px(mContext,62),DpPxConversion.getInstance().dp2px(mContext,62)).placeholder(R.mipmap.default_head).into((ImageView) helper.getView(R.id.head_img));
        }

        if ("0".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_admin);
            helper.setText(R.id.tv_type, "群主");
            helper.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.white) );
        }else if("1".equals(item.getMember_type())){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_manager);
            helper.setText(R.id.tv_type, "管理");
            helper.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.white) );
        }else {
            // Unlike the list rows, the tag is not hidden for plain members. It keeps its
            // background and its text is set to the transparent color.
            helper.setBackgroundRes(R.id.tv_type, R.drawable.bg_group_user_none);
            helper.setVisible(R.id.tv_type,true);
            helper.setText(R.id.tv_type, "暂无");
            helper.setTextColor(R.id.tv_type,mContext.getResources().getColor(R.color.transparent) );
        }
        // The group nickname takes priority. A null or empty one falls back to the account
        // nickname.
        if(TextUtils.isEmpty(item.getMember_nickname())){
            helper.setText(R.id.tv_user_name,item.getNickname());
        }else {
            helper.setText(R.id.tv_user_name,item.getMember_nickname());
        }
    }
}
