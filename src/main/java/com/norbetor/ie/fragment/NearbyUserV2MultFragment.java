/*
 * Shows two linked user lists fetched from the api/user.Anchor/classification endpoint. A request
 * of type 1 or 2 fills the list in the header view, and its successful reply then sends a request
 * of type 7 or 8 that fills the main list below it. refresh() resets the cursor and picks type 1
 * or 2 from titleIndex; it runs on create, on resume, when the fragment becomes visible and on
 * pull-to-refresh, while pull-up calls loadMore(). typeData, requestId and isRefresh are shared
 * between these calls and read again inside the response callbacks. Tapping a user in either list
 * first asks the server for VIP status, and only then opens the profile screen or a VIP prompt.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.NearbyFollowAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.chat.MainActivity;
import app.chat.PersonalCenterActivity;
import app.chat.OpenVipActivity;
import app.dialog.ConfirmDialog;

public class NearbyUserV2MultFragment extends BaseFragment {

    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayout_two;
    @BindView(R.id.recycler_view_two)
    RecyclerView recycler_view_two;
    /**
     * Not bound by ButterKnife: bindView() looks it up in the inflated header layout, and it shows
     * followAdapter2's type 1/2 results.
     */
    RecyclerView recycler_view_one;
    @BindView(R.id.ll_data_type_two)
    LinearLayout ll_data_type_two;
    /**
     * Also taken from the header layout; it shows an empty-state image chosen by the data type of
     * the reply.
     */
    ImageView tv_tip;

    /**
     * True for a first-page request (cursor "0", no loading dialog, data replaced) and false for
     * paging (stored cursor, dialog, data appended). The response callback reads the field when
     * the reply arrives, not the value it had when the request was sent.
     */
    private boolean isRefresh;
    private NearbyFollowAdapter followAdapter;
    private NearbyFollowAdapter followAdapter2;
    /**
     * Written by whichever list was tapped. checkVip's callback reads it only after the network
     * round trip, and uses its type argument to pick the adapter.
     */
    private int clickPosition;
    /**
     * Type of the most recent request. After a completed chain it holds 7 or 8, which loadMore
     * maps back to 1 or 2.
     */
    private int typeData;
    private View view;
    private MainActivity activity;
    private ConfirmDialog dialog;
    LinearLayout ll_follow_chat;
    /**
     * Chooses the refresh type: 0 requests type 1 and 1 requests type 2. With the default of 2,
     * refresh() sends no request until setType changes it.
     */
    private int titleIndex = 2;
    /**
     * Paging cursor: reset to "0" on refresh and set to the _request_id of the last item of each
     * non-empty type 1/2 page.
     */
    private String requestId = "0";

    public void setType(int i) {
        titleIndex = i;
    }

    public void setRequestId(String s){
        requestId = s;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MainActivity, whose loading-dialog methods are used by
        // every request here.
        activity = (MainActivity) getActivity();
        dialog = new ConfirmDialog(getActivity());
        refresh();
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.nearby_user_v2_mult_fragment, null);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){//视图可见的话
            System.out.println("qqqqqqqqqq可见------>");
            refresh();
        }else {
            System.out.println("qqqqqqqqqq不可见------>");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
    }

    @Override
    public void bindView() {
        super.bindView();
        // Header layout inflated without a parent; it holds the type 1/2 list, its container and
        // the tip image. It is attached as followAdapter's header, so it scrolls together with
        // recycler_view_two.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_follow_head_v2, null);
        ll_follow_chat = view.findViewById(R.id.ll_follow_chat);
        recycler_view_one = view.findViewById(R.id.recycler_view_one);
        tv_tip = view.findViewById(R.id.iv_tip);
        followAdapter = new NearbyFollowAdapter();
        followAdapter.setHeaderView(view);
        followAdapter.setNewData(null);
        // Both listeners write the same clickPosition; the number passed to checkVip tells it
        // which adapter to read the item from.
        followAdapter.setOnItemClickListener((adapter, view1, position) -> {
            clickPosition = position;
            checkVip(1);

        });

        followAdapter2 = new NearbyFollowAdapter();
        followAdapter2.setNewData(null);
        followAdapter2.setOnItemClickListener((adapter, view1, position) -> {
            clickPosition = position;
            checkVip(2);

        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_two.setLayoutManager(layoutManager);
        // recycler_view_two shows the type 7/8 list with the header on top, and recycler_view_one
        // inside that header shows the type 1/2 list.
        recycler_view_two.setAdapter(followAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_one.setLayoutManager(layoutManager1);
        recycler_view_one.setAdapter(followAdapter2);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        swipeLayout_two.setOnRefreshListener(refreshLayout -> {
            refresh();
        });

        swipeLayout_two.setOnLoadMoreListener(refreshLayout -> {
            loadMore();
        });
    }

    /**
     * This pages the header list type behind the last request stored in typeData (7 -> 1,
     * 8 -> 2), with isRefresh false, so the stored requestId is sent as the cursor.
     */
    private void loadMore() {
        isRefresh = false;
        getOtherNearbyList(typeData == 7 ? 1 : typeData == 8 ? 2 : typeData);
    }

    /**
     * Resets paging and requests page one of type 1 or 2. The type 7 or 8 request is sent from the
     * response callback, not from here.
     */
    private void refresh() {
        requestId = "0";
        isRefresh = true;
        System.out.println("qqqqqqqqqqtitleindex------>"+titleIndex);
        if (titleIndex == 0){
            getOtherNearbyList(1);
        }else if (titleIndex ==1){
            getOtherNearbyList(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }


    /**
     * 获取列表数据
     */
    private void getOtherNearbyList(int dataType) {
        // Only paging requests show the blocking dialog; refreshes rely on the pull-to-refresh
        // indicator instead.
        if (!isRefresh) {
            activity.showLoadingDialog();
        }
        // Stored before sending, so that loadMore knows which list type was fetched last.
        typeData = dataType;
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", "20");
        params.put("type", String.valueOf(dataType));

        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object obj) {
                activity.hideLoadingDialog();
                // Both indicators are stopped whichever gesture started the request;
                // finishRefresh(1000) ends the refresh animation after a 1000 ms delay.
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                activity.hideLoadingDialog();
                swipeLayout_two.finishRefresh(1000);
                swipeLayout_two.finishLoadMore();
                // A null body ends here, after the indicators are stopped, and leaves both lists
                // as they were.
                if (obj == null) {
                    return;
                }

                JsonParser mGson = new JsonParser();
                Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType();
                BaseListBean<NearbyBean> baseBean = mGson.fromJson((String) obj, type);
                // Any code other than "0" shows the server message and leaves both lists
                // unchanged.
                if ("0".equals(baseBean.getCode())) {
                    List<NearbyBean> list = baseBean.getData().getList();
                    // A type 7/8 reply replaces the main list every time, whether the chain began
                    // with a refresh or with paging.
                    if (dataType == 7 || dataType == 8) {
                        followAdapter.setNewData(list);
                        // The tip image appears only when both lists are empty:
                        // icon_nearby_follow_no_data for type 7 and icon_nearby_chat_no_data for
                        // type 8.
                        if ((list == null || list.size() == 0) && followAdapter2.getData().isEmpty()) {
                            ll_follow_chat.setVisibility(View.VISIBLE);
                            if (dataType == 7) {
                                recycler_view_one.setVisibility(View.GONE);
                                tv_tip.setVisibility(View.VISIBLE);
                                tv_tip.setImageResource(R.mipmap.icon_nearby_follow_no_data);
                            } else {
                                recycler_view_one.setVisibility(View.GONE);
                                tv_tip.setVisibility(View.VISIBLE);
                                tv_tip.setImageResource(R.mipmap.icon_nearby_chat_no_data);
                            }
                        }
                    } else if (dataType == 1 || dataType == 2) {
                        // On a refresh the reply replaces the header list; on a page load it is
                        // appended.
                        if (isRefresh) {
                            followAdapter2.setNewData(list);

                        } else {
                            followAdapter2.addData(list);
                        }
                        if (list == null || list.size() == 0) {
                            // An empty refresh shows the tip image for its type, then still
                            // requests the matching 7 or 8 list so the main list gets filled. An
                            // empty page load stops here and sends no further request.
                            if (isRefresh) {
                                ll_follow_chat.setVisibility(View.VISIBLE);
                                if (dataType == 1) {
                                    recycler_view_one.setVisibility(View.GONE);
                                    tv_tip.setVisibility(View.VISIBLE);
                                    tv_tip.setImageResource(R.mipmap.icon_nearby_follow_no_data);
                                    getOtherNearbyList(7);
                                } else {
                                    recycler_view_one.setVisibility(View.GONE);
                                    tv_tip.setVisibility(View.VISIBLE);
                                    tv_tip.setImageResource(R.mipmap.icon_nearby_chat_no_data);
                                    getOtherNearbyList(8);
                                }
                            }
                        } else {
                            recycler_view_one.setVisibility(View.VISIBLE);
                            tv_tip.setVisibility(View.GONE);
                            // The last item's _request_id becomes the cursor for the next
                            // loadMore, so each page continues after the final row of the page
                            // before it.
                            requestId = list.get(list.size() - 1).get_request_id();
                            // Type 1 is followed by type 7 and type 2 by type 8. The chained call
                            // runs with the same isRefresh value, so during paging it also sends
                            // this new cursor and shows the loading dialog again.
                            if (dataType == 1) {
                                getOtherNearbyList(7);
                            } else {
                                getOtherNearbyList(8);
                            }
                        }
                    }
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), baseBean.getMsg());

                }
            }
        }, "post", params, "api/user.Anchor/classification");
    }

    /**
     * 查看是否VIP
     */
    private void checkVip(int type) {
        activity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object obj) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                activity.hideLoadingDialog();
                JsonParser mGson = new JsonParser();
                BaseBean baseBean = mGson.fromJson((String) obj, BaseBean.class);
                String code = baseBean.getCode();
                String msg = baseBean.getMsg();
                // Code "0" allows opening the profile, code "1010" opens the VIP prompt, and any
                // other code shows the server message.
                if ("0".equals(code)) {
                    NearbyBean nearbyBean;
                    // The tapped item is read again when the reply arrives, using clickPosition; a
                    // second tap made before the reply comes back changes which user is opened.
                    if (type == 1) {
                        nearbyBean = followAdapter.getItem(clickPosition);
                    } else {
                        nearbyBean = followAdapter2.getItem(clickPosition);
                    }
                    Intent i = new Intent(activity, PersonalCenterActivity.class);
                    i.putExtra("toUid", nearbyBean.getUid());
                    startActivity(i);
                    // Passing zero for both animation resources turns off the transition into the
                    // profile screen.
                    getActivity().overridePendingTransition(0, 0);
                } else if ("1010".equals(code)) {//需要开通VIP
                    showOpenVipDialog();
                } else {
                    ToastUtils.showToast(activity.getApplicationContext(), msg);

                }
            }
        }, "post", params, "api/Home.Citywide/checkVip");
    }

    /**
     * 弹出开通VIP的dialog
     */

    private void showOpenVipDialog() {
        // The single listener opens OpenVipActivity and then dismisses the dialog.
        dialog.show("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OpenVipActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

}
