// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served), renamed into cn.norbetor.ie.
package cn.norbetor.ie;

public interface ItemTypeEntity {
    int getItemType();
}
