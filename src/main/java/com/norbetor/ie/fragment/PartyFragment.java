/*
 * Shows a two-column grid of group chat rooms from the groupchat/Room/lists endpoint, and opens a
 * room in ChatRoomActivity when one is tapped. initData sets up the refresh layout, the grid and
 * an empty view, and onResume and pull-to-refresh both call refresh(), which requests the first
 * page. Paging is cursor based: each non-empty reply stores the last item's _request_id in
 * requestId, and load-more is enabled only when a full page of pageNum rows comes back. isRefresh,
 * captured for each request, decides whether a reply replaces or appends rows and which indicator
 * finishLoad stops.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GroupchatListAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.GroupChatBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.PermissionUtils;
import com.norbetor.ie.utils.VerticalSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import app.ui.chat.ChatRoomActivity;

public class PartyFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.talk_room_rv)
    RecyclerView talksRoomRv;
    private BaseActivity activity;
    private GroupchatListAdapter adapter;
    private boolean isRefresh;
    /**
     * Cursor for the next page; "0" means start from the beginning.
     */
    private String requestId = "0";
    /**
     * Rows requested per page, and also the full-page threshold: a reply with fewer than 20 rows
     * turns load-more off.
     */
    private int pageNum = 20;
    private View view;
    private Button btnRetry;
    private View emptyView;
    private TextView tvTips;
    private PermissionUtils permissionUtils;


    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.party_fragment, null);
        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires a BaseActivity host, whose loading dialog is shown on retry and hidden
        // by finishLoad.
        activity = (BaseActivity) getActivity();
        permissionUtils = new PermissionUtils(activity);
    }

    @Override
    protected void initData() {
        initRefreshLayout();
        initRecyclerView();
        initEmptyView();
    }


    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 初始化空界面
     */
    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        // Retry shows the loading dialog and reloads without changing isRefresh, so the reply is
        // handled in the same mode as the last request.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLoadingDialog();
                getGroupchatRoomList();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new GroupchatListAdapter();
        // Two columns with 6 dp grid spacing; an 8 dp vertical item decoration is added on top of
        // it below.
        GridLayoutManager manager = new GridLayoutManager(activity, 2);
        talksRoomRv.setLayoutManager(manager);
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2,
                DpPxConversion.getInstance().dp2px(getContext(), 6.0f), true);
        talksRoomRv.addItemDecoration(decoration);
        adapter.setNewData(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter2, View view, int position) {
                GroupChatBean.ListBean item = (GroupChatBean.ListBean) adapter2.getItem(position);
                startJoinRoomActivity(item.getPull_url(), item.getId());
            }
        });
        talksRoomRv.addItemDecoration(new VerticalSpaceItemDecoration(
                DpPxConversion.getInstance().dp2px(activity, 8.0f), false));
        talksRoomRv.setAdapter(adapter);

    }

    /**
     * 进入聊天室界面
     */
    private void startJoinRoomActivity(String url, String cid) {
        // Opens the room with its pull URL and id; ChatRoomActivity also receives chat_room_crole
        // 2.
        Intent intent = new Intent(activity, ChatRoomActivity.class);
        intent.putExtra("chat_room", url);
        LogUtil.debug("startJoinRoomActivity()",url);
        intent.putExtra("chat_room_id", cid);
        intent.putExtra("chat_room_crole", 2);
        startActivity(intent);
    }

    private void setEmptyView() {
        // Runs after every reply, but sets text only when the adapter is empty: with no network it
        // shows the retry button and the network-error text, otherwise the no-rooms tip without
        // retry.
        if (adapter != null && adapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkConnected(activity)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_group_chat_live_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    private void initRefreshLayout() {
        // Load-more starts off and is turned on only after a reply returns a full page.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Setting isRefresh to false makes the request send the stored requestId as its
                // cursor, and makes the reply append rows.
                isRefresh = false;
                getGroupchatRoomList();
            }
        });
    }
    /**
     * 刷新
     */
    public void refresh() {
        isRefresh = true;
        getGroupchatRoomList();
    }

    /**
     * 获取群聊直播间列表
     */
    private void getGroupchatRoomList() {
        HashMap<String, String> params = new HashMap<>();
        // Snapshot of isRefresh taken at send time. Both callbacks restore it before finishLoad
        // and the list update, so each reply is handled in the mode it was sent with, even if
        // another request changed the field in the meantime.
        final boolean refreshing = isRefresh;
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object obj) {
                isRefresh = refreshing;
                finishLoad();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object obj) {
                isRefresh = refreshing;
                finishLoad();
                JsonParser mGson = new JsonParser();
                Type type = new TypeToken<BaseListBean<GroupChatBean.ListBean>>() {
                }.getType();
                BaseListBean<GroupChatBean.ListBean> baseBean = mGson.fromJson((String) obj, type);
                if ("0".equals(baseBean.getCode())) {
                    List<GroupChatBean.ListBean> list = baseBean.getData().getList();
                    // An empty reply stops paging. On a refresh the grid is cleared and the cursor
                    // reset; on a page load the existing rows stay.
                    if (list == null || list.isEmpty()) {
                        refreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            adapter.setNewData(null);
                            requestId = "0";
                        }
                    } else {
                        if (isRefresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // For example, a refresh returning 20 rows enables load-more and stores
                        // the 20th row's _request_id; a following page of 7 rows is appended and
                        // turns load-more off.
                        requestId = list.get(list.size() - 1).get_request_id();
                        if (list.size() < pageNum) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }

                    }
                }
                // Runs for every reply, including non-"0" codes, which otherwise leave the grid
                // unchanged.
                setEmptyView();
            }
        }, "post", params, "groupchat/Room/lists");
    }

    /**
     * Stops only the indicator for the kind of request that finished, and always hides the loading
     * dialog that the retry button may have shown.
     */
    private void finishLoad() {
        if (isRefresh) {
            refreshLayout.finishRefresh(1000);
        } else {
            refreshLayout.finishLoadMore();
        }
        activity.hideLoadingDialog();
    }


}
