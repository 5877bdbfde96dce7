/*
 * Binds each video item to a list row. The cover image is built from a frame of the item's video,
 * and the video plays in a loop through a proxy URL from the shared video cache. While a row is
 * being bound, the cache is asked to preload the following item's video. An info listener fades
 * the cover and play icon in or out according to whether playback is running. The back area is
 * registered for child clicks.
 */
package com.norbetor.ie.adapter;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.VideoCache;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;

import app.dialog.VideoPlayerView;
import swb.ig.AppContext;

public class VideoPlayerViewV2Adapter extends BaseQuickAdapter<MyVideoItemBean, BaseViewHolder> {
    public VideoPlayerViewV2Adapter() {
        super(R.layout.video_player_view_page_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        // ThumbnailUtils.createVideoThumbnail extracts a frame from the video path on the calling
        // thread, here during row binding. It returns null when no frame can be extracted, and in
        // that case the loader receives null.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(item.getVideoUrl(), MediaStore.Images.Thumbnails.MINI_KIND);
        // The extracted bitmap is loaded with a half-size thumbnail request first.
        ImageLoader.with(mContext).load(bitmap).thumbnail(0.5f).into((ImageView) helper.getView(R.id.img_thumb));
          final VideoPlayerView videoPlayerView = (VideoPlayerView) helper.getView(R.id.texture_view);

        VideoCache cache = AppContext.getVideoCache();
        // 预加载下一条视频
        if (helper.getLayoutPosition() + 1 < getItemCount()){
            MyVideoItemBean myVideoItemBean = (MyVideoItemBean) getItem(helper.getLayoutPosition() + 1);
            if (myVideoItemBean != null){
                String nextUrl = myVideoItemBean.getVideoUrl();
                cache.preLoad(nextUrl,10);
            }
        }
        // The proxy URL takes the place of the raw video URL, so playback reads through the cache.
        String proxyUrl = cache != null ? cache.getProxyUrl(item.getVideoUrl()) : null;
        setPlay(videoPlayerView, proxyUrl + "");
        // On each info event the overlay alpha is worked out again from isPlaying: 1 shows the
        // cover and play icon, and 0 hides them. Returning false reports the event as not handled.
        videoPlayerView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                if (!mediaPlayer.isPlaying()) {
                    helper.getView(R.id.img_thumb).animate().alpha((float) 1).start();
                    helper.getView(R.id.img_play).animate().alpha((float) 1).start();
                } else {
                    helper.getView(R.id.img_play).animate().alpha((float) 0).start();
                    helper.getView(R.id.img_thumb).animate().alpha((float) 0).start();
                }
                return false;
            }
        });

        // Registers the back area so that its clicks reach the adapter's child click listener.
        helper.addOnClickListener(R.id.rl_back);
    }
    /**
     * Sets the URI and registers a prepared listener that starts playback and turns on looping, so
     * the video begins once it is ready and then repeats.
     */
    public void setPlay(final VideoPlayerView exoPlayerView, String url) {
        exoPlayerView.setVideoURI(Uri.parse(url));
        exoPlayerView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                exoPlayerView.start();
                mediaPlayer.setLooping(true);
            }
        });
    }
}
