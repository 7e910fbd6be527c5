/*
 * Shows the welfare page: a header with the total bonus, a list of newbie tasks and an empty
 * state, above a main list of activity tasks grouped under title rows. A refresh runs
 * loadTaskData, which requests the bonus totals and the task list at the same time; the task list
 * callback then calls loadActivityList, so the activity list is always fetched after the task list
 * answers. Claiming a reward updates the item's status locally and reloads everything through the
 * same path. taskItems and activityItems are shared by these callbacks and decide which header
 * sections show. The activity also acts as the LoginCallback for an account switch started from a
 * task.
 */
package gw.com.android.ui.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.iwgang.countdownview.CountdownView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import fx.com.android.R;

import app.http.OkgoUtils;
import app.http.TaskNewsApi;
import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.log.ObjectStore;
import app.ui.TaskActions;
import app.util.NetworkUtils;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.LoginCallback;

import com.android.ui.dialog.SingleButtonDialog;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.beans.ActivityTaskItemBean;
import gw.com.android.net.beans.ActivityTaskListBean;
import gw.com.android.net.beans.HttpResult;
import gw.com.android.net.beans.TaskBounsBean;
import gw.com.android.net.beans.TaskItemsBean;
import gw.com.android.net.beans.TaskListBean;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.views.CommonTitleBar;
import gw.com.android.ui.views.MyRecycleview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import callback.RequestCallback;
import data.AccountList;
import callback.ResponseCallback;
import response.ApiResponse;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.XRecyclerView;

/**
 * 福利页
 */
public class TaskActivity extends BaseActivity implements LoginCallback {

    /**
     * These four fields are filled by TaskActivity$$ViewBinder from the layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.rv_news)
    XRecyclerView xListView;
    @BindView(R.id.ll_error)
    View errorView;
    @BindView(R.id.rl_empty)
    View emptyView;
    @BindView(R.id.common_title_bar)
    View titleBar;

    private AccountSwitcher accountSwitcher;
    private ActivityTaskAdapter activityAdapter;

    private TaskNewsApi taskService;

    /**
     * taskItems backs the newbie task list in the header; activityItems is the flattened main
     * list, where each group contributes one title row followed by its activities.
     */
    private List<TaskItemsBean> taskItems = new ArrayList<>();
    private List<ActivityTaskItemBean> activityItems = new ArrayList<>();

    /**
     * Header views are created in initHeaderView and only exist after it runs; refreshListState,
     * updateEmptyState and the bonus callback all depend on them.
     */
    private View headerView;
    private LinearLayout newbieLayout;
    private LinearLayout emptyLayout;

    private CommonTitleBar headerTitleBar;
    private RelativeLayout headRootView;
    private TaskAdapter taskAdapter;
    private ImageView explanationImage;
    private LinearLayoutManager layoutManager;
    private LinearLayout loginLayout;

    private RecyclerView newbieRecycler;
    private TextView bonusText;
    private TextView dollarText;

    /**
     * Stays null until a task list whose channel matches is received; the explanation dialog shows
     * whatever it holds.
     */
    private String activeDescription;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task;
    }

    @Override
    protected void initViews() {
        // The activity is passed as the LoginCallback, so the results of startSwitch arrive in
        // onSuccess and onError below.
        accountSwitcher = new AccountSwitcher(this, this);
        taskService = new TaskNewsApi();

        mTitleBar.setAppTitle(R.string.task_title);
        mTitleBar.setLeftResource("");
        mTitleBar.setLeftButtonVisible(true);
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {
                    TaskActivity.this.finish();
                }
            }
        });

        // Only onActivityTaskStart does work for this adapter; the other two callbacks belong to
        // the header task adapter.
        activityAdapter = new ActivityTaskAdapter(this, new TaskClickListener() {
            @Override
            public void onTaskAction(final int postion, final TaskItemsBean bean, Boolean isLogin) {

            }

            @Override
            public void onTaskStart(final int postion, final TaskItemsBean bean) {

            }

            @Override
            public void onActivityTaskStart(final int position, final ActivityTaskItemBean bean, final Boolean isLogin) {
                // When isLogin is true no request is made.
                if (isLogin) {
                    return;
                }
                showLoading();
                TaskNewsApi taskServiceActicity = new TaskNewsApi();
                // On success the claimed row is marked "2" locally and loadTaskData reloads; the
                // loading dialog is then closed by the bonus callback in loadTaskData.
                taskServiceActicity.addTaskActivityReward(activeActivity,bean.getTaskActivityId(), new RequestCallback() {

                    @Override
                    public void onFailure(String message) {
                        TaskActivity.this.dismissLoading();
                        TaskActivity.this.showToast(message);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        AccountList account = (AccountList) response;
                        if (account == null) {
                            return;
                        }
                        // 修改未完成的位置
                        if (TaskActivity.this.activityItems.size() > position) {
                            TaskActivity.this.activityItems.get(position).setAchieveStatus("2");
                        }
                        //刷新任务列表
                        TaskActivity.this.loadTaskData();
                    }
                });
            }
        }, new CountdownView.OnCountdownEndListener() {
            // When a countdown in an activity row ends, the whole page reloads so the new activity
            // state is shown.
            @Override
            public void onEnd(CountdownView cdv) {
                // 活动显示计时
                loadTaskData();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        xListView.setLayoutManager(layoutManager);
        xListView.setAdapter(activityAdapter);
        // Load more is switched on for the footer, but onLoadMore does nothing and
        // loadActivityList later marks the list as having no more.
        xListView.setLoadingMoreEnabled(true);
        xListView.initFooterView();

        xListView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadTaskData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // The header must exist before any data arrives, because the callbacks set visibility on
        // its views without null checks.
        initHeaderView();
        xListView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step recomputes the title bar alpha from the header position.
                updateTitleAlpha();
            }
        });
    }

    @Override
    protected void loadData() {
        // Only shows the refresh state; the data itself comes from the onRefresh listener, which
        // calls loadTaskData.
        xListView.setRefreshing(true);
    }

    /**
     * Runs after the task list request, so taskAdapter already holds the newbie tasks when it
     * decides what to show.
     */
    private void loadActivityList() {
        // 获取活动列表
        taskService.findByTaskList(activeActivity, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                xListView.refreshComplete();
                // 更新页面状态
                updateEmptyState();
                dismissLoading();
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    String dataMessage = response.toString();
                    Type type = new TypeToken<HttpResult<List<ActivityTaskListBean>>>() {
                    }.getType();
                    HttpResult<List<ActivityTaskListBean>> result = new Gson().fromJson(dataMessage, type);
                    String resultCode = result.getCode();
                    String resultMsg = result.getMsg();
                    // This endpoint reports success as "0", while the task list endpoint uses
                    // "200".
                    if ("0".equals(resultCode)) {
                        List<ActivityTaskListBean> data = result.getData();
                        if (data != null && data.size() > 0) {
                            // 把数据转换成活动
                            activityItems.clear();
                            for (int j = 0; j < data.size(); j++) {
                                ActivityTaskListBean obj = data.get(j);
                                if (obj != null) {
                                    String typeName = obj.getTypeName();
                                    String typeDesc = obj.getTypeDesc();
                                    // 生成一个对象作为标题
                                    ActivityTaskItemBean item = new ActivityTaskItemBean(typeDesc,typeName);
                                    List<ActivityTaskItemBean> list = obj.getActivityList();
                                    activityItems.add(item);
                                    activityItems.addAll(list);
                                }
                            }
                            // 更新空白页
                            errorView.setVisibility(View.GONE);
                            // Section visibility here depends on the task adapter's count, not on
                            // taskItems.
                            newbieLayout.setVisibility(taskAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                            // 添加数据
                            xListView.refreshComplete();
                            activityAdapter.setItems(activityItems);
                            // 设置成不显示加载更多
                            xListView.setNoMore(true);
                        } else {
                            // An empty activity list falls back to refreshListState, which decides
                            // between the newbie section and the empty layout.
                            refreshListState();
                        }
                    } else {
                        xListView.refreshComplete();
                        refreshListState();
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    refreshListState();
                }
                dismissLoading();
            }
        });
    }

    /**
     * 设置刷新 加载更多布局
     */
    private void refreshListState() {
        // Ends the refresh and shows the newbie section or the empty layout depending on which
        // lists hold items.
        xListView.refreshComplete();
        if (taskItems.size() > 0) {
            taskAdapter.setItems(taskItems);
            newbieLayout.setVisibility(View.VISIBLE);
        } else {
            newbieLayout.setVisibility(View.GONE);
            // Without newbie tasks the title bar's right text is hidden as well.
            mTitleBar.rightText.setVisibility(View.GONE);
        }
        // The empty layout shows only when both the activity list and the task list are empty.
        if (activityItems.size() > 0 || taskItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the header, wires its click targets to onClick, and sets up the nested newbie task
     * list, then adds the header to the main list.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.item_header_task, null);
        headerTitleBar = headerView.findViewById(R.id.scroll_title_bar);
        headRootView = headerView.findViewById(R.id.rl_head_view);
        newbieLayout = headerView.findViewById(R.id.ll_ac_newbie);
        newbieRecycler = headerView.findViewById(R.id.recyclerview_newbie);
        explanationImage = headerView.findViewById(R.id.iv_ac_explanation);
        emptyLayout = headerView.findViewById(R.id.ll_head_empty);
        // Starts hidden; refreshListState and the task list callback decide later whether it
        // shows.
        emptyLayout.setVisibility(View.GONE);
        loginLayout = headerView.findViewById(R.id.ll_head_login);
        bonusText = headerView.findViewById(R.id.tv_task_bonus);
        dollarText = headerView.findViewById(R.id.tv_task_dollar);
        TextView taskDetail = headerView.findViewById(R.id.tv_task_detail);
        TextView experienceTrand = headerView.findViewById(R.id.tv_experience_trand);

        taskDetail.setOnClickListener(this);
        experienceTrand.setOnClickListener(this);
        explanationImage.setOnClickListener(this);
        headerTitleBar.setTransparentBackground();

        headerTitleBar.setAppTitle(R.string.task_title);
        headerTitleBar.setLeftButtonVisible(true);
        headerTitleBar.leftButton.setStyle(0, 1);

        headerTitleBar.setLeftButton(R.mipmap.a_nav_back_white, 0);
        // Handles the newbie tasks: claiming a reward, or starting a task after checking with the
        // server.
        taskAdapter = new TaskAdapter(this, new TaskClickListener() {
            @Override
            public void onTaskAction(final int position, final TaskItemsBean bean, Boolean isLogin) {
                // A true isLogin flag means the user must log in first, so an account switch is
                // started instead of a claim.
                if (isLogin) {
                    startLoginSwitch();
                    return;
                }
                showLoading();
                // The bonus request identifies the task by joining the current name and the task
                // id with a comma.
                taskService.getTaskBonus(TaskActivity.this, GTConfig.instance().mCurName + "," + bean.getTask(), new RequestCallback() {
                    @Override
                    public void onFailure(String message) {
                        dismissLoading();
                        showToast(getResources().getString(R.string.task_receive_reward_fial));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        // The status is set to 2 locally before the reload, guarded because the
                        // list may have changed meanwhile.
                        if (taskItems.size() > position) {
                            taskItems.get(position).setStatus(2);
                        }
                        loadTaskData();
                    }
                });
            }

            @Override
            public void onTaskStart(int position, final TaskItemsBean bean) {
                showLoading();
                // The server is asked first; only a JSON code of 200 lets the adapter act on the
                // task with its current status, otherwise code_desc is shown.
                taskService.getTaskWhetherEnd(TaskActivity.this, new RequestCallback() {
                    @Override
                    public void onFailure(String message) {
                        dismissLoading();
                        showToast(AppMain.getAppString(R.string.network_error));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            if (jsonObject.getInt("code") == 200) {
                                taskAdapter.handleTaskAction(bean.getStatus(), bean, position);
                            } else {
                                showToast(jsonObject.getString("code_desc"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(AppMain.getAppString(R.string.network_error));
                        }
                    }
                });
            }

            @Override
            public void onActivityTaskStart(final int position, final ActivityTaskItemBean bean, final Boolean isLogin) {

            }

            // A switch is only started for account type 2, and only when the network is available;
            // otherwise nothing happens.
            private void startLoginSwitch() {
                if (GTConfig.instance().getAccountType() == 2) {
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                        return;
                    }
                    accountSwitcher.startSwitch(1, "from_need_login");
                }
            }
        });
        // The nested list's layout manager has scrolling turned off, so the outer list does all
        // the scrolling.
        MyRecycleview recycleview = new MyRecycleview(this);
        recycleview.setOrientation(LinearLayoutManager.VERTICAL);
        recycleview.setCanScroll(false);
        newbieRecycler.setLayoutManager(recycleview);
        newbieRecycler.setAdapter(taskAdapter);
        // The header scrolls as the first row of the main list, which is what updateTitleAlpha
        // measures.
        xListView.addHeaderView(headerView);
    }

    /**
     * 加载任务的数据
     */
    private void loadTaskData() {
        // Both requests start together; the bonus request only fills the header totals, while the
        // task list request chains into loadActivityList.
        taskService.getTotalBonus(activeActivity, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Object response) {
                String resultMessage = response.toString();
                Type type = new TypeToken<HttpResult<TaskBounsBean>>() {
                }.getType();
                HttpResult<TaskBounsBean> result = new Gson().fromJson(resultMessage, type);
                String resultCode = result.getCode();
                String resultMsg = result.getMsg();
                if ("0".equals(resultCode)) {
                    TaskBounsBean data = result.getData();
                    if (data != null) {
                        bonusText.setText(data.getCNY());
                        // Example: a USD value of 12.5 shows as "($12.5)" beside the CNY amount.
                        dollarText.setText("($" + data.getUSD() + ")");
                    }
                }
                dismissLoading();
            }
        });
        //获取任务列表
        OkgoUtils.getInstance().getTaskList(activeActivity, new ResponseCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> response) {
                try {
                    String dataMessage = response.body();
                    Type type = new TypeToken<HttpResult<TaskListBean>>() {
                    }.getType();
                    HttpResult<TaskListBean> result = new Gson().fromJson(dataMessage, type);
                    String resultCode = result.getCode();
                    // This endpoint signals success with "200".
                    if ("200".equals(resultCode)) {
                        TaskListBean data = result.getData();
                        if (data != null) {
                            String channel = data.getChannel();
                            // 判断渠道
                            if (!TextUtils.isEmpty(channel)) {
                                String[] split = channel.split(",");
                                boolean isRight = false;
                                for (String strChannel : split) {
                                    // 渠道相等
                                    if ("cfint".equalsIgnoreCase(strChannel)) {
                                        applyTaskContent(data);
                                        // 保存任务说明
                                        activeDescription = data.getActiveDescribe();
                                        emptyLayout.setVisibility(View.GONE);
                                        isRight = true;
                                        break;
                                    }
                                }
                                // 渠道不相等的情况
                                if (!isRight) {
                                    taskItems.clear();
                                }
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // 加载活动数据
                loadActivityList();
            }
        });
    }

    /**
     * Used when the activity list request fails: the error view shows only if there are no newbie
     * tasks to show instead.
     */
    private void updateEmptyState() {
        emptyView.setVisibility(View.GONE);
        xListView.setVisibility(View.VISIBLE);
        errorView.setVisibility(taskAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        newbieLayout.setVisibility(taskAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // The title bar is made fully opaque because the header may not be showing in this state.
        mTitleBar.setAlpha(1);
    }

    /**
     * taskContent is itself a JSON string and is parsed a second time into task items; an empty
     * string or an empty list keeps the previous items.
     */
    private void applyTaskContent(TaskListBean data) {
        errorView.setVisibility(View.GONE);
        if (data == null) return;
        String resultCode = data.getStatus();
        String content = data.getTaskContent();
        if (!TextUtils.isEmpty(content)) {
            Type type = new TypeToken<List<TaskItemsBean>>() {
            }.getType();
            List<TaskItemsBean> taskData = new Gson().fromJson(content, type);
            if (taskData != null && taskData.size() != 0) {
                taskItems.clear();
                taskItems.addAll(taskData);
                taskAdapter.setSource(resultCode);
                taskAdapter.setItems(taskItems);
            }
        }
    }

    /**
     * Fades the real title bar in as the header scrolls up. Example: header height 300 and title
     * bar 100 give a range of 200; with the header's top at -50 the alpha is 0.25, and from -200
     * on it is 1.
     */
    private void updateTitleAlpha() {
        if (headRootView != null && titleBar != null) {
            int[] location = new int[2];
            headRootView.getLocationInWindow(location);
            float floatX = (float) -location[1];
            float floatY = (float) (headRootView.getHeight() - titleBar.getHeight());
            float mTitleBarAlpha;
            if (floatX >= floatY) {
                mTitleBarAlpha = 1f;
            } else {
                mTitleBarAlpha = floatX / floatY;
            }
            // If the computed alpha is 0 while the bar is almost opaque and the first fully
            // visible item is past the header, the bar stays opaque instead of vanishing.
            if (mTitleBarAlpha == 0 && titleBar.getAlpha() > 0.9f && layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                mTitleBarAlpha = 1f;
            }
            titleBar.setAlpha(mTitleBarAlpha);
        }
    }

    /**
     * define methods which from implements LoginCallback
     *
     * @param errorCode error code of the failed account switch
     */
    @Override
    public void onError(int errorCode) {
        dismissLoading();
        // Codes 1 and 34 only dismiss the loading dialog, with no message.
        if (errorCode != 1 && errorCode != 34) {
            final String toastMessage;
            if (errorCode >= 1100 && errorCode < 1200) {
                // Codes 1100 to 1199 share the text stored under "1100" with the code appended;
                // for 1105 the message is that text followed by 1105.
                toastMessage = ConfigUtil.instance().getErrorConfigObject().optString("1100") + errorCode;
            } else {
                toastMessage = ConfigUtil.instance().getErrorConfigObject().optString("" + errorCode);
            }

            SingleButtonDialog dialog = SingleButtonDialog.createWithCallbackOnly(this, toastMessage, new OnBtnClickListener() {
                @Override
                public void onBtnClick(int id) {
                    // Pressing the only button clears the phone login state before going back to
                    // the login screen; the dialog cannot be cancelled, so this is its only way
                    // out.
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    GTConfig.instance().accountLevel = "";
                    ActivityManager.backLogin(TaskActivity.this, true);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
            // The switcher is released and dropped after a failure, so a later startLoginSwitch on
            // this activity would have no switcher.
            if (accountSwitcher != null) {
                accountSwitcher.release();
                accountSwitcher = null;
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        dismissLoading();
        // The main activity is looked up in ObjectStore under its simple class name plus the
        // current request sequence; it may be absent.
        MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
        if (mainActivity != null) {
            mainActivity.releaseFragments(false);
        }
        AppTerminal.instance().setLoginView(0);
        if (accountSwitcher != null) {
            accountSwitcher.release();
            accountSwitcher = null;
        }
        // handle login success
        FuncPresenter funcPresenter = new FuncPresenter();
        funcPresenter.getFuncAdsList(this, CFCon.ADS_REQ_TYPE1);
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 17);
        finish();
    }

    /**
     * Handles the clicks on the header views, which initHeaderView registers with this activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_task_detail) {
            //点击奖金明细
            startActivity(new Intent(this, TaskRewardActivity.class));
        } else if (i == R.id.tv_experience_trand) {
            //跳转到首页体验-行情
            ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.selectTab(ConfigType.TAB_QUOTE_TAG, "");
            }

        } else if (i == R.id.iv_ac_explanation) {
            //任务说明
            TaskActions.showTaskExplanationDialog(this, activeDescription);
        }
    }
}
