/*
 * Shows one category's product list for the search screen, or an empty-state view when that list
 * has no items. The zone type comes from the newInstance arguments in onCreate. initViews sets up
 * the list, initData creates the SearchAdapter for that type, and refreshViewData reloads the data
 * and switches visibility. The list is refreshed on resume, when the fragment is shown, on
 * refreshData and when SearchActivity's pop-up closes; quotes are resubscribed when the fragment
 * is shown again.
 */
package gw.com.android.ui.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import app.listener.DividerItemDecoration;

import app.log.Logger;

import base.BaseFragment;

import www.com.library.view.EfficientRecyclerView;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.lv_product_list)
    EfficientRecyclerView mListView;
    @BindView(R.id.empty_title)
    View mEmptyLayout;


    /**
     * Never changed in this class; it is passed to reloadItems as the sort order.
     */
    private int sortType = 0;

    /**
     * Default used when no arguments are set; "14" makes SearchAdapter show the self-selected
     * list.
     */
    private String zoneType = "14";

    private SearchAdapter adapter;

    public static SearchFragment newInstance(String zoneType) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putString("mZoneType", zoneType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_search;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(llm);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(),
                1, R.drawable.common_divider_left20_bg));
    }

    @Override
    protected void initData() {
        adapter = new SearchAdapter(zoneType, getActivity());
        mListView.setAdapter(adapter);
        // Stays hidden until refreshViewData decides from the item count.
        mListView.setVisibility(View.GONE);
        refreshViewData();
    }


    @Override
    public void subscribeQuotes() {
        AppTerminal.instance().sendQuoteSubscribe(
                DataManager.instance().getQuoteSubscribeCodes(zoneType));
    }


    @Override
    public void refreshData() {
        super.refreshData();
        refreshViewData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            zoneType = getArguments().getString("mZoneType");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            subscribeQuotes();
            refreshViewData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViewData();
    }

    public void refreshViewData() {

        Logger.error("SearchFragment refreshViewData "+ zoneType+ (adapter==null)+ (mEmptyLayout== null)+ (mListView== null));
        // Returns early until initData has created the adapter and the views are bound, so calls
        // that arrive sooner do nothing.
        if (adapter  == null || mEmptyLayout == null || mListView == null ) return;

        // the list is not reloaded while the view is busy
        if (!mListView.isScrolling && !mListView.isTouching) {
            adapter.reloadItems(sortType);
        }


        Logger.error("SearchFragment isLoading "+ DataManager.instance().getLoadDataState(""+zoneType));
        // This check also runs when the reload was skipped, so it then uses the previous item
        // count.
        if (adapter.getItemCount() < 1) {
            mListView.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }


}
