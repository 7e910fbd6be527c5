/*
 * Shows the current trading account's figures in a card and links from it to deposit, statistics,
 * reports, order records and term explanations. On creation the view inflates its layout into
 * itself, binds the views and calls refreshAccountInfo. That method reads
 * DataManager.instance().mAccount, fills each amount or a placeholder, then masks or clears the
 * amounts according to the stored KeepAssetsshow flag. The eye icon flips that flag and redraws
 * through applyAssetVisibility, which reads the account snapshot refreshAccountInfo stored.
 * Deposit clicks go to an optional DepositListener.
 */
package gw.com.android.ui.positions;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.AccountSwitchView;
import com.android.ui.dialog.SingleButtonDialog;

import app.trade.dialog.TradeNounDialog;

import app.ui.AnalyticsUtil;
import app.ui.AnalyticsUtil.AnalyticsEvent;
import app.ui.AnalyticsUtil.AnalyticsPage;
import app.ui.AppHelper;
import app.ui.ThemeColors;

import app.util.ClickUtils;

import data.TickModel;

public class AccountInfoView extends RelativeLayout {
    @BindView(R.id.rl_trade_top)
    RelativeLayout mRlTradeTop;
    @BindView(R.id.ll_account_card)
    LinearLayout mLlAccountCard;
    @BindView(R.id.tv_money_sum)
    TextView mTvMoneySum;
    @BindView(R.id.iv_me_main_eye)
    ImageView mIvMeMainEye;
    @BindView(R.id.ll_account_money)
    LinearLayout mLlAccountMoney;
    @BindView(R.id.tv_account_content)
    TextView mTvAccountContent;
    @BindView(R.id.iv_arrow_up)
    ImageView mIvArrawUp;
    @BindView(R.id.tv_product_quote_change)
    TextView mTvProfitLoss;
    @BindView(R.id.tv_available)
    TextView mTvAvailable;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.tv_net_worth)
    TextView mTvNetWorth;
    @BindView(R.id.tv_occupation_margin)
    TextView mTvOccupationMargin;
    @BindView(R.id.tv_deposit_level)
    TextView mTvDepositLevel;
    @BindView(R.id.tv_forced_point)
    TextView mTvForcedPoint;
    @BindView(R.id.rl_bottom_ad)
    RelativeLayout mRlBottomAd;
    @BindView(R.id.trade_account_switch)
    AccountSwitchView mAccountSwitchView;
    @BindView(R.id.tv_user_deposit)
    View vUserDeposit;

    /**
     * The constructor's context. It is used for dialogs and page launches, and onNewsOrderView
     * casts it to Activity, so the view must be hosted by an Activity for that click to work.
     */
    private Context context;
    private LayoutInflater inflater;
    private View rootView;

    /**
     * Snapshot of DataManager.instance().mAccount taken by refreshAccountInfo.
     * applyAssetVisibility does nothing while it is null.
     */
    private TickModel account;

    /**
     * Optional. While it is null, a deposit click only logs the analytics event.
     */
    private DepositListener depositListener;

    /**
     * The only constructor is the two-argument form, which layout XML inflation uses.
     */
    public AccountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Layout previews run in edit mode, so inflation, binding and the first refresh are
        // skipped there. refreshAccountInfo would dereference unbound views.
        if (!isInEditMode()) {
            inflater = LayoutInflater.from(context);
            // attachToRoot is true, so the layout's views become children of this RelativeLayout.
            // Binding has to happen before refreshAccountInfo, which writes to the bound
            // TextViews.
            rootView = inflater.inflate(R.layout.position_account_info_view, this, true);
            ButterKnife.bind(this, rootView);

            // Starts the arrow unselected, the same state onFoldView sets when it hides the bottom
            // area.
            mIvArrawUp.setSelected(false);
            refreshAccountInfo();
        }
    }

    /**
     * Redraws the eye icon and the eight amount fields for the given visibility. Shown: each field
     * gets its account value. Hidden: each gets the mask "* * * *". In either case, when
     * DataManager reports no account, each field gets "--". mTvMoneySum and mTvNetWorth both read
     * Networth. Text colors are left unchanged.
     */
    private void applyAssetVisibility(boolean isKeepShow) {
        if (account == null) {
            return;
        }
        if (isKeepShow) {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open);
            mTvMoneySum.setText(DataManager.instance().hasAccount() ? account.getString("Networth") : "--");
            mTvOccupationMargin.setText(DataManager.instance().hasAccount() ? account.getString("Occupy") : "--");
            mTvProfitLoss.setText(DataManager.instance().hasAccount() ? account.getString("Profit") : "--");
            mTvAvailable.setText(DataManager.instance().hasAccount() ? account.getString("Available") : "--");
            mTvBalance.setText(DataManager.instance().hasAccount() ? account.getString("Balance") : "--");
            mTvNetWorth.setText(DataManager.instance().hasAccount() ? account.getString("Networth") : "--");
            mTvDepositLevel.setText(DataManager.instance().hasAccount() ? account.getString("MarginLevel") : "--");
            mTvForcedPoint.setText(DataManager.instance().hasAccount() ? account.getString("ForceLevel") : "--");
        } else {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close);
            mTvMoneySum.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvOccupationMargin.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvProfitLoss.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvAvailable.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvBalance.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvNetWorth.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvDepositLevel.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
            mTvForcedPoint.setText(DataManager.instance().hasAccount() ? "* * * *" : "--");
        }
    }

    /**
     * ClickUtils.isFastClick adds a second fast-tap check on top of the debouncing listener; this
     * pattern repeats in most handlers below.
     */
    @OnClick(R.id.iv_trade_setting)
    void onTradeSettingView(View v) {
        if (ClickUtils.isFastClick()) return;
        ActivityManager.showTradeModeActivity(context);
    }

    /**
     * Builds a frameless dialog from dialog_trade_noun_description and closes it when tv_see is
     * tapped. Cancelable is true, so back or an outside tap also dismisses it.
     */
    private void showDirectionsDialog() {
        View contentView = View.inflate(context, R.layout.dialog_trade_noun_description, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context, R.style.dialog_loading_bar_no_frame);
        final AlertDialog alertDialog = mBuilder.create();
        alertDialog.setView(contentView);
        alertDialog.setCancelable(true);
        // The second setView call replaces the first with the same content view and sets zero
        // spacing around it.
        alertDialog.setView(contentView, 0, 0, 0, 0);
        alertDialog.show();
        // contentView was inflated before show, so the button can be found and wired after the
        // dialog is already visible.
        TextView tvSee = contentView.findViewById(R.id.tv_see);
        tvSee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Fills the card in two passes. The first pass sets money sum, balance, occupied margin and
     * forced point from the account, or "---" when it is invalid. The second sets net worth,
     * available, margin level and profit only when the account is valid and the position tab's
     * data has loaded, otherwise "---". A null account sets all eight fields to "---" and returns
     * before the masking step and before the account switch refresh.
     */
    public void refreshAccountInfo() {
        boolean isKeepShow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
        if (isKeepShow) {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_open);
        } else {
            mIvMeMainEye.setBackgroundResource(R.mipmap.a_trade_account_eye_close);
        }

        // Stored in the field so that applyAssetVisibility, called here or later from onEyeView,
        // uses the same snapshot.
        account = DataManager.instance().mAccount;

        if (account == null) {
            mTvMoneySum.setText("---");
            mTvBalance.setText("---");
            mTvAvailable.setText("---");
            mTvDepositLevel.setText("---");
            mTvProfitLoss.setText("---");
            mTvOccupationMargin.setText("---");
            mTvNetWorth.setText("---");
            mTvForcedPoint.setText("---");
            return;
        } else if ((!account.isValid())) {
            mTvMoneySum.setText("---");
            mTvBalance.setText("---");
            mTvOccupationMargin.setText("---");
            mTvForcedPoint.setText("---");

        } else {
            mTvMoneySum.setText(account.getString("Networth"));
            mTvBalance.setText(account.getString("Balance"));
            mTvOccupationMargin.setText(account.getString("Occupy"));
            mTvForcedPoint.setText(account.getString("ForceLevel"));
        }

        // For example, a valid account whose position data has not loaded shows balance and money
        // sum, but "---" for net worth, available, margin level and profit.
        if (account.isValid()
            && DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
            mTvNetWorth.setText(account.getString("Networth"));
            mTvAvailable.setText(account.getString("Available"));
            mTvDepositLevel.setText(account.getString("MarginLevel"));
            // Both branches set the same profit text. Only a nonzero ProfitState applies
            // ThemeColors' trend color to it.
            int profitState = account.getInt("ProfitState");
            if (profitState == 0) {
                mTvProfitLoss.setText(account.getString("Profit"));
            } else {
                mTvProfitLoss.setText(account.getString("Profit"));
                ThemeColors.getInstance().applyTrendTextColor(mTvProfitLoss, account.getInt("ProfitState"));
            }
            // A NetworthState of -1 colors net worth with chartColorBAlt. Any other value uses the
            // fixed color_trande_333333.
            if (account.getInt("NetworthState") == -1) {
                mTvNetWorth.setTextColor(ThemeColors.getInstance().chartColorBAlt);
            } else {
                mTvNetWorth.setTextColor(context.getResources().getColor(R.color.color_trande_333333));
            }
        } else {
            mTvNetWorth.setText("---");
            mTvAvailable.setText("---");
            mTvDepositLevel.setText("---");
            mTvProfitLoss.setText("---");
        }
        // This runs after the block above on purpose. When shown and hasAccount() is true, it is
        // skipped, so the values and "---" placeholders set above stay. Otherwise it writes "--"
        // or masks them.
        if (!isKeepShow || !DataManager.instance().hasAccount()) {
            applyAssetVisibility(isKeepShow);
        }
        // Runs on every path except a null account, which returns earlier.
        mAccountSwitchView.refresh();
    }

    /**
     * Exposes the bound switch view to the host. It is null before binding or in edit mode.
     */
    public AccountSwitchView getAccountSwitchView() {
        return mAccountSwitchView;
    }

    /**
     * Opens the balance sheet web page. The TickModel carries the icon name, the key
     * "creditRecord", the localized title and the URL_RGS page type, which showWebPageActivity
     * receives together with the back-button label.
     */
    @OnClick(R.id.ll_user_bs)
    void onBalanceView(View v) {
        if (ClickUtils.isFastClick()) return;

        TickModel tickModel = new TickModel();
        tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_detail");
        tickModel.setString(ConfigType.CONFIG_TYPE_KEY_TAG, "creditRecord");
        tickModel.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_info_blance_sheet));
        tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(context, tickModel, AppMain.getAppString(R.string.btn_back));
    }

    /**
     * This handler has no isFastClick check. It casts getContext() to FragmentActivity, so a host
     * of any other type throws ClassCastException.
     */
    @OnClick({R.id.iv_stats, R.id.ll_stats, R.id.tv_stats})
    void onClickStats(View view) {
        new ConfigSettingDeal().onViewClick((FragmentActivity) getContext(),
            null, AppHelper.buildConfigItem(ConfigType.STATS_TAG), "");
    }

    /**
     * The analytics event is logged whether or not a listener is set.
     */
    @OnClick({R.id.ll_user_deposit, R.id.tv_user_deposit})
    void onDepositView(View v) {
        if (ClickUtils.isFastClick()) return;

        if (depositListener != null)
            depositListener.onDeposit();

        AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKDEPOSIT_TRADE.getValue()
            , AnalyticsPage.TRADE.getValue());
    }

    /**
     * Starts with the balance title and text, which tv_balance_desc and any id not matched below
     * receive. Example: tv_used_margin_desc selects trade_info_lock_money and
     * trade_info_money_remind.
     */
    @OnClick({R.id.tv_balance_desc, R.id.tv_free_margin_desc, R.id.tv_margin_level_desc, R.id.tv_min_margin_desc, R.id.tv_used_margin_desc})
    void onDesc(View v) {
        if (ClickUtils.isFastClick()) return;

        int id = v.getId();
        int title = R.string.trade_info_balance;
        int content = R.string.trade_info_balance_remind;
        if (id == R.id.tv_free_margin_desc) {
            title = R.string.trade_info_avail_margin;
            content = R.string.trade_info_avail_margin_remind;
        } else if (id == R.id.tv_margin_level_desc) {
            title = R.string.trade_info_margin_level_ratio;
            content = R.string.trade_info_level_ratio_remind;
        } else if (id == R.id.tv_used_margin_desc) {
            title = R.string.trade_info_lock_money;
            content = R.string.trade_info_money_remind;
        } else if (id == R.id.tv_min_margin_desc) {
            title = R.string.trade_info_stop_loss_ratio;
            content = R.string.trade_info_loss_ratio_remind;
        }
        new TradeNounDialog(context).setTitle(context.getString(title))
            .setContent(context.getString(content))
            .show();
    }

    @OnClick(R.id.iv_directions)
    void onDirectionsView(View v) {
        if (ClickUtils.isFastClick()) return;
        showDirectionsDialog();

    }

    /**
     * Does nothing while DataManager has no account. Otherwise it reads the stored flag, redraws
     * with its inverse, and then stores that inverse. For example, a stored true masks the amounts
     * and saves false. If the account snapshot is still null, the redraw is skipped but the flag
     * still flips.
     */
    @OnClick(R.id.iv_me_main_eye)
    void onEyeView(View v) {
        if (ClickUtils.isFastClick()) return;
        if (!DataManager.instance().hasAccount()){
            return;
        }
        boolean isKeepShow = GTConfig.instance().getBooleanValue("KeepAssetsshow", true);
        applyAssetVisibility(!isKeepShow);
        GTConfig.instance().setBooleanValue("KeepAssetsshow", !isKeepShow);
    }

    /**
     * Toggles the bottom area and keeps the arrow's selected state, icon and card background in
     * step with it. Any state other than VISIBLE, including INVISIBLE, counts as hidden and is
     * switched to visible.
     */
    @OnClick(R.id.iv_arrow_up)
    void onFoldView(View v) {
        if (ClickUtils.isFastClick()) return;
        if (mRlBottomAd.getVisibility() == View.VISIBLE) {
            mRlBottomAd.setVisibility(View.GONE);
            mIvArrawUp.setSelected(false);
            mIvArrawUp.setImageResource(R.mipmap.trade_open);
            mLlAccountCard.setBackgroundResource(R.mipmap.trade_top_bg);
        } else {
            mRlBottomAd.setVisibility(View.VISIBLE);
            mIvArrawUp.setSelected(true);
            mIvArrawUp.setImageResource(R.mipmap.trade_previousstep);
            mLlAccountCard.setBackgroundResource(R.mipmap.trade_top_bg_p);
        }
    }

    /**
     * Logs the new-order event, then opens the order screen for DataManager's trade tick model.
     * When there is no model, it shows the SERVER_ERROR_1021 message from the error config
     * instead. Both paths cast context to Activity.
     */
    @OnClick(R.id.iv_news_order)
    void onNewsOrderView(View v) {
        if (ClickUtils.isFastClick()) return;
        //埋点
        AnalyticsUtil.logAccountEvent(AnalyticsEvent.CLICKNEWORDER_1.getValue()
            , AnalyticsPage.TRADE.getValue());

        TickModel mModel = DataManager.instance().getTradeTickModel();
        if (mModel != null) {
            ActivityManager.showOrderActivity((Activity) context, mModel, 1, 2);
        } else {
            SingleButtonDialog.createWithTitle((Activity) context, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1021))
                .show();
        }
    }

    /**
     * Works like onBalanceView, but passes the key "orderRecord", the order record title and its
     * own icon name to showWebPageActivity.
     */
    @OnClick(R.id.ll_order_record)
    void onOrderRecord(View v) {
        if (ClickUtils.isFastClick()) return;
        TickModel tickModel = new TickModel();
        tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "a_trade_user_order");
        tickModel.setString(ConfigType.CONFIG_TYPE_KEY_TAG, "orderRecord");
        tickModel.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_order_record));
        tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(context, tickModel, AppMain.getAppString(R.string.btn_back));

    }

    /**
     * Unlike the other web page handlers, no icon name is set. The key is
     * ConfigType.TRADE_MORE_TAG.
     */
    @OnClick(R.id.ll_user_report)
    void onReportView(View v) {
        if (ClickUtils.isFastClick()) return;
        TickModel tickModel = new TickModel();
        tickModel.setString(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TRADE_MORE_TAG);
        tickModel.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.main_menu_item_report));
        tickModel.setString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
        ActivityManager.showWebPageActivity(context, tickModel, AppMain.getAppString(R.string.btn_back));
    }

    public DepositListener getDepositListener() {
        return depositListener;
    }

    /**
     * Replaces any earlier listener. Passing null stops deposit clicks from being forwarded.
     */
    public void setDepositListener(DepositListener listener) {
        this.depositListener = listener;
    }

    /**
     * Lets the host handle deposit taps from either deposit view. onDeposit is called after the
     * fast-click check and before the analytics event.
     */
    public interface DepositListener {
        void onDeposit();
    }
}
