/*
 * Binds moment rows with avatar, name, text, time, like and comment counts, a three-column image
 * grid and the full comment list. Taps on like, comments, avatar and report are registered as
 * child clicks for the host to handle, and an image tap opens the photo browser. Each row's
 * comment adapter is stored by layout position so that setUpdateItemComment can later append a new
 * comment to it.
 */
package com.norbetor.ie.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.PhotoBrowserActivity;

public class MomentsAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, BaseViewHolder> {
    /**
     * Layout position to comment adapter, replaced whenever that position is rebound.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap;
    private boolean isUser;

    public MomentsAdapter() {
        super(R.layout.item_moments_list);
        hashMap = new LinkedHashMap<>();
        isUser = false;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        TextView zan = helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.img_report);
        // Shows the count itself, or the word 评论 when it is empty or zero; a non-empty value must
        // parse as an integer.
        if (!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0) {
            helper.setText(R.id.tv_comments, item.getComment_num());
        } else {
            helper.setText(R.id.tv_comments, "评论");
        }
        // is_love must be non-null; only "0" shows the not-liked icon.
        if (item.getIs_love().equals("0")) {
            zan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_un_love), null, null, null);
            zan.setText("点赞" + item.getLove_count());
        } else {
            zan.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_moment_love), null, null, null);
            zan.setText("点赞" + item.getLove_count());
        }
        // Images are bound before comments; the grid gets no spacing decoration here.
        setImageRecycerList(helper, item);
        setMommentRecyclerList(helper, item);
    }

    public void setUser(boolean isUser) {
        this.isUser = isUser;
    }

    @SuppressLint("LongLogTag")
    private void setMommentRecyclerList(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        // Captured at bind time and used as the map key for setUpdateItemComment.
        int pos = helper.getLayoutPosition();
        RecyclerView recyclerView = helper.getView(R.id.comments_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommentExmineAdapter commentExmineAdapter = new CommentExmineAdapter();
        hashMap.put(pos, commentExmineAdapter);
        recyclerView.setAdapter(commentExmineAdapter);
        // All comments are shown; there is no two-item preview or toggle here.
        commentExmineAdapter.setNewData(item.getComment());
        commentExmineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String id = ((MomentsListBean.ListBean.CommentBean) adapter.getData().get(position)).getId();

            }
        });
    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean bean) {
        // Appends to the adapter stored under the matching position; if there is none, nothing
        // changes.
        for (Map.Entry<Integer, CommentExmineAdapter> entry : hashMap.entrySet()) {
            if (entry.getKey() == position) {
                entry.getValue().addData(bean);
            }
        }
    }


    private void setImageRecycerList(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        RecyclerView recyclerView = helper.getView(R.id.image_rv);
        MomentImageAdapter momentImageAdapter = new MomentImageAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        momentImageAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(momentImageAdapter);
        momentImageAdapter.setNewData(item.getImgs());
        momentImageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                browserPhoto(position, item.getImgs());
            }
        });
    }

    /**
     * Copies the URLs into a new ArrayList passed as "photo_urls", with the tapped index.
     */
    private void browserPhoto(int position, List<String> image) {
        Intent intent = new Intent(mContext, PhotoBrowserActivity.class);
        List<String> photo_urls = new ArrayList<>();
        for (int i = 0; i < image.size(); i++) {
            photo_urls.add(image.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) photo_urls);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    /**
     * Leaves the map field null, so rows must not bind and comments must not be appended after
     * this.
     */
    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }

    /**
     * Changes the passed adapter's data but refreshes this adapter's row, so callers pass this
     * same adapter.
     */
    public void setIsLoveChange(MomentsAdapter adapter, int position, String id, String loveSum) {
        adapter.getData().get(position).setIs_love(id);
        adapter.getData().get(position).setLove_count(loveSum);
        notifyItemChanged(position);
    }

    public void setUpdateItemCommentNum(MomentsAdapter adapter, int position) {
        // Empty comment_num counts as zero, otherwise it must parse as an integer. One is added and stored back as text.
        int com_num = (TextUtils.isEmpty(adapter.getData().get(position).getComment_num()) ? 0 : Integer.parseInt(adapter.getData().get(position).getComment_num())) + 1;
        adapter.getData().get(position).setComment_num("" + com_num);
        // Rebinding the row shows the new count, which is never zero at this point, so the count
        // replaces the word 评论.
        notifyItemChanged(position);
    }
}
