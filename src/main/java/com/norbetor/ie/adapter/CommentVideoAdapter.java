/*
 * Binds full-page video items: thumbnail and avatar images, a looping VideoPlayerView per row,
 * like and follow icons chosen from "1" flags, and click targets for follow, like, comment and
 * more. A row's player is given a source only when it is not already playing, and its info
 * callbacks fade the thumbnail and play icon out while playing and back in otherwise.
 * initSurfaceView and initPlayer form a separate path with one shared MediaPlayer drawing to a
 * SurfaceView: they record the surface size in surfaceWidth and surfaceHeight, then resize the
 * view to fit the video. The set...Change methods write into the backing item and then request a
 * rebind from that position onward.
 */
package com.norbetor.ie.adapter;

import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ReviewModeUtils;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.CityVideoBean;

import swb.ig.AppContext;
import app.dialog.VideoPlayerView;

public class CommentVideoAdapter extends BaseQuickAdapter<CityVideoBean, BaseViewHolder> {

    /**
     * Set in surfaceCreated and read in onVideoSizeChanged. Both stay 0 until a surface has been
     * created.
     */
    private int surfaceWidth;
    private int surfaceHeight;
    /**
     * A single player shared by every initPlayer call. It is created on first use and reset before
     * each new source.
     */
    private MediaPlayer mMediaPlayer;

    public CommentVideoAdapter() {
        super(R.layout.comment_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {

        ImageLoader.with(mContext)
            .load(item.getImage_url())
            .into((ImageView) helper.getView(R.id.img_thumb));

        ImageLoader.with(mContext)
            .load(item.getAvatar())
            .into((ImageView) helper.getView(R.id.exmine_head_img));

        VideoPlayerView textureVideoView = helper.getView(R.id.texture_view);
        // Skipping a view that is already playing keeps a rebind, such as after a like toggle,
        // from reloading the video on screen.
        if (!textureVideoView.isPlaying()) {
            textureVideoView.setVideoURI(Uri.parse(item.getVideo_url()));
            // Playback starts once preparation finishes, and looping is set on the MediaPlayer
            // handed to the callback.
            textureVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    textureVideoView.start();
                    mp.setLooping(true);
                }
            });
            textureVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // On each info event, the cover and play icon fade in while not playing and
                    // fade out once playing. Returning false leaves the event unhandled.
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
        }

        helper.setText(R.id.tv_exmine_name, item.getNickname());


        // equals is called on is_love, so the value must be non-null. "1" shows the filled heart.
        if (item.getIs_love().equals("1")) {
            ((ImageView) helper.getView(R.id.exmine_iv_love)).setBackground(AppContext.getInstance().getResources().getDrawable(R.mipmap.examine_heart_icon_p));
        } else {
            ((ImageView) helper.getView(R.id.exmine_iv_love)).setBackground(AppContext.getInstance().getResources().getDrawable(R.mipmap.exmine_video_love_n));
        }


        // is_attention must also be non-null. "1" shows the followed icon.
        if (item.getIs_attention().equals("1")) {
            ((ImageView) helper.getView(R.id.iv_exmine_follow)).setBackground(AppContext.getInstance().getResources().getDrawable(R.mipmap.exmine_video_follow_icon));
        } else {
            ((ImageView) helper.getView(R.id.iv_exmine_follow)).setBackground(AppContext.getInstance().getResources().getDrawable(R.mipmap.exmine_video_unattention));
        }

        // In review mode the video-call entry is hidden.
        if (ReviewModeUtils.isReviewMode()) {
            helper.setVisible(R.id.tv_call_video, false);
        }

        helper.addOnClickListener(R.id.iv_exmine_follow);//关注
        helper.addOnClickListener(R.id.exmine_iv_love);//点赞
        helper.addOnClickListener(R.id.exmine_iv_msg);//评论
        helper.addOnClickListener(R.id.exmine_iv_more);

    }

    /**
     * Keeps the screen on while the surface is shown, and waits for surfaceCreated before setting
     * up the player, because setDisplay needs a created SurfaceHolder.
     */
    private void initSurfaceView(SurfaceView surfaceView, final BaseViewHolder helper, final String path) {
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                initPlayer(surfaceView, helper, path);

                //当屏幕为竖屏时
                if (AppContext.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    surfaceWidth = surfaceView.getHeight();
                    surfaceHeight = surfaceView.getHeight();
                    //当屏幕为横屏时
                } else {
                    surfaceWidth = surfaceView.getHeight();
                    surfaceHeight = surfaceView.getWidth();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    /**
     * Resets the shared player, sets path as the source, draws to the surface and prepares
     * asynchronously. The size, prepared and info listeners are then attached. Any exception, for
     * example from setDataSource, is caught and printed.
     */
    public void initPlayer(SurfaceView surfaceView, final BaseViewHolder helper, String path) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }
            // reset returns the player to its idle state, where setDataSource is allowed even
            // after an earlier video.
            mMediaPlayer.reset();//重置多媒体
            mMediaPlayer.setDataSource(path);// 为多媒体对象设置播放路径
            mMediaPlayer.setDisplay(surfaceView.getHolder());//把视频画面输出到SurfaceView
            mMediaPlayer.prepareAsync();

            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

                    int vWidth = mp.getVideoWidth();
                    int vHeight = mp.getVideoHeight();

                    float wRatio = 1.0f;
                    float hRatio = 1.0f;
                    float ratio = 1.0f;

                    //当屏幕为竖屏时
                    if (AppContext.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        wRatio = (float) vWidth / surfaceWidth;
                        hRatio = (float) vHeight / surfaceHeight;
                        // Dividing both sides by the larger ratio makes the video fit inside the
                        // surface on both axes. For example, a 1440x720 video on a 720x720 surface
                        // gives ratios 2 and 1, so the view becomes 720x360.
                        ratio = Math.max(wRatio, hRatio);
                        //当屏幕为横屏时
                    } else {
                        // In landscape the stored surface values are compared crosswise: the video
                        // width against surfaceHeight and the video height against surfaceWidth.
                        wRatio = (float) vWidth / surfaceHeight;
                        hRatio = (float) vHeight / surfaceWidth;
                        ratio = Math.max(wRatio, hRatio);
                    }

                    vWidth = (int) Math.ceil((float) vWidth / ratio);
                    vHeight = (int) Math.ceil((float) vHeight / ratio);
                    // New RelativeLayout params replace the view's existing params, including any
                    // rules or margins.
                    surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(vWidth, vHeight));
                }
            });
            //准备就绪
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 播放载入的视频
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(true);
                }
            });
            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {

                    // On this path the thumbnail only fades out when playback runs.
                    if (mp.isPlaying()) {
                        helper.getView(R.id.img_thumb).animate().alpha(0);
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows from postion onward are rebound. convert leaves a row whose video is already playing as
     * it is.
     */
    public void setAttentionChange(int postion, String isAttention) {
        getData().get(postion).setIs_attention(isAttention);
        notifyItemRangeChanged(postion, getData().size());
    }

    /**
     * Updates the like count and flag, then rebinds so the heart icon follows is_love.
     */
    public void setLoveChange(int postion, String loveNums, String isLove) {
        getData().get(postion).setLove_num(loveNums);
        getData().get(postion).setIs_love(isLove);
        notifyItemRangeChanged(postion, getData().size());
    }

    /**
     * Only the stored comment count changes, then the rows are rebound.
     */
    public void setCommentNumChange(int postion, String cmumNums) {
        getData().get(postion).setComment_num(cmumNums);
        notifyItemRangeChanged(postion, getData().size());
    }

    /**
     * Only the stored share count changes, then the rows are rebound.
     */
    public void setShareNumChange(int postion, String shareNums) {
        getData().get(postion).setShare_num(shareNums);
        notifyItemRangeChanged(postion, getData().size());
    }
}
