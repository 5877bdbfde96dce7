/*
 * A WebView JavaScript bridge: the @JavascriptInterface annotation lets page scripts call
 * bannerJump with a jump type, URL and room id.
 */
package com.norbetor.ie.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * <p>
 * Description：h5跳转工具
 * </p>
 */

public class JSUtils {

    public JSUtils(Context context) {

    }

    @JavascriptInterface
    public void bannerJump(String jumpType,String url ,String roomId) {

    }

}
