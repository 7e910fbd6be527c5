/*
 * Runs the deal tab of the positions screen. initAdapter puts a DealAdapter with a divider into
 * the shared list and sets the tab key. A sticky "3001" subscription re-runs
 * SubFragment.refreshState on the main thread each time that event arrives. setupEmptyView sets
 * this tab's empty text and hides the new-order button.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import app.listener.DividerItemDecoration;
import io.reactivex.functions.Consumer;
import app.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import bus.EventBus;

public class DealFragment extends SubFragment {

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static DealFragment newInstance() {
        DealFragment fragment = new DealFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        // tabType is the key that refreshState and updateProgress pass to
        // DataManager.getLoadDataState, so it decides whether this tab shows its spinner.
        tabType = ConfigType.TAB_DEAL_TYPE;
        adapter = new DealAdapter(getActivity(), mListView);
        // Of the shown tabs, only this one adds a divider decoration between rows.
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mListView.setAdapter(adapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        addSubscription(EventBus.getInstance().observeSticky("3001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.info("当日成交列表刷新MainActivity 当日成交列表回包接收到回调");
                        refreshState();
                    }
                }));
    }

    @Override
    public void setupEmptyView() {
        mEmptyView.setText(AppMain.getAppString(R.string.order_deal_no_date));
        mTvNewOrder.setVisibility(View.GONE);
    }
}
