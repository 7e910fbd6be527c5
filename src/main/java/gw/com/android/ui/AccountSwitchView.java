/*
 * Shows a clickable label for the current account type and, on click, opens a dropdown popup for
 * switching accounts. bind must run first, because onPopupItemClick uses the login data and
 * callback it stores. onFinishInflate wires the label and the click listener, and refresh or
 * updateAccountType sets the text and visibility from the stored account type. A popup item click
 * passes network and fast-click guards, then builds an AccountSwitcher for the top activity and
 * may start a switch. It then hands the switcher to the callback, closes the popup and logs an
 * analytics event.
 */
package gw.com.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.views.SwitchPopupWindow;

import app.log.ActivityStack;
import app.util.ClickUtils;
import app.util.NetworkUtils;

import app.ui.AnalyticsUtil;

import ads.AccountSwitcher;
import ads.LoginCallback;

public class AccountSwitchView extends LinearLayout {
    public interface AccountSwitchCallback {
        void onAccountSwitched(AccountSwitcher accountSwitcher);
    }

    private LoginCallback accountInfo;
    private AccountSwitchCallback switchCallback;

    private TextView accountTypeText;
    private SwitchPopupWindow switchPopup;

    public AccountSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showSwitchPopup() {
        // A new popup is built on every click and anchored below this view. The boolean tells it
        // whether the stored account type is 1, and item clicks come back to onPopupItemClick.
        switchPopup = new SwitchPopupWindow(ActivityStack.getInstance().getTopActivity(), this, GTConfig.instance().getAccountType() == 1, this::onPopupItemClick);
        switchPopup.showAsDropDown(AccountSwitchView.this, 0, 0, Gravity.BOTTOM);
    }

    private void onPopupItemClick(View view) {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }

        AccountSwitcher accountSwitcher = new AccountSwitcher(ActivityStack.getInstance().getTopActivity(), accountInfo);
        // With stored type 1, only the demo item starts a switch, with target 2. Otherwise only
        // the real item does, with target 1. A tap on the other item starts nothing.
        if (GTConfig.instance().getAccountType() == 1) {
            if (view == switchPopup.getDemoLayout()) {
                accountSwitcher.startSwitch(2, "from_quote");
            }
        } else {
            if (view == switchPopup.getRealLayout()) {
                accountSwitcher.startSwitch(1, "from_quote");
            }
        }
        // switchCallback is set only by bind, so bind must have run before any item is tapped. The
        // callback gets the switcher whether or not startSwitch was called.
        switchCallback.onAccountSwitched(accountSwitcher);

        if (switchPopup != null) {
            switchPopup.dismiss();
        }

        AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSWITCH.getValue(), AnalyticsUtil.AnalyticsPage.ACCOUNT.getValue());
    }

    public void bind(LoginCallback accountInfo, AccountSwitchCallback switchCallback) {
        this.accountInfo = accountInfo;
        this.switchCallback = switchCallback;
    }

    public void refresh() {
        updateAccountType(GTConfig.instance().getAccountType());
    }

    /**
     * Type 1 shows the live-trading text and 0 hides the whole view. Every other value, negatives
     * included, shows the demo-trading text. accountTypeText is looked up in onFinishInflate, so
     * this must not run before inflation finishes.
     */
    public void updateAccountType(int accountType) {
        if (accountType == 1) {
            setVisibility(VISIBLE);
            accountTypeText.setText(AppMain.getAppString(R.string.login_account_switch_live_trading));
        } else if (accountType == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            accountTypeText.setText(AppMain.getAppString(R.string.login_account_switch_demo_trading));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        accountTypeText = findViewById(R.id.tv_account_switch_user_type);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchPopup();
            }
        });
    }


}
