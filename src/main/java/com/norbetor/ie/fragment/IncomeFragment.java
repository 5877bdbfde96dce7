/*
 * Shows the account's commission records from "api/Wallet.Withdraw/commission" as a paged list
 * with pull-to-refresh and load-more. The isRefresh flag ties each request to its response: it
 * decides whether the request starts at "0" or continues from requestId, which refresh animation
 * is finished, and whether the rows replace the list or are appended. A page shorter than pageNum,
 * or an empty page on load-more, turns load-more off; refresh turns it back on. A placeholder
 * image is shown when a page has no rows.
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
import com.norbetor.ie.adapter.IncomeDetailAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.AccounDetailVo;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

//账户明细收益
public class IncomeFragment extends BaseFragment {
    private BaseActivity activity;
    private View view;
    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;
    private IncomeDetailAdapter adapter;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Rows requested per page; it is also the threshold below which a page counts as the last one.
     */
    private int pageNum=20;
    /**
     * Starts true, so the first load in initData behaves like a refresh.
     */
    private boolean isRefresh =true;
    /**
     * Paging cursor: the request id of the last row loaded; it is null until a non-empty page
     * arrives.
     */
    private String requestId;
    @BindView(R.id.img_income_no_data)
    ImageView img_income_no_data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException unless the host activity is a BaseActivity.
        activity= (BaseActivity) getActivity();
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.income_fragment, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        getAccountDetailList();
        initRecyclerView();
        initRefreshLayout();
    }

    private void initRecyclerView() {
        adapter=new IncomeDetailAdapter();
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
                LogUtil.debug("onLoadMore()","1111111111");
                loadMore();
            }
        });

    }
    private void refresh() {
        isRefresh=true;
        // Re-enables load-more in case a short or empty page had turned it off.
        swipeRefreshLayout.setEnableLoadMore(true);
        getAccountDetailList();
    }
    private void loadMore() {
        isRefresh=false;
        getAccountDetailList();
    }

    /**
     * 获取账户明细数据
     */
    private void getAccountDetailList() {
        activity.showLoadingDialog();
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object object) {
                // On failure the list and cursor are left untouched; only the dialog and the
                // animation that isRefresh points to are closed.
                activity.hideLoadingDialog();
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh(1000);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(Object object) {
                activity.hideLoadingDialog();
                if (isRefresh) {
                    swipeRefreshLayout.finishRefresh(1000);
                } else {
                    swipeRefreshLayout.finishLoadMore();
                }
                // A null response skips parsing, so the list stays as it was.
                if(object!=null){
                    parseResultData((String) object);
                }
            }
        },"post",initParams(),"api/Wallet.Withdraw/commission");
    }

    private void parseResultData(String json) {
        // Any exception while parsing or reading the response, including a null result, is caught
        // and printed, and the list stays unchanged.
        try {
            JsonParser parser=new JsonParser();
            Type type = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> listVo = parser.fromJson(json, type);
            if ("0".equals(listVo.getCode())) {
                ListBean<AccounDetailVo> listBean = listVo.getData();
                if (listBean != null) {
                    List<AccounDetailVo> dataList = listBean.getList();
                    // Visibility is decided only from the rows in this page.
                    if (dataList == null || dataList.size()<=0) {
                        img_income_no_data.setVisibility(View.VISIBLE);
                    }else {
                        img_income_no_data.setVisibility(View.GONE);
                    }
                    if (dataList != null && !dataList.isEmpty()) {
                        if (isRefresh) {
                            //刷新数据
                            adapter.setNewData(dataList);
                        } else {
                            //加载更多
                            adapter.addData(dataList);
                        }
                        // The next load-more continues after this row; for example, after a
                        // refresh, a later load-more sends this row's id as _request_id.
                        requestId = dataList.get(dataList.size() - 1).getRequestId();
                        // A page of 12 rows, fewer than 20, is treated as the last one, and
                        // setEnableLoadMore(false) is called.
                        if (dataList.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        //判断是否是刷新
                        if (isRefresh) {
                            //数据为空，清空数据
                            adapter.setNewData(null);
                            // The cursor is reset so that the next load-more starts from the
                            // beginning.
                            requestId = "0";
                        } else {
                            // An empty page on load-more means no more rows, so paging stops until
                            // the next refresh.
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                }
            } else {
                ToastUtils.showToast(getContext(), listVo.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the request parameters: a refresh sends _request_id "0" and _rows "20", while a
     * load-more sends the stored requestId with the same _rows.
     */
    private HashMap<String,String> initParams(){
        HashMap<String,String> params=new HashMap();
        if(isRefresh){
            params.put("_request_id","0");
        }else {
            params.put("_request_id",requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

}
