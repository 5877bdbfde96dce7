/*
 * Shows the user's mutual-follow friends from the mutual_attention endpoint in a RecyclerView,
 * loaded page by page with pull-to-refresh and load-more. refresh and loadMore set the shared
 * isRefresh flag and both call getFanList. initParams reads that flag to choose the cursor, and
 * parseResultData reads it again to replace or append rows, advance requestId and switch load-more
 * off after a short or empty page. Rows from every page since the last refresh also collect in
 * fansBeans, which searchResult filters locally. When nothing is shown, a no-data image appears
 * with a recommendation list from a second endpoint, where each row can be followed or unfollowed.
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
import butterknife.ButterKnife;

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
import com.norbetor.ie.adapter.FriendAdapter;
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

/**
 * 好友
 */
public class MineFriendFragment extends BaseFragment {


    /**
     * Host activity, cast in initData; the list request callbacks call its hideLoadingDialog.
     */
    BaseActivity activity;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;
    @BindView(R.id.rcy_recommend)
    RecyclerView rcy_recommend;
    @BindView(R.id.img_no_data)
    ImageView img_no_data;
    private FriendAdapter fansAdapter;

    /**
     * Adapter for the recommendation list shown with the empty state; its items are NearbyBean
     * rather than FansBean.
     */
    private MineRecommendAdapter fansRecommendAdapter;



    private View view;
    /**
     * Null until the first successful page. After that, each refresh starts a new list and every
     * later page is appended to it.
     */
    private List<FansBean> fansBeans;
    /**
     * Paging cursor sent as _request_id on load-more. "0" means start from the top. After a
     * non-empty page it takes the last item's requestId, and an empty refresh resets it to "0".
     */
    private String requestId = "0";
    /**
     * Page size: sent as _rows and compared with each page's length to detect the last page.
     */
    private int pageNum = 20;
    /**
     * Mode of the current list request: true sends cursor "0" and replaces the rows, false sends
     * requestId and appends.
     */
    private boolean isRefresh = true;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.frament_my_friend, null);
        // Binds the @BindView fields; they stay null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Throws ClassCastException if the host is not a BaseActivity.
        activity = (BaseActivity) getActivity();
        // Sets up both lists and the refresh listeners. No data is requested here; the first load
        // comes from onResume or setUserVisibleHint.
        initRecyclerView();
        initRefreshLayout();

        fansRecommendAdapter = new MineRecommendAdapter();
        fansRecommendAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_recommend.setAdapter(fansRecommendAdapter);

        fansRecommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean fansBean = (NearbyBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_follow) {
                    // 关注
                    if (fansBean.getIs_attention().equals("1")) {
                        // is_attention "1" means the row is already followed, so the tap
                        // unfollows. Passing 2 makes the success handler reload the
                        // recommendations, showing the new state, rather than refresh the friend
                        // list.
                        cancelAttention(fansBean.getUid(), 2);
                    } else {
                        addAttention(fansBean.getUid(), 2);
                    }
                } else if (view.getId() == R.id.head_img) {
                    Intent it = new Intent(getActivity(), PersonalCenterActivity.class);
                    // The profile screen is given the row's id, while follow and unfollow send its
                    // uid.
                    it.putExtra("toUid", fansBean.getId());
                    startActivity(it);
                    // Zero resources turn off the activity transition animation.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
    }

    /**
     * Refreshes when the page becomes visible. onResume refreshes separately.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    /**
     * Filters fansBeans, which holds every row loaded since the last refresh. It matches an exact id
     * or a nickname substring. With s = "12", id "12" and nickname "a12b" match, but id "123" does
     * not. An empty s matches every loaded row, so clearing the search brings them back. With no
     * page loaded yet there is no match, which shows the empty image and recommendations.
     */
    public void searchResult(String s) {

        List<FansBean> fansBeans2 = new ArrayList<>();

        if (fansBeans != null) {
            for (int i = 0; i < fansBeans.size(); i++) {
                FansBean fansBean = fansBeans.get(i);
                if (TextUtils.equals(fansBean.getId(),
                        s) || fansBean.getNickname().contains(s)) {
                    fansBeans2.add(fansBeans.get(i));
                }
            }
        }

        // Matches go to the adapter as a new list, leaving fansBeans whole so a later, shorter
        // query still has every row to search.
        if (fansBeans2.size() > 0) {
            fansAdapter.setNewData(fansBeans2);
            img_no_data.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
        } else {
            // On refresh the list is also cleared; the cursor stays. On load-more the
            // current list stays as it is.
            if (isRefresh) {
                fansAdapter.setNewData(null);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                getRecommendList(); // 推荐
            } else {
                // isRefresh here is the mode of the last list request, not of the search. After a
                // load-more, this branch also turns load-more off.
                swipeRefreshLayout.setEnableLoadMore(false);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                getRecommendList(); // 推荐
            }
        }

    }


    private void initRecyclerView() {

        fansAdapter = new FriendAdapter();
        fansAdapter.setNewData(null);
        // Tapping anywhere on a friend row opens that user's profile with no transition animation.
        fansAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getItem(position);
                Intent it = new Intent(getActivity(), PersonalCenterActivity.class);
                it.putExtra("toUid", fansBean.getId());
                startActivity(it);
                getActivity().overridePendingTransition(0, 0);
            }
        });

        fansAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean fansBean = (FansBean) adapter.getItem(position);
                switch (view.getId()) {
                    default:
                        break;
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
    }


    private void initRefreshLayout() {
        // Pull-down always reloads from the first page; pull-up asks for the page after requestId.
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
        // The null check covers calls that arrive before ButterKnife has bound the views.
        if (swipeRefreshLayout != null) {
            // Re-enables load-more, since an earlier short or empty page switched it off.
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        // Must be set before getFanList, because initParams reads it while building the request.
        isRefresh = true;
        getFanList();
    }

    private void loadMore() {
        isRefresh = false;
        getFanList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page one on every resume, so changes made on a profile screen show up on return.
        refresh();
    }

    private void getFanList() {
        // Captures the mode at send time. If a refresh and a load-more overlap, each response is
        // still parsed in the mode of its own request.
        final boolean refreshing = isRefresh;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object data) {
                activity.hideLoadingDialog();
                // Both finish calls run whatever the mode; finishRefresh(1000) ends the refresh
                // animation after a 1000 ms delay.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object data) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body leaves the list and cursor as they were.
                if (data != null) {
                    isRefresh = refreshing;
                    parseResultData((String) data);
                }
            }
        }, "post", initParams(), "api/user.Attention/mutual_attention");
    }

    private void parseResultData(String data) {
        JsonParser jsonParser = new JsonParser();
        Type type = new TypeToken<BaseListBean<FansBean>>() {
        }.getType();
        BaseListBean<FansBean> baseBean = jsonParser.fromJson(data, type);
        // Code "0" is success; any other code only shows the server message and changes nothing.
        if ("0".equals(baseBean.getCode())) {
            ListBean<FansBean> datalisting = baseBean.getData();
            if (datalisting != null) {
                List<FansBean> page = datalisting.getList();
                // A refresh, or the first page ever, starts a fresh list; a load-more appends to
                // the existing one.
                if (isRefresh || fansBeans == null) {
                    fansBeans = new ArrayList<>();
                }
                if (page != null) {
                    fansBeans.addAll(page);
                }
                if (page == null || page.isEmpty()) {
                    if (isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                        fansAdapter.setNewData(null);
                        // Resets the cursor so no later load-more continues from rows that are no
                        // longer shown.
                        requestId = "0";
                        img_no_data.setVisibility(View.VISIBLE);
                        ll_recommend.setVisibility(View.VISIBLE);
                        getRecommendList(); // 推荐
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    if (isRefresh) {
                        // Refresh replaces the adapter's rows with this page; load-more appends to
                        // them.
                        fansAdapter.setNewData(page);
                    } else {
                        fansAdapter.addData(page);
                    }
                    // The last row's requestId becomes the cursor: if it is "857", the next
                    // load-more sends _request_id=857.
                    requestId = page.get(page.size() - 1).getRequestId();
                    // A short page means the end: with 12 rows, load-more switches off. A full
                    // page of 20 leaves it on. If nothing follows, the next load-more gets an
                    // empty page and switches it off there.
                    if (page.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                    img_no_data.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), baseBean.getMsg());
        }
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            // A refresh always asks from the top, whatever requestId holds.
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", String.valueOf(pageNum));
        return map;
    }


    private void getRecommendList() {
        // Always asks for the first 20 rows with type 6; the recommendations are not paged.
        HashMap map = new HashMap();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("type", "6");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> obj = jsonParser.fromJson((String) data, type);
                    if ("0".equals(obj.getCode())) {
                        List<NearbyBean> nearbyBeans = obj.getData() == null ? null : obj.getData().getList();
                        // An empty or missing list keeps the recommendations already shown.
                        if (nearbyBeans != null && nearbyBeans.size() > 0) {
                            fansRecommendAdapter.setNewData(nearbyBeans);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), obj.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", map, "api/user.Anchor/classification");
    }


    /**
     * Follows uid. type picks what to reload on success: 1 refreshes the friend list, and any
     * other value reloads the recommendations. The recommendation click handler passes 2.
     */
    private void addAttention(String uid, int type) {
        HashMap map = new HashMap();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The response can arrive after the fragment has left its activity; then
                // getActivity is null and nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        refresh();

                    } else {
                        getRecommendList(); // 推荐
                    }
                } else {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/add");
    }

    /**
     * Unfollows uid through the del endpoint; type picks the follow-up in the same way as
     * addAttention.
     */
    private void cancelAttention(String uid, int type) {
        HashMap map = new HashMap();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                if (getActivity() == null) {
                    return;
                }
                BaseBean baseBean = new JsonParser().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        refresh();
                    } else {
                        getRecommendList(); // 推荐
                    }
                } else {
                    Toast.makeText(getActivity(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object data) {
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        }, "post", map, "api/User.Attention/del");
    }

}
