/*
 * Shows one paged news list of a given type in a pull-to-refresh list and opens a detail screen
 * when a row is tapped. The list view calls onRefresh and onLoadMore, which start a request
 * through loadNews. The request's callback ends in onNewsLoaded or onLoadFailed, which update the
 * adapter, the no-more flag and the empty or error views. mRequestMode tells onNewsLoaded whether
 * to replace or append rows, and mCurPage tells onLoadFailed whether the first page or a later one
 * failed. Read marks are kept both in the terminal store and in the adapter.
 */
package gw.com.android.ui.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.terminal.AppTerminal;

import app.http.TaskNewsApi;
import app.listener.DividerItemDecoration;
import app.listener.OnItemClickListener;
import app.log.Logger;
import app.util.NetworkUtils;

import callback.RequestCallback;

import data.AccountList;
import data.TickModel;

import www.com.library.view.XRecyclerView;

import base.BaseFragment;

public class NewsFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    @BindView(R.id.list_view)
    XRecyclerView mListView;

    @BindView(R.id.empty_title)
    TextView mEmptyView;

    @BindView(R.id.error_layout)
    View mErrorView;

    private NewsItemAdapter mAdapter;
    /**
     * Filled from the fragment arguments in onCreate; a type of "0" makes the detail title depend
     * on each item's key.
     */
    private String          mType;
    private String          mTitle;
    private String          mKey;

    /**
     * mCurPage counts pages loaded since the last refresh and is reset to mStartPage in onRefresh;
     * it only serves to tell a first-page failure, which shows the error view, from a load-more
     * failure.
     */
    private int mStartPage = 0;
    private int mCurPage   = 0;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled    = true;
    /**
     * 1 for a refresh and 2 for a load more, set by onRefresh and onLoadMore before each request.
     */
    private int     mRequestMode        = 1;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    static public NewsFragment  newInstance(String type, String title, String key) {
        NewsFragment             f = new NewsFragment();
        Bundle               args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("key", key);
        f.setArguments(args);
        return f;

    }//newInstance

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!= null){
            mType  = getArguments().getString("type");
            mTitle = getArguments().getString("title");
            mKey   = getArguments().getString("key");
        }//if
    }//onCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Returns the inherited rootView after the base call; initViews binds the views against
		// this same root.
		return rootView;
    }//onCreateView

    //获取布局ID
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_item;
    }

    //初始化视图
    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        // Reapplies the stored flags now that mListView exists; a call made before the views were
        // bound only stored them.
        setLoadMoreState(mLoadMoreEnabled, mPullRefreshEnabled);
    }//initViews

    //初始化适配器
    @Override
    protected void initAdapter() {
        mAdapter = new NewsItemAdapter(getActivity(),
                                       mType,
                                       true,
                                       new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TickModel tm) {
                //将新闻标记为已读
                TickModel item = mAdapter.getItem(pos);
                // The read mark is saved through the terminal with the same 1 and mType the
                // adapter used to load marks. It is also added to the adapter's list, so later
                // binds colour the row without reloading.
                AppTerminal.instance().setNewsMarkRead(1,
                                                   mType,
                                                   item.getInt("id"));
                mAdapter.markRead(item.getInt("id"));

                //确定新闻要显示的标题
                if (mType.equals("0")) {
                    // For type "0" the title is chosen from the item's key and overwrites mTitle,
                    // so the title given in the arguments is no longer used after the first tap.
                    if (item.getString("key").equals(ConfigType.INSTANT_NEWS_TYPE)) {
                        mTitle = AppMain.getAppString(R.string.instantNewsType);
                    }
                    else {
                        mTitle = AppMain.getAppString(R.string.professionalType);
                    }
                } else {
                    // For other types the item is handed the fragment's own key before the detail
                    // screen opens.
                    item.putString("key",mKey);
                }
                ActivityManager.showNewsDetailActivity(getActivity(),
                                                       mTitle,
                                                       item);
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setLoadingListener(this);
        // Runs after the adapter and loading listener are in place; errorClick repeats the same
        // reset and setRefreshing(true) pair to reload.
        mListView.setRefreshing(true);
        mListView.reset();
    }//initAdapter


    //加载新闻列表
    private void  loadNews(final long time) {
        // time is the cursor for the request: 0 from onRefresh for the newest page, or the ctime
        // of the last shown row from onLoadMore to fetch older entries.
        TaskNewsApi newsApi = new TaskNewsApi();
        newsApi.getNewsList(getActivity(),
                            time,
                            new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                // The message is dropped while the fragment is not resumed, when msg is empty, or
                // when there is no network, but the loading state is always ended.
                if (isResumed() && !"".equals(msg)) {
                    if(!NetworkUtils.isNetworkAvailableOrNotify()) {
                        msg = "";
                    }//if
                }//if
                onLoadFailed(msg);
            }//onFailure
            @Override
            public void onSuccess(Object obj) {
                AccountList news = (AccountList) obj;
                // A null list is only logged; neither onNewsLoaded nor onLoadFailed runs for it.
                if (news != null) {
                    onNewsLoaded(news);
                } else {
                    Logger.error("资讯列表 ：" + news);
                }//else
            }//onSuccess
        });
    }//loadNews


    //加载完成回调
    private void onNewsLoaded(AccountList news) {
    // Rows are appended only when rows already exist and the request was a load more. A refresh,
    // or a load more into an empty adapter, replaces all rows.
    if (mAdapter.getItemCount() > 0 && mRequestMode != 1) {
        mAdapter.addItems(news);
        mListView.loadMoreComplete();
        if (news.size()<10) {
            mListView.setNoMore(true);
        }//if
            Logger.error("loadFinish onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
    } else {
            mAdapter.replaceItems(news);
            Logger.error("loadFinish onRefresh end mType = " + mType);
            mListView.refreshComplete();
            // Only type "0" swaps the list for the empty title when no rows came back; other types
            // keep showing the list even when it is empty.
            if(mType.equals("0")  && mAdapter.getItemCount() < 1) {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }//else
    }//else
        // A page is taken as 10 rows. A full page of 10 keeps load more open and advances
        // mCurPage, for example from 0 to 1 after the first refresh, while a page of 7 rows marks
        // the end.
        if (news.size() < 10) {
            mListView.setNoMore(true);
            mListView.setNoMore(true);
        } else {
            mListView.setNoMore(false);
            mCurPage++;
        }//else
    }//onNewsLoaded

    //加载失败回调
    private void    onLoadFailed(String msg) {
        // A failure while mCurPage still equals mStartPage means nothing has loaded since the last
        // refresh, so the list is hidden and the error view is shown. Otherwise the rows stay and
        // load more is closed.
        if (mCurPage == mStartPage) {
            Logger.error("onFail onRefresh end mType = " + mType);
            mListView.refreshComplete();
            mListView.setNoMore(false);
            mListView.setVisibility(View.GONE);
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }//if
        } else {
            mListView.loadMoreComplete();
            mListView.setNoMore(true);
            Logger.error("onFail onLoadMore end mType = " + mType + " mCurPage = " + mCurPage);
        }//if
        // An empty msg, as passed by onRefresh and onLoadMore when offline, shows no message; the
        // view changes above still happen.
        if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
            showMessage(msg);
        }//if
    }//onLoadFailed

    /**
     * Only turning load more off acts on the list at once, and only after the views are bound.
     * Passing true just stores the flag, and refreshEnable takes effect at the next onRefresh.
     */
    public void setLoadMoreState(final boolean loadEnable, final boolean refreshEnable) {
        mLoadMoreEnabled = loadEnable;
        mPullRefreshEnabled = refreshEnable;

        if (mListView != null && !loadEnable) {
            mListView.setLoadingMoreEnabled(false);
            mListView.reset();
        }//if
    }//setLoadMoreState

    //下拉刷新
    @Override
    public void onRefresh() {
        Logger.error("onRefresh mType = " + mType);
        // The page and mode are reset before the network check, so an offline refresh fails as a
        // first-page failure and shows the error view.
        mCurPage = mStartPage;
        mRequestMode = 1;
        if (!NetworkUtils.isNetworkAvailable()) {
            onLoadFailed("");
            return;
        }//if
        mListView.setLoadingMore(false);
        loadNews(0);
        // Pull refresh is switched off only after the request has been started, so this refresh
        // still runs.
        if (!mPullRefreshEnabled) {
            mListView.setPullRefreshEnabled(false);
        }//if
    }//onRefresh

    //加载更多
    @Override
    public void onLoadMore() {
        mRequestMode = 2;
        Logger.error("onLoadMore mType = " + mType);
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            onLoadFailed("");
            return;
        }//if
        try {
            // The last row's ctime is the cursor. With no rows, getItem returns null for index -1
            // and no request is sent. Exceptions from reading the row are only printed.
            TickModel item = mAdapter.getItem(mAdapter.getItemCount() - 1);
            if (item != null) {
                loadNews(item.getLong("ctime"));
            }//if
        } catch (Exception e) {
            e.printStackTrace();
        }//catch
    }//onLoadMore

    //重新加载
    @OnClick(R.id.error_layout)
    public void errorClick(View v) {
        // With no network the error view stays shown and nothing is reloaded.
        if(!NetworkUtils.isNetworkAvailableOrNotify()){
            return;
        }//if
        if(mErrorView!=null){
            mErrorView.setVisibility(View.GONE);
        }//if
        if(mListView!= null){
            mListView.setVisibility(View.VISIBLE);
            mListView.reset();
            mListView.setRefreshing(true);
        }//if
    }//errorClick

    @Override
    public void onResume() {
        super.onResume();
        // markRead does not notify the adapter, so this redraw gives a tapped row its read colour
        // once the fragment resumes, for example after the detail screen closes.
        if(mAdapter!= null ){
            mAdapter.notifyDataSetChanged();
        }//if
        mListView.refreshDisplay();
    }//onResume

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mListView.refreshDisplay();
        }//if
    }//onHiddenChanged
}//NewsFragment
