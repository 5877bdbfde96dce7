// Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener2 listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore();
}
