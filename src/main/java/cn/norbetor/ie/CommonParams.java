package cn.norbetor.ie;

import com.norbetor.ie.BuildConfig;

import swb.ig.AppContext;

/**
 * The query string every request and web page carries (callers add the leading & or ?).
 */
public class CommonParams {
    public static String getCommonParams() {
        return "platform=android&version=" + BuildConfig.VERSION_NAME + "&version_code=" + BuildConfig.VERSION_CODE
                + "&channel=" + BuildConfig.FLAVOR + "&device=" + ScreenUtils2.getDeviceId(AppContext.getContext());
    }
}
