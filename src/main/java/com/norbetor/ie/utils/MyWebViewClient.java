/*
 * Routes the navigation requests of an in-app WebView: links on the app's custom scheme, payment
 * pages, APK downloads and external schemes become activity launches, system intents or payment
 * SDK calls, while plain http pages stay in the WebView. shouldOverrideUrlLoading is the hub. For
 * a share link it calls parseShareUrl before showShareDialog, so the share fields hold the current
 * link's data when shareApp later reads them; the two sandpay links go to cashierPay. Payment
 * branches set isClickToPay, which the host reads back through isClickToPay(). onPageFinished and
 * the error callbacks report to the optional listeners that the host registers.
 */
package com.norbetor.ie.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.norbetor.ie.ActivityStack;
import cn.norbetor.ie.HttpCallback2;
import cn.norbetor.ie.HttpClient2;
import cn.norbetor.ie.JsonParser;
import cn.norbetor.ie.PreferenceHelper;
import rx.Observable;
import rx.Subscriber;
import com.google.gson.reflect.TypeToken;
import cn.norbetor.ie.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.norbetor.ie.R;
import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.bean.SandPayBean;
import com.pay.paytypelibrary.base.OnPayResultListener;
import com.pay.paytypelibrary.base.OrderInfo;
import com.pay.paytypelibrary.base.PayUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.chat.PersonalCenterActivity;
import app.chat.AccountDetailActivity;
import app.chat.BankCardBindActivity;
import app.chat.OpenVipActivity;
import app.chat.WebViewActivity;
import app.dialog.ShareDialog;

public class MyWebViewClient extends WebViewClient {
	private BaseActivity activity;
	private WebView webView;
	/**
	 * Sent as the Referer header when the payment page matched in shouldOverrideUrlLoading is
	 * reloaded; it stays null when the one-argument constructor is used.
	 */
	private String wxpayReferer;
	/**
	 * Created on first use in showShareDialog and reused for every later share link.
	 */
	private ShareDialog shareDialog;
	// 是否是首次加载
	private boolean isFirstLoad = true;
	/**
	 * 首次加载的url
	 */
	private String firstLoadUrl;
	/**
	 * 用户点击了支付
	 */
	private boolean isClickToPay;
	/**
	 * Filled by parseShareUrl and read by shareApp; each keeps the value from the most recent
	 * share link until the next one is parsed.
	 */
	private String shareTitle;
	private String shareSubTitle;
	private String shareUrl;
	private String shareLogo;
	public MyWebViewClient(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	public MyWebViewClient(BaseActivity activity, String wxpayReferer){
		super();
		this.activity = activity;
		this.wxpayReferer = wxpayReferer;
	}

	/**
	 * 用户点击了支付
	 */
	public boolean isClickToPay() {
		return isClickToPay;
	}

	public void setClickToPay(boolean clickToPay) {
		isClickToPay = clickToPay;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon){
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The URL of the first page to finish becomes the reference, and every later finish
		// reports whether it is that same page; for example, navigating back to the entry page
		// reports true.
		if (isFirstLoad) {
			isFirstLoad = false;
			firstLoadUrl = url;
		}
		if (onPageLoadListener != null){
			onPageLoadListener.onPageLoad(firstLoadUrl.equals(url));
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, final String url) {

		LogUtil.error("MESSI", "url: " + url);
		try {
			// The base WebViewClient returns false by default, so this guard normally passes. The
			// branches below are tried in order and the first match wins, so a URL that matches
			// several tests (for example an apk link that also carries goto_browser=1) takes the
			// earlier branch.
			if (!super.shouldOverrideUrlLoading(view, url)) {
				//分享
				if (url.startsWith("welverex://share")) {
					Log.e("share","tstUrl:"+url);
					parseShareUrl(url);
					showShareDialog();
					return true;
				}else if (url.startsWith("welverex://user/withdraw")){
					Intent intent = new Intent(activity, BankCardBindActivity.class);
					activity.startActivity(intent);
					return true;
				}else if(url.endsWith("apk")){
					//下载
					PermissionUtils permissionUtils = new PermissionUtils(activity);
					// The link is handed to whatever app handles it only after storage permission
					// is granted. On refusal nothing happens, yet true is still returned, so the
					// WebView does not load it either.
					permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
						@Override
						public void success() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							Uri uri = Uri.parse(url);
							intent.setData(uri);
							activity.startActivity(intent);
						}

						@Override
						public void fail() {

						}
					});
					return true;
				}else if (url.contains("goto_browser=1")){
					//使用浏览器打开
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					activity.startActivity(intent);
					return true;
				}else if (url.startsWith("welverex://coinDetail")) {
					// 消费明细
					Intent intent = new Intent(activity, AccountDetailActivity.class);
					activity.startActivity(intent);
					return true;
				}else if (url.startsWith("welverex://vip")) {
					Intent intent = new Intent(activity,OpenVipActivity.class);
					activity.startActivity(intent);
					return true;

				}else if (url.startsWith("welverex://withdrawCash")){
					UserPrefs.getInstance().putBoolean("withdrawcash_status",true);
					Intent intent = new Intent(activity, BankCardBindActivity.class);
					activity.startActivity(intent);
					return true;
				} else if (url.contains("mclient.alipay.com")) {
					// 首先检查支付宝客户端是否安装
					if (checkAliPayInstalled(activity)) {
						isClickToPay = true;
						try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							activity.startActivity(intent);
						} catch (ActivityNotFoundException anf) {
							anf.printStackTrace();
						}
					} else {
						Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
					}
					return true;
				} else if (url.contains("platformapi/startApp")) {
					if (checkAliPayInstalled(activity)) {
						isClickToPay = true;
						startAlipayActivity(url);
					} else {
						Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
					}
					return true;
				} else if (Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startApp")) {
					if (checkAliPayInstalled(activity)) {
						isClickToPay = true;
						startAlipayActivity(url);
					} else {
						Toast.makeText(activity, "请安装支付宝客户端或使用微信支付", Toast.LENGTH_LONG).show();
					}
					return true;
				} else if (url.contains("charge/index.html")) {
					// 充值页面交给WebView自行加载
				} else if (url.contains("wx.tenpay.com")) {
					isClickToPay = true;
					// WeChat Pay
					if (Build.VERSION.SDK_INT > 19) {
						Map<String, String> extraHeaders = new HashMap<>();
						extraHeaders.put("Referer", wxpayReferer);
						view.loadUrl(url, extraHeaders);
					} else {
						view.loadDataWithBaseURL(url, "<script>\n"
								+ "   window.location.href=\"" + url + "\";\n"
								+ "    </script>", "text/html", "UTF-8", null);
					}
					return true;

				} else if (url.startsWith("weixin://wap/pay?")) {
					// 微信支付scheme，交给系统打开
					isClickToPay = true;
					try {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						activity.startActivity(intent);
					} catch (ActivityNotFoundException anf) {
						anf.printStackTrace();
					}
					return true;
				} else if (url.startsWith("welverex://user_info?uid=")) {
					// 用户详情
					int uidIndex = url.indexOf("uid=");
					int typeIndex = url.indexOf("&user_type=");
					String uid = url.substring(uidIndex + 4, typeIndex);
					String type = url.substring(typeIndex + 11, url.length());
					if (!UserPrefs.getInstance().getString("userType", "1").equals(type)) {
						Intent intent = new Intent(activity, PersonalCenterActivity.class);
						intent.putExtra("toUid", uid);
						activity.startActivity(intent);
						activity.overridePendingTransition(0, 0);
					}
					return true;
				} else if (url.startsWith("welverex://send_gift/?to_uid=")) {
					// 礼物不做处理
					int uidIndex = url.indexOf("to_uid=");
					String uid = url.substring(uidIndex + 7, url.length());

					return true;
				} else if (url.startsWith("welverex://sandpay/yunshanfu")) {
					// The order number is everything after orderno=, so ...?orderno=A1 gives A1.
					// The product code passed with it decides, in cashierPay, which payment start
					// follows.
					int orderIndex = url.indexOf("orderno=");
					String order = url.substring(orderIndex + 8, url.length());
					cashierPay(order,"02030001");
					return true;
				} else if (url.startsWith("welverex://sandpay/wxapp")){
					int orderIndex = url.indexOf("orderno=");
					String order = url.substring(orderIndex + 8, url.length());
					cashierPay(order,"02010005");
					return true;
				}else if (url.startsWith("welverex://webview/close")){
					isClickToPay = true;
					// Closes the WebViewActivity through the app's activity stack rather than
					// finishing the host activity directly.
					ActivityStack.getInstance().finishActivity(WebViewActivity.class);
					return true;
				}else if (url.contains("://cashier.pay.example")){
					isClickToPay = true;
					// Opens the cashier page in a new WebViewActivity instead of loading it in the
					// current view.
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", url);
					activity.startActivity(intent);
					activity.overridePendingTransition(0, 0);
					return true;
				} else if (url.startsWith("welverex://open/user_recharge/agreement")){
					// 充值协议
					String webUrl = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.app.example");
					webUrl = webUrl + "/protocol/android_recharge.php?appName=" + activity.getApplicationContext().getString(R.string.app_name);
					Intent intent = new Intent(activity, WebViewActivity.class);
					intent.putExtra("url", webUrl);
					intent.putExtra("title", "充值协议");
					activity.startActivity(intent);
					activity.overridePendingTransition(0, 0);
					return true;
				} else if(url.startsWith("http")){
					// 普通网页交给WebView自行加载
				}else {
					// Any other scheme is offered to the system; a missing handler only prints the
					// stack trace.
					isClickToPay = true;
				 		try {
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							activity.startActivity(intent);
						} catch (ActivityNotFoundException anf) {
							anf.printStackTrace();
						}
					if (url.startsWith("alipay") || url.startsWith("alipays") || url.startsWith("weixin")) {
						System.out.println("进入支付宝1111");
						// The timer emits once and completes after three seconds, and its
						// onCompleted then closes WebViewActivity; this happens only for the
						// payment-app schemes listed.
						Observable.timer(3L, TimeUnit.SECONDS)
								.subscribe(new Subscriber<Long>() {
									@Override
									public void onCompleted() {
										ActivityStack.getInstance().finishActivity(WebViewActivity.class);
									}

									@Override
									public void onError(Throwable e) {

									}

									@Override
									public void onNext(Long aLong) {

									}
								});
					}
					return true;
				}
			}
		}catch (Exception e){
			// Any exception, including one from a malformed share or profile link, ends here, and
			// the URL goes to the super call, which lets the WebView load it.
			e.printStackTrace();
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	/**
	 * 点击WebView的支付链接
	 */
	public void cashierPay(String orderNo,final String productCode){
		// Posts the order number to the sandpay order endpoint while a loading dialog is shown. On
		// a reply with code "0", each returned info field is copied one-to-one into a JSON object
		// for PayUtil.CashierPaySingle. On the SDK's success callback, productCode picks the next
		// step: 02010005 calls startWxpay with the OrderInfo, 02030001 calls startUnionpay with
		// its trade number, and any other code does nothing. A non-zero code, or an exception
		// while building the JSON, ends silently once the dialog is hidden.
		activity.showLoadingDialog();
		final HashMap params = new HashMap<>();
		params.put("order_no", orderNo);
		HttpClient2.getInstance().request(new HttpCallback2() {
			@Override
			public void onSuccess(Object tag) {
				activity.hideLoadingDialog();
				JsonParser jsonParser = new JsonParser();
				Type type = new TypeToken<BaseBean<SandPayBean>>(){}.getType();
				BaseBean<SandPayBean> baseBean = jsonParser.fromJson((String) tag,type);
				if("0".equals(baseBean.getCode())){
					SandPayBean.InfoBean infobeans = baseBean.getData().getInfo();
					JSONObject json = new JSONObject();
					try{
						json.put("version", infobeans.getVersion());
						json.put("sign_type", infobeans.getSign_type());
						json.put("mer_no", infobeans.getMer_no());
						json.put("mer_order_no", infobeans.getMer_order_no());
						json.put("create_time", infobeans.getCreate_time());
						json.put("expire_time", infobeans.getExpire_time());
						json.put("order_amt", infobeans.getOrder_amt());
						json.put("notify_url", infobeans.getNotify_url());
						json.put("return_url", infobeans.getReturn_url());
						json.put("create_ip", infobeans.getCreate_ip());
						json.put("goods_name", infobeans.getGoods_name());
						json.put("store_id", infobeans.getStore_id());
						json.put("product_code", infobeans.getProduct_code());
						json.put("clear_cycle", infobeans.getClear_cycle());
						json.put("sign", infobeans.getSign());
						json.put("pay_extra", infobeans.getPay_extra());
						json.put("jump_scheme", infobeans.getJump_scheme());
						json.put("accsplit_flag",infobeans.getAccsplit_flag());
						PayUtil.CashierPaySingle(activity, json.toString(), new OnPayResultListener() {
							@Override
							public void onSuccess(OrderInfo orderInfo) {
								PayUtils payUtils = new PayUtils(activity);
								if ("02010005".equals(productCode)){
									payUtils.startWxpay(activity,orderInfo);
								}else if ("02030001".equals(productCode)){
									payUtils.startUnionpay(activity, orderInfo.getTradeNo());
								}
							}

							@Override
							public void onError(String s) {
								ToastUtils.showToast(activity, s);
							}
						});
					}catch (Exception e){
						//nothing
					}
				}
			}

			@Override
			public void onFail(Object tag) {
				activity.hideLoadingDialog();
			}
		},"post", params, "api/Wallet.Recharge/sandpayorder");
	}

	private void startAlipayActivity(String url) {
		Intent intent;
		try {
			// Parses the link as an intent URI, then clears the component and selector so that
			// only the data, action and BROWSABLE category decide which app opens it. Parse and
			// launch failures only print the stack trace.
			intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			intent.addCategory("android.intent.category.BROWSABLE");
			intent.setComponent(null);
			intent.setSelector(null);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析分享资料
	 * @param url
	 * 	分享url格式：welverex://share/?title=...&sub_title=...&domain=...&logo=...
	 * @throws UnsupportedEncodingException
	 */
	private void parseShareUrl(String url) throws UnsupportedEncodingException {
		// The whole URL is decoded first, then each value is cut between its key and the next key,
		// so the keys must appear in the order title, sub_title, domain, logo. For
		// ...?title=A&sub_title=B&domain=C&logo=D this gives A, B, C and D. A missing key yields
		// index -1, and substring then throws.
		url = URLDecoder.decode(url, "utf-8");

		//title
		int titleStart = url.indexOf("title=");
		int subTitleStart = url.indexOf("&sub_title=");
		shareTitle = url.substring(titleStart + "title=".length(), subTitleStart);

		//subtitle
		int domainStart = url.indexOf("&domain=");
		shareSubTitle = url.substring(subTitleStart + "&sub_title=".length(), domainStart);

		//domain
		int logoStart = url.indexOf("&logo=");
		shareUrl = url.substring(domainStart + "&domain=".length(), logoStart);

		//logo
		shareLogo = url.substring(logoStart + "&logo=".length(), url.length());

		LogUtil.debug("parseShareUrl() ", "titleStr=" + shareTitle);
		LogUtil.debug("parseShareUrl() ", "subTitleStr=" + shareSubTitle);
		LogUtil.debug("parseShareUrl() ", "shareLogo=" + shareLogo);
		LogUtil.debug("parseShareUrl() ", "shareUrl=" + shareUrl);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Logs the failure through CustomEventUtils and notifies the load-error listener if one is
		// set.
		CustomEventUtils.webViewFail(activity.getApplicationContext(), errorCode, description);
		if (loadErrorListener != null){
			loadErrorListener.loadError();
		}
	}

	@Override
	public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
		super.onReceivedHttpError(view, request, errorResponse);
		// HTTP errors are logged for every resource, but the listener fires only for main-frame
		// requests, so a failing image does not count as a page failure.
		CustomEventUtils.webViewFail(activity.getApplicationContext(), errorResponse.toString());
		if (loadErrorListener != null && request.isForMainFrame()){
			loadErrorListener.loadError();
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Every SSL error cancels the load; the error is neither logged nor passed to the
		// listeners.
		handler.cancel();
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
	}

	private void showShareDialog(){
		// The dialog and its listener are built only once. Picking a platform requests storage
		// permission and calls shareApp only on success, so the share fields are read at that
		// moment, not when the dialog opened.
		if(shareDialog == null){
			shareDialog = new ShareDialog(activity);
			shareDialog.setShareListener(new ShareDialog.ShareListener() {
				@Override
				public void share(final SHARE_MEDIA share_media) {
					new PermissionUtils(activity).applyStoragePermission(new PermissionUtils.PermissionCallBack() {
						@Override
						public void success() {
							shareApp(share_media);
						}

						@Override
						public void fail() {

						}
					});
				}
			});
		}
		shareDialog.show();
	}

	/**
	 * One callback serves every share; only a result or an error shows a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
		@Override
		public void onResult(SHARE_MEDIA platform) {
			LogUtil.debug("plat", "platform" + platform);
			ToastUtils.showToast(activity, platform+" 分享成功啦");
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToastUtils.showToast(activity, platform+" 分享失败啦");
			LogUtil.debug("throw", "throw:" +t.getMessage());
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}
	};

	/**
	 * Builds a web card from the fields that parseShareUrl filled: shareUrl as the link,
	 * shareTitle as the title, shareSubTitle as the description, and shareLogo as both the image
	 * and its thumbnail.
	 */
	private void shareApp(SHARE_MEDIA media){
		//分享链接
		UMWeb web = new UMWeb(shareUrl);
		//标题
		web.setTitle(shareTitle);
		UMImage icon = new UMImage(activity, shareLogo);
		icon.setThumb(new UMImage(activity,shareLogo));
		web.setThumb(icon);
		//描述
		web.setDescription(shareSubTitle);
		new ShareAction(activity).withMedia(web)
				.setPlatform(media)
				.setCallback(umShareListener)
				.share();
	}

	// 页面加载完成回调
	private OnPageLoadListener onPageLoadListener;

	/**
	 * Called from onPageFinished with true when the finished page is the first page this client
	 * loaded.
	 */
	public interface OnPageLoadListener{
		void onPageLoad(boolean isFirstLoadUrl);
	}

	public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener){
		this.onPageLoadListener = onPageLoadListener;
	}

	private OnLoadError loadErrorListener;

	/**
	 * Called from the URL-based onReceivedError on every error and from onReceivedHttpError for
	 * main-frame requests only.
	 */
	public interface OnLoadError{
		void loadError();
	}

	public void setLoadErrorListener(OnLoadError loadErrorListener){
		this.loadErrorListener = loadErrorListener;
	}

	public static boolean checkAliPayInstalled(Context context) {

		// Resolves a view intent for the payment app's start scheme; a null component means no
		// installed app can handle it.
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		ComponentName componentName = it.resolveActivity(context.getPackageManager());
		return componentName != null;
	}
}
