/*
 * Lists comments with avatar, name, text, time and like count, and picks the filled or empty star
 * from the item's isIs_comment flag. setLoveChange stores the new like state and count in the
 * backing item and rebinds that row, so callers change the model through it and not the views.
 */
package com.norbetor.ie.adapter;

import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CommentBean;

import swb.ig.AppContext;

/**
 * @desc: 评论列表
 */


public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {
    public CommentAdapter() {
        super(R.layout.comment_list_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        ImageView imageView=helper.getView(R.id.iv_img);
        // Avatars load with the application context, not the adapter's mContext.
        ImageLoader.with(AppContext.getInstance().getApplicationContext()).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.tv_name,item.getNickname());
        helper.setText(R.id.tv_message,item.getContent());
        helper.setText(R.id.tv_time,item.getCreate_at());
        helper.setText(R.id.tv_star_nums,item.getLikesnumber());

        if(item.isIs_comment()){
            helper.setImageResource(R.id.imgV_star,R.mipmap.icon_video_comment_star);
        }else {
            helper.setImageResource(R.id.imgV_star,R.mipmap.icon_video_comment_star_un);
        }
        helper.addOnClickListener(R.id.lnly_comment_star);//点赞
        helper.addOnClickListener(R.id.rl_comment_item_contain);//评论
        helper.addOnClickListener(R.id.lnly_comment_star);//点赞
    }

    /**
     * position must index getData(). notifyItemChanged reruns convert for that row, so the star
     * and count show the new values.
     */
    public void setLoveChange(int position, boolean isLove,String loveNum) {
        getData().get(position).setIs_comment(isLove);
        getData().get(position).setLikesnumber(loveNum);
        notifyItemChanged(position);
    }
}
