/*
 * Shows a paged list of the people who viewed the current user, grouped under day headers, with
 * counts for today's, repeated and same-city views above it. The three tab rows set mType to 3, 4
 * or 5 and reload. refresh and loadMore set isRefresh and then call getLookMeList, whose
 * parameters from initParams ask for the first page or the page after requestId. parseResultData
 * then replaces or appends adapter rows through dataToGroup and turns load-more on or off.
 * getUserInfo runs on every resume and sets mIsVip, which decides whether a refreshed list is cut
 * to one entry. The two requests do not wait for each other, so the list reply uses whatever
 * mIsVip holds when it arrives.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.norbetor.ie.BaseQuickAdapter;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.LookAndBeLookAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.LookBean;
import com.norbetor.ie.bean.LookSectionBean;
import com.norbetor.ie.bean.UserInfoBean;
import com.norbetor.ie.dialog.VipDialog;
import com.norbetor.ie.utils.TimeUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.PersonalCenterActivity;

public class LookMeFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields below are usable
     * only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_samecity)
    TextView tv_samecity;
    @BindView(R.id.tv_repeatedly_see)
    TextView tv_repeatedly_see;
    @BindView(R.id.tv_today_see)
    TextView tv_today_see;
    @BindView(R.id.tv_look_province_two)
    TextView tv_look_province_two;
    @BindView(R.id.tv_look_province_one)
    TextView tv_look_province_one;
    @BindView(R.id.ll_open_vip)
    LinearLayout ll_open_vip;
    @BindView(R.id.lnly_today_see)
    LinearLayout lnlyTodaySee;
    @BindView(R.id.lnly_repeatedly_see)
    LinearLayout lnlyRepeatedlySee;
    @BindView(R.id.lnly_samecity)
    LinearLayout lnlySamecity;
    private LookAndBeLookAdapter lookAdapter;
    private View view;
    /**
     * Items of every page loaded so far for the current type. A refresh replaces it with the
     * latest page, and load more appends to it. searchResult filters it.
     */
    private List<LookBean.LookInfoBean> lookBeans;
    /**
     * Cursor sent as _request_id on load more. It is taken from the last item of each non-empty
     * page and reset to "0" when a refresh returns nothing.
     */
    private String requestId = "0";
    /**
     * Page size sent as _rows. A page shorter than this disables load more.
     */
    private int pageNum = 20;
    /**
     * True for refresh, false for load more. Both the request parameters and the later reply
     * handling read it, so it reflects the most recent call, not necessarily the request that
     * answered.
     */
    private boolean isRefresh = true;
    private VipDialog vipDialog;
    /**
     * "1" once getUserInfo reports vip or svip, otherwise "0". It stays "0" until that request
     * succeeds.
     */
    private String mIsVip = "0";
    BaseActivity activity;
    /**
     * List type sent to the server: 3 from the today row, 4 from the repeatedly row, 5 from the
     * same-city row. The default is 3.
     */
    private int mType = 3;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_look_me, null);
        return view;
    }


    @Override
    protected void initData() {
        // Assumes the host is a BaseActivity. It is used to hide the loading dialog after each
        // list request.
        activity = (BaseActivity) getActivity();
        vipDialog = new VipDialog(getActivity());
        // Each tab row switches the type and reloads. For a non-VIP user it also shows the VIP
        // dialog, but the reload still runs and is still trimmed to one entry.
        lnlyTodaySee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 3;
                refresh();
                if (mIsVip.equals("0")) {
                    vipDialog.showVipDialog();
                }
            }
        });
        lnlyRepeatedlySee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 4;
                refresh();
                if (mIsVip.equals("0")) {
                    vipDialog.showVipDialog();
                }
            }
        });
        lnlySamecity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mType = 5;
                refresh();
                if (mIsVip.equals("0")) {
                    vipDialog.showVipDialog();
                }
            }
        });
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the view exists, and the bound fields would be null then, so
        // the reload waits for a view.
        if (isVisibleToUser && getView() != null) {
            refresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when a hide/show transaction makes the fragment visible again.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Filters the already loaded items in memory, with no server call. An item matches on an exact
     * id or a nickname substring; for example, key "ann" matches nickname "Joanna". A null list or
     * an empty key gives no matches.
     */
    public void searchResult(String key) {
        List<LookBean.LookInfoBean> searchData = new ArrayList<>();
        if (null != lookBeans && !TextUtils.isEmpty(key)) {
            for (int i = 0; i < lookBeans.size(); i++) {
                if (TextUtils.equals(lookBeans.get(i).getId(), key)
                        || lookBeans.get(i).getNickname().contains(key)) {
                    searchData.add(lookBeans.get(i));
                }
            }
        }

        if (searchData.size() > 0) {
            lookAdapter.setNewData(dataToGroup(searchData));
        } else {
            // With no match during a refresh state, the list is cleared and the cursor reset.
            // Otherwise only load more is switched off and the current rows stay.
            if (isRefresh) {
                lookAdapter.setNewData(null);
                requestId = "0";
            } else {
                swipeRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    private void initRecyclerView() {
        lookAdapter = new LookAndBeLookAdapter(null);
        lookAdapter.setShowDel(false);
        lookAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LookSectionBean lookSectionBean = (LookSectionBean) adapter.getItem(position);
                // Header rows carry no user, so only item rows open the profile. The viewer's uid
                // is passed as "toUid".
                if (!lookSectionBean.isHeader) {
                    Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                    intent.putExtra("toUid", lookSectionBean.t.getUid());
                    startActivity(intent);
                    // Zero animation resources switch off the enter and exit transitions.
                    getActivity().overridePendingTransition(0, 0);
                }
            }
        });
        lookAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                boolean isHeader = ((LookSectionBean) adapter.getItem(position)).isHeader;
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(lookAdapter);
    }

    private void initRefreshLayout() {
        // Pulling down reloads the first page; pulling up fetches the next one.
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
        // Must be set before getLookMeList, because initParams reads it to pick the cursor.
        isRefresh = true;
        getLookMeList();
    }

    private void loadMore() {
        isRefresh = false;
        getLookMeList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests start together, and neither waits for the other.
        refresh();
        getUserInfo();
    }

    private void getUserInfo() {
        // Sends the stored own uid as to_uid, or an empty string if none is stored. A failed
        // request is ignored, so mIsVip keeps its previous value.
        String strUid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> uidParams = new HashMap<>();
        uidParams.put("to_uid", strUid);
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> info = jsonParser.fromJson((String) data, jsonType);
                if ("0".equals(info.getCode())) {
                    UserInfoBean mine = info.getData();
                    tv_look_province_one.setText(mine.getProvince());
                    tv_look_province_two.setText(mine.getProvince());
                    // Either svip or vip equal to "1" counts as VIP. Any other value resets mIsVip
                    // to "0".
                    if (mine.getIs_svip().equals("1")) {
                        mIsVip = "1";
                    } else if (mine.getIs_vip().equals("1")) {
                        mIsVip = "1";
                    } else {
                        mIsVip = "0";
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", uidParams, "api/User.Info/getInfo");
    }

    private void getLookMeList() {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object data) {
                // Runs before the view check so the dialog is hidden even if the view has been
                // destroyed.
                activity.hideLoadingDialog();
                // After onDestroyView the bound fields are null, so the reply is dropped.
                if (getView() == null) {
                    return;
                }
                // SmartRefreshLayout ends the refresh animation after a 1000 ms delay.
                // finishLoadMore is also called, because the same callback serves both gestures.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (null != data) {
                    parseResultData((String) data);
                }
            }

            @Override
            public void onFail(Object error) {
                activity.hideLoadingDialog();
                if (getView() == null) {
                    return;
                }
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", initParams(), "/api/User.Info/seenList");
    }

    private void parseResultData(String json) {
        JsonParser jsonParser = new JsonParser();
        Type jsonType = new TypeToken<BaseBean<LookBean>>() {
        }.getType();
        BaseBean<LookBean> info = jsonParser.fromJson(json, jsonType);
        if ("0".equals(info.getCode())) {
            // Keeps the previous list so a load-more page can be appended to it, and so an empty
            // load-more page can restore it.
            List<LookBean.LookInfoBean> loaded = lookBeans;
            lookBeans = info.getData().getList();
            // The three counters are updated on every successful reply, whichever page it was.
            tv_today_see.setText(info.getData().getToday_see());
            tv_samecity.setText(info.getData().getSamecity());
            tv_repeatedly_see.setText(info.getData().getRepeatedly_see());
            if (null != lookBeans && !lookBeans.isEmpty()) {
                // A non-VIP refresh that receives 20 items keeps only the first and shows the
                // open-VIP bar. The size then becomes 1, which is below 20, so load more is turned
                // off.
                if (isRefresh) {
                    // Non-VIP users only get to see the first visitor
                    if (mIsVip.equals("0")) {
                        LookBean.LookInfoBean bean = lookBeans.get(0);
                        lookBeans.clear();
                        lookBeans.add(0, bean);
                        ll_open_vip.setVisibility(View.VISIBLE);
                    } else {
                        ll_open_vip.setVisibility(View.GONE);
                    }
                    // A refresh replaces every row; load more appends the new page's rows.
                    lookAdapter.setNewData(dataToGroup(lookBeans));
                } else {
                    lookAdapter.addData(dataToGroup(lookBeans));
                }
                // The cursor comes from the last item of this page, after any trimming.
                requestId = lookBeans.get(lookBeans.size() - 1).getRequestId();
                // With pageNum 20, a page of 12 turns load more off. A full page turns it on after
                // a refresh and leaves it unchanged after load more.
                if (lookBeans.size() < pageNum) {
                    swipeRefreshLayout.setEnableLoadMore(false);
                } else if (isRefresh) {
                    swipeRefreshLayout.setEnableLoadMore(true);
                }
                // Merges the new page into the previous list in place, so lookBeans holds all
                // pages for searchResult.
                if (!isRefresh && null != loaded) {
                    loaded.addAll(lookBeans);
                    lookBeans = loaded;
                }

            } else {
                // An empty refresh clears the rows and the cursor. An empty load-more page
                // restores the previous list and stops further loading.
                if (isRefresh) {
                    lookAdapter.setNewData(null);
                    requestId = "0";
                } else {
                    lookBeans = loaded;
                    swipeRefreshLayout.setEnableLoadMore(false);
                }
            }
        } else {
            // A non-"0" code shows the server message as a toast and leaves the list and counters
            // untouched.
            ToastUtils.showToast(getActivity(), info.getMsg());
        }
    }

    /**
     * Inserts a header row before each item whose day, from timeToDay of create_at, differs from
     * the item before it. For days A, A, B the result is header A, item, item, header B, item. The
     * header stores the raw create_at of the first item of that day. Each call starts with no
     * previous day, so an appended page always begins with a header.
     */
    private List<LookSectionBean> dataToGroup(List<LookBean.LookInfoBean> data) {
        List<LookSectionBean> result = new ArrayList<>();
        String oldTime = "";
        for (int i = 0; i < data.size(); i++) {
            String time = TimeUtils.getInstance().timeToDay(data.get(i).getCreate_at());

            if (!TextUtils.equals(oldTime, time)) {
                result.add(new LookSectionBean(true, data.get(i).getCreate_at()));
                oldTime = time;
            }

            result.add(new LookSectionBean(data.get(i)));
        }
        return result;
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> searchParams = new HashMap<>();
        // A refresh always asks from "0". Load more continues from the last received requestId.
        if (isRefresh) {
            searchParams.put("_request_id", "0");
        } else {
            searchParams.put("_request_id", requestId);
        }
        searchParams.put("_rows", String.valueOf(pageNum));
        searchParams.put("type", "" + mType);
        return searchParams;
    }

    /**
     * Bound to the open-VIP bar through the view binding class, which forwards its clicks here.
     */
    @OnClick({R.id.ll_open_vip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_open_vip:
                vipDialog.showVipDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields can be bound only after super returns the inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields after the view is torn down. This is why the request callbacks
        // check getView first.
        unbinder.unbind();
    }
}
