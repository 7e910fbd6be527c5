/*
 * Shows a paged list of strategy posts backed by a NewsListLoader. initViews sets up the list with
 * a loading listener that sends pull-to-refresh to loadLatestNews and load more to loadMoreNews,
 * and loadData marks the list as refreshing. Both load methods create the loader on first use and
 * then reuse it, so its paging state carries across calls. After each success the no-more flag
 * follows the loader's hasMore. showNewsList and updateEmptyView choose between the list, the
 * empty view and the error view.
 */
package gw.com.android.ui.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity;

import java.util.List;

import ads.NewsListLoader;

import callback.RequestCallback;

import www.com.library.view.XRecyclerView;

public class StrategyNewsActivity extends BaseActivity {
    @BindView(R.id.rv_news)   XRecyclerView          xListView;
    @BindView(R.id.rl_empty)  View                   emptyView;
    @BindView(R.id.ll_error)  View                   errorView;

    private   StrategyNewsAdapter	             mAdapter;
    private   NewsListLoader                     mPresenter;
    private   final String                       mArticleTagPrefKey = "pref_ariticle_new_tag";

    //加载数据
    @Override
    protected void loadData() {
    xListView.setRefreshing(true);
    }//loadData

    //初始化
    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(R.string.home_strategy_title);
        mTitleBar.setLeftResource("");
        mTitleBar.setLeftButtonVisible(true);

        mAdapter = new StrategyNewsAdapter(this);

        xListView.setLayoutManager(new LinearLayoutManager(this));
        xListView.setAdapter(mAdapter);
        xListView.setLoadingMoreEnabled(true);
        xListView.reset();
        xListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadLatestNews();
            }//onRefresh

            @Override
            public void onLoadMore() {
                loadMoreNews();
            }//onLoadMore

        });//xListView

    }//initViews

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_strategy_news;
    }//getLayoutResId

    /**
     * 加载最新数据
     */
    private void loadLatestNews() {
        // Created lazily here and in loadMoreNews, so whichever runs first creates the instance
        // the other reuses.
        if (mPresenter == null) {
            mPresenter = new NewsListLoader();
        }//if
        mPresenter.refresh(new RequestCallback<java.util.List<NewsListLoader.NewsItem>>(){
            @Override
            public void onFailure(String msg) {
                // On failure updateEmptyView shows the error view only if no rows are present, so
                // old rows stay visible after a failed refresh.
                xListView.refreshComplete();
                updateEmptyView();
            }//onFailure

            @Override
            public void onSuccess(List<NewsListLoader.NewsItem> obj) {
                xListView.refreshComplete();
                showNewsList(obj);
                xListView.setNoMore(!mPresenter.hasMore());
            }//onSuccess
        });
    }//loadLatestNews

    /**
     * 加载更多
     */
    private void      loadMoreNews() {
        if (mPresenter == null) {
            mPresenter = new NewsListLoader();
        }//if
        mPresenter.loadNextPage(new RequestCallback<List<NewsListLoader.NewsItem>>() {
            @Override
            public void onFailure(String msg) {
             // A failed load more only ends the loading state; the rows and the no-more flag stay
             // as they were.
             xListView.loadMoreComplete();
            }

            @Override
            public void onSuccess(List<NewsListLoader.NewsItem> list) {
                mAdapter.appendItems(list);
                xListView.loadMoreComplete();
                xListView.setNoMore(!mPresenter.hasMore());
            }
        });
    }//loadMoreNews


    //显示
    private void      showNewsList(java.util.List<NewsListLoader.NewsItem> newsList) {
        errorView.setVisibility(View.GONE);
        // A null or empty result keeps whatever rows the adapter holds; the empty view appears
        // only if there are none.
        if (newsList == null || newsList.isEmpty()) {
            emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            return;
        }//if
        NewsListLoader.NewsItem item = newsList.get(0);
        // A null first entry discards the whole result and leaves the views as they were, apart
        // from the hidden error view.
        if (item == null) {
            return;
        }//if
        // Passing true turns on the badge for the first row, marking the newest post after a
        // refresh.
        mAdapter.setItems(newsList, true);
        emptyView.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }//showNewsList


    /**
     * 切换视图
     */
    private void    updateEmptyView() {
        // The error and empty views are exclusive here: the empty view is always hidden, and the
        // error view shows only when the list has no rows, as after a failed first refresh.
        emptyView.setVisibility(View.GONE);
        int count = mAdapter.getItemCount();
        errorView.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
    }//updateEmptyView
}//StrategyNewsActivity
