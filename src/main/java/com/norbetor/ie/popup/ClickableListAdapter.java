/*
 * Base for popup list adapters: it keeps the context and a LayoutInflater built from it, plus two
 * handlers, one for closing the window and one for item and child-view clicks. Both handlers are
 * set together through addItemClickHandler.
 */
package com.norbetor.ie.popup;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * Description :TODO<可点击关闭悬浮窗 并 回调item点击以及item子控件点击的适配器>
 */
public class ClickableListAdapter {
    protected LayoutInflater mInflater;//用于初始化view
    protected Context mContext;
    /**
     * Null until addItemClickHandler runs; package-private so adapters in this package can call
     * it.
     */
    ItemClickHandler mHandler;
    BasePopupWindow.HookingCloseWindow mHookingWindowHandler;

    /**
     * Package-private, so only classes in this package can construct it directly.
     */
    ClickableListAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 添加点击监听
     *
     * @param hookingWindowHandler 点击监听
     * @param mHandler             item 以及item子控件点击监听
     */
    void addItemClickHandler(BasePopupWindow.HookingCloseWindow hookingWindowHandler, ItemClickHandler mHandler) {
        this.mHookingWindowHandler = hookingWindowHandler;
        this.mHandler = mHandler;
    }
}
