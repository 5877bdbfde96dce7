/*
 * Shows a paged list of nearby users, with a banner header and an optional guide card, and loads
 * the rows from one of two list endpoints chosen by titleIndex. initData wires the header, the
 * click handlers and the refresh layout, then calls refresh. refresh resets paging and dispatches:
 * index 2 loads the city-wide list, the banner and the guide, while 3, 4 and 5 load the
 * classification list with that number as its type. Both list requests share the paging state:
 * isRefresh chooses between replacing and appending rows, and requestId carries the last row's
 * _request_id as the cursor for the next page. Network callbacks update the bound views directly.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.norbetor.ie.bean.MomentGuideBean;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import app.chat.AuthActivity;
import app.chat.FriendChatActivity2;
import app.chat.PersonalCenterActivity;
import app.chat.ChargeActivity;
import app.chat.OpenVipActivity;

//同城页面
public class NearbyClassFragment extends BaseFragment {

    private View view;
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;

    private ShareUtils shareUtils;
    private int type = 0;
    /**
     * Paging cursor sent as _request_id on load-more; "0" asks for the first page, and each
     * non-empty list response moves it to the last row's _request_id.
     */
    private String requestId = "0";
    /**
     * True while a list response should replace the adapter rows, false while it should append
     * them; refresh sets it to true and loadMore sets it to false before each request.
     */
    private boolean isRefresh;

    Banner mBanner;
    LinearLayout circleIndicator;
   private BannerBaseViewHolder bannerViewHolder;
    /**
     * Copy of the last banner list, indexed by the position tag of a clicked banner page.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.cv_guide)
    RelativeLayout cv_guide;
    @BindView(R.id.tv_guide_content)
    TextView tv_guide_content;
    @BindView(R.id.tv_go)
    TextView tv_go;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    /**
     * Selects the data source in refresh and loadMore: 2 means the city-wide list and 3 to 5 the
     * classification list; refresh loads nothing for any other value.
     */
    private int titleIndex = 2;//分类index，标记
    private int titleIndex2 = 3;//分类index，标记
    private int titleIndex3 = 4;//分类index，标记
    /**
     * Stores the value in titleIndex, so it picks the request made by the next refresh or
     * loadMore; it does not reload by itself.
     */
    public void setType(int type) {
        this.titleIndex = type;
        Log.e("TAG","refresh1333330——"+type);
    }

    /**
     * Only affects a load-more made before the next refresh, because refresh resets requestId to
     * "0".
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;

    }
    /**
     * The list callbacks read isRefresh when the response arrives, not when the request is sent,
     * so a change made in between by this setter, refresh or loadMore decides whether that
     * response replaces or appends rows.
     */
    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    @Override
    protected View initView() {

        view = View.inflate(getActivity(), R.layout.fragment_nearby_class, null);

        return view;
    }

    /**
     * Adapter position of the last tapped row; pull-to-refresh resets it to 0, and the
     * classification refresh scrolls back to it.
     */
    private int index;
    private NearbyClasssAdapter followAdapter;
    @Override
    protected void initData() {
        shareUtils = new ShareUtils(getActivity());


        // The header is inflated with no parent and handed to the adapter, so the banner and its
        // indicator are shown above the data rows.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        mBanner = headView.findViewById(R.id.banner);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        // The cast requires circleIndicator's parent in item_nearby_head to be a RelativeLayout;
        // the margins place the indicator 12 dp from the right and 10 dp from the bottom.
        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        layoutParams.rightMargin= DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()),12);
        layoutParams.bottomMargin= DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()),10);
        circleIndicator.setLayoutParams(layoutParams);
        //规则提示框
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_guide.setVisibility(View.GONE);
            }
        });
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the auth screen also hides the guide card; momentGuide can show it again
                // on the next city-wide refresh.
                startActivity(new Intent(getActivity(), AuthActivity.class));
                cv_guide.setVisibility(View.GONE);
            }
        });

        //banner
        bannerViewHolder = new BannerBaseViewHolder(v -> {
            int pos= (int) v.getTag();
            String bannerType = bannerBeanList.get(pos).getBannerType();
            if (bannerType.equals("0")){
                //无效跳转
            }else if (bannerType.equals("1")){
                //跳转外链
                shareUtils.startBannerWeb(bannerBeanList.get(pos).getUrl());
            }else  if (bannerType.equals("2")){
                //跳转内部页面
                if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl())&&bannerBeanList.get(pos).getUrl().trim().startsWith("goto_duorenliaotian")){
                    // Posts a plain string event, so only EventBus subscribers whose event
                    // parameter accepts a String receive it.
                    EventBus.getDefault().post("goto_duorenliaotian");
                }else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl())&&bannerBeanList.get(pos).getUrl().trim().startsWith("goto_vip")){
                    startActivity(new Intent(getActivity(), OpenVipActivity.class));
                }else if (!TextUtils.isEmpty(bannerBeanList.get(pos).getUrl())&&bannerBeanList.get(pos).getUrl().trim().startsWith("goto_coin")){
                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                }
            }
        });
        followAdapter = new NearbyClasssAdapter();
        followAdapter.setHeaderView(headView);
        // Starts with no data rows; the list requests later replace or extend them.
        followAdapter.setNewData(null);
        // Opens the tapped user's profile, passing the row's uid as toUid, and remembers the
        // position in index.
        followAdapter.setOnItemClickListener((adapter, view, position) -> {
            index = position;
            System.out.println("去gggggggggggg" + followAdapter.getData().get(position).getIs_chat());
            NearbyBean item = (NearbyBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", item.getUid());
            startActivity(intent);
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                NearbyBean item = (NearbyBean) adapter.getItem(position);
                // Only the chat icon is handled: an is_chat of "1" opens the chat screen directly,
                // and any other value sends a greeting first through sayHello.
                switch (view.getId()) {
                    case R.id.imgV_user_chat:
                        index = position;
                        if ("1".equals(item.getIs_chat())) {
                            Intent intent = new Intent(getActivity(), FriendChatActivity2.class);
                            intent.putExtra("toUid", item.getUid());
                            intent.putExtra("to_nickname", item.getNickname());
                            startActivity(intent);
                        } else {
                            sayHello(item.getUid(), position);
                        }


                        break;
                }
            }
        });//聊天

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(linearLayoutManager);
        recyclerViewTwo.setAdapter(followAdapter);


        // The first load runs here with the titleIndex that setType left, which is 2 by default.
        initRefreshLayout();
        refresh();
    }

    private void initRefreshLayout() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clearing index makes the classification refresh scroll to the top instead of to
                // the last tapped row.
                index = 0;
                refresh();
            }
        });



        // Load-more goes through the city-wide request on tab 2, otherwise the classification request.
        swipeLayoutTwo.setOnLoadMoreListener(refreshLayout -> loadMore());
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    private void getHomeBanner() {

        HashMap<String, String> map = getStringHashMap();

        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onSuccess(Object jsonData) {
                        JsonParser parser = new JsonParser();
                        Type type = new TypeToken<BaseListBean<BannerBean>>() {
                        }.getType();
                        BaseListBean<BannerBean> bean = parser.fromJson((String) jsonData, type);
                        // On code "0" the banner list is copied into bannerBeanList before the
                        // pages are set, so a click on any page finds its entry; other codes and
                        // failures leave the banner as it was.
                        if ("0".equals(bean.getCode())) {
                            List<BannerBean> list = bean.getData().getList();
                            bannerBeanList.clear();
                            bannerBeanList.addAll(list);
                                    // Auto-plays with 3000 ms between pages, a scale transition
                                    // and the charge indicator drawables.
                                    mBanner.setAutoPlay(true)
                                    .setPages(list, bannerViewHolder)
                                    .setBannerStyle(1)
                                    .setBannerAnimation(Transformer.Scale)
                                    .setIndicatorGravity(7)
                                    .setIndicatorRes(com.norbetor.ie.R.drawable.banner_charge_indicator_sel, com.norbetor.ie.R.drawable.banner_charge_indicator_sel_un)
                                    .setDelayTime(3000)
                                    .start();
                        }

                    }

                    @Override
                    public void onFail(Object data) {

                    }
                },


                "post",
                map,
                "api/Home.banner/lists");

    }



    /**
     * Resets the cursor and switches to replace mode before dispatching, so every refresh asks for
     * the first page.
     */
    public void refresh() {
        requestId = "0";
        isRefresh = true;
        if (titleIndex==2) {
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG","refresh1333333——"+titleIndex);
            // The guide card is fetched only on the city-wide tab.
            momentGuide();
        }  else {
            System.out.println("ddddddddd11111------"+titleIndex);
            if (titleIndex==3) {
                getOtherNearbyList(3);
            } else  if (titleIndex==4) {
                getOtherNearbyList(4);
            }else  if (titleIndex==5) {
                getOtherNearbyList(5);
            }
        }
    }

    private void momentGuide() {
        // The type goes as the integer 0, while the list requests send their values as strings.
        HashMap map = new HashMap();
        map.put("type", 0);
        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @Override
                    public void onSuccess(Object jsonData) {
                        JsonParser parser = new JsonParser();
                        Type type = new TypeToken<BaseBean<MomentGuideBean>>() {
                        }.getType();
                        BaseBean<MomentGuideBean> bean = parser.fromJson((String) jsonData, type);
                        if ("0".equals(bean.getCode())) {
                            MomentGuideBean data = bean.getData();
                            // Status "0" shows the card, and any other status, including an empty
                            // one, hides it; empty content leaves the card visible with whatever
                            // text it already held.
                            if (!TextUtils.isEmpty(data.getStatus()) && TextUtils.equals("0", data.getStatus())) {//显示
                                cv_guide.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(data.getContent())) return;
                                String content = data.getContent();
                                // Each parenthesised run is shown in red without its brackets. For
                                // example, in "Go (verify) now" the match covers 3..11; deleting
                                // ')' at 10 and '(' at 3 gives "Go verify now", with red over
                                // 3..9, the word verify.
                                Pattern p = Pattern.compile("\\((.*?)\\)");
                                Matcher m = p.matcher(content);
                                SpannableStringBuilder style = new SpannableStringBuilder(content);
                                // The matcher runs on the original string, but each earlier match
                                // removed two characters from the builder, so removed shifts later
                                // offsets back by two per match.
                                int removed = 0;
                                while (m.find()) {
                                    int start = m.start() - removed;
                                    int end = m.end() - removed;
                                    //去掉括号并设置颜色
                                    style.delete(end - 1, end);
                                    // Deleting the closing bracket first keeps start valid; after
                                    // both deletions the bracketed text spans start to end - 2.
                                    style.delete(start, start + 1);
                                    style.setSpan(new ForegroundColorSpan(Color.RED), start, end - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    removed += 2;

                                }
                                tv_guide_content.setText(style);

                            } else {//隐藏
                                cv_guide.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-zero code shows the server message as a toast.
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {

                    }
                },
                "get",
                map,
                "api/User.Info/taskV4ShowGuide");
    }

    /**
     * Switches to append mode and keeps the cursor the last response left in requestId.
     */
    private void loadMore() {
        isRefresh = false;
        if (titleIndex == 2) {
            getSameCityAnchorList();
            return;
        }
        // typeData is the type of the last classification request, so load-more continues that
        // category; before any such request it is 0.
        getOtherNearbyList(typeData);
    }

    private void getSameCityAnchorList() {

        HashMap map = new HashMap();

        // A refresh asks for cursor "0", and a load-more passes the last row's _request_id.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);

        }
        map.put("_rows", "20");
        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @Override
                    public void onFail(Object jsonData) {
                        // Both finishers run on success and on failure, so the refresh header
                        // (after a 1000 ms delay) and the load-more footer both stop, whichever
                        // gesture started the request.
                        swipeLayoutTwo.finishRefresh(1000);
                        swipeLayoutTwo.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Object jsonData) {
                        swipeLayoutTwo.finishRefresh(1000);
                        swipeLayoutTwo.finishLoadMore();
                        if (jsonData == null) {
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                        }.getType();
                        BaseListBean<NearbyBean> bean = parser.fromJson((String) jsonData, type);
                        if (bean == null) {
                            return;
                        }
                        if ("0".equals(bean.getCode())) {
                            List<NearbyBean> list = bean.getData().getList();
                            if (isRefresh) {
                                followAdapter.setNewData(list);
                            } else {
                                followAdapter.addData(list);
                            }
                            // An empty page leaves requestId unchanged, so the next load-more
                            // sends the same cursor again; on refresh, the empty list has already
                            // replaced the rows.
                            if (list.size() > 0) {
                                requestId = list.get(list.size() - 1).get_request_id();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }
                },
                "post",
                map,
                "api/Home.Citywide/lists");

    }
    /**
     * Category sent with the last classification request.
     */
    private int typeData;
    private void getOtherNearbyList(int type) {
        typeData = type;
        HashMap map = new HashMap();

        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);

        }
        map.put("_rows", "20");
        // The category number goes as the string parameter type; for example, titleIndex 4 sends
        // type "4".
        map.put("type", String.valueOf(type));
        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @Override
                    public void onFail(Object jsonData) {
                        swipeLayoutTwo.finishRefresh(1000);
                        swipeLayoutTwo.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(Object jsonData) {
                        swipeLayoutTwo.finishRefresh(1000);
                        swipeLayoutTwo.finishLoadMore();
                        if (jsonData == null) {
                            return;
                        }
                        JsonParser parser = new JsonParser();
                        Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                        }.getType();
                        BaseListBean<NearbyBean> bean = parser.fromJson((String) jsonData, type);
                        if ("0".equals(bean.getCode())) {
                            List<NearbyBean> list = bean.getData().getList();
                            if (isRefresh) {
                                // A non-empty first page replaces the rows, re-enables load-more
                                // and scrolls to index; an empty or missing first page only
                                // disables load-more and leaves the old rows in the adapter.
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
                            if (list != null && list.size() > 0) {
                                requestId = list.get(list.size() - 1).get_request_id();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }
                },
                "post",
                map,
                "api/user.Anchor/classification");


    }


    /**
     * Bound to the looper of the thread that constructs the fragment; used to delay the second
     * chat-status update.
     */
    Handler handler = new Handler();

    //打招呼
    private void sayHello(String uid, int pos) {

        HashMap map = new HashMap();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(
                new HttpCallback2() {
                    @Override
                    public void onSuccess(Object jsonData) {

                        JsonParser parser = new JsonParser();
                        // Parsed as a plain BaseBean, so only the code and msg fields are read.
                        BaseBean bean = parser.fromJson(jsonData.toString(), BaseBean.class);

                        // Codes "0" and "1004" are handled alike: a toast, setUpdateItemChatStatus
                        // on the row at once, then setUpdateItemChatStatus2 on the same position
                        // 3000 ms later; other codes show the server message.
                        if ("0".equals(bean.getCode())) {

                            ToastUtils.showToast(getActivity(), "搭讪成功");
                            followAdapter.setUpdateItemChatStatus(pos);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    followAdapter.setUpdateItemChatStatus2(pos);
                                }
                            }, 3000);

                        } else if ("1004".equals(bean.getCode())) {
                            ToastUtils.showToast(getActivity(), "搭讪成功");
                            followAdapter.setUpdateItemChatStatus(pos);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    followAdapter.setUpdateItemChatStatus2(pos);
                                }
                            }, 3000);

                        } else {
                            ToastUtils.showToast(getActivity(), bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object data) {

                    }
                },
                "post",
                map,
                "api/Room.Message/sendHi");

    }

}
