/*
 * Shows an earnings screen with a notice strip and a paged record list. The list's header holds
 * the commission and diamond totals and three record tabs. initData loads the current tab's list
 * and the totals through loadByType, then loads the notices. Pull-down, load-more, the reload
 * button and a refreshCommissionDetail event all go back through loadByType, while a tab change
 * calls loadList directly. The shared fields withdrawType, refreshing and requestId decide which
 * endpoint is called, which cursor is sent, and whether rows replace or extend the list. After
 * each list reply, updateEmptyFooter adds or removes the empty view, which is kept as a footer
 * below the header.
 */
package app.chat;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.InteDetailAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.EventBusBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.NoticeBean;
import com.norbetor.ie.bean.WithdrawDetailBean;
import com.norbetor.ie.bean.WithdrawInfo;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.dialog.NoticeFlipperLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收益明细
 */
public class CommissionDetailActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.commission_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.crash_tv)
    TextView tvPickCrash;
    @BindView(R.id.notice_layout)
    NoticeFlipperLayout noticeViewFlipperLayout;
    /**
     * Load-more cursor. It is always a plain decimal integer string, because parseList stores it
     * through Integer.parseInt; it starts at "0".
     */
    private String requestId = "0";
    private int pageSize = 20;
    private InteDetailAdapter adapter;
    private TextView emptyTipsView;
    private ImageView emptyImageView;
    private Button reloadButton;
    private View emptyView;
    /**
     * Chooses the endpoint in loadByType and the adapter type in parseList; it starts as DIAMOND,
     * so the first load calls the diamond endpoint.
     */
    private WithdrawType withdrawType = WithdrawType.DIAMOND;
    /**
     * Starts false, so the first load from initData takes the load-more path: it sends the initial
     * "0" cursor and appends to the empty list.
     */
    private boolean refreshing;
    /**
     * These header text views are filled by loadWithdrawInfo and are looked up in initHeaderView,
     * since they live in the separately inflated header.
     */
    TextView commissionAmountView;
    TextView meizuanAmountView;
    TextView accountDetailView;

    @Override
    public void initView() {
        super.initView();

        tvTitle.setText("我的收益");
        tvPickCrash.setVisibility(View.GONE);
        // initHeaderView also creates the adapter, and the callbacks of loadList and
        // loadWithdrawInfo depend on both the adapter and the header views.
        initHeaderView();
        initRefresh();
        initEmptyView();
    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        emptyTipsView = emptyView.findViewById(R.id.empty_tips_tv);
        emptyImageView = emptyView.findViewById(R.id.imgV_empty);
        reloadButton = emptyView.findViewById(R.id.reload_tv);
        emptyImageView.setImageResource(R.mipmap.empty_view_withdraw);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the current tab and the totals using whatever refreshing currently
                // holds.
                showLoadingDialog();
                loadByType();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        showLoadingDialog();
        loadByType();
        // Notices load only here; refreshes and tab changes do not reload them.
        loadNotice();
    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.crash_tv)
    public void pickCrash() {
        Intent intent = new Intent(this, BankCardBindActivity.class);
        startActivity(intent);
    }

    /**
     * 初始化顶部收益布局
     */
    private void initHeaderView() {
        // Inflated with no parent and added to the adapter as a header, so it scrolls with the
        // list.
        View headView = getLayoutInflater().inflate(R.layout.commission_list_head, null);
        commissionAmountView = headView.findViewById(R.id.commission_amount_tv);
        meizuanAmountView = headView.findViewById(R.id.meizuan_amount_tv);
        accountDetailView = headView.findViewById(R.id.account_detail_tv);
        RadioGroup radioGroup = headView.findViewById(R.id.radio_group);
        final RadioButton diamondRadio = headView.findViewById(R.id.rb_diamond_record);
        final RadioButton incomeRadio = headView.findViewById(R.id.rb_income_record);
        final RadioButton extractRadio = headView.findViewById(R.id.rb_extract_record);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every tab change restarts from cursor "0" but calls loadList directly, so the
                // totals are not fetched again and no loading dialog shows.
                if (diamondRadio.isChecked()) {
                    refreshing = true;
                    withdrawType = WithdrawType.DIAMOND;
                    loadList("api/Wallet.Withdraw/diamond");
                } else if (incomeRadio.isChecked()) {
                    refreshing = true;
                    withdrawType = WithdrawType.INCOME;
                    loadList("api/Wallet.Withdraw/income");
                } else if (extractRadio.isChecked()) {
                    refreshing = true;
                    withdrawType = WithdrawType.EXTRACT;
                    loadList("api/Wallet.Withdraw/withdrawLog");
                }
            }
        });
        adapter = new InteDetailAdapter();
        adapter.setNewData(null);
        adapter.addHeaderView(headView);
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
        loadByType();
    }

    private void onLoadMoreData() {
        refreshing = false;
        loadByType();
    }

    /**
     * Picks the endpoint from withdrawType and also fetches the header totals again; the two
     * requests run independently of each other.
     */
    private void loadByType() {
        switch (withdrawType) {
            case DIAMOND:
                loadList("api/Wallet.Withdraw/diamond");
                break;
            case INCOME:
                loadList("api/Wallet.Withdraw/income");
                break;
            case EXTRACT:
                loadList("api/Wallet.Withdraw/withdrawLog");
                break;
            default:
                break;
        }
        loadWithdrawInfo();
    }

    private void loadNotice() {
        HashMap params = new HashMap<>();
        // A single fixed page of up to 20 notices in category "4"; notices have no paging here.
        params.put("cate", "4");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        HttpClient2.getInstance().request(new HttpCallback2() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                JsonParser jsonParser = new JsonParser();
                                                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                                                }.getType();
                                                BaseBean<NoticeBean> baseBean = jsonParser.fromJson((String) response, type);
                                                // On failure or a non-zero code, the notice strip
                                                // stays as it was; an empty list hides it, and
                                                // can_off equal to "1" is passed to setData as true.
                                                NoticeBean noticeBean = baseBean.getData();
                                                if ("0".equals(baseBean.getCode())) {
                                                    if (noticeBean != null) {
                                                        List<NoticeBean.ItemBean> list = noticeBean.getList();
                                                        String canOff = noticeBean.getCan_off();
                                                        if (list != null && !list.isEmpty()) {
                                                            noticeViewFlipperLayout.setData(list, "1".equals(canOff));
                                                            noticeViewFlipperLayout.setVisibility(View.VISIBLE);
                                                        } else {
                                                            noticeViewFlipperLayout.setVisibility(View.GONE);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Object response) {

                                            }
                                        }
                , "post", params, "api/Home.notice/lists");
    }

    private void loadWithdrawInfo() {
        HttpClient2.getInstance().request(new HttpCallback2() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                JsonParser jsonParser = new JsonParser();
                                                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                                                }.getType();
                                                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) response, type);
                                                if ("0".equals(baseBean.getCode())) {
                                                    if (baseBean.getData() != null) {
                                                        // Each total is written only when non-empty, so an
                                                        // empty value keeps the text shown before.
                                                        String commission = baseBean.getData().getCommission();
                                                        String diamond = baseBean.getData().getDiamond();
                                                        if (!TextUtils.isEmpty(commission)) {
                                                            commissionAmountView.setText(commission);
                                                        }
                                                        if (!TextUtils.isEmpty(diamond)) {
                                                            meizuanAmountView.setText(diamond);
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Object response) {

                                            }
                                        }
                , "post", new HashMap(), "api/Wallet.Withdraw/getInfo");
    }

    private void loadList(String url) {
        // The tab is captured when the request is sent, and onSuccess parses only if it is still
        // the current tab. This keeps a slow reply for an old tab from overwriting the current
        // tab's rows. Example: switching from DIAMOND to INCOME while the diamond request is
        // pending drops its reply.
        final WithdrawType requestType = withdrawType;
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object response) {
                // The failure path does not check the tab; it only updates the empty footer and
                // ends the animations.
                hideLoadingDialog();
                updateEmptyFooter();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A dropped stale reply still updates the empty footer from the current rows.
                if (response != null && requestType == withdrawType) {
                    parseList((String) response);
                }
                updateEmptyFooter();
            }
        }, "post", buildParams(), url);
    }


    private void updateEmptyFooter() {
        // Adds emptyView as a footer when the list is empty and removes it once rows exist. The
        // footer-count check keeps repeated empty results from adding it twice.
        if (adapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                //无网络
                reloadButton.setVisibility(View.VISIBLE);
                emptyTipsView.setText(R.string.network_error);
            } else {
                reloadButton.setVisibility(View.GONE);
                emptyTipsView.setText("暂无记录");
            }
            //不显示脚视图 ，则添加空布局 显示
            if (adapter.getFooterLayoutCount() == 0) {
                adapter.addFooterView(emptyView);
            }
        } else {
            adapter.removeFooterView(emptyView);
        }
    }

    private void parseList(String response) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type type = new TypeToken<BaseListBean<WithdrawDetailBean>>() {
            }.getType();
            BaseListBean BaseListBean = jsonParser.fromJson(response, type);
            if ("0".equals(BaseListBean.getCode())) {
                ListBean<WithdrawDetailBean> listBean = BaseListBean.getData();
                if (listBean != null) {
                    List<WithdrawDetailBean> itemBeans = listBean.getList();
                    // The adapter type follows withdrawType: DIAMOND gives "1", INCOME "2" and
                    // EXTRACT "3". It is set before the rows below, so the new rows are shown with
                    // it.
                    switch (withdrawType) {
                        case DIAMOND:
                            adapter.setType("1");
                            break;
                        case INCOME:
                            adapter.setType("2");
                            break;
                        case EXTRACT:
                            adapter.setType("3");
                            break;
                        default:
                            break;
                    }
                    if (refreshing) {
                        adapter.setNewData(itemBeans);
                    } else {
                        adapter.addData(itemBeans);
                    }
                    // The cursor goes through an int parse, so "0057" is stored as "57". A
                    // non-numeric id throws into the catch below, leaving the rows added and the
                    // cursor unchanged. A full page of 20 calls setEnableLoadMore(true); fewer calls it
                    // with false.
                    if (itemBeans.size() > 0) {
                        requestId = String.valueOf(Integer.parseInt(itemBeans.get(itemBeans.size() - 1).getRequestId()));
                        if (itemBeans.size() < pageSize) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // With no data object, a refresh clears the rows and resets the cursor; a
                    // load-more only calls setEnableLoadMore(false).
                    if (refreshing) {
                        adapter.setNewData(null);
                        requestId = "0";
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } else {
                // On a non-zero code the server message is toasted, and the list, cursor and
                // load-more state are left alone.
                ToastUtils.showToast(getApplicationContext(), BaseListBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: after a last row with requestId "57", a load-more sends _request_id=57 and
     * _rows=20, while any refresh sends 0.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean eventBusBean) {
        if ("refreshCommissionDetail".equals(eventBusBean.getMessage())) {
            refreshing = true;
            loadByType();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.commissiont_details_layout;
    }

    /**
     * Record tab; each constant maps to one list endpoint in loadByType and one adapter type in
     * parseList.
     */
    enum WithdrawType {
        DIAMOND, //美钻
        INCOME, //收益提现
        EXTRACT //提现记录
    }
}
