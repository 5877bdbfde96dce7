/*
 * Shows a paged list of the user's recharge coupons and lets one be picked and handed back to the
 * calling screen. initData wires the adapter and the pull-to-refresh and load-more gestures, then
 * runs a first load. Every load goes through loadCoupons, whose response callback either replaces
 * or appends rows. refresh and loadMore set the shared fields requestId, refreshing and loadType
 * just before calling loadCoupons. loadCoupons and its callback read them to pick the cursor,
 * decide how rows are applied and choose which gesture animation to stop.
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.CouponListAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.RechargeCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CouponListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coupon_rv)
    RecyclerView coupon_rv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Paging cursor sent as _request_id on load-more: the coupon_id of the last row received,
     * reset to "0" on refresh.
     */
    private String requestId = "0";
    private String pageSize = "20";
    private CouponListAdapter adapter;
    /**
     * While true, loadCoupons asks for the first page whatever requestId holds; it starts true in
     * initData, so the first load is page one.
     */
    private boolean refreshing;

    /**
     * Which gesture started the current load: 0 for the first load from initData, 1 for
     * pull-to-refresh, 2 for load-more. It decides whether rows are appended or replaced and which
     * animation finishRefreshing stops.
     */
    int loadType = 0;

    @Override
    public void initView() {
        super.initView();
        title_tv.setText("我的优惠券");
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new CouponListAdapter();
        // Starts empty; rows arrive only from loadCoupons.
        adapter.setNewData(null);
        adapter.bindToRecyclerView(coupon_rv);
        coupon_rv.setLayoutManager(new LinearLayoutManager(this));
        coupon_rv.setAdapter(adapter);
        refreshing = true;
        ((SimpleItemAnimator) coupon_rv.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RechargeCouponBean bean = (RechargeCouponBean) adapter.getData().get(position);
                // Only the tv_operation view of a coupon whose expire is "0" selects it; other
                // taps and other coupons do nothing. The id goes back under "coupon_id" with
                // result code 101, which the caller has to check for.
                if (view.getId() == R.id.tv_operation) {
                    if (TextUtils.equals(bean.getExpire(), "0")) {
                        Intent intent = new Intent();
                        intent.putExtra("coupon_id", bean.getCoupon_id());
                        setResult(101, intent);
                        finish();
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        loadCoupons();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_coupon_list;
    }

    @OnClick(R.id.back_img)
    public void back() {
        this.finish();
    }

    private void loadMore() {
        refreshing = false;
        loadType = 2;
        loadCoupons();
    }

    private void refresh() {
        loadType = 1;
        requestId = "0";
        refreshing = true;
        loadCoupons();
    }

    /**
     * Stops the animation of the gesture that started the load; for the first load (loadType 0) no
     * gesture is running, so nothing is stopped. finishRefresh(1000) ends the refresh after a 1000
     * ms delay.
     */
    private void finishRefreshing() {
        if (1 == loadType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == loadType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Requests one page of pageSize rows. Example: after a page whose last coupon_id is "57", a
     * load-more sends _request_id "57" and _rows "20", while a refresh sends "0".
     */
    private void loadCoupons() {
        HashMap<String, String> params = new HashMap<>();
        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", pageSize);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // Runs before parsing, so the gesture animation ends even when the code isn't "0"
                // and the list is left unchanged.
                finishRefreshing();
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                BaseListBean<RechargeCouponBean> baseListBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseListBean.getCode())) {
                    if (baseListBean.getData() != null && baseListBean.getData().getList() != null) {
                        // Only a non-empty list changes the adapter data: a load-more page is added
                        // after the rows, any other replaces them, and its last coupon is the
                        // cursor of the next page. An empty or missing list leaves the current
                        // items on screen.
                        if (baseListBean.getData().getList().size() > 0) {
                            List<RechargeCouponBean> userList = baseListBean.getData().getList();
                            requestId = userList.get(userList.size() - 1).getCoupon_id();
                            if (2 == loadType) {
                                adapter.addData(userList);
                            } else {
                                adapter.setNewData(userList);
                            }

                        }
                    }
                }
            }

            @Override
            public void onFail(Object data) {
                finishRefreshing();
            }
        }, "post", params, "api/Wallet.Recharge/rechargeCoupon");
    }

}
