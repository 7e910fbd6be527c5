// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiTypeDelegate (util.MultiTypeDelegate, not
// served by Maven Central): tells an adapter each item's row type and the layout of each type.
package delegate;

import android.util.SparseIntArray;

public abstract class MultiTypeDelegate<T> {

    private final SparseIntArray layouts = new SparseIntArray();

    protected abstract int getItemType(T t);

    public final int getDefItemViewType(T t) {
        return getItemType(t);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
        return this;
    }

    public final int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
