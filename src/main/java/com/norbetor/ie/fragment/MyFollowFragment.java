/*
 * Shows the accounts the user follows as a pull-to-refresh, cursor-paged list. When that list
 * comes back empty, it shows a recommendation list the user can follow from instead. refresh and
 * loadMore set isRefresh and call getFollowList, which builds the request from initParams and
 * passes the reply to parseResultData. That method replaces or appends rows, moves the requestId
 * cursor forward and turns off load-more after a short page. followBeans collects every loaded row
 * so searchResult can filter locally, and addAttention/cancelAttention take a type argument that
 * decides which list is reloaded after a successful call.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.FollowAdapter;
import com.norbetor.ie.adapter.MineRecommendAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FansBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.PersonalCenterActivity;

public class MyFollowFragment extends BaseFragment {
    View view;
    /**
     * Held as BaseActivity so request callbacks can call hideLoadingDialog; it is assigned in
     * initData and is null before that.
     */
    BaseActivity activity;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcy_recommend;

    private MineRecommendAdapter fansRecommendAdapter;

    private FollowAdapter followAdapter;
    private List<FansBean> followBeans;

    /**
     * Paging cursor: the getRequestId of the last row received, sent as _request_id on load-more.
     * A refresh always sends "0" instead, and an empty refresh resets this to "0".
     */
    private String requestId = "0";
    /**
     * Page size sent as _rows, and also the threshold in parseResultData below which a page counts
     * as the last one.
     */
    private int pageNum = 20;
    // 下拉刷新和上拉加载的标志位
    private boolean isRefresh = true;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_my_follow, null);
        return view;
    }

    @Override
    protected void initData() {
        activity = (BaseActivity) getActivity();
        initRecyclerView();
        initRefreshLayout();

        // The recommendation list starts empty and is filled only by getRecommendList, which runs
        // when the follow list or a search finds nothing.
        fansRecommendAdapter = new MineRecommendAdapter();
        fansRecommendAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_recommend.setAdapter(fansRecommendAdapter);

        fansRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows in this adapter are NearbyBean, the type getRecommendList loads into it.
                NearbyBean bean = (NearbyBean)adapter.getItem(position);
                // A tv_follow tap toggles: is_attention "1" sends an unfollow, any other value
                // sends a follow, and type 2 makes a successful call reload the recommendations
                // rather than the follow list.
                if (view.getId() == R.id.tv_follow) {
                    if (bean.getIs_attention().equals("1")) {
                        cancelAttention(bean.getUid(), 2);
                    } else {
                        // 关注
                        addAttention(bean.getUid(), 2);
                    }
                } else if (view.getId() == R.id.head_img) {
                    // Tapping the avatar opens PersonalCenterActivity with the row's id as toUid;
                    // overridePendingTransition(0,0) turns off the transition animation.
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("toUid", bean.getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(0,0);
                }
            }
        });

        // onResume and setUserVisibleHint also call refresh, so the list reloads from the first
        // page whenever the fragment resumes or becomes visible, not only here.
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers a reload; being hidden does nothing.
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Matches by exact id or nickname substring, so every nickname must be non-null. followBeans
     * holds every row loaded since the last refresh. An empty key matches every loaded row, so
     * clearing the search brings them back; with none loaded it falls through to the empty state.
     */
    public void searchResult(String key) {
        // Matches go into a new list and followBeans is left unchanged, so a later search still
        // sees every loaded row.
        List<FansBean> followList = new ArrayList<>();
        if (followBeans != null) {
            for (int i = 0; i < followBeans.size(); i++) {
                if (TextUtils.equals(followBeans.get(i).getId(), key) || followBeans.get(i).getNickname().contains(key)) {
                    followList.add(followBeans.get(i));
                }
            }
        }
        // With matches, the adapter shows only them and the empty-state views are hidden; the
        // load-more setting is left as it was.
        if (followList.size() > 0) {
            followAdapter.setNewData(followList);
            img_no_data.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
        } else {
            // isRefresh reflects the last list request, not the search. After a refresh the
            // adapter is cleared; after a load-more, load-more is switched off and the adapter
            // rows are left as they are. In both cases the empty image and recommendations are
            // shown and recommendations are fetched.
            if (isRefresh) {
                followAdapter.setNewData(null);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);

                getRecommendList();
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                getRecommendList();
            }
        }
    }

    private void initRecyclerView() {
        // Starts empty; rows arrive through parseResultData or searchResult.
        followAdapter = new FollowAdapter();
        followAdapter.setNewData(null);

        // 设置监听、
        followAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row opens that user's PersonalCenterActivity, keyed by the row's id,
                // with no transition animation.
                FansBean item = (FansBean) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("toUid", item.getId());
                startActivity(intent);
                getActivity().overridePendingTransition(0,0);
            }
        });
        followAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row here is an account being followed, so tv_follow only ever unfollows;
                // type 1 makes a successful call refresh this list from the first page.
                FansBean bean = (FansBean)adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) {
                    cancelAttention(bean.getUid(), 1);
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(followAdapter);
    }

    private void initRefreshLayout() {
        // Pull-down restarts paging from the first page; pull-up continues from the stored
        // requestId.
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        // setUserVisibleHint can call refresh before the views are bound, so the layout may still
        // be null here.
        if (swipeRefreshLayout != null) {
            // Re-enables the load-more that a previous short or empty page turned off.
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // Must be set before getFollowList, because initParams reads it at once to decide whether
        // to send _request_id "0".
        isRefresh = true;
        getFollowList();
    }

    private void loadMore() {
        // Makes initParams send the stored requestId cursor so the server returns the next page.
        isRefresh = false;
        getFollowList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 我的关注
     */
    private void getFollowList() {
        // Snapshot of the request type at send time. Another refresh or loadMore may change the
        // field before this reply arrives, so onSuccess restores it before parseResultData reads
        // it.
        final boolean refreshing = isRefresh;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object errorMsg) {
                activity.hideLoadingDialog();
                // Both finish calls run whichever gesture started the request, so the active
                // indicator always stops; finishRefresh(1000) ends the refresh animation after a
                // 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null reply leaves the list, the cursor and the empty-state views unchanged.
                if (result != null) {
                    isRefresh = refreshing;
                    parseResultData((String) result);
                }
            }
        }, "post", initParams(), "/api/User.Attention/lists");
    }

    /**
     * json解析
     */
    private void parseResultData(String result) {
        JsonParser parser = new JsonParser();
        // 解析json数据
        Type dataType = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();
        BaseListBean<FansBean> baseListBean = parser.fromJson(result, dataType);
        // Only code "0" counts as success; any other code shows the server's msg as a toast and
        // changes nothing else.
        if ("0".equals(baseListBean.getCode())) {
            ListBean<FansBean> listBean = baseListBean.getData();
            // No data object: return without touching the list, the cursor or the empty-state
            // views.
            if (listBean == null) {
                return;
            }
            List<FansBean> page = listBean.getList();
            // A refresh starts a new collection of rows and a load-more adds to it; the null check
            // covers a load-more reply arriving before any refresh reply.
            if (isRefresh || followBeans == null) {
                followBeans = new ArrayList<>();
            }
            if (page != null) {
                followBeans.addAll(page);
            }
            // Non-empty page: a refresh replaces the adapter rows, a load-more appends them, and
            // the cursor moves to the last row's request id.
            if (page != null && !page.isEmpty()) {
                if (isRefresh) {
                    followAdapter.setNewData(page);
                } else {
                    followAdapter.addData(page);
                }
                requestId = page.get(page.size()-1).getRequestId();

                // For example, with pageNum 20 a page of 7 rows leads to setEnableLoadMore(false), but a
                // full page of 20 does not. In that case one more load-more may come back empty.
                if (page.size() < pageNum) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
                img_no_data.setVisibility(View.GONE);
                ll_recommend.setVisibility(View.GONE);
            } else {
                // Empty page on refresh: clear the list, reset the cursor, disable load-more, show
                // the empty state and fetch recommendations. Empty page on load-more: only stop
                // further load-more and keep the rows already shown.
                if (isRefresh) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                    followAdapter.setNewData(null);
                    requestId = "0";
                    img_no_data.setVisibility(View.VISIBLE);
                    ll_recommend.setVisibility(View.VISIBLE);

                    getRecommendList();
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), baseListBean.getMsg());
        }
    }

    /**
     * 初始化请求的参数
     */
    private HashMap<String, String> initParams() {
        // Example: a refresh sends {_request_id: "0", _rows: "20"}; a load-more after a page whose
        // last row had request id R sends {_request_id: R, _rows: "20"}.
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", String.valueOf(pageNum));
        return map;
    }

    /**
     * 推荐列表
     */
    private void getRecommendList() {
        // Recommendations are never paged: every call asks for the first 20 rows with type "6".
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("type", "6");
        HttpClient2.getInstance().request(new HttpCallback2() {
            // A failed request leaves the current recommendations unchanged and shows no message.
            @Override
            public void onFail(Object errorMsg) {

            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    JsonParser parser = new JsonParser();
                    // 解析json数据
                    Type dataType = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> baseListBean = parser.fromJson((String) result, dataType);
                    // 请求成功
                    if ("0".equals(baseListBean.getCode())) {
                        ListBean<NearbyBean> listBean = baseListBean.getData();
                        List<NearbyBean> list = listBean == null ? null : listBean.getList();
                        // An empty or missing list leaves the previous recommendations showing
                        // instead of clearing them.
                        if (list != null && list.size() > 0) {
                            fansRecommendAdapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                    }
                }
            }
        }, "post", map, "api/user.Anchor/classification");
    }

    /**
     * @param uid  关注人id
     * @param type 1 我的关注
     *             2 推荐列表
     */
    private void addAttention(String uid, final int type) {
        // Both callbacks check getActivity first, because the reply can arrive after the fragment
        // has detached and the Toast needs a context.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null) {
                    return;
                }
                BaseBean bean = new JsonParser().fromJson((String)result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    // type 1 reloads the follow list from the first page; any other value reloads
                    // the recommendation list.
                    if (type == 1){
                        refresh();
                    }else {
                        getRecommendList();
                    }

                }else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/add");
    }

    /**
     * @param uid  取关人id
     * @param type 1 我的关注
     *             2 推荐列表
     */
    private void cancelAttention(String uid, final int type) {
        // Same flow as addAttention, against the del endpoint; the follow list passes type 1 and
        // the recommendation list passes type 2.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object result) {
                if (getActivity() == null) {
                    return;
                }
                BaseBean bean = new JsonParser().fromJson((String)result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1){
                        refresh();
                    }else {
                        getRecommendList();
                    }
                }else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object errorMsg) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/del");
    }
}
