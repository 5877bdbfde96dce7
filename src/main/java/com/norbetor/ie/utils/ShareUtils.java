/*
 * Opens the invite share screen and in-app web pages for sharing, lottery, prize records, level
 * and rankings. Most page methods follow the same path: read the web domain from PreferenceHelper
 * and the uid and token from UserPrefs. They then derive a key from the device id, sign the uid
 * with it and the current time, and start WebViewActivity with the built URL and a title.
 * `startBannerWeb` instead routes a given URL, either to the invite screen or to the web view with
 * common parameters appended. Every launch uses the Context passed to the constructor.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.content.Intent;

import cn.norbetor.ie.CommonParams;
import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.RequestSigner;
import cn.norbetor.ie.ScreenUtils2;
import cn.norbetor.ie.UserPrefs;

import swb.ig.AppContext;
import app.chat.InviteShareActivity;
import app.chat.WebViewActivity;

public class ShareUtils {

    /**
     * 上下文
     */
    private Context context;

    /**
     * This Context starts every screen, so it must be able to start activities for as long as the
     * object is used.
     */
    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * 启动邀请分享页
     */
    public void startShareWebView() {
        Intent intent = new Intent(context, InviteShareActivity.class);
        context.startActivity(intent);

    }

    /**
     * 启动WebView
     */
    public void startAnchorShareWeb() {
        // The domain comes from the `webImBackUpDomain` preference, and a built-in default is used
        // when it is unset.
        String domain = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example");
        // With no stored uid or token, empty strings go into both the signature and the URL.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");

        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        // The key comes from the device id and the signature covers the uid, that key and the
        // current time in milliseconds; the timestamp itself is not added to the URL.
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);

        // The `device_id` parameter carries the signature, not the raw device id. Values are
        // concatenated without URL encoding, so they must not contain characters such as & or =.
        String url = domain + "/anchor/share/?uid=" + uid + "&token=" + token+"&device_id="+sign + "&" + CommonParams.getCommonParams();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "美聊-邀请好友 享现金奖励");
        context.startActivity(intent);

    }

    /**
     * 启动WebView
     */
    public void startAnchorOPlayerShareWeb() {
        String domain = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example");
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");

        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);

        // Same parameters as the share page, under the welfare path and with its own title.
        String url = domain + "/anchor/welfare/?uid=" + uid + "&token=" + token+"&device_id="+sign + "&" + CommonParams.getCommonParams();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "开播须知");
        context.startActivity(intent);
    }

    /**
     * 幸运大转盘
     */
    public void startLotteryWeb() {
        String domain = PreferenceHelper.getInstance()
                .getString("webImBackUpDomain", "http://web.example");
        String uid = UserPrefs.getInstance().getString("user_uid",
                "");
        String token = UserPrefs.getInstance().getString("user_token",
                "");
        // The stored lottery path is followed directly by "&uid=", so it has to carry its own
        // query string already, for example "/lottery?id=3" giving ".../lottery?id=3&uid=...".
        String lotteryUrl = UserPrefs.getInstance().getString("lottery_url", "");

        //签名
        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);
        String url = domain + lotteryUrl + "&uid="
                + uid + "&token=" + token + "&device_id=" + sign + "&" + CommonParams.getCommonParams();

        // the full url carries the user token, so only the page address is logged
        LogUtil.debug("startLotteryWeb url=", domain + lotteryUrl);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "幸运大转盘");
        context.startActivity(intent);
    }

    /**
     * 抽奖中奖
     */
    public void startWinningWeb() {
        String domain = PreferenceHelper.getInstance()
                .getString("webImBackUpDomain", "http://web.example");
        String uid = UserPrefs.getInstance().getString("user_uid",
                "");
        String token = UserPrefs.getInstance().getString("user_token",
                "");
        //签名
        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);
        // Prize record page, built with the same signed parameters.
        String url = domain + "/activity/lotterydraw/record.html?uid="
                + uid + "&token=" + token + "&device_id=" + sign + "&" + CommonParams.getCommonParams();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "中奖记录");
        context.startActivity(intent);
    }

    /**
     * 开启轮播图点击的 WebView
     */
    public void startBannerWeb(String url) {
        // `url` must be non-null; any URL containing "allshare_home" opens the native invite
        // screen instead of a web page.
        if (url.contains("allshare_home")) {
            Intent intent = new Intent(context, InviteShareActivity.class);
            context.startActivity(intent);
        } else {
            //拼接公共参数
            String fullUrl = CommonParams.appendTo(url);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", fullUrl);
            // Only banner pages pass this "init_gift" flag to the web view.
            intent.putExtra("init_gift", "1");
            context.startActivity(intent);
        }

    }


    /**
     * 等级详情
     */
    public void startLevelWeb() {
        String domain = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example");
        // The stored level and progress percent are passed as query values, and both are empty
        // when they were never saved.
        String level = UserPrefs.getInstance().getString("user_level", "");
        String percent = UserPrefs.getInstance().getString("user_level_percent", "");
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");

        //签名
        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);
        String url = domain + "/client/level.html?level=" + level + "&level_percent=" + percent + "&uid="
                + uid + "&token=" + token + "&device_id=" + sign + "&" + CommonParams.getCommonParams();

        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "我的等级");
        context.startActivity(intent);
    }


    /**
     * 排行榜
     */
    public void startBillboardWeb() {
        String domain = PreferenceHelper.getInstance().getString("webImBackUpDomain", "http://web.example");
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        String token = UserPrefs.getInstance().getString("user_token", "");

        //签名
        String deviceId = ScreenUtils2.getDeviceId(AppContext.getContext());
        String key = RequestSigner.getInstance().deriveKey(deviceId);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String sign = RequestSigner.getInstance().sign(uid, key, timeStamp);
        // Ranking page, built with the same signed parameters.
        String url = domain + "/activity/rank/list.html?uid="
                + uid + "&token=" + token + "&device_id=" + sign + "&" + CommonParams.getCommonParams();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "排行榜");
        context.startActivity(intent);
    }
}
