/*
 * A fragment that shows a quote list for one zone, defaulting to "14" unless the mZoneType
 * argument overrides it, with an empty-state layout and live tick updates. onCreate reads the zone
 * and subscribes to its quotes. initLayoutView binds the views, and initViewData builds the
 * adapter, adds a row that opens search, and runs a first refresh. Two flags, resumed and
 * visibleToUser, gate list refreshes and per-tick updates. Event bus handlers registered in
 * registerEvents run on the main thread and trigger refreshes, resubscriptions, visibility changes
 * or chart loading.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import app.log.Logger;

import data.AccountList;
import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import base.BaseFragment;

import bus.EventBus;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment extends BaseFragment implements XEfficientRecyclerView.LoadingListener {

    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;
    @BindView(R.id.lv_product_list)
    XEfficientRecyclerView mListView;
    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.empty_icon)
    TintImageTextView mEmptyIcon;

    QuoteSelfListAdapter listAdapter;

    /**
     * Both flags must be true before refreshIfVisible or onTickUpdated touch the list. resumed
     * follows onResume and onPause; visibleToUser follows setUserVisibleHint and onHiddenChanged.
     */
    private boolean visibleToUser = false;
    private boolean resumed = false;

    /**
     * When pullRefreshEnabled is false, onRefresh switches pull-to-refresh off on the list.
     */
    private boolean pullRefreshEnabled = true;
    private boolean hasMore = true;

    /**
     * Zone "14" is the only zone for which an empty list shows the empty-state layout.
     */
    private String zoneType = String.valueOf(14);

    private void openSearchFromEmpty(View v) {
        ActivityManager.showSearchActivity(this.getActivity());
    }

    private void openSearchFromFooter(View v) {
        ActivityManager.showSearchActivity(getActivity());
    }

    /**
     * The zone is passed through the arguments bundle and read back in onCreate.
     */
    public static QuoteSelfFragment newInstance(String zoneType) {
        QuoteSelfFragment fragment = new QuoteSelfFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mZoneType", zoneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshIfVisible() {
        // Refreshes only when the adapter exists and both flags are set; otherwise the call is
        // silently skipped.
        if (listAdapter != null && resumed && visibleToUser) {
            listAdapter.setSelectable(true);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void addFooterView(RecyclerView recyclerView) {
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_quote_item, recyclerView, false);
        if (listAdapter != null) {
            // The inflated footer layout is installed with setHeaderView, so initViewData later
            // fetches it with getHeaderView to attach the search click. Nothing is installed if
            // the adapter does not exist yet.
            listAdapter.setHeaderView(footerView);
        }

    }

    protected void updateEmptyState(final boolean isDataChanged) {
        // Returns without reloading until the views are bound and the adapter exists.
        if (listAdapter == null || mEmptyLayout == null || mListView == null) {
            return;
        }
        // onRefresh passes true and onLoadMore passes false; both reload using the global sort
        // type.
        listAdapter.reload(GTConfig.instance().mSortType, isDataChanged);
        // Until the zone's data has loaded, both the list and the empty layout stay hidden. Once
        // it has loaded in zone "14", a count of 0 or 1 shows the empty layout, while 2 or more
        // shows the list. Other zones always show the list.
        if (DataManager.instance().getLoadDataState(zoneType)) {
            if (listAdapter.getItemCount() < 2 && zoneType.equals(String.valueOf(14))) {
                mListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public void updateLoadFlags(final boolean hasMore, final boolean pullRefreshEnabled) {
        this.hasMore = hasMore;
        this.pullRefreshEnabled = pullRefreshEnabled;
        // This only turns load-more off. Passing hasMore as true does not turn it back on.
        if (mListView != null && !hasMore) {
            mListView.setLoadingMoreEnabled(false);
            mListView.loadingFinished();
        }
    }

    @Override
    public void onRefresh() {
        // Clears the no-more flag so that a later short result can mark it again.
        mListView.setNoMoreFlag(false);
        // Pull-to-refresh is only ever disabled here, never re-enabled.
        if (!pullRefreshEnabled) {
            mListView.setPullRefreshEnabled(false);
        }
        updateEmptyState(true);
    }

    @Override
    public void onLoadMore() {
        updateEmptyState(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_self;
    }

    @Override
    protected void initLayoutView() {
        ButterKnife.bind(this, this.rootView);

        // Setting a listener, even an empty one, makes the progress view clickable, so taps on it
        // are handled by it.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(layoutManager);
        // Applies the current load flags to the newly bound list.
        updateLoadFlags(hasMore, pullRefreshEnabled);

        // Tapping the empty-state icon opens the search screen.
        mEmptyIcon.setOnClickListener(v -> openSearchFromEmpty(v));

    }

    @Override
    protected void initViewData() {
        listAdapter = new QuoteSelfListAdapter(zoneType, this.getActivity());
        listAdapter.setListener(new QuoteListener() {
            @Override
            public void onQuoteListChanged(final AccountList list) {
                // Both callbacks wait 1000 ms on the base fragment's handler and are dropped when
                // that handler is null.
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.resetRefreshHeader();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onQuoteItemChanged(final AccountList list, int index) {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.loadMoreComplete();
                            // A list shorter than 10 entries marks the list as having no more to
                            // load.
                            if (list.size() < 10) {
                                mListView.setNoMore(true);
                            }
                        }
                    }, 1000);
                }
            }
        });
        mListView.setAdapter(listAdapter);
        mListView.setLoadingListener(QuoteSelfFragment.this);
        mListView.loadingFinished();
        // The list starts hidden; the onRefresh call below decides its visibility through
        // updateEmptyState.
        mListView.setVisibility(View.GONE);

        addFooterView(mListView);
        View headerView = listAdapter.getHeaderView();
        if(headerView != null){
                // The row installed by addFooterView opens search when tapped.
                headerView.setOnClickListener(v -> openSearchFromFooter(v));
        }

        this.onRefresh();
    }

    @Override
    public void subscribeQuote() {
        // Sends a subscription for the quote codes of this fragment's zone.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(zoneType));
    }

    @Override
    public void refreshViewData() {
        super.refreshViewData();
        this.onRefresh();
    }

    /**
     * on quote tick updated
     **/
    @Override
    public void onTickUpdated(int codeID) {
        super.onTickUpdated(codeID);
        // Per-code updates are skipped while the list is refreshing or loading more, and unless
        // the fragment is resumed, visible and not hidden. Only then is the row for codeID
        // refreshed.
        if(mListView != null) {
            if (!mListView.isRefreshing()
                    && !mListView.isLoadingMore()) {
                if (this.isResumed() && this.visibleToUser && !this.isHidden() && resumed) {
                    if (listAdapter != null) {
                        listAdapter.refreshByCodeId(codeID);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, zoneType keeps its default of "14".
            this.zoneType = getArguments().getString("mZoneType");
        }
        // Subscribing here needs only zoneType, so it can run before any view exists.
        subscribeQuote();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The base class's result is discarded, and rootView is returned instead.
        return this.rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding sets visibleToUser to false. Showing resubscribes the zone and refreshes if the
        // fragment is also resumed.
        this.visibleToUser = !hidden;
        if (!hidden) {
            subscribeQuote();
            this.refreshIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing this flag stops list refreshes and tick updates until onResume.
        this.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        this.refreshIfVisible();
    }

    @Override
    public void registerEvents() {
        // event bus start
        addDisposable(EventBus.getInstance().observe("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.info("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                        QuoteSelfFragment.this.onRefresh();
                    }
                }));

        // Event "5001" resubscribes the zone and then refreshes the view data.
        addDisposable(EventBus.getInstance().observe("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        QuoteSelfFragment.this.subscribeQuote();
                        QuoteSelfFragment.this.refreshViewData();
                    }
                }));

        addDisposable(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel TickModel) {
                      QuoteSelfFragment.this.refreshViewData();
                    }
                }));

        // Event "5006" passes the tick's CodeId into the gated per-code update; a null tick is
        // ignored.
        addDisposable(EventBus.getInstance().observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel TickModel) {
                        if (TickModel != null) {
                            QuoteSelfFragment.this.onTickUpdated(TickModel.getInt("CodeId"));
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe("REPLY_QUOTE_SELF", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel TickModel) {
                        // Only zone "14" refreshes on this event, but the visibility check below
                        // runs for any zone.
                        if (zoneType.equals(String.valueOf(14))) {
                            QuoteSelfFragment.this.onRefresh();
                        }

                        if (listAdapter == null || !DataManager.instance().getLoadDataState(zoneType)) {
                            return;
                        }
                        // Visibility is recomputed here only once the zone's data has loaded.
                        if (listAdapter.getItemCount() < 2 && zoneType.equals(String.valueOf(14))) {
                            mListView.setVisibility(View.GONE);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            mListView.setVisibility(View.VISIBLE);
                            mEmptyLayout.setVisibility(View.GONE);
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe("10010", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // The flag is true only when the host activity is on top and this fragment
                        // is resumed and visible. An empty chart tag skips loading.
                        boolean isChartTabPlayer = BaseActivity.isTopActivity(QuoteSelfFragment.this.hostActivity) && QuoteSelfFragment.this.resumed && QuoteSelfFragment.this.visibleToUser;
                        String chartTypeTag = bundle.getString("strObject");

                        if (!TextUtils.isEmpty(chartTypeTag)) {
                            QuoteChartManager.getInstance(getActivity()).loadQuoteData(listAdapter.getQuoteList(), chartTypeTag, isChartTabPlayer, listAdapter);
                        }
                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Only a hint of true triggers a refresh; false just clears the flag.
        if (isVisibleToUser) {
            this.refreshIfVisible();
        }
    }

}
