/*
 * Shows each comment of a moments entry as the nickname plus the content, with the content wrapped
 * by the comment_item_text string format.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;

/**
 * @desc: 评论
 */


public class CommentExmineAdapter extends BaseQuickAdapter<MomentsListBean.ListBean.CommentBean, BaseViewHolder> {
    public CommentExmineAdapter() {
        super(R.layout.comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean.CommentBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, mContext.getString(R.string.comment_item_text, item.getContent()));
    }
}
