package com.norbetor.ie.listener;

/**
 * isNext gives the swipe direction of the released page. isBottom marks the last reachable page.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onLayoutComplete();

    /**
     * 释放
     * @param isNext 是否划向下一个
     * @param position 释放的position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中
     * @param position 选中的position
     * @param isBottom 是否滑动到底部
     */
    void onPageSelected(int position, boolean isBottom);

}
