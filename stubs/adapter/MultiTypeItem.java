// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity (not served by Maven Central; the
// app names it adapter.MultiTypeItem): an item that says which row type (layout) it uses.
package adapter;

public interface MultiTypeItem {
    int getItemType();
}
