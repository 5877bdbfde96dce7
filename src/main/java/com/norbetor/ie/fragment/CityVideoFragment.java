/*
 * Shows a vertically paged feed of city videos, one full-screen item at a time, loaded from the
 * server page by page and snapped into place with a PagerSnapHelper. Each snap records the target
 * position and video id, then asks the server for that video's follow, like and comment state.
 * That state is kept in the shared isFollow and isLove flags and pushed into the adapter. Follow,
 * like, share, comment and call taps reach request methods through the adapter's child click
 * listener, and these send video_id or the row's uid. Playback acts on whichever item view the
 * global layout listener last picked up, and lifecycle callbacks, hide changes and EventBus string
 * events pause or resume that view.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.BindView;

import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.RefreshLayout;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CityVideoAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.ApplyMatchResultBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CityVideoBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.listener.OnRefreshListener;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.OpenVipActivity;
import app.chat.MatchingActivity;
import app.dialog.VideoPlayerView;
import app.dialog.VideoPlayerView;
import app.dialog.ConfirmDialog;
import app.dialog.ShareDialog;

public class CityVideoFragment extends BaseFragment {

    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Root inflated in initView and kept in this field.
     */
    private View view;
    private CityVideoAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private PagerSnapHelper pagerSnapHelper;
    private VideoPlayerView videoView;
    /**
     * Player inside the currently snapped item, set by the global layout listener and used by
     * every pause and start path below; null until a layout pass finds that child.
     */
    private VideoPlayerView textureVideoView;
    /**
     * Mirrors the last play or pause action; starts true.
     */
    boolean isPlaying = true;
    /**
     * Adapter position of the item the last fling snapped to; it stays 0 until the first fling, so
     * the first item counts as current at start.
     */
    private int mItemPosition;
    private View imgPlay;
    private View imgThumb;
    /**
     * 0 for the first load, 1 for pull-to-refresh, 2 for load-more; finishRefresh uses it to close
     * the matching indicator.
     */
    private int refreshType = 0;
    /**
     * Paging cursor: the _request_id of the last item received, sent back on load-more.
     */
    private String request_id = "0";
    /**
     * Decides both the cursor sent ("0" or request_id) and whether a page replaces or extends the
     * adapter data.
     */
    private boolean isRefresh = true;
    /**
     * Follow and like state of the current video only, not of each row; the tap handlers read
     * these flags to pick which endpoint to call.
     */
    private boolean isFollow;  // 关注
    private boolean isLove;  // 点赞
    /**
     * Row whose share count is updated once a share completes.
     */
    private int mSharePosition;
    private String shareTitle;
    private String shareSubTitle;
    private String shareUrl;
    private String shareLogo;
    private ShareDialog shareDialog;
    private CommentDialogFragment mCommentFragment;
    private int mCommentsPosition;
    private MainActivity activity;
    /**
     * Id of the current video; initParams sends it with every follow, like, share, comment and
     * status request.
     */
    private String video_id;
    /**
     * Uid of the row whose call button was tapped, read by initCallParams.
     */
    private String toUid;
    private int mCoin;
    private ConfirmDialog dialog;
    /**
     * Kept across matches; it is only overwritten when the match response carries data.
     */
    private boolean canCancel;
    /**
     * Room type sent with a call; the call button sets it to 0.
     */
    private int callType;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.city_video_fragment, null);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity, otherwise a ClassCastException is thrown
        // here; the reference is used for loading dialogs, sharing and as a Context.
        activity = (MainActivity) getActivity();
        // Registration lets onChildHiddenChanged receive string events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // A single ConfirmDialog serves both the call prompt and the VIP prompt.
        dialog = new ConfirmDialog(getActivity());
        mAdapter = new CityVideoAdapter();
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mAdapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(mLayoutManager);
        // With no item animator, the per-row count updates redraw in place without change
        // animations.
        mRecyclerList.setItemAnimator(null);

        // Overridden only to observe the snap target: the parent computes the position from the
        // fling velocity, and that position is returned unchanged.
        pagerSnapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                // Stored before the bounds check so the layout listener can find the item's view.
                mItemPosition = targetSnapPosition;
                // Skips the status update when the list is empty or the target lies past its end.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && targetSnapPosition < mAdapter.getData().size()) {
                    video_id = mAdapter.getData().get(targetSnapPosition).getVideo_id();
                    // video_id must be set first because the status request sends it.
                    getSeeVideoChange(targetSnapPosition);
                }
                return targetSnapPosition;
            }
        };
        pagerSnapHelper.attachToRecyclerView(mRecyclerList);
        // First page load: isRefresh starts true and refreshType is 0, so the cursor is "0" and
        // finishRefresh closes no indicator.
        initRequest();
        initListener();
    }

    private void initListener() {
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Converts the adapter position to an index among attached children; for example
                // mItemPosition 5 with first visible 4 gives child 1. This runs on each layout
                // pass, so the player and icon fields are re-pointed at the current item.
                View childAt = mLayoutManager.getChildAt(mItemPosition - mLayoutManager.findFirstVisibleItemPosition());
                if (childAt != null) {
                    textureVideoView = childAt.findViewById(R.id.texture_view);
                    imgPlay = childAt.findViewById(R.id.img_play);
                    imgThumb = childAt.findViewById(R.id.img_thumb);
                    // Tapping the thumbnail toggles the player, fading the play icon in when
                    // paused and out when playing.
                    imgThumb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (textureVideoView.isPlaying()) {
                                imgPlay.animate().alpha(1f).start();
                                textureVideoView.pause();
                                isPlaying = false;
                            } else {
                                imgPlay.animate().alpha(0f).start();
                                textureVideoView.start();
                                isPlaying = true;
                            }
                        }
                    });
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_attention:
                        // The choice reads the shared flag for the current video, not the tapped
                        // row's own state.
                        if (isFollow) {
                            cancelAttention(position);
                        } else {
                            addAttention(position);
                        }
                        break;
                    case R.id.head_img:
                        // Guards against a position past the end of the list.
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                            intent.putExtra("toUid", mAdapter.getData().get(position).getUid());
                            startActivity(intent);
                            // Zero animation ids turn off the transition.
                            getActivity().overridePendingTransition(0, 0);
                        }
                        break;
                    case R.id.tv_love:   // 点赞
                        if (isLove) {
                            cancelLove(position);
                        } else {
                            addLove(position);
                        }
                        break;
                    case R.id.tv_share:   // 打开分享对话框
                        mSharePosition = position;
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            CityVideoBean data = mAdapter.getData().get(position);
                            // Share fields are filled before the dialog opens because the share
                            // listener reads them later.
                            parseShareUrl(data);
                            showShareDialog();
                        }
                        break;
                    case R.id.tv_comments:   // 打开评论对话框
                        mCommentsPosition = position;
                        // Created once and reused on later taps.
                        if (mCommentFragment == null) {
                            mCommentFragment = new CommentDialogFragment();
                        }
                        // Passes the current video_id rather than the id of the video at the
                        // tapped position.
                        mCommentFragment.setParams(video_id, "0");
                        mCommentFragment.show(getChildFragmentManager(), "");
                        // When comments change, the status is fetched again so the row's comment
                        // count updates.
                        mCommentFragment.setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void refresh() {
                                getSeeVideoChange(mCommentsPosition);
                            }
                        });
                        break;
                    case R.id.tv_call_video:
                        // This 0 is sent as room_type by initCallParams.
                        callType = 0;
                        if (mAdapter.getData() != null && mAdapter.getData().size() > 0 && mAdapter.getData().size() > position) {
                            toUid = mAdapter.getData().get(position).getUid();
                            PermissionUtils permissionUtils = new PermissionUtils(getActivity());
                            // The call request goes out only after the permission helper reports
                            // success; on fail nothing happens.
                            permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void success() {
                                    call();
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Pull-to-refresh restarts paging from cursor "0" and replaces the data.
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // Load-more continues from the stored cursor and appends.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    /**
     * Asks the server to start a match. On code "0" it opens MatchingActivity with room type 0 and
     * the cancel flag, and any other code is shown as a toast. The loading dialog is hidden on
     * both success and failure.
     */
    private void applyMatch() {
        activity.showLoadingDialog();
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("room_type", 0);
        mParams.put("overseas_anchors", "0");
        // Match type comes from stored preferences, "0" when none is saved.
        mParams.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                activity.hideLoadingDialog();
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                }.getType();
                BaseBean<ApplyMatchResultBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    Intent intent = new Intent(getActivity(), MatchingActivity.class);
                    intent.putExtra("roomType", 0);
                    if (resultType.getData() != null) {
                        // True only when can_cancel is exactly "1".
                        canCancel = TextUtils.equals(resultType.getData().getCan_cancel(), "1");
                    }
                    intent.putExtra("isOverseaAnchor", "0");
                    intent.putExtra("canCancel", canCancel);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getActivity(), resultType.getMsg());
                }
            }
        }, "post", mParams, "api/Room.Live/applyMatch");
    }

    /**
     * Only copies the row's share fields; share_domain is used as the full link URL in shareApp.
     */
    private void parseShareUrl(CityVideoBean data) {
        shareTitle = data.getShare_title();
        shareSubTitle = data.getShare_sub_title();
        shareUrl = data.getShare_domain();
        shareLogo = data.getShare_logo();
    }

    private void showShareDialog() {
        // The dialog and its listener are built once and later calls only show it again. The
        // listener reads the share fields at share time, so it picks up the latest row.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(activity);
            shareDialog.setShareListener(new ShareDialog.ShareListener() {
                @Override
                public void share(SHARE_MEDIA platform) {
                    PermissionUtils permissionUtils = new PermissionUtils(activity);
                    // Storage permission is requested before each share; if it is refused, the
                    // share is dropped without a message.
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            shareApp(platform);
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

    /**
     * Builds a web link card with the title, the logo as both image and its thumbnail, and the
     * subtitle as description, then sends it to the chosen platform; umShareListener receives the
     * result.
     */
    private void shareApp(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题

        UMImage image = new UMImage(activity, shareLogo);
        image.setThumb(new UMImage(activity, shareLogo));
        web.setThumb(image);  //缩略图

        web.setDescription(shareSubTitle);//描述
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(umShareListener).share();
    }

    /**
     * Reports a completed share for video_id and writes the returned share count into the row at
     * mSharePosition; failures are ignored.
     */
    private void setShareChange() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    mAdapter.setShareNumChange(mSharePosition, resultType.getData().getShare_num());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/home.Cityvideo/share");
    }

    /**
     * Requests a call to toUid. Code "0" needs no action here, "400" opens a confirm dialog that
     * offers a match instead, and any other code shows its message.
     */
    private void call() {
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                activity.hideLoadingDialog();
                BaseBean result = new JsonParser().fromJson((String) o, BaseBean.class);
                if (!"0".equals(result.getCode())) {
                    if (TextUtils.equals(result.getCode(), "400")) {
                        dialog.show("温馨提示", result.getMsg(), "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // Posts a plain string event before matching; subscribers compare
                                // the text.
                                EventBus.getDefault().post("guide_new_user_match_tag");
                                applyMatch();
                            }
                        });
                    } else {
                        ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), result.getMsg());

                    }
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * room_type comes from callType and to_uid from toUid, both set by the call button handler.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("room_type", callType);
        mParams.put("to_uid", toUid);
        return mParams;
    }

    /**
     * Shown when the list request returns code 1010; confirming opens OpenVipActivity.
     */
    private void showOpenVipDialog() {
        dialog.show("温馨提示",
                getString(R.string.open_vip_toast),
                "去开通",
                "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Only a successful result reports the share to the server; start and cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            setShareChange();
            LogUtil.debug("onResult()", "platform" + platform);
            ToastUtils.showToast(activity, platform + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(activity, platform + " 分享失败啦");
            LogUtil.debug("onError()", "throw:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Sends a like for video_id. On code "0" it sets isLove and writes the returned count and "1"
     * into the row at position; on failure both stay unchanged.
     */
    private void addLove(int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    resultType.getData().getLove_num();
                    isLove = true;
                    mAdapter.setLoveChange(position, resultType.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/home.Cityvideo/love");
    }

    /**
     * Mirror of addLove: on code "0" it clears isLove and writes the returned count with "0".
     */
    private void cancelLove(int position) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    isLove = false;
                    mAdapter.setLoveChange(position, resultType.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/home.Cityvideo/cancellove");
    }

    /**
     * Both flags are set before initRequest because getStringHashMap and the success handler read
     * them.
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        initRequest();
    }

    /**
     * Load-more keeps the cursor from the previous page.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initRequest();
    }


    /**
     * For refreshType 0, the first load, neither indicator is closed; a refresh closes after a
     * 1000 ms delay.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 关注
     */
    private void addAttention(int position) {
        // On code "0" it marks the current video followed and updates the row at position; other
        // codes show the server's message, and a network failure shows a fixed string.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance(), R.string.add_attention_success);
                    isFollow = true;
                    mAdapter.setAttentionChange(position, "1");
                } else {
                    ToastUtils.showToast(AppContext.getInstance(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(AppContext.getInstance(), R.string.add_attention_fail);
            }
        }, "post", initParams(), "api/home.Cityvideo/attention");
    }

    /**
     * 取消关注
     */
    private void cancelAttention(int position) {
        // Unlike addAttention, a non-zero code shows a fixed string and a network failure shows
        // nothing.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance(), R.string.cancel_attention_success);
                    isFollow = false;
                    mAdapter.setAttentionChange(position, "0");
                } else {
                    ToastUtils.showToast(AppContext.getInstance(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/home.Cityvideo/cancelattention");
    }

    /**
     * Every video request uses the current video_id, not a row's id; before any page loads the
     * value is null, which HashMap accepts.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("video_id", video_id);
        return mParams;
    }

    // 获取当前播放视频的关注、点赞与评论数据
    private void getSeeVideoChange(int i) {
        // Fetches status for the current video_id and applies it at row i; the index and the id
        // must refer to the same item for the counts to land on the right row.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<CityVideoBean>>() {
                }.getType();
                BaseBean<CityVideoBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    CityVideoBean data = resultType.getData();
                    // equals is called on the response fields, so the response must include
                    // is_attention and is_love.
                    if (data.getIs_attention().equals("1")) {
                        isFollow = true;
                    } else {
                        isFollow = false;
                    }
                    if (data.getIs_love().equals("1")) {
                        isLove = true;
                    } else {
                        isLove = false;
                    }
                    // The adapter receives the server's raw "1"/"0" strings along with the like
                    // and comment counts.
                    mAdapter.setAttentionChange(i, data.getIs_attention());
                    mAdapter.setLoveChange(i, data.getLove_num(), data.getIs_love());
                    mAdapter.setCommentNumChange(i, data.getComment_num());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/home.Cityvideo/click");
    }

    private void releaseVideo(int i) {
        View childAt = mRecyclerList.getChildAt(i);
        if (childAt != null) {
            VideoView videoView = childAt.findViewById(R.id.video_view);
            ImageView imgThumb = childAt.findViewById(R.id.img_thumb);
            ImageView imgPlay = childAt.findViewById(R.id.img_play);
            videoView.stopPlayback();
            imgThumb.animate().alpha(1f).start();
            imgPlay.animate().alpha(0f).start();
        }
    }

    /**
     * Loads one page of up to 20 videos. With items, it replaces or appends according to
     * isRefresh, stores the last item's _request_id as the next cursor, and takes follow, like and
     * video_id from the first item.
     */
    private void initRequest() {
        HashMap<String, String> mParams = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object o) {
                // Closes the indicator on failure as well, so it does not stay open.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                // The indicator is closed before parsing, whatever code the response carries.
                finishRefresh();
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> resultType = jsonParser.fromJson((String) o, jsonType);
                if ("0".equals(resultType.getCode())) {
                    List<CityVideoBean> list = resultType.getData().getList();
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            mAdapter.setNewData(list);
                        } else {
                            mAdapter.addData(list);
                        }
                        // With a single item, index 0 is both first and last, so both branches run
                        // on it.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                CityVideoBean cityVideoBean = list.get(i);
                                request_id = cityVideoBean.get_request_id();
                            }
                            if (i == 0) {
                                // The first item of every page, load-more pages included, resets
                                // the current flags and video_id.
                                CityVideoBean cityVideoBean = list.get(i);
                                if (cityVideoBean.getIs_attention().equals("1")) {
                                    isFollow = true;
                                } else {
                                    isFollow = false;
                                }
                                if (cityVideoBean.getIs_love().equals("1")) {
                                    isLove = true;
                                } else {
                                    isLove = false;
                                }
                                video_id = cityVideoBean.getVideo_id();
                            }
                        }
                    }
                }
                // 1010 is checked apart from "0" and brings up the VIP prompt.
                if ("1010".equals(resultType.getCode())) {
                    showOpenVipDialog();
                }
            }
        }, "post", mParams, "api/home.Cityvideo/lists");
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        // Example: if the last page ended with an item whose _request_id is X, loadMore sends X
        // with _rows 20, while refresh sends "0" again.
        HashMap<String, String> mParams = new HashMap<>();
        if (isRefresh) {
            mParams.put("_request_id", "0");
        } else {
            mParams.put("_request_id", request_id);
        }
        mParams.put("_rows", "20");
        return mParams;
    }

    @Override
    public void onPause() {
        // Leaving the foreground pauses the current player and shows the play icon.
        super.onPause();
        setHiddenPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the fragment is visible and the global current tag is
        // "entertainment_tag".
        if (isVisible() && ActivityState.currentTag.equals("entertainment_tag")) {
            if (textureVideoView != null && imgPlay != null) {
                textureVideoView.start();
                isPlaying = true;
                imgPlay.animate().alpha(0f).start();
                imgPlay.animate().alpha(0f).start();
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding pauses the player and showing starts it again, using the same helpers as the
            // EventBus events.
            setHiddenPause();
        } else {
            setHiddenStart();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs the hint; playback follows onHiddenChanged, the lifecycle and EventBus events.
        Log.e("TAG", "" + isVisibleToUser);
    }

    /**
     * Public so callers outside can pause; it does nothing until the layout listener has found a
     * player.
     */
    public void setHiddenPause() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.pause();
            isPlaying = false;
            imgPlay.animate().alpha(1f).start();
        }
    }

    /**
     * Runs on the main thread because it touches views. "hidden_pause" pauses, "hidden_onresume"
     * resumes only when ActivityState.hiddenTag equals hiddenResumeTag, and other strings are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String messageEvent) {
        if ("hidden_pause".equals(messageEvent)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(messageEvent)) {
            if (ActivityState.hiddenTag.equals(ActivityState.hiddenResumeTag)) {
                setHiddenStart();
            }
        }
    }

    private void setHiddenStart() {
        if (textureVideoView != null && imgPlay != null) {
            textureVideoView.start();
            isPlaying = true;
            imgPlay.animate().alpha(0f).start();
        }
    }

    @Override
    public void onDestroyView() {
        // Frees the current item's player with the view; other item players are not touched here.
        super.onDestroyView();
        if (textureVideoView != null) {
            textureVideoView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the support Fragment's private mChildFragmentManager field by reflection, so a
        // later getChildFragmentManager call builds a new manager. If the support library in use
        // has no field of that name, detach throws a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
