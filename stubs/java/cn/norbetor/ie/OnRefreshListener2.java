// Stand-in for SmartRefreshLayout 1.x's listener.OnRefreshListener (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

import android.support.annotation.NonNull;

public interface OnRefreshListener2 {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
