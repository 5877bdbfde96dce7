/*
 * Shows a paged, pull-to-refresh list of users in a RecyclerView with a banner header, loading
 * either the citywide list or a classification list chosen by titleIndex. initData builds the
 * header, adapter and click handlers, then calls refresh(). Both list loaders share isRefresh and
 * requestId: a refresh sends request id "0" and replaces the rows, and a load-more sends the last
 * received item's request id and appends. Tapping a row opens the user's profile, and the chat
 * button either opens a chat or sends a greeting through sayHello.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.NearbyClasssAdapter;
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

import app.chat.FriendChatActivity2;
import app.chat.PersonalCenterActivity;
import app.chat.ChargeActivity;
import app.chat.OpenVipActivity;

public class NearbyClass2Fragment extends BaseFragment {
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;
    private int type = 0;
    /**
     * Paging cursor holding the _request_id of the last item received; it is sent on load-more,
     * and refresh() resets it to "0".
     */
    private String requestId = "0";
    /**
     * Set by refresh() and cleared by loadMore(), but read inside the response callbacks when they
     * arrive, to choose between replacing and appending the adapter data.
     */
    private boolean isRefresh;
    private NearbyClasssAdapter followAdapter;
    private View view;
    Unbinder unbinder;
    Banner mBanner;
    LinearLayout circleIndicator;

    private ArrayList<BannerBean> bannerBeanList=new ArrayList<>();
    /**
     * Selects the data source: 2 loads the citywide list, and 3, 4, 5 and 9 load the
     * classification list with that value as its type; refresh() sends no list request for any
     * other value.
     */
    private int titleIndex=2;
    /**
     * Writes titleIndex, not the type field, so the value picks the list source on the next
     * refresh() or load-more.
     */
    public void setType(int type) {
        this.titleIndex = type;
    }
    /**
     * refresh() overwrites this with "0", so a value set here only reaches the server on a
     * load-more that runs before the next refresh.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    /**
     * Last clicked adapter position, reset to 0 on pull-to-refresh; a classification refresh that
     * returns rows scrolls back to it.
     */
    private int index;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_nearby_class2, null);
        return view;
    }

    /**
     * sayHello uses this to run the second chat-status update 3000 ms after the first.
     */
    Handler handler = new Handler();
    private ShareUtils shareUtils;
    private BannerBaseViewHolder bannerViewHolder;


    @Override
    protected void initData() {
        // The banner header is inflated on its own and handed to the adapter as its header view,
        // so it scrolls with the rows.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        mBanner = headView.findViewById(R.id.banner);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        shareUtils = new ShareUtils(getActivity());
        // The cast holds only while the indicator's parent in item_nearby_head is a
        // RelativeLayout; the 12 dp and 10 dp margins are converted to pixels for the screen
        // density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10);
        circleIndicator.setLayoutParams(layoutParams);
        // The clicked page index is read from the view's tag as an int and looked up in
        // bannerBeanList, which getHomeBanner fills together with the banner pages. Type "0" does
        // nothing, "1" opens the URL through ShareUtils, and "2" treats the URL as an in-app
        // command.
        bannerViewHolder = new BannerBaseViewHolder(view -> {
            int pos = (int) view.getTag();
            String type = bannerBeanList.get(pos).getBannerType();
            if (!type.equals("0")) {//非0才有跳转
                if (type.equals("1")) {
                    shareUtils.startBannerWeb(bannerBeanList.get(pos).getUrl());
                } else if (type.equals("2")) {
                    // Commands are matched by prefix after trimming, so " goto_vip" opens
                    // OpenVipActivity; goto_duorenliaotian is posted as a string event on the
                    // default EventBus, and an empty or unmatched URL does nothing.
                    if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        EventBus.getDefault().post("goto_duorenliaotian");
                    }else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_vip")) {
                        startActivity(new Intent(getActivity(), OpenVipActivity.class));
                    }else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl()) && bannerBeanList.get(pos).getUrl().trim().startsWith("goto_coin")) {
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                }
            }

        });

        followAdapter = new NearbyClasssAdapter();
        followAdapter.setHeaderView(headView);
        // The list starts with no rows until the first response calls setNewData.
        followAdapter.setNewData(null);
        followAdapter.setOnItemClickListener((adapter, view, position) -> {
            index = position;
            System.out.println("去gggggggggggg"+((NearbyBean) followAdapter.getData().get(position)).getIs_chat());
            // The row's uid is passed as the "toUid" extra to the profile screen.
            NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", nearbyBean.getUid());
            startActivity(intent);
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                // Only the chat button reacts; is_chat "1" means a greeting was already sent, so
                // the chat opens directly, and any other value sends a greeting instead.
                if (view.getId() == R.id.imgV_user_chat) { //私聊
                    index = position;

                    if ("1".equals(nearbyBean.getIs_chat())) {//已经发送过
                        Intent intent = new Intent(getActivity(), FriendChatActivity2.class);
                        intent.putExtra("toUid", nearbyBean.getUid());
                        intent.putExtra("to_nickname", nearbyBean.getNickname());
                        startActivity(intent);
                    } else {//可以发送
                        sayHello(nearbyBean.getUid(), position);
                    }

                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());//当前代表的是竖直方向的
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(layoutManager);
        recyclerViewTwo.setAdapter(followAdapter);
        initRefreshLayout();
        refresh();
    }

    private void initRefreshLayout() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting index makes a classification refresh scroll to the top instead of the
                // last clicked row.
                index = 0;
                refresh();//刷新
            }
        });
        // Load-more pages the citywide list through getSameCityAnchorList(), and otherwise through
        // getOtherNearbyList(), using the type of the most recent classification request.
        swipeLayoutTwo.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @NonNull
    private HashMap<String, String> getStringHashMap() {
        // Used only for the banner request, which always asks for the first page ("0") with 20
        // rows.
        final HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "20");
        return hashMap;
    }

    private void getHomeBanner(){
        HashMap stringStringHashMap = getStringHashMap();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean baseListBean = jsonParser.fromJson((String) response, type);
                // Only code "0" updates the banner; any other code, and onFail, leave the current
                // pages in place without a message.
                if ("0".equals(baseListBean.getCode())) {
                    List<BannerBean> bannerlist = baseListBean.getData().getList();
                    // The list is replaced rather than appended so that a click's page index lines
                    // up with the pages passed to setPages.
                    bannerBeanList.clear();
                    bannerBeanList.addAll(bannerlist);

                    // Pages advance on their own every 3000 ms with a scale animation.
                    mBanner.setAutoPlay(true)
                            .setPages(bannerlist, bannerViewHolder)
                            .setBannerStyle(1)
                            .setBannerAnimation(Transformer.Scale)
                            .setIndicatorGravity(7)
                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                            .setDelayTime(3000)
                            .start();

                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", stringStringHashMap,"api/Home.banner/lists");
    }
    /**
     * Resets paging to the first page and dispatches on titleIndex; for 2 and 9 the banner is
     * reloaded as well as the list.
     */
    private void refresh() {
        requestId = "0";
        isRefresh = true;
        if (titleIndex==2){
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG","refresh1");
        }else {
            System.out.println("ddddddddd11111------"+titleIndex);
            if (titleIndex==3){
                getOtherNearbyList(3);
            }else if (titleIndex==4){
                getOtherNearbyList(4);
            }else if (titleIndex==5){
                getOtherNearbyList(5);
            }else if (titleIndex==9){
                getOtherNearbyList(9);
                getHomeBanner();
            }
        }

    }

    /**
     * Keeps requestId so the loaders send the cursor from the previous page instead of "0".
     */
    private void loadMore() {
        isRefresh = false;
        if (titleIndex == 2) {
            getSameCityAnchorList();
        } else {
            getOtherNearbyList(typeData);
        }
    }

    /**
     * For example, if a page of 20 rows ends with an item whose _request_id is "157", the next
     * load-more sends "157". An empty page leaves the cursor unchanged.
     */
    private void getSameCityAnchorList() {
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                // Both indicators are stopped because the callback cannot tell whether a pull or a
                // load-more started the request; finishRefresh waits 1000 ms before closing.
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }

            @Override
            public void onSuccess(Object response) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if (response != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean baseListBean = jsonParser.fromJson((String) response, type);
                    // A non-"0" code shows the server's message and leaves the rows and cursor
                    // unchanged.
                    if ("0".equals(baseListBean.getCode())) {
                        List<NearbyBean> list = baseListBean.getData().getList();
                        if (isRefresh) {
                            followAdapter.setNewData(list);
                        } else {
                            followAdapter.addData(list);
                        }
                        if (list != null && !list.isEmpty()) {
                            requestId = list.get(list.size() - 1).get_request_id();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                    }
                }
            }
        }, "post", map, "api/Home.Citywide/lists");
    }

    /**
     * Holds the type of the most recent classification request so loadMore can ask for the next
     * page of the same type.
     */
    private int typeData;
    private void getOtherNearbyList(int type) {
        typeData = type;
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        // The classification endpoint also takes the numeric type, so 3 is sent as "3".
        map.put("type",String.valueOf(type));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object error) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }

            @Override
            public void onSuccess(Object response) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if (response != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean baseListBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(baseListBean.getCode())) {
                        List<NearbyBean> list = baseListBean.getData().getList();
                        // On refresh, an empty page keeps the old rows and turns load-more off,
                        // while a non-empty page replaces the rows, turns load-more back on and
                        // scrolls to index.
                        if (isRefresh) {
                            if (list != null && list.size() > 0) {
                                followAdapter.setNewData(list);
                                swipeLayoutTwo.setEnableLoadMore(true);
                                recyclerViewTwo.scrollToPosition(index);
                            } else {
                                swipeLayoutTwo.setEnableLoadMore(false);
                            }
                        } else {
                            followAdapter.addData(list);
                        }
                        if (list != null && !list.isEmpty()) {
                            requestId = list.get(list.size() - 1).get_request_id();
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                    }
                }
            }
        }, "post", map, "api/user.Anchor/classification");

    }

    //给用户发送打招呼消息
    private void sayHello(String toUid, int position) {
        // Codes "0" and "1004" are both handled as success: the row's chat status is updated at
        // once and again 3000 ms later through setUpdateItemChatStatus2, for the position captured
        // at click time. Other codes show the server message, and onFail does nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                JsonParser parser = new JsonParser();
                BaseBean baseBean = parser.fromJson(response.toString(), BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    followAdapter.setUpdateItemChatStatus(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followAdapter.setUpdateItemChatStatus2(position);
                        }
                    }, 3000);
                } else if ("1004".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    followAdapter.setUpdateItemChatStatus(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followAdapter.setUpdateItemChatStatus2(position);
                        }
                    }, 3000);
                } else {
                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", map, "api/Room.Message/sendHi");
    }
}
