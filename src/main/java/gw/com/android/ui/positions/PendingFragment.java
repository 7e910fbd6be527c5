/*
 * Runs the pending-order tab. initAdapter binds a PendingAdapter to the shared list. A sticky
 * "4001" subscription rebuilds the tab through refreshState, and a plain "4005" subscription tells
 * the adapter which entry to select. Both callbacks are moved to the main thread before they touch
 * any view.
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

public class PendingFragment extends SubFragment {

    public static PendingFragment newInstance() {
        PendingFragment fragment = new PendingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        // This is the key refreshState passes to DataManager.getLoadDataState, so it decides
        // between the spinner and this tab's rows.
        tabType = ConfigType.TAB_PENDING_TYPE;
        adapter = new PendingAdapter(getActivity(), mListView);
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
        // Any "4001" event triggers a full refreshState, and its Bundle payload is ignored.
        addSubscription(EventBus.getInstance().observeSticky("4001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.info("挂单列表刷新MainActivity 挂单列表回包接收到回调");
                        refreshState();
                    }
                }));
        addSubscription(EventBus.getInstance().observe("4005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // The selection is dropped, not queued, when the bundle is null, the list
                        // is scrolling or animating, or the views or adapter are gone.
                        // iNotification reads as 0 when the key is absent.
                        if (bundle != null
                                && mListView != null && !mListView.isScrolling && !mListView.isAnimating && adapter != null)
                            adapter.onItemSelect(bundle.getInt("iNotification"));
                    }
                }));
    }

    @Override
    public void setupEmptyView() {
        // The new-order button stays hidden on this tab; of the shown tabs, only PositionFragment
        // makes it visible.
        mEmptyView.setText(AppMain.getAppString(R.string.order_pending_no_date));
        mTvNewOrder.setVisibility(View.GONE);
    }
}
