/*
 * Shows a user's point totals and a two-column grid of redeemable items. The data comes from one
 * of two pointsInfo endpoints, chosen by the UserType extra. It is loaded on every onResume, on
 * pull-to-refresh, on load-more and on an EventBus "refreshIntegralDetail" message. Tapping an
 * item opens IntegralRedeemActivity with that item's fields. The EnterType extra sets the caption
 * and target of the tv_mainfest link. getBundleData must read both extras before initView and
 * loadData run, because both call equals on them.
 */
package app.chat;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.OnRefreshListener2;
import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.InteAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.bean.InteInfoBean;
import com.norbetor.ie.utils.DpPxConversion;
import com.norbetor.ie.utils.GridSpacingItemDecoration;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralExchangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stays null until the first non-empty response. The item-click handler indexes it by
     * position, so it is replaced only together with setNewData to stay in step with the adapter.
     */
    List<InteInfoBean.ListBean> integralList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_new_day_money)
    TextView tv_new_day_money;
    @BindView(R.id.tv_old_day_money)
    TextView tv_old_day_money;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(com.common.sns.R.id.recyclerView)
    RecyclerView recyclerView;
    private InteAdapter adapter;
    private boolean reloadFlag;
    /**
     * Sent as _request_id by buildParams; refresh sets it back to "0".
     */
    private String pageNum = "0";  // 第N页
    private String pageSize = "20";   // 每页条数
    private String userType;
    private String enterType;
    /**
     * 1 means the last trigger was a pull-to-refresh and 2 a load-more; finishRefresh reads it to
     * close the matching indicator. onResume and EventBus loads keep the previous value.
     */
    int refreshMode = 0;
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_mainfest)
    TextView tv_mainfest;


    @Override
    public void initData() {
        super.initData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        // Uses the adapter created by initAdapter from initView, so initView has to run before
        // this.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(IntegralExchangeActivity.this, IntegralRedeemActivity.class);
                // Passes the tapped item's money, points, id and receive note, plus this screen's
                // EnterType, to the redeem screen.
                intent.putExtra("integral_money", integralList.get(position).getMoney());
                intent.putExtra("integral_point", integralList.get(position).getPoints());
                intent.putExtra("integral_id", integralList.get(position).getId());
                intent.putExtra("integral_receive_note", integralList.get(position).getReceive_note());
                intent.putExtra("EnterType", enterType);
                startActivity(intent);
            }
        });
    }

    //获取传递过来的值
    @Override
    protected void getBundleData() {
        super.getBundleData();
        userType = getIntent().getStringExtra("UserType");
        enterType = getIntent().getStringExtra("EnterType");
    }

    private void loadMore() {
        reloadFlag = false;
        refreshMode = 2;
        loadData();
    }

    private void refresh() {
        refreshMode = 1;
        pageNum = "0";
        reloadFlag = true;
        loadData();
    }

    /**
     * A refresh indicator closes after a 1000 ms delay and a load-more indicator closes at once;
     * mode 0 closes nothing.
     */
    private void finishRefresh() {
        if (1 == refreshMode) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshMode) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Reloads only for messages whose text is "refreshIntegralDetail" and ignores all others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean event) {
        if ("refreshIntegralDetail".equals(event.getMessage())) {
            reloadFlag = true;
            loadData();
        }
    }

    private void loadData() {
        // Both callbacks first close the refresh indicator and the loading dialog, so the spinner
        // stops even when the response is null or carries an error code.
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object t) {
                finishRefresh();
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object t) {
                finishRefresh();
                hideLoadingDialog();
                if (t != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseBean<InteInfoBean>>() {
                    }.getType();
                    BaseBean<InteInfoBean> data = jsonParser.fromJson((String) t, type);
                    if ("0".equals(data.getCode())) {
                        // The three point totals are written before the list check, so they update
                        // even when the list is empty.
                        tv_new_day_money.setText(data.getData().getToday_points());
                        tv_old_day_money.setText(data.getData().getYesterday_points());
                        tv_money.setText(data.getData().getAccount_points());
                        List<InteInfoBean.ListBean> list = data.getData().getList();
                        // An empty or null list leaves the adapter's current items and integralList
                        // in place.
                        if (list != null && !list.isEmpty()) {
                            integralList = list;
                            adapter.setNewData(integralList);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), data.getMsg());
                    }
                }
            }
        }, "get", buildParams(), userType.equals("2") ? "api/wallet.withdraw/pointsInfo" : "api/Home.Share/pointsInfo");
    }


    //列表请求的分页参数
    private HashMap<String, String> buildParams() {
        HashMap<String, String> parames = new HashMap<String, String>();
        parames.put("_request_id", pageNum);
        parames.put("_rows", pageSize);
        return parames;
    }

    @Override
    public void initView() {
        super.initView();
        // enterType "0" picks the first caption and, on click, PointsRecordActivity; any other
        // value picks the second caption and ExchangeRecordActivity.
        if (enterType.equals("0")) {
            tv_mainfest.setText("积分清单");
        } else {
            tv_mainfest.setText("兑换明细");
        }
        imgBack.setOnClickListener(this);
        tv_mainfest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enterType.equals("0")) {
                    //积分清单
                    startActivity(new Intent(IntegralExchangeActivity.this, PointsRecordActivity.class));
                } else {
                    //兑换明细
                    startActivity(new Intent(IntegralExchangeActivity.this, ExchangeRecordActivity.class));
                }
            }
        });
        initAdapter();
    }

    private void initAdapter() {
        adapter = new InteAdapter();

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Two columns with 8dp spacing converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this, 8f), false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads each time the screen comes back, for example after IntegralRedeemActivity closes, so
     * the totals are fetched again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * The back icon is the only view that uses this listener; tv_mainfest has its own.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_integral_dh;
    }

}
