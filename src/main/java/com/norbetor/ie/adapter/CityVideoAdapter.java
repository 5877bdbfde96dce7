/*
 * Binds full-screen city video cards. Each card has a looping player, a thumbnail and play icon
 * that fade with playback, the author's details, counters and clickable actions. On each bind it
 * asks the shared video cache to preload the next item's video, then plays the current one through
 * the cache's proxy URL. The set*Change methods change one bean and then rebind from that
 * position, so its counters and icons refresh.
 */
package com.norbetor.ie.adapter;

import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.VideoCache;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CityVideoBean;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import swb.ig.AppContext;
import app.dialog.VideoPlayerView;
import swb.ig.AppContext;

public class CityVideoAdapter extends BaseQuickAdapter<CityVideoBean, BaseViewHolder> {


    public CityVideoAdapter() {
        super(R.layout.city_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        ImageLoader.with(mContext)
                .load(item.getAvatar())
                .into(((ImageView) helper.getView(R.id.head_img)));
        ImageLoader.with(mContext)
                .load(item.getImage_url())
                .thumbnail(0.5f)
                .into(((ImageView) helper.getView(R.id.img_thumb)));
        VideoPlayerView texture_view = helper.getView(R.id.texture_view);
        VideoCache cache = AppContext.getVideoCache();
        // Only the next position is preloaded; the bound check keeps getItem in range on the last
        // card, which has no next item.
        if ((helper.getLayoutPosition() + 1) < getItemCount()) {
            CityVideoBean nextVideoBean = getItem(helper.getLayoutPosition() + 1);
            if (nextVideoBean != null) {
                cache.preLoad(nextVideoBean.getVideo_url(), 10);
            }
        }
        // When a cache exists, the video plays through its proxy URL instead of the raw video URL.
        setPlay(texture_view, String.valueOf(cache != null ? cache.getProxyUrl(item.getVideo_url()) : null));
        // A new listener is attached on each bind. On each info event, if the player is not
        // playing, the thumbnail and play icon fade in to opaque; once it is playing, both fade
        // out to show the video. Returning false reports the event as not handled.
        texture_view.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (!mp.isPlaying()) {
                    helper.getView(R.id.img_thumb).animate().alpha(1).start();
                    helper.getView(R.id.img_play).animate().alpha(1).start();
                } else {
                    helper.getView(R.id.img_play).animate().alpha(0).start();
                    helper.getView(R.id.img_thumb).animate().alpha(0).start();
                }
                return false;
            }
        });
        ImageView iv_attention = helper.getView(R.id.iv_attention);
        // The follow button is hidden only when is_attention is "1", meaning the user already
        // follows this author.
        if (item.getIs_attention().equals("1")) {
            iv_attention.setVisibility(View.GONE);
        } else {
            iv_attention.setVisibility(View.VISIBLE);
        }
        //签名
        helper.setText(R.id.tv_signature, item.getText_signature());
        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_comments, item.getComment_num());//评论数
        TextView tv_level = helper.getView(R.id.tv_level);
        tv_level.setText(item.getLevel());
        tv_level.setBackgroundResource(LevelUtils.getLevelImage(item.getSex(), item.getLevel()));
        helper.setText(R.id.tv_share, item.getShare_num());
        helper.setText(R.id.tv_love, item.getLove_num());
        helper.setText(R.id.tv_click, item.getClick_num());
        helper.setText(R.id.tv_signature, item.getText_signature());
        // setCompoundDrawables uses the drawable's bounds, so each heart gets setBounds from its
        // own minimum size before it goes on top of the love count.
        if (item.getIs_love().equals("1")) {
            Drawable art_icon = AppContext.getInstance().getResources().getDrawable(R.mipmap.heart_icon_p);
            art_icon.setBounds(0, 0, art_icon.getMinimumWidth(), art_icon.getMinimumHeight());
            ((TextView) (helper.getView(R.id.tv_love))).setCompoundDrawables(null, art_icon, null, null);
        } else {
            Drawable art_icon = AppContext.getInstance().getResources().getDrawable(R.mipmap.heart_icon_n);
            art_icon.setBounds(0, 0, art_icon.getMinimumWidth(), art_icon.getMinimumHeight());
            ((TextView) (helper.getView(R.id.tv_love))).setCompoundDrawables(null, art_icon, null, null);
        }
        // The video call button is hidden only when the current user is an anchor and the item's
        // user_type is "2"; in every other case it is shown.
        if (UserInfoUtils.getInstance().isAnchor() && "2".equals(item.getUser_type())) {
            helper.setVisible(R.id.tv_call_video, false);
        } else {
            helper.setVisible(R.id.tv_call_video, true);
        }
        // Registers these child views as click targets on the adapter, so whatever listens for
        // child clicks tells the actions apart by view id.
        helper.addOnClickListener(R.id.head_img);
        helper.addOnClickListener(R.id.iv_attention);
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.tv_click);
        helper.addOnClickListener(R.id.tv_call_video);
        //返回键
        helper.addOnClickListener(R.id.back_img);
        //举报
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.rl_back);
    }

    /**
     * 修改关注状态
     */
    public void setAttentionChange(int pos, String stauts) {
        // pos must be a valid index into getData(). The notify starts at pos with a count equal to
        // the whole list size, so that card and those after it are rebound.
        getData().get(pos).setIs_attention(stauts);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * 修改点赞数和状态
     */
    public void setLoveChange(int pos, String loveNum, String status) {
        // The count and the flag are both set before one notify, so the rebind shows the heart
        // icon and the number together.
        getData().get(pos).setLove_num(loveNum);
        getData().get(pos).setIs_love(status);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * 修改评论数
     */
    public void setCommentNumChange(int pos, String comment_num) {
        // Only the comment count changes; the rebind from pos refreshes the counter text.
        getData().get(pos).setComment_num(comment_num);
        notifyItemRangeChanged(pos, getData().size());
    }

    /**
     * 修改分享数
     */
    public void setShareNumChange(int pos, String shareNum) {
        // Only the share count changes; the rebind from pos refreshes the counter text.
        getData().get(pos).setShare_num(shareNum);
        notifyItemRangeChanged(pos, getData().size());
    }

    public void setPlay(final VideoPlayerView videoPlayerView, String video) {
        // The string is parsed as given and set as the player's source. The prepared listener is
        // replaced on every call, so a recycled player follows the latest item.
        Uri videoUri = Uri.parse(video);
        videoPlayerView.setVideoURI(videoUri);
        // Playback starts only after preparation ends, and looping is set on that MediaPlayer so
        // the video restarts when it finishes.
        videoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // 视频准备完成后，开始播放
                videoPlayerView.start();
                // 设置视频循环播放
                mediaPlayer.setLooping(true);
            }
        });
    }

}
