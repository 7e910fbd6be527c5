/*
 * Shows the result screen for a failed trade order: the instrument, a title picked by which order
 * action failed, and an error text looked up by failure code. The order data arrives as a
 * TickModel through setArguments or setDetail. initData first resets every control to its default
 * and then applies the tag- and code-specific changes, so it can run again on new data. Code 39
 * can add a deposit button and, for new orders with balance renewal enabled, a renewal message and
 * a rate link. Tapping the link sets rateRequested and opens the store page; onResume or a failed
 * launch swaps in the rate result panel, and goBack swaps it back.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import com.android.ui.dialog.RealLoginPromptDialog;

import data.TickModel;

import app.util.ClickUtils;

import app.listener.OnBtnClickListener;

import app.ui.ThemeColors;
import app.ui.TrackingEvents;

import app.balance.BalanceRenew;

import app.log.Logger;

import www.com.library.view.TintTextView;

import base.BaseFragment;

public class OrderFailFragment extends BaseFragment {
	@BindView(R.id.toolbar_title)
	TextView toolbarTitleView;
    @BindView(R.id.res_status_title)
    TextView title;
    @BindView(R.id.res_status_pro)
    TextView proName;
    @BindView(R.id.res_status_content)
    TextView contentText;
    @BindView(R.id.btn_custom_left)
    TintTextView leftBtn;
    @BindView(R.id.btn_custom_right)
    TintTextView rightBtn;

    @BindView(R.id.btn_bar_divider)
    View btnDivider;

    @BindView(R.id.res_donate_content)
    TextView donateContent;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.shadow_layout)
    LinearLayout rlShadow;

    @BindView(R.id.ll_rate_completed)
    LinearLayout llRateContainer;
    @BindView(R.id.tv_rate_result)
    TextView tvRateResult;

    private OnBtnClickListener resultListener;

    //商品明细
    private TickModel detail = new TickModel();
    /**
     * Read from detail in initData; it selects the error text and the special cases for 89 and 39.
     */
    private int failCode = 0;
    /**
     * Deposit config item. Its title labels the right button, and the item itself is passed to the
     * web page that onViewOperate opens.
     */
    private TickModel depositUrl;
    private String currentTag = "create_order";

    /**
     * Set when the rate link launches the store page, so the rate result shows once the screen
     * resumes; resetRateState clears it.
     */
    private boolean rateRequested = false;

    /**
     * The layout's text for the left button, captured once in initViews. showRateResult overwrites
     * the button text and initData puts this value back.
     */
    private CharSequence leftBtnText;

    private ConfigSettingDeal configDeal;

    @OnClick({R.id.btn_custom_left, R.id.left_nav_btn})
    void goBack(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // A registered listener takes over the back action and receives the id of whichever back
        // control was tapped; without one, the host activity is closed.
        if (resultListener != null) {
            resultListener.onBtnClick(view.getId());
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        // Runs on both paths, so the flag and the rate panel are cleared even when a listener
        // keeps this fragment on screen.
        resetRateState();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_result_failure;
    }

    @Override
    protected void initViews() {
        // Views must be bound here before initData or setDetail touch any of them.
        ButterKnife.bind(this, rootView);
        leftBtnText = leftBtn.getText();
    }

    @Override
    protected void initData() {
        configDeal = new ConfigSettingDeal();
        depositUrl = configDeal.getItemValue(ConfigType.DEPOSIT_TAG);
        // prepare is called before the getString and getInt reads that follow.
        detail.prepare();

        currentTag = detail.getString("mCurrentTag");
        failCode = detail.getInt("failCode");


        // From here through donateContent, the screen returns to its default state: a single back
        // button with its layout text, no deposit button or divider, the shadow panel shown, the
        // rate link and result hidden, and no donation text. This reset is what lets initData run
        // again after showRateResult or a code 39 layout.
        leftBtn.setText(leftBtnText);
        leftBtn.setBackgroundResource(R.drawable.trade_back_btn_full_bg);
        leftBtn.setTextColorStates(ThemeColors.getInstance().themeColorD,
                ThemeColors.getInstance().themeColorD);
        rightBtn.setVisibility(View.GONE);
        btnDivider.setVisibility(View.GONE);
        rlShadow.setVisibility(View.VISIBLE);
        tvRate.setVisibility(View.GONE);
        llRateContainer.setVisibility(View.GONE);
        donateContent.setText("");
        // A tag matching none of these five leaves the title unchanged. Only create_order appends
        // a space to its label before formatting.
        if (currentTag.equals("create_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_create_market) + " "));
        } else if (currentTag.equals("pending_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_create_pending_fail)));
        } else if (currentTag.equals("close_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_close_market)));
        } else if (currentTag.equals("pending_modify_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_modity_pending)));
        } else if (currentTag.equals("modify_order")) {
            title.setText(getString(R.string.order_result_failure, getString(R.string.order_type_modify_market)));
        }

        // The error config is keyed by the code written as a string. optString returns an empty
        // string for an absent key, which leaves contentText untouched further down.
        String errorMessage = ConfigUtil.instance().getErrorConfigObject().optString("" + failCode);

        // For code 89, each %s in the configured text is replaced with 0.01 before it is shown.
        if (failCode == 89) {
            errorMessage = ConfigUtil.instance().getErrorConfigObject()
                .optString("" + failCode)
                .replace("%s", "0.01");
        } else if (failCode == 39) {
            rightBtn.setText(depositUrl.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
            // Account type 1 gets the deposit button and divider, and the back button takes the
            // trade_back_btn_bg background. Any other type keeps a single back button with the
            // common big button background.
            if (GTConfig.instance().getAccountType() == 1) {
                rightBtn.setVisibility(View.VISIBLE);
                btnDivider.setVisibility(View.VISIBLE);
                leftBtn.setBackgroundResource(R.drawable.trade_back_btn_bg);
                leftBtn.setTextColorStates(ThemeColors.getInstance().themeColorD,
                        ThemeColors.getInstance().themeColorD);
            } else {
                leftBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
                leftBtn.setTextColorStates(ThemeColors.getInstance().themeColorD,
                        ThemeColors.getInstance().themeColorD);
            }
            if (currentTag.equals("create_order") && BalanceRenew.isRenewEnabled()) {
                // renewTime is the next claim number; for example, after one earlier claim it is
                // 2. If that is the last claim, the underlined rate link appears and nothing is
                // claimed yet; otherwise the claim is made right away. Either way, the renewal
                // text for that number fills donateContent.
                int renewTime = BalanceRenew.getClaimedCount() + 1;
                if (BalanceRenew.isLastClaim(renewTime)) {
                    tvRate.getPaint().setFlags(tvRate.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
                    tvRate.setVisibility(View.VISIBLE);
                } else {
                    BalanceRenew.claimRenew(renewTime);
                }
                donateContent.setText(BalanceRenew.getRenewText(renewTime));
            }
        }

        if (!"".equals(errorMessage)) {
            contentText.setText(errorMessage);
        }

        final String symbolName = detail.getString("mSymbol");
        toolbarTitleView.setText(symbolName);
        proName.setText(symbolName);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen after toRate has launched the store page shows the rate result.
        if (rateRequested) {
            showRateResult();
        }
    }

    @OnClick(R.id.btn_custom_right)
    void onViewOperate(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Any account type other than 1 gets a prompt with the configured SERVER_ERROR_1014 text
        // instead of the deposit page.
        if (GTConfig.instance().getAccountType() != 1) {
            RealLoginPromptDialog.showMessage(getActivity(),
                ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
        } else {
            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_DEPOSIT.getValue(), "开仓");
            ActivityManager.showWebPageActivity(getActivity(), depositUrl, getString(R.string.btn_back));
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // Replaces the default TickModel with the one parcelled under mDetail; initData calls
            // methods on it, so the bundle must carry it.
            detail = bundle.getParcelable("mDetail");
        }
    }

    @OnClick(R.id.tv_rate)
    void toRate(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        // The flag is set before launching so the result appears on resume. If startActivity
        // throws, for example when nothing handles the market URI, the error is logged and the
        // result is shown immediately.
        rateRequested = true;
        try {
			String url = "market://details?id=" +
					getActivity().getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			startActivity(intent);
        } catch (Exception e) {
            Logger.errorWithThrowable("BalanceRenew", e);
            showRateResult();
        }
    }

    public void setResultListener(OnBtnClickListener listener) {
        resultListener = listener;
    }

    public void setDetail(TickModel detail) {
        this.detail = detail.copy();
        // initData runs at once, so this must only be called after initViews has bound the views.
        initData();
    }

    /**
     * Hides the shadow panel, shows the claim success text, changes the back button to the
     * continue label and records claim 3. The original button text comes back from leftBtnText the
     * next time initData runs.
     */
    private void showRateResult() {
        rlShadow.setVisibility(View.GONE);
        llRateContainer.setVisibility(View.VISIBLE);
        tvRateResult.setText(BalanceRenew.getClaimSuccessText());
        leftBtn.setText(R.string.order_result_order_continue);
        BalanceRenew.claimRenew(3);
    }

    /**
     * Undoes the panel swap made by showRateResult and hides the rate link. The left button text
     * is restored by initData.
     */
    private void resetRateState() {
        rateRequested = false;
        if (rlShadow.getVisibility() == View.GONE) {
            rlShadow.setVisibility(View.VISIBLE);
        }
        if (llRateContainer.getVisibility() == View.VISIBLE) {
            llRateContainer.setVisibility(View.GONE);
        }
        tvRate.setVisibility(View.GONE);
    }
}
