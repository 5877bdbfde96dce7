// Stand-in for BaseRecyclerViewAdapterHelper 2.x's SectionEntity (not served), renamed into cn.norbetor.ie:
// a list row that is either a section header or an item.
package cn.norbetor.ie;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
