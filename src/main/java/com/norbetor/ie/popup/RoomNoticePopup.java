/*
 * A centered popup that shows a room notice as a web page. On creation it binds its views, reads
 * the notice URL saved under group_chat_notice_url, and loads that URL into an embedded WebView. A
 * progress bar tracks the loading, and the close icon dismisses the popup.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbetor.ie.PreferenceHelper;

import com.norbetor.ie.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 房间通知栏
 */
public class RoomNoticePopup extends CenterPopupView {

    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.web_view)
    WebView webView;
    private Context mContext;

    public RoomNoticePopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {
        // If no URL was saved, the default empty string is what reaches loadUrl.
        String url = PreferenceHelper.getInstance().getString("group_chat_notice_url", "");
        //使用WebView加载显示url
        //WebChromeClient类主要负责JavaScript的支持对话框，网站图标，网站title，加载进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update, so a later reload shows it again after
                // it was hidden at 100.
                webProgress.setVisibility(View.VISIBLE);
                webProgress.setProgress(newProgress);
                // Example: updates of 10, 60 and 100 show the bar at 10 and 60, and hide it once
                // 100 arrives.
                if (newProgress == 100) {
                    webProgress.setVisibility(GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        WebSettings webSettings = webView.getSettings();
        //用相关类来进行加载对javascript的支持。
        webSettings.setJavaScriptEnabled(true);
        //开启DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //支持viewport
        webSettings.setUseWideViewPort(true);
        // Only the scroll bars are hidden; the page itself can still scroll.
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //在当前WebView内打开链接
        webView.setWebViewClient(new WebViewClient());
        //加载公告页面
        webView.loadUrl(url);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.room_notice_popup;
    }
}
