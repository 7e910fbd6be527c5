/*
 * Shows the reward details list page by page. Every refresh or load-more calls requestRewardPage
 * with a page number, and parseRewardList merges the result into rewardItems. A refresh on the
 * first page replaces the list. Each later page is appended. nextPage only moves on after a full
 * page, and any page shorter than pageSize ends loading more. A failed request or a non-"0" code
 * hides the list and shows the error view.
 */
package gw.com.android.ui.task;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fx.com.android.R;

import app.http.TaskNewsApi;
import app.listener.OnBtnClickListener;

import gw.com.android.app.AppMain;
import gw.com.android.net.beans.HttpResult;
import gw.com.android.net.beans.TaskBounsRewardBean;
import gw.com.android.ui.BaseActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;

import www.com.library.view.XRecyclerView;

/**
 * 奖金明细
 */
public class TaskRewardActivity extends  BaseActivity {

    @BindView(R.id.list_view)
    XRecyclerView mListView;
    @BindView(R.id.ll_error)
    View errorView;
    @BindView(R.id.rl_empty)
    View emptyView;
    /**
     * pageSize is sent as a string in each request and parsed again to check whether a page came
     * back full.
     */
    private TaskRewardAdapter rewardAdapter;
    private boolean isFirstLoad = true;
    private boolean isLoadingMore = false;
    private final String pageSize = "10";
    private int firstPage = 1;
    /**
     * Next page for load more; it starts at firstPage and is advanced in parseRewardList.
     */
    private int nextPage = firstPage;

    private List<TaskBounsRewardBean> rewardItems = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_rewar;
    }

    @Override
    protected void initViews() {
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.task_reward_title));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {
                    TaskRewardActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        rewardAdapter = new TaskRewardAdapter(this);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(rewardAdapter);
        mListView.setLoadingMoreEnabled(true);
        mListView.initFooterView();
        mListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh always asks for page 1, while load more uses nextPage.
                requestRewardPage(firstPage);
            }

            @Override
            public void onLoadMore() {
                requestRewardPage(nextPage);
            }
        });
        mListView.setRefreshing(true);
    }

    /**
     * Each call makes a new API object and shows the loading dialog, which both callbacks dismiss.
     */
    private void requestRewardPage(final int currentPage) {
        showLoading();
        TaskNewsApi taskService = new TaskNewsApi();
        taskService.getBonusList(this, pageSize, String.valueOf(currentPage), new RequestCallback() {
            @Override
            public void onFailure(String message) {
                dismissLoading();
                mListView.refreshComplete();
                // On failure the list is hidden behind the error view, including when a refresh of
                // loaded data fails.
                emptyView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoading();
                parseRewardList(response.toString(), currentPage);
            }
        });
    }

    /**
     * Takes the server's JSON and the page number that was requested; only a "0" code is treated
     * as success.
     */
    private void parseRewardList(String response, int currentPage) {
        Type type = new TypeToken<HttpResult<List<TaskBounsRewardBean>>>() {
        }.getType();
        HttpResult<List<TaskBounsRewardBean>> result = new Gson().fromJson(response, type);
        String resultCode = result.getCode();
        String resultMsg = result.getMsg();
        if ("0".equals(resultCode)) {
            List<TaskBounsRewardBean> data = result.getData();
            if (data == null || data.isEmpty()) {
                mListView.refreshComplete();
                // An empty first page shows the empty view; an empty later page just marks the end
                // of the list.
                if (firstPage == currentPage) {
                    emptyView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    mListView.setVisibility(View.GONE);
                } else {
                    mListView.setNoMore(true);
                }
            } else {
                mListView.refreshComplete();
                // Page 1 replaces the list so a refresh does not duplicate items; later pages are
                // appended in order.
                if (firstPage == currentPage) {
                    rewardItems.clear();
                    rewardItems.addAll(data);
                } else {
                    rewardItems.addAll(data);
                }
                rewardAdapter.setItems(rewardItems);
                // Example with pageSize 10: a page of 10 items keeps load more on, while a page of
                // 7 marks the end and leaves nextPage unchanged.
                if (data.size() < Integer.parseInt(pageSize)) {
                    mListView.setNoMore(true);
                } else {
                    mListView.setNoMore(false);
                    // After a full first page nextPage is reset to 1 and then raised to 2; each
                    // later full page raises it by one.
                    if (firstPage == currentPage) {
                        nextPage = currentPage;
                    }
                    nextPage++;
                }
            }
        } else {
            // A non-"0" code is handled like a failed request.
            mListView.refreshComplete();
            emptyView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }
}
