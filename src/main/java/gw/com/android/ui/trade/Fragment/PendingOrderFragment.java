/*
 * Drives the screen for placing a pending limit or stop order on one product. It reads the
 * product's tick and trade parameters, lets the user pick direction, order type, price, lot and
 * expiry, checks the inputs, and fills the JSON request and summary bundle that sendOrder submits.
 * setArguments loads the product before views exist, initViews creates the helpers, and loadData
 * fills the form and calls setOrderDirection, which recomputes the price levels in tradeHelper and
 * refreshes the range, price and bottom panel. Edits, ticks and parameter updates post messages to
 * uiHandler, removing any queued copy first so bursts collapse to one main-thread update.
 * Direction, product and lot state are shared through TradeOrderActivity.instance and read back in
 * onHiddenChanged.
 */
package gw.com.android.ui.trade.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import gw.com.android.ui.me.LotViewHolder.LotItem;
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
import java.util.Objects;

import app.balance.OrderContext;
import app.balance.PriceCalculator;

import app.log.Logger;

import app.trade.dialog.OrderContractDialog;
import app.trade.dialog.OrderDepositDialog;
import app.trade.dialog.OrderLotDialog;
import app.trade.dialog.TradeNounDialog;

import app.ui.ChartDataManager;
import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;

import app.util.NumberUtils;
import app.util.StringUtil;
import util.TimeFormatter;

import ads.ContractDetail;
import ads.MarginCalculator;

import data.AccountList;
import data.TickModel;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.NumberInput;

import bus.EventBus;

public class PendingOrderFragment extends BaseOrderFragment {

    @BindView(R.id.create_title)
    TextView tvCreateTitle;
    /**
     * A single JSONObject reused for every order. recordOrderEvent fills it, sendOrder tracks it,
     * and onOrderResult or onOrderFail add the outcome and save it. Keys from an earlier order
     * stay unless they are overwritten or removed.
     */
    JSONObject eventLog = new JSONObject();
    @BindView(R.id.text_product_name)
    TextView productNameText;
    @BindView(R.id.buy_price_layout)
    View buyPriceLayout;
    @BindView(R.id.sell_price_layout)
    View sellPriceLayout;
    @BindView(R.id.layout_order_type)
    View orderTypeLayout;
    @BindView(R.id.spinner_order_type)
    Spinner orderTypeSpinner;
    @BindView(R.id.order_price_range)
    TitleRangeSingleView priceRange;
    @BindView(R.id.order_price_input)
    NumericEdit priceEditView;
    @BindView(R.id.order_lot_input)
    NumericEdit lotEditView = null;
    @BindView(R.id.order_lot_range)
    TitleRangeSingleView lotRange;
    @BindView(R.id.order_free_margin_text)
    TextView freeMarginText;
    @BindView(R.id.order_lot_value_fast_layout)
    LinearLayout lotValueFastLayout;
    @BindView(R.id.bottom_view)
    OrderBottomView bottomView;
    @BindView(R.id.order_expiry_group)
    RadioGroup expiryGroup;
    @BindView(R.id.order_margin_text)
    TextView marginText;
    /**
     * Created in initViews from mUiCode and null before that. Margin refreshes check it before
     * use.
     */
    private MarginCalculator marginHelper;
    private String subName;
    /**
     * Built from mUiCode and mZoneType in loadProductInfo. initLotRange creates one only if it is
     * still null.
     */
    private ContractDetail symbolInfo;
    /**
     * Read from symbolInfo in initLotRange. The lot and margin dialogs are skipped while it is
     * null.
     */
    private AccountList symbolConfig;
    private OrderDepositDialog marginDialog;
    private OrderLotDialog lotDialog;
    /**
     * Drives the quick-pick lot buttons inside lotValueFastLayout. Picking a button calls
     * onFastLotSelected, and typing a lot clears the picked button.
     */
    private TradeTabController lotFastAdapter;
    private int buyColor;
    private int sellColor;
    /**
     * Tint for whichever of the buy or sell layouts is not selected. currentColor holds the
     * selected side's theme color, which the bottom layout uses.
     */
    private int defaultColor;
    private int currentColor;
    /**
     * Analytics label derived from the order_url argument. It stays null for codes that
     * setArguments does not list.
     */
    private String orderSource;
    private int orderSourceCode;
    private OrderCallback productTitleListener;
    /**
     * Amount derived from the lot by refreshAmount. It stays empty until a lot first parses.
     */
    private String amountText = "";
    /**
     * Filled by loadCustomLots from the user's enabled custom lots or from VolumesList. It is
     * cleared and refilled in place each time.
     */
    private List<String> lotList;
    /**
     * Last price typed by the user, passed into setupLevelsWithPrice so the levels follow the
     * typed price.
     */
    private String priceText = "";
    //订单类型：2限价，4 stop
    private int orderType = 2;
    //1当日有效，2周内有效
    private int expiryType = 2;

    /**
     * Bound to the main looper, so the UI work below runs on the main thread whichever thread
     * posts. It is nulled in onDestroy, which is why every poster checks it first.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after a price edit. It recomputes the levels around priceText and
                // refreshes the bottom panel, but leaves the price range and quote views alone.
                case 6:
                    try {
                        PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, priceText, mOrderSide, orderType);
                        bottomView.setProductData(tradeHelper, lotEditView.getValueString(), amountText, mParamModel, priceEditView.getValueString(), mPendingOrder, symbolInfo, marginHelper);
                        validateInputs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // Full refresh after a lot, tick or parameter change: quote views, price range,
                // bottom panel, margin, then validation, in that order.
                case 5006:
                    try {
                        refreshPrices();

                        updatePriceRange(false);

                        bottomView.setProductData(tradeHelper, lotEditView.getValueString(),
                                amountText, mParamModel,
                                priceEditView.getValueString(), mPendingOrder, symbolInfo, marginHelper);

                        updateMarginText();
                        validateInputs();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted by onStatusRefresh. It updates only the margin and the bottom panel and
                // does not revalidate.
                case 5002:
                    try {
                        updateMarginText();
                        bottomView.setProductData(tradeHelper, lotEditView.getValueString(),
                                amountText, mParamModel,
                                priceEditView.getValueString(), mPendingOrder, symbolInfo, marginHelper);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Reads min, max and step from mParamModel and applies them to the lot input and its range
     * tip. For example, with min 0.01 and max 50, the tip shows "0.01" and the hint is built from
     * "50.0", because the doubles go through String.valueOf.
     */
    private void initLotRange() {
        //最小交易量
        double min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        //最大交易量
        double max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double step = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));

        if (lotEditView != null) {
            lotEditView.setMin(min);
            lotEditView.setMax(max);
            lotEditView.setMinSteps(step);
            lotEditView.setDigits(mParamModel.getString("VolumesMax_"));
            lotRange.setRangeTips(AppMain.getAppString(R.string.order_create_pending_amount_range), String.valueOf(min), getString(R.string.order_hint_lot, String.valueOf(max)));
        }

        // Covers the case where symbolInfo has not yet been built by loadProductInfo.
        if (symbolInfo == null) {
            symbolInfo = new ContractDetail(mUiCode, mZoneType);
        }
        symbolConfig = symbolInfo.getContractProperties();
    }


    /**
     * Account type 1 gets the live label in brackets after the title. Any other value, such as 0,
     * gets the demo label.
     */
    private void updateCreateTitle() {
        int type = GTConfig.instance().getAccountType();

        if (type == 1) {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title), AppMain.getAppString(R.string.login_account_switch_live_trading)));
        } else {
            tvCreateTitle.setText(String.format("%s(%s)", AppMain.getAppString(R.string.order_create_title), AppMain.getAppString(R.string.login_account_switch_demo_trading)));
        }
    }

    /**
     * Adopts the direction another page left in the shared activity, keeping the current
     * orderType. Nothing happens when there is no activity or the sides already match.
     */
    private void syncOrderDirection() {
        if (TradeOrderActivity.instance != null && mOrderSide != TradeOrderActivity.instance.tradeType) {
            setOrderDirection(TradeOrderActivity.instance.tradeType, orderType);
        }
    }

    /**
     * Applies a quick-pick lot. An empty value is ignored.
     */
    private void onFastLotSelected(String value) {
        try {
            if (!TextUtils.isEmpty(value)) {
                // The watcher is detached while the text is set, because inputWatcher would
                // otherwise clear the button just picked. refreshAmount and message 5006 are then
                // triggered by hand to stand in for it.
                lotEditView.setAfterTextChangedListener(null);
                lotEditView.setText(value);
                // Moves the caret to the end of the new text.
                lotEditView.getNumericInput().setSelection(lotEditView.getNumericInput().getTextValue().length());
                lotEditView.setAfterTextChangedListener(inputWatcher);
                refreshAmount();

                if (uiHandler != null) {
                    uiHandler.removeMessages(5006);
                    uiHandler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same min, max and step as initLotRange but without the null check or the range
     * tip. loadData runs it before writing the default lot.
     */
    private void updateLotLimits() {
        double min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        double max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double step = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));

        lotEditView.setMin(min);
        lotEditView.setMax(max);
        lotEditView.setMinSteps(step);
        lotEditView.setDigits(mParamModel.getString("VolumesMax_"));
    }

    /**
     * Shows the margin with a " $" prefix. Free margin is masked as "* * * *" when the
     * KeepAssetsshow setting is false, and that setting defaults to true.
     */
    private void updateMarginText() {
        String mMarginText = calculateMargin();
        if (mParamModel != null && marginHelper != null) {
            marginText.setText(" $" + mMarginText);
            if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
                freeMarginText.setText(getFreeMarginText());
            } else {
                freeMarginText.setText("* * * *");
            }
        }
    }


    /**
     * 加载品种信息
     */
    private void loadProductInfo() {
        // Publishes the product to the shared activity, so onHiddenChanged on another visit can
        // detect a switch. mPendingOrder must be non-null here.
        if (TradeOrderActivity.instance != null) {
            TradeOrderActivity.instance.codeId = mPendingOrder.getInt("CodeId");
            TradeOrderActivity.instance.codeModel = DataManager.instance().getTickModel(mPendingOrder.getInt("CodeId"));
        }
        mOrderTitle = DataManager.instance().getPrdName(mPendingOrder);
        subName = DataManager.instance().getSubName(mPendingOrder);
        mUiCode = mPendingOrder.getInt("CodeId");
        mZoneType = mPendingOrder.getInt("Zone");
        symbolInfo = new ContractDetail(mUiCode, mZoneType);

        // Runs before the Defaultlot read from mParamModel just below.
        loadTradeParams();
        // mPriceText receives the saved lot for this product from getProductOrderLot, falling back
        // to Defaultlot. loadData and onHiddenChanged later write it into the lot input.
        mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));
        mAmountText = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mLotText = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mRemarkText = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }


    /**
     * Mirrors the spinner's pending entry. onOrderTypeSelected compares against it to ignore
     * reselection of the same type.
     */
    private OrderType pendingType = OrderType.PENDING_LIMIT;


    @OnClick(R.id.buy_price_layout)
    void changeBuyDir(View v) {
        setOrderDirection(1, orderType);
    }

    @OnClick(R.id.sell_price_layout)
    void changeSellDir(View v) {
        setOrderDirection(2, orderType);
    }

    /**
     * Recomputes amountText from the lot, side and margin data. An empty or non-numeric lot throws
     * in parseDouble and leaves the previous amount in place.
     */
    private void refreshAmount() {
        try {
            double lot = Double.parseDouble(lotEditView.getValueString());
            amountText = PriceCalculator.formatRounded(lot, mOrderSide, marginHelper, mParamModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles a spinner pick. MARKET is posted as REPLY_TRADE_TYPE for another handler and changes
     * neither pendingType nor the spinner. Reselecting the current pending type returns early,
     * which stops setSelection from re-running setOrderDirection. Switching from limit to stop
     * sets pendingType to PENDING_STOP and calls setOrderDirection with 4.
     */
    private void onOrderTypeSelected(OrderType type) {
        if (type != OrderType.MARKET) {
            orderTypeSpinner.setSelection(type.ordinal(), false);
            if (pendingType != type) {
                pendingType = type;
            } else {
                return;
            }
        }
        switch (type) {
            case MARKET:
                EventBus.getInstance().post("REPLY_TRADE_TYPE", OrderType.MARKET);
                break;
            case PENDING_LIMIT:
                setOrderDirection(mOrderSide, 2);
                break;
            case PENDING_STOP:
                setOrderDirection(mOrderSide, 4);
                break;
        }
    }

    /**
     * Switches the form to a new product. A null model is ignored. After the product data is
     * reloaded, margin levels are fetched for the new mUiCode, loadData rebuilds the whole form,
     * the product click is tracked, and cached chart data is cleared.
     */
    private void onProductChanged(TickModel model) {
        if (null != model) {
            mPendingOrder = model;
            loadTradeParams();
            loadProductInfo();
            if (marginHelper != null) {
                marginHelper.loadMarginLevels(mUiCode);
                updateMarginText();
            }

            loadData();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("source", "交易图表");
                jsonObject.put("product_name", mPendingOrder.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue(), jsonObject);
            ChartDataManager.getInstance(getActivity()).clear();
        }
    }

    /**
     * @param dir       方向
     * @param orderType 2限价  4stop
     */
    private void setOrderDirection(int dir, int orderType) {
        // Direction 2 highlights the sell layout and any other value highlights buy. The new side
        // is also written to the shared activity, so other pages and syncOrderDirection see it.
        mOrderSide = dir;
        this.orderType = orderType;
        currentColor = isBuySide() ? buyColor : sellColor;
        if (TradeOrderActivity.instance != null) {
            TradeOrderActivity.instance.tradeType = dir;
        }
        if (mOrderSide == 2) {
            buyPriceLayout.setSelected(false);
            buyPriceLayout.setForegroundTintList(null);
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
            sellPriceLayout.setSelected(true);
            sellPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(sellColor));
        } else {
            buyPriceLayout.setSelected(true);
            buyPriceLayout.setForegroundTintList(ColorStateList.valueOf(Color.TRANSPARENT));
            buyPriceLayout.setBackgroundTintList(ColorStateList.valueOf(buyColor));
            sellPriceLayout.setSelected(false);
            sellPriceLayout.setForegroundTintList(null);
            sellPriceLayout.setBackgroundTintList(ColorStateList.valueOf(defaultColor));
        }
        // Levels must be recomputed before updatePriceRange and the price reset below, since both
        // read tradeHelper.
        PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, priceText, mOrderSide, orderType);
        updatePriceRange(false);
        // Every change of direction or type replaces the typed price with the new mid level.
        priceEditView.setText(tradeHelper.stopPriceMid);
        bottomView.loadProduct(tradeHelper, lotEditView.getValueString(),
                amountText, mParamModel, priceEditView.getValueString(), mPendingOrder, symbolInfo, marginHelper);
        updateMarginText();
        refreshPrices();
    }

    /**
     * 校验输入的价格和手数
     */
    private String validateInputs() {
        // Returns the first non-empty message from the price check, then the lot check, then the
        // bottom panel, and marks each failing field in error style. An exception yields an empty
        // message.
        String midInfo = "";
        try {
            String priceTest = priceEditView.getText();
            // The typed price is checked against the low and high levels that setupLevelsWithPrice
            // last stored.
            midInfo = PriceCalculator.checkMarginError(tradeHelper.stopPriceLow, tradeHelper.stopPriceHigh, priceTest);
            if (!"".equals(midInfo)) {
                priceEditView.setErrorColor(true);
                priceRange.setSelectedStyle();
            } else {
                priceEditView.setErrorColor(false);
                priceRange.setNormalStyle();
                midInfo = "";
            }

            String lotTest = lotEditView.getText();
            // The lot is checked against the min, max and step strings from mParamModel.
            String info = PriceCalculator.checkVolumeStep(mParamModel.getString("VolumesMin_"), mParamModel.getString("VolumesMax_"), mParamModel.getString("VolumesStep_"), lotTest);
            if (!"".equals(info)) {
                lotRange.setSelectedStyle();
                lotEditView.setErrorColor(true);
                if ("".equals(midInfo)) {
                    midInfo = info;
                }
            } else {
                lotRange.setNormalStyle();
                lotEditView.setErrorColor(false);
            }

            // The bottom panel's message is used only if neither the price nor the lot produced
            // one.
            String mTempInfo = bottomView.validateInputs();
            if (!"".equals(mTempInfo) && "".equals(midInfo)) {
                midInfo = mTempInfo;
            }

        } catch (
                Exception e
        ) {
            e.printStackTrace();
            midInfo = "";
        }
        return midInfo;
    }

    /**
     * A price edit stores priceText and queues message 6. A lot edit clears the quick-pick
     * selection when the text is non-empty, then recomputes the amount and margin. Both kinds of
     * edit then queue 5006 and validate at once, so a price edit leads to both messages being
     * handled.
     */
    private final NumberInput.TextChangeListener inputWatcher = new NumberInput.TextChangeListener() {
        @Override
        public void afterTextChanged(EditText editText, Editable s) {
            if (editText == priceEditView.getNumericInput()) {
                priceText = priceEditView.getValueString();

                if (uiHandler != null) {
                    uiHandler.removeMessages(6);
                    uiHandler.sendEmptyMessage(6);
                }
            } else if (editText == lotEditView.getNumericInput()) {
                if (!TextUtils.isEmpty(lotEditView.getNumericInput().getTextValue())) {
                    lotFastAdapter.clearSelection();
                }
                refreshAmount();
                updateMarginText();
            }
            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }

            validateInputs();
        }
    };

    /**
     * Formats the account's Available value as US currency, for example "1234.5" becomes
     * "$1,234.50". A value that fails to parse is shown raw after a "$".
     */
    private String getFreeMarginText() {
        String free = DataManager.instance().mAccount.getString("Available");
        try {
            double freeValue = Double.parseDouble(free);
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
            return format.format(freeValue);
        } catch (Throwable e) {
        }
        return "$" + free;
    }

    /**
     * Asks marginHelper for the locked margin using the lot as a float, MarginInitial_ and the
     * current side.
     */
    private String calculateMargin() {
        float lot = lotEditView.getFloatValue();
        return marginHelper.getLockMoneyNumber(lot, NumberUtils.parseFloat(mParamModel.getString("MarginInitial_")), mOrderSide);
    }

    /**
     * Fills eventLog with the form's current choices for analytics. sendOrder later tracks it, and
     * onOrderResult or onOrderFail complete it.
     */
    private void recordOrderEvent(String lot) {
        try {
            eventLog.put("order_url", orderSource);
            eventLog.put("open_order_time", DateUtil.currentDateTime());
            eventLog.put("order_type", getString(R.string.order_create_pending_rcn));
            eventLog.put("product_name", mOrderTitle);
            String delegateType = orderType == 2 ? getString(R.string.order_limit_price_rcn) : getString(R.string.order_stop_price_rcn);
            eventLog.put("delegate_type", delegateType);
            String tradeDir = mOrderSide == 2 ? getString(R.string.order_trade_type_sale_rcn) : getString(R.string.order_trade_type_buy_rcn);
            String tradeType = mTradeMode == TradeMode.LOT ? getString(R.string.trade_order_lots_rcn) : getString(R.string.trade_order_amount_rcn);
            eventLog.put("trade_direction", tradeDir);
            eventLog.put("trade_type", tradeType);
            eventLog.put("symbol_price", priceEditView.getText());
            eventLog.put("order_lot", lot);
            eventLog.put("order_amount", amountText);
            String expire = expiryType == 1 ? getString(R.string.order_item_trade_expiry_day_rcn) : getString(R.string.order_item_trade_expiry_week_rcn);
            eventLog.put("effective_date", expire);
            if (bottomView.getFoldViewVisibility() == View.VISIBLE) {
                String set_profit_loss = getString(R.string.order_title_loss_and_profit_rcn);
                eventLog.put("set_profit_loss", set_profit_loss);
            } else {
                // org.json's put with a null value removes the key, so a hidden stop panel leaves
                // no set_profit_loss entry.
                eventLog.put("set_profit_loss", null);
            }
            eventLog.put("set_profit_loss_type", tradeType);

            // In lot mode the stop type follows the bottom panel's price or point mode. In amount
            // mode the type is always the amount label.
            if (mTradeMode == TradeMode.LOT) {
                if (bottomView.getCurLotType() == OrderBottomView.PriceOrPointMode.PRICE) {
                    eventLog.put("profit_loss_type", "价格");
                } else {
                    eventLog.put("profit_loss_type", "点数");
                }

            } else {
                eventLog.put("profit_loss_type", "金额");
            }

            eventLog.put("order_margin", calculateMargin());
            eventLog.put("source", "下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in loadData with the current title. onNounLabelClick relies on them already existing.
     */
    private void initDialogs() {
        marginDialog = new OrderDepositDialog(mActivity, mOrderTitle, subName);
        lotDialog = new OrderLotDialog(mActivity, mOrderTitle, subName);
    }

    /**
     * The week radio maps to 2, and any other checked id maps to 1.
     */
    private void onExpiryChanged(RadioGroup group, int id) {
        expiryType = id == R.id.order_expiry_week ? 2 : 1;
    }

    private void onOrderTypeLayoutClick(View v) {
        // 点击订单类型按钮
        orderTypeSpinner.performClick();
    }

    /**
     * Forwards the bundle's iNotification to reloadMarginInfo. A missing bundle is ignored.
     */
    private void handleNotification(Bundle bundle) {
        if (bundle != null) {
            try {
                reloadMarginInfo(bundle.getInt("iNotification"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onAccountRefresh(Bundle bundle) {
        if (marginHelper != null) {
            updateMarginText();
        }
    }


    private void onTickUpdate(TickModel model) {
        try {
            if (marginHelper != null) {
                updateMarginText();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProductRefresh(TickModel model) {
        try {
            onProductChanged(model);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early while mParamModel is null. It copies tradeHelper's range, step, precision and
     * mid value into the price input, so it must follow setupLevelsWithPrice. For example, with 5
     * decimals the digit layout becomes (10, 4, 5).
     */
    private void updatePriceRange(boolean isInit) {
        if (null == mParamModel) {
            return;
        }
        try {
            priceRange.setRangeTips(AppMain.getAppString(R.string.order_create_pending_amount_range), tradeHelper.stopPriceLow, tradeHelper.stopPriceHigh);
            priceEditView.setMinSteps(tradeHelper.minPriceStep);
            priceEditView.setMin(Double.MIN_VALUE);
            priceEditView.setMax(Double.MAX_VALUE);
            priceEditView.setDigitLayout(10, 9 - tradeHelper.decimals, tradeHelper.decimals);
            priceEditView.setDefaultValue(tradeHelper.stopPriceMid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After base handling, marks eventLog as failed, saves it to the trade log and tracks it.
     */
    @Override
    public void onOrderFail(int respCode, int seq) {
        super.onOrderFail(respCode, seq);
        try {
            eventLog.put("is_success", false);
            eventLog.put("trade_status", "开仓失败");
            eventLog.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
            TransactionLogUtil.saveTradeLog(eventLog, getActivity());
            TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), eventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With custom lots enabled, the stored JSON list is parsed and only enabled values are kept,
     * in order. A null parse result leaves the previous list. Otherwise VolumesList is split on
     * ';', so "0.01;0.1;1" gives three buttons. The adapter is refreshed in every case.
     */
    public void loadCustomLots() {
        if (GTConfig.instance().getBooleanValue("settingCustomLotsIsEnable")) {
            String data = GTConfig.instance().getStringValue("settingCustomLotsData");
            Type stringStringMap = new TypeToken<List<LotItem>>() {
            }.getType();
            Gson gson = new Gson();
            List<LotItem> lots = gson.fromJson(data, stringStringMap);
            if (null != lots) {
                lotList.clear();
                for (LotItem l : lots) {
                    if (l.getEnabled()) {
                        lotList.add(l.getValue());
                    }
                }
            }
        } else {
            if (null != mParamModel) {
                String[] lots = mParamModel.getString("VolumesList").split(";");
                lotList.clear();
                lotList.addAll(Arrays.asList(lots));
            }
        }
        lotFastAdapter.setItems(lotList);

    }

    /**
     * Only the response whose seq equals mNotifyId from validateInput is handled. A null model
     * returns before the listener or the log is touched.
     */
    @Override
    public void onOrderResult(int seq, int orderId, TickModel model) {
        if (mNotifyId == seq) {
            Logger.error("挂单下单成功后  orderId = " + orderId + " mSeq == " + mNotifyId);
            if (null == model) {
                return;
            }
            mOrderData.putInt("mOrderID", orderId);
            mOrderData.putString("mSymbol", mOrderTitle);
            mOrderData.putString("mSubName", subName);
            mOrderData.putString("Commission", model.getString("Commission"));
            mOrderData.putString("mPrice", NumberUtils.formatParsedScale(model.getString("OrderPrice"), mParamModel.getInt("Digits_")));
            mOrderData.putInt("mType", model.getInt("OrderType"));
            TimeFormatter formatter = TimeFormatter.getInstance();
            mOrderData.putString("mTime", formatter.format(model.getInt("Time")));

            // A stop loss that parses to zero is stored as an empty string. The same rule applies
            // to StopProfit below.
            if (!NumberUtils.isZero(NumberUtils.parseFloat(model.getString("StopLoss")))) {
                mOrderData.putString("mLoss", model.getString("StopLoss"));
            } else {
                mOrderData.putString("mLoss", "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseFloat(model.getString("StopProfit")))) {
                mOrderData.putString("mWin", model.getString("StopProfit"));
            } else {
                mOrderData.putString("mWin", "");
            }


            if (mListener != null) {
                Logger.error("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + orderId);

                mListener.onDataUpdate(mOrderData);
            }

            try {
                eventLog.put("is_success", true);
                eventLog.put("trade_status", "开仓成功");
                eventLog.put("open_order_time", TimeFormatter.getInstance().format(model.getInt("Time")));
                eventLog.put("symbol_price", NumberUtils.formatParsedScale(model.getString("OrderPrice"), mParamModel.getInt("Digits_")));
                eventLog.put("order_id", "" + model.getInt("Id"));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(model.getString("StopLoss")))) {
                    eventLog.put("set_loss_price", model.getString("StopLoss"));
                } else {
                    eventLog.remove("set_loss_price");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(model.getString("StopProfit")))) {
                    eventLog.put("set_profit_price ", model.getString("StopProfit"));
                } else {
                    eventLog.remove("set_profit_price ");
                }
                eventLog.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
                TransactionLogUtil.saveTradeLog(eventLog, getActivity());
                TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), eventLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * For the product on screen, the tick is replaced, the levels are recomputed and a full
     * refresh is queued. For any other product only the margin text is refreshed. A null model
     * stops after the base call.
     */
    @Override
    public void onParamsRefresh(TickModel model) {
        super.onParamsRefresh(model);
        if (model == null) return;
        if (mUiCode == model.getInt("CodeId")) {
            mPendingOrder = model;
            if (tradeHelper != null) {
                PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, priceText, mOrderSide, orderType);
                if (uiHandler != null) {
                    uiHandler.removeMessages(5006);
                    uiHandler.sendEmptyMessage(5006);
                }
            }
        } else {
            if (marginHelper != null) {
                updateMarginText();
            }
        }
    }


    /**
     * Submits mJsonData, which validateInput must have filled, together with mState. A non-zero
     * return ends the listener's wait and shows the configured server error text.
     */
    @Override
    public void sendOrder() {
        String eventType = TrackingEvents.EventType.REQUERY_ORDER.getValue();
        JSONObject jsonObject = eventLog;
        TrackingEvents.trackEvent(eventType, jsonObject);
        String requireCode = mJsonData.toString();
        int code = AppTerminal.instance().reqOrder(this.mState, requireCode);
        if (code != 0) {
            if (mListener != null) mListener.onFinish();
            Activity context = getActivity();
            String msg = ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016);

            SingleButtonDialog.showSimple(context, msg);
        }
    }

    public void setProductTitleListener(OrderCallback productTitleListener) {
        this.productTitleListener = productTitleListener;
    }

    /**
     * Side 1 shows the buy price and highlights the buy views. Any other side shows the sell price
     * and highlights the sell views. The layout is tinted with currentColor.
     */
    protected void updateBottomPriceTitle() {
        createBottomLayout.setBackgroundTintList(ColorStateList.valueOf(currentColor));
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
     * Updates both quotes, the spread, the bottom title and the chart line from the current tick.
     * Nothing happens when no tick is loaded.
     */
    public void refreshPrices() {
        if (mPendingOrder != null) {
            m_buypriceView.setFormattedText(mPendingOrder.getString("BuyPrice"), mPendingOrder.getString("ZoomRule"), false);
            m_sellpriceView.setFormattedText(mPendingOrder.getString("SellPrice"), mPendingOrder.getString("ZoomRule"), false);
            mSpreadPrice.setText(mPendingOrder.getString("Diff"));
            updateBottomPriceTitle();
            ChartDataManager.getInstance(getActivity()).refresh(createOrderLineChart, mPendingOrder.getString("BuyPrice"), mPendingOrder.getString("SellPrice"));
        }
    }

    /**
     * bottomView is checked because this can run before views are bound.
     */
    @Override
    public void loadTradeMode() {
        super.loadTradeMode();
        if (bottomView != null)
            bottomView.setQuantityMode(mTradeMode);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_create_apply;
    }

    /**
     * Registers the shared watcher and focus listener on both inputs and creates tradeHelper,
     * marginHelper, lotList and lotFastAdapter. loadData, loadCustomLots and the handler all use
     * these, so this must run first. marginHelper takes mUiCode as set by setArguments.
     */
    @Override
    protected void initViews() {
        super.initViews();
        priceEditView.setLongClickable(false);
        priceEditView.setAfterTextChangedListener(inputWatcher);
        priceEditView.getNumericInput().setOnFocusChangeListener(this);
        lotEditView.setLongClickable(false);
        lotEditView.setAfterTextChangedListener(inputWatcher);
        lotEditView.getNumericInput().setOnFocusChangeListener(this);
        bottomView.setPriceType(false);
        bottomView.setFoldView(false);
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(() -> {
            validateInputs();
        });
        mTradeParams = new TickModel();
        // mState is sent with every order by sendOrder and registered with each seq in
        // validateInput.
        mState = 11;
        tradeHelper = new OrderContext();
        marginHelper = new MarginCalculator(mUiCode);
        lotList = new ArrayList<>();
        lotFastAdapter = new TradeTabController(lotValueFastLayout);
        lotFastAdapter.setItemListener(lot -> {
            onFastLotSelected(lot);
        });
        expiryGroup.setOnCheckedChangeListener((group, id) -> onExpiryChanged(group, id));
        buyColor = ThemeColors.getInstance().chartColorA;
        sellColor = ThemeColors.getInstance().chartColorB;
        currentColor = isBuySide() ? buyColor : sellColor;
        defaultColor = requireContext().getColor(R.color.color_e);
    }

    /**
     * Fills the form in dependency order: levels, quotes, price range and price, bottom panel,
     * order-type spinner, dialogs, lot limits and default lot, then direction, lot range, title
     * and chart. onProductChanged calls it again to rebuild after a switch.
     */
    @Override
    protected void loadData() {
        productNameText.setText(mOrderTitle);
        PriceCalculator.setupLevelsWithPrice(mPendingOrder, mParamModel, tradeHelper, priceText, mOrderSide, orderType);
        refreshPrices();
        updatePriceRange(true);
        priceEditView.setText(tradeHelper.stopPriceMid);


        bottomView.loadProduct(tradeHelper, lotEditView.getValueString(),
                amountText, mParamModel,
                priceEditView.getValueString(), mPendingOrder,
                symbolInfo, marginHelper);

        orderTypeLayout.setOnClickListener(this::onOrderTypeLayoutClick);
        // 订单类型下拉
        OrderType.OrderTypeAdapter adapter = new OrderType.OrderTypeAdapter(requireContext());
        orderTypeSpinner.setAdapter(adapter);
        // The spinner starts on pendingType. A later onItemSelected for that same entry returns
        // early in onOrderTypeSelected.
        orderTypeSpinner.setSelection(pendingType.ordinal(), false);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onOrderTypeSelected(Objects.requireNonNull(adapter.getItem(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        initDialogs();

        updateLotLimits();
        // The saved lot from loadProductInfo is formatted to two decimal places before it fills
        // the lot input.
        String tempLot = NumberUtils.formatParsedScale(mPriceText, 2);

        lotEditView.setText(tempLot);
        setOrderDirection(mOrderSide, orderType);
        initLotRange();
        updateCreateTitle();

        initChartFragment();
    }

    /**
     * Reloads trade parameters and queues message 5002 for a margin and bottom-panel refresh.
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

    @OnClick(R.id.morder_input_lot_left_setting)
    void lotSettings(View v) {
        Intent intent = new Intent(getActivity(), LotsSettingsActivity.class);
        // Request code 2221 is matched in onActivityResult to reload the quick-pick lots.
        startActivityForResult(intent, 2221);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled settings screen leaves the current lot list unchanged.
        if (requestCode == 2221 && resultCode == Activity.RESULT_OK) {
            //重新加载数据
            loadCustomLots();
        }
    }

    @OnClick(R.id.order_deposit_image)
    void onDepositClick(View v) {
        ActivityManager.showWebPageActivity(getActivity(), new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG), getString(R.string.btn_back));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped first, then the handler is nulled, so later posts from
        // listeners are skipped by their null checks.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        ChartDataManager.getInstance(getActivity()).clear();
    }

    /**
     * Registered for the price and lot inputs and for the bottom panel. The panel handles the
     * focus change, then the whole form is revalidated.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleInputFocus(v, hasFocus);
        validateInputs();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the shared state is read again. The default lot is reloaded when
        // lotUpdated is set, the product is switched if another page changed codeId, and then the
        // direction is synced and the spinner takes the order type the arguments last passed, if any.
        if (!hidden) {

            if ((null != TradeOrderActivity.instance) && TradeOrderActivity.instance.lotUpdated) {
                mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));
                if (null != lotEditView) {
                    lotEditView.setText(NumberUtils.formatParsedScale(mPriceText, 2));
                }
            }
            if (null != TradeOrderActivity.instance) {
                if (mUiCode != TradeOrderActivity.instance.codeId) {
                    mUiCode = TradeOrderActivity.instance.codeId;
                    mPendingOrder = DataManager.instance().getTickModel(mUiCode);
                    onProductChanged(DataManager.instance().getTickModel(mUiCode));
                }
            }
            //切换交易类型
            syncOrderDirection();
            validateInputs();
            // The arguments' orderType, defaulting to the current one, is combined with the
            // current side to pick the spinner entry. An unchanged entry ends early in
            // onOrderTypeSelected.
            orderTypeSpinner.setSelection(OrderType.forCode(mOrderSide, requireArguments().getInt("orderType", orderType)).ordinal());
            updateLightningChartVisibility();
            if (null != mChartFragment) {
                mChartFragment.refreshViews(true);
            }
        }
    }

    @OnClick(R.id.create_title_left_btn)
    void onLeftTitleClick(View v) {
        requireActivity().onBackPressed();
    }

    /**
     * Maps each label or title button to its explanation. The second right title button toggles
     * the lightning chart instead of opening a dialog. The lot and margin dialogs open only after
     * symbolConfig is loaded.
     */
    @OnClick({R.id.create_title_right_btn, R.id.create_title_right_btn_two, R.id.order_expiry_label, R.id.order_free_margin_label, R.id.order_lot_label, R.id.order_margin_label})
    void onNounLabelClick(View v) {
        int id = v.getId();
        if (id == R.id.create_title_right_btn) {
            new OrderContractDialog(requireActivity(), mOrderTitle).setData(symbolConfig).show();
        } else if (v.getId() == R.id.create_title_right_btn_two) {
            toggleLightningChart();
        } else if (id == R.id.order_lot_label) {
            if (null != symbolConfig) {
                lotDialog.bindData(symbolConfig, mParamModel);
                lotDialog.show();
            }
        } else if (id == R.id.order_expiry_label) {
            new TradeNounDialog(requireContext())
                    .setTitle(getString(R.string.order_expire))
                    .setContent(getString(R.string.order_expire_tip))
                    .show();
        } else if (id == R.id.order_margin_label) {
            if (null != symbolConfig) {
                marginDialog.bindData(symbolConfig);
                marginDialog.show();
            }
        } else if (id == R.id.order_free_margin_label) {
            new TradeNounDialog(requireContext())
                    .setTitle(getString(R.string.trade_info_avail_margin))
                    .setContent(getString(R.string.trade_info_avail_margin_remind))
                    .show();
        }
    }

    @OnClick(R.id.product_name_layout)
    void onProductTitleClick(View v) {
        // The product title only notifies the registered callback and does nothing when none is
        // set.
        if (productTitleListener != null) {
            productTitleListener.onCompleted();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncOrderDirection();
        // Quick-pick lots are rebuilt on every resume, so changes to the lot settings show up.
        loadCustomLots();

        updateLightningChartVisibility();
    }

    @Override
    public void subscribeEvents() {
        // Each stream is handled on the main thread. The sticky ones also deliver their last
        // posted value as soon as they are subscribed.
        addSubscription(EventBus.getInstance().observe("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> handleNotification(bundle)));
        addSubscription(EventBus.getInstance().observeSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onAccountRefresh(bundle)));
        addSubscription(EventBus.getInstance().observeSticky("6002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onTickUpdate(model)));
        addSubscription(EventBus.getInstance().observeSticky("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> onProductRefresh(model)));
    }

    /**
     * Runs before the views exist, so it only stores state. orderDir defaults to 1 and orderType
     * to 2. If no tick exists for uiCode, the activity is finished and the product is not loaded.
     * This method also fills orderSource and pendingType, which other methods read.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            orderSourceCode = args.getInt("order_url");
            if (orderSourceCode == 0) {
                orderSource = "行情界面";
            } else if (orderSourceCode == 1) {
                orderSource = "图表界面";
            } else if (orderSourceCode == 2) {
                orderSource = "持仓界面";
            } else if (orderSourceCode == 3) {
                orderSource = "搜索界面";
            } else if (orderSourceCode == 4) {
                orderSource = "首页";
            } else if (orderSourceCode == 14) {
                orderSource = "消息中心界面";
            }
            this.mUiCode = args.getInt("uiCode");
            this.mOrderSide = args.getInt("orderDir", 1);
            this.orderType = args.getInt("orderType", 2);
            pendingType = OrderType.forCode(mOrderSide, orderType);
            mPendingOrder = DataManager.instance().getTickModel(mUiCode);
            if (mPendingOrder == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.error("mTickModel对象为空，出现异常");
                return;
            }
            loadProductInfo();
        }
    }

    /**
     * Returns false after showing the first validation message, or when the product's zone and
     * trade state refuse orders. Otherwise it fills mJsonData for sendOrder and mOrderData for the
     * summary, and returns true even if a JSONException cut that short.
     */
    @Override
    public boolean validateInput() {
        Logger.error("挂单价范围 ： " + tradeHelper.stopPriceLow + "," + tradeHelper.stopPriceHigh + "," + priceEditView.getText());
        String warning = validateInputs();

        if (!StringUtil.isEmpty(warning)) {
            SingleButtonDialog.createWithMessage(requireActivity(), warning).show();
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), mPendingOrder.getInt("Zone"), mPendingOrder.getInt("TradeState"), true)) {
            return false;
        }

        try {
            mJsonData.put("CodeId", mUiCode);
            mJsonData.put("OrderPrice", priceEditView.getText());
            mJsonData.put("Direction", mOrderSide);  //下单买卖方向

            // Post-increment takes the next shared seq, for example seqLimit 7 gives mNotifyId 7
            // and leaves 8. The seq is registered with mState so onOrderResult can match the
            // response.
            mNotifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + mNotifyId, "" + mState);
            Logger.error("挂单下单的seq == " + mNotifyId);
            String usedVolume;
            String lossPrice;
            String winPrice;
            String lossAmount;
            String winAmount;
            // Lot mode sends the lot rounded to two decimals. Amount mode converts amountText with
            // formatValue. The stop values come from the bottom panel in both modes.
            if (mTradeMode == TradeMode.LOT) {
                usedVolume = NumberUtils.formatParsedScale(lotEditView.getText(), 2);
                lossPrice = bottomView.getLossPrice();
                winPrice = bottomView.getWinPrice();
                lossAmount = bottomView.getLossAmount();
                winAmount = bottomView.getWinAmount();
            } else {
                usedVolume = PriceCalculator.formatValue(amountText, marginHelper, mParamModel);
                lossPrice = bottomView.getLossPrice();
                winPrice = bottomView.getWinPrice();
                lossAmount = bottomView.getLossAmount();
                winAmount = bottomView.getWinAmount();
            }
            mJsonData.put("Volume", usedVolume);//设置的手数或者总金额
            mJsonData.put("StopLoss", lossPrice);
            mJsonData.put("StopProfit", winPrice);
            mJsonData.put("ExpireType", expiryType);
            mJsonData.put("Range", mParamModel.getString("Range"));
            mJsonData.put("OrderType", orderType);
            mJsonData.put("UseDip", 0);
            mJsonData.put("Seq", mNotifyId);

            // As in onOrderResult, a zero stop price is stored as an empty string in the summary.
            if (!NumberUtils.isZero(NumberUtils.parseFloat(mJsonData.optString("StopLoss")))) {
                mOrderData.putString("mLoss", mJsonData.optString("StopLoss"));
            } else {
                mOrderData.putString("mLoss", "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseFloat(mJsonData.optString("StopProfit")))) {
                mOrderData.putString("mWin", mJsonData.optString("StopProfit"));
            } else {
                mOrderData.putString("mWin", "");
            }

            mOrderData.putBoolean("orderPointType", bottomView.getPointType());
            mOrderData.putInt("orderMode", mTradeMode.getCode());

            mOrderData.putString("StopLoss", lossPrice);
            mOrderData.putString("StopProfit", winPrice);
            mOrderData.putString("StopLossAmount", lossAmount);
            mOrderData.putString("StopProfitAmount", winAmount);

            mOrderData.putString("mCurrentTag", "pending_order");
            mOrderData.putString("mSymbol", mOrderTitle);
            mOrderData.putInt("mPrdCode", mUiCode);
            mOrderData.putInt("mTradeDir", mOrderSide);
            mOrderData.putString("mCurLot", mJsonData.optString("Volume"));
            mOrderData.putString("mCurAmount", amountText);
            mOrderData.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
            mOrderData.putString("mPrice", NumberUtils.formatParsedScale(mJsonData.optString("OrderPrice"), mParamModel.getInt("Digits_")));
            String expire = expiryType == 1 ? getString(R.string.order_price_wraning_expiry_day) : getString(R.string.order_price_wraning_expiry_week);
            mOrderData.putString("effective_date", expire);
            String delegateType = orderType == 2 ? getString(R.string.order_limit_price) : getString(R.string.order_stop_price);
            mOrderData.putString("delegate_type", delegateType);

            // The analytics record is built from the same volume that was sent.
            recordOrderEvent(usedVolume);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Reloads margin levels for the product on screen and redraws the margin text. Nothing happens
     * before initViews has created marginHelper.
     */
    public void reloadMarginInfo(int notificationCode) {
        if (marginHelper != null) {
            marginHelper.loadMarginLevels(mUiCode);
            updateMarginText();
        }
    }

}
