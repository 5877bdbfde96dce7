/*
 * Shows a user's videos as a vertical list that snaps one page at a time, opening on the item
 * whose id matches the "position" extra. initData reads the launching Intent, builds the adapter
 * and snap helper, and hands off to bindListeners. bindListeners looks up the player views of the
 * settled page again after every layout pass and every stop of scrolling. Item taps go through
 * onItemChildClick to follow, report, call, comment, love and gift actions; most send an
 * HttpClient2 request and update the adapter when the reply code is "0". currentPosition and
 * currentItemId are shared state: the snap helper and scroll listener write them, and the player
 * lookup and comment-count handler read them.
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.ActivityState;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.PersonalVideoViewAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.UserMediaCommentSuccessInfo;
import com.norbetor.ie.fragment.PersonalMediaCommentDialogFragment;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.dialog.VideoPlayerView;
import app.dialog.RechargeDialog;
import app.dialog.ConfirmDialog;

public class PersonalVideoActivity extends BaseActivity {
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Set to true on each start and false on each pause issued by togglePlay, onResume,
     * pausePlayer and resumePlayer.
     */
    boolean isPlaying = true;
    private PersonalVideoViewAdapter adapter;
    private int startPosition = 0;
    /**
     * Adapter index of the page treated as current. initData sets it to the first item whose id
     * matches the "position" extra, or leaves it at 0 if none matches; the snap helper and scroll
     * listener then move it.
     */
    private int currentPosition;
    private View playButton;
    /**
     * initData replaces this with the "request_id" extra.
     */
    private String requestId = "0";
    private boolean isFirstLoad = true;
    private View thumbView;
    /**
     * videoPlayer, playButton and thumbView belong to the item view at currentPosition. They stay
     * null until initPlayerView finds that view laid out, which is why the lifecycle handlers test
     * them for null.
     */
    private VideoPlayerView videoPlayer;
    private boolean isLoved;
    /**
     * Follow state for the whole screen, not per item. It comes from the passed user info and is
     * flipped by successful follow and unfollow replies.
     */
    private boolean isFollowing;
    private String toUid;
    private PersonalMediaCommentDialogFragment commentDialog;
    private int commentPosition;
    private String currentItemId;
    private ConfirmDialog itemMenuDialog;
    public GiftListUtils giftUtil;
    private RechargeDialog chargeDialog;
    private ChargePackageBean chargePackage;
    /**
     * When the gift panel asks for a recharge, this routes it to showChargeDialog.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_personal_video_view;
    }

    @Override
    public void initView() {
        super.initView();
        // The "is_in_live_room" preference is true while this screen is in front: set here and in
        // onResume, cleared in onPause.
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
        // The preference defaults to true, so the tip shows until hideTip stores false.
        if (PreferenceHelper.getInstance().getBoolean("isFirstShowUserMediaLoveTips", true)) {
            ivTip.setVisibility(View.VISIBLE);
        } else {
            ivTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        itemMenuDialog = new ConfirmDialog(this);
        // The caller must put a "data" list, because its size is read below without a null check.
        List<MyVideoItemBean> responseList = (List<MyVideoItemBean>) getIntent().getSerializableExtra("data");
        UserInfoBean data = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        toUid = getIntent().getStringExtra("toUid");
        if (data != null) {
            try {
                String attention = data.getRelation_attention();
                // Only the value "1" counts as following; an empty or any other value gives false.
                // An exception while reading leaves isFollowing false.
                if (!TextUtils.isEmpty(attention)) {
                    isFollowing = "1".equals(attention) ? true : false;
                } else {
                    isFollowing = false;
                }
            } catch (Exception e) {

            }
        }
        requestId = getIntent().getStringExtra("request_id");
        currentItemId = getIntent().getStringExtra("position");
        // The first id match wins. Example: ids [a, b, c] with "position" b give currentPosition
        // 1. With no match, currentPosition stays 0.
        for (int i = 0; i < responseList.size(); i++) {
            MyVideoItemBean bean = responseList.get(i);
            if (TextUtils.equals(currentItemId, bean.getId())) {
                currentPosition = i;
                break;
            }
        }
        // Starts fetching the gift list now, so the panel has data by the time the gift button is
        // tapped.
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        adapter = new PersonalVideoViewAdapter();
        adapter.setNewData(responseList);
        adapter.setUserInfoData(data);
        adapter.setToUid(toUid);
        adapter.setHasStableIds(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);
        // A zero change duration makes the love, follow and comment-count updates redraw an item
        // at once, with no change animation.
        mRecyclerList.getItemAnimator().setChangeDuration(0);
        // 设置页面贴边
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                int targetPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (adapter.getData() != null && adapter.getData().size() > 0 && targetPosition < adapter.getData().size()) {
                    MyVideoItemBean bean = adapter.getData().get(targetPosition);
                    currentItemId = bean.getId();
                    currentPosition = targetPosition;
                }
                return targetPosition;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // Jumps without animation to the item found above; the layout pass that follows lets the
        // global layout listener find its views.
        mRecyclerList.scrollToPosition(currentPosition);
        bindListeners();
    }


    private void bindListeners() {
        // A global layout listener fires on every layout pass, so the player references follow
        // whichever item is laid out at currentPosition.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(() -> initPlayerView());
        // A drag released without a fling settles without findTargetSnapPosition, so the settled
        // page is read again once scrolling stops.
        mRecyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView != null) {
                        int position = layoutManager.getPosition(snapView);
                        // The position is bounds-checked against the data before it is stored,
                        // because findSnapView can return a view whose position falls outside the
                        // list.
                        if (adapter.getData() != null && position >= 0 && position < adapter.getData().size()) {
                            currentPosition = position;
                            currentItemId = adapter.getData().get(position).getId();
                            initPlayerView();
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onItemChildClick(adapter, view, position);
        });
    }

    /**
     * 获取指定视图
     */
    private void initPlayerView() {
        // getChildAt takes an index among attached children, so the adapter position is turned
        // into a child index. Example: currentPosition 5 with first visible item 5 gives child 0.
        // If no such child exists, the earlier references are kept.
        View itemView = layoutManager.getChildAt(currentPosition - layoutManager.findFirstVisibleItemPosition());
        if (itemView != null) {
            videoPlayer = itemView.findViewById(R.id.texture_view);
            playButton = itemView.findViewById(R.id.img_play);
            thumbView = itemView.findViewById(R.id.img_thumb);
            // The listener is set again on each lookup, so a tap on the thumbnail always toggles
            // the player found with it.
            thumbView.setOnClickListener(view -> togglePlay(view));
        }
    }

    /**
     * 切换视频播放/暂停
     */
    private void togglePlay(View view) {
        // The play button fades in while paused and fades out while playing, so its visibility
        // tracks the player's real state.
        if (videoPlayer.isPlaying()) {
            playButton.animate().alpha(1f).start();
            videoPlayer.pause();
            isPlaying = false;
        } else {
            playButton.animate().alpha(0f).start();
            videoPlayer.start();
            isPlaying = true;
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.iv_attention:
                // Follow and unfollow both send toUid, which a video call below may have replaced
                // with the tapped item's uid.
                if (isFollowing) {
                    unfollowUser();
                } else {
                    followUser();
                }
                break;
            case R.id.ll_report:
                // The report option opens ComplainActivity with the uid of the tapped item, then
                // closes the menu.
                itemMenuDialog.showOption("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PersonalVideoActivity.this, ComplainActivity.class);
                        intent.putExtra("toUid", ((MyVideoItemBean) PersonalVideoActivity.this.adapter.getData().get(position)).getUid());
                        startActivity(intent);
                        itemMenuDialog.close();
                    }
                });
                break;
            case R.id.tv_call_video:
                // room_type 0 is sent to the call endpoint. toUid is overwritten with the tapped
                // item's uid before the call, so later follow requests target that uid too.
                roomType = 0;//视频聊天
                if (this.adapter.getData() != null && this.adapter.getData().size() > 0) {
                    if (this.adapter.getData().size() > position) {
                        MyVideoItemBean bean = this.adapter.getData().get(position);
                        toUid = bean.getUid();
                        startVideoCall();
                    }
                }
                break;
            case R.id.tv_comments:
                // The dialog instance is kept and reused; each tap gives it the tapped item's id
                // and sets its refresh listener and media type "1".
                commentPosition = position;
                if (commentDialog == null) {
                    commentDialog = new PersonalMediaCommentDialogFragment();
                }
                // The comment dialog opens for the tapped item, the one commentPosition names.
                commentDialog.setParams(this.adapter.getData().get(position).getId(), "0");
                commentDialog.show(getSupportFragmentManager(), "");
                commentDialog.setOnRefreshListener(() -> onCommentRefresh());
                commentDialog.setMediaType("1");
                break;
            case R.id.tv_love:
                // An isLove value of "1" means already loved, so the tap cancels; any other value
                // sends a love.
                if (this.adapter.getData().get(position).getIsLove().equals("1")) {
                    cancelLove(position);
                } else {
                    loveVideo(position);
                }
                break;
            case R.id.tv_person_gitfs:
                // The gift panel is switched out of game-gift mode before it is shown.
                giftUtil.setGameGift(false);
                giftUtil.showGiftsDialog();
                break;
            case R.id.back_img:
            case R.id.rl_back:
                finish();
                break;
        }
    }

    /**
     * 发起视频呼叫
     */
    private void startVideoCall() {
        // The loading dialog is hidden on both success and failure. Only a reply code other than
        // "0" shows the server's message.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object reason) {
                hideLoadingDialog();
            }
        }, "post", buildCallParams(), "api/Room.Live/call");
    }

    private int roomType;

    /**
     * room_type comes from roomType, which the call button sets to 0 just before calling.
     */
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", roomType);
        params.put("to_uid", toUid);
        return params;
    }

    private static void onCommentRefresh() {

    }

    /**
     * On code "0", the item at this position takes the server's new love count and the state "1";
     * a failure leaves the item unchanged.
     */
    private void loveVideo(int postion) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object reason) {
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    String loveNum = bean.getData().getLove_num();
                    isLoved = true;
                    adapter.setLoveChange(postion, bean.getData().getLove_num(), "1");
                }
            }

        }, "get", buildLoveParams(postion), "api/User.Video/love");
    }

    /**
     * Mirrors loveVideo against the cancel endpoint and sets the state to "0" on success.
     */
    private void cancelLove(int postion) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object reason) {
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    isLoved = false;
                    adapter.setLoveChange(postion, bean.getData().getLove_num(), "0");
                }
            }

        }, "get", buildLoveParams(postion), "api/User.Video/cancellove");
    }

    private HashMap<String, String> buildLoveParams(int position) {
        HashMap<String, String> params = new HashMap<>();
        // The love target is the tapped item, the one whose love state the reply updates.
        params.put("resources_id", adapter.getData().get(position).getId());
        // type "1" is sent with every love and cancel request.
        params.put("type", "1");
        return params;
    }

    /**
     * 关注用户
     */
    private void followUser() {
        // On success, an AddAttentionEvent with true is posted on the default EventBus so other
        // subscribers can update, and then the adapter shows the follow state. A failure code
        // shows the server's message.
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object reason) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    isFollowing = true;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(true);
                    EventBus.getDefault().post(event);


                    adapter.setFollowChange(true);
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

        }, "post", buildToUidParams(), "api/User.Attention/add");
    }

    /**
     * 取消关注
     */
    private void unfollowUser() {
        // The same flow as followUser with false. A failed request is ignored, and a non-"0" code
        // shows the fixed cancel-failed text.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object reason) {

            }

            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    isFollowing = false;
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(false);
                    EventBus.getDefault().post(event);


                    adapter.setFollowChange(false);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

        }, "post", buildToUidParams(), "api/User.Attention/del");

    }

    /**
     * 构建传递的参数
     */
    private HashMap<String, String> buildToUidParams() {
        HashMap<String, String> result = new HashMap<>();
        result.put("to_uid", toUid);
        return result;
    }

    @Override
    public void onPause() {
        // Pauses the current player and clears the in-front flag as the screen leaves the
        // foreground.
        super.onPause();
        pausePlayer();
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts whenever a player has been found, whatever state it had before the
        // pause.
        if (videoPlayer != null && playButton != null) {
            videoPlayer.start();
            isPlaying = true;
            playButton.animate().alpha(0f).start();
            playButton.animate().alpha(0f).start();
        }
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
    }

    private void pausePlayer() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.pause();
            isPlaying = false;
            playButton.animate().alpha(1f).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message) {
        // Other screens post plain strings on EventBus. "hidden_pause" always pauses, while
        // "hidden_onresume" resumes only when ActivityState reports the active state.
        if ("hidden_pause".equals(message)) {
            pausePlayer();
        } else if ("hidden_onresume".equals(message)) {
            if (ActivityState.currentState.equals(ActivityState.activeState)) {
                resumePlayer();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo event) {
        // The new count is applied to the page at currentPosition.
        adapter.setCommentNumChange(currentPosition, event.getCommentNum());
    }

    private void resumePlayer() {
        if (videoPlayer != null && playButton != null) {
            videoPlayer.start();
            isPlaying = true;
            playButton.animate().alpha(0f).start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player found last; players of other items are not touched here.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    /**
     * The first call only fetches the package, which creates and shows the dialog. Later calls
     * reuse the cached package and dialog.
     */
    public void showChargeDialog() {
        if (chargePackage == null) {
            loadChargePackage();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(this, chargePackage);
            }
            chargeDialog.show();
        }
    }

    /**
     * On code "0", this stores the package, saves its coin count under "coinNum" and refreshes the
     * gift panel's balance. It creates and shows the dialog only if none exists yet. A failure
     * shows a toast.
     */
    private void loadChargePackage() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackage = baseBean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftUtil.updateColdNum();


                    if (chargeDialog == null) {
                        chargeDialog = new RechargeDialog(PersonalVideoActivity.this, chargePackage);
                        chargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object reason) {
                ToastUtils.showToast(PersonalVideoActivity.this, "获取失败");
            }
        }, "post", buildChargeParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> buildChargeParams() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for the first page, with up to 20 rows.
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    @OnClick(R.id.iv_tip)
    public void hideTip() {
        // Stores false so the tip stays hidden on later launches as well as now.
        PreferenceHelper.getInstance().putBoolean("isFirstShowUserMediaLoveTips", false);
        ivTip.setVisibility(View.GONE);
    }
}
