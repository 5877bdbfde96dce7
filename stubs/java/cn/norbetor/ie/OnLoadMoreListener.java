// Stand-in for SmartRefreshLayout 1.x's listener.OnLoadMoreListener (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

import android.support.annotation.NonNull;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
