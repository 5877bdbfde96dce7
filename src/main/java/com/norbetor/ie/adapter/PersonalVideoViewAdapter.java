/*
 * Binds each video item to a row that plays it in a VideoPlayerView through the app's caching
 * proxy, looping, while preloading the next item's video. Over the video it shows the owner's
 * profile, the love and comment counts, and the follow, call and gift buttons. The thumbnail and
 * play icon fade in or out from the player's info callback as playback stops or starts.
 * setUserInfoData must run before binding, because convert reads the profile without checking it;
 * setToUid decides whether the follow button appears. The host handles the child clicks and pushes
 * love, comment and follow changes back through the set…Change methods. A second path,
 * initSurfaceView with initPlayer, drives one shared MediaPlayer on a SurfaceView and sizes that
 * surface to the video's proportions.
 */
package com.norbetor.ie.adapter;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.VideoCache;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.UserInfoUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import swb.ig.AppContext;
import swb.ig.AppContext;
import app.dialog.VideoPlayerView;

public class PersonalVideoViewAdapter extends BaseQuickAdapter<MyVideoItemBean, BaseViewHolder> {

    /**
     * Surface size recorded in surfaceCreated and read by the video-size listener in initPlayer to
     * scale the video.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    private boolean isFollow;
    private UserInfoBean userInfoBean;
    private String toUid;
    /**
     * One player shared by every initPlayer call; it is created lazily, then reset and pointed at
     * the new URL on each call.
     */
    private MediaPlayer mMediaPlayer;


    public PersonalVideoViewAdapter() {
        super(R.layout.item_personal_video_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        ImageLoader.with(mContext)
                .load(item.getImageUrl())
                .into((ImageView) helper.getView(R.id.img_thumb));
        // The profile is dereferenced here and below, so binding before setUserInfoData fails.
        ImageLoader.with(mContext)
                .load(userInfoBean.getAvatar())
                .into((ImageView) helper.getView(R.id.head_img));
        VideoPlayerView playerView = (VideoPlayerView) helper.getView(R.id.texture_view);
        VideoCache videoCache = AppContext.getVideoCache();
        // Example: binding position 3 of 5 asks the cache to preload item 4's URL (passing 10);
        // binding the last row preloads nothing.
        if (helper.getLayoutPosition() + 1 < getItemCount()) {
            MyVideoItemBean item1 = getItem(helper.getLayoutPosition() + 1);
            if (item1 != null) {
                videoCache.preLoad(item1.getVideoUrl(), 10);
            }
        }

        // The player is given the cache's proxy URL for this item, so playback reads through the
        // cache instead of the raw video URL.
        setPlay(playerView, String.valueOf(videoCache != null ? videoCache.getProxyUrl(item.getVideoUrl()) : null));

        // When the player reports an info event while stopped, the thumbnail and play icon fade to
        // alpha 1; while playing they fade to 0. Returning false marks the event as not consumed.
        playerView.setOnInfoListener((mp, what, extra) -> {
            if (!mp.isPlaying()) {
                helper.getView(R.id.img_thumb).animate().alpha(1f).start();
                helper.getView(R.id.img_play).animate().alpha(1f).start();
            } else {
                helper.getView(R.id.img_play).animate().alpha(0f).start();
                helper.getView(R.id.img_thumb).animate().alpha(0f).start();
            }
            return false;
        });

        helper.setText(R.id.tv_user_id, "ID:" + item.getUid());
        helper.setText(R.id.tv_signature, item.getText_signature());
        TextView textView = (TextView) helper.getView(R.id.tv_level);

        //图片展示为喜欢状态还是未喜欢状态
        if (item.getIsLove().equals("1")) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_person_media_love);
            // setCompoundDrawables draws using existing bounds, so the drawable is sized to its
            // minimum dimensions first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawables(null, drawable, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_person_media_un_love);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView) helper.getView(R.id.tv_love)).setCompoundDrawables(null, drawable, null, null);
        }

        helper.setText(R.id.tv_love, item.getLoveNum());
        helper.setText(R.id.tv_comments, item.getCommentNum());


        // Profile fields go straight to the views and to LevelUtils, with no empty-value checks.
        helper.setText(R.id.tv_name, userInfoBean.getNickname());

        textView.setText(userInfoBean.getLevel());

        textView.setBackgroundResource(LevelUtils.getLevelImage(userInfoBean.getSex(), userInfoBean.getLevel()));

        // Only "1" counts as followed; this runs on every bind, so the shared flag always follows
        // the current profile.
        isFollow = "1".equals(userInfoBean.getRelation_attention());

        // Example: an empty toUid, or one matching the stored "user_uid", hides the follow button.
        // Any other id shows it with the followed or follow icon.
        if (TextUtils.isEmpty(toUid) || toUid.equals(UserPrefs.getInstance().getString("user_uid", ""))) {//观看个人视频
            helper.setVisible(R.id.iv_attention, false);
        } else {//观看他人视频
            helper.setVisible(R.id.iv_attention, true);
            if (isFollow) {
                helper.setImageResource(R.id.iv_attention, R.mipmap.icon_live_followed);
            } else {
                helper.setImageResource(R.id.iv_attention, R.mipmap.icon_live_follow);
            }
        }

        // The call and gift buttons are hidden only for an anchor viewing a profile whose
        // user_type is "2".
        if (UserInfoUtils.getInstance().isAnchor() && "2".equals(userInfoBean.getUser_type())) {
            helper.setVisible(R.id.tv_call_video, false);
            helper.setVisible(R.id.tv_person_gitfs, false);
        } else {
            helper.setVisible(R.id.tv_call_video, true);
            helper.setVisible(R.id.tv_person_gitfs, true);
        }
        // Taps on these ids are delivered to the item-child click listener the host registers; the
        // adapter adds no behaviour of its own.
        helper.addOnClickListener(R.id.head_img);
        helper.addOnClickListener(R.id.iv_attention);
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.tv_call_video);
        helper.addOnClickListener(R.id.back_img);
        helper.addOnClickListener(R.id.ll_report);
        helper.addOnClickListener(R.id.rl_back);
        helper.addOnClickListener(R.id.tv_person_gitfs);
    }

    /**
     * Keeps the screen on while the surface shows. It waits for surfaceCreated before starting the
     * player, since setDisplay needs a created surface holder. The surface size is recorded after
     * initPlayer returns; the size listener it registers reads that size only when the video
     * dimensions are reported.
     */
    private void initSurfaceView(SurfaceView surfaceView, BaseViewHolder helper, String path) {
        surfaceView.getHolder().setKeepScreenOn(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                initPlayer(surfaceView, helper, path);
                //横竖屏界面宽高处理
                Configuration mConfiguration = AppContext.getContext().getResources().getConfiguration();
                int ori = mConfiguration.orientation;
                // In portrait both fields take the surface height. In landscape the width field
                // takes the height and the height field the width; this matches the swapped ratios
                // in onVideoSizeChanged.
                if (ori == Configuration.ORIENTATION_PORTRAIT) {
                    //竖屏处理
                    surfaceWidth = surfaceView.getHeight();
                    surfaceHeight = surfaceView.getHeight();
                } else {
                    //横屏处理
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
     * reset returns the shared player to the idle state, which is what allows setDataSource again
     * after an earlier URL. prepareAsync returns at once, and playback begins in the prepared
     * listener.
     */
    public void initPlayer(SurfaceView surfaceView, BaseViewHolder helper, String videoUrl) {
        try {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
            }

            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(videoUrl);
            mMediaPlayer.setDisplay(surfaceView.getHolder());
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    int videoWidth = mp.getVideoWidth();
                    int videoHeight = mp.getVideoHeight();

                    float max;
                    //横竖屏界面宽高处理
                    Configuration mConfiguration = AppContext.getContext().getResources().getConfiguration();
                    int ori = mConfiguration.orientation;
                    // Example, portrait: a 1080x1920 video with both surface fields at 1080 gives
                    // max(1.0, about 1.78) ≈ 1.78, so the video is scaled to about 608x1080 and
                    // fits inside the box with its proportions kept.
                    if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        //竖屏界面缩放处理
                        max = Math.max((float) videoWidth / (float) surfaceWidth, (float) videoHeight / (float) surfaceHeight);
                    } else {
                        //横屏界面缩放处理
                        max = Math.max((float) videoWidth / (float) surfaceHeight, (float) videoHeight / (float) surfaceWidth);
                    }
                    //视频尺寸处理
                    videoWidth = (int) Math.ceil((float) videoWidth / max);
                    videoHeight = (int) Math.ceil((float) videoHeight / max);

                    // The surface gets fresh RelativeLayout params of the scaled size, which also
                    // drops any rules or margins it had before.
                    surfaceView.setLayoutParams(new RelativeLayout.LayoutParams(videoWidth, videoHeight));
                }
            });


            // Starts playback as soon as preparation completes and loops it indefinitely.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    mMediaPlayer.setLooping(true);

                }
            });


            mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Fades only the thumbnail once the shared player reports that it is playing;
                    // the fade is never reversed here.
                    if (mp.isPlaying()) {
                        helper.getView(R.id.img_thumb).animate().alpha(0f);
                    }
                    return false;
                }
            });
        } catch (Exception e) {

            // Failures from setDataSource or setDisplay are only printed, leaving the row without
            // playback.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position, so an item's id changes if items before it are
        // inserted or removed.
        return position;
    }

    /**
     * Stores the server's count and flag on the item at pos, then does a full rebind, so every
     * visible row runs convert again, including setPlay.
     */
    public void setLoveChange(int pos, String loveCount, String isLove) {
        this.getData().get(pos).setLoveNum(loveCount);
        this.getData().get(pos).setIsLove(isLove);

        notifyDataSetChanged();
    }

    public void setCommentNumChange(int pos, String commentCount) {
        this.getData().get(pos).setCommentNum(commentCount);
        notifyDataSetChanged();
    }

    public void setShareNumChange(int pos, String shareNum) {
        notifyItemRangeChanged(pos, this.getData().size());
    }

    /**
     * Updates both the profile string and the shared flag, then requests a rebind from pos using
     * the whole list size as the count.
     */
    public void setRelationAttentionChange(int pos, String relation_attention) {
        userInfoBean.setRelation_attention(relation_attention);
        isFollow = "1".equals(relation_attention);
        notifyItemRangeChanged(pos, this.getData().size());
    }

    public void setUserInfoData(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    /**
     * Requires a profile, since the flag is written into it as "1" or "0"; convert rederives
     * isFollow from that string on the full rebind.
     */
    public void setFollowChange(boolean isFollow) {
        this.isFollow = isFollow;
        userInfoBean.setRelation_attention(isFollow ? "1" : "0");
        notifyDataSetChanged();
    }

    public void setToUid(String uid) {
        this.toUid = uid;
    }


    /**
     * Called on every bind with that row's proxied URL. Once prepared, the view starts playing and
     * the underlying MediaPlayer is set to loop.
     */
    public void setPlay(VideoPlayerView playerView, String videoUrl) {

        playerView.setVideoURI(Uri.parse(videoUrl));
        //设置准备循环播放监听
        playerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playerView.start();
                mp.setLooping(true);
            }
        });
    }


    /**
     * Sends a GET to the love endpoint for this item; a reply with code "0" stores love_num and
     * marks the item "1". Failures are ignored.
     */
    private void addLove(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onSuccess(Object o) {
                                                  JsonParser gson = new JsonParser();
                                                  Type type = new TypeToken<BaseBean<CountBean>>() {
                                                  }.getType();
                                                  BaseBean<CountBean> bean = (BaseBean<CountBean>) gson.fromJson((String) o, type);
                                                  if ("0".equals(bean.getCode())) {
                                                      bean.getData().getLove_num();
                                                      setLoveChange(position, bean.getData().getLove_num(), "1");
                                                  }
                                              }

                                              @Override
                                              public void onFail(Object o) {

                                              }
                                          }, "get", initLoveParams(position),
                "api/User.Video/love");
    }

    /**
     * Mirror of addLove against the cancellove endpoint, marking the item "0" on success.
     */
    private void cancelLove(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onSuccess(Object o) {
                                                  JsonParser gson = new JsonParser();
                                                  Type type = new TypeToken<BaseBean<CountBean>>() {
                                                  }.getType();
                                                  BaseBean<CountBean> countBean = (BaseBean<CountBean>) gson.fromJson((String) o, type);
                                                  if ("0".equals(countBean.getCode())) {
                                                      setLoveChange(position, countBean.getData().getLove_num(), "0");
                                                  }

                                              }

                                              @Override
                                              public void onFail(Object o) {

                                              }
                                          }, "get", initLoveParams(position),
                "api/User.Video/cancellove");
    }

    /**
     * The request parameters: resources_id is the item's id and type is fixed to "1"; position
     * must be a valid index.
     */
    private HashMap<String, String> initLoveParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resources_id", getData().get(position).getId());
        params.put("type", "1");
        return params;
    }


}
