/*
 * Shows the newest city videos in a two-column staggered grid with pull-to-refresh and
 * cursor-based load-more, 20 rows per page. initData wires the adapter, the click listeners and
 * the refresh layout, then loads the first page. isRefresh decides which cursor is sent and
 * whether the response replaces or extends the grid, and refreshType tells finishRefresh which
 * indicator to stop. Like and unlike take the new count from the server's response. Tapping a card
 * opens CityVideoActivity with the loaded list, its position and the current cursor.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CityVideoNewAdapter;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.CityVideoBean;
import com.norbetor.ie.bean.CountBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.chat.CityVideoActivity;

/**
 * 小视频
 */
public class VideoNewFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;
    private View view;
    private boolean isRefresh = true;
    private int refreshType = 0;
    /**
     * Cursor of the last loaded video; "0" requests the first page.
     */
    private String request_id = "0";
    private CityVideoNewAdapter cityVideoNewAdapter;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.video_new_frament, null);
        return view;
    }

    @Override
    protected void initData() {
        cityVideoNewAdapter = new CityVideoNewAdapter();
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Stops the staggered layout from moving items between columns to close gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(cityVideoNewAdapter);
        cityVideoNewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CityVideoBean cityVideoBean = (CityVideoBean) adapter.getData().get(position);
            switch (view.getId()) {
                // Both like views lead to the same toggle: is_love "1" means already liked, so a
                // tap cancels, and any other value adds a like.
                case R.id.tv_zan:
                case R.id.rl_zan:
                    if (TextUtils.equals(cityVideoBean.getIs_love(), "1")) {
                        cancelLove(position, cityVideoBean.getVideo_id());
                    } else {
                        addLove(position, cityVideoBean.getVideo_id());
                    }
                    break;
            }
        });

        cityVideoNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            List data = adapter.getData();
            Intent intent = new Intent(getActivity(), CityVideoActivity.class);
            // The cast needs the adapter's list to be Serializable, otherwise it throws
            // ClassCastException; the whole loaded list travels in the intent.
            intent.putExtra("data", (Serializable) data);
            intent.putExtra("position", position);
            intent.putExtra("request_id", request_id);
            startActivity(intent);
        });
        swipeLayout.setOnRefreshListener(layout -> refresh());
        swipeLayout.setOnLoadMoreListener(layout -> loadMore());
        initRequest();
    }
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        initRequest();
    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initRequest();
    }

    // 结束刷新或加载更多
    private void finishRefresh() {
        // Type 1 ends the refresh indicator after 1000 ms, type 2 ends load-more, and 0 (the first
        // load) stops nothing.
        if (1 == refreshType) {
            swipeLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            swipeLayout.finishLoadMore();
        }
    }

    // 获取最新视频列表
    private void initRequest() {
        HashMap hashMap = new HashMap();
        // Refresh always restarts from cursor "0"; load-more continues from the last item seen.
        if (isRefresh) {
            hashMap.put("_request_id", "0");
        } else {
            hashMap.put("_request_id", request_id);
        }
        hashMap.put("_rows", "20");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object errorString) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("TAG",result.toString());
                finishRefresh();
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean<CityVideoBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    List<CityVideoBean> cityVideoBeans = bean.getData().getList();
                    // A null or empty page returns early, so the grid and the cursor keep their
                    // old values, even on refresh.
                    if (null == cityVideoBeans || cityVideoBeans.size() <= 0) {
                        return;
                    }
                    if (isRefresh) {
                        cityVideoNewAdapter.setNewData(cityVideoBeans);
                    } else {
                        cityVideoNewAdapter.addData(cityVideoBeans);
                    }
                    // Only the last index assigns, so the cursor becomes the last video's
                    // _request_id.
                    for (int i = 0; i < cityVideoBeans.size(); i++) {
                        if (i == cityVideoBeans.size() - 1) {
                            CityVideoBean videoBean = cityVideoBeans.get(i);
                            request_id = videoBean.get_request_id();
                        }
                    }
                } else {
                    // A non-"0" code shows the server's message and leaves the grid unchanged.
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }
        }, "post", hashMap, "api/home.Cityvideo/newLists");

    }

    // 添加点赞
    private void addLove(int position, String video_id) {
        // On code "0" the adapter gets the server's love_num and liked state "1"; failures and
        // other codes are ignored.
        HashMap hashMap = new HashMap();
        hashMap.put("video_id", video_id);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object errorString) {

            }
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    cityVideoNewAdapter.setLoveChange(position, bean.getData().getLove_num(), "1");
                }
            }

        }, "post", hashMap, "api/home.Cityvideo/love");
    }

    // 取消点赞
    private void cancelLove(int position, String video_id) {
        // Mirrors addLove, but marks the video with state "0" using the server's updated count.
        HashMap hashMap = new HashMap();
        hashMap.put("video_id", video_id);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object errorString) {

            }
            @Override
            public void onSuccess(Object result) {
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    cityVideoNewAdapter.setLoveChange(position, bean.getData().getLove_num(), "0");
                }
            }

        }, "post", hashMap, "api/home.Cityvideo/cancellove");
    }
}
