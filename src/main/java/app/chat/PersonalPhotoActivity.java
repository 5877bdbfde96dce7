/*
 * Shows the photos passed in the launching Intent as full-screen vertical pages, and lets the
 * viewer love a photo, follow or unfollow its owner, send gifts, comment, report and start a video
 * call. initData reads the Intent extras, builds the adapter, attaches a snapping pager and
 * scrolls to the starting page. Child-view taps go through onItemChildClick to methods that each
 * send one HttpClient2 request and, only when the response code is "0", update fields and the
 * adapter. The shared fields position, toUid and commentPosition decide which photo, user and row
 * those requests and later events act on.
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
import com.common.sns.bean.MyPhotoItemBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.PersonalPhotoViewAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AddAttentionEvent;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.bean.UserMediaCommentSuccessInfo;
import com.norbetor.ie.fragment.PersonalMediaCommentDialogFragment;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import swb.ig.AppContext;
import app.dialog.HeartView;
import app.dialog.RechargeDialog;
import app.dialog.ConfirmDialog;

/**
 * Full-screen vertical pager over one user's photos. PagerSnapHelper keeps one page in view, and
 * `position` holds the index of the page last snapped to, or of the row last tapped to love.
 */
public class PersonalPhotoActivity extends BaseActivity {
    @BindView(R.id.recycler_list)
    RecyclerView mRecyclerList;
    @BindView(R.id.refreshLayout)
    com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    private PersonalPhotoViewAdapter adapter;
    private int pendingCount = 0;
    private String requestId = "0";
    private boolean loved;
    /**
     * Whether the viewer follows the shown user. It is seeded from relation_attention, where "1"
     * means following, and flips only after a follow or unfollow request returns code "0". The
     * attention tap reads it to choose between the two requests.
     */
    private boolean following;
    private int roomType;
    /**
     * Target user for the follow, unfollow and call requests and for the gift helper. It starts as
     * the "toUid" extra and is replaced by the tapped photo's uid when a video call is started.
     */
    private String toUid;
    /**
     * Cached after the first successful package fetch; while it is null, showRechargeDialog
     * fetches instead of showing.
     */
    private ChargePackageBean chargePackage;
    public GiftListUtils giftUtil;
    private RechargeDialog rechargeDialog;
    private ConfirmDialog moreMenu;
    private PersonalMediaCommentDialogFragment commentDialog;
    /**
     * Adapter index of the photo whose comment dialog was opened last.
     */
    private int commentPosition;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    private int position;
    private boolean firstLoad = true;
    private View thumbView;

    @Override
    public int initContentView() {
        return R.layout.activity_personal_photo_view;
    }

    @Override
    public void initView() {
        super.initView();
        // The same preference flag is cleared in onPause and set again in onResume, so it is true
        // only while this screen is in front.
        PreferenceHelper.getInstance().put("is_in_live_room", true);
        // The default true shows the love tip until hideTip stores false under this key.
        if (PreferenceHelper.getInstance().get("isFirstShowUserMediaLoveTips", true)) {
            ivTip.setVisibility(View.VISIBLE);
        } else {
            ivTip.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {
        super.initData();

        moreMenu = new ConfirmDialog(this);
        // The cast is unchecked, so an extra of another list type fails only later, when its items
        // are read.
        List<MyPhotoItemBean> data = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("data");
        UserInfoBean userInfo = (UserInfoBean) getIntent().getSerializableExtra("userInfo");
        toUid = getIntent().getStringExtra("toUid");
        // Without userInfo, following keeps its default false.
        if (userInfo != null) {
            // Any exception while reading the relation is swallowed and leaves following
            // unchanged.
            try {
                String relationAttention = userInfo.getRelation_attention();
                if (!TextUtils.isEmpty(relationAttention)) {
                    following = "1".equals(relationAttention);
                } else {
                    following = false;
                }
            } catch (Exception e) {
            }
        }
        // A missing "request_id" extra sets requestId to null rather than keeping "0".
        requestId = getIntent().getStringExtra("request_id");
        // Defaults to 0, the first page.
        position = getIntent().getIntExtra("position", 0);
        giftUtil = new GiftListUtils(this, "", toUid);
        // The listener set below sends the gift dialog's charge action to showRechargeDialog.
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        //适配器
        adapter = new PersonalPhotoViewAdapter();
        adapter.setNewData(data);
        adapter.setUserInfoData(userInfo);
        adapter.setToUid(toUid);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter.bindToRecyclerView(mRecyclerList);
        mRecyclerList.setLayoutManager(layoutManager);

        // With no item animator, per-row updates such as love and comment counts redraw in place
        // without the default change animation.
        mRecyclerList.setItemAnimator(null);
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                // Only a target below the list size is stored; with 5 photos, a target of 5 leaves
                // position unchanged.
                int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    if (targetPos < adapter.getData().size()) {
                        position = targetPos;
                    }
                }
                return targetPos;
            }
        };
        snapHelper.attachToRecyclerView(mRecyclerList);
        // Opens on the page named by the "position" extra; later flings update position through
        // the override above.
        mRecyclerList.scrollToPosition(position);

        initListeners();
    }

    private void initListeners() {

        // Runs bindThumbClick after every layout pass, so the thumbnail of the current page gets
        // its listener again after rows are rebound.
        mRecyclerList.getViewTreeObserver().addOnGlobalLayoutListener(this::bindThumbClick);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
    }

    private void bindThumbClick() {
        // Turns the adapter position into a child index; for example, position 4 with first
        // visible item 3 gives child 1. A page that is not laid out gives null and the method
        // returns.
        View view = layoutManager.getChildAt(position - layoutManager.findFirstVisibleItemPosition());
        if (view == null) {
            return;
        }
        thumbView = view.findViewById(R.id.img_thumb);
        // The empty listener consumes taps on the thumbnail.
        thumbView.setOnClickListener(PersonalPhotoActivity::ignoreClick);
    }

    private static void ignoreClick(View view) {
    }

    /**
     * index is the adapter position of the row whose child view was tapped; ids not listed here
     * are ignored.
     */
    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int index) {
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_attention://关注
                // The request targets toUid, which a video-call tap may have changed to the tapped
                // photo's owner.
                if (following) {
                    //已关注，点一下取消关注
                    cancelAttention();
                } else {
                    addAttention();
                }
                break;
            case R.id.ll_report: {
                // The entry captures this tap's index; clicking it opens ComplainActivity with
                // that photo's uid and then dismisses the menu.
                moreMenu.addItem("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonalPhotoActivity.this, ComplainActivity.class);
                        intent.putExtra("toUid", adapter.getData().get(index).getUid());
                        startActivity(intent);
                        moreMenu.dismiss();
                    }
                });
                break;
            }
            case R.id.tv_person_gitfs: {
                // Opens the gift dialog in non-game mode.
                giftUtil.setGameGift(false);
                giftUtil.showGiftsDialog();
                break;
            }
            case R.id.tv_love:// 喜欢
                // Set before the request so that buildLoveParams names the tapped row rather than
                // the last snapped page.
                position = index;
                // "1" means already loved, so the tap cancels; any other value loves the photo and
                // plays the heart animation at once, before the server answers.
                if (adapter.getData().get(index).getIsLove().equals("1")) {
                    cancelLove(index);
                } else {
                    addLove(index);
                    // requireNonNull throws if the row's heart view is not currently bound.
                    HeartView fhv = (HeartView) Objects.requireNonNull(adapter.getViewByPosition(index, R.id.fhv));
                    fhv.playAnimation();
                }
                break;

            case R.id.tv_call_video:
                //视频
                roomType = 0;
                if (this.adapter.getData() != null && this.adapter.getData().size() > 0) {
                    // Guards index against the list size; the call then targets the tapped photo's
                    // owner, and toUid keeps that uid for later follow requests.
                    if (this.adapter.getData().size() > index) {
                        toUid = this.adapter.getData().get(index).getUid();
                        startVideoCall();
                    }
                }
                break;
            case R.id.tv_comments: {
                commentPosition = index;
                //弹出输入框
                if (commentDialog == null) {
                    // One dialog fragment is reused across taps; setParams gives it the tapped
                    // photo's id, and the media type is set after show.
                    commentDialog = new PersonalMediaCommentDialogFragment();
                }
                commentDialog.setParams(this.adapter.getItem(index).getId(), "0");
                commentDialog.show(getSupportFragmentManager(), "");
                commentDialog.setMediaType("2");
                break;
            }
        }

    }

    /**
     * 发起视频请求
     */
    private void startVideoCall() {
        // The loading dialog is hidden on both success and failure; a non-"0" code shows the
        // server's message, and code "0" does nothing more.
        showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                JsonParser parser = new JsonParser();
                BaseBean responseBody = parser.fromJson((String) o, BaseBean.class);
                if ("0".equals(responseBody.getCode())) {
                } else {
                    ToastUtils.showToast(AppContext.getInstance().getApplicationContext(), responseBody.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", buildCallParams(), "api/Room.Live/call");
    }

    /**
     * Unlike the other parameter maps, this one holds Object values so that room_type goes out as
     * an int.
     */
    private HashMap<String, Object> buildCallParams() {
        HashMap<String, Object> callParams = new HashMap<>();
        callParams.put("room_type", roomType);
        callParams.put("to_uid", toUid);
        return callParams;
    }

    //点赞
    private void addLove(int index) {
        // Only code "0" updates the row, with the server's new love count; a failure is ignored,
        // so the heart animation may already have played for a love that was not stored.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> responseBody = parser.fromJson((String) o, type);
                if ("0".equals(responseBody.getCode())) {

                    responseBody.getData().getLove_num();
                    loved = true;
                    adapter.setLoveChange(index, responseBody.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", buildLoveParams(), "api/User.Video/love");
    }


    //取消点赞
    private void cancelLove(int index) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> responseBody = parser.fromJson((String) o, type);
                // On code "0" the row is marked not loved ("0") with the count the server returns.
                if ("0".equals(responseBody.getCode())) {
                    loved = false;
                    adapter.setLoveChange(index, responseBody.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "get", buildLoveParams(), "api/User.Video/cancellove");
    }


    private void addAttention() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // On success, the AddAttentionEvent on the default EventBus tells other
                    // subscribers about the change. setFollowChange takes no index, so every row
                    // is redrawn.
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    following = true;
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);
                    adapter.setFollowChange(true);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-"0" code shows the server's message, while a network failure shows the
                    // fixed failure string.
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", buildToUidParams(), "api/User.Attention/add");
    }

    private void cancelAttention() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    following = false;
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    adapter.setFollowChange(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-"0" code shows a fixed failure string; a network failure shows
                    // nothing.
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", buildToUidParams(), "api/User.Attention/del");
    }


    private HashMap<String, String> buildToUidParams() {
        HashMap<String, String> toUidParams = new HashMap<>();
        toUidParams.put("to_uid", toUid);
        return toUidParams;
    }

    private HashMap<String, String> buildLoveParams() {
        HashMap<String, String> loveParams = new HashMap<>();
        // Names the photo on page `position`, which a love tap sets to the tapped row.
        loveParams.put("resources_id", adapter.getData().get(position).getId());
        // The same "2" is used as the media type for the comment dialog.
        loveParams.put("type", "2");
        return loveParams;
    }


    /**
     * 充值界面
     */
    public void showRechargeDialog() {
        // The first call only fetches, and the fetch callback shows the dialog. After that, the
        // cached package builds one dialog that is shown again on each call.
        if (chargePackage == null) {
            fetchChargePackage();
        } else {
            if (rechargeDialog == null) {
                rechargeDialog = new RechargeDialog(this, chargePackage);
            }
            rechargeDialog.show();
        }
    }

    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
            showRechargeDialog();
        }

        @Override
        public void giftDialogDismiss() {

        }
    };

    private void fetchChargePackage() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> responseBody = parser.fromJson((String) o, type);
                if ("0".equals(responseBody.getCode())) {
                    // Stores the coin count under "coinNum" and calls giftUtil.updateColdNum
                    // before the dialog is created.
                    chargePackage = responseBody.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftUtil.updateColdNum();
                    // A dialog is created and shown only if none exists yet; when one already
                    // exists, the fetch does not show it.
                    if (rechargeDialog == null) {
                        rechargeDialog = new RechargeDialog(PersonalPhotoActivity.this, chargePackage);
                        rechargeDialog.show();
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(PersonalPhotoActivity.this, "获取失败");
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> rechargeParams = new HashMap<>();
        // Requests the first page, with _request_id "0", holding up to 20 rows.
        rechargeParams.put("_request_id", "0");
        rechargeParams.put("_rows", "20");
        return rechargeParams;
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
        PreferenceHelper.getInstance().put("is_in_live_room", false);
    }

    private void pausePlayback() {
    }

    private void resumePlayback() {
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceHelper.getInstance().put("is_in_live_room", true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String event) {
        if ("hidden_pause".equals(event)) {
            pausePlayback();
        } else if ("hidden_onresume".equals(event)) {
            if (ActivityState.CURRENT.equals(ActivityState.RESUMED)) {
                resumePlayback();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(UserMediaCommentSuccessInfo data) {
        // The new comment count goes to the commented row `commentPosition`.
        adapter.setCommentNumChange(commentPosition, data.getCommentNum());
    }

    @OnClick(R.id.iv_tip)
    public void hideTip() {
        // Storing false keeps the tip hidden on later launches as well.
        PreferenceHelper.getInstance().put("isFirstShowUserMediaLoveTips", false);
        ivTip.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
