/*
 * Screen for changing the stop loss and stop profit of an open position. setArguments loads the
 * position by id and the product tick by ui code, and closes the activity if either is missing;
 * initViews and loadData fill the header and hand volume, margin text and the existing levels to
 * OrderBottomView. Price pushes, status refreshes and position-change events post messages to a
 * main-looper Handler that redraws the bottom view and the price views. validateInput builds
 * mJsonData and mOrderData from the bottom view's values, sendOrder submits them, and
 * onOrderResult or onOrderFail pass the outcome to the listener and a trade log.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.OrderBottomView;

import data.TickModel;

import app.balance.OrderContext;
import app.balance.PriceCalculator;
import app.log.ActivityStack;
import app.log.Logger;
import app.ui.ChartDataManager;
import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;
import app.util.NumberUtils;
import util.TimeFormatter;

import ads.ContractDetail;
import ads.MarginCalculator;

import bus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * setArguments fills mTradeParams, mPriceText and mOpenPrice, which initViews, loadData and
 * validateInput all read, so it must have run before the views are set up.
 */
public class MarketOrderModifyFragment extends BaseOrderFragment {

    @BindView(R.id.bottom_view)
    OrderBottomView mBottomView;

    @BindView(R.id.chart_set_tpsl)
    MyLightningLineChart setTPSLLineChart;

    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;

    @BindView(R.id.tv_direction)
    TextView tvDirection;

    @BindView(R.id.tv_lot)
    TextView tvLot;

    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;

    @BindView(R.id.tv_product_name)
    TextView tvProductName;

    @BindView(R.id.tv_profit_loss)
    TextView tvProfitLoss;

    /**
     * Created in setArguments and, if still null, again in loadData; passed unchanged to the
     * bottom view.
     */
    private ContractDetail mContractDetail;
    /**
     * Built from the ui code in initViews; loadData formats the margin text with it, so loadData
     * needs initViews to have run first.
     */
    private MarginCalculator mMarginCalculator;
    /**
     * Margin text formatted in loadData and passed to the bottom view on every redraw.
     */
    private String mMarginText;
    /**
     * The position's OpenPrice string from setArguments, shown in the header and used to convert
     * existing levels in loadData.
     */
    private String mOpenPrice;
    private String mSubName;
    /**
     * Trade log payload shared by validateInput, onOrderResult and onOrderFail; it is never reset,
     * so keys put by one attempt remain for later ones.
     */
    JSONObject mLogParams = new JSONObject();
    // 5002 refreshes the bottom view only, 5006 also refreshes the price views and input check
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what != 5002) {
                if (what == 5006) {
                    MarketOrderModifyFragment.this.mBottomView.setProductData(MarketOrderModifyFragment.this.tradeHelper, MarketOrderModifyFragment.this.mPriceText, MarketOrderModifyFragment.this.mMarginText, MarketOrderModifyFragment.this.mParamModel, MarketOrderModifyFragment.this.mOpenPrice, MarketOrderModifyFragment.this.mPendingOrder, MarketOrderModifyFragment.this.mContractDetail, MarketOrderModifyFragment.this.mMarginCalculator);
                    MarketOrderModifyFragment.this.updatePriceViews();
                    MarketOrderModifyFragment.this.checkInputValid();
                    return;
                }
                // Any other message code is ignored.
                return;
            }
            MarketOrderModifyFragment.this.mBottomView.setProductData(MarketOrderModifyFragment.this.tradeHelper, MarketOrderModifyFragment.this.mPriceText, MarketOrderModifyFragment.this.mMarginText, MarketOrderModifyFragment.this.mParamModel, MarketOrderModifyFragment.this.mOpenPrice, MarketOrderModifyFragment.this.mPendingOrder, MarketOrderModifyFragment.this.mContractDetail, MarketOrderModifyFragment.this.mMarginCalculator);
        }
    };
    /**
     * Position id from the arguments; stays 0 until setArguments runs and is shown as "#id" in the
     * header.
     */
    private int mPositionId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_modify_market;
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.tvProductName.setText(this.mOrderTitle);
        this.tvDirection.setText(isBuyDirection() ? R.string.quote_menu_buy : R.string.quote_menu_sell);
        // The direction badge uses trend colour 1 for buy and -1 for sell, the same colour scale
        // used for profit and price states.
        this.tvDirection.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getTrendTextColor(isBuyDirection() ? 1 : -1)));
        // The lot text shows the position's Volume, which setArguments copied into mPriceText.
        this.tvLot.setText(getString(R.string.order_trade_lot, this.mPriceText));
        this.tvOrderId.setText(String.format("#%s", Integer.valueOf(this.mPositionId)));
        this.tvOpenPrice.setText(this.mOpenPrice);
        // Each error check requested by the bottom view re-runs checkInputValid so the error state
        // follows the inputs.
        this.mBottomView.setErrorCheckLisenter(() -> checkInputValid());
        // A fresh OrderContext is made here; onParamsRefresh skips its level update until this
        // exists.
        this.tradeHelper = new OrderContext();
        // mState is the request type passed to reqOrder in sendOrder and registered with the
        // sequence number in validateInput.
        this.mState = 14;
        OrderBottomView orderBottomView = this.mBottomView;
        if (orderBottomView != null) {
            orderBottomView.setQuantityMode(this.mTradeMode);
        }
        this.mMarginCalculator = new MarginCalculator(this.mUiCode);
        // These settings prepare the bottom view for modifying a market position; the fold view's
        // visibility later decides whether logTradeParams records a label.
        this.mBottomView.setFoldView(true);
        this.mBottomView.setPriceType(false);
        this.mBottomView.setFromType(OrderBottomView.OrderFromType.MARKET_ORDER_MODIFY);
    }

    @Override
    protected void loadData() {
        // The margin text is computed from the volume string parsed as a float, together with
        // side, calculator and product settings.
        this.mMarginText = PriceCalculator.formatRounded(NumberUtils.parseFloat(this.mPriceText), this.mOrderSide, this.mMarginCalculator, this.mParamModel);
        // Covers the case where setArguments did not create the contract detail.
        if (this.mContractDetail == null) {
            this.mContractDetail = new ContractDetail(this.mUiCode, this.mZoneType);
        }
        // The take levels are set on tradeHelper before tradeHelper is handed to loadProduct.
        PriceCalculator.setupTakeLevels(this.mPendingOrder, this.mParamModel, this.tradeHelper, this.mOrderSide);
        this.mBottomView.loadProduct(this.tradeHelper, this.mPriceText, this.mMarginText, this.mParamModel, this.mOpenPrice, this.mPendingOrder, this.mContractDetail, this.mMarginCalculator);
        // An existing stop loss is used only when non-empty and parsing above 0; it is stored as
        // mPreLoss, which validateInput compares with to reject an unchanged request. For example
        // StopLoss "0" leaves mPreLoss unset and the bottom view empty.
        if (this.mTradeParams.getString("StopLoss") != null && !this.mTradeParams.getString("StopLoss").isEmpty() && NumberUtils.parseFloat(this.mTradeParams.getString("StopLoss")) > 0.0f) {
            this.mOrderData.putString("mPreLoss", this.mTradeParams.getString("StopLoss"));
            this.mBottomView.setLossFromVolume(this.mTradeParams.getString("StopLoss"), this.mOpenPrice);
        }
        // Same rule for the stop profit, stored as mPreWin.
        if (this.mTradeParams.getString("StopProfit") != null && !this.mTradeParams.getString("StopProfit").isEmpty() && NumberUtils.parseFloat(this.mTradeParams.getString("StopProfit")) > 0.0f) {
            this.mOrderData.putString("mPreWin", this.mTradeParams.getString("StopProfit"));
            this.mBottomView.setWinFromVolume(this.mTradeParams.getString("StopProfit"), this.mOpenPrice);
        }
        // Draws the header prices once the bottom view has its data.
        updatePriceViews();
    }

    @Override
    public void onStatusRefresh() {
        super.onStatusRefresh();
        loadTradeParams();
        Handler handler = this.uiHandler;
        // uiHandler is null after onDestroy, so a late refresh posts nothing.
        if (handler != null) {
            // Removing any pending 5002 first collapses a burst of refreshes into a single redraw.
            handler.removeMessages(5002);
            this.uiHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler nulled so no redraw touches views after
        // destroy.
        this.uiHandler.removeCallbacksAndMessages(null);
        this.uiHandler = null;
        // The chart data manager is obtained per activity, so its data is cleared when this screen
        // goes away.
        ChartDataManager.getInstance(getActivity()).clear();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Focus changes go to the bottom view first so the check below sees its updated input
        // state.
        this.mBottomView.handleInputFocus(view, hasFocus);
        checkInputValid();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The error state is re-evaluated whenever the fragment becomes visible again.
            checkInputValid();
        }
    }

    @Override
    public void onOrderFail(int reqId, int errCode) {
        super.onOrderFail(reqId, errCode);
        // Failures are logged with the same SET_PROFIT_LOSS event type as successes; only
        // is_success differs, plus whatever keys earlier calls left in mLogParams.
        try {
            this.mLogParams.put("is_success", false);
            this.mLogParams.put("log_event_type", TrackingEvents.EventType.SET_PROFIT_LOSS.getValue());
            TransactionLogUtil.saveTradeLog(this.mLogParams, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderResult(int seq, int id, TickModel data) {
        // Only the reply carrying the sequence number assigned in validateInput is handled;
        // replies to other requests pass through untouched.
        if (this.mNotifyId == seq) {
            Logger.error("\u8bbe\u7f6e\u6b62\u635f\u6b62\u76c8\u6210\u529f orderId = " + id + " notifyId == " + this.mNotifyId);
            // A null tick means nothing is reported to the listener or logged.
            if (data != null) {
                this.mOrderData.putInt("mOrderID", id);
                this.mOrderData.putString("mSymbol", this.mOrderTitle);
                this.mOrderData.putString("mSubName", this.mSubName);
                this.mOrderData.putString("Commission", data.getString("Commission"));
                this.mOrderData.putString("mTime", TimeFormatter.getInstance().formatTime(data.getInt("Pos_Update_Time")));
                // A stop loss parsing to zero is stored as an empty string, meaning none; for
                // example "0.00" gives mLoss "".
                if (!NumberUtils.isZero(NumberUtils.parseFloat(data.getString("StopLoss")))) {
                    this.mOrderData.putString("mLoss", data.getString("StopLoss"));
                } else {
                    this.mOrderData.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(data.getString("StopProfit")))) {
                    this.mOrderData.putString("mWin", data.getString("StopProfit"));
                } else {
                    this.mOrderData.putString("mWin", "");
                }
                if (this.mListener != null) {
                    Logger.error("onFragmentPositionUpdate \u8bbe\u7f6e\u6b62\u635f\u6b62\u76c8\u6210\u529f mStatusListener ");
                    this.mListener.onDataUpdate(this.mOrderData);
                }
                try {
                    this.mLogParams.put("is_success", true);
                    this.mLogParams.put("open_order_time", TimeFormatter.getInstance().formatTime(data.getInt("Time")));
                    // The open price is rounded to the product's Digits_ decimals for the log.
                    this.mLogParams.put("symbol_price", NumberUtils.formatParsedScale(data.getString("OpenPrice"), this.mParamModel.getInt("Digits_")));
                    this.mLogParams.put("order_id", "" + data.getInt("Id"));
                    // Zero levels are left out of the log rather than stored as empty strings.
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(data.getString("StopLoss")))) {
                        this.mLogParams.put("set_loss_price", data.getString("StopLoss"));
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(data.getString("StopProfit")))) {
                        this.mLogParams.put("set_profit_price ", data.getString("StopProfit"));
                    }
                    this.mLogParams.put("log_event_type", TrackingEvents.EventType.SET_PROFIT_LOSS.getValue());
                    TransactionLogUtil.saveTradeLog(this.mLogParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onParamsRefresh(TickModel model) {
        super.onParamsRefresh(model);
        // Only ticks for this fragment's product are taken, and such a tick replaces
        // mPendingOrder.
        if (model != null && this.mUiCode == model.getInt("CodeId")) {
            this.mPendingOrder = model;
            if (this.tradeHelper != null) {
                // The position's Direction is the same value setArguments stored in mOrderSide.
                PriceCalculator.setupTakeLevels(model, this.mParamModel, this.tradeHelper, this.mTradeParams.getInt("Direction"));
                Handler handler = this.uiHandler;
                if (handler != null) {
                    // As with 5002, a pending 5006 is removed first so bursts of ticks cause one
                    // redraw.
                    handler.removeMessages(5006);
                    this.uiHandler.sendEmptyMessage(5006);
                }
            }
        }
    }

    @Override
    public void sendOrder() {
        int reqOrder = AppTerminal.instance().reqOrder(this.mState, this.mJsonData.toString());
        // Any nonzero return is treated as a refusal: the listener is finished and an error dialog
        // shown.
        if (reqOrder != 0) {
            OrderListener orderCallback = this.mListener;
            if (orderCallback != null) {
                orderCallback.onFinish();
            }
            // Return code 97 gets its own configured message; every other nonzero code shows
            // message "1068".
            if (reqOrder == 97) {
                SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    @Override
    public void registerDataSubscriber() {
        super.registerDataSubscriber();
        // Events on channel 2005 only trigger a reload of the position by id; the Bundle they
        // carry is not read.
        addSubscription(EventBus.getInstance().observe(String.valueOf(2005), Bundle.class).subscribe(bundle -> reloadPosition(bundle)));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            this.mPositionId = args.getInt("id");
            this.mUiCode = args.getInt("uiCode");
            // The position is looked up by its id and the product tick by the ui code.
            this.mTradeParams = DataManager.instance().getPositionModel(this.mPositionId);
            this.mPendingOrder = DataManager.instance().getTickModel(this.mUiCode);
            loadTradeParams();
            TickModel tickModel = this.mTradeParams;
            // Without a position, a ui code or product settings the screen cannot work, so the
            // hosting activity is closed; before attachment getActivity is null, hence the
            // fallback to the top activity from ActivityStack.
            if (tickModel == null || this.mUiCode == 0 || this.mParamModel == null) {
                Logger.error("\u8bbe\u7f6e\u6b62\u635f\u6b62\u76c8 mPositionModel\u5bf9\u8c61\u4e3a\u7a7a\uff0c\u51fa\u73b0\u5f02\u5e38" + this.mUiCode);
                if (getActivity() != null) {
                    getActivity().finish();
                    return;
                } else {
                    ActivityStack.getInstance().getTopActivity().finish();
                    return;
                }
            }
            this.mOrderTitle = DataManager.instance().getPrdName(this.mTradeParams);
            this.mSubName = DataManager.instance().getSubName(this.mTradeParams);
            // Falls back to the tick's sub name when the position has none.
            if (TextUtils.isEmpty(this.mSubName)) {
                this.mSubName = DataManager.instance().getSubName(this.mPendingOrder);
            }
            this.mOrderSide = this.mTradeParams.getInt("Direction");
            this.mPriceText = this.mTradeParams.getString("Volume");
            this.mOpenPrice = this.mTradeParams.getString("OpenPrice");
            // Per-product point values from GTConfig, with "0" when none is stored.
            this.mAmountText = GTConfig.instance().getProductOrderPointValue(this.mUiCode, "0");
            this.mLotText = GTConfig.instance().getProductOrderPointLoss(this.mUiCode, "0");
            this.mRemarkText = GTConfig.instance().getProductOrderPointWin(this.mUiCode, "0");
            this.mContractDetail = new ContractDetail(this.mUiCode, this.mZoneType);
        }
    }

    public void updatePriceViews() {
        TickModel tickModel = this.mTradeParams;
        if (tickModel == null) {
            return;
        }
        int profitState = tickModel.getInt("ProfitState");
        String profit = tickModel.getString("Profit");
        // Only profitState 1 gets a leading plus: Profit "12.5" with state 1 shows "+12.5", any
        // other state shows the string as it is.
        if (1 == profitState) {
            profit = "+" + profit;
        }
        this.tvProfitLoss.setText(profit);
        this.tvProfitLoss.setTextColor(ThemeColors.getInstance().getTrendTextColor(profitState));
        // A buy position shows the sell price and a sell position the buy price, each coloured by
        // that side's own price state.
        this.tvCurrentPrice.setText(tickModel.getString(isBuyDirection() ? "SellPrice" : "BuyPrice"));
        this.tvCurrentPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt(isBuyDirection() ? "SellPriceState" : "BuyPriceState")));
        // The chart is fed both sides of the current price on every update.
        ChartDataManager.getInstance(getActivity()).refresh(this.setTPSLLineChart, tickModel.getString("BuyPrice"), tickModel.getString("SellPrice"));
    }

    @Override
    public boolean validateInput() {
        this.mBottomView.clearInputFocus();
        // Proceeds only when the bottom view reports no error and PriceCalculator allows trading
        // for the position's zone and trade state; otherwise false is returned and nothing is
        // built.
        if (!checkInputValid() && PriceCalculator.isOrderAllowed(getActivity(), this.mTradeParams.getInt("Zone"), this.mTradeParams.getInt("TradeState"), false)) {
            try {
                // seqLimit is post-incremented, so this request takes the current value and the
                // next request gets a new one; registering it with mState lets onOrderResult match
                // the reply.
                this.mNotifyId = GTSDataListener.seqLimit++;
                GTSDataListener.instance().addSeqList("" + this.mNotifyId, "" + this.mState);
                Logger.error("\u8bbe\u7f6e\u6b62\u635f\u6b62\u76c8\u7684seq == " + this.mNotifyId);
                // The request keeps the position's id, code, direction, open price and order type;
                // only StopLoss and StopProfit come from the bottom view.
                this.mJsonData.put("Id", this.mTradeParams.getInt("Id"));
                this.mJsonData.put("CodeId", this.mTradeParams.getInt("CodeId"));
                this.mJsonData.put("Direction", this.mTradeParams.getInt("Direction"));
                this.mJsonData.put("ExpireType", 2);
                this.mJsonData.put("OrderPrice", this.mTradeParams.getString("OpenPrice"));
                this.mJsonData.put("OrderType", this.mTradeParams.getInt("OrderType"));
                String lossPrice = this.mTradeMode == BaseOrderFragment.TradeMode.LOT ? this.mBottomView.getLossPrice() : this.mBottomView.getLossPrice();
                String winPrice = this.mTradeMode == BaseOrderFragment.TradeMode.LOT ? this.mBottomView.getWinPrice() : this.mBottomView.getWinPrice();
                String lossAmount = this.mTradeMode == BaseOrderFragment.TradeMode.LOT ? this.mBottomView.getLossAmount() : this.mBottomView.getLossAmount();
                String winAmount = this.mTradeMode == BaseOrderFragment.TradeMode.LOT ? this.mBottomView.getWinAmount() : this.mBottomView.getWinAmount();
                this.mJsonData.put("StopLoss", lossPrice);
                this.mJsonData.put("StopProfit", winPrice);
                this.mJsonData.put("Seq", this.mNotifyId);
                // Zero levels become empty strings in mOrderData, mirroring onOrderResult, so the
                // comparison below treats "0" and unset alike.
                if (!NumberUtils.isZero(NumberUtils.parseFloat(this.mJsonData.optString("StopLoss")))) {
                    this.mOrderData.putString("mLoss", this.mJsonData.optString("StopLoss"));
                } else {
                    this.mOrderData.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(this.mJsonData.optString("StopProfit")))) {
                    this.mOrderData.putString("mWin", this.mJsonData.optString("StopProfit"));
                } else {
                    this.mOrderData.putString("mWin", "");
                }
                // nothing changed compared with the values the position was opened with
                if (NumberUtils.isEqualAt(NumberUtils.parseFloat(this.mOrderData.getString("mPreLoss")), NumberUtils.parseFloat(this.mOrderData.getString("mLoss")), this.mParamModel.getInt("Digits_")) && NumberUtils.isEqualAt(NumberUtils.parseFloat(this.mOrderData.getString("mPreWin")), NumberUtils.parseFloat(this.mOrderData.getString("mWin")), this.mParamModel.getInt("Digits_"))) {
                    // The request is rejected only when both levels match at Digits_ precision;
                    // changing either one lets it through.
                    showError(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
                    return false;
                }
                // These entries describe the request for the listener; sendOrder itself only sends
                // mJsonData.
                this.mOrderData.putBoolean("orderPointType", this.mBottomView.getPointType());
                this.mOrderData.putInt("orderMode", this.mTradeMode.getCode());
                this.mOrderData.putString("StopLoss", lossPrice);
                this.mOrderData.putString("StopProfit", winPrice);
                this.mOrderData.putString("StopLossAmount", lossAmount);
                this.mOrderData.putString("StopProfitAmount", winAmount);
                this.mOrderData.putString("Volume", this.mTradeParams.getString("Volume"));
                this.mOrderData.putString("effective_date", AppMain.getAppString(R.string.order_price_wraning_expiry_week));
                this.mOrderData.putString("mCurrentTag", "modify_order");
                this.mOrderData.putInt("mPrdCode", this.mUiCode);
                this.mOrderData.putInt("mPositionID", this.mPositionId);
                this.mOrderData.putInt("mTradeDir", this.mOrderSide);
                this.mOrderData.putString("mSymbol", this.mOrderTitle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            logTradeParams();
            return true;
        }
        return false;
    }

    @OnClick(R.id.create_title_left_btn)
    void onToolbarNavClick() {
        // requireActivity throws if the fragment is detached; the back press leaves the choice of
        // what to close to the activity.
        requireActivity().onBackPressed();
    }

    private void reloadPosition(Bundle bundle) {
        // Re-reads the position by id and posts 5006 so both the bottom view and the price views
        // show the new values.
        this.mTradeParams = DataManager.instance().getPositionModel(this.mPositionId);
        this.uiHandler.removeMessages(5006);
        this.uiHandler.sendEmptyMessage(5006);
    }

    private void logTradeParams() {
        try {
            // Adds the set time and product name to the payload that onOrderResult or onOrderFail
            // later saves.
            this.mLogParams.put("set_time", DateUtil.currentDateTime());
            this.mLogParams.put("product_name", this.mOrderTitle);
            String label = null;
            // A price that is empty or "0" counts as unset: loss only, profit
            // only or both choose the label. If neither is set, label stays null, and putting null
            // removes the key from the JSONObject.
            if (this.mBottomView.getFoldViewVisibility() == View.VISIBLE) {
                if ((!TextUtils.isEmpty(this.mBottomView.getLossPrice()) && !this.mBottomView.getLossPrice().equals("0")) || (!TextUtils.isEmpty(this.mBottomView.getWinPrice()) && !this.mBottomView.getWinPrice().equals("0"))) {
                    if ((!TextUtils.isEmpty(this.mBottomView.getLossPrice()) && !this.mBottomView.getLossPrice().equals("0")) && (TextUtils.isEmpty(this.mBottomView.getWinPrice()) || this.mBottomView.getWinPrice().equals("0"))) {
                        label = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((!TextUtils.isEmpty(this.mBottomView.getLossPrice()) && !this.mBottomView.getLossPrice().equals("0")) || TextUtils.isEmpty(this.mBottomView.getWinPrice()) || this.mBottomView.getWinPrice().equals("0")) {
                        if (!TextUtils.isEmpty(this.mBottomView.getLossPrice()) && !this.mBottomView.getLossPrice().equals("0") && !TextUtils.isEmpty(this.mBottomView.getWinPrice()) && !this.mBottomView.getWinPrice().equals("0")) {
                            label = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        } else {
                            label = "";
                        }
                    } else {
                        label = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                }
                this.mLogParams.put("set_profit_loss", label);
            } else {
                this.mLogParams.put("set_profit_loss", null);
                this.mLogParams.put("set_profit_loss_type", null);
            }
            // LOT mode is logged with the standard label and every other mode with the simplified
            // one.
            this.mLogParams.put("trade_mode", this.mTradeMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log) : AppMain.getAppString(R.string.simplify_order_simplify2_log));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // true when the bottom view reports an input error
    private boolean checkInputValid() {
        // validateInputs returns the error text; any result other than the empty string, null
        // included, counts as an error.
        return !"".equals(this.mBottomView.validateInputs());
    }
}
