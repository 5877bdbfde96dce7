/*
 * Binds video entries to pages holding a VideoPlayer, setting the video URL and thumbnail on each
 * bind. Every bound player is appended to videoPlayerList, and release() later walks that list and
 * releases each one. The first bind after a listener is set fires OnFirstVideoLoad once.
 */
package com.norbetor.ie.adapter;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.ImageLoader;

import com.norbetor.ie.R;
import com.norbetor.ie.bean.ExmineVideoBean;
import com.norbetor.ie.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.widget.jiecao.VideoPlayer;

public class ExmineVideoPlayerAdapter extends BaseQuickAdapter<ExmineVideoBean.ListBean, BaseViewHolder> {
    /**
     * Grows on every bind, including rebinds of the same recycled player view, and is never
     * cleared in this class.
     */
    private List<VideoPlayer> videoPlayerList = new ArrayList<>();
    private boolean isFirstLoad;  //第一个视频加载
    private OnFirstVideoLoad onFirstVideoLoad;  //第一个视频加载


    public ExmineVideoPlayerAdapter() {
        super(R.layout.video_player_view_page_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExmineVideoBean.ListBean item) {
        VideoPlayer videoPlayer = holder.getView(R.id.video_player);
        LogUtil.debug("convert()", item.getVideo_url() + "=item.getVideo_url()");
        videoPlayer.setUp(item.getVideo_url(), new Object[]{""});
        ImageLoader.with(mContext).load(item.getImage_url()).into(videoPlayer.thumbImageView);
        videoPlayerList.add(videoPlayer);
        // The flag is set only when a listener exists. If the listener is registered after the
        // first bind, the callback fires on the next bind instead.
        if (!isFirstLoad && null != onFirstVideoLoad) {
            isFirstLoad = true;
            onFirstVideoLoad.onFirstVideoLoad();
        }
    }

    public void release() {
        // Null entries are skipped, and the list is not emptied afterwards, so the released
        // players stay referenced.
        for (int i = 0; i < videoPlayerList.size(); i++) {
            VideoPlayer videoPlayer = videoPlayerList.get(i);
            if (videoPlayer != null) {
                videoPlayer.release();
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by callers affect what release() walks.
     */
    public List<VideoPlayer> getVideoPlayerList() {
        return videoPlayerList;
    }

    /**
     * 第一次视频加载
     */
    public void setOnFirstVideoLoad(OnFirstVideoLoad onFirstVideoLoad){
        this.onFirstVideoLoad = onFirstVideoLoad;
    }

    public interface OnFirstVideoLoad {
        void onFirstVideoLoad(); //第一个视频开始加载时回调
    }
}
