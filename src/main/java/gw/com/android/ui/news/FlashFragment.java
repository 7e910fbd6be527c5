/*
 * Shows a paged list of flash news with pull-to-refresh and load-more, plus an error view that
 * replaces the list when the first page fails. The list calls onRefresh or onLoadMore as its
 * loading listener. Each of these sets mRequestType, checks the network and calls loadNews, which
 * asks TaskNewsApi for items after an id. Successful results go to showNews, which replaces or
 * appends the items and uses the page size to decide whether more can load. Failures go to
 * onLoadFailed. initViews must run before initData, because it creates the mAdapter that initData
 * attaches.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.calendar.NewsListAdapter;
import app.http.TaskNewsApi;
import app.log.Logger;
import data.AccountList;
import callback.RequestCallback;
import app.util.NetworkUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;

import www.com.library.view.XRecyclerView;

public class FlashFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.error_layout)
    View mErrorView;
    private NewsListAdapter mAdapter;
    @BindView(R.id.flash_content)
    XRecyclerView mListView;
    /**
     * Counts the full pages received. While it still equals mFirstPage, onLoadFailed treats a
     * failure as a failure of the first page.
     */
    private int mFirstPage = 0;
    private int mCurPage = 0;
    // 1: refresh, 2: load more
    private int mRequestType = 1;

    private void loadNews(long lastid) {
        new TaskNewsApi().getFlashNewsList(getActivity(), lastid, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A null result is only logged, so neither refreshComplete nor loadMoreComplete is
                // called for it.
                AccountList model = (AccountList) obj;
                if (model != null) {
                    showNews(model);
                } else {
                    Logger.error("\u5feb\u8baf\u5217\u8868 \uff1a null");
                }
            }

            @Override
            public void onFailure(String msg) {
                // The empty message means onLoadFailed shows no toast. The server message is
                // toasted below instead, and only when the fragment is resumed, the message is
                // non-empty and the network check passes.
                onLoadFailed("");
                if (isResumed()) {
                    if (!"".equals(msg)) {
                        if (NetworkUtils.isNetworkAvailableOrNotify()) {
                            showToast(msg);
                        }
                    }
                }
            }
        });
    }

    private void showNews(AccountList result) {
        // Items are appended only when the adapter already holds items and the request was not a
        // refresh. A refresh, or any result arriving into an empty adapter, replaces the items.
        if (mAdapter.getCount() > 0 && mRequestType != 1) {
            mAdapter.addItems(result);
            mListView.loadMoreComplete();
            if (result.size() < 10) {
                mListView.setNoMore(true);
            }
            Logger.error("loadFinish onLoadMore end mCurPage = " + mCurPage);
        } else {
            mAdapter.setItems(result);
            mListView.refreshComplete();
            // An empty first result hides the list, but the error view is not shown.
            if (mAdapter.getCount() < 1) {
                mListView.setVisibility(View.GONE);
            }
        }
        // A page of fewer than 10 items is taken as the last one. For example, 7 items sets
        // no-more, while exactly 10 clears it and moves mCurPage from 0 to 1.
        if (result.size() < 10) {
            mListView.setNoMore(true);
            mListView.setNoMore(true);
        } else {
            mListView.setNoMore(false);
            mCurPage++;
        }
    }

    public static FlashFragment newInstance() {
        return new FlashFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trade_news;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new NewsListAdapter((BaseActivity)getActivity());
    }

    private void onLoadFailed(String msg) {
        // Picks which loading state to end. With no full page received yet, the refresh is ended
        // and the error view replaces the list. Otherwise the load-more is ended and further
        // loading is stopped.
        if (mCurPage == mFirstPage) {
            mListView.refreshComplete();
            mListView.setNoMore(false);
            mListView.setVisibility(View.GONE);
            if (this.mErrorView != null) {
                this.mErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            mListView.loadMoreComplete();
            mListView.setNoMore(true);
            Logger.error("onFail onLoadMore end mCurPage = " + mCurPage);
        }
        if (isResumed() && isVisible()) {
            if (getActivity() != null) {
                if (!"".equals(msg)) {
                    showToast(msg);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        mRequestType = 1;
        // With no network, no request is sent, and the failure path runs at once so the refresh
        // indicator is ended.
        if (!NetworkUtils.isNetworkAvailable()) {
            onLoadFailed("");
            return;
        }
        mListView.setLoadError(false);
        // An id of 0 requests the newest items.
        loadNews(0);
    }

    @Override
    public void onLoadMore() {
        mRequestType = 2;
        if (!NetworkUtils.isNetworkAvailable()) {
            onLoadFailed("");
            return;
        }
        mListView.setLoadError(false);
        // Continues from the id of the last item the adapter holds.
        loadNews(mAdapter.getLastId());
    }

    @Override
    protected void initData() {
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        // The listener is registered before the list is set refreshing, so any refresh callback
        // the list raises reaches onRefresh.
        mListView.setRefreshing(true);
        mListView.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            mListView.refreshView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mListView.refreshView();
    }

    @OnClick(R.id.error_layout)
    public void errorClick(View view) {
        // Nothing changes unless the network is available. When it is, the error view is hidden
        // and the list is shown, reset and set refreshing, in the same order initData uses.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (this.mErrorView != null) {
            this.mErrorView.setVisibility(View.GONE);
        }
        if (this.mListView != null) {
            this.mListView.setVisibility(View.VISIBLE);
            this.mListView.reset();
            this.mListView.setRefreshing(true);
        }
    }
}
