/*
 * Binds a match entry as its nickname, an avatar loaded by ImageLoader, and a level badge that is
 * shown only when a level is present.
 */
package com.norbetor.ie.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MatchListBean;

import app.dialog.GradeView;

public class GrabChatAdapter extends BaseQuickAdapter<MatchListBean, BaseViewHolder> {
    public GrabChatAdapter() {
        super(R.layout.grab_chat_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchListBean item) {
        helper.setText(R.id.tv_nickname,item.getNickname());
        GradeView grade_view=helper.getView(R.id.grade_view);
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        // An empty or null level hides the badge, so recycled rows do not show a previous user's
        // grade.
        if(!TextUtils.isEmpty(item.getLevel())){
            grade_view.setVisibility(View.VISIBLE);
            grade_view.setGrade(false,item.getLevel());
        }else{
            grade_view.setVisibility(View.GONE);
        }
    }
}
