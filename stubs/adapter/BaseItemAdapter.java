// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (com.chad.library.adapter.base,
// not served by Maven Central; the app names it adapter.BaseItemAdapter): a RecyclerView adapter over
// a list of items, one layout per row type, that subclasses fill in convert. It adds item and child
// clicks, an empty view shown while the list is empty and a load-more footer that asks its listener
// for the next page when it comes into view. Only the members the app calls.
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import delegate.MultiTypeDelegate;
import loadmore.LoadMoreFooter;

public abstract class BaseItemAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public interface OnItemClickListener {
        void onItemClick(BaseItemAdapter adapter, View view, int position);
    }

    /** Asked for the next page when the load-more footer comes into view. */
    public interface ReloadListener {
        void onLoadMoreRequested();
    }

    protected static final int LOADING_VIEW = 0x00000222;
    protected static final int EMPTY_VIEW = 0x00000555;

    protected Context context;
    protected List<T> data;
    private final int layoutResId;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private OnItemClickListener onItemClickListener;
    private OnItemClickListener onItemSelectListener;
    private FrameLayout emptyLayout;
    private ReloadListener reloadListener;
    private LoadMoreFooter loadMoreView;
    private boolean loadMoreEnable;
    private boolean loadMoreEndGone;
    private boolean loading;

    public BaseItemAdapter(int layoutResId, List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        this.layoutResId = layoutResId;
    }

    public BaseItemAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        if (reloadListener != null) {
            loadMoreEnable = true;
            loading = false;
            if (loadMoreView != null) {
                loadMoreView.setLoadMoreStatus(LoadMoreFooter.STATUS_DEFAULT);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Told of clicks on the child views a row registered with BaseViewHolder.addOnClickListener. */
    public void setOnItemSelectListener(OnItemClickListener listener) {
        onItemSelectListener = listener;
    }

    void onChildClick(View view, int position) {
        if (onItemSelectListener != null) {
            onItemSelectListener.onItemClick(this, view, position);
        }
    }

    /** Shown in place of the rows while the list is empty. */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        if (emptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) emptyView.getParent()).removeView(emptyView);
        }
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreFooter view) {
        loadMoreView = view;
    }

    public void setOnLoadMoreListener(ReloadListener listener) {
        reloadListener = listener;
        loadMoreEnable = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** The page asked for has arrived; the footer asks again when it next comes into view. */
    public void loadMoreComplete() {
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreFooter.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    /** The page asked for could not be loaded: the footer shows its retry view. */
    public void loadMoreFail() {
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreFooter.STATUS_FAIL);
        }
        notifyDataSetChanged();
    }

    /** There is no more to load: the footer shows its end view, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        loading = false;
        loadMoreEndGone = gone;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreFooter.STATUS_END);
        }
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private int loadMoreCount() {
        // Unlike the library, which falls back to its own default footer, this stub shows no
        // footer and never asks for more pages unless setLoadMoreView was called first.
        if (reloadListener == null || loadMoreView == null || !loadMoreEnable || data.isEmpty()) {
            return 0;
        }
        return loadMoreEndGone && loadMoreView.getLoadMoreStatus() == LoadMoreFooter.STATUS_END ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        return position >= data.size() ? LOADING_VIEW : getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return multiTypeDelegate != null ? multiTypeDelegate.getDefItemViewType(data.get(position)) : 0;
    }

    protected int getLayoutIdOfType(int viewType) {
        return multiTypeDelegate != null ? multiTypeDelegate.getLayoutId(viewType) : layoutResId;
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        K holder;
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            holder = createBaseViewHolder(emptyLayout);
        } else if (viewType == LOADING_VIEW) {
            // Unlike the library, whose footer retries a failed page when tapped, this stub sets
            // no click listener on the footer. So after loadMoreFail nothing asks again until
            // setNewData or loadMoreComplete puts the status back to default.
            holder = createBaseViewHolder(inflater.inflate(loadMoreView.getLayoutId(), parent, false));
        } else {
            holder = createBaseViewHolder(inflater.inflate(getLayoutIdOfType(viewType), parent, false));
            if (onItemClickListener != null) {
                final K row = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = row.getLayoutPosition();
                        if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                            onItemClickListener.onItemClick(BaseItemAdapter.this, v, position);
                        }
                    }
                });
            }
        }
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder.itemView);
            requestMore(holder.itemView);
            return;
        }
        bindItem(holder, viewType, data.get(position));
    }

    protected void bindItem(K holder, int viewType, T item) {
        convert(holder, item);
    }

    private void requestMore(View footer) {
        if (loading || loadMoreView.getLoadMoreStatus() != LoadMoreFooter.STATUS_DEFAULT) {
            return;
        }
        loading = true;
        loadMoreView.setLoadMoreStatus(LoadMoreFooter.STATUS_LOADING);
        loadMoreView.convert(footer);
        footer.post(new Runnable() {
            @Override
            public void run() {
                if (reloadListener != null) {
                    reloadListener.onLoadMoreRequested();
                }
            }
        });
    }
}
