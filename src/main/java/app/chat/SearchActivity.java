/*
 * Search screen that lists users matching a typed keyword and pages through the results with a
 * server cursor. An editor action on the search box stores the trimmed keyword and calls search.
 * That call, the pull-to-refresh listener and the load-more listener all go through requestSearch.
 * The shared refreshing flag decides two things: whether the request starts from cursor "0", and
 * whether the results replace or extend the adapter's list. handleSearchResult parses the reply,
 * keeps the last item's request id as the next cursor, and turns load-more off once a page comes
 * back short. A first page with no matches shows the empty-result header and fills the list from a
 * recommendation endpoint.
 */
package app.chat;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.norbetor.ie.adapter.SearchResultAdapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.bean.NearbyBean;
import com.norbetor.ie.utils.LogUtil;
import com.norbetor.ie.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_edt)
    EditText editText;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search_tip)
    TextView tv_search_tip;


    private SearchResultAdapter adapter;
    /**
     * Trimmed search text, captured only when the editor action fires; while it is empty,
     * requestSearch sends nothing and just stops the refresh indicators.
     */
    private String keyword;
    /**
     * Cursor sent as _request_id on load-more. It holds the get_request_id of the last item of the
     * latest non-empty page and is reset to "0" when a fresh search finds nothing.
     */
    private String lastRequestId = "0";
    /**
     * Rows asked for per page; a page with fewer rows than this counts as the last one.
     */
    private int pageSize = 50;
    /**
     * True for a new search or pull-to-refresh, false for load-more. It is set before each request
     * and read twice: when building the params and again when merging the response.
     */
    private boolean refreshing = true;

    /**
     * Empty-result header, hidden until a fresh search returns no rows; tipView carries its
     * no-data icon.
     */
    LinearLayout followChatLayout;
    TextView tipView;


    @Override
    public int initContentView() {
        return R.layout.search_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @Override
    public void initView() {
        super.initView();
        // Inflated without a parent because the adapter, not a layout, takes ownership of it as
        // the list header.
        View headView = LayoutInflater.from(this).inflate(R.layout.item_nearby_follow_head, null);
        followChatLayout = headView.findViewById(R.id.ll_follow_chat);
        tipView = headView.findViewById(R.id.tv_tip);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search_no_data);
        tipView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        followChatLayout.setVisibility(View.GONE);

        adapter = new SearchResultAdapter();

        adapter.setHeaderView(headView);
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Opens the tapped user's personal center, passing the item's id as "toUid".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", nearbyBean.getId());
                startActivity(intent);
                // Zero resource ids switch off the enter and exit animations for this transition.
                SearchActivity.this.overridePendingTransition(0, 0);
            }
        });
        setupRefreshListeners();


        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    search();
                } else {
                    ToastUtils.showToast(SearchActivity.this, getResources().getString(R.string.search_not_empty_text));
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
    }

    private void setupRefreshListeners() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener2() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }

        });
    }

    /**
     * Pull-to-refresh restarts from the first page, so the response replaces the list.
     */
    private void refreshList() {
        refreshing = true;
        requestSearch();
    }

    /**
     * Load-more continues from lastRequestId, so the response is appended.
     */
    private void loadMore() {
        refreshing = false;
        requestSearch();
    }


    @OnClick(R.id.tv_cancel)
    public void back() {
        finish();
    }


    /**
     * Entry point for a new keyword: it starts from the first page and shows a loading dialog that
     * either callback hides.
     */
    public void search() {
        refreshing = true;
        showLoadingDialog();
        requestSearch();
    }

    /**
     * Both callbacks end both the refresh and the load-more indicators, since the same request
     * serves either gesture. finishRefresh(1000) delays closing the header by 1000 ms.
     */
    private void requestSearch() {
        if (!TextUtils.isEmpty(keyword)) {
            tv_search_tip.setVisibility(View.GONE);
            HttpClient2.getInstance().request(new HttpCallback2() {
                @Override
                public void onFail(Object dataobj) {
                    hideLoadingDialog();
                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(Object dataobj) {
                    hideLoadingDialog();
                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();
                    if (dataobj != null) {
                        handleSearchResult((String) dataobj);
                    }
                }
            }, "post", buildSearchParams(), "api/User.Info/search");
        } else {
            // With no keyword, only the indicators are stopped so a pull gesture does not hang.
            swipeRefreshLayout.finishRefresh(1000);
            swipeRefreshLayout.finishLoadMore();
        }
    }

    /**
     * A body whose code is "0" carries a page of NearbyBean. Any other code only shows the
     * server's message, and the list is left as it was.
     */
    private void handleSearchResult(String dataobj) {
        Log.e("TAG", dataobj);
        JsonParser jsonParser = new JsonParser();
        Type type = new TypeToken<BaseListBean<NearbyBean>>() {
        }.getType();
        BaseListBean<NearbyBean> t = (BaseListBean<NearbyBean>) jsonParser.fromJson(dataobj, type);
        if ("0".equals(t.getCode())) {
            ListBean<NearbyBean> listBean = t.getData();
            LogUtil.debug("parseResultData listBean.getList().size()=",
                    (listBean != null && listBean.getList() != null ? listBean.getList().size() : 0) + "");
            if (listBean != null) {
                List<NearbyBean> searchList = listBean.getList();
                // An empty page means different things by mode. On load-more it marks the end, so
                // loading more is disabled. On a fresh search it means no matches, so
                // recommendations are shown.
                if (searchList == null || searchList.isEmpty()) {
                    if (!refreshing) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        lastRequestId = "0";
                        // No matches: show the empty header and fall back to recommendations.
                        followChatLayout.setVisibility(View.VISIBLE);
                        loadRecommend();
                    }

                } else {
                    if (refreshing) {
                        // First page replaces whatever is shown, including recommendations from an
                        // earlier empty search.
                        adapter.setNewData(searchList);
                    } else {
                        // Appends into the adapter's own list and hands the same list back to
                        // refresh the view.
                        List<NearbyBean> oldData = adapter.getData();
                        oldData.addAll(searchList);
                        adapter.setNewData(oldData);
                    }
                    // The last row's request id becomes the cursor for the next load-more.
                    lastRequestId = searchList.get(searchList.size() -
                            1).get_request_id();
                    // With pageSize 50, a page of 50 keeps load-more on, while a page of 37 turns
                    // it off.
                    swipeRefreshLayout.setEnableLoadMore(searchList.size() >= pageSize);
                    followChatLayout.setVisibility(View.GONE);


                }
            }
        } else {
            ToastUtils.showToast(getApplicationContext(), t.getMsg());
        }

    }

    /**
     * Fetches one page of 20 rows of type "6" from a separate endpoint. A non-empty list replaces
     * the adapter data, and a failure is ignored, leaving the empty header showing.
     */
    private void loadRecommend() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", "6");
        HttpClient2.getInstance().request(new HttpCallback2() {

            @Override
            public void onFail(Object dataobj) {
            }

            @Override
            public void onSuccess(Object dataobj) {
                if (dataobj != null) {
                    JsonParser jsonParser = new JsonParser();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();

                    BaseListBean<NearbyBean> t = (BaseListBean<NearbyBean>) jsonParser.fromJson((String) dataobj, type);
                    if ("0".equals(t.getCode())) {
                        List<NearbyBean> list = t.getData().getList();
                        if (list != null && list.size() > 0) {
                            adapter.setNewData(list);
                        }

                    } else {
                        ToastUtils.showToast(SearchActivity.this, t.getMsg());
                    }
                }
            }
        }, "post", params, "api/user.Anchor/classification");
    }


    /**
     * Reads the box again instead of using keyword, so text typed since the last editor action is
     * what gets sent. The cursor is "0" while refreshing, otherwise lastRequestId.
     */
    private HashMap<String, String> buildSearchParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", editText.getText().toString().trim());
        if (refreshing) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", lastRequestId);
        }
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

}
