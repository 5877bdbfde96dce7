/*
 * Shows a paged list of fans from the api/User.Attention/fans endpoint in a pull-to-refresh list,
 * and shows recommended users when the list comes back empty. refresh and loadMore set isRefresh
 * and call getFanList, whose callback passes the response to parseResultData. That method either
 * replaces or appends adapter rows and keeps the requestId cursor for the next page. Each row
 * received is also kept in fansBeans, so searchResult filters locally without a request. Follow
 * buttons in either list call addAttention or cancelAttention, and on success the list the tap
 * came from is reloaded.
 */
package com.norbetor.ie.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.adapter.FansAdapter;
import com.norbetor.ie.adapter.MineRecommendAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.base.BaseFragment;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FansBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.PersonalCenterActivity;

//我的粉丝
public class MyFansFragment extends BaseFragment {
    /**
     * Root view inflated by initView and handed back to the base class.
     */
    private View view;
    private FansAdapter fansAdapter;
    private MineRecommendAdapter fansRecommendAdapter;
    @BindView(R.id.swipe_refresh_layout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_recommend)
    LinearLayout ll_recommend;

    @BindView(R.id.rcy_recommend)
    RecyclerView rcy_recommend;

    @BindView(R.id.img_no_data)
    ImageView img_no_data;

    /**
     * Host activity, cast in initData; the fan-list callbacks use it to hide the loading dialog.
     */
    BaseActivity activity;
    /**
     * Paging cursor holding the request id of the last row received, sent as _request_id on
     * load-more. Refresh requests send "0" instead, and an empty first page resets it to "0".
     */
    private String requestId = "0";
    /**
     * Rows requested per request (20); a page shorter than this is treated as the last one.
     */
    private int pageNum = 20;
    /**
     * True when the current request starts over from the first page, false when it appends;
     * initParams and parseResultData both read it.
     */
    private boolean isRefresh = true;
    /**
     * Null until the first successful response that carries data.
     */
    private List<FansBean> fansBeans;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_my_fans, null);
        return view;
    }

    @Override
    protected void initData() {
        activity = (BaseActivity) getActivity();
        // Both lists and the refresh listeners are set up before refresh(), so the first response
        // finds an adapter to fill.
        initRecyclerView();
        initRefreshLayout();

        fansRecommendAdapter = new MineRecommendAdapter();
        // Starts empty; getRecommendList fills it only after an empty fan list or a search with no
        // match.
        fansRecommendAdapter.setNewData(null);
        rcy_recommend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcy_recommend.setAdapter(fansRecommendAdapter);
        // The follow button toggles by the user's is_attention flag ("1" means followed) with type
        // 2, so success reloads the recommendations rather than the fan list; the avatar opens
        // that user's profile.
        fansRecommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            NearbyBean item = (NearbyBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_follow) {
                if (item.getIs_attention().equals("1")) {
                    cancelAttention(item.getUid(), 2);
                } else {
                    addAttention(item.getUid(), 2);

                }

            } else if (view.getId() == R.id.head_img) {
                Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                intent.putExtra("toUid", item.getId());
                startActivity(intent);
                // Zero resource ids turn off the activity transition animation.
                getActivity().overridePendingTransition(0, 0);
            }
        });
        refresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches the first page again each time the fragment is reported visible to the user.
        if (isVisibleToUser) {
            refresh();
        }
    }

    //查询结果
    public void searchResult(String keyword) {
        List<FansBean> list = new ArrayList<>();
        // An empty keyword matches every loaded fan, so clearing the search brings them back.
        if (fansBeans != null) {
            for (int i = 0; i < fansBeans.size(); i++) {
                // A fan matches on an exact id or a nickname substring, so keyword "12" matches id
                // "12" and nickname "A12" but not id "123".
                if (TextUtils.equals(fansBeans.get(i).getId(), keyword) || fansBeans.get(i).getNickname().contains(keyword)) {
                    list.add(fansBeans.get(i));
                }
            }
        }
        // No match shows the no-data image and recommendations; the loaded fans and the cursor
        // stay for the next search.
        if (list.size() > 0) {
            fansAdapter.setNewData(list);
            img_no_data.setVisibility(View.GONE);
            ll_recommend.setVisibility(View.GONE);
        } else {
            // Besides the shared no-data view, this branch clears the adapter.
            if (isRefresh) {
                fansAdapter.setNewData(null);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                getRecommendList();
            } else {
                // After a load-more the adapter keeps its rows; only paging is switched off.
                swipeRefreshLayout.setEnableLoadMore(false);
                img_no_data.setVisibility(View.VISIBLE);
                ll_recommend.setVisibility(View.VISIBLE);
                getRecommendList();
            }
        }
    }

    private void initRecyclerView() {
        fansAdapter = new FansAdapter();
        fansAdapter.setNewData(null);
        // A row tap opens that fan's profile, passing the fan's id as toUid.
        fansAdapter.setOnItemClickListener((adapter, view1, position) -> {
            FansBean item = (FansBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", item.getId());
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        });
        // The follow button uses type 1, so a successful change reloads this fan list from the
        // first page to show the new state.
        fansAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            FansBean item = (FansBean) adapter.getItem(position);
            if (view.getId() == R.id.tv_follow) {
                if (TextUtils.equals(item.getIs_attention(), "1")) {
                    cancelAttention(item.getUid(), 1);
                } else {
                    addAttention(item.getUid(), 1);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(fansAdapter);
    }


    private void initRefreshLayout() {
        // Pull-down starts over from the first page; pull-up fetches the page after requestId.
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
        // setUserVisibleHint can run before the view is created and bound, so the layout may still
        // be null here.
        if (swipeRefreshLayout != null) {
            // Re-enables paging that an earlier short or empty page switched off.
            swipeRefreshLayout.setEnableLoadMore(true);
        }
        isRefresh = true;
        getFanList();
    }

    private void loadMore() {
        // requestId is left as it is, so initParams sends it as the cursor.
        isRefresh = false;
        getFanList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page each time the fragment resumes, such as after returning from a
        // profile opened by a tap.
        refresh();
    }

    private void getFanList() {
        // The mode is captured at send time and restored before parsing. If a load-more sets
        // isRefresh to false while a refresh is in flight, the refresh response is still parsed as
        // a refresh and replaces the rows instead of appending them.
        final boolean refreshing = isRefresh;
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onFail(Object data) {
                                                  activity.hideLoadingDialog();
                                                  // Both indicators are stopped because either gesture
                                                  // may have started the request; finishRefresh closes
                                                  // the header after a 1000 ms delay.
                                                  swipeRefreshLayout.finishRefresh(1000);
                                                  swipeRefreshLayout.finishLoadMore();
                                              }

                                              @Override
                                              public void onSuccess(Object data) {
                                                  activity.hideLoadingDialog();
                                                  swipeRefreshLayout.finishRefresh(1000);
                                                  swipeRefreshLayout.finishLoadMore();
                                                  // A null body leaves the rows and the cursor
                                                  // unchanged.
                                                  if (data != null) {
                                                      String obj = (String) data;
                                                      isRefresh = refreshing;
                                                      parseResultData(obj);
                                                  }
                                              }
                                          }
                , "post", initParams(), "api/User.Attention/fans");
    }

    private void parseResultData(String obj) {
        JsonParser jsonParser = new JsonParser();
        // The TypeToken keeps the FansBean element type of the generic envelope, which erasure
        // would otherwise drop.
        BaseListBean<FansBean> listBean = jsonParser.fromJson(obj, new TypeToken<BaseListBean<FansBean>>() {
        }.getType());
        String code = listBean.getCode();
        // "0" is the success code; any other code shows the server message and leaves the list as
        // it was.
        if ("0".equals(code)) {
            ListBean<FansBean> data = listBean.getData();
            if (data != null) {
                // Holds every row loaded since the last refresh, and searchResult
                // filters this list.
                List<FansBean> page = data.getList();
                // A refresh starts a new cache; the null check covers a first response that
                // arrives in load-more mode.
                if (isRefresh || fansBeans == null) {
                    fansBeans = new ArrayList<>();
                }
                if (page != null) {
                    fansBeans.addAll(page);
                }
                if (page != null && !page.isEmpty()) {
                    if (isRefresh) {
                        // For example, a first page of 20 replaces the rows and the next page of
                        // 20 is appended below them.
                        fansAdapter.setNewData(page);
                    } else {
                        fansAdapter.addData(page);
                    }
                    // The last row's request id becomes the cursor for the next load-more.
                    requestId = page.get(page.size() - 1).getRequestId();
                    // A short page ends paging: asking for 20 and getting 13 disables load-more,
                    // while exactly 20 keeps it on until a later empty page turns it off.
                    if (page.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                    img_no_data.setVisibility(View.GONE);
                    ll_recommend.setVisibility(View.GONE);

                } else {
                    // An empty first page shows the no-data image with recommendations in its
                    // place; an empty later page only ends paging and keeps the rows already
                    // shown.
                    if (isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                        fansAdapter.setNewData(null);
                        requestId = "0";
                        img_no_data.setVisibility(View.VISIBLE);
                        ll_recommend.setVisibility(View.VISIBLE);
                        getRecommendList();
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            }
        } else {
            ToastUtils.showToast(getActivity(), listBean.getMsg());

        }
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        // "0" asks for the first page; otherwise the cursor from the last row received continues
        // after it.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", String.valueOf(pageNum));
        return map;
    }

    private void getRecommendList() {
        // Always asks for the first 20 users with fixed parameters; no cursor is kept for
        // recommendations.
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        map.put("type", "6");
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onFail(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    JsonParser parser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();
                    BaseListBean<NearbyBean> bean = parser.fromJson((String) data, type);
                    String code = bean.getCode();
                    if ("0".equals(code)) {
                        ListBean<NearbyBean> listBean = bean.getData();
                        List<NearbyBean> list = listBean == null ? null : listBean.getList();
                        // An empty or missing list keeps the previous recommendations instead of
                        // clearing them.
                        if (list != null && list.size() > 0) {
                            fansRecommendAdapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), bean.getMsg());
                    }
                }

            }
        }, "post", map, "api/user.Anchor/classification");
    }

    //关注
    private void addAttention(String uid, final int type) {
        // type picks the list reloaded on success: 1 refreshes the fan list, and any other value
        // reloads the recommendations.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {
                                              @Override
                                              public void onFail(Object data) {
                                                  // getActivity() is null once the fragment is
                                                  // detached, so the callback returns without toasting
                                                  // or reloading.
                                                  if (getActivity() == null) {
                                                      return;
                                                  }
                                                  Toast.makeText(getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
                                              }

                                              @Override
                                              public void onSuccess(Object o) {
                                                  if (getActivity() == null) {
                                                      return;
                                                  }
                                                  BaseBean bean = new JsonParser().fromJson((String) o, BaseBean.class);
                                                  String code = bean.getCode();
                                                  if ("0".equals(code)) {
                                                      Toast.makeText(getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                                                      if (type == 1) {
                                                          refresh();
                                                      } else {
                                                          getRecommendList();
                                                      }

                                                  } else {
                                                      Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                                                  }
                                              }
                                          }
                , "post", map, "api/User.Attention/add");
    }

    //取消关注
    private void cancelAttention(String uid, final int type) {
        // Same flow as addAttention against the delete endpoint, with the same type rule for which
        // list reloads.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object data) {
                // Same detached-fragment guard as in addAttention.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                if (getActivity() == null) {
                    return;
                }
                BaseBean bean = new JsonParser().fromJson((String) o, BaseBean.class);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    Toast.makeText(getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    if (type == 1) {
                        refresh();
                    } else {
                        getRecommendList();
                    }
                } else {
                    Toast.makeText(getActivity(), bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/User.Attention/del");
    }
}
