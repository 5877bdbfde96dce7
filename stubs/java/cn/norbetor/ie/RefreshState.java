// Stand-in for SmartRefreshLayout 1.x's constant.RefreshState (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, ReleaseToTwoLevel, RefreshReleased, Refreshing, Loading
}
