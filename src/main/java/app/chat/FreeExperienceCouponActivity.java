/*
 * Shows a paged list of free-experience coupons below a header that holds an auto-playing banner
 * and two radio tabs, one for each coupon endpoint. initData builds the header and adapter, wires
 * pull-to-refresh, load-more and tab changes, then sends three independent POSTs: the first coupon
 * page, the message-coupon count and the banners. Every list request goes through
 * requestCouponList, whose parameters come from the shared isRefresh and lastRequestId fields, so
 * each caller sets isRefresh first. parseCouponList then replaces or appends the adapter data,
 * advances lastRequestId and turns load-more on or off. After each list response the empty-state
 * view is added or removed as a footer.
 */
package app.chat;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.RefreshLayout;
import cn.norbetor.ie.OnLoadMoreListener;
import cn.norbetor.ie.OnRefreshListener2;

import com.norbetor.ie.R;
import com.norbetor.ie.adapter.BannerBaseViewHolder;
import com.norbetor.ie.adapter.FreeExperienceCouponV2Adapter;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.BannerBean;
import com.norbetor.ie.bean.BaseListBean;
import com.norbetor.ie.bean.FreeExperienceCouponV2Bean;
import com.norbetor.ie.bean.ListBean;
import com.norbetor.ie.utils.ShareUtils;
import com.norbetor.ie.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import swb.ig.AppContext;

public class FreeExperienceCouponActivity extends BaseActivity {

    @BindView(R.id.commission_detail_rv)
    RecyclerView rcy_coupon_info;
    public String CTAG = "FreeExperienceCouponV2Activity0";
    private FreeExperienceCouponV2Adapter couponAdapter;
    private String startRequestId = "0";
    private String defaultRows = "20";
    int loadMode = 0;
    /**
     * True means the next request starts from the first page (_request_id "0") and parseCouponList
     * replaces the adapter data. False means it continues from lastRequestId and the new page is
     * appended.
     */
    private boolean isRefresh = true;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The header views below have no annotation binding; initData finds them in the inflated list
     * header.
     */
    LinearLayout bannerContainer;
    Banner bannerView;
    private BannerBaseViewHolder bannerHolder;
    /**
     * Copy of the banners currently shown, indexed by the position that onBannerClick reads from
     * the clicked view's tag.
     */
    private ArrayList<BannerBean> bannerList = new ArrayList<>();
    RadioGroup tabRadioGroup;
    RadioButton videoNumRadio, textNumRadio;
    /**
     * Value of _request_id for the next load-more page, taken from the last item of the latest
     * non-empty page. Both tabs share it.
     */
    private String lastRequestId = "0";
    /**
     * Sent as _rows, and compared with each page's length to decide whether more pages exist.
     */
    private int pageSize = 20;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    private ShareUtils shareUtils;
    /**
     * Empty-state view, built once in initEmptyView, then added or removed as the adapter footer
     * by updateEmptyFooter.
     */
    private View emptyView;

    @Override
    public int initContentView() {
        return R.layout.activity_free_experience_coupon_v2;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("免费体验卡");
        shareUtils = new ShareUtils(this);
        initEmptyView();
    }

    private void initBannerHolder() {
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        bannerContainer.setLayoutParams(params);
        // Banner pages built by this holder report their clicks to onBannerClick.
        bannerHolder = new BannerBaseViewHolder(view -> onBannerClick(view));
    }

    private void onBannerClick(View view) {
        // Expects the clicked page's tag to be an Integer index into bannerList.
        int position = (int) view.getTag();
        String bannerType = bannerList.get(position).getBannerType();
        // Type "0" is display-only, "1" opens the URL as a web page through ShareUtils, "2" treats
        // the URL as an in-app command, and any other type opens the external app.
        if (bannerType.equals("0")) {
            return;
        } else if (bannerType.equals("1")) {
            shareUtils.startBannerWeb(bannerList.get(position).getUrl());
        } else if (bannerType.equals("2")) {
            // For type "2" the trimmed URL is matched by prefix; a URL that matches none of the
            // three prefixes does nothing.
            if (!TextUtils.isEmpty(bannerList.get(position).getUrl()) &&
                    bannerList.get(position).getUrl().trim().startsWith("goto_duorenliaotian")) {//多人聊天
                // Posts a plain string event on the default EventBus for whichever subscriber
                // handles it.
                EventBus.getDefault().post("goto_duorenliaotian");
            } else if (!TextUtils.isEmpty(bannerList.get(position).getUrl()) &&
                    bannerList.get(position).getUrl().trim().startsWith("goto_vip")) {
                startActivity(new Intent(FreeExperienceCouponActivity.this, OpenVipActivity.class));
            } else if (!TextUtils.isEmpty(bannerList.get(position).getUrl()) &&
                    bannerList.get(position).getUrl().trim().startsWith("goto_coin")) {
                startActivity(new Intent(FreeExperienceCouponActivity.this, ChargeActivity.class));
            }
        } else {//微信
            openWeChat();
        }
    }

    /**
     * Starts an external app's launcher activity by explicit package and class name in a new task.
     * If starting it throws, for example because the app is not installed, a toast is shown
     * instead.
     */
    private void openWeChat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(AppContext.getContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The header is inflated without a parent and then handed to the adapter, which places it
        // above the coupon rows.
        View headerView = LayoutInflater.from(this).inflate(R.layout.free_coupon_list_head, null);
        bannerContainer = headerView.findViewById(com.common.sns.R.id.circleIndicator);
        tabRadioGroup = headerView.findViewById(R.id.radio_group);
        videoNumRadio = headerView.findViewById(R.id.rb_video_num);
        textNumRadio = headerView.findViewById(R.id.rb_text_num);
        bannerView = headerView.findViewById(R.id.banner);
        // The banner holder has to exist before loadBanners passes it to setPages.
        initBannerHolder();
        couponAdapter = new FreeExperienceCouponV2Adapter();
        couponAdapter.setHeaderView(headerView);
        // Starts with no rows, so the first response decides between showing rows and showing the
        // empty footer.
        couponAdapter.setNewData(null);
        couponAdapter.bindToRecyclerView(rcy_coupon_info);
        rcy_coupon_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_coupon_info.setAdapter(couponAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefresh2();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                onLoadMore2();
            }
        });
        // Either tab change restarts from the first page of that tab's endpoint. Both tabs share
        // one adapter and one lastRequestId.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedIndex) {
                if (videoNumRadio.isChecked()) {
                    isRefresh = true;
                    requestCouponList("api/User.Info/getCouponList");
                } else if (textNumRadio.isChecked()) {
                    isRefresh = true;
                    requestCouponList("api/User.Info/getMessageCouponList");
                }
            }
        });
        // The first page always comes from the coupon endpoint. The message endpoint is called
        // here only to fill the second tab's count. The three requests are independent, so their
        // callbacks may arrive in any order.
        requestCouponList("api/User.Info/getCouponList");
        requestMessageCouponList("api/User.Info/getMessageCouponList");
        loadBanners();
    }

    /**
     * Parameters are built from buildRequestParams() at call time, so isRefresh must already be
     * set. Both outcomes close the loading dialog, end the refresh animation after a 1000 ms delay
     * and end the load-more state, then update the empty footer.
     */
    private void requestCouponList(String url) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                // A null response skips parsing but still reaches the empty-footer update below.
                if (response != null) {
                    String result = (String) response;
                    parseCouponList(result);
                }
                updateEmptyFooter();
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                updateEmptyFooter();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", buildRequestParams(), url);
    }

    /**
     * Same request shape as requestCouponList, but the result only updates the second tab's
     * remaining count and never changes the adapter data.
     */
    private void requestMessageCouponList(String url) {
        HttpClient2.getInstance().request(new HttpCallback2() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                if (response != null) {
                    String result = (String) response;
                    parseMessageCouponCount(result);
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                updateEmptyFooter();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", buildRequestParams(), url);
    }

    private HashMap<String, String> buildRequestParams() {
        HashMap<String, String> params = new HashMap<>();
        // Example: on a refresh this gives _request_id "0" and _rows "20". On load-more after a
        // page whose last item has id 57, it gives _request_id "57" and _rows "20".
        params.put("_request_id", isRefresh ? "0" : lastRequestId);
        params.put("_rows", String.valueOf(pageSize));
        return params;
    }

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView tips = emptyView.findViewById(R.id.empty_tips_tv);
        Button btn = emptyView.findViewById(R.id.reload_tv);
        ImageView imgV_empty = emptyView.findViewById(R.id.imgV_empty);
        imgV_empty.setImageResource(R.mipmap.icon_free_coupon_empty);
        // Only the image stays visible; the reload button and the tip text are hidden.
        btn.setVisibility(View.GONE);
        tips.setVisibility(View.GONE);
    }

    private void updateEmptyFooter() {
        // With no rows, the empty view is added as a footer, but only when the adapter has no
        // footer at all, so repeated calls do not add it twice. Once rows exist, it is removed
        // again.
        if (couponAdapter != null && couponAdapter.getData().size() == 0) {
            if (couponAdapter.getFooterLayoutCount() == 0) {
                couponAdapter.addFooterView(emptyView);
            }
        } else {
            if (couponAdapter != null) {
                couponAdapter.removeFooterView(emptyView);
            }
        }
    }

    private void loadBanners() {
        HashMap<String, String> params = new HashMap<>();
        // Banners are fetched as one first page of 20 rows; the position value is passed as it
        // stands.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("position", "4");

        HttpClient2.getInstance().request(new HttpCallback2() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object response) {
                JsonParser jsonParser = new JsonParser();
                Type jsonType = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> data = jsonParser.fromJson((String) response, jsonType);
                // A code other than "0", an empty list or a failed request hides only the banner
                // view and leaves the rest of the header in place.
                if ("0".equals(data.getCode())) {
                    List<BannerBean> list = data.getData().getList();
                    if (list != null && list.size() > 0) {
                        // bannerList is replaced before the pages are set, so click positions
                        // index the same list the banner shows.
                        bannerList.clear();
                        bannerList.addAll(list);
                        // configure pages, animation, indicator and delay, then start the banner
                        bannerView
                                .setAutoPlay(true)
                                .setPages(list, bannerHolder)
                                .setBannerStyle(1)
                                .setBannerAnimation(Transformer.Scale)
                                .setIndicatorGravity(7)
                                .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                                .setDelayTime(3000)
                                .start();
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object error) {
                bannerView.setVisibility(View.GONE);
            }
        }, "post", params, "api/user.Anchor/anchorBanner");
    }

    /**
     * Parses a page in the shared list envelope. Only code "0" is applied. Any other code shows
     * the server message as a toast, and any exception is printed and otherwise ignored.
     */
    private void parseCouponList(String listStr) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type jsonType = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {
            }.getType();
            BaseListBean<FreeExperienceCouponV2Bean> data = jsonParser.fromJson(listStr, jsonType);
            if ("0".equals(data.getCode())) {
                ListBean<FreeExperienceCouponV2Bean> listBean = data.getData();
                if (listBean != null) {
                    List<FreeExperienceCouponV2Bean> list = listBean.getList();
                    // isRefresh decides between replacing and appending, matching the _request_id
                    // that buildRequestParams sent.
                    if (isRefresh) {
                        couponAdapter.setNewData(list);
                    } else {
                        couponAdapter.addData(list);
                    }
                    // Example with pageSize 20: a page of 20 items keeps load-more on. A page of
                    // 12 items, or an empty page, turns it off because no further page is
                    // expected.
                    if (list.size() > 0) {
                        // The last item's id becomes the next cursor. Passing it through
                        // Integer.parseInt rewrites "057" as "57" and throws on a non-numeric id.
                        // The catch below takes that exception after the adapter has already been
                        // updated.
                        lastRequestId = String.valueOf(Integer.parseInt(list.get(list.size() - 1).get_request_id()));
                        if (list.size() < pageSize) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // The server total goes to whichever tab is checked, so switching tabs
                    // refreshes that tab's count.
                    if (videoNumRadio.isChecked()) {
                        videoNumRadio.setText("剩余数量：" + listBean.getTotal() + "张");
                    } else if (textNumRadio.isChecked()) {
                        textNumRadio.setText("剩余数量：" + listBean.getTotal() + "张");
                    }
                } else {
                    // When the data block is missing, a refresh clears the list and resets the
                    // cursor, while a load-more only stops further paging.
                    if (isRefresh) {
                        couponAdapter.setNewData(null);
                        lastRequestId = "0";
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), data.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the same envelope as parseCouponList but uses only its total. It writes the total to
     * the second tab's label even when that tab is not checked.
     */
    private void parseMessageCouponCount(String listStr) {
        try {
            JsonParser jsonParser = new JsonParser();
            Type jsonType = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {
            }.getType();
            BaseListBean<FreeExperienceCouponV2Bean> data = jsonParser.fromJson(listStr, jsonType);
            if ("0".equals(data.getCode())) {
                ListBean<FreeExperienceCouponV2Bean> listBean = data.getData();
                if (listBean != null) {
                    textNumRadio.setText("剩余数量：" + listBean.getTotal() + "张");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), data.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guarded because bannerView is assigned in initData, not when the activity is
        // constructed.
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * isRefresh is set to false before the request, so buildRequestParams sends lastRequestId and
     * parseCouponList appends the page. If neither tab is checked, no request is made.
     */
    private void onLoadMore2() {
        isRefresh = false;
        loadMode = 2;
        if (videoNumRadio.isChecked()) {
            requestCouponList("api/User.Info/getCouponList");
        } else if (textNumRadio.isChecked()) {
            requestCouponList("api/User.Info/getMessageCouponList");
        }
    }

    /**
     * Goes back to the first page of the checked tab's endpoint. If neither tab is checked,
     * nothing is requested.
     */
    private void onRefresh2() {
        loadMode = 1;
        startRequestId = "0";
        isRefresh = true;
        if (videoNumRadio.isChecked()) {
            isRefresh = true;
            requestCouponList("api/User.Info/getCouponList");
        } else if (textNumRadio.isChecked()) {
            isRefresh = true;
            requestCouponList("api/User.Info/getMessageCouponList");
        }
    }

    /**
     * The back view closes the screen, and the rule icon opens FreeExperienceRuleActivity.
     */
    @OnClick({R.id.back_img, R.id.img_rule_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_rule_text:
                startActivity(new Intent(this, FreeExperienceRuleActivity.class));
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

}
