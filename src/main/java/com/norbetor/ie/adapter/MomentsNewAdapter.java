/*
 * Binds each moment row: author avatar, name, sex and age badge, level, like and comment counters,
 * the media block (one video cover, one image, or a three-column image grid) and a nested comment
 * list. The comment list starts with at most two comments and toggles to the full list. Each bind
 * stores that row's comment adapter and a collapsed/expanded flag in two maps keyed by layout
 * position, and the toggle clicks and setUpdateItemComment read those maps later. The first bind
 * of each moment id adds it to TimeUtils.momentIds and reports a view to the server through
 * addShowNum. setIsLoveChange and setUpdateItemCommentNum edit a row's data and then rebind that
 * position.
 */
package com.norbetor.ie.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.ImageLoader;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.popup.CustomEditTextBottomPopup;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.LevelUtils;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.PhotoBrowserActivity;
import app.chat.VideoPreviewActivity;

public class MomentsNewAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, BaseViewHolder> {

    /**
     * Holds the nested comment adapter for each layout position as it was at bind time. Rebinding
     * a position replaces its entry, and setClearMap empties the map and nulls it.
     */
    private HashMap<Integer,CommentExmineNewAdapter> hashMap = new LinkedHashMap<>();
    /**
     * Toggle state for each position: 1 means collapsed (at most two comments shown) and 2 means
     * expanded. Every bind writes 1, and so does setUpdateItemComment.
     */
    private HashMap<Integer,Integer> showHashMap = new LinkedHashMap<>();
    /**
     * Holds the layout manager from the most recent media bind; every image or video bind
     * overwrites these two fields.
     */
    LinearLayoutManager linearLayoutManager;
    GridLayoutManager gridLayoutManager;

    /**
     * The current user's uid, read once when the adapter is created. Taps on a comment name
     * compare against it so that the popup never opens for the user's own uid.
     */
    private String myUid = UserPrefs.getInstance().getString("user_uid","");

    public MomentsNewAdapter() {
        super(R.layout.item_moment_new);
    }

    /**
     * Fills one row in a fixed order: header fields, counters, the comment toggle, media, then the
     * comment list. The show-count report goes last and runs only for ids not yet seen.
     */
    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean item) {

        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));

        helper.setText(R.id.tv_name,item.getNickname());

        helper.setText(R.id.tv_content,item.getContent());

        helper.setText(R.id.tv_time,item.getTime_format());

        // Registers these child ids so the host's item-child listener receives taps on like,
        // comments, avatar and report.
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);

        TextView tv_love = helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.lnly_report);

        helper.setText(R.id.tv_age,item.getAge());

        if(TextUtils.equals(item.getSex(),"1")){
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_man_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_man);
        }else {
            helper.setBackgroundRes(R.id.ll_sex_age, R.drawable.bg_woman_sex_age);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_woman);
        }

        helper.setBackgroundRes(R.id.tv_level, LevelUtils.getLevelImage(item.getSex(),item.getLevel()));
        helper.setText(R.id.tv_level,item.getLevel());

        // Level visibility is only set when the author's sex is non-empty; otherwise the recycled
        // view keeps its previous visibility. The level is hidden when the author's sex is "2" and
        // the current user's stored gender is "1".
        if (!TextUtils.isEmpty(item.getSex())) {
            if(item.getSex().equals("2") && TextUtils.equals("1",UserPrefs.getInstance().getString("gender",""))){
                helper.setVisible(R.id.tv_level,false);
            }else {
                helper.setVisible(R.id.tv_level, true);
            }
        }

        TextView tv_type = helper.getView(R.id.tv_type);
        if(item.getIs_interaction().equals("1")){
            tv_type.setVisibility(View.VISIBLE);
        }else {
            tv_type.setVisibility(View.GONE);
        }

        //评论数
        if (!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0) {
            // The count is shown as given when it parses above zero. Empty or zero shows 0: "3"
            // gives "评论 3" and "" gives "评论 0".
            helper.setText(R.id.tv_comments,"评论 "+item.getComment_num());
        } else {
            helper.setText(R.id.tv_comments,"评论 0");
        }

        //点赞
        if("0".equals(item.getIs_love())){
            // Only is_love "0" uses the outline icon; any other value uses the filled icon. The
            // text is the same in both branches.
            tv_love.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_un_love), null, null, null);
            tv_love.setText("点赞 "+item.getLove_count());
        }else {
            tv_love.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_love), null, null, null);
            tv_love.setText("点赞 "+item.getLove_count());
        }

        RelativeLayout rl_open_close = helper.getView(R.id.rl_open_close);
        LinearLayout ll_common = helper.getView(R.id.ll_common);
        // The whole comment block is hidden when the moment has no comments.
        if(item.getComment().size() > 0){
            ll_common.setVisibility(View.VISIBLE);
        }else {
            ll_common.setVisibility(View.GONE);
        }
        TextView tv_open_close = helper.getView(R.id.tv_open_close);
        // The toggle reads the state for the holder's current layout position. If the state is 1,
        // it shows all comments and sets 2; otherwise it shows the first min(2, size) comments and
        // sets 1. For example, with 5 comments and the row collapsed, a tap shows all 5 and a
        // second tap goes back to the first 2.
        helper.getView(R.id.tv_open_close).setOnClickListener( s -> {
            if(showHashMap.get(helper.getLayoutPosition()) == 1){
                showHashMap.put(helper.getLayoutPosition(),2);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment());
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(),R.id.comments_rv);
                helper.setText(R.id.tv_open_close,"收起");
                tv_open_close.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
            }else {
                showHashMap.put(helper.getLayoutPosition(),1);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment().subList(0,Math.min(2, item.getComment().size())));
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(),R.id.comments_rv);
                helper.setText(R.id.tv_open_close,"展开");
                tv_open_close.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
            }
        });
        // The surrounding layout runs the same toggle, so a tap on either view gives the same
        // result.
        helper.getView(R.id.rl_open_close).setOnClickListener( s -> {
            if(showHashMap.get(helper.getLayoutPosition()) == 1){
                showHashMap.put(helper.getLayoutPosition(),2);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment());
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(),R.id.comments_rv);
                helper.setText(R.id.tv_open_close,"收起");
                tv_open_close.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
            }else {
                showHashMap.put(helper.getLayoutPosition(),1);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment().subList(0,Math.min(2, item.getComment().size())));
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(),R.id.comments_rv);
                helper.setText(R.id.tv_open_close,"展开");
                tv_open_close.setCompoundDrawablesWithIntrinsicBounds(null,null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
            }
        });

        // A non-empty video_url takes priority. Otherwise exactly one image uses the single-image
        // layout, and any other count, including zero, uses the grid.
        if (!TextUtils.isEmpty(item.getVideo_url())) {
            setVideoRecycerList(helper,item);
        }else {
            if(item.getImgs().size() == 1){
                setImageOneRecycerList(helper, item);
            }else {
                setImageRecycerList(helper, item);
            }
        }

        // This call creates the map entries that the toggle listeners above look up when tapped.
        setMommentRecyclerList(helper,item);

        // The header counts the comment list that was loaded, not comment_num, so it can differ
        // from the counter label.
        helper.setText(R.id.tv_moment_number,"最新评论("+item.getComment().size()+")");

        // TimeUtils.momentIds persists across rebinds and scrolling, so each id is reported once
        // while it stays in that set.
        if(!TimeUtils.momentIds.contains(item.getId())){
            TimeUtils.momentIds.add(item.getId());
            addShowNum(item.getId());
        }
    }

    /**
     * Creates a new comment adapter on every bind and stores it, with state 1, under the row's
     * position. When there are more than two comments it shows only the first two. A tap on a
     * commenter's name opens a reply popup addressed to the commenter if that uid is non-empty and
     * not the current user. Failing that, it addresses the reply target under the same test;
     * otherwise nothing happens.
     */
    @SuppressLint("LongLogTag")
    private void setMommentRecyclerList(BaseViewHolder helper, MomentsListBean.ListBean item) {
        // Captured once, so the popup receives the position the row had when it was bound.
        final int layoutPosition = helper.getLayoutPosition();
        RecyclerView rv_image = helper.getView(R.id.comments_rv);
        rv_image.setLayoutManager(new LinearLayoutManager(mContext));
        CommentExmineNewAdapter adapter = new CommentExmineNewAdapter();
        hashMap.put(layoutPosition,adapter);
        showHashMap.put(layoutPosition,1);
        rv_image.setAdapter(adapter);
        if(item.getComment().size() > 2){
            adapter.setNewData(item.getComment().subList(0, 2));
        }else {
            adapter.setNewData(item.getComment());
        }
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MomentsListBean.ListBean.CommentBean commentBean = (MomentsListBean.ListBean.CommentBean)baseQuickAdapter.getData().get(i);
                if (view.getId() == R.id.tv_name) {
                    if (!TextUtils.isEmpty(commentBean.getUid()) && !myUid.equals(commentBean.getUid())) {
                        // The popup closes on an outside touch but not on back, and it gets the
                        // moment, the reply target and the row position.
                        new XPopup.Builder(mContext).dismissOnTouchOutside(true)
                                .dismissOnBackPressed(Boolean.valueOf(false))
                                .asCustom(new CustomEditTextBottomPopup(mContext, item, commentBean.getUid(), commentBean.getNickname(), layoutPosition))
                                .show();
                    } else if (!TextUtils.isEmpty(commentBean.getTo_uid()) && !myUid.equals(commentBean.getTo_uid())) {
                        new XPopup.Builder(mContext).dismissOnTouchOutside(true)
                                .dismissOnBackPressed(Boolean.valueOf(false))
                                .asCustom(new CustomEditTextBottomPopup(mContext, item, commentBean.getTo_uid(), commentBean.getTo_nickname(), layoutPosition))
                                .show();
                    }
                }
            }
        });

    }

    /**
     * Scans the map for the entry at this position and appends the comment to that adapter; if no
     * entry exists, nothing is added. The state is reset to collapsed either way.
     */
    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position,MomentsListBean.ListBean.CommentBean commentBean){
        for(Map.Entry<Integer,CommentExmineNewAdapter> entry : hashMap.entrySet()){
            if(entry.getKey() == position){
                entry.getValue().addData(commentBean);
            }
        }
        showHashMap.put(position,1);
    }


    /**
     * Builds a three-column grid with 6dp spacing. Tapping an image opens the photo browser at
     * that index with every image of the moment.
     */
    private void setImageRecycerList(BaseViewHolder helper, MomentsListBean.ListBean item) {
        RecyclerView rv_image = helper.getView(R.id.image_rv);
        ImageAdapter adapter = new ImageAdapter();
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        rv_image.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(rv_image);
        // Recycled rows keep their decorations, so the previous one is removed before adding one;
        // otherwise the spacing would stack on each rebind. Removing index 0 is enough because
        // this method adds only one decoration.
        if (rv_image.getItemDecorationCount() > 0) {
            rv_image.removeItemDecorationAt(0);
        }
        rv_image.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6f), false));
        rv_image.setAdapter(adapter);
        adapter.setNewData(item.getImgs());
        adapter.setOnItemClickListener(((adapter1, view, position) -> browserPhoto(position, item.getImgs())));
    }

    /**
     * Shows the cover image as a one-item list. A tap always plays index 0 with the moment's own
     * video URL, cover and duration.
     */
    private void setVideoRecycerList(BaseViewHolder helper, MomentsListBean.ListBean item) {
        RecyclerView rv_image = helper.getView(R.id.image_rv);
        VideoAdapter adapter = new VideoAdapter();
        linearLayoutManager=new LinearLayoutManager(mContext);
        rv_image.setLayoutManager(linearLayoutManager);
        adapter.bindToRecyclerView(rv_image);
        if (rv_image.getItemDecorationCount() > 0) {
            rv_image.removeItemDecorationAt(0);
        }
        rv_image.setAdapter(adapter);
        List<String> list = new ArrayList<>();
        list.add(item.getVideo_cover_url());
        adapter.setNewData(list);
        adapter.setOnItemClickListener(((adapter1, view, position) -> playVideo(0, item.getVideo_url(), item.getVideo_cover_url(), item.getVideo_time())));
    }

    /**
     * Only the first image is displayed, but a tap passes the full image list to the browser.
     */
    private void setImageOneRecycerList(BaseViewHolder helper, MomentsListBean.ListBean item) {
        RecyclerView rv_image = helper.getView(R.id.image_rv);
        ImageOneAdapter chooseUserAdapter = new ImageOneAdapter();
        linearLayoutManager=new LinearLayoutManager(mContext);
        rv_image.setLayoutManager(linearLayoutManager);
        chooseUserAdapter.bindToRecyclerView(rv_image);
        if (rv_image.getItemDecorationCount() > 0) {
            rv_image.removeItemDecorationAt(0);
        }
        rv_image.setAdapter(chooseUserAdapter);
        List<String> list = new ArrayList<>();
        list.add(item.getImgs().get(0));
        chooseUserAdapter.setNewData(list);
        chooseUserAdapter.setOnItemClickListener(((adapter1, view, position) -> browserPhoto(position, item.getImgs())));
    }

    /**
     * Copies the URLs into a new list, passes it as "photo_urls" with the starting index, and
     * starts the browser from the adapter's context.
     */
    private void browserPhoto(int currentPosition, List<String> photoBeans) {
        Intent intent = new Intent(mContext, PhotoBrowserActivity.class);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < photoBeans.size(); i++) {
            urls.add(photoBeans.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) urls);
        intent.putExtra("position", currentPosition);
        mContext.startActivity(intent);
    }

    /**
     * An empty URL shows a toast and starts nothing. Otherwise the video is wrapped in a one-item
     * MyVideoItemBean list under "urls".
     */
    private void playVideo(int currentPosition, String url, String imageUrl, String video_time) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(mContext, "视频无法播放!");
            return;
        }
        Intent intent = new Intent(mContext, VideoPreviewActivity.class);
        List<MyVideoItemBean> myVideoItemBeans = new ArrayList<>();
        MyVideoItemBean itemBean = new MyVideoItemBean();
        itemBean.setImageUrl(imageUrl);
        itemBean.setVideoUrl(url);
        itemBean.setVideoTime(video_time);
        myVideoItemBeans.add(itemBean);
        intent.putExtra("urls", (ArrayList<MyVideoItemBean>) myVideoItemBeans);
        intent.putExtra("position", currentPosition);
        mContext.startActivity(intent);
    }

    /**
     * Empties the nested-adapter map and drops the reference; showHashMap is left as it is.
     */
    public void setClearMap(){
        hashMap.clear();
        hashMap = null;
    }

    /**
     * Writes the like flag and count into row i of the given adapter's data, then rebinds row i of
     * this adapter.
     */
    public void setIsLoveChange(MomentsNewAdapter adapter,int i,String is_love,String count){
        adapter.getData().get(i).setIs_love(is_love);
        adapter.getData().get(i).setLove_count(count);
        notifyItemChanged(i);
    }

    /**
     * Rebinds the row after the increment so the comment label shows the new count.
     */
    public void setUpdateItemCommentNum(MomentsNewAdapter adapter,int position){
        // comment_num must be numeric: "4" becomes "5". An empty value counts as zero; a
        // non-numeric one makes parseInt throw.
        int num = (TextUtils.isEmpty(adapter.getData().get(position).getComment_num()) ? 0 : Integer.parseInt(adapter.getData().get(position).getComment_num())) + 1;
        adapter.getData().get(position).setComment_num(num+"");
        notifyItemChanged(position);
    }

    /**
     * Static, so callers need no adapter instance. It posts moments_id to the show-count endpoint,
     * and both callbacks are empty, so the results and failures are ignored.
     */
    public static void addShowNum(String moments_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", map, "api/Third.Moments/addShowNum");
    }
}
