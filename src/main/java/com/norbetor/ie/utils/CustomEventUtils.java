/*
 * Static helpers that report custom analytics events through MobclickAgent. Most of them build one
 * label string that starts with the user id stored under the UserPrefs key "user_uid" (or an empty
 * string when none is stored), followed by "/" and the method's argument. The payment events also
 * append a timestamp. playWebGame sends the uid and game id as a map of attributes instead, and
 * the channel events send the channel id alone.
 */
package com.norbetor.ie.utils;

import android.content.Context;

import cn.norbetor.ie.PreferenceHelper;
import cn.norbetor.ie.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 友盟自定义事件统计
 */

public class CustomEventUtils {
    /**
     * 休闲娱乐支付成功
     */
    public static void nativePaySuccessByGame(Context context) {
        // The event fires only when the stored "isInGameRoom" flag is true; a missing flag counts
        // as false and nothing is sent.
        boolean isInGameRoom = PreferenceHelper.getInstance().getBoolean("isInGameRoom", false);
        if (isInGameRoom) {//判断是否在游戏房间里
            MobclickAgent.onEvent(context, "native_pay_success_by_game");
        }
    }


    /**
     * 原生支付成功
     */
    public static void nativePaySuccess(Context context, String payWay) {
        // The label is uid/payWay/time, with the time formatted as month-day and a 24-hour clock
        // in the device's default time zone and no year; for example uid "42" and payWay "card"
        // give "42/card/" followed by that time.
        MobclickAgent.onEvent(context, "native_pay_success", UserPrefs.getInstance().getString("user_uid", "") + "/" + payWay + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    /**
     * 原生支付取消
     */
    public static void nativePayCancel(Context context, String payWay) {
        MobclickAgent.onEvent(context, "native_pay_cancel", UserPrefs.getInstance().getString("user_uid", "") + "/" + payWay + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    /**
     * 原生支付失败
     */
    public static void nativePayFail(Context context, String payWay) {
        MobclickAgent.onEvent(context, "native_pay_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + payWay + "/" + new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
    }

    /**
     * 点击开通VIP
     */
    public static void openVipClick(Context context, String payPosition) {
        // With no stored uid the label starts with the slash: payPosition "home" gives "/home".
        MobclickAgent.onEvent(context, "open_vip", UserPrefs.getInstance().getString("user_uid", "") + "/" + payPosition);
    }

    /**
     * 选中充值页面的套餐
     */
    public static void selectChargePackage(Context context, String chargePkg) {
        MobclickAgent.onEvent(context, "select_charge_package", UserPrefs.getInstance().getString("user_uid", "") + "/" + chargePkg);
    }

    /**
     * 充值美豆页面
     */
    public static void chargeBean(Context context, String payTag) {
        MobclickAgent.onEvent(context, "charge_meidou", UserPrefs.getInstance().getString("user_uid", "") + "/" + payTag);
    }

    /**
     * 渠道安装
     */
    public static void channelInstall(Context context, String channelId) {
        MobclickAgent.onEvent(context, "statistics_channel_install", channelId);
    }

    /**
     * 渠道注册
     */
    public static void channelRegister(Context context, String channelId) {
        MobclickAgent.onEvent(context, "statistics_channel_register", channelId);
    }

    /**
     * webview加载失败
     */
    public static void webViewFail(Context context, String url) {
        MobclickAgent.onEvent(context, "webview_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + url);
    }

    /**
     * webview加载失败
     */
    public static void webViewFail(Context context, int httpCode, String url) {
        // Shares the event id of the overload above and puts the HTTP code between uid and URL:
        // uid "42", code 404 and url "u" give "42/404/u".
        MobclickAgent.onEvent(context, "webview_fail", UserPrefs.getInstance().getString("user_uid", "") + "/" + httpCode + "/" + url);
    }

    /**
     * webview加载页面
     */
    public static void playWebGame(Context context, String gameId) {
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("gameId", gameId);
        // The map sends uid and gameId as separate attributes, each with its own value, rather
        // than one joined label.
        MobclickAgent.onEvent(context, "play_web_game", map);
    }
}
