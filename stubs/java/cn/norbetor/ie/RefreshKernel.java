// Stand-in for SmartRefreshLayout 1.x's api.RefreshKernel (not served; renamed into cn.norbetor.ie): only passed to headers.
package cn.norbetor.ie;

public interface RefreshKernel {
}
