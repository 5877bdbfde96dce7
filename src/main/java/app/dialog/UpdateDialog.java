package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.norbetor.ie.PreferenceHelper;

/**
 * New-version prompt from the stored upgrade info; "update" opens the download link. A forced
 * upgrade has no cancel button and cannot be dismissed.
 */
public class UpdateDialog extends ConfirmDialog {

    public UpdateDialog(Context context) {
        super(context);
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        boolean force = "1".equals(prefs.getString("isForceUpgrade", "0"));
        String url = prefs.getString("apkDownloadUrl", "");
        fill("发现新版本 " + prefs.getString("serverVersionName", ""), prefs.getString("upgradeDesc", ""),
                "立即更新", force ? null : "以后再说", v -> {
                    if (!TextUtils.isEmpty(url)) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    if (!force) dismiss();
                });
        setCancelable(!force);
    }
}
