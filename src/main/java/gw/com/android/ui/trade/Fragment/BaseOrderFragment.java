/*
 * Holds the state and flow shared by the order-entry screens: subclasses supply validateInput,
 * sendOrder and onOrderResult, while this class owns the bound price views, the trade mode and the
 * listener. A tap on the confirm button or the bottom layout goes through submitTrade, which
 * filters rapid taps and a missing network, then doSubmit, which validates, tells the listener
 * onBegin, calls sendOrder and logs a buy or sell event. Failures come back through onOrderFail,
 * which reports only those matching mNotifyId. loadTradeParams reads trade parameters from
 * AppTerminal into mParamModel. loadTradeMode restores the lot or amount mode and shows it through
 * the showLotMode and showAmountMode hooks. onCreate must run before initViews, because the dialog
 * built there needs mActivity.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.chart.ChartTradeKFragment;
import gw.com.android.ui.views.TradeNumericEdit;

import ads.MarginCalculator;

import app.ui.AnalyticsUtil;

import app.balance.OrderContext;

import base.BaseFragment;

import data.TickModel;

import app.trade.dialog.OrderPointValueDialog;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceStore;

import app.util.ClickUtils;
import app.util.DeviceInfo;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.NumberUtils;

import www.com.library.view.NumberInput;
import www.com.library.view.PriceTextView;

/**
 * 普通下单页面
 */
public abstract class BaseOrderFragment extends BaseFragment implements View.OnFocusChangeListener {

    public enum TradeMode {
        LOT(0, R.string.order_trade_lot_unit),
        AMOUNT(1, R.string.trade_order_amount);

        private int code;
        private int labelRes;

        TradeMode(int code, int labelRes) {
            this.code = code;
            this.labelRes = labelRes;
        }

        /**
         * Any code other than 1, including unknown ones such as 2 or -1, falls back to LOT.
         */
        public static TradeMode fromCode(int code) {
            switch (code) {
                case 1:
                    return AMOUNT;
                case 0:
                default:
                    return LOT;
            }
        }

        public int getCode() {
            return code;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    public interface OrderCallback {
        void onCompleted();
    }

    /**
     * Stays LOT until loadTradeMode reads the saved setting; refreshTradeMode may still show lot
     * mode when this is AMOUNT.
     */
    protected TradeMode mTradeMode = TradeMode.LOT;
    @BindView(R.id.current_bid_price_title)
    TextView current_bid_price_title = null;
    @BindView(R.id.current_ask_price_title)
    TextView current_ask_price_title = null;
    @BindView(R.id.sell_price_layout)
    View m_sellLayout = null;
    @BindView(R.id.buy_price_layout)
    View m_buyLayout = null;
    @BindView(R.id.current_bid_price)
    PriceTextView m_buypriceView = null;
    @BindView(R.id.current_ask_price)
    PriceTextView m_sellpriceView = null;

    @BindView(R.id.spread_view)
    TextView mSpreadPrice;
    @BindView(R.id.btn_custom_confirm)
    TextView m_ConfirmButton;
    @BindView(R.id.order_content_layout)
    View mContentLayout;
    @BindView(R.id.create_bottom_layout)
    View createBottomLayout;
    @BindView(R.id.create_bottom_price_title)
    TextView createBottomPriceTitle;
    @BindView(R.id.create_bottom_price)
    PriceTextView createBottomPrice;

    @BindView(R.id.lightning_chart_trade)
    MyLightningLineChart createOrderLineChart;

    public Activity mActivity;
    public int mUiCode;
    public String mOrderTitle;
    public int mZoneType;

    public int mState;
    /**
     * 1 is the buy side: isBuySide tests for 1, and doSubmit logs a sell event only for 2.
     */
    public int mOrderSide = 1;

    public String mPriceText = "";
    public String mAmountText = "";
    public String mLotText = "";
    public String mRemarkText = "";
    /**
     * Compared with the notifyId passed to onOrderFail, so failures carrying another id are
     * ignored.
     */
    public int mNotifyId = 0;
    public JSONObject mJsonData;

    public OrderListener mListener;
    /**
     * Passed to OrderListener.onFailed after onOrderFail adds a failCode entry.
     */
    public TickModel mOrderData = new TickModel();
    public TickModel mPendingOrder = null;
    public TickModel mTradeParams = null;
    /**
     * Emptied and refilled from the flattened JSON on each successful loadTradeParams.
     */
    public TickModel mParamModel = new TickModel();

    public OrderContext tradeHelper;
    /** The product's saved order point value, stop-loss points and take-profit points. */
    public String mPointValue;
    public String mPointLoss;
    public String mPointWin;
    ChartTradeKFragment mChartFragment;
    private OrderPointValueDialog mLoader;

    public void onOrderFail(int notifyId, int state) {
        Logger.error("onOrderFailNotify 下单失败处理逻辑 notifyId = " + notifyId + ", resultCode = " + state);
        // State 0 is treated as no failure and ignored, as is any call made before a listener is
        // set.
        if (mNotifyId != notifyId || mListener == null || state == 0) {
            return;
        }
        // State 1 is reported as the code held in ConfigType.SERVER_ERROR_1016; any other state is
        // passed through, so onOrderFail(5, 7) with mNotifyId 5 sends failCode 7.
        if (state == 1) {
            mOrderData.put("failCode", NumberUtils.parseInt(ConfigType.SERVER_ERROR_1016));
        } else {
            mOrderData.put("failCode", state);
        }
        mListener.onFailed(mOrderData);
    }

    public void onParamsRefresh(TickModel params) {
        // The passed params are not used; the model is reloaded from AppTerminal for the current
        // uiCode and side.
        loadTradeParams();
    }

    /** Called by the order screen when the quotes or the session changed; subclasses reload. */
    public void onStatusRefresh() {
    }

    public void updateLightningChartVisibility() {
        // CFCon.isShowLightningChart is a static flag, so the choice is shared by every order
        // screen; the chart view must have been bound, since its lookup is optional.
        if (CFCon.isShowLightningChart) {
            createOrderLineChart.setVisibility(View.VISIBLE);
        } else {
            createOrderLineChart.setVisibility(View.GONE);
        }
    }


    /**
     * 保存交易方式
     */
    public void saveTradeModeSetting() {
        // Only a boolean is stored: true for LOT, false for AMOUNT.
        PreferenceStore.getInstance().putBoolean("MODE_TRADE_LOT", mTradeMode == TradeMode.LOT);
    }

    public SpannableStringBuilder highlightDigits(String base) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(base);
        // Each digit gets its own one-character colour span, e.g. "Buy 12 lots" colours indices 4
        // and 5 and leaves the rest unchanged.
        for (int i = 0; i < base.length(); i++) {
            char c = base.charAt(i);
            if (c >= '0' && c <= '9') {
                ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_k)), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;
    }

    public void setListener(OrderListener listener) {
        mListener = listener;
    }

    protected void showLotMode() {
    }

    protected void showAmountMode() {
    }

    protected void refreshTradeMode() {
        // Amount mode needs both the saved choice and the configured amount-trade function;
        // otherwise lot mode is shown.
        if (mTradeMode == TradeMode.AMOUNT && ConfigUtil.instance().hasAmountTradeFunction()) {
            showAmountMode();
        } else {
            showLotMode();
        }
    }

    /**
     * 分时图切换
     */
    public void toggleLightningChart() {
        CFCon.isShowLightningChart = !CFCon.isShowLightningChart;
        updateLightningChartVisibility();
    }


    public void loadTradeMode() {
        mTradeMode = GTConfig.getTradeMode();
        refreshTradeMode();
    }

    /**
     * Non-JSON input returns early and keeps the old parameters. Clearing comes after parsing, so
     * a JSONException also leaves the previous model in place; a missing CF_1_standard does not.
     */
    public void loadTradeParams() {
        try {
            // The lookup takes both the product code and mOrderSide, so the buy and sell sides of
            // one product can return different parameters.
            String paramString = AppTerminal.instance().getTradeParamModel(mUiCode, mOrderSide);

            if (!JsonUtils.isJsonString(paramString)) {
                return;
            }

            JSONObject trade_params = new JSONObject(paramString);
            Logger.error("CF_1_standard == " + trade_params.opt("CF_1_standard"));
            mParamModel.clear();
            JsonUtils.flattenJson(mParamModel, trade_params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        // 底部留出高度
        if (mContentLayout != null) {
            // The minimum is the screen height less the status bar and the bottom space computed
            // by calcContentMinHeight.
            mContentLayout.setMinimumHeight(calcContentMinHeight());
        }
        // Runs after binding, so subclass overrides of showLotMode and showAmountMode find their
        // views set.
        refreshTradeMode();
        // Uses mActivity, which onCreate sets before the views are built.
        mLoader = new OrderPointValueDialog(mActivity, true, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mJsonData = new JSONObject();
        mActivity = getActivity();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mListener != null) {
            // Tells the listener each time the screen comes back to the foreground.
            mListener.onShow();
        }
    }

    /**
     * 下单按钮事件
     */
    @Optional
    @OnClick({R.id.btn_custom_confirm, R.id.create_bottom_layout})
    void submitTrade(View view) {
        // Taps that pass the debounced listener are filtered again by ClickUtils before anything
        // is sent.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Logger.info("下单响应按钮事件");
        // Returns before validation, so no input errors are shown while offline.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        doSubmit();
    }

    protected void doSubmit() {
        // Nothing is called when validation fails; on success onBegin comes before sendOrder, so
        // the listener sees the start before any result.
        if (validateInput()) {
            if (mListener != null) {
                mListener.onBegin();
            }
            sendOrder();
            // Side 2 logs a sell click; every other value logs a buy click.
            if (mOrderSide == 2) {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSELL.getValue(),
                        AnalyticsUtil.AnalyticsPage.TRADE.getValue());
            } else {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKBUY.getValue(),
                        AnalyticsUtil.AnalyticsPage.TRADE.getValue());
            }
        }
    }

    public abstract boolean validateInput();

    protected void onNumericChanged(TradeNumericEdit numericEdit, MarginCalculator margin, NumberInput.TextChangeListener change) {
    }

    public abstract void sendOrder();

    public abstract void onOrderResult(int notifyId, int resultCode, TickModel orderData);

    public void initChartFragment() {
        // Expects the chart fragment to exist in the layout under chart_trade_k_fragment; its
        // arguments carry uiCode and zoneType.
        mChartFragment = (ChartTradeKFragment) getChildFragmentManager().findFragmentById(R.id.chart_trade_k_fragment);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode", mUiCode);
        bundle.putInt("zoneType", mZoneType);
        mChartFragment.setArguments(bundle);
    }

    protected boolean isBuyDirection() {
        // mTradeParams starts null, so it must be set before this is called; a Direction of 1
        // counts as buy.
        return mTradeParams.getInt("Direction") == 1;
    }

    protected boolean isBuySide() {
        return mOrderSide == 1;
    }

    /**
     * 计算Content Layout的最小高度
     */
    public int calcContentMinHeight() {
        // The two dimensions are summed before the int cast, e.g. 144.5 + 24.0 = 168.5 becomes
        // 168; with a 1920 screen and a 72 status bar the result is 1920 - 72 - 168 = 1680.
        int offsetHeight = (int) (getActivity().getResources().getDimension(R.dimen.height_a) + getActivity().getResources().getDimension(R.dimen.space_b));
        return DeviceInfo.getInstance().getScreenHeight(getActivity()) - DeviceInfo.getInstance().getStatusBarHeight(getActivity()) - offsetHeight;
    }

    public interface OrderListener {
        /**
         * Called by doSubmit after validation passes and before sendOrder.
         */
        void onBegin();

        void onDataUpdate(TickModel data);

        void onError(String errMsg);

        void onFinish();

        /**
         * @param data 下单失败数据
         */
        void onFailed(TickModel data);

        /**
         * Called from onResume.
         */
        void onShow();
    }
}
