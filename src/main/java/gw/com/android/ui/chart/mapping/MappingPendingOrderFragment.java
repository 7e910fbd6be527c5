/*
 * Builds and checks a pending order on the chart page, in either lot mode (stop levels in points)
 * or amount mode (stop levels in dollars). Every input field reports its edits to
 * onInputTextChanged. That method refreshes the two price contexts from the entered price, the
 * expected profit, the margin text and the chart price window, then calls validateInputs, which
 * recolours fields and reports the first error. Heavier refreshes go through refreshHandler as
 * message 5006; any pending one is removed before sending, so a burst of edits leads to a single
 * refresh. setArguments loads the product and market data that the view setup reads. validateOrder
 * fills requestJson and orderParams, and submitOrder then sends requestJson.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.balance.AmountDetail;
import app.balance.AmountRange;
import app.balance.OrderContext;
import app.balance.PriceCalculator;

import ads.ContractDetail;
import ads.MarginCalculator;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvino.chart.output.utils.ChartConfig;

import data.AccountList;
import data.TickModel;

import io.reactivex.functions.Consumer;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.adapter.OrderCreateMappingAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateMappingLotFastInputAdapter;

import java.math.BigDecimal;

import app.listener.OnItemClickListener;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui.DateUtil;
import app.listener.SpaceItemDecoration;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;

import app.util.NumberUtils;

import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;

/**
 * Pending-order form on the chart page. It keeps two OrderContext objects built from the same
 * entered price: stopPriceInfo with type 4 and limitPriceInfo with type 2. A price is accepted if
 * it falls in either range, and the range it falls in decides orderType. inputMode selects lot
 * input (stop levels in points) or amount input (stop levels in dollars). tradeMode carries the
 * direction read from "orderDir".
 */
public class MappingPendingOrderFragment extends MappingOrderFragment {

    /**
     * Amount-mode bounds, set in setupInputRanges by converting the lot step, minimum and maximum
     * with PriceCalculator.roundValue. validateInputs checks the amount field against them as
     * strings from String.valueOf.
     */
    private double amountStep;
    private double amountMin;
    private double amountMax;
    /**
     * Sent as ExpireType. Value 1 selects the day label in tracking and in the order summary; any
     * other value, including this default 2, selects the week label. Nothing in this class changes
     * it.
     */
    private int expireType = 2;
    /**
     * Assigned only by validateInputs: 2 when the price passes the limit range, 4 when it passes
     * only the stop range. Sent as OrderType and used to pick the delegate-type labels.
     */
    private int orderType = 2;//挂单类型,2限价单,4限损单
    /**
     * Replaced by new objects in initProductState, then refilled by
     * PriceCalculator.setupLevelsWithPrice with types 2 and 4 whenever latestPrice changes. Both
     * are refilled together because the range tip, validation, hints and chart window all read
     * both.
     */
    public OrderContext limitPriceInfo;
    public OrderContext stopPriceInfo;

    /**
     * Last price taken from a price field, kept as a string. fillCalcParams compares the stop and
     * take-profit bounds against it before passing them to the chart.
     */
    private String latestPrice = "0";
    /**
     * Lot or amount mode, read from GTConfig in loadTradeMode. It selects the layout, the fields
     * that validateInputs, fillCalcParams and validateOrder read, and the margin formula.
     */
    private BaseOrderFragment.TradeMode inputMode;
    /**
     * Read from ChartConfig in initViewData. It picks text colours and fast-input backgrounds, and
     * is passed to both fast-input adapters as their highlight flag.
     */
    private Boolean isNightMode;
    /**
     * Created lazily for productType and direction. It is passed to the PriceCalculator calls that
     * turn dollar amounts into stop and take-profit prices.
     */
    private ContractDetail marginCalculator;
    /**
     * Container of the amount-mode inputs, shown by showSimplifyLayout; morder_standard_ll holds
     * the lot-mode inputs.
     */
    @BindView(R.id.morder_amount_ll)
    LinearLayout morder_simplify_ll;
    @BindView(R.id.morder_lot_ll)
    LinearLayout morder_standard_ll;
    @BindView(R.id.mapping_trade_indicator_lot)
    ImageView mapping_trade_indicator_lot;
    @BindView(R.id.amount_mapping_trade_indicator_lot)
    ImageView amount_mapping_trade_indicator_lot;
    @BindView(R.id.morder_input_lot_fast_list_parent)
    RelativeLayout morder_input_lot_fast_list_parent;
    @BindView(R.id.amount_morder_input_lot_fast_list_parent)
    RelativeLayout amount_morder_input_lot_fast_list_parent;
    @BindView(R.id.morder_input_lot_fast_list)
    RecyclerView morder_input_lot_fast_list;
    @BindView(R.id.amount_morder_input_lot_fast_list)
    RecyclerView morder_amount_value_fast_list;
    @BindView(R.id.btn_custom_tips)
    TextView btn_custom_tips;
    @BindView(R.id.root_view)
    View root_view;
    @BindView(R.id.mapping_market_price)
    NumberInput mappingMarketPrice;
    @BindView(R.id.amount_mapping_market_price)
    NumberInput amount_mappingMarketPrice;
    @BindView(R.id.mapping_market_lot)
    NumberInput mappingMarketLot;
    /**
     * Amount input, the twin of mappingMarketLot. Its value is also shown as the margin in amount
     * mode.
     */
    @BindView(R.id.amount_mapping_market_lot)
    NumberInput mAmountEditView;
    @BindView(R.id.mapping_market_loss)
    NumberInput mappingMarketLoss;
    /**
     * Accepts a leading minus sign. validateInputs rejects a non-empty loss amount that does not
     * start with "-", and the other methods strip the sign before calculating.
     */
    @BindView(R.id.amount_mapping_market_loss)
    NumberNegativeInput amount_mappingMarketLoss;
    @BindView(R.id.mapping_market_profit)
    NumberInput mappingMarketProfit;
    @BindView(R.id.amount_mapping_market_profit)
    NumberInput amount_mappingMarketProfit;
    @BindView(R.id.mapping_market_price_text)
    TextView mapping_market_price_text;
    @BindView(R.id.amount_mapping_market_price_text)
    TextView amount_mapping_market_price_text;
    @BindView(R.id.mapping_market_lot_text)
    TextView mapping_market_lot_text;
    @BindView(R.id.amount_mapping_market_lot_text)
    TextView amount_mapping_market_lot_text;
    @BindView(R.id.mapping_market_loss_text)
    TextView mapping_market_loss_text;
    @BindView(R.id.amount_mapping_market_loss_text)
    TextView amount_mapping_market_loss_text;
    @BindView(R.id.mapping_market_profit_text)
    TextView mapping_market_profit_text;
    @BindView(R.id.amount_mapping_market_profit_text)
    TextView amount_mapping_market_profit_text;
    @BindView(R.id.mapping_market_price_text_tips)
    TextView mapping_market_price_text_tips;
    @BindView(R.id.morder_input_amount_step_text)
    TextView morder_input_amount_step_text;
    /**
     * Backing lists of the two horizontal fast-input rows. Each list holds one TickModel with a
     * "volume" entry per item of the market's VolumesList.
     */
    private AccountList lotFastInputList;
    private AccountList amountFastInputList;
    private OrderCreateMappingLotFastInputAdapter lotFastInputAdapter;
    private OrderCreateMappingAmountFastInputAdapter amountFastInputAdapter;
    /**
     * Amount text captured in beforeTextChanged, i.e. the value before the current edit.
     * updateExpectedProfit uses it when fromAmount is true and returns early when it is empty.
     */
    private String amountInputText;
    /**
     * Shared by every input except the loss-amount field, and forwards each finished edit to
     * onInputTextChanged.
     */
    private final NumberInput.TextChangeListener inputChangeListener = new NumberInput.TextChangeListener() {

        @Override
        public void afterTextChanged(EditText editText, Editable text) {
            MappingPendingOrderFragment.this.onInputTextChanged(editText, text);

        }

        @Override
        public void beforeTextChanged(EditText editText, CharSequence s, int start,
                                        int count, int after) {
            // Only the amount field keeps a before-edit snapshot, because only
            // updateExpectedProfit needs the previous value.
            if (editText == mAmountEditView) {
                amountInputText = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Same role for amount_mappingMarketLoss, whose NumberNegativeInput type needs this listener
     * type.
     */
    private final NumberNegativeInput.NegativeTextChangeListener negativeInputChangeListener = new NumberNegativeInput.NegativeTextChangeListener() {

        @Override
        public void afterTextChanged(EditText editText, Editable text) {
            MappingPendingOrderFragment.this.onInputTextChanged(editText, text);

        }

        @Override
        public void beforeTextChanged(EditText editText, CharSequence s, int start,
                                        int count, int after) {
            if (editText == mAmountEditView) {
                amountInputText = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Created with the no-argument constructor, so it handles messages on the looper of the thread
     * that builds the fragment. Message 5002 refreshes only the margin text. Message 5006 also
     * rebuilds the input ranges, keeping the typed prices and updating the chart, then validates
     * without showing a message. Exceptions are only logged.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002://刷新保证金
                    try {
                        updateMarginText();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5006://刷新保证金、输入范围并校验
                    try {
                        updateMarginText();
                        setupInputRanges(false, true);
                        validateInputs(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Scope value passed to fillCalcParams and updateChartRange. Every call in this class passes
     * ALL.
     */
    public enum RecalcScope {ALL, PRICE, LOSS, PROFIT}

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mapping_pending_order;
    }

    /**
     * Binds the views, reads the trade mode and sets orderFlag 11. validateOrder registers that
     * flag with the request sequence, and submitOrder sends it with the request.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        loadTradeMode();
        orderFlag = 11;

        // Built from the productType that setArguments read. The later margin, lot-to-amount and
        // volume formatting calls use it.
        orderData = new MarginCalculator(productType);
        amount_mapping_market_loss_text.setText(AppMain.getAppString(R.string.order_title_loss) + "($)");
        amount_mapping_market_profit_text.setText(AppMain.getAppString(R.string.order_title_profit) + "($)");
        amount_mapping_market_lot_text.setText(AppMain.getAppString(R.string.trade_order_amount) + "($)");

        mappingMarketPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        amount_mappingMarketPrice.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mappingMarketLot.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mAmountEditView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mappingMarketLoss.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        amount_mappingMarketLoss.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mappingMarketProfit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        amount_mappingMarketProfit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The loss-amount field gets negativeInputChangeListener instead, since its type takes the
        // negative-aware listener.
        mappingMarketPrice.setAfterTextChangedListener(inputChangeListener);
        amount_mappingMarketPrice.setAfterTextChangedListener(inputChangeListener);
        mappingMarketLot.setAfterTextChangedListener(inputChangeListener);
        mAmountEditView.setAfterTextChangedListener(inputChangeListener);
        mappingMarketLoss.setAfterTextChangedListener(inputChangeListener);
        amount_mappingMarketLoss.setAfterTextChangedListener(negativeInputChangeListener);
        mappingMarketProfit.setAfterTextChangedListener(inputChangeListener);
        amount_mappingMarketProfit.setAfterTextChangedListener(inputChangeListener);

        // Setting a click listener makes root_view clickable, so taps on empty parts of the form
        // stop here. onRootClick itself does nothing.
        root_view.setOnClickListener(v -> onRootClick(v));

        // Account types 1 and 2 both get the pending-submit label; any other type leaves the
        // button text as it is.
        updateSubmitText();

        //手数快输文本框
        lotFastInputList = new AccountList();
        lotFastInputAdapter = new OrderCreateMappingLotFastInputAdapter(context,
                morder_input_lot_fast_list, lotFastInputList);
        LinearLayoutManager morder_input_lot_fast_linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        morder_input_lot_fast_list.addItemDecoration(new SpaceItemDecoration(20, 0));
        morder_input_lot_fast_list.setLayoutManager(morder_input_lot_fast_linearLayoutManager);
        morder_input_lot_fast_list.setAdapter(lotFastInputAdapter);
        // Tapping a lot chip fills mappingMarketLot, and tapping an amount chip fills
        // mAmountEditView and recomputes the expected profit.
        lotFastInputAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel order) {
                onLotFastItemClick(position, order);
            }
        });

        //金额快速输入
        amountFastInputList = new AccountList();
        amountFastInputAdapter = new OrderCreateMappingAmountFastInputAdapter(context, morder_amount_value_fast_list,
                amountFastInputList, "$");
        LinearLayoutManager amountFastInputLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        morder_amount_value_fast_list.addItemDecoration(new SpaceItemDecoration(20, 0));
        morder_amount_value_fast_list.setLayoutManager(amountFastInputLayoutManager);
        morder_amount_value_fast_list.setAdapter(amountFastInputAdapter);

        amountFastInputAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel order) {
                onAmountFastItemClick(position, order);
            }
        });


    }

    @Override
    protected void initViewData() {
        // Runs again on each updateProduct, after initProductState has replaced both price
        // contexts.
        super.initViewData();
        if (marginCalculator == null) {
            marginCalculator = new ContractDetail(productType, direction);
        }
        marginCalculator.getContractProperties();

        // Both contexts are refilled from latestPrice before the code below reads minStep,
        // decimalDigits and lastPrice from limitPriceInfo.
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, stopPriceInfo, latestPrice, tradeMode, 4);
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, limitPriceInfo, latestPrice, tradeMode, 2);

        //初始化数量
        updateLotLimits();
        // lotText is the product's configured default lot, set in initProductState and formatted
        // here to two decimals. The amount field gets that same lot converted to an amount by
        // roundValue.
        String max_lot = NumberUtils.formatParsedScale(lotText, 2);
        mappingMarketLot.setText(max_lot);
        mAmountEditView.setText("" + PriceCalculator.roundValue(NumberUtils.parseDouble(max_lot), tradeMode, orderData, marketOrder));
        //价格
        mappingMarketPrice.setMinSteps(limitPriceInfo.minStep);
        // Double.MIN_VALUE is the smallest positive double, so the field itself allows any
        // positive price. The real price window is checked in validateInputs against both
        // contexts.
        mappingMarketPrice.setMin(Double.MIN_VALUE);
        mappingMarketPrice.setMax(Double.MAX_VALUE);
        // The layout is up to 10 characters: 9 - decimalDigits integer digits, a separator and
        // decimalDigits decimals, the same pattern setupInputRanges uses for points. For example,
        // decimalDigits 5 gives (10, 4, 5).
        mappingMarketPrice.applyFilters(10, 9 - limitPriceInfo.decimalDigits, limitPriceInfo.decimalDigits);
        mappingMarketPrice.setText(limitPriceInfo.lastPrice);
        amount_mappingMarketPrice.setMinSteps(limitPriceInfo.minStep);
        amount_mappingMarketPrice.setMin(Double.MIN_VALUE);
        amount_mappingMarketPrice.setMax(Double.MAX_VALUE);
        amount_mappingMarketPrice.applyFilters(10, 9 - limitPriceInfo.decimalDigits, limitPriceInfo.decimalDigits);
        amount_mappingMarketPrice.setText(limitPriceInfo.lastPrice);

        // Rewrites both price fields with lastPrice, then refreshes the chart window with
        // resetLevels false so the chart's stop lines keep their current prices.
        setupInputRanges(true, false);
        isNightMode = ChartConfig.getInstance().isNightMode();
        if (isNightMode) {
            root_view.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            //标题栏
            mapping_market_price_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_price_text.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_lot_text.setTextColor(getResources().getColor(R.color.color_a));

            mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_loss_text.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));
            amount_mapping_market_profit_text.setTextColor(getResources().getColor(R.color.color_a));

            mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));
            mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
            mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
            amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
            mapping_market_price_text_tips.setTextColor(getResources().getColor(R.color.color_a));
        }
        //下单指示键颜色
        updateIndicatorTint();

        //手数快速输入框
        refreshLotFastInput();

        //金额 手数快输
        refreshAmountFastInput();
    }

    /**
     * Each VolumesList lot is converted to an amount with formatRounded, so the amount row offers
     * amounts for the same lots as the lot row. For example, "0.01;0.1;1" gives three chips. A
     * value that fails to parse ends the loop with the items added so far, and the adapter is then
     * not redrawn.
     */
    private void refreshAmountFastInput() {
        try {
            //添加快速输入值
            if (marketOrder != null) {
                String volumesLst = marketOrder.getString("VolumesList");
                String[] arr = volumesLst.split(";");
                amountFastInputList.clear();
                for (int i = 0; i < arr.length; i++) {
                    String value = arr[i];
                    TickModel param = new TickModel();
                    value = PriceCalculator.formatRounded(Double.parseDouble(value), tradeMode, orderData, marketOrder);
                    param.put("volume", value);
                    amountFastInputList.add(param);
                }
            }
            amountFastInputAdapter.setHighlighted(isNightMode);
            amountFastInputAdapter.initItems();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the VolumesList strings as they are, one chip per ";"-separated lot. This method has
     * no exception guard, unlike the amount version.
     */
    private void refreshLotFastInput() {
        //添加快速输入值
        if (marketOrder != null) {
            String volumesLst = marketOrder.getString("VolumesList");
            String[] arr = volumesLst.split(";");
            lotFastInputList.clear();
            for (int i = 0; i < arr.length; i++) {
                String volume = arr[i];
                TickModel param = new TickModel();
                param.put("volume", volume);
                lotFastInputList.add(param);
            }
        }
        lotFastInputAdapter.setHighlighted(isNightMode);
        lotFastInputAdapter.initItems();
    }

    /**
     * Ignores chips whose volume tag is empty. The key is selected before the text is written, so
     * the chip stays highlighted.
     */
    private void onAmountFastItemClick(int position, TickModel item) {
        try {
            String volume = item.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(volume)) {
                amountFastInputAdapter.setSelectedKey(volume);
                amountFastInputAdapter.initItems();
                //重新设置价格范围
                latestPrice = amount_mappingMarketPrice.getValueString();
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, stopPriceInfo, latestPrice, tradeMode, 4);
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, limitPriceInfo, latestPrice, tradeMode, 2);
                // The volume comes from the tapped chip. The amount used for the stop prices is
                // read from mAmountEditView, which still holds its previous text at this point.
                updateExpectedProfit(volume, false);
                // The listener is detached while writing, so onInputTextChanged does not run and
                // clear the key just selected. The 5006 message then does the margin, range and
                // validation refresh instead.
                mAmountEditView.setAfterTextChangedListener(null);
                //填充到输入框
                mAmountEditView.setText(volume);
                mAmountEditView.setSelection(mAmountEditView.getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(inputChangeListener);
                //模拟输入框变化
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(5006);
                    refreshHandler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when any check fails or an exception occurs, and false when every check passes.
     * validateOrder reads a true result as "do not submit". Each failing field turns
     * chartColorBAlt. Its message is kept only if none was kept before, so the reported error is
     * the first one in price, volume, loss, profit order.
     */
    private boolean validateInputs(boolean showMessage) {
        try {
            String errorMessage = "";
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String price = mappingMarketPrice.getValueString();
                // A price inside either range is accepted. The limit range is tested first, so a
                // price inside both ranges gives orderType 2. When neither range passes, the limit
                // range's message is reported.
                String buyMessage = PriceCalculator.checkPriceError(limitPriceInfo.minPrice, limitPriceInfo.maxPrice, price);//限价
                String sellMessage = PriceCalculator.checkPriceError(stopPriceInfo.minPrice, stopPriceInfo.maxPrice, price);//止损
                if ("".equals(buyMessage) || "".equals(sellMessage)) {
                    if ("".equals(buyMessage)) {//合法
                        orderType = 2;
                    } else {
                        orderType = 4;
                    }
                    errorMessage = "";
                    if (isNightMode) {
                        mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    mappingMarketPrice.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    errorMessage = buyMessage;
                }
                String lotStr = mappingMarketLot.getValueString();
                // Lots are checked against the market's minimum, maximum and step, all read as
                // strings.
                String lotMessage = PriceCalculator.checkVolumeStep(marketOrder.getString("VolumesMin_"), marketOrder.getString("VolumesMax_"), marketOrder.getString("VolumesStep_"), lotStr);
                // 提示Volume输入不合法
                if (!"".equals(lotMessage)) {
                    mappingMarketLot.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = lotMessage;
                    }
                } else {
                    if (isNightMode) {
                        mappingMarketLot.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketLot.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
                String lossStr = mappingMarketLoss.getStrValue();
                // In lot mode, loss and profit are point counts, and both are checked against
                // limitPriceInfo's point window.
                String lossMessage = PriceCalculator.checkSpreadError(limitPriceInfo.pointMin, limitPriceInfo.pointMax, lossStr);
                // 提示止损点数输入不合法
                if (!"".equals(lossMessage)) {
                    mappingMarketLoss.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = lossMessage;
                    }
                } else {
                    if (isNightMode) {
                        mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
                String profitStr = mappingMarketProfit.getStrValue();
                String profitMessage = PriceCalculator.checkSpreadError(limitPriceInfo.pointMin, limitPriceInfo.pointMax, profitStr);
                // 提示止盈点数输入不合法
                if ("".equals(profitMessage)) {
                    if (isNightMode) {
                        mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    mappingMarketProfit.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = profitMessage;
                    }
                }
            } else {
                //金额模式下的校验
                String price = amount_mappingMarketPrice.getValueString();
                String buyMessage = PriceCalculator.checkPriceError(limitPriceInfo.minPrice, limitPriceInfo.maxPrice, price);//限价
                String sellMessage = PriceCalculator.checkPriceError(stopPriceInfo.minPrice, stopPriceInfo.maxPrice, price);//止损
                if ("".equals(buyMessage) || "".equals(sellMessage)) {
                    if ("".equals(buyMessage)) {//合法
                        orderType = 2;
                    } else {
                        orderType = 4;
                    }
                    errorMessage = "";
                    if (isNightMode) {
                        amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        amount_mappingMarketPrice.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    amount_mappingMarketPrice.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    errorMessage = buyMessage;
                }
                String lotStr = mAmountEditView.getValueString();
                // Amounts are checked against the converted bounds, e.g. amountMin 100.0 becomes
                // "100.0".
                String lotMessage = PriceCalculator.checkVolumeStep(String.valueOf(amountMin), String.valueOf(amountMax), String.valueOf(amountStep), lotStr);
                // 提示Amount输入不合法
                if (!"".equals(lotMessage)) {
                    mAmountEditView.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = lotMessage;
                    }
                } else {
                    if (isNightMode) {
                        mAmountEditView.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        mAmountEditView.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }

                String lossStr = amount_mappingMarketLoss.getStrValue();
                String lossMessage;
                // An empty loss amount passes. A non-empty one must start with "-", otherwise the
                // configured error with key 1408 is shown.
                if (TextUtils.isEmpty(lossStr)) {
                    lossMessage = "";
                } else {
                    // Once the minus is stripped, the magnitude is checked against the balance to
                    // frozenBalance range that updateProfitLossHints stored in profitLossResult.
                    if (!lossStr.startsWith("-")) {
                        lossMessage = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                    } else {
                        //去掉-
                        lossMessage = PriceCalculator.checkPriceRange(profitLossResult.balance.toString(), profitLossResult.frozenBalance.toString(), lossStr.replace("-", ""));
                    }
                }
                // 提示金额输入不合法
                if (!"".equals(lossMessage)) {
                    amount_mappingMarketLoss.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = lossMessage;
                    }
                } else {
                    if (isNightMode) {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
                String profitStr = amount_mappingMarketProfit.getStrValue();
                // The profit amount is checked, with its sign as typed, against the withdrawable
                // to marketValue range from the same result.
                String profitMessage = PriceCalculator.checkPriceRange(profitLossResult.withdrawable.toString(), profitLossResult.marketValue.toString(), profitStr);
                // 提示止盈金额输入不合法
                if ("".equals(profitMessage)) {
                    if (isNightMode) {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_a));
                    } else {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                } else {
                    amount_mappingMarketProfit.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMessage)) {
                        errorMessage = profitMessage;
                    }
                }

            }
            // The listener is called with the empty string too when every check passes.
            if (isVisible() && listener != null) {
                listener.onError(errorMessage);
            }
            if (!"".equals(errorMessage)) {
                if (showMessage) {
                    showError(errorMessage);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * loadTradeParams runs before the 5002 message is posted, so the margin text is built from the
     * freshly loaded parameters.
     */
    @Override
    public void initData() {
        super.initData();
        loadTradeParams();

        if (refreshHandler != null) {
            refreshHandler.removeMessages(5002);
            refreshHandler.sendEmptyMessage(5002);
        }

    }

    /**
     * The handler is nulled after its queue is cleared. Every sender checks for null, so edits
     * that arrive after destroy post nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Called from setArguments. Both subscriptions deliver on the main thread and only log
     * failures.
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
        // A product refresh reply reloads the whole form for the received product through
        // updateProduct.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel model) {
                        try {
                            updateProduct(model);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // Bundles on channel "13000" carry an iNotification int, and the handler reloads margin
        // levels. A null bundle is ignored.
        addSubscription(EventBus.getInstance().observe("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle != null) {
                            try {
                                onTradeNotification(bundle.getInt("iNotification"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * 根据金额和止损止盈金额计算预期盈亏并回填到输入框
     *
     * @param changeGroup 金额
     * @param fromAmount  是否取金额输入框变化前的值
     */
    private void updateExpectedProfit(String changeGroup, boolean fromAmount) {
        try {
            String expectLoss = "";
            String expectWin = "";
            String price = amount_mappingMarketPrice.getText().toString().trim();
            String amount;
            // With fromAmount true, the value before the edit is used, and the method returns
            // early when no snapshot was captured.
            if (fromAmount) {
                if (TextUtils.isEmpty(amountInputText)) {
                    return;
                }
                amount = amountInputText;
            } else {
                amount = mAmountEditView.getText().toString().trim();
            }
            String loss = amount_mappingMarketLoss.getText().toString().trim();
            // The loss field shows a minus sign, but the price calculation takes the magnitude.
            if (!TextUtils.isEmpty(loss)) {
                loss = loss.replace("-", "");
            }
            String win = amount_mappingMarketProfit.getText().toString().trim();
            // Both prices are computed with stopPriceInfo, whichever range the entered price
            // actually falls in.
            String stopPrice = PriceCalculator.calcStopPriceDefault(amount, loss, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);
            String winPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, win, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);

            String volume = PriceCalculator.formatValue(changeGroup, orderData, marketOrder);

            // All six keys are written on each call, so the limitParams shared with fillCalcParams
            // never carries values from an earlier calculation.
            limitParams.put("Direction", stopPriceInfo.direction);
            limitParams.put("CodeId", Long.parseLong(stopPriceInfo.codeId));
            //用户输入的开仓价格
            if (TextUtils.isEmpty(price)) {
                //未输入时沿用开仓价
                limitParams.put("OpenPrice", stopPriceInfo.openPrice);
            } else {
                limitParams.put("OpenPrice", price);
            }
            limitParams.put("Volume", volume);
            limitParams.put("StopLoss", stopPrice);
            limitParams.put("StopProfit", winPrice);
            // CaclLimitExpectProfit takes limitParams as a JSON string and returns JSON. An empty
            // reply, or missing expect_loss or expect_win keys, leaves the corresponding field set
            // to an empty string.
            String profit = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
            if (!TextUtils.isEmpty(profit)) {
                JSONObject jobj = new JSONObject(profit);
                if (jobj.has("expect_loss")) {
                    expectLoss = jobj.getString("expect_loss");
                }
                if (jobj.has("expect_win")) {
                    expectWin = jobj.getString("expect_win");
                }
            }
            //设置数据
            amount_mappingMarketLoss.setAfterTextChangedListener(null);
            amount_mappingMarketLoss.setTextValue(expectLoss);
            amount_mappingMarketLoss.setAfterTextChangedListener(negativeInputChangeListener);
            amount_mappingMarketProfit.setAfterTextChangedListener(null);
            amount_mappingMarketProfit.setTextValue(expectWin);
            amount_mappingMarketProfit.setAfterTextChangedListener(inputChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Constants for sign and zero comparisons in the hint text and in validateOrder.
     */
    private BigDecimal signMultiplier = new BigDecimal(-1);
    private BigDecimal zeroValue = new BigDecimal(0);

    /**
     * Computes the loss and profit amount ranges for the current amount-mode price and amount,
     * stores them in profitLossResult for validateInputs, and shows them as field hints.
     */
    private void updateProfitLossHints() {
        try {
            String amount = mAmountEditView.getText().toString().trim();
            String changeGroup = amount_mappingMarketPrice.getText().toString().trim();
            String result = PriceCalculator.checkPriceError(limitPriceInfo.minPrice, limitPriceInfo.maxPrice, changeGroup);//限价
            String result2 = PriceCalculator.checkPriceError(stopPriceInfo.minPrice, stopPriceInfo.maxPrice, changeGroup);//止损
            OrderContext context;
            // The stop context is used when the price passes the stop range or fails both ranges;
            // the limit context is used only when the price passes only the limit range.
            if ("".equals(result2)) {
                context = stopPriceInfo;
            } else if ("".equals(result)) {
                context = limitPriceInfo;
            } else {
                context = stopPriceInfo;
            }
            profitLossResult = PriceCalculator.buildProfitLevelsDefault(changeGroup, amount, context.direction,
                    pendingOrder, marketOrder, marginCalculator, context);

            // Caps both amount fields at the same digit pattern used for the amount input.
            amount_mappingMarketLoss.setDigits(("100000000.00"));
            amount_mappingMarketProfit.setDigits(("100000000.00"));
            rangeHintBuilder.clear();
            //止损金额按相反符号显示
            if (profitLossResult == null || profitLossResult.balance == null || profitLossResult.frozenBalance == null) {
                rangeHintBuilder.append("(0.0~0.0");
            } else {
                rangeHintBuilder.append("(");
                String s = "0.0";
                String b = "0.0";
                if (profitLossResult != null && profitLossResult.balance != null) {
                    // Loss bounds are shown with their sign flipped. For example, a balance of
                    // -12.345 becomes "12.34" (two places, ties rounded down), while a positive
                    // balance gets a leading "-".
                    s = profitLossResult.balance.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    if(profitLossResult.balance.multiply(signMultiplier).compareTo(zeroValue) > 0){
                        s = "" + s;
                    }else {
                        s = "-" + s;
                    }
                }
                if (profitLossResult != null && profitLossResult.frozenBalance != null) {
                    b = profitLossResult.frozenBalance.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    if(profitLossResult.frozenBalance.multiply(signMultiplier).compareTo(zeroValue) > 0){
                        b = "" + b;
                    }else {
                        b = "-" + b;
                    }
                }
                rangeHintBuilder.append(s + "～" + b);
            }
            rangeHintBuilder.append(")");
            setSpannedHint(amount_mappingMarketLoss, rangeHintBuilder.toString());
            rangeHintBuilder.clear();
            if (profitLossResult == null || profitLossResult.balance == null || profitLossResult.frozenBalance == null) {
                rangeHintBuilder.append("(0.0~0.0");
            } else {
                rangeHintBuilder.append("(");
                String s = "0.0";
                String b = "$0.0";
                if (profitLossResult != null && profitLossResult.withdrawable != null) {//有正有负。负数显示负号
                    // Profit bounds keep their own sign, and negative ones are printed with "-".
                    if(profitLossResult.withdrawable.compareTo(zeroValue) > 0){
                        s = "" + profitLossResult.withdrawable.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }else {
                        s = "-" + profitLossResult.withdrawable.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                if (profitLossResult != null && profitLossResult.marketValue != null) {//有正有负。负数显示负号
                    if(profitLossResult.marketValue.compareTo(zeroValue) > 0){
                        b = "" + profitLossResult.marketValue.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }else {
                        b = "-" + profitLossResult.marketValue.abs().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
                    }
                }
                rangeHintBuilder.append(s + "～" + b);
            }
            rangeHintBuilder.append(")");
            setSpannedHint(amount_mappingMarketProfit, rangeHintBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新图表上面的价格范围。因为挂单涉及到两个止损止盈。这里主要是要把他们显示在图表中
     *
     * @param resetLevels 是否重置图表上的止损止盈价格
     * @param scope
     */
    private void updateChartRange(boolean resetLevels, RecalcScope scope) {
        // Runs only for a pending order with a listener attached. It sends the chart a price
        // window that covers the stop and take-profit bounds of both contexts.
        if (listener == null) {
            return;
        }
        if (!isOrderPending()) {
            return;
        }
        // limitOrder is filled before the listener receives it.
        fillCalcParams(resetLevels, scope);
        float min_lossMin = 0.0F;
        // An empty bound counts as 0.0 in both the minimum and the maximum below.
        if (TextUtils.isEmpty(stopPriceInfo.lossMin)) {
        } else {
            min_lossMin = Float.parseFloat(stopPriceInfo.lossMin);
        }
        float min_lossMax = 0.0F;
        if (TextUtils.isEmpty(stopPriceInfo.lossMax)) {
        } else {
            min_lossMax = Float.parseFloat(stopPriceInfo.lossMax);
        }
        float min_profitMin = 0.0F;
        if (TextUtils.isEmpty(stopPriceInfo.profitMin)) {
        } else {
            min_profitMin = Float.parseFloat(stopPriceInfo.profitMin);
        }
        float min_profitMax = 0.0F;
        if (TextUtils.isEmpty(stopPriceInfo.profitMax)) {
        } else {
            min_profitMax = Float.parseFloat(stopPriceInfo.profitMax);
        }

        float min_lossMin_limit = 0.0F;
        if (TextUtils.isEmpty(limitPriceInfo.lossMin)) {
        } else {
            min_lossMin_limit = Float.parseFloat(limitPriceInfo.lossMin);
        }
        float min_lossMax_limit = 0.0F;
        if (TextUtils.isEmpty(limitPriceInfo.lossMax)) {
        } else {
            min_lossMax_limit = Float.parseFloat(limitPriceInfo.lossMax);
        }
        float min_profitMin_limit = 0.0F;
        if (TextUtils.isEmpty(limitPriceInfo.profitMin)) {
        } else {
            min_profitMin_limit = Float.parseFloat(limitPriceInfo.profitMin);
        }
        float min_profitMax_limit = 0.0F;
        if (TextUtils.isEmpty(limitPriceInfo.profitMax)) {
        } else {
            min_profitMax_limit = Float.parseFloat(limitPriceInfo.profitMax);
        }

        // The padding step is pointMax / 20 in whole points, capped at 100, and 1 when the result
        // is 0. For example, "500" gives 25, "10" gives 0 and then 1, and "4000" gives 200 and
        // then 100.
        int minStep = 1;
        if (!TextUtils.isEmpty(limitPriceInfo.pointMax)) {
            minStep = new BigDecimal(limitPriceInfo.pointMax).intValue() / 20;
        }
        if (minStep != 0) {
            minStep = minStep <= 100 ? minStep : 100;
        } else {
            minStep = 1;
        }

        double min_AllPriceMin = Math.min(min_lossMin, min_lossMax);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_profitMin);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_profitMax);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_lossMin_limit);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_lossMax_limit);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_profitMin_limit);
        min_AllPriceMin = Math.min(min_AllPriceMin, min_profitMax_limit);
        // The padding is minStep units of the last price digit. With priceScale 2 and minStep 25,
        // it widens each side by 0.25.
        min_AllPriceMin -= Math.pow(10, -limitPriceInfo.priceScale) * minStep;


        float max_AllPriceMax = Math.max(min_lossMin, min_lossMax);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_profitMin);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_profitMax);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_lossMin_limit);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_lossMax_limit);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_profitMin_limit);
        max_AllPriceMax = Math.max(max_AllPriceMax, min_profitMax_limit);
        max_AllPriceMax += Math.pow(10, -limitPriceInfo.priceScale) * minStep;

        // resetLevels tells the listener whether to redraw the stop and take-profit lines at the
        // prices just written into limitOrder.
        listener.updateOrderPrice(limitOrder, (float) min_AllPriceMin, max_AllPriceMax, resetLevels);
    }


    private void updateSubmitPriceText() {
        try {
            mapping_market_price_text.setText(AppMain.getAppString(R.string.real_submit_pending_price));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The notification id is not read; any trade notification reloads the product's margin levels.
     */
    public void onTradeNotification(int iOrderID) {
        //加载产品的保证金信息
        if (orderData != null) {
            orderData.loadMarginLevels(productType);
        }
    }

    /**
     * 输入框内容变化后刷新保证金、预期盈亏、价格范围和校验结果
     */
    private void onInputTextChanged(EditText editText, Editable text) {
        // Typing a lot by hand clears the highlighted chip. An empty field keeps the highlight.
        if (editText == mappingMarketLot) {
            if (!TextUtils.isEmpty(mappingMarketLot.getTextValue())) {
                lotFastInputAdapter.setSelectedKey(null);
                lotFastInputAdapter.initItems();
            }
            updateMarginText();
        } else if (editText == mAmountEditView) {
            //金额输入
            if (!TextUtils.isEmpty(mAmountEditView.getTextValue())) {
                amountFastInputAdapter.setSelectedKey(null);
                amountFastInputAdapter.initItems();
            }

            // The expected profit is recomputed from the amount before this edit, held in
            // amountInputText, and the result is written into the loss and profit amount fields.
            updateExpectedProfit(mAmountEditView.getText().toString().trim(), true);
            updateMarginText();
        }
        // Removing the queued 5006 before sending means repeated edits trigger one deferred
        // refresh of ranges and margin.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(5006);
            refreshHandler.sendEmptyMessage(5006);
        }
        if (editText == mappingMarketLot
                || editText == mappingMarketLoss
                || editText == mappingMarketProfit
                || editText == mappingMarketPrice
                || editText == mAmountEditView
                || editText == amount_mappingMarketLoss
                || editText == amount_mappingMarketProfit
                || editText == amount_mappingMarketPrice) {
            // A price edit refreshes both contexts from the new price, so the next validation and
            // chart window use ranges around it.
            if (editText == mappingMarketPrice) {//开盘价
                latestPrice = mappingMarketPrice.getValueString();
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, stopPriceInfo, latestPrice, tradeMode, 4);
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, limitPriceInfo, latestPrice, tradeMode, 2);
                updateSubmitPriceText();
            }else if (editText == amount_mappingMarketPrice) {//开盘价
                latestPrice = amount_mappingMarketPrice.getValueString();
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, stopPriceInfo, latestPrice, tradeMode, 4);
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, limitPriceInfo, latestPrice, tradeMode, 2);
                updateSubmitPriceText();
            }
            // Every listened-to field reaches this branch, so each edit resets the chart lines to
            // the values now in the inputs.
            updateChartRange(true, RecalcScope.ALL);
        }
        // Runs at once and again after the 5006 refresh, which first rebuilds the ranges.
        validateInputs(false);
    }


    private void updateSubmitText() {
        if (mappingMarketSubmit == null) return;
        if (GTConfig.instance().getAccountType() == 1) {
            mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_pending));
        } else if (GTConfig.instance().getAccountType() == 2) {
            mappingMarketSubmit.setText(AppMain.getAppString(R.string.real_submit_pending));
        }
    }

    /**
     * One builder is reused for both hints and is cleared before each.
     */
    private SpannableStringBuilder rangeHintBuilder = new SpannableStringBuilder();
    /**
     * Set by updateProfitLossHints and read by validateInputs in amount mode.
     */
    private AmountDetail profitLossResult;

    /**
     * The hint is drawn at 12 dip, whatever the field's own text size. An empty value leaves the
     * existing hint.
     */
    private void setSpannedHint(NumberInput text, String val) {
        if (TextUtils.isEmpty(val)) {
            return;
        }
        SpannableString ss = new SpannableString(val);// 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会消失
    }

    private void setSpannedHint(NumberNegativeInput text, String val) {
        SpannableString ss = new SpannableString(val);// 定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setHint(new SpannedString(ss));// 一定要进行转换,否则属性会消失
    }

    /**
     * In lot mode, the margin comes from the lot and MarginInitial_ through orderData. In amount
     * mode, the entered amount is shown as the margin itself. The text is coloured grey.
     */
    private SpannableString buildMarginText() {
        //间接计算
        if (marginCalculator == null) {
            marginCalculator = new ContractDetail(productType, direction);
        }
        marginCalculator.getContractProperties();
        String orderMargin = "";
        if (inputMode == BaseOrderFragment.TradeMode.LOT) {
            //通过手数计算
            float lot = mappingMarketLot.getFloatValue();
            String margin = marketOrder.getString("MarginInitial_");
            orderMargin = orderData.getLockMoneyText(lot, NumberUtils.parseFloat(margin), tradeMode);
        } else {
            orderMargin = mAmountEditView.getValueString();
        }
        SpannableString ss = new SpannableString(orderMargin);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
        ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 埋点数据
     */
    private void trackPendingOrder(String buy_price, String lot, String amount, String loss_limit, String profit_limit, String loss_stop, String profit_stop) {
        // Fills extraParams, which submitOrder sends with the REQUERY_ORDER tracking event.
        try {
            //下单请求时发送
            extraParams.put("open_order_time", DateUtil.currentDateTime());
            extraParams.put("order_type", AppMain.getAppString(R.string.order_create_pending_rcn));
            extraParams.put("product_name", priceText);
            String delegate_type = null;
            if (orderType == 2) {
                delegate_type = AppMain.getAppString(R.string.order_limit_price_rcn);
            } else {
                delegate_type = AppMain.getAppString(R.string.order_stop_price_rcn);
            }
            extraParams.put("delegate_type", delegate_type);
            String trade_direction = tradeMode == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn) : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            extraParams.put("trade_direction", trade_direction);
            String trade_type = null;
            // A mode code of 0 selects the lots label; any other code selects the amount label.
            if (inputMode.getCode() == 0) {
                trade_type = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                trade_type = AppMain.getAppString(R.string.trade_order_amount_rcn);
            }
            extraParams.put("trade_type", trade_type);

            extraParams.put("symbol_price", buy_price);
            extraParams.put("order_lot", lot);
            extraParams.put("order_amount", amount);

            //选填
            String trade_expiry = null;
            if (expireType == 1) {
                trade_expiry = AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn);
            } else {
                trade_expiry = AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            }
            extraParams.put("effective_date", trade_expiry);

            String set_profit_loss = "";
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {//手数模式取点数
                // An empty value or "0" counts as not set. For example, loss "30" with profit "0"
                // gives loss-only, both set gives loss-and-profit, and neither set stores null.
                if (!TextUtils.isEmpty(loss_limit) && !loss_limit.equals("0") || !TextUtils.isEmpty(profit_limit) && !profit_limit.equals("0")) {
                    if (!TextUtils.isEmpty(loss_limit) && !loss_limit.equals("0")
                            && (TextUtils.isEmpty(profit_limit) || profit_limit.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(loss_limit) || loss_limit.equals("0"))
                            && (!TextUtils.isEmpty(profit_limit) && !profit_limit.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(loss_limit) && !loss_limit.equals("0"))
                            && (!TextUtils.isEmpty(profit_limit) && !profit_limit.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                } else {
                    set_profit_loss = null;
                }
            } else {
                //止损 止盈的数据取值不同
                if (!TextUtils.isEmpty(loss_stop) && !loss_stop.equals("0") || !TextUtils.isEmpty(profit_stop) && !profit_stop.equals("0")) {
                    if (!TextUtils.isEmpty(loss_stop) && !loss_stop.equals("0")
                            && (TextUtils.isEmpty(profit_stop) || profit_stop.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(loss_stop) || loss_stop.equals("0"))
                            && (!TextUtils.isEmpty(profit_stop) && !profit_stop.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if ((!TextUtils.isEmpty(loss_stop) && !loss_stop.equals("0"))
                            && (!TextUtils.isEmpty(profit_stop) && !profit_stop.equals("0"))) {
                        set_profit_loss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                } else {
                    set_profit_loss = null;
                }
            }
            //止损止盈：未设置、仅设置止损、仅设置止盈、全部设置
            extraParams.put("set_profit_loss", set_profit_loss);

            //（选填）止损止盈输入方式
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                extraParams.put("profit_loss_type", "点数");
            } else {
                extraParams.put("profit_loss_type", "金额");
            }

            //获取保证金
            extraParams.put("order_margin", buildMarginText());

            extraParams.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void onRootClick(View v) {
    }

    /**
     * Refreshes the limits, hints and range tip of every input from the market data and both
     * contexts, then the profit-loss hints and the chart window. Any exception stops the remaining
     * steps and is only logged.
     */
    private void setupInputRanges(boolean clearInputs, boolean allowedUpdateChart) {
        try {
            // clearInputs resets both price fields to the limit context's lastPrice, or to empty
            // when none is known.
            if (clearInputs) {
                mappingMarketPrice.setText(limitPriceInfo == null || TextUtils.isEmpty(limitPriceInfo.lastPrice) ? "" : limitPriceInfo.lastPrice);
                amount_mappingMarketPrice.setText(limitPriceInfo == null || TextUtils.isEmpty(limitPriceInfo.lastPrice) ? "" : limitPriceInfo.lastPrice);
            }
            double lotMin = NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
            double lotMax = NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
            double lotStep = NumberUtils.parseDouble(marketOrder.getString("VolumesStep_"));
            mappingMarketLot.setMin(lotMin);
            mappingMarketLot.setMax(lotMax);
            mappingMarketLot.setMinSteps(lotStep);
            mappingMarketLot.setDigits(marketOrder.getString("VolumesMax_"));
            setSpannedHint(mappingMarketLot, "(" + lotMin + "~" + lotMax + AppMain.getAppString(R.string.order_trade_lot_unit) + ")");
            mappingMarketLoss.setMinSteps(1.0);
            mappingMarketLoss.setMin(NumberUtils.parseDouble(limitPriceInfo.pointMin));
            mappingMarketLoss.setMax(NumberUtils.parseDouble(limitPriceInfo.pointMax));
            mappingMarketProfit.setMinSteps(1.0);
            mappingMarketProfit.setMin(NumberUtils.parseDouble(limitPriceInfo.pointMin));
            mappingMarketProfit.setMax(NumberUtils.parseDouble(limitPriceInfo.pointMax));
            // The point fields take their digit layout from pointMax. For example, "500.5" has 1
            // decimal, giving (5, 3, 1), and "500" gives (3, 3, 0).
            if (limitPriceInfo.pointMax.contains(".")) {
                int decimalLength = limitPriceInfo.pointMax.length() - limitPriceInfo.pointMax.indexOf(".") - 1;
                mappingMarketLoss.applyFilters(limitPriceInfo.pointMax.length(), limitPriceInfo.pointMax.length() - decimalLength - 1, decimalLength);
                mappingMarketProfit.applyFilters(limitPriceInfo.pointMax.length(), limitPriceInfo.pointMax.length() - decimalLength - 1, decimalLength);
            } else {
                mappingMarketLoss.applyFilters(limitPriceInfo.pointMax.length(), limitPriceInfo.pointMax.length(), 0);
                mappingMarketProfit.applyFilters(limitPriceInfo.pointMax.length(), limitPriceInfo.pointMax.length(), 0);
            }
            setSpannedHint(mappingMarketLoss, "(" + NumberUtils.parseDouble(limitPriceInfo.pointMin) + "~" + NumberUtils.parseDouble(limitPriceInfo.pointMax) + AppMain.getAppString(R.string.order_type_modify_point) + ")");
            setSpannedHint(mappingMarketProfit, "(" + NumberUtils.parseDouble(limitPriceInfo.pointMin) + "~" + NumberUtils.parseDouble(limitPriceInfo.pointMax) + AppMain.getAppString(R.string.order_type_modify_point) + ")");
            // The tip shows the stop range first and the limit range second.
            mapping_market_price_text_tips.setText(AppMain.getAppString(R.string.order_create_pending_price_range)
                    + ":(" + stopPriceInfo.minPrice + "~" + stopPriceInfo.maxPrice + "),(" + limitPriceInfo.minPrice + "~" + limitPriceInfo.maxPrice + ")");

            //金额模式的交易限制
            amountStep = PriceCalculator.roundValue(lotStep, tradeMode, orderData, marketOrder);
            amountMin = PriceCalculator.roundValue(lotMin, tradeMode, orderData, marketOrder);
            amountMax = PriceCalculator.roundValue(lotMax, tradeMode, orderData, marketOrder);
            mAmountEditView.setDigits(("100000000.00"));
            setSpannedHint(mAmountEditView, "(" + amountMin + "~" + amountMax + ")");
            morder_input_amount_step_text.setText(AppMain.getAppString(R.string.amount_input_tips, String.valueOf(amountStep)));
            //更新可盈可亏提示范围
            updateProfitLossHints();
            updateChartRange(allowedUpdateChart, RecalcScope.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Amount-mode layout. The margin tip is hidden in this mode.
     */
    protected void showSimplifyLayout() {
        btn_custom_tips.setVisibility(View.GONE);
        morder_simplify_ll.setVisibility(View.VISIBLE);
        morder_standard_ll.setVisibility(View.GONE);
    }


    protected void showStandardLayout() {
        morder_simplify_ll.setVisibility(View.GONE);
        morder_standard_ll.setVisibility(View.VISIBLE);
        btn_custom_tips.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the cached order and both contexts, then reads the product name, CodeId and Zone from
     * pendingOrder. loadTradeParams must run before lotText, because the default lot comes from
     * marketOrder.
     */
    private void initProductState() {
        cachedOrder = new TickModel();
        stopPriceInfo = new OrderContext();
        limitPriceInfo = new OrderContext();
        //默认交易信息
        priceText = DataManager.instance().getPrdName(pendingOrder);
        quantityText = DataManager.instance().getSubName(pendingOrder);

        productType = pendingOrder.getInt("CodeId");
        direction = pendingOrder.getInt("Zone");

        //交易配置
        loadTradeParams();
        lotText = GTConfig.instance().getProductOrderLot(productType, marketOrder.getString("Defaultlot"));
    }

    /**
     * 提交当前订单
     */
    @Override
    public void submitOrder() {
        // Sends requestJson as filled by validateOrder. A non-zero return means the request was
        // not sent, so the listener is finished and the configured error is shown.
        TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_ORDER.getValue(), extraParams);
        //正常发送下单请求
        int ret = AppTerminal.instance().reqOrder(orderFlag, requestJson.toString());
        if (ret != 0) {//信令发送失败
            if (listener != null) {
                listener.onFinish();
            }
            //弹框提示
            SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * A null contract is ignored. Otherwise the form is rebuilt for the new product: state is
     * reset, margin levels are reloaded and the view data is refilled, in that order, and a
     * product-click event is tracked.
     */
    public void updateProduct(TickModel contract) {
        if (contract != null) {
            pendingOrder = contract;
            //更新产品保证金信息
            initProductState();
            if (orderData != null) {
                orderData.loadMarginLevels(productType);
            }
            initViewData();
            JSONObject obj = new JSONObject();
            try {
                obj.put("source", "交易图表");
                obj.put("product_name", pendingOrder.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue(), obj);

        }
    }

    /**
     * 图表下单页面的参数，写到limitOrder变量
     *
     * @param resetLevels
     * @param fields
     */
    public void fillCalcParams(boolean resetLevels, RecalcScope fields) {
        try {
            // In lot mode, the point inputs are converted to prices with stopPriceInfo. Expected
            // profit comes from the terminal, and empty replies give "0.0".
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //根据止损止盈点数计算价格
                String stopLossStr = mappingMarketLoss.getValueString();
                String stopProfitStr = mappingMarketProfit.getValueString();
                String stopLossPrice = PriceCalculator.stopLossToPrice(stopLossStr, stopPriceInfo);//止损点数转行价格
                String takeProfitPrice = PriceCalculator.takeProfitToPrice(stopProfitStr, stopPriceInfo);//止盈点数转行价格

                String mappingMarketPriceStr = mappingMarketPrice.getText().toString();//开盘价格
                String mappingMarketLotStr = mappingMarketLot.getValueString();
                //根据止损止损价格,构建新的请求的参数
                limitParams.put("Direction", stopPriceInfo.direction);
                limitParams.put("CodeId", Long.parseLong(stopPriceInfo.codeId));

                limitParams.put("OpenPrice", mappingMarketPriceStr);
                limitParams.put("Volume", mappingMarketLotStr);
                limitParams.put("StopLoss", stopLossPrice);
                limitParams.put("StopProfit", takeProfitPrice);
                //预计盈亏数据
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + limitParams.toString());
                String profit = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject jobj = new JSONObject(profit);
                    if (jobj.has("expect_loss")) {
                        expectLossText = jobj.getString("expect_loss");
                    }
                    if (jobj.has("expect_win")) {
                        expectProfitText = jobj.getString("expect_win");
                    }
                } else {
                    expectLossText = "0.0";
                    expectProfitText = "0.0";
                }
                // limitOrder is cleared first, so keys omitted in this round, such as lossPrice
                // when resetLevels is false, do not keep earlier values.
                limitOrder.clear();
                limitOrder.put("price", mappingMarketPriceStr);
                limitOrder.put("lot", mappingMarketLotStr);
                limitOrder.put("lossPoint", stopLossStr);
                // The loss bounds go to the chart only when both lie on the loss side of
                // latestPrice: at or below it for tradeMode 1, at or above it for tradeMode 2. For
                // example, a buy at 1.2000 with bounds 1.1950 and 1.1990 qualifies.
                if (!TextUtils.isEmpty(latestPrice) && !TextUtils.isEmpty(stopPriceInfo.lossMin) && !TextUtils.isEmpty(stopPriceInfo.lossMax)
                        && ((tradeMode == 1 && Double.parseDouble(stopPriceInfo.lossMin) <= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.lossMax) <= Double.parseDouble(latestPrice))
                        || (tradeMode == 2 && Double.parseDouble(stopPriceInfo.lossMin) >= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.lossMax) >= Double.parseDouble(latestPrice)))) {
                    limitOrder.put("lossMinPrice", stopPriceInfo.lossMin);//止损价格范围
                    limitOrder.put("lossMaxPrice", stopPriceInfo.lossMax);
                }
                if (resetLevels) {//重置综合价格
                    limitOrder.put("lossPrice", stopLossPrice);
                    limitOrder.put("profitPrice", takeProfitPrice);
                }
                limitOrder.put("profitPoint", stopProfitStr);
                // The profit bounds use the opposite test: at or above latestPrice for tradeMode
                // 1, at or below it for tradeMode 2.
                if (!TextUtils.isEmpty(latestPrice) && !TextUtils.isEmpty(stopPriceInfo.profitMin) && !TextUtils.isEmpty(stopPriceInfo.profitMax)
                        && ((tradeMode == 1 && Double.parseDouble(stopPriceInfo.profitMin) >= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.profitMax) >= Double.parseDouble(latestPrice))
                        || (tradeMode == 2 && Double.parseDouble(stopPriceInfo.profitMin) <= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.profitMax) <= Double.parseDouble(latestPrice)))) {
                    limitOrder.put("profitMinPrice", stopPriceInfo.profitMin);//止盈价格范围
                    limitOrder.put("profitMaxPrice", stopPriceInfo.profitMax);
                }
                limitOrder.put("expect_loss", expectLossText);//预期设置损益
                limitOrder.put("expect_profit", expectProfitText);

                limitOrder.put("stopTypeMinPrice", stopPriceInfo.minPrice);//止损范围价格
                limitOrder.put("stopTypeMaxPrice", stopPriceInfo.maxPrice);
                limitOrder.put("limitPriceMinPrice", limitPriceInfo.minPrice);//限价范围
                limitOrder.put("limitPriceMaxPrice", limitPriceInfo.maxPrice);
            } else {
                //金额下单
                String stopLossStr = amount_mappingMarketLoss.getValueString();
                String loss = "0";
                if (!TextUtils.isEmpty(stopLossStr)) {
                    loss = stopLossStr.replace("-", "");
                }
                String stopProfitStr = amount_mappingMarketProfit.getValueString();
                String amount = mAmountEditView.getValueString();
                String price = amount_mappingMarketPrice.getText().toString();//开盘价格

                String stopLossPrice = PriceCalculator.calcStopPriceDefault(amount, loss, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);
                String takeProfitPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, stopProfitStr, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);
                String volume = PriceCalculator.formatValue(amount, orderData, marketOrder);
                String stopLossPoint = PriceCalculator.stopLossToPoints(stopLossPrice, stopPriceInfo);//止损价格转点
                String takeProfitPoint = PriceCalculator.takeProfitToPoints(takeProfitPrice, stopPriceInfo);//止盈价格转点

                limitOrder.clear();
                limitOrder.put("price", price);
                limitOrder.put("lot", volume);
                limitOrder.put("lossPoint", stopLossPoint);//转回数据点数
                if (!TextUtils.isEmpty(latestPrice) && !TextUtils.isEmpty(stopPriceInfo.lossMin) && !TextUtils.isEmpty(stopPriceInfo.lossMax)
                        && ((tradeMode == 1 && Double.parseDouble(stopPriceInfo.lossMin) <= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.lossMax) <= Double.parseDouble(latestPrice))
                        || (tradeMode == 2 && Double.parseDouble(stopPriceInfo.lossMin) >= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.lossMax) >= Double.parseDouble(latestPrice)))) {
                    limitOrder.put("lossMinPrice", stopPriceInfo.lossMin);//止损价格范围
                    limitOrder.put("lossMaxPrice", stopPriceInfo.lossMax);
                }
                if (resetLevels) {//重置综合价格
                    limitOrder.put("lossPrice", stopLossPrice);
                    limitOrder.put("profitPrice", takeProfitPrice);
                }
                limitOrder.put("profitPoint", takeProfitPoint);
                if (!TextUtils.isEmpty(latestPrice) && !TextUtils.isEmpty(stopPriceInfo.profitMin) && !TextUtils.isEmpty(stopPriceInfo.profitMax)
                        && ((tradeMode == 1 && Double.parseDouble(stopPriceInfo.profitMin) >= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.profitMax) >= Double.parseDouble(latestPrice))
                        || (tradeMode == 2 && Double.parseDouble(stopPriceInfo.profitMin) <= Double.parseDouble(latestPrice) && Double.parseDouble(stopPriceInfo.profitMax) <= Double.parseDouble(latestPrice)))) {
                    limitOrder.put("profitMinPrice", stopPriceInfo.profitMin);//止盈价格范围
                    limitOrder.put("profitMaxPrice", stopPriceInfo.profitMax);
                }
                // Here the expected values are the typed amounts themselves, not the terminal's
                // calculation.
                limitOrder.put("expect_loss", stopLossStr);//预期设置损益
                limitOrder.put("expect_profit", stopProfitStr);

                limitOrder.put("stopTypeMinPrice", stopPriceInfo.minPrice);//止损范围价格
                limitOrder.put("stopTypeMaxPrice", stopPriceInfo.maxPrice);
                limitOrder.put("limitPriceMinPrice", limitPriceInfo.minPrice);//限价范围
                limitOrder.put("limitPriceMaxPrice", limitPriceInfo.maxPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取当前交易模式并显示对应布局
     */
    public void loadTradeMode() {
        // Also switches between the amount and lot layouts to match the mode.
        inputMode = GTConfig.getTradeMode();//获取当前手数模式
        //显示对应的类型
        updateLayoutMode();
    }

    /**
     * Chips with an empty tag are ignored. The listener is detached while writing, so the
     * selection just made is not cleared. The 5006 message then refreshes the margin, ranges and
     * validation.
     */
    private void onLotFastItemClick(int position, TickModel tm) {
        String dataTag = tm.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(dataTag)) {
            mappingMarketLot.setAfterTextChangedListener(null);
            mappingMarketLot.setText(dataTag);
            mappingMarketLot.setSelection(mappingMarketLot.length());//光标移到末尾
            lotFastInputAdapter.setSelectedKey(dataTag);
            lotFastInputAdapter.initItems();
            mappingMarketLot.setAfterTextChangedListener(inputChangeListener);
            if (refreshHandler != null) {
                refreshHandler.removeMessages(5006);
                refreshHandler.sendEmptyMessage(5006);
            }
        }

    }

    /**
     * Applies the market lot bounds and step to the lot field only. setupInputRanges repeats this
     * along with the other fields.
     */
    private void updateLotLimits() {
        double lotMin = NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
        double lotMax = NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
        double lotStep = NumberUtils.parseDouble(marketOrder.getString("VolumesStep_"));
        mappingMarketLot.setMin(lotMin);
        mappingMarketLot.setMax(lotMax);
        mappingMarketLot.setMinSteps(lotStep);
        mappingMarketLot.setDigits(marketOrder.getString("VolumesMax_"));
    }

    /**
     * The tip reads: margin label, a grey "$", then the margin text. The margin is computed before
     * the null checks, so those checks only guard the display.
     */
    private void updateMarginText() {
        SpannableString orderMargin = buildMarginText();
        if (btn_custom_tips != null && marketOrder != null && orderData != null) {
            //上方文字
            SpannableStringBuilder spannableStringLeft = new SpannableStringBuilder();
            spannableStringLeft.append(AppMain.getAppString(R.string.order_title_margin));
            SpannableString ss = new SpannableString("$");
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_999999));
            ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringLeft.append(ss);

            spannableStringLeft.append(orderMargin);
            btn_custom_tips.setText(spannableStringLeft);
        }
    }

    private void updateIndicatorTint() {
        // One tinted drawable is shared by both indicator images, so both always show the same
        // tint.
        VectorDrawableCompat tintDrawable = VectorDrawableCompat.create(getResources(),
                R.drawable.chart_mapping_trade_lot_indicator, context.getTheme());

        if (isNightMode) {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input_night);
            tintDrawable.setTint(getResources().getColor(R.color.color_424756));
        } else {
            morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(R.drawable.bg_shape_mapping_fast_input);

            tintDrawable.setTint(getResources().getColor(R.color.color_f0f0f0));
        }
        mapping_trade_indicator_lot.setImageDrawable(tintDrawable);
        amount_mapping_trade_indicator_lot.setImageDrawable(tintDrawable);
    }

    protected void updateLayoutMode() {
        // The amount layout is shown only when the amount feature is configured and inputMode is
        // AMOUNT; every other case gets the lot layout.
        if (ConfigUtil.instance().hasAmountTradeFunction()) {
            //可以切换交易模式
            if (inputMode == BaseOrderFragment.TradeMode.AMOUNT) {
                showSimplifyLayout();
            } else {
                showStandardLayout();
            }
        } else {
            //只支持手数模式
            showStandardLayout();
        }

    }

    @Override
    public void setArguments(Bundle bundle) {
        // Reads the product by uiCode, and the direction from orderDir with a default of 1. When
        // no tick model exists, the host activity is finished and the method returns before the
        // state is built or events are registered.
        super.setArguments(bundle);
        if (bundle != null) {
            bundle.getInt("zoneType");
            productType = bundle.getInt("uiCode");
            pendingOrder = DataManager.instance().getTickModel(productType);
            tradeMode = bundle.getInt("orderDir", 1);
            if (pendingOrder == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.error("mTickModel对象为空，出现异常");
                return;
            }
            initProductState();
            registerEvents();
        }
    }

    @Override
    public boolean validateOrder() {
        //校验输入合法性
        if (validateInputs(true)) {
            return false;
        }
        //检查当前产品是否可以下单
        if (!PriceCalculator.isOrderAllowed(getActivity(), pendingOrder.getInt("Zone"), pendingOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            //设置产品信息
            requestJson.put("CodeId", productType);
            requestJson.put("Direction", tradeMode);
            // Each validation takes a new sequence number and registers it with orderFlag, so a
            // reply can be matched to this request.
            notifyId = GTSDataListener.seqLimit++;
            // 缓存请求的参数
            GTSDataListener.instance().addSeqList("" + notifyId, "" + this.orderFlag);
            Logger.error("挂单下单的seq == " + notifyId);

            String openPrice;
            String volume;
            String stopLoss;
            String stopProfit;
            //保证金提示
            String amount;
            String loss;
            String win;
            String lossPoint;
            String profitPoint;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数类型
                openPrice = mappingMarketPrice.getText().toString().trim();
                volume = NumberUtils.formatParsedScale(mappingMarketLot.getStrValue(), 2);
                // Point inputs are converted to absolute prices: minAmount is the stop-loss price
                // and maxAmount the take-profit price.
                AmountRange amountRange = PriceCalculator.calcStopPrices(marketOrder, mappingMarketLoss.getValueString(), mappingMarketProfit.getValueString(), openPrice, tradeMode);
                stopLoss = amountRange.minAmount;
                stopProfit = amountRange.maxAmount;
                lossPoint = mappingMarketLoss.getValueString();
                profitPoint = mappingMarketProfit.getValueString();
                // Signed display strings are built from the expected values. For example, "-12.5"
                // becomes "-$12.5" and "8" becomes "+$8".
                if (!TextUtils.isEmpty(expectLossText) && Double.parseDouble(expectLossText) < 0) {
                    loss = "-$" + expectLossText.replace("-", "");
                } else {
                    loss = "+$" + expectLossText;
                }
                if (!TextUtils.isEmpty(expectProfitText) && Double.parseDouble(expectProfitText) < 0) {
                    win = "-$" + expectProfitText.replace("-", "");
                } else {
                    win = "+$" + expectProfitText;
                }
                //补全以.结尾的点数
                if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
                    lossPoint = lossPoint.concat("0");
                }
                if (!TextUtils.isEmpty(profitPoint) && profitPoint.endsWith(".")) {
                    profitPoint = profitPoint.concat("0");
                }
                orderParams.put("requestLossPoint", lossPoint);//请求止损点
                orderParams.put("requestWinPoint", profitPoint);//请求止赢点
                amount = null;
            } else {
                openPrice = amount_mappingMarketPrice.getText().toString().trim();
                String lossTemp = amount_mappingMarketLoss.getValueString();
                String lossValue;
                if (!TextUtils.isEmpty(lossTemp)) {
                    lossValue = lossTemp.replace("-", "");
                } else {
                    lossValue = "0";
                }
                String winTemp = amount_mappingMarketProfit.getValueString();
                amount = mAmountEditView.getValueString();
                String price = amount_mappingMarketPrice.getText().toString().trim();

                // A zero dollar amount sends a "0" price, meaning no stop. Other amounts are
                // converted to prices with stopPriceInfo.
                if (new BigDecimal(lossValue).compareTo(zeroValue) == 0) {
                    stopLoss = "0";
                } else {
                    stopLoss = PriceCalculator.calcStopPriceDefault(amount, lossValue, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);
                }
                if (new BigDecimal(winTemp).compareTo(zeroValue) == 0) {
                    stopProfit = "0";
                } else {
                    stopProfit = PriceCalculator.calcTakeProfitPriceDefault(amount, winTemp, price, pendingOrder, marketOrder, marginCalculator, stopPriceInfo);
                }
                volume = PriceCalculator.formatValue(amount, orderData, marketOrder);
                if (!TextUtils.isEmpty(lossTemp) && Double.parseDouble(lossTemp) < 0) {
                    loss = "-$" + lossTemp.replace("-", "");
                } else {
                    loss = "+$" + lossTemp;
                }
                if (!TextUtils.isEmpty(winTemp) && Double.parseDouble(winTemp) < 0) {
                    win = "-$" + winTemp.replace("-", "");
                } else {
                    win = "+$" + winTemp;
                }
                profitPoint = null;
                lossPoint = null;
            }

            requestJson.put("OrderPrice", openPrice);
            requestJson.put("Volume", volume);
            requestJson.put("StopLoss", stopLoss);
            requestJson.put("StopProfit", stopProfit);
            requestJson.put("ExpireType", expireType);
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("OrderType", orderType);
            requestJson.put("UseDip", 0);
            requestJson.put("Seq", notifyId);

            // The summary shows an empty stop when the sent price parses as zero.
            if (!NumberUtils.isZero(NumberUtils.parseDouble(requestJson.optString("StopLoss")))) {
                orderParams.put("mLoss", requestJson.optString("StopLoss"));
            } else {
                orderParams.put("mLoss", "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseDouble(requestJson.optString("StopProfit")))) {
                orderParams.put("mWin", requestJson.optString("StopProfit"));
            } else {
                orderParams.put("mWin", "");
            }
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);//手数
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.put("StopLoss", stopLoss);
            orderParams.put("StopProfit", stopProfit);

            orderParams.put("StopLossAmount", loss);
            orderParams.put("StopProfitAmount", win);

            // 缓存订单信息
            orderParams.put("mCurrentTag", "pending_order");
            orderParams.put("mSymbol", priceText);
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mTradeDir", tradeMode);
            orderParams.put("mCurLot", requestJson.optString("Volume"));
            orderParams.put("mCurTime", String.valueOf(System.currentTimeMillis()));
            // The price is formatted to the product's Digits_ for the summary.
            orderParams.put("mPrice", NumberUtils.formatParsedScale(requestJson.optString("OrderPrice"), marketOrder.getInt("Digits_")));
            //保存提示用的到期时间 和limitStop字段
            String trade_expiry = "";
            if (expireType == 1) {
                trade_expiry = AppMain.getAppString(R.string.order_price_wraning_expiry_day);
            } else {
                trade_expiry = AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            }
            orderParams.put("effective_date", trade_expiry);

            String delegate_type = null;
            if (orderType == 2) {
                delegate_type = AppMain.getAppString(R.string.order_limit_price);
            } else {
                delegate_type = AppMain.getAppString(R.string.order_stop_price);
            }
            orderParams.put("delegate_type", delegate_type);
            orderParams.put("mCurAmount", amount);

            // Lot mode passes point values for the stop arguments, and amount mode passes the
            // signed dollar strings.
            trackPendingOrder(openPrice, volume, amount, lossPoint, profitPoint, loss, win);//点数 金额

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return true;
    }
}
