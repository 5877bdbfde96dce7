// Stand-in for the Alipay face check's ZIMFacade (its camera check and Alipay's servers can't be had here): it cannot verify a face, so every check fails.
package com.alipay.face.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class ZIMFacade {
    private static final int ZIM_RESPONSE_FAIL = 2006;

    ZIMFacade() {
    }

    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            meta.put("appName", context.getPackageName());
            meta.put("appVersion", info.versionName);
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("apdidToken", "");
            meta.put("bioMetaInfo", "");
            meta.put("zimVer", "");
        } catch (Exception ignored) {
        }
        return meta.toString();
    }

    /**
     * Ignores certifyId and useMsgBox and always posts a failure response to the main thread,
     * where the real facade runs a camera check first.
     */
    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = ZIM_RESPONSE_FAIL;
            response.reason = "人脸认证不可用";
            callback.response(response);
        });
    }
}
