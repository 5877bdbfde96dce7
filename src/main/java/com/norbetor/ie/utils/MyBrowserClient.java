/*
 * A WebChromeClient for an activity's WebView. It shows load progress in an optional ProgressBar
 * and copies the page title into an optional TextView. It turns JavaScript prompt() calls into a
 * pick-one list dialog. Load completion and title-detected errors are reported through two
 * listener interfaces set after construction. setLoadFinishListener must be called before any page
 * reaches 100% progress, because onProgressChanged calls that listener without a null check.
 */
package com.norbetor.ie.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.norbetor.ie.UserPrefs;

import com.norbetor.ie.R;

import java.util.ArrayList;
import java.util.List;

public class MyBrowserClient extends WebChromeClient {

    private ProgressBar progressbar;
    private TextView tvTitle;
    private Activity activity;
    private OnLoadError loadErrorListener;
    private OnLoadFinishListener onLoadFinishListener;

    /**
     * Leaves the progress bar and title view null, so progress and title updates are skipped for
     * clients built this way.
     */
    public MyBrowserClient(Activity activity){
        this.activity = activity;
        this.progressbar = progressbar;
        this.tvTitle = tvTitle;
    }

    public MyBrowserClient(Activity activity,ProgressBar progressbar,TextView tvTitle) {
        this.activity = activity;
        this.progressbar = progressbar;
        this.tvTitle = tvTitle;
    }

    /**
     * The title view stays null, so titles are not shown.
     */
    public MyBrowserClient(Activity ctx, ProgressBar progressbar) {
        this.activity = ctx;
        this.progressbar = progressbar;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

        // Returning false hands confirm() dialogs back to WebView's default handling.
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        List<String> resultList = new ArrayList<String>();
        // defaultValue is read as a comma-separated list of choices, and blank entries are
        // dropped. For example, "a, ,b" gives "a" and "b". Kept entries are not trimmed, so "a, b"
        // gives "a" and " b".
        String[] items = defaultValue.split(",");
        for(String str: items) {
            if(str != null && !"".equals(str.trim())) {
                resultList.add(str);
            }
        }
        items = new String[resultList.size()];
        items = resultList.toArray(items);

        AlertDialog.Builder alertDlg = new AlertDialog.Builder(view.getContext())
                .setTitle(message)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The page receives the zero-based index of the chosen item as a string,
                        // not the item text.
                        result.confirm(String.valueOf(which));
                    }
                }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });
        // The cancel button and dismissing the dialog both call result.cancel(), so the pending
        // prompt is resolved on every path.
        alertDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        alertDlg.show();
        // Returning true tells WebView this client handles the prompt and will call confirm or
        // cancel itself.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden and the finish listener runs. Lower values re-show a hidden
        // bar, so a later load displays it again.
        if(newProgress == 100) {
            if(progressbar != null){
                progressbar.setVisibility(View.GONE);
            }
            onLoadFinishListener.onLoadFinish();
        } else {
            if(progressbar != null){
                if(progressbar.getVisibility() == View.GONE)
                    progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (tvTitle!=null && (title != null)) {
            tvTitle.setText(title);
        }
        // Below API 23, error pages are detected from the title text. A title containing "404",
        // "500" or "Error" clears the stored "user_uid", reports the title through
        // CustomEventUtils, and then notifies the error listener if one is set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if(title.contains("404") || title.contains("500") || title.contains("Error")) {
                UserPrefs.getInstance().put("user_uid", "");
                CustomEventUtils.webViewFail(activity.getApplicationContext(),title);
                if(loadErrorListener!=null){
                    loadErrorListener.loadError();
                }
            }
        }
    }

    /**需要在webView 加载失败的时候执行额外的工作时需要用到的接口*****/
    public interface OnLoadError{
        void loadError();
    }
    /**
     * The error listener is optional, and onReceivedTitle checks it for null.
     */
    public void setLoadErrorListener(OnLoadError listener){
        loadErrorListener = listener;
    }

    /**加载完成**/
    public interface OnLoadFinishListener{
        void onLoadFinish();
    }
    /**加载完成监听额**/
    public void setLoadFinishListener(OnLoadFinishListener listener){
        onLoadFinishListener = listener;
    }
}
