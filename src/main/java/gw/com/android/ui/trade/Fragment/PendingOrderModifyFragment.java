/*
 * Edits an existing pending limit or stop order: shows its product, side, lot, id and price, lets
 * the user enter a new pending price plus stop-loss and take-profit in an OrderBottomView,
 * validates them and builds the modify request. setArguments loads the order and tick models from
 * DataManager and derives side, type, expiry and volume before any view exists. initViews fills
 * the labels and creates the OrderContext, and initData has PriceCalculator fill its price limits
 * and seeds the bottom view with the existing stops. Price edits, tick updates and status
 * refreshes post coalesced messages to uiHandler, which recomputes limits, refreshes the bottom
 * view and re-runs validation. validateInput fills mJsonData and mOrderData and rejects an order
 * whose price and stops are unchanged; sendOrder submits it, and onOrderResult fills the result
 * bundle and trade log.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

import ads.ContractDetail;
import ads.MarginCalculator;
import app.balance.OrderContext;
import app.balance.PriceCalculator;
import bus.EventBus;
import app.log.ActivityStack;
import app.log.Logger;
import data.TickModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.trade.dialog.TradeNounDialog;
import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TransactionLogUtil;
import app.util.NumberUtils;
import app.util.StringUtil;
import util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.NumberInput;

public class PendingOrderModifyFragment extends BaseOrderFragment {

    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_direction)
    TextView tvDirection;
    @BindView(R.id.tv_lot)
    TextView tvLot;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_pending_price)
    TextView tvPendingPrice;
    @BindView(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @BindView(R.id.tv_pending_type)
    TextView tvPendingType;
    @BindView(R.id.tv_price_range)
    TitleRangeSingleView tvPriceRange;
    @BindView(R.id.et_pending_price)
    NumericEdit etPendingPrice;
    @BindView(R.id.bottom_view)
    OrderBottomView mBottomView;
    @BindView(R.id.tv_pending_expiry)
    TextView tvPendingExpiry;
    /**
     * One object collects log fields across logOrderEvent, a failed sendOrder and a successful
     * onOrderResult, and TransactionLogUtil saves it. Because it is reused, keys written by
     * earlier calls stay in later saves.
     */
    JSONObject logParams = new JSONObject();
    private MarginCalculator marginCalculator;
    /**
     * Copied from the order's OrderType in setArguments. In the labels, 2 selects the limit
     * strings and any other value selects the stop strings.
     */
    private int orderType;
    /**
     * initViews shows the week label only for 2, while logOrderEvent and validateInput use the day
     * label only for 1 and the week label otherwise.
     */
    private int expireType;
    private String subName;
    private ContractDetail contractDetail;

    /**
     * Runs on the main thread, so ticks and status callbacks can post here to update views. 5002
     * refreshes only the bottom view. 6 first recomputes the tradeHelper limits from the current
     * pendingPrice, then refreshes and revalidates. 5006 refreshes the price views, the bottom
     * view and the validation.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 5002:
                    mBottomView.setProductData(tradeHelper, mPriceText, volumeDisplay, mParamModel, etPendingPrice.getValueString(),
                            mPendingOrder, contractDetail, marginCalculator);
                    break;
                case 6:
                    //update error data
                    PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, pendingPrice, mOrderSide, mTradeParams.getInt("OrderType"));
                    mBottomView.setProductData(tradeHelper, mPriceText, volumeDisplay, mParamModel, etPendingPrice.getValueString(), mPendingOrder, contractDetail,
                            marginCalculator);
                    isPriceInvalid();
                    break;
                case 5006:
                    refreshPriceViews();
                    mBottomView.setProductData(tradeHelper, mPriceText, volumeDisplay, mParamModel, etPendingPrice.getValueString(), mPendingOrder, contractDetail,
                            marginCalculator);
                    isPriceInvalid();
                    break;
            }
        }
    };
    /**
     * Each edit removes any queued 5006 before sending a new one, so fast typing collapses into
     * one refresh. The null checks cover edits after onDestroy has nulled the handler.
     */
    private final NumberInput.TextChangeListener priceInputListener = new NumberInput.TextChangeListener() {

        @Override
        public void afterTextChanged(EditText v, Editable s) {
            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }
            // Only the pending-price input updates pendingPrice and queues message 6 to recompute
            // limits. Edits from other inputs only refresh and revalidate.
            if (v == etPendingPrice.getNumericInput()) {
                pendingPrice = etPendingPrice.getValueString();
                if (uiHandler != null)
                    uiHandler.sendEmptyMessage(6);
            }
            isPriceInvalid();
        }
    };
    /**
     * Taken from the "id" argument. onOrderResult replaces it with the id the server returns.
     */
    private int orderId = 0;
    private String pendingPrice = "";
    private String volumeDisplay = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_modify_apply;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvProductName.setText(mOrderTitle);
        if (isBuyDirection()) {
            tvDirection.setText(orderType == 2 ? R.string.order_trade_buy_limit : R.string.order_trade_buy_stop);
            tvDirection.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getTrendTextColor(1)));
        } else {
            tvDirection.setText(orderType == 2 ? R.string.order_trade_sell_limit : R.string.order_trade_sell_stop);
            tvDirection.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getTrendTextColor(-1)));
        }
        tvLot.setText(mPriceText);
        // For example, orderId 1234 displays as "#1234".
        tvOrderId.setText(String.format("#%s", orderId));
        tvPendingPrice.setText(pendingPrice);
        tvCurrentPrice.setText(mTradeParams.getString(isBuyDirection() ? "BuyPrice" : "SellPrice"));
        tvCurrentPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(mTradeParams.getInt(
                isBuyDirection() ? "BuyPriceState" : "SellPriceState")));
        // The pending-type label repeats the direction text chosen above, such as the buy-limit
        // string.
        tvPendingType.setText(tvDirection.getText());
        // Deferred with post, so the saved price is written after initViews returns, when
        // tradeHelper and the text listener below are already in place.
        etPendingPrice.post(this::restorePendingPrice);
        tvPendingExpiry.setText(getString(expireType == 2 ? R.string.order_item_trade_expiry_week : R.string.order_item_trade_expiry_day));
        etPendingPrice.setLongClickable(false);
        etPendingPrice.setAfterTextChangedListener(priceInputListener);
        etPendingPrice.getNumericInput().setOnFocusChangeListener(this);
        mBottomView.setPriceType(false);
        mBottomView.setFocusChange(this);
        // The bottom view calls back into isPriceInvalid to learn whether the whole form currently
        // has an error.
        mBottomView.setErrorCheckLisenter(this::isPriceInvalid);

        // The OrderContext is created here and filled by PriceCalculator in initData and on
        // each refresh. Code that reads tradeHelper's limits must run after that.
        tradeHelper = new OrderContext();
        // mState is later sent as the request kind to reqOrder and registered with the sequence id
        // in validateInput.
        mState = 13;
    }

    @Override
    protected void initData() {
        // Created once and reused when initData runs again.
        if (contractDetail == null) contractDetail = new ContractDetail(mUiCode, mZoneType);
        // Must come before refreshPriceViews, which reads stopPriceLow, stopPriceHigh,
        // stopPriceMid, minSteps and digits from tradeHelper.
        PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, pendingPrice, mOrderSide, orderType);
        refreshPriceViews();
        // The original order price is kept as mPrePrice so validateInput can detect an unchanged
        // order.
        mOrderData.putString("mPrePrice", mTradeParams.getString("OrderPrice"));
        if (marginCalculator != null)
            marginCalculator.loadMarginLevels(mUiCode);


        mBottomView.setFoldView(false);
        mBottomView.loadProduct(tradeHelper, mPriceText, volumeDisplay, mParamModel, pendingPrice, mPendingOrder, contractDetail, marginCalculator);
        String loss = mTradeParams.getString("StopLoss");
        // Only a positive stored stop loss is recorded as mPreLoss and expands the stop panel. An
        // empty or non-positive value leaves mPreLoss unset and the panel folded unless a
        // take-profit below expands it.
        if (!StringUtil.isEmpty(loss)) {
            if (NumberUtils.parseFloat(loss) > 0) {
                mOrderData.putString("mPreLoss", loss);
                mBottomView.setLossFromVolume(loss, pendingPrice);
                mBottomView.setFoldView(true);
            }
        }
        String profit = mTradeParams.getString("StopProfit");
        if (!StringUtil.isEmpty(profit)) {
            if (NumberUtils.parseFloat(profit) > 0) {
                mOrderData.putString("mPreWin", profit);
                mBottomView.setWinFromVolume(profit, pendingPrice);
                mBottomView.setFoldView(true);
            }
        }

    }


    /**
     * Handles bundles from event "13000". The int it extracts is ignored by onNotification, which
     * only reloads margin levels.
     */
    private void handleArguments(Bundle arguments) {
        if (arguments != null)
            onNotification(arguments.getInt("iNotification"));
    }

    public void onNotification(int iNotification) {
        if (marginCalculator != null)
            marginCalculator.loadMarginLevels(mUiCode);
    }

    /**
     * Acts only on the sequence number registered in validateInput, so results of other requests
     * are ignored. The listener is notified even when result is null, but then mOrderData keeps
     * only what validateInput put there.
     */
    @Override
    public void onOrderResult(int iSeq, int iOrderId, TickModel result) {
        if (iSeq == mNotifyId) {
            Logger.error("改单  orderId == " + iOrderId);
            this.orderId = iOrderId;
            if (result != null) {
                mOrderData.putInt("mOrderID", orderId);
                mOrderData.putString("mSymbol", mOrderTitle);
                mOrderData.putString("mSubName", subName);
                mOrderData.putString("Commission", result.getString("Commission"));
                mOrderData.putString("mTime", TimeFormatter.getInstance().formatTime(result.getInt("Time")));
                mOrderData.putString("mPrice", NumberUtils.formatParsedScale(result.getString("OrderPrice"), mParamModel.getInt("Digits_")));
                String sl = result.getString("StopLoss");
                // A zero or unparsable stop value is stored as an empty string, matching how
                // validateInput stores an unset stop.
                if (!NumberUtils.isZero(NumberUtils.parseFloat(sl))) {
                    mOrderData.putString("mLoss", sl);
                } else {
                    mOrderData.putString("mLoss", "");
                }
                String sp = result.getString("StopProfit");
                if (!NumberUtils.isZero(NumberUtils.parseFloat(sp))) {
                    mOrderData.putString("mWin", sp);
                } else {
                    mOrderData.putString("mWin", "");
                }
                try {
                    logParams.put("is_success", true);
                    logParams.put("modify_time", TimeFormatter.getInstance().formatTime(result.getInt("Time")));
                    logParams.put("symbol_price", NumberUtils.formatParsedScale(result.getString("OrderPrice"), mParamModel.getInt("Digits_")));
                    // Id is read from the result model, while the bundle above uses the iOrderId
                    // argument.
                    logParams.put("order_id", result.getInt("Id") + "");

                    if (!NumberUtils.isZero(NumberUtils.parseFloat(sl))) {
                        logParams.put("set_loss_price", sl);
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(sp))) {
                        logParams.put("set_profit_price ", sp);
                    }
                    logParams.put("log_event_type", "open_order");
                    TransactionLogUtil.saveTradeLog(logParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (mListener != null) {
                Logger.error("onFragmentOrderUpdate 改单 mStatusListener ");
                mListener.onDataUpdate(mOrderData);
            }
        }
    }

    @Override
    public void onParamsRefresh(TickModel model) {
        super.onParamsRefresh(model);
        // Only ticks for this product's CodeId replace mPendingOrder. Any exception while reading
        // the model is printed and swallowed.
        if (model != null) {
            try {
                if (mUiCode == model.getInt("CodeId")) {
                    mPendingOrder = model;
                    if (tradeHelper != null) {
                        // Limits are recomputed with the current pendingPrice, and the refresh
                        // goes through a coalesced 5006 so frequent ticks do not pile up messages.
                        PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, pendingPrice,
                                mOrderSide, orderType);
                        if (uiHandler != null) {
                            uiHandler.removeMessages(5006);
                            uiHandler.sendEmptyMessage(5006);
                        }
                    }
                    if (marginCalculator != null) {
                        marginCalculator.loadMarginLevels(mUiCode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills logParams with the request details just before a validated order is returned. It
     * writes nothing to disk; later saves in sendOrder or onOrderResult persist these keys.
     */
    private void logOrderEvent(String volume) {
        try {
            logParams.put("open_order_time", DateUtil.currentDateTime());
            logParams.put("order_type", getString(R.string.order_type_modity_pending_rcn));
            logParams.put("product_name", mOrderTitle);
            String delegate_type = "";
            // orderType 2 is logged with the limit string and 4 with the stop string. Any other
            // value logs an empty string.
            if (orderType == 2) {
                delegate_type = getString(R.string.order_limit_price_rcn);
            } else if (orderType == 4) {
                delegate_type = getString(R.string.order_stop_price_rcn);
            }
            logParams.put("delegate_type", delegate_type);
            String trade_type = "";
            // mOrderSide 2 logs the sale string, and every other side logs buy.
            if (mOrderSide == 2) {
                trade_type = getString(R.string.order_trade_type_sale_rcn);
            } else {
                trade_type = getString(R.string.order_trade_type_buy_rcn);
            }
            logParams.put("trade_type", trade_type);
            logParams.put("symbol_price", etPendingPrice.getText());
            logParams.put("order_lot", volume);

            String validity = expireType == 1
                    ? getString(R.string.order_item_trade_expiry_day_rcn)
                    : getString(R.string.order_item_trade_expiry_week_rcn);
            logParams.put("effective_date", validity);
            // In LOT mode with the stop panel open, the code classifies which stops are set. A
            // stop counts as set when its text is non-empty and not exactly "0", so "0.0" counts
            // as set. For example, loss "1.2345" with win "" logs the loss-only string, and
            // neither set logs null and skips the type. A folded panel logs both keys as null. Any
            // other mode always logs both stops with the point type.
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                if (mBottomView.getFoldViewVisibility() == View.VISIBLE) {
                    String set_profit_loss = "";
                    if ((TextUtils.isEmpty(mBottomView.getLossPrice()) ||
                            mBottomView.getLossPrice().equals("0")) &&
                                    (TextUtils.isEmpty(mBottomView.getWinPrice()) ||
                                            mBottomView.getWinPrice().equals("0"))) {
                        set_profit_loss = null;
                    } else if ((!TextUtils.isEmpty(mBottomView.getLossPrice()) &&
                            !mBottomView.getLossPrice().equals("0")) &&
                            (TextUtils.isEmpty(mBottomView.getWinPrice()) ||
                                    mBottomView.getWinPrice().equals("0"))) {
                        set_profit_loss = getString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(mBottomView.getLossPrice()) ||
                            mBottomView.getLossPrice().equals("0")) &&
                            (!TextUtils.isEmpty(mBottomView.getWinPrice()) &&
                                    !mBottomView.getWinPrice().equals("0"))) {
                        set_profit_loss = getString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(mBottomView.getLossPrice()) &&
                            !mBottomView.getLossPrice().equals("0")) &&
                            (!TextUtils.isEmpty(mBottomView.getWinPrice()) &&
                                    !mBottomView.getWinPrice().equals("0"))) {
                        set_profit_loss = getString(R.string.order_title_loss_and_profit_rcn);
                    }
                    logParams.put("set_profit_loss", set_profit_loss);

                    if (!TextUtils.isEmpty(set_profit_loss)) {
                        String set_profit_loss_type = "";
                        if (mBottomView.getPointType())
                            set_profit_loss_type = getString(R.string.order_title_point_rcn);
                        else set_profit_loss_type = getString(R.string.order_title_price_rcn);
                        logParams.put("set_profit_loss_type", set_profit_loss_type);
                    }
                } else {
                    logParams.put("set_profit_loss", null);
                    logParams.put("set_profit_loss_type", null);
                }
            } else {
                logParams.put("set_profit_loss", getString(R.string.order_title_loss_and_profit_rcn));
                logParams.put("set_profit_loss_type", getString(R.string.order_title_point_rcn));
            }
            // Any parse or calculator exception here falls into the catch below and stops the
            // fields after it from being written.
            String mortgage = calculateMargin();
            logParams.put("order_margin", mortgage);
            logParams.put("trade_mode", mTradeMode == BaseOrderFragment.TradeMode.LOT
                    ? getString(R.string.simplify_order_standard_log)
                    : getString(R.string.simplify_order_simplify2_log));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void sendOrder() {
        // The code treats a zero return as a sent request. Any non-zero value is a failure and
        // shows an error dialog.
        int requestId = AppTerminal.instance().reqOrder(mState, mJsonData.toString());
        if (requestId != 0) {
            // The failure log is written only when a listener is attached. The dialog below is
            // shown either way.
            if (mListener != null) {
                mListener.onFinish();
                try {
                    logParams.put("is_success", false);
                    logParams.put("log_event_type", "open_order");
                    TransactionLogUtil.saveTradeLog(logParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 97 maps to the configured SERVER_ERROR_1016 text. Every other failure code shows the
            // text stored under "1068".
            if (requestId == 97) {
                SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    /**
     * Refreshes the current price and the limits of the pending price input.
     */
    public void refreshPriceViews() {
        tvCurrentPrice.setText(mTradeParams.getString(isBuyDirection() ? "BuyPrice" : "SellPrice"));
        tvCurrentPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(mTradeParams.getInt(
                isBuyDirection() ? "BuyPriceState" : "SellPriceState")));
        // The range tip shows the low and high limits that isPriceInvalid also enforces.
        tvPriceRange.setRangeTips(AppMain.getAppString(R.string.order_create_pending_amount_range), tradeHelper.stopPriceLow, tradeHelper.stopPriceHigh);
        etPendingPrice.setMinSteps(tradeHelper.minSteps);
        // The input bounds are left open: Double.MIN_VALUE is the smallest positive double. The
        // real range is enforced by isPriceInvalid against tradeHelper.stopPriceLow and stopPriceHigh.
        etPendingPrice.setMin(Double.MIN_VALUE);
        etPendingPrice.setMax(Double.MAX_VALUE);
        // The digit layout follows the product's decimal places. For example, digits 5 gives
        // setDigitLayout(10, 4, 5).
        etPendingPrice.setDigitLayout(10, 9 - tradeHelper.digits, tradeHelper.digits);
        // stopPriceMid becomes the default value of the price field.
        etPendingPrice.setDefaultValue(tradeHelper.stopPriceMid);
    }

    /**
     * AMOUNT mode passes a lot size of 0, and other modes parse mPriceText, the order's Volume
     * string, as lots. marginCalculator is created only on the successful setArguments path.
     */
    private String calculateMargin() {
        float lotSize = mTradeMode == BaseOrderFragment.TradeMode.AMOUNT ? 0.0F : Float.parseFloat(mPriceText);
        return marginCalculator.getLockMoneyText(lotSize, NumberUtils.parseFloat(mParamModel.getString("MarginInitial_")),
                mOrderSide);
    }

    private void restorePendingPrice() {
        etPendingPrice.setText(pendingPrice);
    }

    @Override
    public void onStatusRefresh() {
        super.onStatusRefresh();
        // Parameters are reloaded before the coalesced 5002 refresh reads them.
        loadTradeParams();
        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped before the handler is nulled. The null checks in the
        // listener and refresh paths depend on this.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The bottom view handles its own inputs' focus first, then the whole form is revalidated.
        mBottomView.handleInputFocus(v, hasFocus);
        isPriceInvalid();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The form is revalidated each time the fragment becomes visible again.
        if (!hidden) {
            isPriceInvalid();
        }
    }

    /**
     * Returns true when the form has an error, which is why validateInput stops on true. A price
     * outside stopPriceLow..stopPriceHigh highlights the range view. A bottom-view error counts
     * only when the price is fine, and then the range view stays normal. Any exception counts as
     * invalid. For example, an in-range price with a bottom-view message gives foldError true and
     * a result of true.
     */
    private boolean isPriceInvalid() {
        boolean result = false;
        try {
            String priceText = etPendingPrice.getText();
            String errorText = PriceCalculator.checkMarginError(tradeHelper.stopPriceLow, tradeHelper.stopPriceHigh, priceText);
            boolean foldError = false;
            if (!"".equals(errorText)) {
                tvPriceRange.setSelectedStyle();
            } else {
                tvPriceRange.setNormalStyle();
            }
            String fold = mBottomView.validateInputs();
            if (!"".equals(fold) && "".equals(errorText)) {
                errorText = fold;
                foldError = true;
            }
            result = !"".equals(errorText) || foldError;
        } catch (Exception e) {
            e.printStackTrace();
            result = true;
        }
        return result;
    }

    @OnClick(R.id.create_title_left_btn)
    void onToolbarNavClick() {
        // The title's back button behaves like the system back press of the hosting activity.
        requireActivity().onBackPressed();
    }

    @OnClick(R.id.tv_expiry_label)
    void onNoneLabelClick() {
        new TradeNounDialog(requireContext())
                .setTitle(getString(R.string.order_expire))
                .setContent(getString(R.string.order_expire_tip))
                .show();
    }

    @Override
    public void subscribeData() {
        // addDisposable tracks the subscription, and bundles are handled on the main thread
        // because handleArguments may touch the margin loader.
        addDisposable(EventBus.getInstance().observe("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleArguments));
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            // Expects "id" for the order and "uiCode" for the product, and looks both models up in
            // DataManager.
            orderId = bundle.getInt("id");
            mUiCode = bundle.getInt("uiCode");

            mTradeParams = DataManager.instance().getOrderModel(orderId);
            mPendingOrder = DataManager.instance().getTickModel(mUiCode);
            loadTradeParams();
            // mParamModel is checked after loadTradeParams. If any of the order model, code or
            // param model is missing, the screen logs and closes its activity, or the top activity
            // when not yet attached.
            if (mTradeParams != null && mUiCode != 0 && mParamModel != null) {
                mOrderTitle = DataManager.instance().getPrdName(mTradeParams);
                subName = DataManager.instance().getSubName(mTradeParams);
                if (TextUtils.isEmpty(subName)) subName = DataManager.instance().getSubName(mPendingOrder);
                marginCalculator = new MarginCalculator(mUiCode);
                mOrderSide = mTradeParams.getInt("Direction");
                // The original OrderPrice seeds pendingPrice, which initViews shows and
                // restorePendingPrice writes into the input.
                pendingPrice = mTradeParams.getString("OrderPrice");
                orderType = mTradeParams.getInt("OrderType");
                expireType = mTradeParams.getInt("ExpireType");
                mPriceText = mTradeParams.getString("Volume");
                float size = NumberUtils.parseFloat(mPriceText);
                // The Volume string is parsed and reformatted for display. An unparsable value is
                // passed to formatRounded as whatever NumberUtils.parseFloat returns.
                volumeDisplay = PriceCalculator.formatRounded(size, mOrderSide, marginCalculator, mParamModel);
                mAmountText = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
                mLotText = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
                mRemarkText = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
            } else {
                Logger.error("改单mPositionModel对象为空，出现异常" + mUiCode);
                if (getActivity() != null)
                    getActivity().finish();
                else
                    ActivityStack.getInstance().getTopActivity().finish();
            }
        }

    }

    @Override
    public boolean validateInput() {

        // Clearing focus fires the focus listener on the price input, so the bottom view's focus
        // handling runs before validation.
        etPendingPrice.getNumericInput().clearFocus();
        mBottomView.clearInputs();

        // Range and bottom-view errors stop the request before any sequence number is used.
        if (isPriceInvalid()) return false;

        if (!PriceCalculator.isOrderAllowed(getActivity(), mTradeParams.getInt("Zone"),
                mTradeParams.getInt("TradeState"), true)) {
            return false;
        }
        try {
            // The post-increment gives this request a fresh sequence, registered with mState so
            // onOrderResult can match its reply through mNotifyId.
            mNotifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + mNotifyId, "" + mState);
            Logger.error("改单下单的seq == " + mNotifyId);
            mJsonData.put("Id", mTradeParams.getInt("Id"));
            mJsonData.put("CodeId", mTradeParams.getInt("CodeId"));
            mJsonData.put("Direction", mTradeParams.getInt("Direction"));
            mJsonData.put("Volume", mTradeParams.getString("Volume"));
            mJsonData.put("OrderPrice", etPendingPrice.getText());
            mJsonData.put("OrderType", mTradeParams.getInt("OrderType"));
            String stopLoss;
            String stopProfit;
            String stopLossAmount;
            String stopProfitAmount;
            if (mTradeMode == BaseOrderFragment.TradeMode.LOT) {
                stopLoss = mBottomView.getLossPrice();
                stopProfit = mBottomView.getWinPrice();
                stopLossAmount = mBottomView.getLossAmount();
                stopProfitAmount = mBottomView.getWinAmount();
            } else {
                stopLoss = mBottomView.getLossPrice();
                stopProfit = mBottomView.getWinPrice();
                stopLossAmount = mBottomView.getLossAmount();
                stopProfitAmount = mBottomView.getWinAmount();
            }
            mJsonData.put("StopLoss", stopLoss);
            mJsonData.put("StopProfit", stopProfit);
            mOrderData.putString("StopLossAmount", stopLossAmount);
            mOrderData.putString("StopProfitAmount", stopProfitAmount);
            mJsonData.put("ExpireType", mTradeParams.getInt("ExpireType"));
            mJsonData.put("Range", mParamModel.getString("Range"));
            mJsonData.put("UseDip", 0);
            // Seq in the payload repeats mNotifyId, so the server's reply can be matched to this
            // request.
            mJsonData.put("Seq", mNotifyId);

            // A zero or unparsable stop is stored as an empty string, so the unchanged check below
            // compares it like an unset stop.
            if (NumberUtils.isZero(NumberUtils.parseFloat(mJsonData.optString("StopLoss")))) {
                mOrderData.putString("mLoss", "");
            } else {
                mOrderData.putString("mLoss", mJsonData.optString("StopLoss"));
            }
            if (NumberUtils.isZero(NumberUtils.parseFloat(mJsonData.optString("StopProfit")))) {
                mOrderData.putString("mWin", "");
            } else {
                mOrderData.putString("mWin", mJsonData.optString("StopProfit"));
            }

            mOrderData.putBoolean("orderPointType", mBottomView.getPointType());
            mOrderData.putInt("orderMode", mTradeMode.getCode());
            mOrderData.putString("StopLoss", stopLoss);
            mOrderData.putString("StopProfit", stopProfit);
            mOrderData.putString("Volume", mTradeParams.getString("Volume"));

            String validity = expireType == 1
                    ? getString(R.string.order_item_trade_expiry_day)
                    : getString(R.string.order_item_trade_expiry_week);
            mOrderData.putString("effective_date", validity);
            //挂单修改类型
            String delegateType = orderType == 2
                    ? getString(R.string.order_limit_price)
                    : getString(R.string.order_stop_price);
            mOrderData.putString("delegate_type", delegateType);
            mOrderData.putString("mCurrentTag", "pending_modify_order");
            mOrderData.putString("mSymbol", mOrderTitle);
            mOrderData.putInt("mPositionID", orderId);
            mOrderData.putInt("mPrdCode", mUiCode);
            mOrderData.putInt("mTradeDir", mOrderSide);
            mOrderData.putInt("mType", mTradeParams.getInt("OrderType"));
            mOrderData.putString("mPrice", mJsonData.optString("OrderPrice"));
            mOrderData.putInt("orderMode", mTradeMode.getCode());
            mOrderData.putString("mCurAmount", volumeDisplay);
            mOrderData.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If price, stop loss and take-profit all equal their saved originals as isEqualAt
        // compares them at the product's Digits_, the request is refused with the
        // SERVER_ERROR_1029 message.
        if (NumberUtils.isEqualAt(NumberUtils.parseFloat(mOrderData.getString("mPrePrice")), NumberUtils.parseFloat(mOrderData.getString("mPrice")), mParamModel.getInt("Digits_")) &&
                NumberUtils.isEqualAt(NumberUtils.parseFloat(mOrderData.getString("mPreLoss")), NumberUtils.parseFloat(mOrderData.getString("mLoss")), mParamModel.getInt("Digits_")) &&
                NumberUtils.isEqualAt(NumberUtils.parseFloat(mOrderData.getString("mPreWin")), NumberUtils.parseFloat(mOrderData.getString("mWin")), mParamModel.getInt("Digits_"))) {
            showErrorMessage(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
            return false;
        }
        // Log fields are filled only for a request that has passed every check above.
        logOrderEvent(mTradeParams.getString("Volume"));
        return true;
    }
}
