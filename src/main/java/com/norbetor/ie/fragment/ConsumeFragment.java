/*
 * Shows a paged list of account detail records and pages through it by cursor. initData sends the
 * first request, then sets up the adapter and the refresh and load-more listeners. refresh and
 * loadMore only set isRefresh and call getAccountDetailList. initParams reads that flag to send
 * either cursor "0" or the stored requestId, and parseResultData reads it again to replace or
 * append rows. A response with code "0" drives the empty-data image, the stored cursor and whether
 * load-more stays on; any other code shows the server's message as a toast.
 */
package com.norbetor.ie.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.AccountDetailAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.AccounDetailVo;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ConsumeFragment extends BaseFragment {

    private View view;
    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.img_consume_no_data)
    ImageView img_consume_no_data;
    /**
     * Host activity, cast in onCreate, whose loading dialog wraps each request. A host that is not
     * a BaseActivity makes the cast throw ClassCastException.
     */
    private BaseActivity activity;


    /**
     * Sent as _rows on every request, and compared with each returned page's size to find the last
     * page.
     */
    private int pageNum = 20;
    /**
     * True for the first load and for pull-to-refresh, false for load-more. It is read twice per
     * call: once when the parameters are built and again when the response is parsed.
     */
    private boolean isRefresh = true;
    /**
     * Cursor for load-more: the request id of the last row of the newest page. A refresh that
     * returns no rows resets it to "0".
     */
    private String requestId;

    private AccountDetailAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (BaseActivity) getActivity();
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.consume_fragment, null);
        // The @BindView fields stay null until this binding runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        // Runs while isRefresh still holds its initial true, so the first request carries cursor
        // "0" and its rows replace the adapter's contents.
        getAccountDetailList();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        adapter = new AccountDetailAdapter();
        // Starts with no rows; the first successful response fills it through setNewData.
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * Pull-to-refresh goes back to the first page: initParams sends "0" instead of requestId.
     */
    private void refresh() {
        isRefresh = true;
        getAccountDetailList();
    }

    /**
     * Load-more asks for the page after requestId, and parseResultData appends the rows instead of
     * replacing them.
     */
    private void loadMore() {
        isRefresh = false;
        getAccountDetailList();
    }

    /**
     * 获取余额列表
     */
    private void getAccountDetailList() {
        // The dialog, the refresh header and the load-more footer are all ended in both callbacks,
        // so neither gesture stays spinning after a failure.
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object obj) {
                activity.hideLoadingDialog();
                // The argument to finishRefresh is a delay in milliseconds before the header
                // closes; finishLoadMore closes the footer at once.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object obj) {
                activity.hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body skips parsing, so the list, cursor and empty image keep their
                // current state.
                if (obj != null) {
                    parseResultData((String) obj);
                }
            }
        }, "post", initParams(), "api/Wallet.Recharge/coin");
    }

    private void parseResultData(String obj) {
        try {
            JsonParser parser = new JsonParser();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            // A null result or malformed JSON throws here or on the next line and ends in the
            // catch below, which only prints the trace and leaves the list as it was.
            BaseListBean<AccounDetailVo> data = parser.fromJson(obj, type);
            if ("0".equals(data.getCode())) {
                ListBean<AccounDetailVo> listData = data.getData();
                if (listData != null) {
                    List<AccounDetailVo> list = listData.getList();
                    // Rows always hide the empty image, but only a refresh shows it. An empty
                    // load-more page leaves it as it was, so rows already on screen keep it
                    // hidden.
                    if (list != null && list.size() > 0) {
                        img_consume_no_data.setVisibility(View.GONE);
                    } else if (isRefresh) {
                        img_consume_no_data.setVisibility(View.VISIBLE);
                    }
                    if (list != null && !list.isEmpty()) {
                        if (isRefresh) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        // The last row's id becomes the next cursor. For example, a page whose
                        // last row has request id "57" makes the next load-more send
                        // _request_id=57.
                        requestId = list.get(list.size() - 1).getRequestId();
                        // A short page, such as 12 rows when 20 were asked for, is taken as the
                        // last one and passed to setEnableLoadMore(false).
                        if (list.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {//没有数据了
                        // An empty refresh clears the list and resets the cursor. An empty
                        // load-more only turns load-more off and keeps the rows already shown.
                        if (isRefresh) {
                            adapter.setNewData(null);
                            requestId = "0";
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            } else {
                // On a non-zero code the list and cursor stay unchanged.
                ToastUtils.showToast(getContext(), data.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST form. For the first load or a refresh it is {_request_id=0, _rows=20}; for
     * load-more, _request_id is the stored cursor instead.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

}
