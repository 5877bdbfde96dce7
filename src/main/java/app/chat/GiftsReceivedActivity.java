/*
 * Lists the gifts the user has received, page by page, with pull-to-refresh and load-more. Both
 * gestures go through loadData. The refreshing flag, set just before each request, decides whether
 * buildParams sends the first-page cursor "0" or the stored requestId, and whether handleResponse
 * replaces or appends rows. handleResponse also stores the next cursor and turns load-more on or
 * off based on the page size. updateEmptyView then shows a no-gifts or network-error placeholder
 * when the list is empty.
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

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.GiftsReceivedAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.GiftReceivedBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.ToastUtils;
import com.norbetor.ie.utils.VerticalSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class GiftsReceivedActivity extends BaseActivity {

    @BindView(R.id.gifts_rv) RecyclerView recyclerView;
    @BindView(R.id.back_img) ImageView imgBack;
    @BindView(R.id.title_tv) TextView tvTitle;
    @BindView(R.id.swipeLayout) SmartRefreshLayout swipeRefreshLayout;

    private View emptyView;

    private TextView emptyTipsView;

    private Button reloadButton;

    private GiftsReceivedAdapter adapter;

    private String requestId = "0"; //请求id码，用于分页查询，默认"0"
    private int pageSize = 20; //一页的条数（如：20条）
    /**
     * Starts true, so the first load from initData asks for the first page and replaces the list.
     */
    private boolean refreshing = true;

    @Override public void initView() {
        super.initView();
        tvTitle.setText("我的礼物");
        setupEmptyView();
        setupListeners();
        setupList();
    }

    private void setupEmptyView() {
        // The placeholder is inflated once and handed to the adapter only when its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsView = emptyView.findViewById(R.id.empty_tips_tv);
        reloadButton = emptyView.findViewById(R.id.reload_tv);

        // Reload leaves refreshing untouched, so it repeats the request in whatever mode the last
        // refresh or load-more set.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showLoadingDialog();
                loadData();
            }
        });
    }

    private void updateEmptyView() {
        // Nothing changes while rows exist. With none, the tip text and the reload button depend
        // on whether the device has a network connection when the response arrives.
        if (adapter != null && adapter.getData().size() == 0) {
            if (ScreenUtils2.isNetworkConnected(this)) {
                reloadButton.setVisibility(View.GONE);
                emptyTipsView.setText(R.string.no_gifts_tips);
            } else {
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsView.setText(R.string.network_error);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    @Override public void initData() {
        super.initData();
        showLoadingDialog();
        loadData();
    }

    private void setupList() {
        adapter = new GiftsReceivedAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Adds 10 dp of vertical space, converted to pixels, between rows.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(
                DpPxConversion.getInstance().dp2px(getApplicationContext(), 10)));
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.back_img) public void back() {
        finish();
    }

    private void setupListeners() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        refreshing = true;
        loadData();
    }

    private void loadMore() {
        refreshing = false;
        loadData();
    }

    private void loadData() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override public void onSuccess(Object data) {
                hideLoadingDialog();
                // Both indicators are finished on every response because the callback does not
                // know which gesture started the request. The refresh indicator closes after 1000
                // ms.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (data != null) {
                    handleResponse((String) data);
                }
                // Runs after every success and failure, including a null body, so an empty list
                // gets its placeholder in each case.
                updateEmptyView();
            }

            @Override public void onFail(Object msg) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                updateEmptyView();
            }
        }, "post", buildParams(), "api/Room.Gift/receive");
    }

    private void handleResponse(String data) {
        Type type = new TypeToken<BaseListBean<GiftReceivedBean>>() {
        }.getType();
        BaseListBean<GiftReceivedBean> listBean = new JsonParser().fromJson(data, type);
        // Any code other than "0" only shows the server message, and rows, cursor and load-more
        // state stay as they were. A null data block also changes nothing.
        if ("0".equals(listBean.getCode())) {
            ListBean<GiftReceivedBean> dataBean = listBean.getData();
            if (dataBean == null) {
                return;
            }
            List<GiftReceivedBean> giftBeanList = dataBean.getList();
            if (giftBeanList != null && !giftBeanList.isEmpty()) {
                if (refreshing) {
                    adapter.setNewData(giftBeanList);
                } else {
                    adapter.addData(giftBeanList);
                }
                // The cursor is taken from the last item of the page just received.
                requestId = giftBeanList.get(giftBeanList.size() - 1).getRequestId();
                // With pageSize 20, a page of 7 rows marks the end and turns load-more off. A full
                // page of 20 re-enables it only on refresh, so a load-more that returns 20 leaves
                // it as it was.
                if (giftBeanList.size() < pageSize) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                } else if (refreshing) {
                    swipeRefreshLayout.setEnableLoadMore(true);
                }
            } else {
                // An empty refresh clears the list and resets the cursor, while an empty load-more
                // only stops further loading.
                if (refreshing) {
                    adapter.setNewData(null);
                    requestId = "0";
                } else {
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), listBean.getMsg());
        }
    }

    private HashMap<String, String> buildParams() {
        HashMap<String, String> params = new HashMap<>();
        // Refresh always restarts from cursor "0"; load-more continues from the cursor of the last
        // row received.
        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    @Override public int initContentView() {
        return R.layout.gifts_received_activity;
    }
}
