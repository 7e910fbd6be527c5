/*
 * Drives an account screen: a header showing available credit, with a show/hide toggle and
 * withdraw, deposit and transfer buttons, sits above a settings list built from config that stays
 * fully expanded. initViews finds the list and inflates the header, and bindViews wires its
 * clicks, reads the three web-page config entries and adds it to the list. initData then builds
 * the adapter, so it relies on listView from initViews. refreshAssetsDisplay redraws the credit
 * text from cached balance data and the shared "KeepAssetsshow" flag on setup, on re-show, on eye
 * taps and on each balance-refresh bus event. The global isInMT5 flag is true from initData until
 * onDestroy.
 */
package gw.com.android.ui.me;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.gsonbean.MT5BalanceResult;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.RealLoginPromptDialog;
import gw.com.android.ui.system.SystemSettingAdapter;

import app.ui.AnalyticsUtil;
import app.ui.AnalyticsUtil.AnalyticsEvent;
import app.ui.AnalyticsUtil.AnalyticsPage;
import app.ui.TrackingEvents;
import app.ui.TrackingEvents.EventType;
import app.util.ClickUtils;

import ads.FuncPresenter;

import java.util.ArrayList;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class MeMainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initData; it supplies the settings list and is also handed to the adapter.
     */
    private ConfigSettingDeal settingDeal;
    private SystemSettingAdapter settingAdapter;
    private ExpandableListView listView;
    private TextView assetsText;

    private ImageView eyeIcon;

    /**
     * Hidden in bindViews when the account type is 2, shown otherwise.
     */
    private View cashLayout;
    private View withdrawLayout;
    private View depositLayout;
    private View transferLayout;


    /**
     * Config entries read once in bindViews; each is passed to showWebPageActivity when its button
     * is tapped.
     */
    private TickModel depositItem;
    private TickModel withdrawItem;
    private TickModel transferItem;


    // ─── lifecycle ───────────────────────────────────────────────────────────

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    protected void initViews() {
        listView = contentView.findViewById(R.id.list_view);
        listView.setGroupIndicator(null);
        // groups not clickable
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the group click, so groups cannot collapse and stay open
                // after initData expands them.
                return true;
            }
        });
        // Inflated without a parent; bindViews attaches it as a list header before initData sets
        // the adapter.
        View headerView = View.inflate(getActivity(), R.layout.fragment_main_me_head_logined_mt5, null);
        bindViews(headerView);
    }

    @Override
    protected void initData() {
        AccountList settingAccount = null;
        ArrayList<AccountList> settingList = null;

        settingDeal = new ConfigSettingDeal();

        // init mid dataList
        settingAccount = new AccountList();
        // The expand loop below reads the group count from settingAccount after this call, not
        // from settingList.
        settingList = settingDeal.getSettingList(settingAccount, ConfigType.SYSTEM_MID_LIST_TAG);
        // init adapter
        settingAdapter = new SystemSettingAdapter(settingAccount, settingList, getActivity(), this, settingDeal);
        settingAdapter.setSimpleMode(true);
        listView.setAdapter(settingAdapter);

        /* set dataList unfolded. */
        for (int i = 0; i < settingAccount.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        settingAdapter.bindChildClick(listView, AppMain.getAppString(R.string.btn_back));
        subscribeQuotes();

        // The cast requires the host activity to be a BaseActivity.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.setStatusBarTransparent(true);
        }
        // Draws from whatever balance is already cached, before any refresh event arrives.
        refreshAssetsDisplay();
        registerBalanceRefresh();

        // Cleared again in onDestroy.
        GTConfig.instance().isInMT5 = true;
    }

    @Override
    public void subscribeQuotes() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }




    @Override
    public void onClick(View v) {
        boolean openMode;
        switch (v.getId()) {
            case R.id.iv_me_main_eye:
                // With no account the tap is ignored and the mask setting stays as it is.
                if (!DataManager.instance().hasAccount()) {
                    return;
                }
                // The flag defaults to true; for example a stored true is written back as false,
                // and the refresh below then shows the closed eye and "* * * *".
                openMode = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
                GTConfig.instance().setBooleanValue("KeepAssetsshow", !openMode);
                refreshAssetsDisplay();
                break;
            case R.id.ll_me_main_withdraw:
            case R.id.ll_me_main_deposit:
            case R.id.ll_me_main_transfer:
                // Drops taps that come too quickly after the previous one, so a page is not opened
                // twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Only account type 1 may open these pages; any other type gets a prompt with the
                // configured text for error SERVER_ERROR_1014.
                if (GTConfig.instance().getAccountType() != 1) {
                    RealLoginPromptDialog.showMessage(getActivity(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                    return;
                }
                if (v.getId() == R.id.ll_me_main_withdraw) {
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKWITHDRAWALS.getValue(), AnalyticsPage.ACCOUNT.getValue());
                    ActivityManager.showWebPageActivity(getActivity(), withdrawItem, AppMain.getAppString(R.string.btn_back));
                } else if (v.getId() == R.id.ll_me_main_deposit) {
                    AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKMEDEPOSIT.getValue(), AnalyticsPage.ACCOUNT.getValue());
                    TrackingEvents.addSource(EventType.CLICK_DEPOSIT.getValue(), "账户");
                    ActivityManager.showWebPageActivity(getActivity(), depositItem, AppMain.getAppString(R.string.btn_back));
                } else {
                    ActivityManager.showWebPageActivity(getActivity(), transferItem, AppMain.getAppString(R.string.btn_back));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GTConfig.instance().isInMT5 = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again this reapplies the transparent status bar, renews the
        // quote subscription and redraws the credit.
        if (!isHidden()) {

            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.setStatusBarTransparent(true);
            }
            subscribeQuotes();
            refreshAssetsDisplay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GTConfig.instance().configureLanguage(context);
        // A fresh balance request is made on every resume.
        new FuncPresenter().getMT5Balance();
    }

    @Override
    public void registerBalanceRefresh() {
        super.registerBalanceRefresh();
        addDisposable(EventBus.getInstance().observe("REPLY_REFRESH_MT5_BALANCE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalanceRefresh));
    }

    /**
     * The Boolean payload is ignored; any event redraws the display.
     */
    private void onBalanceRefresh(Boolean needsUpdateUI) {
        refreshAssetsDisplay();
    }

    private void bindViews(View view) {
        assetsText = view.findViewById(R.id.tv_assets);

        eyeIcon = view.findViewById(R.id.iv_me_main_eye);

        cashLayout = view.findViewById(R.id.ll_me_main_cash);
        withdrawLayout = view.findViewById(R.id.ll_me_main_withdraw);
        depositLayout = view.findViewById(R.id.ll_me_main_deposit);
        transferLayout = view.findViewById(R.id.ll_me_main_transfer);

        // A local instance is used because the settingDeal field is only created in initData,
        // which runs after this.
        ConfigSettingDeal deal = new ConfigSettingDeal();
        depositItem = deal.getItemValue(ConfigType.DEPOSIT_TAG);
        withdrawItem = deal.getItemValue(ConfigType.DRAW_TAG);
        transferItem = deal.getItemValue(ConfigType.TRANSFER_TAG);

        eyeIcon.setOnClickListener(this);
        withdrawLayout.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        transferLayout.setOnClickListener(this);

        listView.addHeaderView(view);

        // Account type 2 hides the cash row; any other type shows it.
        if (GTConfig.instance().getAccountType() == 2) {
            cashLayout.setVisibility(View.GONE);
        } else {
            cashLayout.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAssetsDisplay() {
        boolean idsShouldShowAssets = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);

        if (idsShouldShowAssets) {
            if (eyeIcon != null) {
                eyeIcon.setBackgroundResource(R.mipmap.a_trade_account_eye_open_white);
            }
            // Without cached MT5 data the text falls back to "---". For example, if
            // getAdvisableCredit gives 1250.5, the text reads "USD $1250.5".
            if (CFCon.PLATFORMDATADTO != null && CFCon.PLATFORMDATADTO.getMt5() != null) {
                MT5BalanceResult.DataDTO.MT5DTO mt5DTO = CFCon.PLATFORMDATADTO.getMt5();
                if (assetsText != null) {
                    assetsText.setText(String.format("USD $%s", mt5DTO.getAdvisableCredit()));
                }
            } else {
                if (assetsText != null) {
                    assetsText.setText("---");
                }
            }
        } else {
            if (eyeIcon != null) {
                eyeIcon.setBackgroundResource(R.mipmap.a_trade_account_eye_close_white);
            }
            if (assetsText != null) {
                // When hidden, the mask shows only if an account exists; otherwise "---" is kept.
                assetsText.setText(DataManager.instance().hasAccount() ? "* * * *" : "---");
            }
        }
    }
}
