/*
 * Shows the quote list for one zone, sorted by the mSortType value held on GTConfig, with
 * pull-to-refresh, load-more and an empty-state layout. Lifecycle callbacks keep the resumed and
 * visibleToUser flags, and only when both are true is the adapter made editable and redrawn, or a
 * single row updated by code. Every refresh goes through updateEmptyState, which reloads the
 * adapter and then shows the list or the empty layout according to the zone's load state. Event
 * bus subscriptions trigger resubscription, reloads, single-row updates and chart data loads. The
 * adapter's listener closes the refresh header and the load-more footer one second later, through
 * the base class handler.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import app.log.Logger;
import app.util.ClickUtils;

import data.AccountList;
import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import base.BaseFragment;

import bus.EventBus;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

/**
 * Registers itself as the list's loading listener, so pulling down calls onRefresh and reaching
 * the end calls onLoadMore.
 */
public class QuoteSelfPercentFragment extends BaseFragment implements XEfficientRecyclerView.LoadingListener {

    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;

    @BindView(R.id.percent_view)
    TextView mPrecentView;

    @BindView(R.id.lv_product_list)
    XEfficientRecyclerView mListView;

    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;

    @BindView(R.id.empty_icon)
    TintImageTextView mEmptyIcon;

    /**
     * Created in initAdapter and null before that, which is why most methods check it first.
     */
    QuotePercentListAdapter adapter;

    /**
     * Set by setUserVisibleHint and onHiddenChanged; it is combined with resumed to gate redraws
     * in loadIfVisible and refreshItem.
     */
    private boolean visibleToUser = false;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed = false;

    /**
     * Default zone, replaced in onCreate by the "mZoneType" argument. Zone "14", compared as a
     * string, is the only zone that can show the empty layout or refresh on the self-quote reply.
     */
    private String zoneType = String.valueOf(14);
    /**
     * Both flags are stored so setLoadState can be called before the view exists; initView replays
     * them onto mListView.
     */
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;

    /**
     * Bound as the empty icon's click handler in initView.
     */
    private void onSearchClick(View view) {
        ActivityManager.showSearchActivity(getActivity());
    }

    /**
     * The "mZoneType" key must match the one onCreate reads back.
     */
    public static QuoteSelfPercentFragment newInstance(String zoneType) {
        QuoteSelfPercentFragment newFragment = new QuoteSelfPercentFragment();
        Bundle b = new Bundle();
        b.putString("mZoneType", zoneType);
        newFragment.setArguments(b);
        return newFragment;
    }

    /**
     * Called from onResume, onHiddenChanged and setUserVisibleHint, so whichever of these makes
     * both flags true last performs the redraw.
     */
    public void loadIfVisible() {
        if (adapter != null && resumed && visibleToUser) {
            adapter.setEditable(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflated with the list as parent but not attached to it, so the list supplies the layout
     * params while the adapter owns the view.
     */
    private void addFootView(RecyclerView recyclerView) {
        //添加尾部
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_quote_item, recyclerView, false);
        if (adapter != null) {
            adapter.setSelfHeaderView(view);
        }
    }

    /**
     * Maps 0 to the neutral icon, 2 to descending and 1 to ascending; any other value leaves the
     * current icon unchanged.
     */
    private void updateSortIcon() {
        if (GTConfig.instance().mSortType == 0) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
        }
    }

    /**
     * Returns early if called before initView has bound the views and initAdapter has built the
     * adapter.
     */
    protected void updateEmptyState(boolean isRefresh) {
        if (adapter == null || mEmptyLayout == null || mListView == null) {
            return;
        }
        // Reloads first so the getItemCount check below sees the freshly sorted data; isRefresh is
        // true from onRefresh and false from onLoadMore.
        adapter.reloadData(GTConfig.instance().mSortType, isRefresh);
        if (DataManager.instance().getLoadDataState(zoneType)) {//加载完成
            // Fewer than two items counts as empty. For example, a loaded zone "14" with a count
            // of 1 hides the list and shows the empty layout, while a count of 1 in any other zone
            // still shows the list.
            if (adapter.getItemCount() < 2 && zoneType.equals(String.valueOf(14))) {
                mListView.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        } else {// 等待加载
            // While the zone is still loading, both views stay hidden.
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置刷新状态
     */
    public void setLoadState(boolean loadMoreEnabled, boolean pullRefreshEnabled) {
        // The values are kept even without a view. Only the disabling case touches the list now:
        // it turns load-more off and ends any loading in progress. pullRefreshEnabled is applied
        // in onRefresh.
        this.loadMoreEnabled = loadMoreEnabled;
        this.pullRefreshEnabled = pullRefreshEnabled;
        if (mListView != null) {
            if (!loadMoreEnabled) {
                mListView.setLoadingMoreEnabled(false);
                mListView.loadingFinished();
            }
        }
    }

    /*
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Clears the no-more flag so a fresh refresh allows load-more again after a short page set
        // it.
        mListView.setNoMoreFlag(false);
        // Pull-to-refresh is switched off on the first refresh after the flag was cleared.
        if (!pullRefreshEnabled) {
            mListView.setPullRefreshEnabled(false);
        }
        updateEmptyState(true);
    }

    /*
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        updateEmptyState(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_self2;
    }

    @Override
    protected void initView() {
        // Must run before any @BindView field is used; everything below depends on it.
        ButterKnife.bind(this, rootView);
        // Even an empty listener makes the progress view clickable, so taps on it are consumed
        // instead of reaching the views beneath it.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 使用线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(layoutManager);
        // Applies the flags that may have been set through setLoadState before the view existed.
        setLoadState(loadMoreEnabled,pullRefreshEnabled);
        mEmptyIcon.setOnClickListener(this::onSearchClick);
    }

    @Override
    protected void initAdapter() {
        adapter = new QuotePercentListAdapter(zoneType, getActivity());
        adapter.setListener(new QuoteListener() {
            @Override
            public void onQuoteListChanged(AccountList list) {
                if (handler != null) {
                    // Skipped when the base class handler is null; otherwise the refresh header is
                    // reset 1000 ms later.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QuoteSelfPercentFragment.this.mListView.resetRefreshHeader();
                        }
                    }, 1 * 1000);
                }
            }

            @Override
            public void onQuoteItemChanged(final AccountList list, int page) {
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QuoteSelfPercentFragment.this.mListView.loadMoreComplete();
                            // A returned list shorter than ten marks the end. For example, 7 items
                            // sets no-more, while 10 items leaves load-more available.
                            if (list.size() < 10) {
                                QuoteSelfPercentFragment.this.mListView.setNoMore(true);
                            }
                        }
                    }, 1 * 1000);
                }
            }

        });
        mListView.setAdapter(adapter);
        mListView.setLoadingListener(this);
        mListView.loadingFinished();
        // Starts hidden; the onRefresh call below decides through updateEmptyState whether the
        // list or the empty layout appears.
        mListView.setVisibility(View.GONE);

        addFootView(mListView);
        // The adapter may have no header, hence the null check before attaching the search click.
        View view = adapter.getHeaderView();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManager.showSearchActivity(getActivity());
                }
            });
        }

        // Performs the initial load with the current sort, then syncs the icon to the sort type
        // read from GTConfig.
        onRefresh();
        updateSortIcon();
    }

    @Override
    public void requestSubscribe() {
        // Subscribes to quotes for the codes that DataManager lists under this zone.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(zoneType));
    }

    @Override
    public void reloadData() {
        super.reloadData();
        onRefresh();
    }

    @Override
    public void refreshItem(int codeId) {
        // The single row is updated only when the list is neither refreshing nor loading more and
        // the fragment is resumed, visible and not hidden; otherwise the update is skipped.
        super.refreshItem(codeId);

        if (mListView != null && !mListView.isRefreshing() && !mListView.isLoadingMore() && isResumed() && visibleToUser && !isHidden() && resumed) {

            if (adapter != null) {
                adapter.notifyItemByCode(codeId);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read before requestSubscribe below, so the subscription uses the argument's zone
            // rather than the default.
            zoneType = getArguments().getString("mZoneType");
        }
        this.requestSubscribe();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is filled by the base onCreateView and returned as is.
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden state feeds the same flag as the visibility hint.
        visibleToUser = !hidden;
        if (!hidden) {
            // Resubscribes each time the fragment is shown again, before the redraw.
            requestSubscribe();
            loadIfVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @OnClick(R.id.percent_view)
    void onPercentClick(View view) {
        // Ignores rapid repeated taps.
        if (ClickUtils.isFastClick())
            return;
        // Sorting is refused with fewer than two items.
        if (adapter == null || adapter.getItemCount() < 2)
            return;
        // Cycles 0 to 2 to 1 and back to 0. For example, a tap at 2 switches to 1 with the
        // ascending icon; the new value then drives the adapter reload in onRefresh.
        if (GTConfig.instance().mSortType == 0) {
            GTConfig.instance().mSortType = 2;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortdown, 0);
        } else if (GTConfig.instance().mSortType == 2) {
            GTConfig.instance().mSortType = 1;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortup, 0);
        } else if (GTConfig.instance().mSortType == 1) {
            GTConfig.instance().mSortType = 0;
            mPrecentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_quote_sortstay, 0);
        }
        Logger.error("排序类型点击 == " + GTConfig.instance().mSortType);
        if (adapter != null) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        loadIfVisible();
    }

    @Override
    public void registerEvents() {
        // Every subscription is registered through addSubscription and observed on the main
        // thread, since each handler touches views or the adapter.
        addSubscription(EventBus.getInstance().observe("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                Logger.info("持仓列表刷新MainActivity 持仓列表回包接收到回调");
                // 刷新持仓列表
                QuoteSelfPercentFragment.this.onRefresh();
            }
        }));
        addSubscription(EventBus.getInstance().observe("5001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                // Resubscribes to the zone's codes before the full reload.
                QuoteSelfPercentFragment.this.requestSubscribe();
                QuoteSelfPercentFragment.this.reloadData();
            }
        }));
        addSubscription(EventBus.getInstance().observe("5002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel model) {
                QuoteSelfPercentFragment.this.reloadData();
            }
        }));
        addSubscription(EventBus.getInstance().observe("5006", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel model) {
                // Null models are ignored; otherwise the row is found by its CodeId.
                if (model != null)
                    refreshItem(model.getInt("CodeId"));
            }
        }));
        addSubscription(EventBus.getInstance().observe("REPLY_QUOTE_SELF", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel model) {
                // 刷新自选列表
                if (zoneType.equals(String.valueOf(14))) {
                    onRefresh();
                }
                // Stops when there is no adapter or the zone has not finished loading, leaving the
                // visibility as onRefresh set it.
                if (adapter == null || !DataManager.instance().getLoadDataState(zoneType))
                    return;
                // Same empty rule as updateEmptyState, applied only once the zone's data has
                // loaded.
                if (adapter.getItemCount() < 2 && zoneType.equals(String.valueOf(14))) {
                    mListView.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                }
            }
        }));
        addSubscription(EventBus.getInstance().observe("10010", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                // Chart changes are applied only when the hosting activity is on top and the
                // fragment is both resumed and visible.
                boolean needChange = BaseActivity.isTopActivity(QuoteSelfPercentFragment.this.activity) && QuoteSelfPercentFragment.this.resumed && QuoteSelfPercentFragment.this.visibleToUser;
                String strObject = bundle.getString("strObject");
                // A missing or empty strObject skips the chart data load entirely.
                if (!TextUtils.isEmpty(strObject)) {
                    QuoteChartManager.getInstance(getActivity()).loadQuoteData(adapter.getQuoteList(), strObject, needChange, adapter);
                }
            }
        }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers loadIfVisible; becoming invisible just clears the flag.
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            loadIfVisible();
        }
    }
}
