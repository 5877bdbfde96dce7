/*
 * Shows a two-column grid of nearby users under a swiping banner header, filled from one of two
 * list endpoints depending on titleIndex. bindView builds the header, adapter, click handlers and
 * refresh layout, and initData, setUserVisibleHint and the pull gestures then start the requests.
 * With titleIndex 2 the citywide list and the banner are fetched and the grid is always replaced;
 * with 3, 4 or 5 the classification endpoint is asked for that type, and isRefresh decides whether
 * the result replaces or extends the grid. Tapping a user waits for a server VIP check before
 * opening the profile, and the video button asks for permissions before sending a call request.
 */
package com.norbetor.ie.fragment;

import android.content.ComponentName;
import android.content.Intent;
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

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.NearbyUserAdapter;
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
import app.dialog.ConfirmDialog;

public class NearbyUserV2GridFragment extends BaseFragment {
    /**
     * The last type passed to getOtherNearbyList, so that loadMore asks for the same category
     * again.
     */
    private int typeData;
    private View view;
    private NearbyUserAdapter adapter;
    /**
     * clickPosition is the position of the last tapped item, read later inside checkVip's
     * asynchronous callback; titleIndex starts at 2, which selects the citywide mode.
     */
    private int clickPosition, titleIndex = 2;
    /**
     * When true, the next list response replaces the grid and no loading dialog is shown; when
     * false, the dialog is shown and classification results are appended.
     */
    private boolean isRefresh;
    private ConfirmDialog dialog;
    private MainActivity activity;
    private PermissionUtils permissionUtils;
    private ShareUtils shareUtils;
    /**
     * Sent as _request_id only on non-refresh classification requests; refresh resets it to "0".
     */
    private String requestId = "0";
    /**
     * Mirrors the banner pages, indexed by the page index that the banner click handler reads from
     * the view tag.
     */
    private ArrayList<BannerBean> bannerBeanList;
    Banner mBanner;
    private BannerBaseViewHolder bannerViewHolder;
    LinearLayout circleIndicator;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view_two;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout_two;

    public NearbyUserV2GridFragment() {
        // Allocated here so the banner click handler and getHomeBanner never see a null list, even
        // before any response.
        bannerBeanList = new ArrayList<>();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws if the host is not MainActivity; every request uses this reference for
        // the loading dialog.
        activity = (MainActivity) getActivity();
        shareUtils = new ShareUtils(getContext());
        permissionUtils=new PermissionUtils(getActivity());
        dialog = new ConfirmDialog(getActivity());
    }
    /**
     * Only 2, 3, 4 and 5 lead refresh to send a request; any other value makes refresh send
     * nothing.
     */
    public void setType(int index){
        this.titleIndex=index;
    }
    public void setRequestId(String id){
        this.requestId=id;
    }
    public void setRefresh(boolean isR){
        this.isRefresh=isR;
    }

    @Override
    protected View initView() {
        // Inflated without a parent and kept in view for the fragment's lifetime.
        view = View.inflate(getActivity(), R.layout.nearby_user_v2_grid_fragment, null);
        return view;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

    }

    @Override
    public void bindView() {
        super.bindView();
        // The header is inflated separately and handed to the adapter, so it always occupies grid
        // position 0.
        View headView=LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head,null);
        mBanner=headView.findViewById(R.id.banner);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        RelativeLayout.LayoutParams circleLayoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        circleLayoutParams.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()),12);
        circleLayoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()),10);
        circleIndicator.setLayoutParams(circleLayoutParams);
        // The banner type picks the action: "0" does nothing, "1" opens the page URL through
        // shareUtils, "2" dispatches on the URL prefix, and any other value goes to getWechatApi.
        bannerViewHolder = new BannerBaseViewHolder(view -> {

            int position = (int) view.getTag();

            switch (bannerBeanList.get(position).getBannerType()) {
                case "0":
                    break;
                case "1":
                    shareUtils.startBannerWeb(bannerBeanList.get(position).getUrl());
                    break;
                case "2":

                    // Prefixes are compared after trimming and the first match wins; an empty URL,
                    // or one matching none of the three prefixes, does nothing. The first branch
                    // posts the prefix string itself on the default EventBus for its subscribers.
                    if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        EventBus.getDefault().post("goto_duorenliaotian");
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_vip")) {
                        Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                        startActivity(intent);
                     } else if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_coin")) {
                        Intent intent = new Intent(getActivity(), ChargeActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    getWechatApi();
                    break;
            }

        });
        adapter = new NearbyUserAdapter();
       adapter.setHeaderView(headView);
        // The grid starts empty apart from the header until a list response arrives.
        adapter.setNewData(null);
        // Only the video-call button is handled: the call request is sent once permissions are
        // granted, and a denial does nothing.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            NearbyBean nearbyBean = (NearbyBean) adapter1.getData().get(position);
            switch (view.getId()) {
                case R.id.rl_call_video:
                    permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            videoCall(nearbyBean.getUid());
                        }

                        @Override
                        public void fail() {

                        }
                    });
                    break;
                default:
                    break;
            }
        });

        // Opening the profile is deferred until checkVip's response, which reads clickPosition.
        adapter.setOnItemClickListener((adapter12, view, position) -> {

            clickPosition = position;
            checkVip(1);
        });
        // Two spans per row, and the lookup gives position 0, the header, the full width; each
        // user cell takes one span, so positions 1 and 2 share the first row under the banner.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recycler_view_two.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridLayoutManager.getSpanCount() : 1;
            }
        });
        // The divider spacing is 0 dp.
        recycler_view_two.addItemDecoration(new GridDividerMoreTypeItemDecoration(getActivity(),DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getContext()), 0), false));
        recycler_view_two.setAdapter(adapter);
        // The refresh listeners are attached only after the adapter is set, so the first gesture
        // always has a target.
        initRefreshLayout();
    }

    @Override
    protected void initData() {
        // Fetches the citywide list and the banner whatever titleIndex is set to.
        getSameCityAnchorList();
        getHomeBanner();
        new LinearLayoutManager(getActivity()).setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is assigned only in bindView, so autoplay is started and stopped only once the
        // header exists.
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

    /**
     * Requests the first 20 banner entries. On code "0" the list is copied into bannerBeanList
     * before setPages, so click indices match the shown pages; failures and other codes leave the
     * banner unchanged.
     */
    private void getHomeBanner() {
        HashMap<String, String> stringHashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object object) {

                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> bean = parser.fromJson((String) object, jsonType);
                if ("0".equals(bean.getCode())) {
                    List<BannerBean> list = bean.getData().getList();

                    bannerBeanList.clear();
                    bannerBeanList.addAll(list);
                    // Pages advance every 3000 ms with the scale transition and the two indicator
                    // drawables.
                    mBanner.setAutoPlay(true).
                            setPages(list, bannerViewHolder)
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Scale)
                            .setIndicatorGravity(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                            .setDelayTime(3000)
                            .start();

                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", stringHashMap, "api/Home.banner/lists");
    }

    /**
     * Opens the launcher activity of a fixed package in a new task; any exception, such as the
     * package being absent, is caught and shown as a toast instead.
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(),"检查到您手机没有安装微信，请安装后使用该功能");
        }
    }


    /**
     * 视频呼叫
     */
    final void videoCall(String uid) {
        // room_type 0 plus the callee's uid. The loading dialog is hidden in both callbacks, and
        // only a non-"0" code produces visible feedback, the server's message.
        HashMap<String, Object> map = new HashMap<>();
        map.put("room_type", 0);
        map.put("to_uid", uid);

        activity.showLoadingDialog();

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                activity.hideLoadingDialog();

                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) object, BaseBean.class);
                String code = baseBean.getCode();
                if (!"0".equals(code)) {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                activity.hideLoadingDialog();
            }
        }, "post", map, "api/Room.Live/call");
    }

    private void initRefreshLayout() {

        // Pull-down always reloads from the first page through refresh.
        swipeLayout_two.setOnRefreshListener(refreshlayout -> {
            refresh();
        });

        swipeLayout_two.setOnLoadMoreListener(refreshlayout -> loadMore());

    }

    private void loadMore() {
        // The citywide request always asks for the first page, so pull-up just ends the indicator there.
        if (titleIndex == 2) {
            swipeLayout_two.finishLoadMore();
            return;
        }
        // Other modes append the next page of the last requested category.
        isRefresh = false;
        getOtherNearbyList(typeData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Resets requestId to "0" and sets isRefresh so the response replaces the grid. Index 2
     * reloads the citywide list and the banner; 3, 4 and 5 pass the same number as the
     * classification type.
     */
    private void refresh() {
        requestId = "0";
        isRefresh = true;
        if (titleIndex == 2) {
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG", "refresh1");
        } else {
            System.out.println("ddddddddd11111------" + titleIndex);
            if (titleIndex == 3) {
                getOtherNearbyList(3);
            } else if (titleIndex == 4) {
                getOtherNearbyList(4);
            } else if (titleIndex == 5) {
                getOtherNearbyList(5);
            }
        }

    }




    /**
     * 获取同城主播列表
     */
    private void getSameCityAnchorList() {
        // The loading dialog appears only when isRefresh is false.
        if (!isRefresh){
            activity.showLoadingDialog();
        }
        HashMap<String, String> stringHashMap = getStringHashMap();
        // Adds position=citywide to the first-page parameters; the response goes through
        // parseData, which always replaces the grid, and finishRefresh(1000) closes the header
        // after a 1000 ms delay.
        stringHashMap.put("position", "citywide");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                parseData(object);
                activity.hideLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
            }

            @Override
            public void onFail(Object object) {
                activity.hideLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
            }
        }, "post", stringHashMap, "api/Home.Citywide/lists");
    }



    private void getOtherNearbyList(int type) {
        if (!isRefresh){
            activity.showLoadingDialog();
        }
        // Recorded before sending, so a later loadMore repeats this type.
        typeData = type;
        HashMap<String, String> map = new HashMap<>();
        // For example, a refresh for type 4 sends _request_id "0", _rows "20" and type "4", while
        // a load-more sends the stored requestId instead.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        map.put("type", String.valueOf(type));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {
                // Both indicators are ended before parsing, so they close even if the response is
                // null.
                activity.hideLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                if (object == null) {
                    return;
                }
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> bean = parser.fromJson((String) object, jsonType);
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();
                    // isRefresh is read when the response arrives, so a gesture in between decides
                    // between replacing and appending.
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object object) {
                activity.hideLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }
        }, "post", map, "api/user.Anchor/classification");
    }


    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * 检测是否Vip 如果是 则跳转到个人主页 如果不是 则弹框开通
     */
    private void checkVip(final int type) {

        // Sends an empty parameter map. Code "0" opens the profile, "1010" offers the VIP screen,
        // and any other code shows the server message.
        activity.showLoadingDialog();

        HashMap<String, Object> map = new HashMap<>();

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object object) {

                activity.hideLoadingDialog();

                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson((String) object, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();
                if ("0".equals(code)) {



                        // Uses clickPosition as it stands when the response arrives, so a second
                        // tap before then changes which user is opened.
                        NearbyBean nearbyBean = adapter.getItem(clickPosition);
                        Intent intent = new Intent(activity, PersonalCenterActivity.class);
                        intent.putExtra("toUid", nearbyBean.getUid());
                        startActivity(intent);
                        // Passing 0 for both animations disables the activity transition.
                        getActivity().overridePendingTransition(0,0);

                } else if ("1010".equals(code)) {
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFail(Object object) {
                activity.hideLoadingDialog();
            }
        }, "post", map, "api/Home.Citywide/checkVip");
    }

    private void showOpenVipDialog() {
        // The confirm button opens the VIP screen and dismisses the dialog; the cancel button is
        // handled by ConfirmDialog.
        dialog.show("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }



    /**
     * Ignores a null response and always replaces the grid, so the citywide list never pages. A
     * parse or cast exception is printed and leaves the grid unchanged.
     */
    private void parseData(Object object) {
        if (object != null) {
            try {
                JsonParser parser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> bean = parser.fromJson((String) object, jsonType);
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();


                    adapter.setNewData(list);
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), bean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
