// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseMultiItemQuickAdapter (not served by Maven
// Central): rows whose layout follows each item's getItemType(), registered with addItemType.
package adapter;

import android.util.SparseIntArray;

import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiTypeItem, K extends BaseViewHolder> extends BaseItemAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutIdOfType(int viewType) {
        return layouts.get(viewType);
    }
}
