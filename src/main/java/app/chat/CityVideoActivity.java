/*
 * Shows a vertical feed of city videos passed in through the intent, one video per page, and plays
 * the video on the page in view. From there the user can like a video, follow its author, comment,
 * share, report it, call the author or open the author's profile. initData builds the adapter and
 * a PagerSnapHelper. The snap callback and an idle-scroll listener both keep position and videoId
 * in step with the page in view, then call refreshVideoState to load that video's flags and
 * counts. The like, follow, share-report and state requests all send only videoId through
 * buildVideoParams. Pull-to-refresh and load-more share loadVideoList, which pages with a
 * request-id cursor, while lifecycle and bus events pause and resume whichever player the last
 * layout pass bound.
 */
package app.chat;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CityVideoAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CityVideoBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.fragment.CommentDialogFragment;
import com.norbetor.ie.listener.OnRefreshListener;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.dialog.VideoPlayerView;
import app.dialog.ConfirmDialog;
import app.dialog.ShareDialog;

public class CityVideoActivity extends BaseActivity {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Play icon of the item at position, found during the layout pass; it is shown (alpha 1) while
     * paused and hidden (alpha 0) while playing.
     */
    private View playButton;

    /**
     * Thumbnail of the current item; tapping it toggles playback of videoPlayer.
     */
    private View thumbView;

    private CityVideoAdapter adapter;

    /**
     * Id that buildVideoParams sends with each per-video request; it is set from the intent, on
     * snap, on scroll idle and after each list load.
     */
    private String videoId;

    private LinearLayoutManager layoutManager;

    /**
     * Player of the item at position; it stays null until a layout pass finds that item, which is
     * why the lifecycle methods check it first.
     */
    private VideoPlayerView videoPlayer;

    private PagerSnapHelper snapHelper;

    /**
     * Adapter index of the page in view; it starts from the intent extra and is overwritten by the
     * snap callback and the idle-scroll listener.
     */
    private int position;

    /**
     * Set together with each start and pause of videoPlayer.
     */
    boolean playing = true;

    /**
     * True makes loadVideoList replace the data and buildListParams send cursor "0"; false appends
     * the page and sends requestId.
     */
    private boolean isRefresh = true;

    /**
     * Paging cursor: the _request_id of the last item of the most recent page, sent with load
     * more.
     */
    private String requestId = "0";

    /**
     * Follow state of the current video as last reported by the server; it decides whether a tap
     * follows or unfollows.
     */
    private boolean isAttention;

    /**
     * Like state of the current video as last reported by the server; it decides whether a tap
     * likes or unlikes.
     */
    private boolean isLoved;

    /**
     * Created on first use and reused for later opens.
     */
    private CommentDialogFragment commentDialog;

    private ShareDialog shareDialog;

    /**
     * Share fields copied from the tapped item by saveShareInfo and read later by doShare, once
     * storage permission is granted.
     */
    private String shareTitle;

    private String shareSubTitle;

    private String shareDomain;

    private String shareLogo;

    /**
     * Sent as room_type with the call request; it is set to 0 before each call.
     */
    private int roomType;

    /**
     * Uid of the tapped item's author, sent as to_uid by buildCallParams.
     */
    private String toUid;

    private ConfirmDialog tipDialog;

    /**
     * 0 before any reload, 1 for pull-to-refresh, 2 for load more; finishRefreshing uses it to
     * close the matching indicator.
     */
    private int refreshType = 0;

    /**
     * Index of the item whose share count is updated when the share report returns.
     */
    private int sharePosition;

    /**
     * Index of the item whose state is reloaded when the comment dialog reports a change.
     */
    private int commentPosition;

    @Override
    public void initView() {
        super.initView();
        // Marks the user as inside a live room while this screen is up; onPause clears the flag
        // and onResume sets it again.
        PreferenceHelper.getInstance().put("is_in_live_room", true);
    }

    @Override
    public void initData() {
        super.initData();
        tipDialog = new ConfirmDialog(this);
        // The intent must carry a non-empty serializable list and a position inside it, or the id
        // lookup below throws.
        List<CityVideoBean> dataList = (List<CityVideoBean>) getIntent().getSerializableExtra("data");
        // The next-page cursor continues from where the caller's list left off.
        requestId = getIntent().getStringExtra("request_id");
        position = getIntent().getIntExtra("position", 0);
        videoId = dataList.get(position).getVideo_id();
        adapter = new CityVideoAdapter();
        adapter.setNewData(dataList);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // With no item animator, count and flag updates redraw an item in place without a change
        // animation.
        mRecyclerList.setItemAnimator(null);
        // Makes each fling land on exactly one item; the override also records the target as the
        // current page and loads that video's state.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(final RecyclerView.LayoutManager layoutManager, int velocityX,
                                              int velocityY) {
                final int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                CityVideoActivity.this.position = targetPosition;
                // Skips the state request when the list is empty or the target lies past the last
                // item.
                if (adapter.getData() == null || adapter.getData().size() <= 0 || targetPosition >=
                        adapter.getData().size()) {
                    return targetPosition;
                }
                videoId = adapter.getData().get(targetPosition).getVideo_id();
                refreshVideoState(targetPosition);
                return targetPosition;
            }

        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // Opens on the item the user picked; the layout listener then binds that item's player
        // views.
        mRecyclerList.scrollToPosition(position);
        setupListeners();
    }


    private void setupListeners() {
        // A slow drag snaps on scroll idle without a fling, so the current item is re-read here.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                final View snapView = snapHelper.findSnapView(layoutManager);
                if (snapView == null) {
                    return;
                }
                final int snapPosition = layoutManager.getPosition(snapView);
                // A settle on the page that is already current was handled by the fling path, so
                // skipping it makes refreshVideoState run once per page change.
                if (snapPosition == RecyclerView.NO_POSITION || snapPosition == position
                        || adapter.getData() == null || snapPosition >= adapter.getData().size()) {
                    return;
                }
                position = snapPosition;
                videoId = adapter.getData().get(snapPosition).getVideo_id();
                refreshVideoState(snapPosition);
            }
        });
        // Runs after every layout pass and rebinds the player views of the item at position, so
        // the player fields follow the page after each snap.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getChildAt takes an index among attached children, so the adapter position is
                // shifted by the first visible position; for example, position 5 with first
                // visible 4 gives child 1. A null child means the item isn't laid out.
                final View itemView = layoutManager.getChildAt(position - layoutManager
                        .findFirstVisibleItemPosition());
                if (itemView == null) {
                    return;
                }
                videoPlayer = itemView.findViewById(R.id.texture_view);
                playButton = itemView.findViewById(R.id.img_play);
                thumbView = itemView.findViewById(R.id.img_thumb);
                // The click listener is set again on each layout pass; it acts on whichever player
                // is bound at the time of the tap.
                thumbView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (videoPlayer.isPlaying()) {
                            playButton.animate().alpha(1f).start();
                            videoPlayer.pause();
                            playing = false;
                        } else {
                            playButton.animate().alpha(0f).start();
                            videoPlayer.start();
                            playing = true;
                        }
                    }
                });
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int i) {
                switch (view.getId()) {
                    case R.id.tv_love:
                        // Whether this tap likes or unlikes comes from isLoved, the state last
                        // loaded for the current video.
                        if (isLoved) {
                            cancelLove(i);
                        } else {
                            loveVideo(i);
                        }
                        break;
                    case R.id.iv_attention:
                        // Whether this tap follows or unfollows comes from isAttention, the state
                        // last loaded for the current video.
                        if (isAttention) {
                            cancelAttention(i);
                        } else {
                            attentionVideo(i);
                        }
                        break;
                    case R.id.tv_call_video:
                        // A call sends room type 0 together with the uid of the tapped item's
                        // author.
                        roomType = 0;
                        if (CityVideoActivity.this.adapter.getData() == null || CityVideoActivity.this
                                .adapter.getData().size() <= 0
                                || CityVideoActivity.this.adapter.getData().size() <= i) {
                            return;
                        }
                        toUid = CityVideoActivity.this.adapter.getData().get(i).getUid();
                        callUser();
                        break;
                    case R.id.tv_comments:
                        commentPosition = i;
                        // The dialog is reused; each open points it at the current videoId, and a
                        // change reported by the dialog reloads the state of the item whose
                        // comment button was tapped.
                        if (commentDialog == null) {
                            commentDialog = new CommentDialogFragment();
                        }
                        commentDialog.setParams(videoId, "0");
                        commentDialog.show(getSupportFragmentManager(), "");
                        commentDialog.setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void refresh() {
                                refreshVideoState(commentPosition);
                            }
                        });
                        break;
                    case R.id.tv_share:
                        // The index is recorded before the bounds check, so reportShare later
                        // writes the new count to this index.
                        sharePosition = i;
                        if (CityVideoActivity.this.adapter.getData() == null
                                || CityVideoActivity.this.adapter.getData().size() <= 0
                                || CityVideoActivity.this.adapter.getData().size() <= i) {
                            return;
                        }
                        CityVideoBean cityVideoBean = CityVideoActivity.this.adapter.getData().get(i);
                        // The share fields are stored first because the dialog's listener reads
                        // them only after a platform is chosen.
                        saveShareInfo(cityVideoBean);
                        showShareDialog();
                        break;
                    case R.id.ll_report:
                        // Asks for confirmation; confirming opens the complaint screen with the
                        // tapped item's author uid.
                        tipDialog.showAction("举报", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(CityVideoActivity.this, ComplainActivity
                                        .class);
                                intent.putExtra("toUid", CityVideoActivity.this.adapter.getData().get(i)
                                        .getUid());
                                startActivity(intent);
                                tipDialog.dismissDialog();
                            }
                        });
                        break;
                    case R.id.head_img:
                        // anchors can't open the profile of another anchor's video
                        if (UserInfoUtils.getInstance().isAnchor()) {
                            if ("2".equals(CityVideoActivity.this.adapter.getData().get(i).getUser_type())) {
                                return;
                            }
                        }
                        if (CityVideoActivity.this.adapter.getData() == null || CityVideoActivity
                                .this.adapter
                                .getData().size()
                                <= 0 || CityVideoActivity.this.adapter.getData().size() <= i) {
                            return;
                        }
                        Intent intent = new Intent(CityVideoActivity.this,
                                PersonalCenterActivity.class);
                        intent.putExtra("toUid",
                                CityVideoActivity.this.adapter.getData().get(i)
                                        .getUid());
                        startActivity(intent);
                        // Zero animation resources make the profile screen appear without a
                        // transition.
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.back_img:
                    // Both back views close the screen.
                    case R.id.rl_back:
                        finish();
                        break;
                }
            }
        });
        // Pulling down reloads the first page; pulling up appends the next one.
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                refreshList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {
                loadMore();
            }
        });

    }

    /**
     * Copies the chosen item's share title, subtitle, link domain and logo into fields that
     * doShare reads later.
     */
    private void saveShareInfo(final CityVideoBean cityVideoBean) {
        shareTitle = cityVideoBean.getShare_title();
        shareSubTitle = cityVideoBean.getShare_sub_title();
        shareDomain = cityVideoBean.getShare_domain();
        shareLogo = cityVideoBean.getShare_logo();
    }

    /**
     * Builds the dialog once; each chosen platform first asks for storage permission and shares
     * only if it is granted, while a denial does nothing.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void share(final SHARE_MEDIA share_media) {
                    new PermissionUtils(CityVideoActivity.this).applyStoragePermission(new
                            PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            doShare(share_media);
                        }

                        @Override
                        public void fail() {
                        }
                    });

                }
            });

        }
        shareDialog.show();
    }

    private void doShare(SHARE_MEDIA shareMedia) {
        // Shares a web link to shareDomain with shareTitle as its title, shareSubTitle as its
        // description and shareLogo as both the image and the image's thumbnail; shareListener
        // receives the outcome.
        UMWeb web = new UMWeb(shareDomain);
        web.setTitle(shareTitle);
        UMImage thumb = new UMImage(this, shareLogo);
        UMImage image = new UMImage(this, shareLogo);
        image.setThumb(thumb);
        web.setThumb(image);
        web.setDescription(shareSubTitle);
        new ShareAction(this).withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener).share();
    }

    /**
     * Only a successful share is reported to the server; an error shows a toast and is logged, and
     * start and cancel do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            reportShare();
            LogUtil.debug("onResult()", "platform" + platform);
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(CityVideoActivity.this, platform + " 分享失败啦");
            LogUtil.debug("onError()", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Reports a share of videoId; on code "0" the returned share count is written to the item at
     * sharePosition, and a failure is ignored.
     */
    private void reportShare() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = parser.fromJsonType((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    adapter.setShareNumChange(sharePosition, baseBean.getData().getShare_num());
                }
            }

            @Override
            public void onFail(final Object result) {

            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/share");
    }

    /**
     * Requests a call to toUid with a loading dialog shown until either result arrives; a code
     * other than "0" shows the server message.
     */
    private void callUser() {
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(final Object result) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(final Object result) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), bean.getMsg());
                }
            }
        }, "post", CityVideoActivity.this.buildCallParams(), "api/Room.Live/call");
    }

    /**
     * Builds the call parameters from the roomType and toUid fields set by the tap handler.
     */
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", roomType);
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Offers to open the VIP screen; loadVideoList shows this dialog when the list request returns
     * code "1010".
     */
    private void showVipDialog() {
        tipDialog.showConfirm("温馨提示", CityVideoActivity.this.getString(R.string.open_vip_toast),
                "去开通", "取消", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CityVideoActivity.this, OpenVipActivity.class);
                        startActivity(intent);
                        tipDialog.dismissDialog();
                    }
                });
    }

    /**
     * Likes videoId; on code "0" it sets isLoved and writes the returned like count with flag "1"
     * to the item at position.
     */
    private void loveVideo(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(final Object result) {

            }

            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = parser.fromJsonType((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    baseBean.getData().getLove_num();
                    isLoved = true;
                    adapter.setLoveChange(position, baseBean.getData().getLove_num(), "1");
                }
            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/love");
    }

    /**
     * Unlikes videoId; on code "0" it clears isLoved and writes the returned like count with flag
     * "0" to the item at position.
     */
    private void cancelLove(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(final Object result) {

            }

            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = parser.fromJsonType((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    isLoved = false;
                    adapter.setLoveChange(position, baseBean.getData().getLove_num(), "0");
                }
            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/cancellove");
    }

    /**
     * Pull-to-refresh: restart from cursor "0" and replace the list.
     */
    private void refreshList() {
        isRefresh = true;
        refreshType = 1;
        loadVideoList();
    }

    /**
     * Load more: continue from requestId and append the page.
     */
    private void loadMore() {
        refreshType = 2;
        isRefresh = false;
        loadVideoList();
    }

    /**
     * Closes only the indicator that started this load; the refresh indicator closes after a 1000
     * ms delay.
     */
    private void finishRefreshing() {
        if (refreshType == 1) {
            refreshLayout.finishRefresh(1000);
        } else if (refreshType == 2) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Follows the author of videoId. Success sets isAttention and marks the item "1"; any other
     * code shows the server message, and a network failure shows a fixed failure toast.
     */
    private void attentionVideo(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(final Object result) {
                ToastUtils.showToast(AppContext.getInstance(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance(), R.string.add_attention_success);
                    isAttention = true;
                    adapter.setAttentionChange(position, "1");
                } else {
                    ToastUtils.showToast(AppContext.getInstance(), bean.getMsg());
                }
            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/attention");
    }

    /**
     * Unfollows the author of videoId. Success clears isAttention and marks the item "0"; any
     * other code shows a fixed failure toast, and a network failure is silent.
     */
    private void cancelAttention(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance(), R.string
                            .cancel_attention_success);
                    isAttention = false;
                    adapter.setAttentionChange(position, "0");
                } else {
                    ToastUtils.showToast(AppContext.getInstance(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(final Object result) {

            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/cancelattention");
    }


    /**
     * Every per-video request is keyed only by videoId, so it acts on whichever video was last
     * made current.
     */
    private HashMap<String, String> buildVideoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("video_id", videoId);
        return params;
    }


    /**
     * Loads the server state of videoId through the click request. It copies the follow and like
     * flags into isAttention and isLoved, and writes the follow flag, like count and comment count
     * to the item at position.
     */
    private void refreshVideoState(final int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> baseBean = parser.fromJsonType((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    CityVideoBean cityVideoBean = baseBean.getData();
                    // Any value other than "1" counts as not followed; the same holds for the like
                    // flag below.
                    if (cityVideoBean.getIs_attention().equals("1")) {
                        isAttention = true;
                    } else {
                        isAttention = false;
                    }
                    if (cityVideoBean.getIs_love().equals("1")) {
                        isLoved = true;
                    } else {
                        isLoved = false;
                    }
                    adapter.setAttentionChange(position, cityVideoBean.getIs_attention());
                    adapter.setLoveChange(position, cityVideoBean.getLove_num(),
                            cityVideoBean.getIs_love());
                    adapter.setCommentNumChange(position, cityVideoBean.getComment_num());
                }
            }

            @Override
            public void onFail(final Object result) {

            }
        }, "post", buildVideoParams(), "api/home.Cityvideo/click");
    }


    /**
     * Fetches one page using the parameters from buildListParams; the indicator is closed on every
     * response, before parsing.
     */
    private void loadVideoList() {
        HashMap<String, String> params = buildListParams();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(final Object result) {
                // Closing first means the indicator stops even when the response code isn't "0".
                finishRefreshing();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> baseBean = parser.fromJsonType((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    List<CityVideoBean> videoList = baseBean.getData().getList();
                    // An empty page changes neither the list nor the cursor, so the next load more
                    // sends the same request.
                    if (videoList != null && videoList.size() > 0) {
                        if (isRefresh) {
                            adapter.setNewData(videoList);
                        } else {
                            adapter.addData(videoList);
                        }
                        // With a page of 20, the cursor comes from index 19, and the flags and id
                        // from the item currently at position.
                        for (int i = 0; i < videoList.size(); i++) {
                            if (i == videoList.size() - 1) {
                                CityVideoBean cityVideoBean = videoList.get(i);
                                requestId = cityVideoBean.get_request_id();
                            }
                            // On the first pass only, and only while position is in range, the
                            // like and follow flags are reloaded from the item at position.
                            if (i == 0 && position < adapter.getData().size()) {
                                CityVideoBean cityVideoBean = adapter.getData().get(position);
                                if (cityVideoBean.getIs_attention().equals("1")) {
                                    isAttention = true;
                                } else {
                                    isAttention = false;
                                }
                                if (cityVideoBean.getIs_love().equals("1")) {
                                    isLoved = true;
                                } else {
                                    isLoved = false;
                                }
                                // Set to the item at position on refresh and load more alike.
                                videoId = cityVideoBean.getVideo_id();
                            }
                        }
                    }
                }
                // Code "1010" opens the VIP dialog; other codes besides "0" are ignored.
                if ("1010".equals(baseBean.getCode())) {
                    showVipDialog();
                }
            }

            @Override
            public void onFail(final Object result) {
                finishRefreshing();
            }
        }, "post", params, "api/home.Cityvideo/lists");
    }

    @NonNull
    private HashMap<String, String> buildListParams() {
        HashMap<String, String> params = new HashMap<>();
        // A refresh always restarts from cursor "0"; load more continues from requestId.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        // Each request asks for 20 rows.
        params.put("_rows", "20");
        return params;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_city_video;
    }

    /**
     * Simple class name followed by 0.
     */
    public String CTAG = CityVideoActivity.class.getSimpleName() + 0;

    @Override
    public void onPause() {
        // Pauses playback and clears the live-room flag; the player is touched only once a layout
        // pass has bound it.
        super.onPause();
        pauseVideo();
        PreferenceHelper.getInstance().put("is_in_live_room", false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the bound player, hides its play icon and reloads the current video's state so
        // the flags and counts match the server on return.
        if (videoPlayer != null && playButton != null) {
            videoPlayer.start();
            playing = true;
            playButton.animate().alpha(0f).start();
            playButton.animate().alpha(0f).start();
            refreshVideoState(position);
        }
        // Set on every resume, even before any player is bound.
        PreferenceHelper.getInstance().put("is_in_live_room", true);
    }

    private void pauseVideo() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.pause();
            playing = false;
            playButton.animate().alpha(1f).start();
        }
    }

    /**
     * Bus events delivered on the main thread: "hidden_pause" pauses playback, and
     * "hidden_onresume" resumes it only while ActivityState reports the video state as current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message) {
        if ("hidden_pause".equals(message)) {
            pauseVideo();
        } else if ("hidden_onresume".equals(message)) {
            if (ActivityState.currentState.equals(ActivityState.videoState)) {
                resumeVideo();
            }
        }
    }

    /**
     * Starts the bound player and hides its play icon, without reloading the video's state.
     */
    private void resumeVideo() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.start();
            playing = true;
            playButton.animate().alpha(0f).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player that the last layout pass bound.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }
}
