/*
 * Binds each moment record into a list row showing its text, view count, day and month, like and
 * comment counts, a nested comment list, and either one video cover or a three-column image grid.
 * For each row, the comment adapter and its collapsed or expanded state are stored in two maps
 * keyed by the row's layout position at bind time. The toggle handlers and setUpdateItemComment
 * look them up later by that same key. Tapping the cover or an image opens a preview activity, and
 * tapping a commenter's name opens a reply popup. The first bind of each moment id posts a
 * show-count request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.BaseViewHolder;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.bean.MomentsListBean;
import com.norbetor.ie.popup.CustomEditTextBottomPopup;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.chat.media.PhotoBrowserActivity;
import app.chat.VideoPreviewActivity;

public class MomentListAdapter extends BaseQuickAdapter<MomentsListBean.ListBean, BaseViewHolder> {
    /**
     * Maps a row's layout position to the comment adapter created for it in
     * setMommentRecyclerList; rebinding a position replaces its entry.
     */
    private HashMap<Integer, CommentExmineNewAdapter> hashMap;
    /**
     * Per-position display state: 1 means the comment list holds only the first two comments, 2
     * means it holds them all.
     */
    private HashMap<Integer, Integer> showHashMap;
    /**
     * Read once at construction, defaulting to "" when nothing is stored; the reply popup is never
     * opened against this uid.
     */
    private String myUid;
    /**
     * Only the value 1 shows the delete icon; it must be set through setmIntoType before rows
     * bind, otherwise the default 0 hides it.
     */
    private int mIntoType;

    public MomentListAdapter() {
        super(R.layout.item_moment_list_new);
        hashMap = new LinkedHashMap<>();
        showHashMap = new LinkedHashMap<>();
        myUid = UserPrefs.getInstance().getString("user_uid", "");
    }

    public void setmIntoType(int IntoType) {
        mIntoType = IntoType;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_look, item.getShow_num());
        helper.addOnClickListener(R.id.tv_love);
        helper.addOnClickListener(R.id.tv_comments);
        helper.addOnClickListener(R.id.iv_del);
        TextView zan = helper.getView(R.id.tv_love);
        helper.setVisible(R.id.iv_del, mIntoType == 1);
        // Needs at least ten characters in yyyy-mm-dd form, otherwise substring or the index
        // lookups throw; element 2 is the day and element 1 the month.
        String[] date = item.getCreate_datetime().substring(0, 10).split("-");
        helper.setText(R.id.tv_day, date[2]);
        helper.setText(R.id.tv_month, date[1] + "月");//yyyy-mm-dd
        // An empty or non-positive count is shown as 0; a non-empty value that is not an integer
        // makes parseInt throw.
        if (!TextUtils.isEmpty(item.getComment_num()) && Integer.parseInt(item.getComment_num()) > 0) {
            helper.setText(R.id.tv_comments, "评论 " + item.getComment_num());
        } else {
            helper.setText(R.id.tv_comments, "评论 " + 0);
        }
        // Only the exact string "0" counts as not liked; any other value, null included, gets the
        // liked icon, and both branches show the same count text.
        if ("0".equals(item.getIs_love())) {
            zan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_un_love), null, null, null);
            zan.setText("点赞 " + item.getLove_count());
        } else {
            zan.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_love), null, null, null);
            zan.setText("点赞 " + item.getLove_count());
        }

        RelativeLayout ll = helper.getView(R.id.rl_open_close);
        // The expand bar appears only when there are more than two comments, matching the two-item
        // preview set up in setMommentRecyclerList.
        if (item.getComment().size() > 2) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }

        if (item.getComment().size() == 0) {
            helper.setVisible(R.id.tv_moment_number, false);
        } else {
            helper.setVisible(R.id.tv_moment_number, true);
        }
        helper.getView(R.id.ll_common).setVisibility(View.GONE);
        // Must run before the toggle listeners can fire, because it registers this position's
        // adapter and state in both maps.
        setMommentRecyclerList(helper, item);

        TextView tvOpen = helper.getView(R.id.tv_open_close);
        // Reads the position at click time. State 1 swaps in all comments and the label 收起;
        // otherwise the list goes back to the first two and the label 展开. The lookup depends on
        // the row still sitting at the position it was keyed under.
        helper.getView(R.id.tv_open_close).setOnClickListener(v->{
            if (showHashMap.get(helper.getLayoutPosition()) == 1) {
                showHashMap.put(helper.getLayoutPosition(), 2);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment());
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(), R.id.comments_rv);
                helper.setText(R.id.tv_open_close, "收起");
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
            } else {
                showHashMap.put(helper.getLayoutPosition(), 1);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment().subList(0, 2));
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(), R.id.comments_rv);
                helper.setText(R.id.tv_open_close, "展开");
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
            }
        });
        // Same toggle on the whole bar, so a tap anywhere on it acts like a tap on the label.
        helper.getView(R.id.rl_open_close).setOnClickListener(v->{
            if (showHashMap.get(helper.getLayoutPosition()) == 1) {
                showHashMap.put(helper.getLayoutPosition(), 2);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment());
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(), R.id.comments_rv);
                helper.setText(R.id.tv_open_close, "收起");
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_open), null);
            } else {
                showHashMap.put(helper.getLayoutPosition(), 1);
                hashMap.get(helper.getLayoutPosition()).setNewData(item.getComment().subList(0, 2));
                hashMap.get(helper.getLayoutPosition()).notifyItemChanged(helper.getLayoutPosition(), R.id.comments_rv);
                helper.setText(R.id.tv_open_close, "展开");
                tvOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(mContext, R.mipmap.icon_moment_show_close), null);
            }
        });

        // A non-empty video URL takes priority and the images are then not shown; both branches
        // reuse the same image_rv view.
        if (!TextUtils.isEmpty(item.getVideo_url())) {
            setVideoRecycerList(helper, item);
        } else {
            setImageRecycerList(helper, item);
        }
        //设置已查看
        if (!TimeUtils.momentIds.contains(item.getId())) {
            TimeUtils.momentIds.add(item.getId());
            addShowNum(item.getId());
        }
    }

    //Video View
    private void setVideoRecycerList(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        // Turns image_rv into a vertical list whose single item is the cover URL.
        RecyclerView recyclerView = helper.getView(R.id.image_rv);
        VideoAdapter videoAdapter = new VideoAdapter();
        linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        videoAdapter.bindToRecyclerView(recyclerView);
        // A recycled row that last showed images still carries the grid spacing decoration;
        // removing it keeps that spacing off the cover.
        int decorationCount = recyclerView.getItemDecorationCount();
        if (decorationCount > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.setAdapter(videoAdapter);
        List<String> videoList = new ArrayList<>();
        videoList.add(item.getVideo_cover_url());
        videoAdapter.setNewData(videoList);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Index 0 is passed because the list built above always has exactly one entry.
            playVideo(0, item.getVideo_url(), item.getVideo_cover_url(), item.getVideo_time());
        });
    }

    /**
     * An empty URL only shows a toast. Otherwise the video is wrapped in a one-element list passed
     * as "urls", together with the start index.
     */
    private void playVideo(int position, String videoUrl, String coverUrl, String timeL) {

        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(mContext, "视频无法播放!");
            return;
        }

        Intent intent = new Intent(mContext, VideoPreviewActivity.class);
        List<MyVideoItemBean> datas = new ArrayList<>();
        MyVideoItemBean  bean =new MyVideoItemBean();
        bean.setImageUrl(coverUrl);
        bean.setVideoUrl(videoUrl);
        bean.setVideoTime(timeL);
        datas.add(bean);
        intent.putExtra("urls", (ArrayList<MyVideoItemBean>) datas);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    @SuppressLint("LongLogTag")
    private void setMommentRecyclerList(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        // The position captured here serves as the key in both maps and is handed to the popup, so
        // a posted reply can be routed back through setUpdateItemComment with the same value.
        int pos = helper.getLayoutPosition();
        RecyclerView recyclerView = helper.getView(R.id.comments_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CommentExmineNewAdapter commentExmineAdapter = new CommentExmineNewAdapter();
        hashMap.put(pos, commentExmineAdapter);
        // Every bind resets this row to the collapsed state.
        showHashMap.put(pos, 1);
        recyclerView.setAdapter(commentExmineAdapter);
        // With more than two comments, the adapter gets a two-element subList view of the item's
        // own list.
        if (item.getComment().size() > 2) {
            commentExmineAdapter.setNewData(item.getComment().subList(0, 2));
        } else {
            commentExmineAdapter.setNewData(item.getComment());
        }
        commentExmineAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MomentsListBean.ListBean.CommentBean bean = (MomentsListBean.ListBean.CommentBean) adapter.getData().get(position);
                // Only name taps are handled. The reply targets the commenter when that uid is
                // non-empty and not the current user; otherwise it targets to_uid under the same
                // test. If both are empty or the current user, nothing opens.
                if (view.getId() == R.id.tv_name) {
                    if (!TextUtils.isEmpty(bean.getUid()) && !myUid.equals(bean.getUid())) {
                        new com.lxj.xpopup.XPopup.Builder(mContext)
                                .dismissOnTouchOutside(true)
                                .dismissOnBackPressed(false)
                                .asCustom(new CustomEditTextBottomPopup(mContext, item, bean.getUid(), bean.getNickname(), pos))
                                .show();
                    } else if (!TextUtils.isEmpty(bean.getTo_uid()) && !myUid.equals(bean.getTo_uid())) {
                        new com.lxj.xpopup.XPopup.Builder(mContext)
                                .dismissOnTouchOutside(true)
                                .dismissOnBackPressed(false)
                                .asCustom(new CustomEditTextBottomPopup(mContext, item, bean.getTo_uid(), bean.getTo_nickname(), pos))
                                .show();
                    }
                }
            }
        });
    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean bean) {
        // Appends the comment to the adapter stored under this position; with no such entry,
        // nothing is appended, but the state is still set.
        for (Map.Entry<Integer, CommentExmineNewAdapter> entry : hashMap.entrySet()) {
            if (entry.getKey() == position) {
                entry.getValue().addData(bean);
            }
        }
        showHashMap.put(position, 1);
    }

    private void setImageRecycerList(BaseViewHolder helper, final MomentsListBean.ListBean item) {
        // Three-column grid with 6dp spacing, holding the item's image URLs.
        RecyclerView recyclerView = helper.getView(R.id.image_rv);
        ImageAdapter imageAdapter = new ImageAdapter();
        gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter.bindToRecyclerView(recyclerView);
        // Only one earlier decoration is removed before adding a new one, so repeated binds of a
        // recycled row do not stack spacing.
        int decorationCount = recyclerView.getItemDecorationCount();
        if (decorationCount > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6), false));
        recyclerView.setAdapter(imageAdapter);
        imageAdapter.setNewData(item.getImgs());
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            browserPhoto(position, item.getImgs());
        });

    }

    /**
     * Overwritten on every bind; they hold only the layout manager most recently created.
     */
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    /**
     * Copies the URLs into a new ArrayList passed as "photo_urls", along with the tapped index as
     * the start position.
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
     * After this the map field is null, so rows must not be bound again and setUpdateItemComment
     * must not be called.
     */
    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }

    /**
     * Writes into the passed adapter's data but refreshes this adapter's row, so callers pass this
     * same adapter. The id argument is stored as the like flag.
     */
    public void setIsLoveChange(MomentListAdapter adapter, int position, String id, String loveSum) {
        adapter.getData().get(position).setIs_love(id);
        adapter.getData().get(position).setLove_count(loveSum);
        notifyItemChanged(position);
    }

    public void setUpdateItemCommentNum(MomentListAdapter adapter, int position) {
        // An empty comment_num counts as zero, otherwise it must parse as an integer. It is
        // incremented by one and stored back as text, e.g. "4" becomes "5".
        int com_num = (TextUtils.isEmpty(adapter.getData().get(position).getComment_num()) ? 0 : Integer.parseInt(adapter.getData().get(position).getComment_num())) + 1;
        adapter.getData().get(position).setComment_num("" + com_num);
        // Refreshing the row rebinds it, so convert shows the new count text.
        notifyItemChanged(position);
    }

    //增加查看量
    public static void addShowNum(String momentsId) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("moments_id", momentsId);
        // Posts moments_id to the show-count endpoint as fire and forget; both callbacks are
        // empty, so a failure is ignored and never retried.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", paramsMap, "api/Third.Moments/addShowNum");
    }
}
