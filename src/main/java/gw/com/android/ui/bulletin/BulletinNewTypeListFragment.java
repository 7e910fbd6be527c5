/*
 * Shows one type of bulletin as a paged list grouped by day, with pull-to-refresh, load-more, an
 * empty title, an error layout and a notification-permission tip. A refresh or load-more sets
 * loadMode and calls requestBulletins, whose callback goes to onPageLoaded or onLoadError. Both of
 * those branch on loadMode to tell a first page from a later one. pageResult holds every raw
 * bulletin loaded so far, while items is the grouped row list, headers included, that the adapter
 * displays. Opening a bulletin, or calling markMessagesRead, saves message ids as read through
 * GTConfig and refreshes the adapter.
 */
package gw.com.android.ui.bulletin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.net.MyException;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.ui.views.LoadMoreView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;

import data.AccountList;
import data.TickModel;

import app.util.ClickUtils;
import app.util.NetworkUtils;

import androidx.core.app.NotificationManagerCompat;

import app.ui.TrackingEvents;

import app.http.OkgoUtils;
import app.http.TaskNewsApi;

import callback.ResponseCallback;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

import ads.UrlInterceptor;

import base.BaseFragment;

import adapter.BaseItemAdapter;

import bus.EventBus;

import response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class BulletinNewTypeListFragment extends BaseFragment {
    private TaskNewsApi store;
    /**
     * Read from GTConfig in onCreate and sent with each request alongside bulletinType.
     */
    private String curName;
    private String title;
    private String bulletinType;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView mListView;
    @BindView(R.id.error_layout)
    View mErrorView;
    @BindView(R.id.empty_title)
    View empty_title;
    @BindView(R.id.rl_notice_tip)
    RelativeLayout mTip;
    @BindView(R.id.iv_close)
    ImageView mTipClose;
    @BindView(R.id.btn_open)
    Button mTipOpen;
    private BulletinAdapter adapter;
    /**
     * The same list object is handed to the adapter's constructor and to setNewData, and
     * buildDayItems refills it in place on each non-empty first page.
     */
    private List<BulletinItem> items = new ArrayList<>();
    private UrlInterceptor urlHandler;
    //0 表示从头刷新，否则为已加载的条数（分页偏移）。
    private int loadMode = 0;
    /**
     * Compared with the row count after a first load; fewer rows than this ends load-more at once.
     */
    private final int pageSize = 10;
    /**
     * Raw bulletins held so far, without header rows; its size is the offset for the next page.
     */
    private AccountList pageResult = new AccountList();

    /**
     * onCreate reads the arguments back under the same keys; String.valueOf turns a null type into
     * the text "null".
     */
    public static BulletinNewTypeListFragment newInstance(String type, String title) {
        BulletinNewTypeListFragment fragment = new BulletinNewTypeListFragment();
        Bundle args = new Bundle();
        args.putString("type", String.valueOf(type));
        args.putString("mTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @TargetApi(19)
    private boolean isNotificationEnabled(Context context) {
        // Reports whether the user allows notifications for this app, which decides the tip in
        // onResume.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /*按 day 分组，每组前插入一个组头 item*/
    private void buildDayItems(List<BulletinItem> mList, AccountList serverData) {
        // A null target list is left alone; otherwise it is cleared first, so a null or empty
        // source yields an empty list.
        if (mList == null) {
            return;
        }
        mList.clear();

        if (serverData == null)
            return;
        try {
            if (serverData != null && serverData.getList() != null && serverData.getList().size() > 0) {
                // LinkedHashMap keeps days in the order they first appear and gathers one day's
                // bulletins under a single header even when they are apart in the input: days D1,
                // D2, D1 give header D1 with two items, then header D2 with one.
                Map<String, AccountList> dayMap = new LinkedHashMap<>();
                for (TickModel item : serverData.getList()) {
                    String date = item.getString("day");
                    if (dayMap.containsKey(date)) {
                        dayMap.get(date).getList().add(item);
                    } else {
                        /*加入一个组一级的item集合*/
                        AccountList dayList = new AccountList();
                        dayList.getList().add(item);
                        dayMap.put(date, dayList);
                    }
                }
                if (dayMap.size() > 0) {
                    for (Map.Entry<String, AccountList> entry : dayMap.entrySet()) {
                        // The header row carries only the day key, in a TickModel turned into
                        // JSON.
                        TickModel co = new TickModel();
                        co.putString("day", entry.getKey());
                        mList.add(new BulletinItem(true, co.toJsonString()));
                        if (entry.getValue().getList() != null && entry.getValue().getList().size() > 0) {
                            for (TickModel items : entry.getValue().getList()) {
                                mList.add(new BulletinItem(items));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception leaves mList with whatever rows were added before it.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bulletin_new_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bulletinType = getArguments().getString("type");
            curName = GTConfig.instance().mCurName;
            title = getArguments().getString("mTitle");
        }
    }

    @Override
    protected void initViews() {
        // Binding happens here, so every @BindView field is null until initViews runs.
        ButterKnife.bind(this, mRootView);
        store = new TaskNewsApi();
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListeners() {

        urlHandler = new UrlInterceptor();
        adapter = new BulletinAdapter(R.layout.list_item_bulletin_type_item, R.layout.list_item_bulletin_type_group, items);
        adapter.setOnLoadMoreListener(new BaseItemAdapter.ReloadListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.error("onRefresh mType = " + bulletinType);
                // The next page starts after the bulletins already held.
                loadMode = pageResult.getList().size();
                requestBulletins();
            }
        });
        mListView.setAdapter(adapter);
        // Pull-to-refresh restarts at offset 0, so onPageLoaded replaces the list instead of
        // appending to it.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMode = 0;
                Logger.error("onRefresh mType = " + bulletinType);
                requestBulletins();
            }
        });

        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setLoadMoreView(new LoadMoreView());
        // Set last, after both listeners exist, because entering the refreshing state runs the
        // refresh listener and so starts the first request.
        swipeToLoadLayout.setRefreshing(true);
    }

    /**
     * Ignores very fast repeated taps and header rows. For a bulletin it saves the id as read,
     * redraws the list, opens its url and logs a click event with its title.
     */
    private void onItemClick(BaseItemAdapter adapter, View view, int position) {

        if (ClickUtils.isVeryFastClick()) {
            return;
        }
        try {
            BulletinItem bulletinItem = this.adapter.getItem(position);
            if (bulletinItem == null || bulletinItem.isHeader) {

            } else {
                TickModel model = this.adapter.getItem(position).data;
                if (model != null) {
                    String id = model.getString("id");
                    GTConfig.instance().saveBulletinMsgId(id);

                    this.adapter.refresh();
                    TickModel params = new TickModel();
                    String url = model.getString("url");
                    boolean isJumpFinish = false;
                    // When the interceptor handles the url itself, no web page is opened.
                    if (urlHandler.handleUrl(getActivity(), url, url)) {
                        isJumpFinish = true;
                    }
                    if (!isJumpFinish) {
                        params.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
                        params.putValue(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, Boolean.TRUE);
                        params.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
                        // Otherwise the url opens in a web page with a back button and this
                        // fragment's title.
                        ActivityManager.showWebPageActivity(mActivity, params, AppMain.getAppString(R.string.btn_back));
                    }

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("title", model.getString("title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_MESSAGE.getValue(), jsonObject);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the page that starts at offset loadMode for this type and account name. A success
     * with a result goes to onPageLoaded; a null result or any error goes to onLoadError.
     */
    private void requestBulletins() {
        OkgoUtils.getInstance().getPushMsgInfoListFromStart(mActivity, bulletinType, curName, loadMode, new ResponseCallback<BaseResponse<AccountList>>() {
            @Override
            public void onSuccess(ApiResponse<BaseResponse<AccountList>> response) {
                // Posted on every successful response, before the result is checked.
                EventBus.getInstance().post("REPLY_RFRESH_MESSAGE_LIST", Boolean.TRUE);
                AccountList data = response.body().result;

                if (data != null) {
                    onPageLoaded(data);
                } else {
                    Logger.error("资讯列表 ：" + data);
                    // The empty message means onLoadError shows no toast for this case.
                    onLoadError("");
                }
            }

            @Override
            public void onError(ApiResponse<BaseResponse<AccountList>> response) {
                super.onError(response);
                // Every error reaches onLoadError. The toast here is shown only for MyException
                // errors while resumed, with a non-empty message and a network connection.
                onLoadError("");
                if (response.getException() instanceof MyException) {
                    String errMsg = ((MyException) response.getException()).getResponse().message;
                    if (isResumed() && !"".equals(errMsg) && NetworkUtils.isNetworkAvailableOrNotify()) {
                        showToast(errMsg);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the tip appears or hides after the user changes the setting
        // and comes back.
        if (!isNotificationEnabled(AppMain.getApp())) {
            showSettingsTip();
        } else {
            if (mTip != null) {
                mTip.setVisibility(View.GONE);
            }
        }
    }

    private void showSettingsTip() {
        // These views are null before binding, so the tip is shown only once they exist.
        if (mTip != null && mTipClose != null && mTipOpen != null) {
            mTip.setVisibility(View.VISIBLE);
            mTipClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTip != null) {
                        mTip.setVisibility(View.GONE);
                    }
                }
            });
            mTipOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAppSettings();
                }
            });
        }
    }

    /**
     * Opens this app's system details page in a new task.
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", AppMain.getApp().getPackageName(), null));

        // Skipped when no activity can handle the intent, since starting it would throw.
        if (intent.resolveActivity(AppMain.getApp().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * loadMode is still the value set by the request that produced data, which is how a first page
     * is told from a later one.
     */
    public void onPageLoaded(AccountList data) {
        if (loadMode == 0) {
            //first
            //empty view
            if(data.getCount() <= 0){
                swipeToLoadLayout.setVisibility(View.GONE);
                empty_title.setVisibility(View.VISIBLE);
            }else{
                swipeToLoadLayout.setVisibility(View.VISIBLE);
                empty_title.setVisibility(View.GONE);

                // A first page replaces everything held before.
                pageResult.getList().clear();
                pageResult.getList().addAll(data.getList());
                buildDayItems(items, pageResult);

                adapter.setNewData(items);
            }


            adapter.setEnableLoadMore(true);
            swipeToLoadLayout.setRefreshing(false);
            // items counts header rows too, so 6 bulletins on 3 days give 9 rows, fewer than
            // pageSize, and load-more ends.
            if (items != null && items.size() < pageSize) {
                adapter.loadMoreEnd(false);
            }
        } else {
            //加载下一页
            List<TickModel> held = pageResult.getList();
            // Read before the new page is appended, so it is the day of the last row already on
            // screen.
            String lastDay = held.isEmpty() ? null : held.get(held.size() - 1).getString("day");
            pageResult.getList().addAll(data.getList());
            List<BulletinItem> dayItems = new ArrayList<>();
            // The new page is grouped on its own, so it brings its own header rows.
            buildDayItems(dayItems, data);
            // The day already shown at the end keeps its header; no second one is added.
            if (lastDay != null && dayItems.size() > 0 && lastDay.equals(data.getList().get(0).getString("day"))) {
                // Example: held rows end on day D1 and the new page starts with D1 then D2.
                // dayItems begins with a D1 header, and that header is dropped here.
                dayItems.remove(0);
            }
            if (dayItems.size() == 0) {
                // A page that yields no rows ends load-more.
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(dayItems);
                adapter.loadMoreComplete();
            }
        }
    }

    /**
     * Called by the activity when the screen is closed.
     */
    public void markReadOnExit() {
        markMessagesRead();
    }

    public void onLoadError(String msg) {
        // A failed first load swaps the list for the error layout; a failed later page only marks
        // load-more as failed.
        if (loadMode == 0) {
            //first
            swipeToLoadLayout.setRefreshing(false);
            Logger.error("onRefresh end mType = " + bulletinType);
            mListView.setVisibility(android.view.View.GONE);
            if (mErrorView != null) {
                mErrorView.setVisibility(View.VISIBLE);
            }
        } else {
            //加载下一页错误了
            adapter.loadMoreFail();
            Logger.error("onRefresh end mType = " + bulletinType);
        }
        // A toast needs the fragment resumed and attached, a non-empty message and a network
        // connection.
        if (isResumed() && getActivity() != null && !"".equals(msg)) {
            if (NetworkUtils.isNetworkAvailableOrNotify()) {
                showToast(msg);
            }
        }
    }

    /**
     * Saves the id of every loaded bulletin row as read, skipping headers, and redraws the list
     * once at the end.
     */
    public void markMessagesRead() {
        try {
            Logger.errorWithTag("dev", "setReadMessage  =  ");
            if (adapter != null) {
                List<BulletinItem> data = adapter.getData();
                Logger.errorWithTag("dev", "setReadMessage  =  " + data.size());
                for (int i = 0; i < data.size(); i++) {
                    BulletinItem item = data.get(i);
                    if (item != null && !item.isHeader) {
                        TickModel model = item.data;
                        if (model != null) {
                            String id = model.getString("id");
                            GTConfig.instance().saveBulletinMsgId(id);
                        }
                    }
                }
                adapter.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.error_layout)
    public void errorClick(View v) {
        // Without a connection the error layout stays and nothing is requested.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(android.view.View.GONE);
        }
        if (mListView != null) {
            mListView.setVisibility(android.view.View.VISIBLE);
            // The reload runs only when the list view exists.
            resetAndRefresh();
        }
    }

    /**
     * Resets to the first page; entering the refreshing state runs the listener set in
     * initListeners, which sends the request.
     */
    public void resetAndRefresh() {
        loadMode = 0;
        swipeToLoadLayout.setRefreshing(true);
    }
}
