/*
 * Runs a market-order entry screen: it loads a product's trade parameters and saved per-product
 * defaults, shows live buy and sell prices, the lot input, the price offset slider and margin
 * figures, checks the input, and fills the order JSON that sendOrder passes to the terminal.
 * setArguments resolves the product and runs loadProductConfig. initViews creates the helpers, and
 * loadData then fills the views using the fields those earlier steps set. Event-bus events and
 * base-class callbacks for prices, parameters and status funnel into uiHandler messages 5002 and
 * 5006, which redraw on the main thread. validateInput fills mJsonData and mOrderData and starts
 * the shared logParams record, which onOrderResult or onOrderFail completes and sends.
 */
package gw.com.android.ui.trade.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.me.LotViewHolder;
import gw.com.android.ui.me.LotsSettingsActivity;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.balance.OrderContext;
import app.balance.PriceCalculator;

import app.log.Logger;

import app.trade.dialog.OrderContractDialog;
import app.trade.dialog.OrderDepositDialog;
import app.trade.dialog.OrderLotDialog;
import app.trade.dialog.TradeNounDialog;

import app.util.NumberUtils;
import app.util.StringUtil;
import util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ChartDataManager;
import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;

import ads.ContractDetail;
import ads.MarginCalculator;

import data.AccountList;
import data.TickModel;

import bus.EventBus;

import www.com.library.view.NumberInput;

/**
 * Works on fields it inherits, such as mPendingOrder, mParamModel, mOrderSide, mJsonData and
 * mOrderData, which several methods here read and replace.
 */
public class MarketOrderFragment extends BaseOrderFragment {

    /**
     * The fields are package-private so MarketOrderFragment$$ViewBinder, in the same package, can
     * assign and later null them.
     */
    @BindView(R.id.order_free_margin_text)
    TextView freeMarginText;
    @BindView(R.id.order_margin_text)
    TextView marginText;
    @BindView(R.id.order_offset_image)
    ImageView offsetImage;

    @BindView(R.id.spinner_order_type)
    Spinner orderTypeSpinner;

    @BindView(R.id.order_lot_input)
    NumericEdit lotEditView;

    @BindView(R.id.order_lot_value_fast_layout)
    LinearLayout lotValueFastLayout;

    @BindView(R.id.bottom_view)
    OrderBottomView bottomView;

    @BindView(R.id.order_lot_range)
    TitleRangeSingleView lotRange;

    @BindView(R.id.order_lot_layout)
    View lotLayout;

    @BindView(R.id.layout_order_type)
    View orderTypeLayout;

    @BindView(R.id.order_offset_parent)
    View offsetParent;

    @BindView(R.id.order_offset_input)
    TextView offsetInput;

    @BindView(R.id.order_offset_seek)
    SeekBar offsetSeekBar;
    @BindView(R.id.text_product_name)
    TextView productNameText;
    @BindView(R.id.create_title)
    TextView tvCreateTitle;
    @BindView(R.id.buy_price_layout)
    View buyPriceLayout;
    @BindView(R.id.sell_price_layout)
    View sellPriceLayout;

    /**
     * buyColor and sellColor come from the theme in initViews; bgColor follows the current
     * direction and tints the bottom price bar.
     */
    private int buyColor;
    private int sellColor;
    private int bgColor;
    /**
     * Created in initViews with the code known at that time; later product switches reload it
     * through loadMarginLevels. It is null until initViews runs, which is why the margin refreshes
     * check it first.
     */
    protected MarginCalculator marginCalculator;

    /**
     * Contract detail for the current code and zone. loadProductConfig rebuilds it on every
     * product change, and initLotRange creates it if it is still missing.
     */
    private ContractDetail tradeRule;
    /**
     * Screen label chosen in setArguments from the order_url argument and logged as order_url. It
     * stays null when the value matches none of the listed cases.
     */
    private String orderSource;

    private OrderDepositDialog marginDialog;
    /**
     * Contract properties taken from tradeRule in initLotRange. The lot and margin label dialogs
     * are not shown while it is null.
     */
    private AccountList volumeRule;
    private OrderLotDialog lotDialog;
    private TradeNounDialog offsetDialog;
    private String subName;

    /**
     * Lot shortcut values shown by tabController. loadCustomLots clears and refills the list.
     */
    private List<String> customLots;
    private TradeTabController tabController;

    private int orderUrlType;
    /**
     * Filled by trackOrderClick, completed by onOrderResult or onOrderFail, and sent with those
     * events. It is reused across orders, so keys set by one order stay until overwritten; the
     * stop prices are removed for an order without them.
     */
    JSONObject logParams = new JSONObject();

    /**
     * Amount string computed by updateLotAmount from the current lot and side. It keeps its
     * previous value when the lot text cannot be parsed.
     */
    private String marginAmount = "";
    /**
     * Saved default offset as text. updateOffsetSeekBar parses it with Integer.parseInt, and a
     * failure there is caught and printed.
     */
    private String range = "";

    /**
     * Runs after each edit of the lot input. A non-empty value clears the shortcut tab selection,
     * since the typed lot may not match a tab; emptying the field leaves the selection as it was.
     * It then recomputes the amount and margin, queues a full refresh and re-checks the input.
     */
    private final NumberInput.TextChangeListener lotTextWatcher = new NumberInput.TextChangeListener() {
        @Override
        public void afterTextChanged(EditText editText, Editable editable) {
            if (editText == lotEditView.getNumericInput()) {
                if (!TextUtils.isEmpty(lotEditView.getNumericInput().getTextValue())) {
                    tabController.clearSelection();
                }
                updateLotAmount();
                updateMarginDisplay();
            }
            if (uiHandler != null) {
                // Removing before sending keeps at most one 5006 pending, so a burst of keystrokes
                // causes one redraw.
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }
            validateLotInput();
        }
    };

    /**
     * Bound to the main looper so refreshes requested from event callbacks run on the UI thread.
     * onDestroy nulls it, which is why each sender checks for null.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Status refresh: margin first, then the bottom panel with the current lot and
                // amount; prices are not redrawn.
                case 5002:
                    try {
                        updateMarginDisplay();
                        bottomView.setProductDataWithoutPrice(tradeHelper, lotEditView.getValueString(), marginAmount, mParamModel, mPendingOrder, tradeRule,marginCalculator);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Full refresh: bottom panel, prices, offset slider keeping its current position
                // clamped to the new maximum, margin and validation. An exception skips the
                // remaining steps for this message and is only printed.
                case 5006:
                    try {
                        bottomView.setProductDataWithoutPrice(tradeHelper, lotEditView.getValueString(), marginAmount, mParamModel, mPendingOrder, tradeRule,marginCalculator);
                        refreshPrices();
                        updateOffsetSeekBar(false);
                        updateMarginDisplay();
                        validateLotInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Set through setProductClickListener; tapping the product title does nothing while it is
     * unset.
     */
    private BaseOrderFragment.OrderCallback productClickListener;
    /**
     * Background tint for whichever price box is not selected.
     */
    private int highlightColor;
    /**
     * Reads the product from mPendingOrder, which must be non-null. It records the code and zone,
     * rebuilds tradeRule, reloads the trade parameters, and then reads the saved per-product
     * settings from GTConfig, each falling back to the value given. mPriceText receives the
     * default lot, range the offset, mPointValue the point value, mAmountText the point-loss value
     * and mLotText the point-win value.
     */
    private void loadProductConfig() {
        // Publishes the current code and tick to the activity, which onHiddenChanged later
        // compares against; skipped when no activity instance exists.
        if (TradeOrderActivity.instance!=null){
            TradeOrderActivity.instance.codeId = mPendingOrder.getInt("CodeId");
            TradeOrderActivity.instance.codeModel = DataManager.instance().getTickModel(mPendingOrder.getInt("CodeId"));
        }
        mOrderTitle= DataManager.instance().getPrdName(mPendingOrder) ;
        subName = DataManager.instance().getSubName(mPendingOrder);
        mUiCode = mPendingOrder.getInt("CodeId");
        mZoneType = mPendingOrder.getInt("Zone");

        tradeRule = new ContractDetail(mUiCode, mZoneType);

        loadTradeParams();
        mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));
        range = GTConfig.instance().getProductRange(mUiCode, mParamModel.getString("Range"));
        mPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mAmountText = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mLotText = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }

    /**
     * 跟新金额
     */
    private void updateLotAmount() {
        try {
            String marginValue = lotEditView.getValueString();
            marginAmount = PriceCalculator.formatRounded(Double.parseDouble(marginValue), mOrderSide, marginCalculator, mParamModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 实时保存下单类型
    private void saveTradeTypeReply(OrderType orderType) {
        if (orderType == OrderType.MARKET) {
            return;
        }
        EventBus.getInstance().post("REPLY_TRADE_TYPE", orderType);
    }

    /**
     * Switches to a new product; a null tick is ignored. Order matters: loadProductConfig sets the
     * new mUiCode before the margin levels are reloaded for it, and loadData then redraws every
     * view from the new parameters.
     */
    private void onProductChanged(TickModel tick) {
        if (tick != null) {

            mPendingOrder = tick;
            loadTradeParams();
            loadProductConfig();
            if (marginCalculator != null) {
                marginCalculator.loadMarginLevels(mUiCode);
                updateMarginDisplay();
            }
            loadData();

            // A new local object, not the logParams field, so this product-click event does not
            // mix with the order record.
            JSONObject logParams = new JSONObject();
            try {
                logParams.put("source", "交易图表");
                logParams.put("product_name", mPendingOrder.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue() ,logParams);
            ChartDataManager.getInstance(getActivity()).clear();
        }
    }

    /**
     * 设置交易方向
     *
     * @param type 1 买入，2 卖出
     */
    private void setTradeDirection(int type) {
        mOrderSide = type;
        bgColor = isBuySide() ? buyColor : sellColor;
        // 单独只做添加当前是哪一个交易操作
        if (TradeOrderActivity.instance != null) {
            // syncTradeDirection reads this value back when the fragment is resumed or shown
            // again.
            TradeOrderActivity.instance.tradeType = type;
        }

        if (mOrderSide == 2) {
            buyPriceLayout.setSelected(false);
            // The unselected box clears its foreground tint so its own foreground shows, while the
            // selected box gets a transparent one.
            buyPriceLayout.setForegroundTintList(null);
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(highlightColor));
            sellPriceLayout.setSelected(true);
            sellPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(sellColor));
        } else {
            buyPriceLayout.setSelected(true);
            buyPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(buyColor));
            sellPriceLayout.setSelected(false);
            sellPriceLayout.setForegroundTintList(null);
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(highlightColor));
        }

        PriceCalculator.setupStopLevels(mPendingOrder, mParamModel, tradeHelper, mOrderSide);
        bottomView.loadProductWithoutPrice(tradeHelper, lotEditView.getValueString(), marginAmount, mParamModel, mPendingOrder, tradeRule, marginCalculator);
        updateMarginDisplay();
        refreshPrices();
    }
    /**
     * 校验合法性，返回错误信息，合法时为空串
     */
    private String validateLotInput() {
        try {
            String lotText = lotEditView.getText();
            String volumeMin = mParamModel.getString("VolumesMin_");
            String volumeMax = mParamModel.getString("VolumesMax_");
            String volumeStep = mParamModel.getString("VolumesStep_");
            String errorMsg = PriceCalculator.checkVolumeStep(volumeMin, volumeMax,
                    volumeStep, lotText);
            if (!"".equals(errorMsg)) {
                lotRange.setSelectedStyle();
                lotEditView.setErrorColor(true);
            } else {
                lotRange.setNormalStyle();
                lotEditView.setErrorColor(false);
                errorMsg = "";
            }

            String bottomErrorMsg = bottomView.validateInputs();
            // The bottom panel is validated even when the lot already failed, but its message is
            // used only when the lot passed.
            if (!"".equals(bottomErrorMsg) && "".equals(errorMsg)) {
                errorMsg = bottomErrorMsg;
            }
            return errorMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * Writes into the shared logParams field, which is reused between orders. With org.json,
     * putting a null value removes the key, so delegate_type, effective_date and, when the fold
     * view is hidden, set_profit_loss are absent from the record rather than null.
     */
    private void trackOrderClick(String finalLotText) {
        try {

            logParams.put("order_url", orderSource);
            logParams.put("open_order_time", DateUtil.currentDateTime());

            logParams.put("order_type", getString(R.string.order_create_market_rcn));
            logParams.put("product_name", mOrderTitle);
            logParams.put("delegate_type", null);
            String tradeDirection = null;
            // Side 2 logs as sell and anything else as buy, while the price below uses side 1 for
            // buy and anything else for sell.
            if (mOrderSide == 2) {
                tradeDirection = getString(R.string.order_trade_type_sale_rcn);
            } else {
                tradeDirection = getString(R.string.order_trade_type_buy_rcn);
            }
            logParams.put("trade_direction", tradeDirection);
            String tradeType = null;
            if (mTradeMode == TradeMode.LOT) {
                tradeType = getString(R.string.trade_order_lots_rcn);
            } else {
                tradeType = getString(R.string.trade_order_amount_rcn);
            }
            logParams.put("trade_type", tradeType);
            //下单价格
            if (mOrderSide == 1) {
                logParams.put("symbol_price", mPendingOrder.getString("BuyPrice"));
            } else {
                logParams.put("symbol_price", mPendingOrder.getString("SellPrice"));
            }
            logParams.put("order_lot", finalLotText);
            logParams.put("order_amount", marginAmount);

            logParams.put("effective_date", null);
            //设置止盈止损
            if (bottomView.getFoldViewVisibility() == View.VISIBLE) {
                String profitLoss = getString(R.string.order_title_loss_and_profit_rcn);
                logParams.put("set_profit_loss", profitLoss);
            } else {
                logParams.put("set_profit_loss", null);
            }
            logParams.put("set_profit_loss_type", tradeType);
            // In lot mode the bottom panel's price or points mode decides the label; in amount
            // mode the label is fixed.
            if (mTradeMode == TradeMode.LOT) {
                OrderBottomView.PriceOrPointMode mode = bottomView.getCurLotType();
                if (mode == OrderBottomView.PriceOrPointMode.PRICE) {
                    logParams.put("profit_loss_type", "价格");
                } else {
                    logParams.put("profit_loss_type", "点数");
                }
            } else {
                logParams.put("profit_loss_type", "金额");
            }
            // order_margin is the margin for the current lot and side, computed by getMarginText.
            logParams.put("order_margin", getMarginText());
            logParams.put("source", "下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on each loadData, so after a product switch the dialogs carry the new product name.
     */
    private void initDialogs() {
        marginDialog = new OrderDepositDialog(mActivity, mOrderTitle,subName);
        lotDialog = new OrderLotDialog(mActivity, mOrderTitle,subName);
        offsetDialog = new TradeNounDialog(requireActivity())
                .setTitle(getString(R.string.order_title_offset_max))
                .setContent(getString(R.string.order_title_offset_max_tips));
    }

    /**
     * Lets a tap anywhere on the order-type row open the spinner.
     */
    private void openOrderTypeSpinner(View view) {
        orderTypeSpinner.performClick();
    }


    /**
     * Sticky event 13000; refreshCalculator reloads the margin levels for mUiCode whatever
     * iNotification holds.
     */
    private void onNotificationMessage(Bundle bundle) {
        try {
            if (bundle != null) {
                refreshCalculator(bundle.getInt("iNotification"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onMarginRefresh(Bundle bundle) {
        try {
            if (marginCalculator != null) {
                updateMarginDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onTickUpdate(TickModel update) {
        try {
            if (marginCalculator != null) {
                updateMarginDisplay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Catching here keeps an exception from reaching the RxJava subscriber, where an error in
     * onNext would end the subscription.
     */
    private void onRefreshProduct(TickModel tick) {
        try {
            onProductChanged(tick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base handling, marks the shared record as failed and sends it under the
     * ORDER_SUCCESS event type with OPEN_ORDER as the log type, then saves it locally.
     */
    @Override
    public void onOrderFail(int seq, int code) {
        super.onOrderFail(seq,code);
        try {
            logParams.put("is_success", false);
            logParams.put("trade_status", "开仓失败");
            logParams.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
            TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), logParams);
            TransactionLogUtil.saveTradeLog(logParams, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When isDefault is false, the current progress is clamped to the new maximum: for max 30 and
     * progress 50, both the bar and the text become 30. When it is true, the text is written after
     * setProgress, so it shows defaultPrice exactly, replacing what the seek bar listener wrote.
     */
    public void setOffsetRange(int max, boolean isDefault, int defaultPrice) {
        offsetSeekBar.setMax(max);
        if (isDefault) {
            offsetSeekBar.setProgress(defaultPrice);
            offsetInput.setText(String.valueOf(defaultPrice));
        } else {
            int progress = offsetSeekBar.getProgress();
            offsetSeekBar.setProgress(progress > max ? max : progress);
            offsetInput.setText(String.valueOf(progress > max ? max : progress));
        }
    }

    /**
     * Only a result whose seq equals the mNotifyId taken in validateInput is handled; others and a
     * null result are ignored. A stop loss or stop profit that parses to zero is stored as an
     * empty string in mOrderData and removed from logParams; otherwise the raw value is kept. The
     * open price is scaled to the product's Digits_ before it is stored and logged.
     */
    @Override
    public void onOrderResult(int seq, int orderId, TickModel result) {
        if (mNotifyId == seq) {
            Logger.error("下单成功后  orderId = " + orderId + " mSeq == " + mNotifyId);
            if (result != null) {
                mOrderData.putInt("mOrderID", orderId);
                mOrderData.putString("mSymbol", mOrderTitle);
                mOrderData.putString("mSubName", subName);
                mOrderData.putString("Commission", result.getString("Commission"));
                mOrderData.putString("mPrice", NumberUtils.formatParsedScale(result.getString("OpenPrice"), mParamModel.getInt("Digits_")));
                mOrderData.putString("mTime", TimeFormatter.getInstance().formatTime(result.getInt("Time")));
                float stopLoss = NumberUtils.parseFloat(result.getString("StopLoss"));
                if (!NumberUtils.isZero(stopLoss)) {
                    mOrderData.putString("mLoss", result.getString("StopLoss"));
                } else {
                    mOrderData.putString("mLoss", "");
                }
                float stopProfit = NumberUtils.parseFloat(result.getString("StopProfit"));
                if (!NumberUtils.isZero(stopProfit)) {
                    mOrderData.putString("mWin", result.getString("StopProfit"));
                } else {
                    mOrderData.putString("mWin", "");
                }
                if (mListener != null) {
                    Logger.error("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    mListener.onDataUpdate(mOrderData);
                }

                try {
                    logParams.put("is_success", true);
                    logParams.put("trade_status", "开仓成功");
                    //开仓时间成交时间
                    logParams.put("open_order_time", TimeFormatter.getInstance().formatTime(result.getInt("Time")));
                    //成交价格
                    logParams.put("symbol_price",
                            NumberUtils.formatParsedScale(result.getString("OpenPrice"), mParamModel.getInt("Digits_")));
                    // The logged order id comes from the result's Id field, not from the orderId
                    // argument.
                    logParams.put("order_id", "" + result.getInt("Id"));
                    stopLoss = NumberUtils.parseFloat(result.getString("StopLoss"));
                    if (!NumberUtils.isZero(stopLoss)) {
                        logParams.put("set_loss_price", result.getString("StopLoss"));
                    } else {
                        logParams.remove("set_loss_price");
                    }

                    stopProfit = NumberUtils.parseFloat(result.getString("StopProfit"));
                    if (!NumberUtils.isZero(stopProfit)) {
                        logParams.put("set_profit_price ", result.getString("StopProfit"));
                    } else {
                        logParams.remove("set_profit_price ");
                    }
                    logParams.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
                    TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), logParams);
                    TransactionLogUtil.saveTradeLog(logParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An update for the shown code replaces mPendingOrder and, once tradeHelper exists (it is
     * created in initViews), recomputes the stop levels and queues a full refresh. An update for
     * any other code only refreshes the margin figures.
     */
    @Override
    public void onParamsRefresh(TickModel models) {
        super.onParamsRefresh(models);
        if (models != null) {
            if (mUiCode == models.getInt("CodeId")) {
                Log.i("showOrderActivity", "onSymbolNotify.参数是：mUiCode=" + mUiCode);
                mPendingOrder = models;
                if (tradeHelper != null) {
                    PriceCalculator.setupStopLevels(models, mParamModel, tradeHelper, mOrderSide);
                    if (uiHandler != null) {
                        uiHandler.removeMessages(5006);
                        uiHandler.sendEmptyMessage(5006);
                    }
                }
            } else {
                if (marginCalculator != null) {
                    updateMarginDisplay();
                }
            }
        }
    }

    public void setProductClickListener(BaseOrderFragment.OrderCallback standardOrderCallback){
        this.productClickListener = standardOrderCallback;
    }

    //根据交易方向更新底部价格及颜色
    protected void updatePriceColors() {
        createBottomLayout.setBackgroundTintList(ColorStateList.valueOf(bgColor));
        if (mOrderSide == 1) {
            createBottomPriceTitle.setText(R.string.quote_menu_buy);
            createBottomPrice.setFormattedText(mPendingOrder.getString("BuyPrice"), mPendingOrder.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_e));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_666666));

        } else {
            createBottomPriceTitle.setText(R.string.quote_menu_sell);
            createBottomPrice.setFormattedText(mPendingOrder.getString("SellPrice"), mPendingOrder.getString("ZoomRule"), false);
            current_bid_price_title.setTextColor(requireContext().getColor(R.color.color_666666));
            m_buypriceView.setTextColor(requireContext().getColor(R.color.color_666666));
            current_ask_price_title.setTextColor(requireContext().getColor(R.color.color_e));
            m_sellpriceView.setTextColor(requireContext().getColor(R.color.color_e));
        }
    }

    /**
     * Logs the request with logParams as trackOrderClick left it, then sends mJsonData. A non-zero
     * return from reqOrder ends the order flow through the listener and shows the configured
     * server error; on zero nothing more happens here.
     */
    @Override
    public void sendOrder() {
        TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_ORDER.getValue() ,logParams);
        int result = AppTerminal.instance().reqOrder(mState, mJsonData.toString());
        if (result != 0) {
            if (mListener != null) {
                mListener.onFinish();
            }
            SingleButtonDialog.showSimple(getActivity(),
                    ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * Does nothing without a tick. Otherwise it redraws both prices, the Diff field as the spread,
     * the bottom price, and passes both prices to the chart.
     */
    public void refreshPrices() {
        if (mPendingOrder != null) {
            m_buypriceView.setFormattedText(mPendingOrder.getString("BuyPrice"), mPendingOrder.getString("ZoomRule"), false);
            m_sellpriceView.setFormattedText(mPendingOrder.getString("SellPrice"), mPendingOrder.getString("ZoomRule"), false);
            mSpreadPrice.setText(mPendingOrder.getString("Diff"));
            updatePriceColors();
            // 图表绘制
            ChartDataManager.getInstance(getActivity()).refresh(createOrderLineChart, mPendingOrder.getString("BuyPrice"), mPendingOrder.getString("SellPrice"));
        }
    }

    @OnClick(R.id.buy_price_layout)
    void changeBuyDir(View view) {
        setTradeDirection(1);
    }

    @OnClick(R.id.sell_price_layout)
    void changeSellDir(View view) {
        setTradeDirection(2);

    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_create_market;
    }

    /**
     * Creates the per-screen helpers after the base views exist. marginCalculator uses the mUiCode
     * already set in setArguments. mState 10 is later registered with each seq and passed to
     * reqOrder. Long click is disabled on the lot input, and tab picks go through setLotText.
     */
    @Override
    protected void initViews() {
        super.initViews();
        lotEditView.setLongClickable(false);
        lotEditView.setAfterTextChangedListener(lotTextWatcher);
        lotEditView.getNumericInput().setOnFocusChangeListener(this);
        bottomView.setPriceType(false);
        bottomView.setFoldView(false);
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(this::validateLotInput);
        mTradeParams = new TickModel();
        mState = 10;
        tradeHelper = new OrderContext();
        marginCalculator = new MarginCalculator(mUiCode);
        customLots = new ArrayList<>();
        tabController = new TradeTabController(lotValueFastLayout);
        tabController.setItemListener(this::setLotText);
        // Mirrors every progress change into offsetInput, whose text validateInput sends as Range.
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                offsetInput.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        buyColor = ThemeColors.getInstance().chartColorA;
        sellColor = ThemeColors.getInstance().chartColorB;
        bgColor = isBuySide() ? buyColor : sellColor;
        highlightColor = requireContext().getColor(R.color.color_e);
    }

    /**
     * Stop levels are computed before the bottom panel loads. applyLotRange sets the input limits
     * before the default lot is written, and writing that text fires lotTextWatcher.
     * setTradeDirection then styles the screen, and initLotRange also loads volumeRule for the
     * label dialogs.
     */
    @Override
    protected void loadData() {
        productNameText.setText(mOrderTitle);
        PriceCalculator.setupStopLevels(mPendingOrder, mParamModel, tradeHelper, mOrderSide);
        refreshPrices();
        String finalMarginAmount = marginAmount;
        bottomView.loadProductWithoutPrice(tradeHelper, lotEditView.getValueString(), finalMarginAmount, mParamModel, mPendingOrder, tradeRule,marginCalculator);
        initDialogs();
        updateOffsetSeekBar(true);

        orderTypeLayout.setOnClickListener(this::openOrderTypeSpinner);

        // 设置 Adapter
        final OrderType.OrderTypeAdapter adapter = new OrderType.OrderTypeAdapter(requireContext());
        orderTypeSpinner.setAdapter(adapter);
        // The selection is set before the listener is attached, and it uses no animation.
        orderTypeSpinner.setSelection(0,false);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                OrderType orderType = adapter.getItem(position);
                // 保存 OrderType 到事件总线中
                saveTradeTypeReply(orderType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // lot edit
        applyLotRange();
        String Defaultlot = NumberUtils.formatParsedScale(mPriceText, 2);
        lotEditView.setText(Defaultlot);

        setTradeDirection(mOrderSide);

        // volume & offset & margin.
        initLotRange();
        updateTitle();
        initChartFragment();
    }

    /**
     * Formats the account's Available value as US currency, so 1234.5 becomes $1,234.50. If
     * parsing fails for any reason, including a null value, the Throwable is swallowed and "$" is
     * put in front of the raw text.
     */
    protected String getAvailableFunds() {
        String Available = DataManager.instance().mAccount.getString("Available");
        try {
            double availableNumber = Double.parseDouble(Available);
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            return format.format(availableNumber);
        } catch (Throwable ex) {

        }
        return "$" + Available;
    }

    /**
     * Passes the lot as a float, the MarginInitial_ rate and the side to the calculator;
     * marginCalculator must already exist.
     */
    protected String getMarginText() {
        float lotAmount = lotEditView.getFloatValue();
        float initRate = NumberUtils.parseFloat(mParamModel.getString("MarginInitial_"));
        return marginCalculator.getLockMoneyNumber(lotAmount, initRate, mOrderSide);
    }

    /**
     * Request code 2221 is matched in onActivityResult to reload the lot shortcuts after the
     * settings screen returns OK.
     */
    @OnClick(R.id.morder_input_lot_left_setting)
    void lotSettings(View view) {
        startActivityForResult(new Intent(getActivity(), LotsSettingsActivity.class), 2221);
    }

    /**
     * Toggles the slider's visibility and swaps the icon so it shows the open or closed state.
     */
    @OnClick(R.id.order_offset_image)
    void offsetChanged(View view) {
        if (offsetSeekBar.getVisibility() == View.VISIBLE) {
            offsetSeekBar.setVisibility(View.GONE);
            offsetImage.setImageResource(R.mipmap.a_chart_open);
        } else {
            offsetSeekBar.setVisibility(View.VISIBLE);
            offsetImage.setImageResource(R.mipmap.a_chart_open_p);
        }
    }

    /**
     * Reloads the trade parameters, then queues a status refresh, replacing any that is still
     * pending.
     */
    @Override
    public void onStatusRefresh() {
        super.onStatusRefresh();
        loadTradeParams();
        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2221 && resultCode == Activity.RESULT_OK) {
            loadCustomLots();
        }
    }

    @OnClick(R.id.order_deposit_image)
    void onDepositClick(View view) {
        ConfigSettingDeal deal = new ConfigSettingDeal();
        TickModel url = deal.getItemValue(ConfigType.DEPOSIT_TAG);
        ActivityManager.showWebPageActivity(getActivity(), url, getString(R.string.btn_back));
    }

    /**
     * Pending messages are removed before the handler is nulled, and every sender checks for null,
     * so events arriving after destroy cause no redraw.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        // 图表删除
        ChartDataManager.getInstance(getActivity()).clear();
    }

    /**
     * The fragment is the focus listener for both the lot input and the bottom panel's inputs. The
     * panel handles the focus change first, then everything is re-checked.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        bottomView.handleInputFocus(view, hasFocus);
        validateLotInput();
    }

    /**
     * On becoming visible, reloads only what the activity flags mark as changed: a new lot resets
     * the input, which fires the watcher, and a new range resets the slider to the saved default.
     * If the activity now holds a different code, the fragment switches to that product. The flags
     * are read here but not reset.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (TradeOrderActivity.instance != null && TradeOrderActivity.instance.lotUpdated) {
                mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));
                lotEditView.setText(NumberUtils.formatParsedScale(mPriceText,2));
            }
            if (TradeOrderActivity.instance != null && TradeOrderActivity.instance.rangeUpdated) {
                range = GTConfig.instance().getProductRange(mUiCode, "" + mParamModel.getString("Range"));
                updateOffsetSeekBar(true);
            }
            if (TradeOrderActivity.instance != null && mUiCode != TradeOrderActivity.instance.codeId) {
                mUiCode = TradeOrderActivity.instance.codeId;
                mPendingOrder = DataManager.instance().getTickModel(mUiCode);
                onProductChanged(DataManager.instance().getTickModel(mUiCode));
            }
            syncTradeDirection();
            validateLotInput();

            // Each time the screen is shown, the spinner returns to MARKET, which
            // saveTradeTypeReply does not post.
            orderTypeSpinner.setSelection(OrderType.MARKET.ordinal());

            updateLightningChartVisibility();
            if (mChartFragment != null) {
                mChartFragment.refreshViews(true);
            }
        }
    }
    @OnClick(R.id.create_title_left_btn)
    void onLeftTitleClick(View view) {
        requireActivity().onBackPressed();
    }
    /**
     * Shared by six views and branched on id. The lot and margin dialogs need volumeRule, which
     * initLotRange sets, and nothing happens for those labels while it is null.
     */
    @OnClick({R.id.create_title_right_btn, R.id.create_title_right_btn_two, R.id.order_free_margin_label, R.id.order_lot_label, R.id.order_margin_label, R.id.order_offset_label})
    void onNounLabelClick(View view) {

        if (view.getId() == R.id.create_title_right_btn) {
            new OrderContractDialog(requireActivity(), mOrderTitle).setData(volumeRule).show();
        } else if (view.getId() == R.id.create_title_right_btn_two) {
            toggleLightningChart();
        } else if (view.getId() == R.id.order_lot_label) {
            if (volumeRule != null) {
                lotDialog.bindData(volumeRule, mParamModel);
                lotDialog.show();
            }
        } else if (view.getId() == R.id.order_offset_label) {
            offsetDialog.show();
        } else if (view.getId() == R.id.order_margin_label) {
            if (volumeRule != null) {
                marginDialog.bindData(volumeRule);
                marginDialog.show();
            }
        } else if (view.getId() == R.id.order_free_margin_label) {
            new TradeNounDialog(requireContext())
                    .setTitle(getString(R.string.trade_info_avail_margin))
                    .setContent(getString(R.string.trade_info_avail_margin_remind))
                    .show();
        }
    }

    @OnClick(R.id.product_name_layout)
    void onProductTitleClick(View view) {
        if (productClickListener != null) {
            productClickListener.onCompleted();
        }
    }

    /**
     * Direction and lot shortcuts are re-read on every resume, so changes made on other screens
     * show up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        syncTradeDirection();
        loadCustomLots();
        updateLightningChartVisibility();
    }

    /**
     * The 13000 and REPLY_REFRESH_PRODUCT streams are sticky, so a value posted before subscribing
     * is delivered at once. All four streams are handled on the main thread.
     */
    @Override
    public void subscribeEvents() {
        addSubscription(EventBus.getInstance().observeSticky("13000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onNotificationMessage));
        addSubscription(EventBus.getInstance().observe("2001", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMarginRefresh));
        addSubscription(EventBus.getInstance().observe("6002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTickUpdate));
        addSubscription(EventBus.getInstance().observeSticky("REPLY_REFRESH_PRODUCT", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshProduct));
    }
    /**
     * The argument is not used; margin levels are always reloaded for the current mUiCode.
     */
    public void refreshCalculator(int iNoti) {
        if (marginCalculator != null) {
            marginCalculator.loadMarginLevels(mUiCode);
            updateMarginDisplay();
        }
    }

    /**
     * Maps order_url to the logged screen label: values 0 to 4 and 14 each pick a label, and any
     * other value leaves orderSource unchanged. The direction defaults to 1 when orderDir is
     * absent. If no tick exists for uiCode, the activity is finished and loadProductConfig is
     * skipped, so the product fields stay unset.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            args.getInt("zoneType");
            orderUrlType = args.getInt("order_url");
            if (orderUrlType == 0) {
                orderSource = "行情界面";
            } else if (orderUrlType == 1) {
                orderSource = "图表界面";
            } else if (orderUrlType == 2) {
                orderSource = "持仓界面";
            } else if (orderUrlType == 3) {
                orderSource = "搜索界面";
            } else if (orderUrlType == 4) {
                orderSource = "首页";
            } else if (orderUrlType == 14) {
                orderSource = "消息中心界面";
            }
            mUiCode = args.getInt("uiCode");
            mPendingOrder = DataManager.instance().getTickModel(mUiCode);
            mOrderSide = args.getInt("orderDir", 1);
            if (mPendingOrder == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.error("mTickModel对象为空，出现异常");
                return;
            }
            loadProductConfig();
        }
    }

    /**
     * With custom lots enabled, parses the saved JSON list and keeps the values of enabled items
     * in order; a null parse result leaves the previous list in place. Otherwise it splits
     * VolumesList on semicolons, so "0.01;0.1;1" gives three tabs. The tabs are reset from the
     * list either way.
     */
    public void loadCustomLots() {
        if (GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable")) {
            String json = GTConfig.instance().getStringValue("settingCustomLotsData");
            Gson gson = new Gson();
            Type listType = new TypeToken<List<LotViewHolder.LotItem>>() {
            }.getType();
            List<LotViewHolder.LotItem> list = gson.fromJson(json, listType);
            if (list != null) {
                customLots.clear();
                for (LotViewHolder.LotItem item : list) {
                    if (item.getEnabled()) {
                        customLots.add(item.getValue());
                    }
                }
            }
        } else {
            if (mParamModel != null) {
                String lots = mParamModel.getString("VolumesList");
                customLots.clear();
                String[] split = lots.split(";");
                customLots.addAll(Arrays.asList(split));
            }
        }
        tabController.setItems(customLots);
    }

    /**
     * Returns false after showing the first validation error, or when the product's zone or trade
     * state does not allow orders. Otherwise it fills mJsonData with the price for the side, the
     * volume, the stop values and the offset. It also fills mOrderData for the result screen and
     * starts the tracking record.
     */
    @Override
    public boolean validateInput() {
        // Validate lot input
        String errorMsg = validateLotInput();
        if (!StringUtil.isEmpty(errorMsg)) {
            SingleButtonDialog.createWithMessage(requireActivity(), errorMsg).show();
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(),
                mPendingOrder.getInt("Zone"), mPendingOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            mJsonData.put("CodeId", mUiCode);
            mJsonData.put("Direction", mOrderSide);
            if (mOrderSide == 1) {
                mJsonData.put("OrderPrice", mPendingOrder.getString("BuyPrice"));
            } else {
                mJsonData.put("OrderPrice", mPendingOrder.getString("SellPrice"));
            }
            // The seq is taken and registered with mState before sending, and onOrderResult
            // accepts only a result carrying this value.
            mNotifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + mNotifyId, "" + mState);
            Logger.error("市价开仓下单的seq == " + mNotifyId);
            String finalLotText, finalSL, finalWhZS, finalLoss, finalWin;
            if (mTradeMode == TradeMode.LOT) {
                finalLotText = NumberUtils.formatParsedScale(lotEditView.getText(),2);
                finalSL = bottomView.getLossPrice();
                finalWhZS = bottomView.getWinPrice();
                finalLoss = bottomView.getLossAmount();
                finalWin = bottomView.getWinAmount();
            } else {
                // In amount mode the sent volume is derived from the displayed amount rather than
                // from the lot text.
                finalLotText = PriceCalculator.formatValue(marginAmount, marginCalculator, mParamModel);
                finalSL = bottomView.getLossPrice();
                finalWhZS = bottomView.getWinPrice();
                finalLoss = bottomView.getLossAmount();
                finalWin = bottomView.getWinAmount();
            }
            mJsonData.put("Volume", finalLotText);
            mJsonData.put("StopLoss", finalSL);
            mJsonData.put("StopProfit", finalWhZS);
            mJsonData.put("ExpireType", 1);
            mJsonData.put("Range", offsetInput.getText().toString());
            mJsonData.put("OrderType", 1);

            mJsonData.put("UseDip", 0);

            mJsonData.put("Seq", mNotifyId);
            mOrderData.putValue("orderPointType", bottomView.getPointType());
            mOrderData.putInt("orderMode", mTradeMode.getCode());
            mOrderData.putString("StopLoss", finalSL);
            mOrderData.putString("StopProfit", finalWhZS);
            mOrderData.putString("StopLossAmount", finalLoss);
            mOrderData.putString("StopProfitAmount", finalWin);

            mOrderData.putString("mCurrentTag", "create_order");
            mOrderData.putString("mSymbol", mOrderTitle);
            mOrderData.putInt("mPrdCode", mUiCode);
            mOrderData.putInt("mTradeDir", mOrderSide);
            mOrderData.putInt("rangePrice", Integer.parseInt(offsetInput.getText().toString()));
            // Read back from mJsonData so the stored lot is exactly the volume that was sent.
            mOrderData.putString("mCurLot", mJsonData.optString("Volume"));
            mOrderData.putString("mCurAmount", marginAmount);
            mOrderData.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
            mOrderData.putString("mPrice", NumberUtils.formatParsedScale(mJsonData.optString("OrderPrice"),
                    mParamModel.getInt("Digits_")));
            //Tracking
            trackOrderClick(finalLotText);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * The available funds are shown only when KeepAssetsshow is on, which is the default, and are
     * masked otherwise.
     */
    protected void updateMarginDisplay() {
        String margin = getMarginText();
        if (mParamModel != null && marginCalculator != null) {
            marginText.setText(" $" + margin);

            String keepAssetsshow = GTConfig.instance().getBooleanValue("KeepAssetsshow",true)?getAvailableFunds():"* * * *";
            freeMarginText.setText(keepAssetsshow);
        }
    }

    /**
     * The slider maximum comes from the product's Range parameter and the default from the saved
     * range. For example, Range "20" with range "10" and isDefault true gives max 20 and progress
     * 10; with isDefault false the current position is kept, clamped to 20.
     */
    private void updateOffsetSeekBar(boolean isDefault) {
        try {
            int Max = NumberUtils.parseInt(mParamModel.getString("Range"));
            setOffsetRange(Max, isDefault, Integer.parseInt(range));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the same input limits as applyLotRange, writes the range hint from the minimum and
     * maximum, and loads volumeRule from tradeRule, creating tradeRule first if needed.
     */
    private void initLotRange() {
        double Min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        double Max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double Step = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));


        if (lotEditView != null) {
            lotEditView.setMin(Min);
            lotEditView.setMax(Max);
            lotEditView.setMinSteps(Step);
            lotEditView.setDigits(mParamModel.getString("VolumesMax_"));

            lotRange.setRangeTips(AppMain.getAppString(R.string.order_create_pending_amount_range), String.valueOf(Min), getString(R.string.order_hint_lot, String.valueOf(Max)));
        }

        if (tradeRule == null) {
            tradeRule = new ContractDetail(mUiCode, mZoneType);
        }

        // 合约属性数据
        volumeRule = tradeRule.getContractProperties();
    }

    /**
     * Account type 1 gets the live-trading suffix and every other type the demo suffix.
     */
    private void updateTitle(){
        if (GTConfig.instance().getAccountType() == 1) {
            tvCreateTitle.setText(String.format("%s(%s)",
                    AppMain.getAppString(R.string.order_create_title),
                    AppMain.getAppString(R.string.login_account_switch_live_trading)));
        } else {
            tvCreateTitle.setText(String.format("%s(%s)",
                    AppMain.getAppString(R.string.order_create_title),
                    AppMain.getAppString(R.string.login_account_switch_demo_trading)));
        }
    }

    /**
     * Redraws only when the activity's direction differs from this fragment's.
     */
    private void syncTradeDirection() {
        if (TradeOrderActivity.instance != null && mOrderSide != TradeOrderActivity.instance.tradeType) {
            setTradeDirection(TradeOrderActivity.instance.tradeType);
        }
    }

    /**
     * The watcher is detached while a tab's value is written, so the tab selection is not cleared
     * by the watcher. After the cursor moves to the end, the watcher is reattached, and the amount
     * and a full refresh, which also validates, replace the work the watcher would have done.
     */
    private void setLotText(String lots) {
        lotEditView.setAfterTextChangedListener(null);
        lotEditView.setText(lots);
        lotEditView.getNumericInput().setSelection(lotEditView.getNumericInput().getTextValue().length());
        lotEditView.setAfterTextChangedListener(lotTextWatcher);
        updateLotAmount();
        if (uiHandler != null) {
            uiHandler.removeMessages(5006);
            uiHandler.sendEmptyMessage(5006);
        }
    }

    /**
     * Reads the min, max and step as doubles and applies them to the lot input before loadData
     * writes the default lot.
     */
    private void applyLotRange() {
        double Min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        double Max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double Step = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));
        lotEditView.setMin(Min);
        lotEditView.setMax(Max);
        lotEditView.setMinSteps(Step);
        lotEditView.setDigits(mParamModel.getString("VolumesMax_"));
    }
}
