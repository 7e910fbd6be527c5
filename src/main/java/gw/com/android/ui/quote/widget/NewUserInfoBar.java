/*
 * Bar showing the account type and, for non-tourist accounts, the balance and available margin. It
 * also has a deposit icon and an icon that opens NewUserInfoDialog. init inflates and binds the
 * layout, reads the deposit config item, then calls updateUserType, which refresh repeats. Deposit
 * taps open a web page for account type 1, go to the button listener for other non-zero types, and
 * do nothing for type 0.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import gw.com.android.model.DataManager;

import data.TickModel;

import app.util.ClickUtils;

import app.listener.OnBtnClickListener;

import ui.account.NewUserInfoDialog;

public class NewUserInfoBar extends RelativeLayout {

    @BindView(R.id.tv_user_type)
    TextView mTvUserType;
    @BindView(R.id.tv_used_margin)
    TextView mTvUsedMargin;
    @BindView(R.id.tv_free_margin)
    TextView mTvFreeMargin;
    @BindView(R.id.iv_deposit)
    ImageView mIvDeposit;
    @BindView(R.id.iv_open_dlg)
    ImageView mIvOpenDlg;

    private OnBtnClickListener buttonClickListener;
    private FragmentActivity activity;
    private TickModel balanceInfo;


    public NewUserInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // The cast requires the bar to be inflated in a FragmentActivity.
        activity = (FragmentActivity) context;
        View v = LayoutInflater.from(context).inflate(R.layout.account_info_view, this, true);
        ButterKnife.bind(this, v);

        ConfigSettingDeal cfgDeal = new ConfigSettingDeal();
        // Read once at construction; later config changes are not picked up by this bar.
        depositUrl = cfgDeal.getItemValue(ConfigType.DEPOSIT_TAG);

        updateUserType();
    }

    /**
     * Does nothing while balanceInfo is null, leaving the old text. Each value shows "---" unless
     * its condition holds. Balance needs DataManager to have an account, and Available needs the
     * TAB_POSITION_TYPE data to be loaded.
     */
    private void updateMargins() {
        if (balanceInfo != null) {
            String userUsedMargin = "---";
            if (DataManager.instance().hasAccount()) {
                userUsedMargin = balanceInfo.getString("Balance");
            }
            mTvUsedMargin.setText(userUsedMargin);

            String userFreeMargin = "---";
            if (DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
                userFreeMargin = balanceInfo.getString("Available");
            }
            mTvFreeMargin.setText(userFreeMargin);
        }
    }

    public void updateUserType() {
        // The account is read again on every call, so refresh picks up a replaced mAccount object.
        balanceInfo = DataManager.instance().mAccount;
        // Type 0 sets only the tourist label and leaves the margin texts unchanged.
        if (GTConfig.instance().getAccountType() == 0) {
            mTvUserType.setText(activity.getString(R.string.quote_title_tourist));
        } else if (GTConfig.instance().getAccountType() == 2) {
            mTvUserType.setText(activity.getString(R.string.quote_title_demo));
            updateMargins();
        } else {
            mTvUserType.setText(activity.getString(R.string.quote_title_real));
            updateMargins();
        }
    }

    public void refresh() {
        updateUserType();
    }

    private TickModel depositUrl;

    @OnClick(R.id.iv_deposit)
    void onDepositClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        //跳出存款页面
        if (GTConfig.instance().getAccountType() == 1) {
            ActivityManager.showWebPageActivity(activity, depositUrl, AppMain.getAppString(R.string.btn_back));
        } else if (GTConfig.instance().getAccountType() != 0) {
            // The listener must have been set through setBtnClickListener. It receives
            // btn_to_deposit as the id.
            buttonClickListener.onBtnClick(R.id.btn_to_deposit);
        }
    }

    @OnClick(R.id.iv_open_dlg)
    void onOpenDlgClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        // Each tap that passes the fast-click check builds and shows a new dialog.
        new NewUserInfoDialog(activity).show();
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        buttonClickListener = listener;
    }
}
