/*
 * Shows a short quote list on the home screen. It holds either the user's self-selected products,
 * with an extra view leading to the full quote tab, or the top products of the sort order given by
 * the type argument. initView binds the views and installs the adapter. Event-bus subscriptions
 * then drive updates: list-level events rebuild the list through refreshView, and single-code
 * events refresh only that product's row. refreshView shows the loading state until market data is
 * ready, then fills the adapter and records each shown CodeId in codeIdSet.
 */
package gw.com.android.ui.home;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.quote.QuoteChartManager;
import gw.com.android.ui.quote.QuotePercentListAdapter;
import gw.com.android.utils.LinearLayoutManagerWrap;

import java.util.HashSet;

import base.BaseFragment;

import bus.EventBus;

import data.AccountList;
import data.TickModel;

import app.util.NetworkUtils;

import app.ui.ReconnectManager;

public class HomeQuoteFragment extends BaseFragment {

    @BindView(R.id.rv_popular_list)
    RecyclerView mPopularListView;
    @BindView(R.id.empty_title)
    TextView mPopularEmptyView;
    @BindView(R.id.loading_progress_view)
    ProgressBar mProgress;

    /**
     * Read once from config; it sets the length of the sorted list, while the self list takes one
     * fewer.
     */
    private int hotQuoteCount = ConfigUtil.instance().mConfigObject.optInt(ConfigType.HOT_QUOTE_NUM_TAG);
    /**
     * Both loaders add the CodeId of every product they return.
     */
    private HashSet<Integer> codeIdSet = new HashSet<Integer>();
    private QuotePercentListAdapter adapter;
    private AccountList quoteList = new AccountList();
    /**
     * 14 selects the self list; any other value is passed to the sorted loader as the sort type.
     * onCreate overwrites it with the type argument.
     */
    private int tabType = 14;
    /**
     * 加载排序列表
     */
    private AccountList loadSortedList(final int sortType) {
        AccountList tmpTickArrList = new AccountList();
        try {
            AccountList list = DataManager.instance().getAllTickList();
            DataManager.removeFilterHotProduct(list);
            AccountList tmpList = DataManager.instance().getSortTickList(list, sortType);
            if (tmpList == null || tmpList.getList() == null || tmpList.getList().size() == 0) { // 检查本地产品列表
                return tmpTickArrList;
            }
            // Takes the first hotQuoteCount entries; an exception in this loop is caught below and
            // the entries added so far are returned.
            for (int i = 0; i < hotQuoteCount; i++) {
                tmpTickArrList.add(tmpList.getItem(i));
                codeIdSet.add(tmpList.getItem(i).getInt("CodeId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpTickArrList;
    }

    /**
     * Loads the self-selected list, leaving one slot free for the footer.
     */
    private AccountList loadSelfList() {
        AccountList tmpTickArrList = new AccountList();
        try {
            DataManager manager = DataManager.instance();
            int sortType = GTConfig.instance().mSortType;
            AccountList selfList = manager.getSelfTickList(sortType, 0);
            if (selfList == null || selfList.getList() == null || selfList.getList().size() == 0) {
                return tmpTickArrList;
            }
            // Stops one short of hotQuoteCount, e.g. with 5 configured, 4 products are listed
            // beside the view from addFootView.
            for (int i = 0; i < hotQuoteCount - 1; i++) {
                tmpTickArrList.add(selfList.getItem(i));
                codeIdSet.add(selfList.getItem(i).getInt("CodeId"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tmpTickArrList;
    }

    private void setupAdapter() {
        // Nested scrolling is disabled, leaving scrolling to the enclosing view.
        mPopularListView.setLayoutManager(new LinearLayoutManagerWrap(getActivity()));
        mPopularListView.setNestedScrollingEnabled(false);
        adapter = new QuotePercentListAdapter(getActivity(), false);
        mPopularListView.setAdapter(adapter);
    }

    private void onRefreshSelfEvent(Bundle bundle) {
        refreshData();
    }

    private void onRefreshTickEvent(Bundle bundle) {
        refreshData();
    }

    private void onTickEvent(TickModel acct) {
        refreshData();
    }

    private void onCodeEvent(TickModel acct) {
        if (acct == null) {
            return;
        }
        int codeId = acct.getInt("CodeId");
        refreshProduct(codeId);
    }

    private void onSendObject(Bundle bundle) {
        // The top-activity state is passed to the chart loader with the adapter's current list.
        boolean isTopActivity = BaseActivity.isTopActivity(hostActivity);
        String strObject = bundle.getString("strObject");
        // Bundles without strObject are ignored.
        if (!TextUtils.isEmpty(strObject)) {
            QuoteChartManager.getInstance(getActivity()).loadQuoteData(adapter.getQuoteList(), strObject, isTopActivity, adapter);
        }
    }

    private void onMoreClick(View v) {
        // Posts 14 as a sticky value so the quote screen can read it after the tab switch; the
        // cast needs the host to be a MainActivity.
        EventBus.getInstance().postSticky("REPLY_QUOTE_SELF_TAB_POSITION_TASK", 14);
        ((MainActivity) getActivity()).selectTab(ConfigType.TAB_QUOTE_TAG, "");
    }

    /**
     * The type argument becomes tabType in onCreate.
     */
    public static HomeQuoteFragment newInstance(int item) {
        HomeQuoteFragment fragment = new HomeQuoteFragment();
        Bundle args = new Bundle();
        args.putInt("type", item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_quote;
    }

    @Override
    protected void initView() {
        // Binding must come before setupAdapter, which uses mPopularListView.
        ButterKnife.bind(this, rootView);
        setupAdapter();
    }

    @Override
    protected void initData() {}

    private void refreshView() {
        String lastKey = String.valueOf(15);
        // The load state for key 15 decides between showing the list and showing the loading
        // state.
        boolean loadDataState = DataManager.instance().getLoadDataState(lastKey);

        if (loadDataState) { // 行情数据准备好
            mProgress.setVisibility(View.GONE);
            mPopularEmptyView.setVisibility(View.GONE);
            mPopularListView.setVisibility(View.VISIBLE);

            // Cleared, then replaced by a fresh list from the matching loader.
            quoteList.clear();
            if(tabType == 14 ){
                quoteList = loadSelfList();
                // The extra view is inflated again and set on the adapter on every refresh of the
                // self list.
                addFootView(mPopularListView);
            }else {
                quoteList = loadSortedList(tabType);
            }

            // An empty result leaves the adapter's previous rows in place.
            if (quoteList.getList() != null && quoteList.getList().size() > 0 && adapter != null) {
                adapter.replaceData(quoteList);
                adapter.notifyDataSetChanged();
            }
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mPopularEmptyView.setVisibility(View.GONE);
            mPopularListView.setVisibility(View.INVISIBLE);
            // With no network, or while a reconnect is in progress, the progress bar is hidden
            // again, leaving the list invisible and the empty title hidden.
            if (!NetworkUtils.isNetworkAvailableOrNotify() || ReconnectManager.getInstance().reconnecting) {
                mProgress.setVisibility(View.GONE);
            } else {
                mProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void addFootView(RecyclerView recyclerView){
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.list_footview_home_quote_item_two,recyclerView,false);
        if (adapter != null) {
            // Installed through setHeaderView, so where it appears in the list is decided by the
            // adapter.
            adapter.setHeaderView(footView);
        }
        if( footView != null) {
            footView.setOnClickListener(v -> onMoreClick(v));
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        refreshView();
    }

    @Override
    public void refreshProduct(int codeId) {
        super.refreshProduct(codeId);
        // Updates only while the fragment is visible and after setupAdapter has run.
        if (isVisible() && mPopularListView != null && adapter != null) {
            adapter.notifyItemByCode(codeId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments tabType keeps its default of 14.
        if (getArguments() != null) {
            tabType = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the base class's rootView rather than the value of super.onCreateView.
        return rootView;
    }

    @Override
    public void registerRxBus() {
        // Each subscription is registered with addSubscription and delivered on the main thread
        // because the handlers update views. Events 5001, 5005 and 5002 trigger a full refresh,
        // 5006 refreshes one product, and 10010 forwards chart data.
        addSubscription(
            EventBus.getInstance()
                .observe("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onRefreshSelfEvent(bundle))
        );
        addSubscription(
            EventBus.getInstance()
                .observe("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onRefreshTickEvent(bundle))
        );
        addSubscription(
            EventBus.getInstance()
                .observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(acct -> onTickEvent(acct))
        );
        addSubscription(
            EventBus.getInstance()
                .observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(acct -> onCodeEvent(acct))
        );
        addSubscription(
            EventBus.getInstance()
                .observe("10010", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onSendObject(bundle))
        );
    }
}
