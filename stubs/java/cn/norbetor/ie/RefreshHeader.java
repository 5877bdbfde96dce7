// Stand-in for SmartRefreshLayout 1.x's api.RefreshHeader (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

import android.support.annotation.NonNull;

/**
 * Unlike the library's header, this asks for no getView or getSpinnerStyle.
 */
public interface RefreshHeader {
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight);

    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);

    void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight);
}
