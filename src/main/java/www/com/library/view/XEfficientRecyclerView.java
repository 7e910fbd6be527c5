/*
 * Adds pull-to-refresh and load-more to a RecyclerView by wrapping the caller's adapter.
 * WrapperAdapter puts the refresh header at position 0, then any added header views, then the
 * caller's items, then a footer when loading more is enabled. DataObserver shifts the caller's
 * change notices by that offset and toggles the empty view. A release after dragging the header
 * fires onRefresh, and an idle scroll near the end fires onLoadMore. The single loadingMore flag
 * blocks a second request of either kind until loadMoreComplete, setNoMore, setNoMoreFlag,
 * setLoadError or refreshComplete clears it.
 */
package www.com.library.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.listener.FooterView;
import app.listener.XListViewHeader;
import app.util.DeviceInfo;

import www.com.common.library.R;

public class XEfficientRecyclerView extends EfficientRecyclerView {

	/**
	 * Static, so every instance adds to and reads the same list. Each addHeaderView appends 10002
	 * plus that instance's header count before the add: 10002 for the first header, 10003 for the
	 * second.
	 */
	private static List<Integer> headerTypes = new ArrayList<>();
	private WrapperAdapter wrapperAdapter;
	/**
	 * Registered on the caller's adapter, not the wrapper, so the caller's changes arrive here to
	 * be offset.
	 */
	private final RecyclerView.AdapterDataObserver dataObserver = new DataObserver();
	private boolean loadingMore = false;
	private boolean noMore = false;
	private View emptyView;

	/**
	 * -1 means no touch position is recorded yet; onTouchEvent sets it back to -1 when a gesture
	 * ends.
	 */
	private float lastY = -1;

	private boolean pullRefreshEnabled = true;
	private boolean loadingMoreEnabled = true;

	private View footView;
	private XListViewHeader refreshHeader;
	private ArrayList<View> headerViews = new ArrayList<>();

	private String footerEndTitle = "";

	private LoadingListener loadingListener;

	public XEfficientRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
		initViews(context);

	}

	/**
	 * Returns the largest value, e.g. {4, 9, 7} gives 9. The array must have at least one element.
	 */
	private int findMax(int[] values) {
		int i = values[0];
		int j = values.length;
		for (int k = 0; ; k++) {
			if (k >= j)
				return i;
			int m = values[k];
			if (m <= i)
				continue;
			i = m;
		}
	}

	private View getHeaderView(int viewType) {
		if (!isHeaderType(viewType))
			return null;
		// Header types start at 10002, so type 10003 maps to the second header view.
		return headerViews.get(viewType - 10002);
	}

	private void initViews(Context context) {
		// pullRefreshEnabled still holds its initial true here, so the refresh header is created
		// in every case.
		if (this.pullRefreshEnabled)
			this.refreshHeader = new XListViewHeader(context);
		FooterView footView = new FooterView(context);
		// getString returns null when the attribute is absent, hence the null check.
		if ((footerEndTitle != null) && (footerEndTitle.length() > 0)) {
			footView.setStateEndText(footerEndTitle);
		}
		this.footView = footView;
		footView.setVisibility(View.VISIBLE);
	}

	private boolean isHeaderType(int viewType) {
		return (headerViews.size() > 0) && (headerTypes.contains(Integer.valueOf(viewType)));
	}

	private boolean isRefreshHeaderShown() {
		// The header counts as shown while it is attached to a parent, that is, while its row is
		// laid out.
		return this.refreshHeader.getParent() != null;
	}

	private boolean isReservedType(int viewType) {
		// 10000 is the refresh row type and 10001 the footer type. The wrapped adapter may use
		// neither of these nor any header type.
		return (viewType == 10000) || (viewType == 10001) || (headerTypes.contains(Integer.valueOf(viewType)));
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.XRecyclerView);
		footerEndTitle = typedArray.getString(R.styleable.XRecyclerView_footer_end_title);
		typedArray.recycle();
	}

	// When the state is 0 and the last items are visible, starts loading more.
	@Override
	public void onScrollStateChanged(int state) {
		super.onScrollStateChanged(state);
		if ((state == 0) && (this.loadingListener != null) && (!this.loadingMore) && (this.loadingMoreEnabled)) {
			RecyclerView.LayoutManager layoutManager = getLayoutManager();
			int lastVisiblePosition;
			if (layoutManager instanceof GridLayoutManager) {
				lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
				int [] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
				staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
				// A staggered grid reports one last position per span, and the largest one stands
				// for the whole list.
				lastVisiblePosition = this.findMax(lastPositions);
			} else {
				// Any layout manager other than a grid or staggered grid is cast to
				// LinearLayoutManager.
				lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
			}
			int childCount = layoutManager.getChildCount();
			// Counts include the fixed rows. Example: 20 rows with last visible position 18 meet
			// 18 >= 20 - 2, so loading starts. A refresh header state of 2 or more, which is set
			// while refreshing, blocks it.
			if ((childCount > 0) && (lastVisiblePosition >= layoutManager.getItemCount() - 2) && (layoutManager.getItemCount() >= layoutManager.getChildCount()) && (!noMore) && (refreshHeader.getState() < 2)) {
				this.loadingMore = true;
				if (footView instanceof FooterView) {
					((FooterView) footView).setState(2);
				} else {
					footView.setVisibility(View.VISIBLE);
				}
				this.loadingListener.onLoadMore();
			}
		}
	}

	public void loadingFinished() {
		// Only hides the footer's content; loadingMore is left unchanged.
		if(footView instanceof FooterView){
			((FooterView) footView).hideContent();
		}
	}

	public void loadMoreComplete() {
		loadingMore = false;
		if (footView instanceof FooterView) {
			((FooterView) footView).setState(1);
		} else {
			footView.setVisibility(View.GONE);
		}
	}

	public void resetRefreshHeader() {
		refreshHeader.onRefreshComplete();
	}

	public void setNoMoreFlag(boolean noMore) {
		// Unlike setNoMore, the footer is left as it is.
		this.loadingMore = false;
		this.noMore = noMore;
	}

	public View getEmptyView() {
		return emptyView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The first event after a reset has no baseline, so the current position is used and the
		// first move delta is 0.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float deltaY = ev.getRawY() - lastY;
				lastY = ev.getRawY();
				if (isRefreshHeaderShown() && pullRefreshEnabled) {
					// The header moves by a third of the finger travel, e.g. a 90 px drag shows 30
					// px more header.
					refreshHeader.onMove(deltaY / 3f);
					if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < 2) {
						// Skipping super.onTouchEvent here keeps the list from scrolling while the
						// header is being pulled.
						return false;
					}
				}
				break;
			default:
				// Any other action, such as up or cancel, ends the gesture.
				lastY = -1; // reset
				if (isRefreshHeaderShown() && pullRefreshEnabled) {
					// A refresh starts only if the header agrees on release and no load is
					// running; otherwise the header is folded back.
					if (refreshHeader.releaseToRefresh()) {
						if (!loadingMore) {
							if (loadingListener != null) {
								loadingMore = true;
								loadingListener.onRefresh();
							} else {
								resetRefreshHeader();
							}
						} else {
							resetRefreshHeader();
						}
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setAdapter(RecyclerView.Adapter adapter) {
		// Stops observing the previous inner adapter so its changes no longer reach this list.
		if ((this.wrapperAdapter != null) && (this.wrapperAdapter.wrappedAdapter != null))
			this.wrapperAdapter.wrappedAdapter.unregisterAdapterDataObserver(this.dataObserver);
		this.wrapperAdapter = new WrapperAdapter(adapter);
		super.setAdapter(this.wrapperAdapter);
		// The adapter must be non-null because it is registered directly. The immediate onChanged
		// sets the empty view for the data it already holds.
		adapter.registerAdapterDataObserver(this.dataObserver);
		this.dataObserver.onChanged();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		// Runs the empty check at once so the new view matches the current count.
		this.dataObserver.onChanged();
	}

	public void setFootView(View view) {
		this.footView = view;
	}

	public void setLoadingListener(LoadingListener listener) {
		this.loadingListener = listener;
	}

	public void setLoadingMoreEnabled(boolean enabled) {
		this.loadingMoreEnabled = enabled;
		// Disabling puts a FooterView into state 1, the same state loadMoreComplete uses.
		if (!enabled)
			if (this.footView instanceof FooterView)
				((FooterView) this.footView).setState(1);
	}

	public void setNoMore(boolean noMore) {
		this.loadingMore = false;
		this.noMore = noMore;
		if ((this.footView instanceof FooterView)) {
			((FooterView) this.footView).setState(noMore ? 3 : 0);
			((FooterView) this.footView).showContent();
		} else {
			this.footView.setVisibility(View.GONE);
		}
	}

	public void setPullRefreshEnabled(boolean enabled) {
		this.pullRefreshEnabled = enabled;
	}

	public void setRefreshHeader(XListViewHeader header) {
		this.refreshHeader = header;
	}

	public void setRefreshing(boolean refreshing) {
		// Does nothing while a load or refresh is running, when refreshing is false, or without a
		// listener.
		if ((!loadingMore) && (refreshing) && (pullRefreshEnabled) && (loadingListener != null)) {
			refreshHeader.setState(2);
			if (refreshHeader.getMeasuredHeight() == 0) {
				// An unmeasured header is opened to 60 times the density DeviceInfo reports, e.g.
				// 180 px at density 3. This needs the context to be an Activity.
				refreshHeader.onMove(60 * DeviceInfo.getInstance().getDensity((Activity) getContext()));
			} else {
				refreshHeader.onMove(refreshHeader.getMeasuredHeight());
			}
			loadingMore = true;
			loadingListener.onRefresh();
		}
	}

	public boolean isRefreshing() {
		return refreshHeader != null && refreshHeader.getState() == 2;
	}

	public boolean isLoadingMore() {
		return loadingMore;
	}

	public void setLoadingMore(boolean loadingMore) {
		this.loadingMore = loadingMore;
	}

	public void addHeaderView(View view) {
		// Example: with two headers already added, the new view gets type 10004 and wrapper
		// position 3.
		headerTypes.add(10002 + headerViews.size());
		headerViews.add(view);
		if (wrapperAdapter != null) {
			wrapperAdapter.notifyDataSetChanged();
		}
	}

	// Ends a pull-to-refresh: the header folds away and more pages can load again.
	public void refreshComplete() {
		resetRefreshHeader();
		setNoMore(false);
	}

	// Back to the start state: no refresh or load running, more pages allowed.
	public void reset() {
		setNoMore(false);
		loadMoreComplete();
		refreshComplete();
	}

	public void initFooterView() {
		if (footView instanceof FooterView) {
			((FooterView) footView).setState(0);
			((FooterView) footView).showContent();
		}
	}

	// A failed page ends the load; the footer leaves its loading state.
	public void setLoadError(boolean error) {
		loadingMore = false;
		if (footView instanceof FooterView) {
			((FooterView) footView).setState(error ? 1 : 0);
		}
	}

	// Rebinds the rows, headers and footer, e.g. when the list shows again.
	public void refreshView() {
		if (wrapperAdapter != null) {
			wrapperAdapter.notifyDataSetChanged();
		}
	}

	public void refreshDisplay() {
		refreshView();
	}

	public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private RecyclerView.Adapter wrappedAdapter;

		public WrapperAdapter(RecyclerView.Adapter adapter) {
			this.wrappedAdapter = adapter;
		}

		@Override
		public void onViewDetachedFromWindow(RecyclerView.ViewHolder viewHolder) {
			this.wrappedAdapter.onViewDetachedFromWindow(viewHolder);
		}

		@Override
		public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
			this.wrappedAdapter.onViewRecycled(viewHolder);
		}

		public int getHeaderCount() {
			return XEfficientRecyclerView.this.headerViews.size();
		}

		public boolean isFooterPosition(int position) {
			// The footer is the last row and exists only while loading more is enabled.
			return (XEfficientRecyclerView.this.loadingMoreEnabled) && (position == -1 + getItemCount());
		}

		public boolean isHeaderPosition(int position) {
			// Header rows occupy positions 1 through the header count, just after the refresh row.
			return (position >= 1) && (position < 1 + XEfficientRecyclerView.this.headerViews.size());
		}

		public boolean isRefreshPosition(int position) {
			return position == 0;
		}

		// Item count: refresh header, header views, wrapped items and the footer when loading more is enabled.
		@Override
		public int getItemCount() {
			// Example: 2 headers and 5 items give 2 + 2 + 5 = 9 rows with the footer, and 8
			// without it.
			if (XEfficientRecyclerView.this.loadingMoreEnabled) {
				if (this.wrappedAdapter != null)
					return 2 + (getHeaderCount() + this.wrappedAdapter.getItemCount());
				return 2 + getHeaderCount();
			}
			if (this.wrappedAdapter != null)
				return 1 + (getHeaderCount() + this.wrappedAdapter.getItemCount());
			return 1 + getHeaderCount();
		}

		@Override
		public long getItemId(int position) {
			if ((this.wrappedAdapter != null) && (position >= 1 + getHeaderCount())) {
				// Converts to the inner position; fixed rows and the footer report -1.
				position -= 1 + getHeaderCount();
				if (position < this.wrappedAdapter.getItemCount())
					return this.wrappedAdapter.getItemId(position);
			}
			return -1L;
		}

		@Override
		public int getItemViewType(int position) {
			int i = position - (1 + getHeaderCount());
			// An inner item whose own type is reserved would be mistaken for a fixed row, so it
			// throws instead.
			if ((i >= 0) && (i < this.wrappedAdapter.getItemCount()) && XEfficientRecyclerView.this.isReservedType(this.wrappedAdapter.getItemViewType(i))) {
				throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
			}
			//因为刷新控件也算一个item
			if (isRefreshPosition(position)) {
				return 10000;
			}
			if (isHeaderPosition(position)) {
				// headerTypes is read at position - 1, so the first header row takes the first
				// entry.
				return headerTypes.get(position - 1);
			}
			if (isFooterPosition(position)) {
				return 10001;
			}
			if ((this.wrappedAdapter != null) && (i < this.wrappedAdapter.getItemCount()))
				return this.wrappedAdapter.getItemViewType(i);
			return 0;
		}

		@Override
		public void onAttachedToRecyclerView(RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
			final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
			if ((layoutManager instanceof GridLayoutManager)) {
				final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
				// Fixed rows span the full grid width and inner items take one span each. This
				// lookup replaces any lookup already set on the grid.
				gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
					@Override
					public int getSpanSize(int position) {
						if ((isHeaderPosition(position)) || (isFooterPosition(position)) || (isRefreshPosition(position)))
							return gridLayoutManager.getSpanCount();
						return 1;
					}
				});
			}
			this.wrappedAdapter.onAttachedToRecyclerView(recyclerView);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// Fixed header rows have nothing to bind. The footer position falls past the inner
			// count and is skipped by the bounds check.
			if ((isHeaderPosition(position)) || (isRefreshPosition(position)))
				return;
			position -= (1 + getHeaderCount());
			if ((this.wrappedAdapter != null) && (position < this.wrappedAdapter.getItemCount()))
				this.wrappedAdapter.onBindViewHolder(viewHolder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Fixed rows wrap the shared refresh header, header or footer view in a plain holder;
			// all other types come from the wrapped adapter.
			if (viewType == 10000)
				return new FixedViewHolder(XEfficientRecyclerView.this.refreshHeader);
			if (isHeaderType(viewType))
				return new FixedViewHolder(getHeaderView(viewType));
			if (viewType == 10001)
				return new FixedViewHolder(footView);
			return this.wrappedAdapter.onCreateViewHolder(parent, viewType);
		}

		@Override
		public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
			this.wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
		}

		@Override
		public boolean onFailedToRecycleView(RecyclerView.ViewHolder viewHolder) {
			return this.wrappedAdapter.onFailedToRecycleView(viewHolder);
		}

		@Override
		public void onViewAttachedToWindow(RecyclerView.ViewHolder viewHolder) {
			super.onViewAttachedToWindow(viewHolder);
			ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
			// In a staggered grid the same fixed rows are stretched across all spans.
			if ((layoutParams != null) && (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) && ((isHeaderPosition(viewHolder.getLayoutPosition())) || (isRefreshPosition(viewHolder.getLayoutPosition())) || (isFooterPosition(viewHolder.getLayoutPosition())))) {
				((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
			}
			this.wrappedAdapter.onViewAttachedToWindow(viewHolder);
		}

		private class FixedViewHolder extends RecyclerView.ViewHolder {
			public FixedViewHolder(View view) {
				super(view);
			}
		}
	}

	// Toggles the empty view and forwards the wrapped adapter's changes to the wrapper, past its refresh header and header views.
	private class DataObserver extends RecyclerView.AdapterDataObserver {

		@Override
		public void onChanged() {
			RecyclerView.Adapter adapter = getAdapter();
			if ((adapter != null) && (emptyView != null)) {
				// i is the row count with no data: the refresh row, the headers, and the footer if
				// enabled. For example, 2 headers with loading more give 4, and that count shows
				// the empty view and hides the list.
				int i = 1 + headerViews.size();
				if (loadingMoreEnabled) {
					i++;
				}
				if (adapter.getItemCount() == i) {
					emptyView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
			if (wrapperAdapter != null)
				wrapperAdapter.notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			// Inner positions shift past the refresh row and headers, e.g. inner item 0 with 2
			// headers becomes wrapper row 3.
			wrapperAdapter.notifyItemRangeChanged(1 + wrapperAdapter.getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
			wrapperAdapter.notifyItemRangeChanged(1 + wrapperAdapter.getHeaderCount() + positionStart, itemCount, payload);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			wrapperAdapter.notifyItemRangeInserted(1 + wrapperAdapter.getHeaderCount() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			wrapperAdapter.notifyItemMoved(1 + wrapperAdapter.getHeaderCount() + fromPosition, 1 + wrapperAdapter.getHeaderCount() + toPosition);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			wrapperAdapter.notifyItemRangeRemoved(1 + wrapperAdapter.getHeaderCount() + positionStart, itemCount);
		}
	}

	/**
	 * onRefresh comes from a pull release or from setRefreshing, and onLoadMore from an idle
	 * scroll near the end. loadingMore is already true at each call.
	 */
	public interface LoadingListener {
		void onRefresh();

		void onLoadMore();
	}

}
