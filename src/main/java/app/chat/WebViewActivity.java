/*
 * Hosts a WebView that loads a URL passed in the starting intent, with an optional full-screen
 * landscape mode for web games and an optional gift panel. onCreate reads the intent extras before
 * calling super.onCreate, since a window feature must be requested before content is added.
 * initView configures the WebView and its clients, and initData loads the URL. Links with the
 * send-gift scheme are intercepted to open the gift dialog. A recharge request from that dialog
 * loads charge packages and shows a RechargeDialog, with chargePending remembering a request made
 * while the packages were loading. Gift messages arriving over the event bus play the matching
 * gift animation.
 */
package app.chat;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;
import cn.norbetor.ie.JsonParser;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.ChargePackageBean;
import com.norbetor.ie.bean.GiftBean;
import com.norbetor.ie.bean.GiftSocketBean;
import com.norbetor.ie.bean.MessageSocketBean;
import com.norbetor.ie.bean.MyCustomeChatBean;
import com.norbetor.ie.bean.SocketBaseBean;
import com.norbetor.ie.bean.UserBaseBean;
import com.norbetor.ie.utils.GiftListUtils;
import com.norbetor.ie.utils.JSUtils;
import com.norbetor.ie.utils.MyBrowserClient;
import com.norbetor.ie.utils.MyWebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.GiftItemView;
import app.dialog.GiftImageView;
import app.dialog.RechargeDialog;

public class WebViewActivity extends BaseActivity {

    public String CTAG = "WebViewActivity0";
    /**
     * Static, so the title from the most recent launch stays readable from outside any instance.
     */
    public static String urlTitle = "";
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_tv)
    TextView tvTile;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.refresh_img)
    ImageView imgRefresh;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;


    /**
     * Set by the page-load listener. While true, back actions finish the activity instead of
     * stepping back in web history.
     */
    private boolean pageLoaded = true;
    private MyBrowserClient browserClient;
    private MyWebViewClient webViewClient;
    /**
     * Starts as the intent's URL and is replaced by each URL the page navigates to, so refresh
     * reloads the latest one.
     */
    private String url;
    private String title;
    /**
     * Game mode hides the title bar, runs full screen, keeps DOM storage with an app cache in the
     * cache dir, and forces landscape.
     */
    private boolean isWebGame;


    @BindView(R.id.lottery_back_img)
    ImageView lotteryBack;
    @BindView(R.id.lottery_title_tv)
    TextView lotteryTitle;

    @BindView(R.id.gift_img)
    GiftImageView giftImg;
    @BindView(R.id.gift_item)
    GiftItemView giftItem;
    private GiftListUtils giftListUtils;
    /**
     * Only the value "1" creates the gift panel helper; otherwise giftListUtils stays null.
     */
    private String initGift;
    private RechargeDialog chargeDialog;
    private ChargePackageBean chargePackage;
    /**
     * True from a recharge request until a dialog is shown or the package request fails.
     */
    private boolean chargePending;

    @Override
    public int initContentView() {
        return R.layout.web_view_activity;
    }

    @Override
    public void initData() {
        super.initData();
        webView.loadUrl(url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowDanmu(false);
        title = getIntent().getStringExtra("title");
        WebViewActivity.urlTitle = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        initGift = getIntent().getStringExtra("init_gift");
        isWebGame = getIntent().getBooleanExtra("isWebGame", false);
        // Full-screen flags and the no-title feature are applied before super.onCreate, because
        // the feature request only works before content is set.
        if (isWebGame) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // The helper is bound to the gift views, starts fetching the gift list, and routes its
        // charge events to showChargeDialog.
        if (!TextUtils.isEmpty(initGift) && initGift.equals("1")) {
            giftListUtils = new GiftListUtils(WebViewActivity.this, "", "");
            giftListUtils.bindGiftView(giftItem, giftImg);
            giftListUtils.getGiftListFromServer();
            giftListUtils.setGiftEventListener(giftEventListener);
        }

    }

    /**
     * Only the charge callback acts; dismissing the gift dialog needs nothing here.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {


        }
    };

    /**
     * With packages cached, it builds the dialog once, reuses it and clears the pending flag.
     * Without them it leaves the flag set and fetches, and the fetch callback opens the dialog.
     */
    public void showChargeDialog() {
        chargePending = true;
        if (chargePackage == null) {
            loadChargePackage();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new RechargeDialog(this, chargePackage);
            }
            chargeDialog.show();
            chargePending = false;
        }

    }

    /**
     * On success, the packages are cached, the coin count is saved as "coinNum" in UserPrefs, and
     * the gift panel's coin display is refreshed. Failure clears the pending flag and shows a
     * toast.
     */
    private void loadChargePackage() {

        HttpClient2.getInstance().request(new HttpCallback2() {


            @Override
            public void onFail(Object o) {
                chargePending = false;
                Toast.makeText(WebViewActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object dataobj) {
                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> t = (BaseBean<ChargePackageBean>) jsonParser.fromJson((String) dataobj, type);

                if ("0".equals(t.getCode())) {
                    chargePackage = t.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackage.getCoin());
                    giftListUtils.updateColdNum();


                    // Show the dialog now if a recharge was requested while the packages were loading.
                    if (chargePending && chargeDialog == null) {
                        chargeDialog = new RechargeDialog(WebViewActivity.this, chargePackage);
                        chargeDialog.show();
                        chargePending = false;
                    }
                }
            }
        }, "post", buildPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Fixed first page of 20 package rows.
     */
    private HashMap<String, String> buildPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @Override
    public void initView() {
        super.initView();
        if (isWebGame) {
            rlTitle.setVisibility(View.GONE);
        }

        // Default cache mode for ordinary pages; game mode overrides it to LOAD_NO_CACHE further
        // down.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webViewClient = new MyWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each navigation updates the URL kept for refresh and hides the refresh button
                // until an error shows it again.
                WebViewActivity.this.url = url;
                imgRefresh.setVisibility(View.GONE);

                String prefixGift = "welverex://send_gift/?to_uid=";
                if (url.startsWith(prefixGift)) {
                    String toUid = url.substring(url.indexOf("to_uid=") + "to_uid=".length(), url.length());
                    if (giftListUtils != null) {
                        giftListUtils.setToUid(toUid);
                        giftListUtils.showGiftsDialog();
                    }
                    // Returning true consumes the link so the WebView never tries to load the
                    // custom scheme, even when no gift panel exists.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // Also applies the intent's title once a page reports loading, in case the page changed
        // the title view.
        webViewClient.setOnPageLoadListener(new MyWebViewClient.OnPageLoadListener() {
            @Override
            public void onPageLoad(boolean pageLoaded) {
                WebViewActivity.this.pageLoaded = pageLoaded;
                if (!TextUtils.isEmpty(title)) {
                    tvTile.setText(title);
                }
            }
        });
        // Load errors from either client reveal the refresh button that reloads url.
        webViewClient.setLoadErrorListener(new MyWebViewClient.OnLoadError() {
            @Override
            public void loadError() {
                imgRefresh.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebViewClient(webViewClient);
        browserClient = new MyBrowserClient(this, progressBar, tvTile);
        browserClient.setLoadErrorListener(new MyBrowserClient.OnLoadError() {
            @Override
            public void loadError() {
                imgRefresh.setVisibility(View.VISIBLE);
            }
        });
        browserClient.setLoadFinishListener(() -> onLoadFinished());
        webView.setWebChromeClient(browserClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        if (isWebGame) {
            webView.getSettings().setDomStorageEnabled(true);
            // 1024 * 1024 * 8 = 8,388,608 bytes for the game's application cache.
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCacheDir = this.getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCacheDir);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
        }


        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Pages can call into JSUtils through the JavaScript object named "welverex"; this needs
        // JavaScript enabled above.
        webView.addJavascriptInterface(new JSUtils(this), "welverex");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so a game always returns in landscape.
        if (isWebGame && (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Two specific titles switch to the lottery-style header with its own back button. Those
        // titles, and one more, set "is_in_live_room" to true; onPause sets it back to false.
        if (!TextUtils.isEmpty(title)) {
            if (title.equals("幸运大转盘")) {
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
            if (title.equals("我的等级")) {
                PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
                lotteryTitle.setVisibility(View.VISIBLE);
                lotteryTitle.setText(title);
                rlTitle.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                lotteryBack.setVisibility(View.VISIBLE);
            }
            if (title.equals("排行榜")) {
                PreferenceHelper.getInstance().putBoolean("is_in_live_room", true);
            }
        }

    }

    /**
     * Target of the chrome client's load-finished callback.
     */
    private static void onLoadFinished() {
        // Nothing to update once the page has finished loading.
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * Lottery header back: it finishes when the page reports loaded and otherwise steps back in
     * web history.
     */
    @OnClick(R.id.lottery_back_img)
    public void lotteryBack() {
        if (pageLoaded) {
             finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * Reloads the latest navigated URL, not necessarily the one from the intent.
     */
    @OnClick(R.id.refresh_img)
    public void refreshWebView() {
        imgRefresh.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    /**
     * While the page is not marked loaded, back walks the web history first and finishes only when
     * there is none left.
     */
    @Override
    public void onBackPressed() {

        if (pageLoaded) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        PreferenceHelper.getInstance().putBoolean("is_in_live_room", false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed after the base teardown, and the field is nulled so no later
        // call reaches the destroyed view.
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so its share and login callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Runs on the main thread for each chat socket event, but only "gift" messages are acted on.
     * The payload is re-read as gift data, and the first gift whose request id equals the gift_id
     * as text is animated from the sender. For example, gift_id 12 matches "12", and later matches
     * are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> messageSocketBeanSocketBaseBean) {
        MessageSocketBean socketBean = messageSocketBeanSocketBaseBean.getData();
        MessageSocketBean.DataBean dataBean = socketBean.getData();
        UserBaseBean userBaseBean = socketBean.getFromUser();
        if ("gift".equals(dataBean.getType())) {

            JsonParser jsonParser = new JsonParser();
            Type listType = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
            }.getType();
            // A JSON round trip re-types the generic message data into GiftSocketBean.DataBean.
            String json = jsonParser.toJson(socketBean);
            MessageSocketBean<GiftSocketBean.DataBean> socketBaseBean = (MessageSocketBean<GiftSocketBean.DataBean>) jsonParser.fromJson(json, listType);
            MyCustomeChatBean<GiftSocketBean.DataBean> myCustomeChatBean = new MyCustomeChatBean<>();
            myCustomeChatBean.setFromUser(socketBean.getFromUser());
            myCustomeChatBean.setToUser(socketBean.getToUser());
            MyCustomeChatBean.MessageInfo<GiftSocketBean.DataBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
            messageInfo.setMsg(socketBean.getData().getMsg());
            messageInfo.setCreate_at(socketBean.getData().getCreate_at());
            messageInfo.setType(socketBean.getData().getType());
            messageInfo.setInfo(socketBaseBean.getData().getInfo());
            myCustomeChatBean.setData(messageInfo);

            GiftSocketBean.DataBean giftSocketBean = messageInfo.getInfo();

            for (GiftBean giftBean : giftListUtils.getGiftList()) {
                if (giftBean.getRequestId().equals(String.valueOf(giftSocketBean.getGift_id()))) {
                    giftListUtils.startGiftAnimation(giftBean, userBaseBean);
                    return;
                }
            }



        }
    }
}
