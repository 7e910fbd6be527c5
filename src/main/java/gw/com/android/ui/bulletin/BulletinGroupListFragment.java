/*
 * Shows bulletin groups in a pull-to-refresh list, with an empty-state view, an error view and a
 * banner shown while app notifications are off. initListeners wires the adapter and the refresh
 * listener, then sets the layout refreshing. Because the refresh listener is what calls
 * requestBulletins, setting refreshing starts each load, including the first. startRefresh, which
 * the host activity calls, does the same. A successful result flows into showBulletins. A failure
 * hides the list behind the error view, and tapping it only restores the list without issuing a
 * new request.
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
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.net.MyException;
import gw.com.android.net.beans.BaseResponse;
import gw.com.android.ui.views.AccountLockingView;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import app.util.NetworkUtils;

import androidx.core.app.NotificationManagerCompat;

import app.http.OkgoUtils;
import app.http.TaskNewsApi;

import data.AccountList;
import data.TickModel;

import callback.ResponseCallback;

import response.ApiResponse;

import com.aspsine.swipetoloadlayout.OnRefreshListener;

import adapter.BaseItemAdapter;

import base.BaseFragment;

public class BulletinGroupListFragment extends BaseFragment {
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
    @BindView(R.id.locking_tips_layout)
    AccountLockingView mAccountLockingView;

    /**
     * Created in initListeners over the groups list; showBulletins replaces its data and does not
     * append.
     */
    private BulletinGroupAdapter adapter;
    private String type;
    private List<TickModel> groups = new ArrayList<>();

    /**
     * Created in initViews but not called in this class.
     */
    private TaskNewsApi presenter;
    private String fromName;

    private void requestBulletins() {
    	OkgoUtils.getInstance().getPushMsgTypeInfo(mContext, new ResponseCallback<BaseResponse<AccountList>>() {
			@Override
			public void onSuccess(ApiResponse<BaseResponse<AccountList>> response) {
				// A null result is logged and the refresh stops; the list keeps whatever it showed before.
				AccountList result = response.body().result;
				if (result != null) {
					showBulletins(result);
				} else {
					Logger.error("资讯列表 ：" + response.body());
					swipeToLoadLayout.setRefreshing(false);
				}
			}

			@Override
			public void onFailure(ApiResponse<BaseResponse<AccountList>> response) {
				// A failure always ends in showLoadError(""), whose empty message means that
				// method never shows a toast itself.
				super.onFailure(response);
				// Only a MyException carries a server message; other failures switch to the error
				// view without a message.
				if (response.getException() instanceof MyException) {
					String errorMsg = ((MyException)response.getException()).getResponse().message;
					showLoadError("");
					// The server message is shown only while the fragment is resumed, the message
					// is non-empty and the network check passes.
					if (isResumed() && !"".equals(errorMsg) && NetworkUtils.isNetworkAvailableOrNotify()) {
						showMessage(errorMsg);
					}
				} else {
					showLoadError("");
				}
			}
		});
    }


    @OnClick(R.id.error_layout)
    public void errorClick(View view) {
        // With no network the tap does nothing, so the error view stays visible.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
        // This only swaps visibility back and stops the indicator; no request is made here.
        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
            swipeToLoadLayout.setRefreshing(false);
        }
    }
    /**
     * Arguments go into a Bundle so they survive re-creation; onCreate reads back type and
     * fromName.
     */
    public static BulletinGroupListFragment newInstance(String type, String title,String fromName) {
        BulletinGroupListFragment fragment = new BulletinGroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("fromName", fromName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showNoticeTip() {
        // Any of the three views may be null when unbound, and then the banner is skipped
        // entirely.
        if (mTip == null || mTipClose == null || mTipOpen == null) {
            return;
        }
        mTip.setVisibility(View.VISIBLE);
        mTipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTip != null) {
                    mTip.setVisibility(View.GONE);
                }
            }
        });
        mTipOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppSettings();
            }
        });
    }

    private void openAppSettings() {
        Intent localIntent = new Intent();
        // NEW_TASK is added because the intent is resolved against the application context rather
        // than an activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", AppMain.getApp().getPackageName(), null));

        // If no activity handles the settings action, nothing is started instead of failing with
        // ActivityNotFoundException.
        if (localIntent.resolveActivity(AppMain.getApp().getPackageManager()) != null) {
            startActivity(localIntent);
        }
    }

    @TargetApi(19)
    private boolean isNotificationEnabled(Context context) {
        // NotificationManagerCompat answers for the whole app, not for a single channel.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public void showBulletins(AccountList newsResponse) {
        // The indicator is stopped first so it ends whichever branch runs.
        swipeToLoadLayout.setRefreshing(false);

        // A null response, null items or zero items all count as empty. In that case the swipe
        // layout is hidden and the adapter keeps its previous rows.
        if (newsResponse != null && newsResponse.getItems() != null  && newsResponse.getItems().size() > 0 ) {
            swipeToLoadLayout.setVisibility(View.VISIBLE);
            empty_title.setVisibility(View.GONE);
            adapter.setNewData(newsResponse.getItems());
        } else {
            swipeToLoadLayout.setVisibility(View.GONE);
            empty_title.setVisibility(View.VISIBLE);
        }
    }

    public void showLoadError(String errorMsg) {
        swipeToLoadLayout.setRefreshing(false);
        Logger.error("onRefresh end mType = " + type);
        // Unlike mErrorView, mListView is not null-checked, so this must run while the views are
        // bound.
        mListView.setVisibility(View.GONE);
        if (mErrorView != null) {
            mErrorView.setVisibility(View.VISIBLE);
        }
        // For example, the call from requestBulletins passes "", so this branch is skipped
        // whatever the network state.
        if (isResumed() && getActivity() != null && !"".equals(errorMsg) && NetworkUtils.isNetworkAvailableOrNotify()) {
            showMessage(errorMsg);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_bulletin_group;
    }

    @Override
    protected void initViews() {
        // Binding must precede every use of the annotated fields, including mListView on the next
        // lines.
        ButterKnife.bind(this, rootView);
        presenter = new TaskNewsApi();
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initListeners() {

        // Only the two tip ids are handled; other ids fall through the switch with no action.
        mAccountLockingView.setBtnClickListener(new AccountLockingView.OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                switch (id) {
                    case R.id.tv_tip1:
                        new ConfigSettingDeal().openForgetPwd(getActivity());
                        break;
                    case R.id.tv_tip2:
                        new ConfigSettingDeal().openQQ(getActivity());
                        break;
                }
            }
        });

        // groups starts empty, so the list renders nothing until the first response arrives.
        adapter = new BulletinGroupAdapter(R.layout.list_item_bulletin_group, groups);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseQuickAdapter, View view, int position) {
                TickModel item = adapter.getItem(position);
                // Opens the per-type list with the item's "name", "type" and "customer" strings
                // plus the fromName taken from the arguments.
                ActivityManager.showBulletinTypeListActivity(getActivity(),item.getString("name"),item.getString("type"),item.getString("customer"),fromName);
            }
        });

        mListView.setAdapter(adapter);

        // This listener is the only caller of requestBulletins, on pull-down or whenever
        // refreshing is set in code.
        swipeToLoadLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.error("onLoadMore mType = " + type);
                requestBulletins();
            }
        });

        // 默认不开启预量加载更多功能
        adapter.setEnableLoadMore(false);
        // 开启刷新，让用户看得到刷新进度
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The "title" argument is stored by newInstance but not read back here.
            type = getArguments().getString("type");
            fromName = getArguments().getString("fromName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Returns the rootView field held by the base class instead of a view returned by super.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume so the banner disappears after the user enables notifications in
        // settings and returns.
        if (!isNotificationEnabled(AppMain.getApp())) {
            showNoticeTip();
        } else {
            if (mTip != null) {
                mTip.setVisibility(View.GONE);
            }
        }
        if(adapter != null){
            // The list is redrawn from its existing data on resume, with no new request.
            adapter.notifyDataSetChanged();
        }
    }
    public void startRefresh() {
        // Setting refreshing fires the refresh listener, which is what actually requests the
        // bulletins.
        swipeToLoadLayout.setRefreshing(true);
    }
}
