// Stand-in for SmartRefreshLayout 1.x's listener.SimpleMultiPurposeListener (not served; renamed into cn.norbetor.ie).
package cn.norbetor.ie;

public class SimpleMultiPurposeListener {
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }
}
