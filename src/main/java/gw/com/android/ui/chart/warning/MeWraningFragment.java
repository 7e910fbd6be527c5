/*
 * Shows the user's price alerts in a list and keeps their prices live. On resume, or when the
 * fragment becomes visible, it fetches the alert list and copies it into warningItems, which the
 * adapter shares. It then builds a quote subscription from positions, orders, the current code and
 * the alerts. Bus events that carry ticks update the matching alerts in place and redraw the list,
 * and another event switches the current code and resubscribes. A banner asks the user to turn on
 * system notifications when they are off.
 */
package gw.com.android.ui.chart.warning;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ui.warning.PriceAlertAdapter;

import app.http.TaskNewsApi;

import base.BaseFragment;

import bus.EventBus;

import callback.RequestCallback;

import data.AccountList;
import data.TickModel;

import app.listener.OnItemClickListener;

import app.log.Logger;

import androidx.core.app.NotificationManagerCompat;

import app.util.NetworkUtils;

/**
 * 我的预警
 */

public class MeWraningFragment extends BaseFragment {
    /**
     * Product code that every quote subscription includes. It is set from the "uiCode" argument in
     * onCreate and replaced by the REPLY_PRICEWARNING_LISTENER_MESSAGE event.
     */
    private int uiCode;//合约代码

    @BindView(R.id.recyclerview)
    RecyclerView mListView;
    @BindView(R.id.rl_notify_open)
    RelativeLayout mRlNotifyOpen;
    @BindView(R.id.bt_open_notify)
    Button mBtOpenNotify;
    @BindView(R.id.loading_progress_view)
    View mProgressView;

    private PriceAlertAdapter adapter;
    private View emptyView;
    private View errorView;

    /**
     * The adapter is built on this same list and is handed it again in showWarnings, so the rows
     * change by mutating this instance.
     */
    private List<TickModel> warningItems = new ArrayList<>();
    /**
     * Collects codes across calls to subscribeQuotes and is never cleared here, so codes from
     * earlier alerts, positions or uiCode values stay in every later subscription. The set drops
     * duplicates.
     */
    private HashSet<Integer> quoteCodes = new HashSet<>();


    private void loadWarnings() {

        // The spinner stays visible until one of the two callbacks hides it.
        mProgressView.setVisibility(View.VISIBLE);
        TaskNewsApi task = new TaskNewsApi();
        task.getPriceWaringList(getActivity(), new RequestCallback() {
            @Override
            public void onFailure(String failMsg) {
                mProgressView.setVisibility(View.GONE);
                adapter.setEmptyView(errorView);
                // The error view replaces the list on every failure. A toast appears only when the
                // fragment is resumed, the message is non-empty and the network check returns
                // true.
                if (isResumed() && !"".equals(failMsg) && NetworkUtils.isNetworkAvailableOrNotify()) {
                    showMessage(failMsg);
                }
            }

            @Override
            public void onSuccess(Object entity) {
                mProgressView.setVisibility(View.GONE);

                AccountList entityList = (AccountList) entity;
                // A null result leaves warningItems untouched and only sets the empty view.
                if (entityList != null) {
                    showWarnings(entityList);
                } else {
                    adapter.setEmptyView(emptyView);
                }

            }
        });

    }

    private void showWarnings(AccountList warnings) {

        List<TickModel> warningList = warnings.getDataList();
        // The list the adapter already holds is cleared and refilled, then quotes are resubscribed
        // so that they cover the new alert codes. The empty view is set only after the list is
        // known to be empty.
        warningItems.clear();

        warningItems.addAll(warningList);
        adapter.setNewData(warningItems);
        subscribeQuotes();


        if (warningItems.size() == 0) {
            adapter.setEmptyView(emptyView);
        }

    }

    /**
     * The code is stored under "uiCode" in the arguments Bundle. Arguments survive recreation of
     * the fragment and are read back in onCreate.
     */
    public synchronized static MeWraningFragment newInstance(int type) {
        MeWraningFragment fragment = new MeWraningFragment();
        Bundle args = new Bundle();
        args.putInt("uiCode", type);
        fragment.setArguments(args);
        return fragment;
    }

    private void showNotifyOpen() {
        // Both views are null before binding and after unbind, so the banner is shown only while
        // the layout is bound.
        if (mRlNotifyOpen != null && mBtOpenNotify != null) {
            mRlNotifyOpen.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Asks NotificationManagerCompat whether notifications are enabled for the app of the given
     * context.
     */
    @TargetApi(19)
    private boolean isNotifyEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Alerts keep their code under "codeid" while ticks use "CodeId". Each alert whose code
     * matches gets the seven price and state fields copied. The whole list is redrawn even when
     * nothing matched.
     */
    public void updateQuote(TickModel quote) {
        for (int i = 0; i < warningItems.size(); i++) {
            TickModel warning = warningItems.get(i);

            if (quote.getString("CodeId").equals(warning.getString("codeid"))) {
                warning.setString("BuyPrice", quote.getString("BuyPrice"));
                warning.setString("SellPrice", quote.getString("SellPrice"));
                warning.setString("Percent", quote.getString("Percent"));
                warning.setString("BuyPriceState", quote.getString("BuyPriceState"));
                warning.setString("SellPriceState", quote.getString("SellPriceState"));
                warning.setString("CurPrice", quote.getString("CurPrice"));
                warning.setString("CurPriceState", quote.getString("CurPriceState"));
            }
        }

        adapter.notifyDataSetChanged();
    }




    /**
     * Reached from the bound button through the generated binder's debounced listener.
     */
    @OnClick(R.id.bt_open_notify)
    void clickOpenNotify(View view) {
        ActivityManager.toNotificationSetting(getActivity());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wraning_me;
    }

    @Override
    protected void bindViews() {
        // bind must run first, because each following line uses mListView.
        ButterKnife.bind(this, rootView);

        mListView.setItemAnimator(new DefaultItemAnimator());
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both placeholders are inflated against the list's parent to get layout params but are
        // not attached. The adapter shows whichever one is set as its empty view.
        emptyView = getLayoutInflater().inflate(R.layout.fragment_wraning_me_empty_view, (ViewGroup) mListView.getParent(), false);
        errorView = getLayoutInflater().inflate(R.layout.general_error_view, (ViewGroup) mListView.getParent(), false);

        Button button = emptyView.findViewById(R.id.btn_add_wraning);
        // The cast assumes the host is PriceWarningActivity. The tap moves the pager to tab 0,
        // which getTabFragment fills with the add fragment.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PriceWarningActivity) getActivity()).selectTab(0);
            }
        });

        // Tapping the error view retries the whole fetch.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWarnings();
            }
        });
    }

    @Override
    protected void notifyActivityPosition() {
        // The adapter is created on warningItems itself. A callback with position -1 and a null
        // entity is taken as a signal to show the empty view.
        adapter = new PriceAlertAdapter(warningItems, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel entity) {
                if(position == -1 && entity == null){
                    adapter.setEmptyView(emptyView);
                }
            }
        });
        mListView.setAdapter(adapter);
    }


    @Override
    public void subscribeQuotes() {
        // Nothing is sent unless the fragment is both visible and resumed, so a call from
        // showWarnings while hidden subscribes nothing.
        if (isVisible() && isResumed()) {
            AccountList accountList = DataManager.instance().mPositionInfoList;
            for (int i = 0; i < accountList.getDataCount(); i++) {
                TickModel posi = accountList.getItem(i);
                // Positions with CodeId 0 are skipped. For the others, the middle code is added as
                // well when it is non-zero.
                if (posi != null && posi.getInt("CodeId") != 0) {
                    quoteCodes.add(posi.getInt("CodeId"));
                    if (posi.getInt("CodeMiddle") != 0) {
                        quoteCodes.add(posi.getInt("CodeMiddle"));
                    }
                }
            }

            AccountList orderInfoList = DataManager.instance().mOrderInfoList;
            for (int i = 0; i < orderInfoList.getDataCount(); i++) {
                TickModel order = orderInfoList.getItem(i);
                if (order != null) {
                    if (order.getInt("CodeId") != 0) {
                        quoteCodes.add(order.getInt("CodeId"));
                    }
                }
            }

            // An extra fixed code is added when DataManager reports CNY.
            if (DataManager.instance().isCNY()) {
                quoteCodes.add(3224113);
            }

            quoteCodes.add(uiCode);

            for (int i = 0; i < warningItems.size(); i++) {
                TickModel warning = warningItems.get(i);
                if (warning != null) {
                    if (warning.getInt("codeid") != 0) {
                        quoteCodes.add(warning.getInt("codeid"));
                    }
                }
            }

            // The set is copied into one list. DataManager stores that same list and the terminal
            // is sent it, so both see identical codes in the set's iteration order.
            ArrayList<Integer> pushCodes = new ArrayList<>();
            pushCodes.addAll(quoteCodes);

            DataManager.instance().setQuoteCodes(pushCodes);
            AppTerminal.instance().sendQuoteSubscribe(pushCodes);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments uiCode stays 0.
        if (getArguments() != null) {
            uiCode = getArguments().getInt("uiCode", 0);
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so coming back from system settings shows or hides the banner
        // to match the current setting.
        if (!isNotifyEnabled(AppMain.getApp())) {
            showNotifyOpen();
        } else {
            if (mRlNotifyOpen != null) {
                mRlNotifyOpen.setVisibility(View.GONE);
            }
        }

        // The alerts are reloaded on every resume.
        loadWarnings();
    }


    @Override
    public void subscribeNotices() {
        super.subscribeNotices();

        // A new code replaces uiCode and triggers a resubscribe. The old code stays in quoteCodes.
        addSubscription(EventBus.getInstance().observe("REPLY_PRICEWARNING_LISTENER_MESSAGE", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) {
                        Logger.debugWithTag("wraing", "waringProductRegister=========" + code);
                        uiCode = code;
                        subscribeQuotes();
                    }
                }));


        // Ticks on topics "5002" and "5006" are handled the same way. They are delivered on the
        // main thread because updateQuote touches the adapter.
        addSubscription(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel entity) {
                        Logger.debugWithTag("wraning", "quoteUpdateRegister =========" );
                        if (entity != null) {
                            updateQuote(entity);
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel entity) {
                        if (entity != null) {
                            updateQuote(entity);
                        }
                    }
                }));

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guards make sure the views are bound and notifyActivityPosition has built the
        // adapter. Visibility changes before that point do not trigger a load.
        if (isVisibleToUser && mProgressView != null && adapter != null) {
            loadWarnings();
        }
    }
}
