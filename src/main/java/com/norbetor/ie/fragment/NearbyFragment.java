/*
 * Shows a two-column grid of users from a list endpoint under an auto-playing banner header, and
 * reloads both on pull-to-refresh. onCreate caches the host activity, a share helper and a confirm
 * dialog, and bindView builds the banner header, adapter and grid. initData then sends the
 * user-list and banner requests, whose callbacks fill the adapter and the shared bannerBeanList;
 * those callbacks use mBanner and adapter, so they rely on bindView having run first. Banner taps
 * are routed by each entry's type and URL prefix, and every list request uses the parameter map
 * from getStringHashMap.
 */
package com.norbetor.ie.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.NearbyAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BannerBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.DpPxConversion;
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

/**
 * 同城Fragment
 */
public class NearbyFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private View view;
    private NearbyAdapter adapter;
    /**
     * Host activity that shows and hides the loading dialog and is the context for new intents.
     */
    private MainActivity activity;
    private View headView;
    private Banner mBanner;
    private BannerBaseViewHolder bannerViewHolder;
    /**
     * Holds the entries now shown as banner pages, so the click handler can look one up by page
     * index; it is cleared and refilled on each successful banner response.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Adapter position of the last tapped user, stored at click time and read again by checkVip
     * when its response arrives.
     */
    private int clickPosition;
    private ShareUtils shareUtils;
    /**
     * Set by refresh; getSameCityAnchorList skips its loading dialog while this is true.
     */
    private boolean isRefresh;
    private ConfirmDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (MainActivity) getActivity();
        shareUtils = new ShareUtils(getContext());
        dialog = new ConfirmDialog(getActivity());
    }

    @Override
    protected View initView() {
        // Inflated without a parent and kept in view; bindView and the adapter use the fields set
        // later.
        view = View.inflate(getActivity(), R.layout.city_fragment, null);
        return view;
    }


    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);

    }

    @Override
    protected void initData() {
        getSameCityUserList();
        //获取首页广告
        getHomeBanner();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is null until bindView builds the header, so a resume before that does nothing.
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

    private void getHomeBanner() {
        HashMap<String, String> stringHashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean baseBean = jsonParser.fromJson((String) result, type);
                // Only code "0" replaces the pages; any other code leaves the banner showing what
                // it had.
                if ("0".equals(baseBean.getCode())) {
                    List list = baseBean.getData().getList();
                    bannerBeanList.clear();
                    // The list keeps the same entries in the same order as the pages below, so a
                    // page index from a click matches an index here.
                    bannerBeanList.addAll(list);
                    // Pages switch on their own every 3000 ms with a scale transition.
                    mBanner.setAutoPlay(true).setPages(list, bannerViewHolder)
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Scale).setIndicatorGravity(7).setDelayTime(3000).start();
                }
            }

            // Failures are ignored, so the banner keeps its previous pages.
            @Override
            public void onFail(Object error) {

            }
        }, "post", stringHashMap, "api/Home.banner/lists");
    }


    private void getWechatApi() {
        try {
            // Targets one launcher activity by explicit package and class, so no chooser appears.
            Intent intent = new Intent("android.intent.action.MAIN");
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory("android.intent.category.LAUNCHER");
            // NEW_TASK starts the other app in its own task rather than on top of this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            // startActivity throws ActivityNotFoundException when that package is not installed;
            // the catch turns this into a toast.
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void bindView() {
        super.bindView();
        // The header is inflated on its own and later attached to the adapter, so the banner
        // scrolls with the grid.
        headView = getLayoutInflater().inflate(R.layout.banner_list_head, null);
        mBanner = headView.findViewById(R.id.banner);
        bannerViewHolder = new BannerBaseViewHolder(view -> {
            // Reads the page index that the clicked view carries as its tag.
            int pos = (int) view.getTag();
            String bannerType = bannerBeanList.get(pos).getBannerType();
            if (bannerType.equals("0")) {
            } else if (bannerType.equals("1")) {
                shareUtils.startBannerWeb(bannerBeanList.get(pos).getUrl());
            } else if (bannerType.equals("2")) {
                // For type "2" the trimmed URL is tested against three prefixes in order; for
                // example "  goto_vip?a=1" trims to "goto_vip?a=1" and opens OpenVipActivity,
                // while a URL matching no prefix does nothing.
                if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_duorenliaotian")) {
                    //跳转多人聊天
                    EventBus.getDefault().post("goto_duorenliaotian");
                } else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_vip")) {
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                } else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_coin")) {
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            } else {
                // Any type other than "0", "1" and "2" falls through to launching the external
                // app.
                getWechatApi();
            }
        });
        adapter = new NearbyAdapter(activity);
        // Starts with an empty list until the first response arrives.
        adapter.setNewData(null);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            clickPosition = position;
            // Stores the position first so checkVip could reuse it after an async round trip.
            NearbyBean item = (NearbyBean) adapter1.getItem(clickPosition);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtra("toUid", item.getUid());
            startActivity(intent);
        });

        // Two columns; the same count is passed to the spacing decoration so its edge math
        // matches.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Spacing is 7 dp converted for the screen; requireNonNull throws if the fragment is no
        // longer attached to a context.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getContext()), 7.0F), true, 1));
        recyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);

        initRefreshLayout();

    }

    private void initRefreshLayout() {
        // A pull reloads users and banner; load-more is off because every request asks for only
        // the first 20 rows.
        swipeRefreshLayout.setOnRefreshListener(refreshLayout -> refresh());
        swipeRefreshLayout.setEnableLoadMore(false);
    }

    private void refresh() {
        // Marks the load as user-started so an anchor-list load would not also show a blocking
        // dialog.
        isRefresh = true;
        getSameCityUserList();
        //获取首页广告
        getHomeBanner();
    }

    private void getSameCityUserList() {
        HashMap<String, String> stringHashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                // Both outcomes hide the loading dialog and end the pull animation after a 1000 ms
                // delay, so the header never stays stuck open.
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object result) {
                parseData(result);
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", stringHashMap, "api/Home.Citywide/userLists");
    }

    private void getSameCityAnchorList() {
        // The pull header already shows progress during a refresh, so the dialog appears only on
        // other loads.
        if (!isRefresh) {
            activity.showLoadingDialog();
        }
        HashMap<String, String> stringHashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object result) {
                parseData(result);
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", stringHashMap, "api/Home.Citywide/lists");
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Every list request sends the same two fields: "_request_id" as "0" and "_rows" as "20".
        stringHashMap.put("_request_id", "0");
        stringHashMap.put("_rows", "20");
        return stringHashMap;
    }

    /**
     * Sends an empty body; code "0" opens the profile of the user at clickPosition without a
     * transition animation, "1010" offers the VIP dialog, and any other code shows the server
     * message.
     */
    private void checkVip() {
        activity.showLoadingDialog();
        HashMap stringHashMap = new HashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                activity.hideLoadingDialog();
                BaseBean baseBean = new JsonParser().fromJson((String) result, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();
                if ("0".equals(code)) {
                    NearbyBean item = (NearbyBean) adapter.getItem(clickPosition);
                    Intent intent = new Intent(activity, PersonalCenterActivity.class);
                    intent.putExtra("toUid", item.getUid());
                    NearbyFragment.this.startActivity(intent);
                    NearbyFragment.this.getActivity().overridePendingTransition(0, 0);
                } else if ("1010".equals(code)) {
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), msg);
                }
            }

            @Override
            public void onFail(Object error) {
                activity.hideLoadingDialog();
            }
        }, "post", stringHashMap, "api/Home.Citywide/checkVip");
    }

    private void showOpenVipDialog(){
        // The positive button opens OpenVipActivity and then closes the dialog; the cancel button
        // gets no listener here.
        dialog.showDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                dialog.dismissDialog();
            }
        });
    }


    private void parseData(Object result) {
        // A null result is ignored, and parse errors are caught and printed, so in both cases the
        // grid keeps its current items.
        if (result != null) {
            try {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean baseListBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseListBean.getCode())) {
                    List<NearbyBean> list = baseListBean.getData().getList();
                    // Replaces the whole grid with this page; a non-"0" code instead shows the
                    // server message and leaves the items unchanged.
                    adapter.setNewData(list);
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), baseListBean.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
