/*
 * Shows a tabbed list of other users: a two-column grid with a banner header for the citywide tab,
 * and a single-column list for the other five tabs. The title tabs and pull-to-refresh both pick a
 * list type and call one of two request methods. Their callbacks fill the adapters and move the
 * paging cursor. The fields titleIndex, typeData, requestId and isRefresh are shared between these
 * paths, so a request must set them before it is sent. A tap on a user first passes a server
 * membership check before the profile screen opens, and a banner tap picks its action from the
 * banner's type and URL.
 */
package com.norbetor.ie.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.NearbyFollowAdapter;
import com.norbetor.ie.adapter.NearbyUserAdapter;
import com.norbetor.ie.adapter.TitleSelectAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BannerBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridDividerMoreTypeItemDecoration;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import swb.ig.AppContext;
import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.ChargeActivity;
import app.chat.OpenVipActivity;
import app.chat.RankActivity;
import app.dialog.ConfirmDialog;

/**
 * 附近用户
 */

public class NearbyUserFragment extends BaseFragment {

    /**
     * Root view inflated in initView and returned to the base class.
     */
    private View view;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Host activity, used for the loading dialog and as the context for layouts and toasts.
     */
    private MainActivity activity;
    private NearbyUserAdapter adapter;
    private ShareUtils shareUtils;
    private PermissionUtils permissionUtils;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view_two)
    RecyclerView recycler_view_two;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayout_two;
    @BindView(R.id.ll_data_type_one)
    LinearLayout ll_data_type_one;
    @BindView(R.id.ll_data_type_two)
    LinearLayout ll_data_type_two;

    //title
    @BindView(R.id.rct_nearby_title)
    RecyclerView rct_nearby_title;
    private TitleSelectAdapter titleSelectAdapter;
    /**
     * Selected tab position, 0 to 5, matching the order of the titles built in initData. It starts
     * at 2 because initData first loads the citywide list, so refresh() repeats the request the
     * screen opened with.
     */
    private int titleIndex = 2;
    //刷新加载id
    private String requestId = "0";
    /**
     * True when a request should replace the list and start from cursor "0". False means
     * load-more, which appends, and also means the request shows the loading dialog. It starts
     * false, so the first citywide load shows the dialog.
     */
    private boolean isRefresh;
    /**
     * List type of the most recent getOtherNearbyList call. loadMore reuses it, so after an empty
     * follow or chat refresh it holds the fallback type 7 or 8, and load-more then pages that
     * fallback list.
     */
    private int typeData;
    /**
     * Position of the last tapped item in either adapter. checkVip reads it only after its request
     * returns, so the type argument must say which adapter it belongs to.
     */
    private int clickPosition;

    private NearbyFollowAdapter followAdapter;
    //banner
    private BannerBaseViewHolder bannerViewHolder;
    /**
     * Pages currently shown by the banner. It is kept in step with the list passed to setPages, so
     * a page's tag indexes into it.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    Banner mBanner;
    LinearLayout ll_follow_chat;
    TextView tv_tip;
    LinearLayout circleIndicator;
    private ConfirmDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity, otherwise it throws ClassCastException.
        activity = (MainActivity) getActivity();
        shareUtils = new ShareUtils(getContext());
        permissionUtils = new PermissionUtils(getActivity());
        dialog = new ConfirmDialog(getActivity());
    }

    @Override
    protected View initView() {
        // Inflated with no parent, so the base class decides where it is attached.
        view = View.inflate(getActivity(), R.layout.nearby_user_fragment, null);
        return view;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
    }

    @OnClick({R.id.fl_rank})
    public void onRankClick() {
        startActivity(new Intent(getActivity(), RankActivity.class));
    }

    @Override
    public void bindView() {
        super.bindView();
        // Header for the grid adapter, holding the banner and its dot indicator. It is inflated
        // with no parent and attached through setHeaderView below.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        mBanner = headView.findViewById(R.id.banner);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        // The cast requires the indicator's parent in the header layout to be a RelativeLayout.
        // The margins of 12 dp and 10 dp are converted to pixels for the current screen density.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        lp.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12);
        lp.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10);
        circleIndicator.setLayoutParams(lp);

        // Banner tap handler. The tapped view's tag is the page index into bannerBeanList. Type
        // "0" does nothing and "1" opens the URL through shareUtils. Type "2" picks an action by
        // URL prefix: a group chat event on EventBus, the membership screen, or the recharge
        // screen, and any other prefix does nothing. Every other type launches the external app in
        // getWechatApi.
        bannerViewHolder = new BannerBaseViewHolder(v -> {
            int pos = (int) v.getTag();
            String bannerType = bannerBeanList.get(pos).getBannerType();
            if (!bannerType.equals("0")) {
                if (bannerType.equals("1")) {
                    shareUtils.startBannerWeb(bannerBeanList
                            .get(pos)
                            .getUrl());
                } else if (bannerType.equals("2")) {
                    if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        EventBus.getDefault().post("goto_duorenliaotian");
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_vip")) {
                        startActivity(new Intent(getActivity(), OpenVipActivity.class));
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_coin")) {
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                } else {
                    getWechatApi();
                }
            }

        });

        adapter = new NearbyUserAdapter();
        adapter.setHeaderView(headView);
        // Starts with no data until the citywide request returns.
        adapter.setNewData(null);
        // Only the video-call child view reacts. The call is placed only after the video
        // permission is granted, and a refusal is ignored.
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            NearbyBean item = (NearbyBean) adapter1.getData().get(position);
            if (view1.getId() == R.id.rl_call_video) {
                // 视频检查
                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        videoCall(item.getUid());
                    }

                    @Override
                    public void fail() {

                    }
                });
            }
        });
        // Remembers which grid item was tapped. Type 1 tells checkVip to read the item back from
        // the grid adapter.
        adapter.setOnItemClickListener((adapter12, view, position) -> {
            clickPosition = position;
            checkVip(1);
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Adapter position 0 is the banner header, so it takes the full span count (2) and sits
        // above the grid. Every user card after it takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.addItemDecoration(new GridDividerMoreTypeItemDecoration(getActivity(), DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getContext()), 0), false));
        recyclerView.setAdapter(adapter);

        //关注，聊天
        View followHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_follow_head, null);
        ll_follow_chat = followHeadView.findViewById(R.id.ll_follow_chat);
        tv_tip = followHeadView.findViewById(R.id.tv_tip);
        followAdapter = new NearbyFollowAdapter();
        followAdapter.setHeaderView(followHeadView);
        followAdapter.setNewData(null);
        // Type 2 tells checkVip to read the tapped item from followAdapter instead of the grid
        // adapter.
        followAdapter.setOnItemClickListener((adapter1, view, position) -> {
            clickPosition = position;
            checkVip(2);
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_two.setLayoutManager(linearLayoutManager);
        recycler_view_two.setAdapter(followAdapter);

        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // Initial load for the default tab (index 2), made together with the banner.
        getSameCityAnchorList();
        getHomeBanner();
        List<String> listTitle = new ArrayList<>();
        // The order of these titles fixes the tab positions used by the click handler and by
        // refresh(): 0 follow, 1 chatted, 2 nearby, 3 recommended, 4 hot, 5 newest.
        listTitle.add("关注");
        listTitle.add("聊过");
        listTitle.add("附近");
        listTitle.add("推荐");
        listTitle.add("热门");
        listTitle.add("最新");
        titleSelectAdapter = new TitleSelectAdapter();
        titleSelectAdapter.setType(1);
        titleSelectAdapter.setNewData(listTitle);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(linearLayoutManager);
        rct_nearby_title.setAdapter(titleSelectAdapter);

        // Switching tabs resets paging (cursor "0", isRefresh true), so the new list replaces the
        // old one without the loading dialog. Tabs 0 and 1 show the single-column container, and
        // the rest show the grid.
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            titleSelectAdapter.setIndex(position);
            titleIndex = position;
            requestId = "0";
            isRefresh = true;
            if (position == 0 || position == 1) {
                ll_data_type_two.setVisibility(View.VISIBLE);
                ll_data_type_one.setVisibility(View.GONE);
            } else {
                ll_data_type_two.setVisibility(View.GONE);
                ll_data_type_one.setVisibility(View.VISIBLE);
            }
            // Each tab maps to a server type. Tabs 0 and 1 send type 1 and 2, tabs 3 to 5 send
            // their own index, and tab 2 uses the separate citywide endpoint.
            // AppContext.currentLabel is set globally for code elsewhere to read.
            if (position == 0) {
                //关注
                AppContext.currentLabel="FollowLabel";
                getOtherNearbyList(1);
                // The first and last tabs scroll the title strip to its edge so the selected tab
                // is fully visible.
                rct_nearby_title.scrollToPosition(0);
            } else if (position == 1) {
                //聊过
                AppContext.currentLabel="TalkedLabel";
                getOtherNearbyList(2);
            } else if (position == 2) {
                //附近
                AppContext.currentLabel="NearbyLabel";
                getSameCityAnchorList();
            } else if (position == 3) {
                //推荐
                AppContext.currentLabel="RecommendLabel";
                getOtherNearbyList(3);
            } else if (position == 4) {
                //热门
                AppContext.currentLabel="HotLabel";
                getOtherNearbyList(4);
            } else if (position == 5) {
                //最新
                AppContext.currentLabel="NewestLabel";
                getOtherNearbyList(5);
                rct_nearby_title.scrollToPosition(5);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is only assigned in bindView, so it is null-checked. Autoplay runs only while
        // the fragment is resumed.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    //轮播图
    private void getHomeBanner() {
        // Always asks for the first page of 20 banners.
        HashMap<String, String> map = getStringHashMap();

        HttpClient2.getInstance().request(new HttpCallback2() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object requestData) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                final BaseListBean<BannerBean> bean = parser.fromJson((String) requestData, type);
                // Only code "0" updates the banner. The list is copied into bannerBeanList before
                // setPages, so tap tags resolve against the same items that are shown. Other codes
                // and failures leave the current pages unchanged.
                if ("0".equals(bean.getCode())) {
                    List<BannerBean> list = bean.getData().getList();
                    bannerBeanList.clear();
                    bannerBeanList.addAll(list);
                    mBanner.setAutoPlay(true)
                            .setPages(list, bannerViewHolder)
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Scale)
                            .setIndicatorGravity(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)  //设置指示器背景
                            .setDelayTime(3000)
                            .start();
                }
            }

            @Override
            public void onFail(Object requestData) {
            }
        }, "post", map, "api/Home.banner/lists");
    }

    //进入微信
    private void getWechatApi() {
        // Starts the launcher activity of a fixed external app by its component name, in a new
        // task. If starting it throws, for example because the app is not installed, the exception
        // becomes a toast instead.
        try {
            Intent inte = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            inte.addCategory(Intent.CATEGORY_LAUNCHER);
            inte.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            inte.setComponent(cmp);
            startActivity(inte);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }


    /**
     * Asks the server to start a call to toUid with room_type 0. The loading dialog is hidden on
     * both success and failure. Only a non-"0" reply gives feedback, showing the server's message,
     * and a "0" reply does nothing more here.
     */
    final void videoCall(String toUid) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("room_type", 0);
        param.put("to_uid", toUid);
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object requestData) {
                activity.hideLoadingDialog();
                JsonParser parser = new JsonParser();
                final BaseBean bean = parser.fromJson((String) requestData, BaseBean.class);
                if (!"0".equals(bean.getCode())) {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object requestData) {
                activity.hideLoadingDialog();
            }
        }, "post", param, "api/Room.Live/call");
    }

    private void initRefreshLayout() {
        // The grid only supports refresh; its load-more is turned off, so the citywide list is
        // always replaced as a whole.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
        swipeRefreshLayout.setEnableLoadMore(false);
        // The follow/chat list supports both refresh and cursor-based load-more.
        swipeLayout_two.setOnRefreshListener(refreshLayout -> {
            refresh();
        });
        swipeLayout_two.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
    }

    /**
     * Keeps the current requestId and typeData, so the next page continues the list last
     * requested, which may be fallback type 7 or 8.
     */
    private void loadMore() {
        isRefresh = false;
        getOtherNearbyList(typeData);
    }

    /**
     * Resets the cursor, then repeats the request for the current tab. It uses the same
     * tab-to-type mapping as the tab click handler, for example titleIndex 4 sends type 4 and
     * titleIndex 1 sends type 2. Index 2 also reloads the banner.
     */
    private void refresh() {
        requestId = "0";
        isRefresh = true;
        if (titleIndex == 2) {
            //附近
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG", "refresh1");
        } else if (titleIndex == 0) {
            getOtherNearbyList(1);
        } else if (titleIndex == 1) {
            getOtherNearbyList(2);
        } else if (titleIndex == 3) {
            getOtherNearbyList(3);
        } else if (titleIndex == 4) {
            getOtherNearbyList(4);
        } else if (titleIndex == 5) {
            getOtherNearbyList(5);
        }
    }


    //获取附近数据
    private void getSameCityAnchorList() {
        // On pull-to-refresh or a tab switch the loading dialog is skipped, because isRefresh is
        // true then.
        if (!isRefresh) {
            activity.showLoadingDialog();
        }
        HashMap<String, String> map = getStringHashMap();
        // The citywide request is a fresh first-page map with one extra key. It always asks for
        // page "0", so this list has no paging.
        map.put("position", "citywide");

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object requestData) {
                parseData(requestData);
                activity.hideLoadingDialog();
                // Only the grid's refresh layout is finished here. The 1000 ms argument delays
                // when the refresh indicator closes.
                swipeRefreshLayout.finishRefresh(1000);

            }

            @Override
            public void onFail(Object requestData) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", map, "api/Home.Citywide/lists");
    }

    //获取其他数据列表
    private void getOtherNearbyList(int typeData) {
        if (!isRefresh) {
            activity.showLoadingDialog();
        }

        // Stores the type for loadMore. The callback below reads the parameter instead, so a later
        // call cannot change how this response is handled.
        this.typeData = typeData;
        HashMap<String, Object> param = new HashMap<>();
        // A refresh always sends cursor "0". Load-more sends the last item's _request_id saved by
        // the previous page.
        if (isRefresh) {
            param.put("_request_id", "0");
        } else {
            param.put("_request_id", requestId);
        }
        param.put("_rows", "20");
        param.put("type", String.valueOf(typeData));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object requestData) {
                // Both refresh layouts are finished whichever one started the request, so neither
                // indicator is left spinning after a tab switch.
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                if (requestData != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    final BaseListBean<NearbyBean> bean = parser.fromJson((String) requestData, type);
                    if ("0".equals(bean.getCode())) {
                        List<NearbyBean> list = bean.getData().getList();
                        // Types 7 and 8 never come from a tab. They are fallback lists requested
                        // below when the follow or chat list comes back empty on refresh. They
                        // page through the follow list with requestId, as types 1 and 2 do.
                        if (typeData == 7 || typeData == 8) {
                            if (isRefresh) {
                                // Still in refresh mode, so the fallback list replaces the empty
                                // follow/chat list. ll_follow_chat stays visible above it.
                                followAdapter.setNewData(list);
                            } else {
                                followAdapter.addData(list);
                            }
                            if (list != null && list.size() > 0) {
                                requestId = list.get(list.size() - 1).get_request_id();
                            }
                        } else if (typeData == 1 || typeData == 2) {
                            //关注，聊过
                            if (isRefresh) {
                                followAdapter.setNewData(list);
                            } else {
                                followAdapter.addData(list);
                            }
                            // An empty refresh shows the empty-state block with a tab-specific
                            // icon, then requests fallback type 7 (follow) or 8 (chat). isRefresh
                            // is still true, so that request also starts at cursor "0" and
                            // replaces the list. An empty load-more page changes nothing and keeps
                            // the cursor.
                            if (list == null || list.size() == 0) {
                                if (isRefresh) {
                                    ll_follow_chat.setVisibility(View.VISIBLE);
                                    if (typeData == 1) {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_nearby_follow_no_data);
                                        tv_tip.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                        getOtherNearbyList(7);
                                    } else {
                                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_nearby_chat_no_data);
                                        tv_tip.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                                        getOtherNearbyList(8);
                                    }
                                }
                            } else {
                                // Paging cursor: the last item's _request_id becomes the start of
                                // the next load-more. It is only updated when the page is
                                // non-empty.
                                requestId = list.get(list.size() - 1).get_request_id();
                                if (isRefresh) {
                                    // A non-empty refresh hides the empty-state block left over
                                    // from an earlier empty result.
                                    ll_follow_chat.setVisibility(View.GONE);
                                }
                            }

                        } else {
                            // Types 3 to 5 fill the grid and always replace it, since the grid has
                            // no load-more.
                            adapter.setNewData(list);
                        }
                    } else {
                        // A non-"0" code shows the server's message. The lists and the cursor stay
                        // as they were.
                        ToastUtils.showToast(activity.getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object requestData) {
                // A failed request only closes the dialog and the indicators. The lists, requestId
                // and isRefresh keep their values.
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }
        }, "post", param, "api/user.Anchor/classification");
    }

    //参数
    @NonNull
    private HashMap<String, String> getStringHashMap() {
        // Returns a new map on each call, so callers can add keys without affecting other
        // requests. It is always page "0" with 20 rows.
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }


    //是否vip,看个人信息
    private void checkVip(int type) {
        // Asks the server whether the current user may open profiles. The request sends no
        // parameters, and type says whether clickPosition refers to the grid (1) or the follow
        // list (2).
        activity.showLoadingDialog();
        HashMap<String, Object> param = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object requestData) {
                activity.hideLoadingDialog();
                JsonParser parser = new JsonParser();
                final BaseBean bean = parser.fromJson((String) requestData, BaseBean.class);
                String code = bean.getCode();
                String msg = bean.getMsg();
                // Code "0" opens the tapped user's profile with no transition animation. Code 1010
                // shows the membership dialog instead, and any other code shows the server's
                // message.
                if ("0".equals(code)) {
                    NearbyBean item;
                    if (type == 1) {
                        // The item is read by clickPosition when the reply arrives, not when it
                        // was tapped. If the list changes during the request, a different user may
                        // be opened.
                        item = adapter.getItem(clickPosition);
                    } else {
                        item = followAdapter.getItem(clickPosition);
                    }
                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    //传递用户信息
                    intent.putExtra("toUid", item.getUid());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                } else if ("1010".equals(code)) {
                    //开通会员
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFail(Object requestData) {
                activity.hideLoadingDialog();
            }
        }, "post", param, "api/Home.Citywide/checkVip");
    }

    //开通会员弹窗
    private void showOpenVipDialog() {

        // The positive button opens the membership screen and then dismisses the dialog. The
        // negative button is handled inside ConfirmDialog.
        dialog.showDialog("温馨提示", getString(R.string.open_vip_toast),
                "去开通", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                        dialog.dismissDialog();
                    }
                });
    }

    /**
     * Parses a citywide response and always replaces the grid list. Any exception while parsing or
     * casting is caught and only printed, so a malformed reply leaves the old list in place.
     */
    private void parseData(Object data) {
        try {
            if (data != null) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                final BaseListBean<NearbyBean> bean = parser.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();
                    adapter.setNewData(list);
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), bean.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
