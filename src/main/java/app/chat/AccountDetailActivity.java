/*
 * Shows a paged list of AccounDetailVo rows fetched from the api/Wallet.Recharge/coin endpoint,
 * with pull-to-refresh and load-more. initView sets up the empty view, the list and the refresh
 * listeners, and initData then makes the first request. Every request goes through requestData:
 * buildParams supplies its parameters and a successful reply goes to parseData. The refreshing
 * flag is set before each request and decides both which cursor is sent and whether rows replace
 * or extend the list. After each reply, updateEmptyView picks the empty message from the network
 * state.
 */
package app.chat;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.AccountDetailAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.AccounDetailVo;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 账户明细
 */
public class AccountDetailActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    private AccountDetailAdapter adapter;
    private TextView emptyTipsView;
    private Button reloadButton;
    private View emptyView;
    /**
     * Load-more cursor, copied from the last row received. It is null until the first non-empty
     * page arrives and is reset to "0" when a refresh comes back empty.
     */
    private String requestId;
    /**
     * Rows requested per call, and also the threshold below which a page counts as the last one.
     */
    private int pageSize = 20;
    /**
     * True means a refresh: send cursor "0" and replace the rows. False means a load-more: send
     * requestId and append. It starts true, so the first request from initData is a refresh.
     */
    private boolean refreshing = true;

    @Override
    public void initView() {

        super.initView();
        tvTitle.setText("账户明细");
        initEmptyView();
        initRecyclerView();
        initRefresh();
    }

    @Override
    public void initData() {
        super.initData();

        // Both callbacks in requestData hide this dialog again.
        showLoadingDialog();
        requestData();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // Inflated once with no parent and reused; updateEmptyView hands this same instance to the
        // adapter whenever the list is empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsView = emptyView.findViewById(R.id.empty_tips_tv);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with the current value of refreshing rather than forcing a refresh.
                showLoadingDialog();
                requestData();
            }
        });
    }

    private void updateEmptyView() {
        // Does nothing while rows exist. On an empty list with no network, the reload button and
        // the network error text show; otherwise the plain no-data tip shows without the button.
        if (adapter != null && adapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                //无网络
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsView.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTipsView.setText(R.string.no_account_detail_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerView() {
        adapter = new AccountDetailAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh() {

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
    }

    private void onRefreshData() {
        refreshing = true;
        requestData();
    }

    private void onLoadMoreData() {
        refreshing = false;
        requestData();
    }

    private void requestData() {
        // Both callbacks end the refresh and load-more animations, whichever one was running. They
        // also hide the loading dialog even when none was shown, as on a pull-down.
        // finishRefresh(1000) ends the refresh after a 1000 ms delay.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null body skips parsing but still runs updateEmptyView.
                if (response != null) {
                    parseData((String) response);
                }
                updateEmptyView();
            }
        }, "post", buildParams(), "api/Wallet.Recharge/coin");
    }

    /**
     * Paging uses a cursor: the requestId of the last row becomes the next _request_id. For
     * example, 20 rows ending at requestId "57" make the next load-more send _request_id=57 and
     * _rows=20. A short page, such as 12 of 20, calls setEnableLoadMore(false).
     */
    private void parseData(String response) {
        // Any parse or cast error is printed and swallowed, so the list and cursor keep whatever
        // state they had reached before the exception.
        try {
            JsonParser jsonParser = new JsonParser();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean BaseListBean = jsonParser.fromJson(response, type);
            // Only code "0" counts as success; any other code shows the server's msg as a toast
            // and changes nothing.
            if ("0".equals(BaseListBean.getCode())) {
                ListBean<AccounDetailVo> listBean = BaseListBean.getData();
                if (listBean != null) {
                    List<AccounDetailVo> itemBeans = listBean.getList();
                    if (itemBeans != null && !itemBeans.isEmpty()) {
                        if (refreshing) {
                            adapter.setNewData(itemBeans);
                        } else {
                            adapter.addData(itemBeans);
                        }
                        requestId = itemBeans.get(itemBeans.size() - 1).getRequestId();
                        if (itemBeans.size() < pageSize) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else if (refreshing) {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }

                    } else {
                        // An empty page on refresh clears the list and resets the cursor. On
                        // load-more it only turns load-more off and keeps the rows already shown.
                        if (refreshing) {
                            adapter.setNewData(null);
                            requestId = "0";
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), BaseListBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, a refresh always sends _request_id=0 and _rows=20, whatever requestId holds.
     */
    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    @Override
    public int initContentView() {
        return R.layout.account_details_layout;
    }
}
