/*
 * Base class for the positions-screen tabs; it owns the shared list layout and decides what that
 * layout shows. Each subclass supplies the adapter and tabType in initAdapter and the empty text
 * in setupEmptyView. initView binds the views and calls setupEmptyView. onResume and
 * onHiddenChanged both call refreshState, which rebuilds the adapter's items. It then chooses the
 * list, the empty block or the spinner from DataManager's load state for tabType.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import com.android.ui.dialog.SingleButtonDialog;

import app.util.ClickUtils;
import app.util.NetworkUtils;

import app.ui.ReconnectManager;

import data.TickModel;

import base.BaseFragment;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public abstract class SubFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    protected EfficientRecyclerView mListView;
    @BindView(R.id.loading_progress_view)
    protected LoadingProgress mProgress;
    @BindView(R.id.empty_title)
    protected TextView mEmptyView;
    @BindView(R.id.ll_empty_title)
    protected LinearLayout mLlEmptyTitle;
    @BindView(R.id.tv_new_order)
    protected TextView mTvNewOrder;
    @BindView(R.id.rl_bottom_ad)
    protected RelativeLayout mRlBottomAd;
    @BindView(R.id.position_ad_img)
    protected TintImageView mPositionAdImg;
    @BindView(R.id.position_ad_close)
    protected TintImageView mPositionAdClose;

    /**
     * Set by each subclass's initAdapter; until then refreshState and refreshItem do nothing.
     */
    protected AbstractQuoteAdapter adapter;
    protected String tabType;

    @OnClick(R.id.tv_new_order)
    void onNewsOrderView(View view) {
        // Returns early on a repeated rapid tap.
        if (ClickUtils.isFastClick())
            return;
        ConfigTypesDeal configTypesDeal = new ConfigTypesDeal();
        configTypesDeal.getQuoteTypeList();
        TickModel tickModel = DataManager.instance().getTradeTickModel();
        // When there is no trade tick to open an order for, an untitled dialog shows the
        // SERVER_ERROR_1021 text from the error config instead.
        if (tickModel != null) {
            ActivityManager.showOrderActivity(activity, tickModel, 1, 2);
        } else {
            SingleButtonDialog.createWithTitle(activity, "",
                    ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1021)).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_trade_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initView() {
        // Binding must come first, because every view access below goes through the bound fields.
        ButterKnife.bind(this, rootView);
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallows clicks so they do not reach the views underneath
            }
        });
        // Subclasses set texts and button visibility here and rely on bound views. The empty block
        // starts hidden until refreshState decides.
        setupEmptyView();
        mLlEmptyTitle.setVisibility(View.GONE);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(llm);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshState();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshState();
    }

    public void updateProgress(boolean isVisible) {
        // Does nothing before binding. When asked to show, the spinner still stays hidden if this
        // tab's data is already loaded.
        if (mProgress != null) {
            if (isVisible) {
                boolean loadDataState = DataManager.instance().getLoadDataState(tabType);
                if (loadDataState) {
                    mProgress.setVisibility(View.GONE);
                } else {
                    mProgress.setVisibility(View.VISIBLE);
                }
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

    public void refreshItem(int iCodeId) {
        // Refreshes a single row only while the tab is resumed, visible and the list is idle;
        // otherwise the call is dropped.
        if (isResumed() && !isHidden() && mListView != null && !mListView.isScrolling && !mListView.isAnimating && adapter != null) {
            adapter.onItemClick(iCodeId);
        }
    }

    public abstract void setupEmptyView();

    protected void refreshState() {
        // Returns quietly until the adapter and every view it touches exist.
        if (adapter == null || mProgress == null || mEmptyView == null || mListView == null)
            return;
        if (!mListView.isScrolling && !mListView.isAnimating) {
            // The item rebuild is skipped while the list scrolls or animates, but visibility is
            // still set from the current item count.
            adapter.initItems();
        }
        boolean loadDataState = DataManager.instance().getLoadDataState(tabType);
        // With data loaded, an item count of 0 swaps the list for the empty block, and 1 or more
        // shows the list.
        if (loadDataState) {
            mProgress.setVisibility(View.GONE);
            if (adapter.getItemCount() < 1) {
                mListView.setVisibility(View.GONE);
                mLlEmptyTitle.setVisibility(View.VISIBLE);
            } else {
                mListView.setVisibility(View.VISIBLE);
                mLlEmptyTitle.setVisibility(View.GONE);
            }
        } else {
            // Before the data loads, both the list and the empty block are hidden. The spinner
            // shows only while the network is available and no reconnect is running.
            mListView.setVisibility(View.GONE);
            mLlEmptyTitle.setVisibility(View.GONE);
            if ((NetworkUtils.isNetworkAvailableOrNotify()) && (!ReconnectManager.getInstance().reconnecting)) {
                mProgress.setVisibility(View.VISIBLE);
            } else {
                mProgress.setVisibility(View.GONE);
            }
        }
    }

}
