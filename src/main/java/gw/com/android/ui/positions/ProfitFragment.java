/*
 * Runs the profit tab. initAdapter binds a ProfitAdapter to the shared list and sets the tab key.
 * A sticky "3004" subscription calls refreshState on the main thread, which rebuilds the rows or
 * shows the spinner or the empty text. setupEmptyView sets this tab's empty text and hides the
 * new-order button.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;

import io.reactivex.functions.Consumer;
import app.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import bus.EventBus;

public class ProfitFragment extends SubFragment {

    public static ProfitFragment newInstance() {
        ProfitFragment fragment = new ProfitFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        // This is the key refreshState passes to DataManager.getLoadDataState for this tab.
        tabType = ConfigType.TAB_PROFIT_TYPE;
        adapter = new ProfitAdapter(getActivity(), mListView);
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
        // The payload Bundle is unused; any "3004" event just re-runs refreshState.
        addSubscription(EventBus.getInstance().observeSticky("3004", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.info("当日盈亏列表刷新MainActivity 当日盈亏列表回包接收到回调");
                        refreshState();
                    }
                }));
    }

    @Override
    public void setupEmptyView() {
        mEmptyView.setText(AppMain.getAppString(R.string.order_profit_no_date));
        mTvNewOrder.setVisibility(View.GONE);
    }
}
