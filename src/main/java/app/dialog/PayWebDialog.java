package app.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.norbetor.ie.base.BaseActivity;
import com.norbetor.ie.utils.MyWebViewClient;

import java.util.HashMap;

/**
 * Full-screen web page for paying; pay links go through MyWebViewClient, sending wxpayReferer.
 */
public class PayWebDialog extends Dialog {

    private final WebView webView;
    private final MyWebViewClient client;
    private final String referer;

    public PayWebDialog(BaseActivity activity, int theme, String url, String wxpayReferer) {
        super(activity, theme);
        referer = wxpayReferer;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        client = new MyWebViewClient(activity, wxpayReferer);
        webView.setWebViewClient(client);
        setContentView(webView);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadUrl(url);
    }

    public void loadUrl(String url) {
        client.setClickToPay(false);
        HashMap<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(referer)) headers.put("Referer", referer);
        webView.loadUrl(url, headers);
    }

    public void setUrl(String url) { loadUrl(url); }

    /** True once the user went on to pay from the page. */
    public boolean isCompleted() { return client.isClickToPay(); }

    /** Closes the page when the user comes back from paying. */
    public void closeDialog() {
        if (isShowing() && client.isClickToPay()) dismiss();
    }
}
