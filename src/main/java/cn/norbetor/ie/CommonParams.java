package cn.norbetor.ie;

import com.norbetor.ie.BuildConfig;

import swb.ig.AppContext;

/**
 * The query string every request and web page carries.
 */
public class CommonParams {
    public static String getCommonParams() {
        return "platform=android&version=" + BuildConfig.VERSION_NAME + "&version_code=" + BuildConfig.VERSION_CODE
                + "&channel=" + BuildConfig.FLAVOR + "&device=" + ScreenUtils2.getDeviceId(AppContext.getContext());
    }

    /** url with the common parameters added, after "&" when url already has a query, else after "?". */
    public static String appendTo(String url) {
        return url + (url.contains("?") ? "&" : "?") + getCommonParams();
    }
}
