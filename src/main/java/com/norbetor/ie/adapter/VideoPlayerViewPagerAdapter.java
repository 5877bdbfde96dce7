/*
 * Supplies ViewPager pages for a list of video items. Each page is freshly inflated, with a
 * VideoPlayer set up for the item's video URL and the item's image loaded into the player's
 * thumbnail view. Every player created is kept in a list so that release() can release them all
 * together. A page is identified by its root view: instantiateItem returns it, and
 * isViewFromObject compares by identity.
 */
package com.norbetor.ie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.norbetor.ie.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;

import java.util.ArrayList;
import java.util.List;

import app.widget.jiecao.VideoPlayer;

public class VideoPlayerViewPagerAdapter extends ViewPagerAdapter {

    private Context context;
    private List<MyVideoItemBean> videoUrls;
    /**
     * Grows by one for every page instantiated, including pages that are created again after being
     * destroyed, so that release() can reach each player made so far.
     */
    private List<VideoPlayer> videoPlayerList  = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public VideoPlayerViewPagerAdapter(Context context, List<MyVideoItemBean> videoUrls) {
        this.context = context;
        this.videoUrls = videoUrls;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page's root view, which is the same object that instantiateItem returned for
        // this page.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent gives a detached view, which addView below then attaches to
        // the pager.
        View view = layoutInflater.inflate(R.layout.video_player_view_page_item, null);
        VideoPlayer videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setUp(videoUrls.get(position).getVideoUrl(), "");
        String uri = videoUrls.get(position).getImageUrl();
        // The image URL goes into the player's own thumbnail view rather than into a separate
        // image view.
        ImageLoader.with(context).load(uri).into(videoPlayer.thumbImageView);
        container.addView(view);
        videoPlayerList.add(videoPlayer);
        return view;
    }

    @Override
    public int getCount() {
        return videoUrls.size();
    }

    /**
     * Releases every player collected by instantiateItem and skips null entries.
     */
    public void  release(){
        for (int i = 0;i<videoPlayerList.size();i++){
            VideoPlayer videoPlayer = videoPlayerList.get(i);
            if (videoPlayer != null){
                videoPlayer.release();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
