/*
 * Runs the market-order form shown beside a chart. It offers two input sets: a lot size with
 * stop-loss and take-profit in points, or a dollar amount with stop-loss and take-profit in
 * dollars. inputMode, read from GTConfig, picks the visible layout and the branch every
 * calculation takes. Each edit goes through onInputChanged, which clears the quick-pick highlight,
 * refreshes the margin tip, queues handler message 5006, recomputes the price range sent to
 * listener and revalidates. setArguments loads the product and subscribes to events. bindViews
 * must run before initViewData, which fills limits, hints, default values and quick lists into the
 * bound views. validateOrder builds requestJson and orderParams, which submitOrder then sends and
 * tracks.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvino.chart.output.utils.ChartConfig;

import bus.EventBus;
import app.ui.DateUtil;
import app.listener.SpaceItemDecoration;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import data.AccountList;
import data.TickModel;
import io.reactivex.functions.Consumer;
import app.listener.OnItemClickListener;
import app.log.Logger;
import ads.ContractDetail;
import ads.MarginCalculator;
import app.balance.AmountDetail;
import app.balance.AmountRange;
import app.balance.OrderContext;
import app.balance.PriceCalculator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util.NumberUtils;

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

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;
import fx.com.android.R;

/**
 * Market-order entry on the chart screen. It has two input sets chosen by inputMode: lot mode
 * (lot plus stop points) and amount mode (dollar amount plus stop loss and profit in dollars).
 * Each set keeps its own bounds, hints, quick-pick list and validation, and both feed the price
 * range reported to listener.
 */
public class MappingMarketOrderFragment extends MappingOrderFragment {

    @BindView(R.id.morder_amount_ll)
    LinearLayout morder_simplify_ll;

    @BindView(R.id.morder_lot_ll)
    LinearLayout morder_standard_ll;

    @BindView(R.id.amount_mapping_market_price)
    TextView amount_mappingMarketPrice;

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
    LinearLayout root_view;
    @BindView(R.id.tv_market_price)
    TextView tv_market_price;
    @BindView(R.id.amount_tv_market_price)
    TextView amount_tv_market_price;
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
    @BindView(R.id.mapping_market_price)
    TextView mappingMarketPrice;

    /**
     * Set from the chart's night-mode flag in initViewData. The color choices in validateInputs,
     * the quick lists and updateIndicatorColors unbox it, so they depend on initViewData having
     * run.
     */
    private Boolean nightMode;

    @BindView(R.id.mapping_market_lot)
    NumberInput mappingMarketLot;
    @BindView(R.id.amount_mapping_market_lot)
    NumberInput mAmountEditView;
    @BindView(R.id.amount_mapping_market_loss)
    NumberNegativeInput amount_mappingMarketLoss;
    @BindView(R.id.mapping_market_loss)
    NumberInput mappingMarketLoss;
    @BindView(R.id.mapping_market_profit)
    NumberInput mappingMarketProfit;
    @BindView(R.id.amount_mapping_market_profit)
    NumberInput amount_mappingMarketProfit;

    /**
     * LOT or AMOUNT, assigned in initTradeMode. Validation, margin text, price data and order
     * building all branch on it.
     */
    private BaseOrderFragment.TradeMode inputMode;

    /**
     * amountMin, amountMax and amountStep are the lot bounds converted to dollar amounts by
     * PriceCalculator.roundValue in refreshVolumeInputs. They drive both the amount hint and the
     * amount check in validateInputs.
     */
    private double amountMin;
    private double amountMax;
    protected double amountStep;
    /**
     * Dollar bounds recomputed from the current amount in updateLimitHints. balance to
     * frozenBalance bound the stop loss, and withdrawable to marketValue bound the take profit.
     */
    private AmountDetail limitRange;
    /**
     * Replaced with a new instance in initProduct for each product. Its direction, codeId, point
     * bounds, stop price bounds and digits are read throughout.
     */
    public OrderContext product;
    /**
     * Created lazily for the current productType and direction. refreshProduct sets it to null so
     * the next use builds one for the new product.
     */
    private ContractDetail marginCalculator;
    /**
     * Backing lists for the two quick-pick adapters, refilled in refreshLotQuickList and
     * refreshAmountQuickList.
     */
    private AccountList lotQuickData;
    private AccountList amountQuickData;
    private OrderCreateMappingLotFastInputAdapter lotQuickAdapter;
    private OrderCreateMappingAmountFastInputAdapter amountQuickAdapter;
    @BindView(R.id.morder_input_amount_step_text)
    TextView morder_input_amount_step_text;
    private int decimalDigits = 8;
    /**
     * Amount text captured just before each edit of mAmountEditView. updateExpectProfit with
     * isDialog true reads it, so that path computes expected values from the text as it stood
     * before the edit.
     */
    private String lastAmountText;

    @Override
    protected int getLayoutId() {
        return fx.com.android.R.layout.fragment_mapping_market_order;
    }

    /**
     * Shared by the lot input, the amount input, the two point inputs and the amount take-profit
     * input. After a change it routes to onInputChanged; before a change to the amount field it
     * snapshots lastAmountText.
     */
    private final NumberInput.TextChangeListener lotInputListener = new NumberInput.TextChangeListener() {
        @Override
        public void afterTextChanged(EditText editText, Editable editable) {
            onInputChanged(editText, editable);
        }

        @Override
        public void beforeTextChanged(EditText editText, CharSequence charSequence, int i, int i1, int i2) {
            if (editText == mAmountEditView){
                lastAmountText = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Same routing as lotInputListener, but typed for NumberNegativeInput. Only the amount
     * stop-loss field uses it.
     */
    private final NumberNegativeInput.NegativeTextChangeListener negativeInputListener = new NumberNegativeInput.NegativeTextChangeListener() {
        @Override
        public void afterTextChanged(EditText editText, Editable editable) {
            onInputChanged(editText, editable);
        }

        @Override
        public void beforeTextChanged(EditText editText, CharSequence charSequence, int i, int i1, int i2) {
            if (editText == mAmountEditView){
                lastAmountText = mAmountEditView.getText().toString().trim();
            }
        }
    };

    /**
     * Returns true when something is invalid, which is the opposite of a usual "is valid" test.
     * Each checked field is recolored to the alert color or back to the normal theme color. Only
     * the first error message found is kept, in the order volume, then loss, then profit.
     */
    private boolean validateInputs(boolean showToast) {
        try {
            String errorMsg = "";
            // Lot mode checks the lot against the VolumesMin_ to VolumesMax_ range and the
            // VolumesStep_ step. It checks both point fields against minPoint to maxPoint.
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String lotInput = mappingMarketLot.getValueString();
                String msg1 = PriceCalculator.checkVolumeStep(marketOrder.getString("VolumesMin_"), marketOrder.getString("VolumesMax_"), marketOrder.getString("VolumesStep_"), lotInput);
                // The PriceCalculator checks return an empty string when the value passes, so any
                // non-empty text is treated as an error.
                if (!"".equals(msg1)) {
                    mappingMarketLot.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    errorMsg = msg1;
                } else {
                    if (nightMode) {
                        mappingMarketLot.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        mappingMarketLot.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }

                String lossInput = mappingMarketLoss.getStrValue();
                String msg2 = PriceCalculator.checkMinLimit(product.minPoint, product.maxPoint, lossInput);
                if (!"".equals(msg2)) {
                    mappingMarketLoss.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    // A loss error only replaces errorMsg when the volume check passed. All
                    // failing fields are still recolored.
                    if ("".equals(errorMsg)) {
                        errorMsg = msg2;
                    }
                } else {

                    if (nightMode) {
                        mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }

                String profitInput = mappingMarketProfit.getStrValue();
                String msg3 = PriceCalculator.checkMinDistance(product.minPoint, product.maxPoint, profitInput);
                if (!"".equals(msg3)) {
                    mappingMarketProfit.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMsg)) {
                        errorMsg = msg3;
                    }
                } else {

                    if (nightMode) {
                        mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }

            } else {
                // Amount mode checks against the converted dollar bounds. String.valueOf turns a
                // double such as 10 into "10.0" before it is passed on.
                String amountInput = mAmountEditView.getValueString();
                String amountError = PriceCalculator.checkVolumeStep(String.valueOf(amountMin), String.valueOf(amountMax), String.valueOf(amountStep), amountInput);
                if (!"".equals(amountError)) {
                    mAmountEditView.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    errorMsg = amountError;
                } else {
                    if (nightMode) {
                        mAmountEditView.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        mAmountEditView.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }

                String lossInput = amount_mappingMarketLoss.getStrValue();
                String lossError = "";
                // An empty stop loss passes. A non-empty one must start with "-", or the message
                // configured under key "1408" is used; otherwise its digits without the minus are
                // range-checked against balance to frozenBalance.
                if (!TextUtils.isEmpty(lossInput)) {
                    if (!lossInput.startsWith("-")) {
                        lossError = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                    } else {
                        lossError = PriceCalculator.checkPriceRange(limitRange.balance.toString(), limitRange.frozenBalance.toString(), lossInput.replace("-", ""));
                    }
                }
                if (!"".equals(lossError)) {
                    amount_mappingMarketLoss.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMsg)) {
                        errorMsg = lossError;
                    }
                } else {
                    if (nightMode) {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        amount_mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }

                String profitInput = amount_mappingMarketProfit.getStrValue();
                // Unlike the loss field, the profit text goes to checkPriceRange even when empty,
                // bounded by withdrawable to marketValue.
                String profitError = PriceCalculator.checkPriceRange(limitRange.withdrawable.toString(), limitRange.marketValue.toString(), profitInput);
                if (!"".equals(profitError)) {
                    amount_mappingMarketProfit.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                    if ("".equals(errorMsg)) {
                        errorMsg = profitError;
                    }
                } else {
                    if (nightMode) {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
                    } else {
                        amount_mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_333333));
                    }
                }
            }

            // An empty message is reported too, which lets the listener clear an error it showed
            // earlier.
            if (isVisible() && listener != null) {
                listener.onError(errorMsg);
            }
            if (!"".equals(errorMsg)) {
                if (showToast) {
                    showToast(errorMsg);
                }
                // Toasts only when asked, which is what validateOrder does; the per-keystroke
                // calls stay silent.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during checking, such as limitRange not yet computed, counts as
            // invalid input.
            return true;
        }
        return false;
    }

    /**
     * Turns the dollar stop amounts into stop prices and asks AppTerminal for the expected loss
     * and win. It then writes those back into the two amount stop fields. showAmount only feeds
     * the volume; amountText supplies the price conversion.
     */
    private void updateExpectProfit(String showAmount,boolean isDialog) {
        try {
            String priceText = amount_mappingMarketPrice.getText().toString().trim();
            String amountText;
            // With isDialog true the snapshot from beforeTextChanged is used, and nothing happens
            // if no snapshot exists yet. Otherwise the field's current text is used.
            if (isDialog){
                if (TextUtils.isEmpty(lastAmountText)){
                 return;
                }
                amountText = lastAmountText;
            }else {
                amountText = mAmountEditView.getText().toString().trim();
            }
            String costText = amount_mappingMarketLoss.getText().toString().trim();
            // The stop-loss field shows a negative number, but the price calculators receive it
            // without the minus sign.
            if (!TextUtils.isEmpty(costText)){
                costText = costText.replace("-","");
            }
            String winText = amount_mappingMarketProfit.getText().toString().trim();

            String strLossCost = PriceCalculator.calcStopPriceDefault(amountText, costText, priceText, pendingOrder, marketOrder, marginCalculator,product);
            String strProfitWin = PriceCalculator.calcTakeProfitPriceDefault(amountText, winText, priceText, pendingOrder, marketOrder, marginCalculator,product);
            String lot = PriceCalculator.formatValue(showAmount, orderData, marketOrder);

            limitParams.put("Direction", product.direction);
            limitParams.put("CodeId", Long.parseLong(product.codeId));
            // Falls back to the product's open price when the price label is still empty.
            if (TextUtils.isEmpty(priceText)) {
                limitParams.put("OpenPrice", product.openPrice);
            } else {
                limitParams.put("OpenPrice", priceText);
            }
            limitParams.put("Volume", lot);
            limitParams.put("StopLoss", strLossCost);
            limitParams.put("StopProfit", strProfitWin);

            String strExpectJson = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
            String strExpectLoss = "";
            String strExpectWin = "";
            // Missing keys, or an empty reply, leave the corresponding field set to an empty
            // string.
            if (!TextUtils.isEmpty(strExpectJson)) {
                JSONObject jsonObject = new JSONObject(strExpectJson);
                if (jsonObject.has("expect_loss")) {
                    strExpectLoss = jsonObject.getString("expect_loss");
                }
                if (jsonObject.has("expect_win")) {
                    strExpectWin = jsonObject.getString("expect_win");
                }
            }
            // The listener is detached while writing, so the programmatic text does not re-enter
            // onInputChanged. Each field gets back the same listener bindViews gave it.
            amount_mappingMarketLoss.setAfterTextChangedListener(null);
            amount_mappingMarketLoss.setTextValue(strExpectLoss);
            amount_mappingMarketLoss.setAfterTextChangedListener(negativeInputListener);

            amount_mappingMarketProfit.setAfterTextChangedListener(null);
            amount_mappingMarketProfit.setTextValue(strExpectWin);
            amount_mappingMarketProfit.setAfterTextChangedListener(lotInputListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reused for both hints in updateLimitHints and cleared before each one is built.
     */
    private SpannableStringBuilder hintBuilder = new SpannableStringBuilder();
    private BigDecimal minusOne = new BigDecimal(-1);
    private BigDecimal zero = new BigDecimal(0);

    /**
     * Recomputes limitRange from the current amount text. It then sets the min, max and digit
     * template of both amount stop fields and writes their range hints.
     */
    private void updateLimitHints() {
        try {
            String amountInput = mAmountEditView.getText().toString().trim();
            limitRange = PriceCalculator.calcProfitLevelSet(amountInput, product.direction, pendingOrder, marketOrder, marginCalculator, product);

            amount_mappingMarketLoss.setMin(limitRange.balance.doubleValue());
            amount_mappingMarketLoss.setMax(limitRange.frozenBalance.doubleValue());
            amount_mappingMarketLoss.setDigits("100000000.00");
            amount_mappingMarketProfit.setMin(limitRange.withdrawable.doubleValue());
            amount_mappingMarketProfit.setMax(limitRange.marketValue.doubleValue());
            amount_mappingMarketProfit.setDigits("100000000.00");
            // Cleared again after the loss hint is set, so the profit hint starts empty.
            hintBuilder.clear();

            // If the range pieces are missing the hint reads "(0.0~0.0)".
            if (limitRange == null || limitRange.balance == null || limitRange.frozenBalance == null) {
                hintBuilder.append("(0.0~0.0");
            } else {
                hintBuilder.append("(");
                // The loss bounds are shown with their sign flipped. With HALF_DOWN rounding (mode
                // 5), a balance of -30.5 shows as "30.50" and a balance of 12.345 shows as
                // "-12.34"; zero shows as "-0.00".
                String lossMin = limitRange.balance.multiply(minusOne).compareTo(zero) > 0 ? (limitRange.balance.abs().setScale(2, 5).toString()) : "-" + (limitRange.balance.abs().setScale(2, 5).toString());
                String lossMax = limitRange.frozenBalance.multiply(minusOne).compareTo(zero) > 0 ? ("" + limitRange.frozenBalance.abs().setScale(2, 5).toString()) : "-" + (limitRange.frozenBalance.abs().setScale(2, 5).toString());
                hintBuilder.append(lossMin + "～" + lossMax);
            }
            hintBuilder.append(")");
            setNegativeHintWithRange(amount_mappingMarketLoss, hintBuilder.toString());
            hintBuilder.clear();

            if (limitRange == null || limitRange.balance == null || limitRange.frozenBalance == null) {
                hintBuilder.append("(0.0~0.0");
            } else {
                hintBuilder.append("(");
                // The profit bounds keep their sign. 12.5 shows as "12.50", -3 as "-3.00", zero as
                // "-0.00", and null as "0.0".
                String profitMin = limitRange.withdrawable == null ? "0.0" : limitRange.withdrawable.compareTo(zero) > 0 ? ("" + limitRange.withdrawable.abs().setScale(2, 5).toString()) : "-" + (limitRange.withdrawable.abs().setScale(2, 5).toString());
                String profitMax = limitRange.marketValue == null ? "0.0" : limitRange.marketValue.compareTo(zero) > 0 ? ("" + limitRange.marketValue.abs().setScale(2, 5).toString()) : "-" + (limitRange.marketValue.abs().setScale(2, 5).toString());
                hintBuilder.append(profitMin + "～" + profitMax);
            }
            hintBuilder.append(")");
            setHintWithRange(amount_mappingMarketProfit, hintBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without a listener or when isOrderPending is false. Otherwise it refreshes
     * limitOrder, then sends a price band padded beyond all four stop prices. Empty stop prices
     * count as 0.
     */
    private void updatePriceRange(boolean withProfit) {
        if (listener == null || !isOrderPending()) {
            return;
        }
        calculatePriceData(withProfit);
        float lossMinPoint;
        if (TextUtils.isEmpty(product.lossMinPrice)) {
            lossMinPoint = 0;
        } else {
            lossMinPoint = Float.parseFloat(product.lossMinPrice);
        }
        float lossMaxPoint;
        if (TextUtils.isEmpty(product.lossMaxPrice)) {
            lossMaxPoint = 0;
        } else {
            lossMaxPoint = Float.parseFloat(product.lossMaxPrice);
        }
        float winMinPoint;
        if (TextUtils.isEmpty(product.profitMinPrice)) {
            winMinPoint = 0;
        } else {
            winMinPoint = Float.parseFloat(product.profitMinPrice);
        }
        float winMaxPoint;
        if (TextUtils.isEmpty(product.profitMaxPrice)) {
            winMaxPoint = 0;
        } else {
            winMaxPoint = Float.parseFloat(product.profitMaxPrice);
        }
        // The padding is maxPoint divided by 10, truncated and clamped to 1..100. "500" gives 50,
        // "5" gives 0 and then 1, "2000" gives 200 and then 100, and an empty maxPoint gives 1.
        int nLimitOffset = 0;
        if (TextUtils.isEmpty(product.maxPoint)) {
            nLimitOffset = 1;
        } else {
            BigDecimal mLimitPoint = new BigDecimal(product.maxPoint);
            nLimitOffset = (mLimitPoint.intValue() / 10);
        }
        if (nLimitOffset == 0) {
            nLimitOffset = 1;
        } else if (nLimitOffset > 100) {
            nLimitOffset = 100;
        }
        // Example: with digits 2 and offset 50, the pad is 0.01 * 50 = 0.5. Stop prices of 1.2,
        // 1.3, 1.5 and 1.6 then give a band of 0.7 to 2.1.
        float barrierPointMin = (float) (Math.min(Math.min(Math.min(lossMinPoint, lossMaxPoint), winMinPoint), winMaxPoint) - Math.pow(10, -product.digits) * nLimitOffset);
        float barrierPointMax = (float) (Math.max(Math.max(Math.max(lossMinPoint, lossMaxPoint), winMinPoint), winMaxPoint) + Math.pow(10, -product.digits) * nLimitOffset);
        // The band is not sent if either end is zero or negative. An all-empty set of stop prices
        // gives a minimum of minus the pad, so nothing is sent in that case.
        if (barrierPointMin <= 0 || barrierPointMax <= 0) {
            return;
        }
        listener.updateOrderPrice(limitOrder, barrierPointMin, barrierPointMax, withProfit);
    }

    private void onInputChanged(EditText editText, Editable editable) {
        if (editText == mappingMarketLot) {
            // Typing a non-empty lot clears the quick-pick highlight. An empty field leaves the
            // last selection marked.
            if (!TextUtils.isEmpty(mappingMarketLot.getTextValue())) {
                lotQuickAdapter.setSelectedKey(null);
                lotQuickAdapter.notifyDataSetChanged();
            }
            refreshMarginTips();
        } else if (editText == mAmountEditView) {
            if (!TextUtils.isEmpty(mAmountEditView.getTextValue())) {
                amountQuickAdapter.setSelectedKey(null);
                amountQuickAdapter.notifyDataSetChanged();
            }
            // Runs on every amount edit and, through the isDialog flag, uses the amount captured
            // before this edit.
            updateExpectProfit(mAmountEditView.getText().toString().trim(),true);
            refreshMarginTips();
        }
        // The pending 5006 is removed first, so a burst of edits leaves only one queued refresh.
        if (handler != null) {
            handler.removeMessages(5006);
            handler.sendEmptyMessage(5006);
        }
        // Only the six order inputs trigger a price-band update. Any other EditText that reaches
        // here is only validated.
        if (editText == mappingMarketLot || editText == mappingMarketLoss || editText == mappingMarketProfit
                || editText == mAmountEditView || editText == amount_mappingMarketLoss || editText == amount_mappingMarketProfit) {
            updatePriceRange(true);
        }
        // Silent validation recolors fields and updates the listener's error text without a toast.
        validateInputs(false);
    }

    /**
     * Created at construction with no Looper argument, so it runs on the thread that built the
     * fragment. onDestroy clears and nulls it, and every sender checks for null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by initData. It refreshes the margin tip and the price band.
                case 5002:
                    try {
                        refreshMarginTips();
                        updatePriceRange(true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Posted after edits and quick picks. It reapplies prices, bounds and hints
                // through refreshVolumeInputs without touching the typed values, then revalidates.
                case 5006:
                    try {
                        refreshMarginTips();
                        refreshVolumeInputs(false, true);
                        validateInputs(false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Picks the submit label from the account type and tradeMode (1 buy, 2 sell). Any other
     * combination leaves the existing text unchanged.
     */
    private void updateSubmitText() {
        if (mappingMarketSubmit == null) {
            return;
        }
        if (GTConfig.instance().getAccountType() == 1) {
            // 真实账号
            if (tradeMode == 1) {
                mappingMarketSubmit.setText(AppMain.getAppString(fx.com.android.R.string.real_submit_buy));
            } else if (tradeMode == 2) {
                mappingMarketSubmit.setText(AppMain.getAppString(fx.com.android.R.string.real_submit_sale));
            }
        } else if (GTConfig.instance().getAccountType() == 2) {
            // 模拟账号
            if (tradeMode == 1) {
                mappingMarketSubmit.setText(AppMain.getAppString(fx.com.android.R.string.demo_submit_buy));
            } else if (tradeMode == 2) {
                mappingMarketSubmit.setText(AppMain.getAppString(fx.com.android.R.string.demo_submit_sale));
            }
        }
    }

    /**
     * Returns the margin figure in grey. In lot mode it is computed by orderData from the lot,
     * MarginInitial_ and tradeMode; in amount mode the entered amount is used as is. It also
     * ensures marginCalculator exists and refreshes its contract properties on every call.
     */
    private SpannableString buildMarginText() {
        if (marginCalculator == null) {
            marginCalculator = new ContractDetail(productType, direction);
        }
        marginCalculator.getContractProperties();
        String orderAmount;
        if (inputMode == BaseOrderFragment.TradeMode.LOT) {
            float fLot = mappingMarketLot.getFloatValue();
            orderAmount = orderData.getLockMoneyText(fLot, NumberUtils.parseFloat(marketOrder.getString("MarginInitial_")), tradeMode);
        } else {
            orderAmount = mAmountEditView.getValueString();
        }
        SpannableString amountSpannableString = new SpannableString(orderAmount);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(fx.com.android.R.color.color_999999));
        amountSpannableString.setSpan(foregroundSpan, 0, amountSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return amountSpannableString;
    }

    /**
     * Fills extraParams, which submitOrder later passes to the tracking event. An empty string or
     * "0" counts as "not set" for a stop value. Because this is a text comparison, "0.0" counts as
     * set.
     */
    private void trackOrderEvent(String lot, String amount, String lossLot, String winLot, String lossAmount, String winAmount) {
        try {
            extraParams.put("open_order_time", DateUtil.currentDateTime());
            extraParams.put("order_type", AppMain.getAppString(fx.com.android.R.string.order_create_market_rcn));
            extraParams.put("product_name", priceText);
            extraParams.put("delegate_type", null);
            String zoneText = tradeMode == 2 ? AppMain.getAppString(fx.com.android.R.string.order_trade_type_sale_rcn)
                    : AppMain.getAppString(fx.com.android.R.string.order_trade_type_buy_rcn);
            extraParams.put("trade_direction", zoneText);
            String tradeTypeText = inputMode.getCode() == 0 ? AppMain.getAppString(fx.com.android.R.string.trade_order_lots_rcn)
                    : AppMain.getAppString(fx.com.android.R.string.trade_order_amount_rcn);
            extraParams.put("trade_type", tradeTypeText);
            if (tradeMode == 1) {
                extraParams.put("symbol_price", pendingOrder.getString("BuyPrice"));
            } else {
                extraParams.put("symbol_price", pendingOrder.getString("SellPrice"));
            }
            extraParams.put("order_lot", lot);
            extraParams.put("order_amount", amount);
            extraParams.put("effective_date", null);
            String setProfitLossText = null;
            // Example: lossLot "20" and winLot "" give the loss-only label. Both "20" and "15"
            // give the combined label. If neither is set, set_profit_loss stays null.
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                if (!TextUtils.isEmpty(lossLot) && !lossLot.equals("0")
                        && (TextUtils.isEmpty(winLot) || winLot.equals("0"))) {
                    // 填写了止损
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_loss_rcn);
                } else if ((TextUtils.isEmpty(lossLot) || lossLot.equals("0"))
                        && !TextUtils.isEmpty(winLot) && !winLot.equals("0")) {
                    // 填写了止盈
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_profit_rcn);
                } else if (!TextUtils.isEmpty(lossLot) && !lossLot.equals("0")
                        && !TextUtils.isEmpty(winLot) && !winLot.equals("0")) {
                    // 都填写了
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_loss_and_profit_rcn);
                }

            } else {
                if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0")
                        && (TextUtils.isEmpty(winAmount) || winAmount.equals("0"))) {
                    // 填写了止损
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_loss_rcn);
                } else if ((TextUtils.isEmpty(lossAmount) || lossAmount.equals("0"))
                        && !TextUtils.isEmpty(winAmount) && !winAmount.equals("0")) {
                    // 填写了止盈
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_profit_rcn);
                } else if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0")
                        && !TextUtils.isEmpty(winAmount) && !winAmount.equals("0")) {
                    // 都填写了
                    setProfitLossText = AppMain.getAppString(fx.com.android.R.string.order_title_loss_and_profit_rcn);
                }
            }
            extraParams.put("set_profit_loss", setProfitLossText);
            if (!TextUtils.isEmpty(setProfitLossText)) {
                extraParams.put("set_profit_loss_type",
                        AppMain.getAppString(fx.com.android.R.string.order_title_point_rcn));
            }
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                extraParams.put("profit_loss_type", "点数");
            } else {
                extraParams.put("profit_loss_type", "金额");
            }
            // Stores the SpannableString object itself, not its text.
            extraParams.put("order_margin", buildMarginText());
            extraParams.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The handler does nothing. Registering it in bindViews still makes root_view clickable.
     */
    private static void onRootClick(View view) {
    }

    /**
     * Reapplies the live price, the lot and point bounds, the input filters, the hints, the
     * converted amount bounds and the amount step text. It then updates the limit hints and the
     * price band. It returns early if the price views are not bound.
     */
    private void refreshVolumeInputs(boolean isFresh, boolean withProfit) {
        try {
            if (mappingMarketPrice == null || amount_mappingMarketPrice == null) return;
            String price = "";
            // tradeMode 1 shows the buy price; any other value shows the sell price.
            if (tradeMode == 1) {
                price = pendingOrder.getString("BuyPrice");
            } else {
                price = pendingOrder.getString("SellPrice");
            }
            mappingMarketPrice.setText(TextUtils.isEmpty(price) ? "" : price);
            amount_mappingMarketPrice.setText(TextUtils.isEmpty(price) ? "" : price);

            double dVolumeMin = NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
            double dVolumeMax = NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
            double dVolumeStep = NumberUtils.parseDouble(marketOrder.getString("VolumesStep_"));

            mappingMarketLot.setMin(dVolumeMin);
            mappingMarketLot.setMax(dVolumeMax);
            mappingMarketLot.setMinSteps(dVolumeStep);
            mappingMarketLot.setDigits(marketOrder.getString("VolumesMax_"));
            setHintWithRange(mappingMarketLot, "(" + dVolumeMin + "~" + dVolumeMax + AppMain.getAppString(fx.com.android.R.string.order_trade_lot_unit) + ")");

            // Stop points move in steps of 1 within minPoint to maxPoint for both lot-mode stop
            // fields.
            mappingMarketLoss.setMinSteps(1);
            mappingMarketProfit.setMinSteps(1);
            mappingMarketLoss.setMin(NumberUtils.parseDouble(product.minPoint));
            mappingMarketLoss.setMax(NumberUtils.parseDouble(product.maxPoint));
            mappingMarketProfit.setMin(NumberUtils.parseDouble(product.minPoint));
            mappingMarketProfit.setMax(NumberUtils.parseDouble(product.maxPoint));
            // The filter lengths come from the maxPoint text. "500.5" gives a decimal count of
            // 5-3-1 = 1 and an integer count of 5-1-1 = 3, so applyFilters(5, 3, 1) is called;
            // "500" gives applyFilters(3, 3, 0).
            if (product.maxPoint.contains(".")) {
                int decimalNum = product.maxPoint.length() - product.maxPoint.indexOf(".") - 1;
                int integerNum = product.maxPoint.length() - decimalNum - 1;
                mappingMarketLoss.applyFilters(product.maxPoint.length(), integerNum, decimalNum);
                mappingMarketProfit.applyFilters(product.maxPoint.length(), integerNum, decimalNum);
            } else {
                mappingMarketLoss.applyFilters(product.maxPoint.length(), product.maxPoint.length(), 0);
                mappingMarketProfit.applyFilters(product.maxPoint.length(), product.maxPoint.length(), 0);
            }
            setHintWithRange(mappingMarketLoss, "(" + NumberUtils.parseDouble(product.minPoint) + "~" + NumberUtils.parseDouble(product.maxPoint) + AppMain.getAppString(fx.com.android.R.string.order_type_modify_point) + ")");
            setHintWithRange(mappingMarketProfit, "(" + NumberUtils.parseDouble(product.minPoint) + "~" + NumberUtils.parseDouble(product.maxPoint) + AppMain.getAppString(fx.com.android.R.string.order_type_modify_point) + ")");
            // The amount bounds come from the same lot values through roundValue, so the amount
            // hint and validateInputs use one set of numbers.
            amountStep = PriceCalculator.roundValue(dVolumeStep, tradeMode, orderData, marketOrder);
            amountMin = PriceCalculator.roundValue(dVolumeMin, tradeMode, orderData, marketOrder);
            amountMax = PriceCalculator.roundValue(dVolumeMax, tradeMode, orderData, marketOrder);
            mAmountEditView.setDigits("100000000.00");
            setHintWithRange(mAmountEditView, "(" + amountMin + "~" + amountMax + ")");
            morder_input_amount_step_text.setText(AppMain.getAppString(fx.com.android.R.string.amount_input_tips, String.valueOf(amountStep)));

            // The limit hints depend on the amount just bounded, and the band depends on both, so
            // this order matters.
            updateLimitHints();
            updatePriceRange(withProfit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * VolumesList is a semicolon-separated list of lots, for example "0.1;0.5;1" gives three
     * chips. Each lot is converted to a rounded dollar amount. A value that fails to parse stops
     * the loop, and the catch keeps the entries added so far.
     */
    private void refreshAmountQuickList() {
        try {
            if (marketOrder != null) {
                String[] split = marketOrder.getString("VolumesList").split(";");
                amountQuickData.clear();
                for (int i = 0; i < split.length; i++) {
                    String value = split[i];
                    TickModel tickModel = new TickModel();
                    tickModel.put("volume", PriceCalculator.formatRounded(Double.parseDouble(value), tradeMode, orderData, marketOrder));
                    amountQuickData.add(tickModel);
                }
            }
            amountQuickAdapter.setHighlighted(nightMode);
            amountQuickAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same source list as the amount chips, but the lot strings are kept as they are. There is no
     * try block here, so a failure propagates to initViewData's caller.
     */
    private void refreshLotQuickList() {
        if (marketOrder != null) {
            String[] split = marketOrder.getString("VolumesList").split(";");
            lotQuickData.clear();
            for (int i = 0; i < split.length; i++) {
                String value = split[i];
                TickModel tickModel = new TickModel();
                tickModel.put("volume", value);
                lotQuickData.add(tickModel);
            }
        }
        lotQuickAdapter.setHighlighted(nightMode);
        lotQuickAdapter.notifyDataSetChanged();
    }

    /**
     * updateExpectProfit runs before setText, so inside it the amount text is still the previous
     * field value while the volume comes from selectVolume.
     */
    private void onAmountQuickSelected(int position, TickModel data) {
        try {
            String selectVolume = data.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(selectVolume)) {
                amountQuickAdapter.setSelectedKey(selectVolume);
                amountQuickAdapter.notifyDataSetChanged();
                updateExpectProfit(selectVolume,false);

                // The listener is detached so setText does not reach onInputChanged, which would
                // clear the selected key just set.
                mAmountEditView.setAfterTextChangedListener(null);
                mAmountEditView.setText(selectVolume);
                mAmountEditView.setSelection(mAmountEditView.getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(lotInputListener);
                // Because the listener was off during setText, the 5006 refresh has to be queued
                // here by hand.
                if (handler != null) {
                    handler.removeMessages(5006);
                    handler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the range hint at 12dp (AbsoluteSizeSpan with dip true) across the whole text, as an
     * immutable SpannedString.
     */
    private void setHintWithRange(NumberInput lotInput, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(size, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString charSequence = new SpannedString(spannableString);
        lotInput.setHint(charSequence);
    }

    /**
     * Same as setHintWithRange, for the NumberNegativeInput type used by the amount stop-loss
     * field.
     */
    private void setNegativeHintWithRange(NumberNegativeInput lotInput, String hint) {
        SpannableString spannableString = new SpannableString(hint);
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(size, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString charSequence = new SpannedString(spannableString);
        lotInput.setHint(charSequence);
    }

    private void updateIndicatorColors() {
        // One drawable instance is tinted once and set on both indicator images, so both always
        // show the same color.
        VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), fx.com.android.R.drawable.chart_mapping_trade_lot_indicator, context.getTheme());
        if (nightMode) {
            morder_input_lot_fast_list_parent.setBackgroundResource(fx.com.android.R.drawable.bg_shape_mapping_fast_input_night);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(fx.com.android.R.drawable.bg_shape_mapping_fast_input_night);
            drawable.setTint(getResources().getColor(fx.com.android.R.color.color_424756));
        } else {
            morder_input_lot_fast_list_parent.setBackgroundResource(fx.com.android.R.drawable.bg_shape_mapping_fast_input);
            amount_morder_input_lot_fast_list_parent.setBackgroundResource(fx.com.android.R.drawable.bg_shape_mapping_fast_input);
            drawable.setTint(getResources().getColor(fx.com.android.R.color.color_f0f0f0));
        }
        mapping_trade_indicator_lot.setImageDrawable(drawable);
        amount_mapping_trade_indicator_lot.setImageDrawable(drawable);
    }

    /**
     * Unlike the amount pick, the selected key is set while the listener is still detached. The
     * 5006 refresh is then queued because no text-change callback fired.
     */
    private void onLotQuickSelected(int position, TickModel data) {
        String selectVolume = data.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(selectVolume)) {
            mappingMarketLot.setAfterTextChangedListener(null);
            mappingMarketLot.setText(selectVolume);
            mappingMarketLot.setSelection(mappingMarketLot.length());
            lotQuickAdapter.setSelectedKey(selectVolume);
            lotQuickAdapter.notifyDataSetChanged();
            mappingMarketLot.setAfterTextChangedListener(lotInputListener);
            if (handler != null) {
                handler.removeMessages(5006);
                handler.sendEmptyMessage(5006);
            }
        }
    }

    /**
     * Applies only the lot bounds. initViewData calls it before writing the default lot, so those
     * bounds are in place first.
     */
    private void applyLotLimits() {
        double dVolumeMin = NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
        double dVolumeMax = NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
        double dVolumeStep = NumberUtils.parseDouble(marketOrder.getString("VolumesStep_"));
        mappingMarketLot.setMin(dVolumeMin);
        mappingMarketLot.setMax(dVolumeMax);
        mappingMarketLot.setMinSteps(dVolumeStep);
        mappingMarketLot.setDigits(marketOrder.getString("VolumesMax_"));
    }

    private void refreshMarginTips() {
        // buildMarginText runs even when the views are absent, so marginCalculator is still
        // created. The tip reads: margin label, then a grey "$", then the grey amount.
        SpannableString amountSpannableString = buildMarginText();
        if (btn_custom_tips != null && marketOrder != null && orderData != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(AppMain.getAppString(fx.com.android.R.string.order_title_margin));
            SpannableString dSpannableString = new SpannableString("$");
            ForegroundColorSpan dforegroundSpan = new ForegroundColorSpan(getResources().getColor(fx.com.android.R.color.color_999999));
            dSpannableString.setSpan(dforegroundSpan, 0, dSpannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ssb.append(dSpannableString);
            ssb.append(amountSpannableString);
            btn_custom_tips.setText(ssb);
        }
    }

    /**
     * Starts a fresh cachedOrder and OrderContext so nothing carries over from a previous product.
     * pendingOrder must be non-null. loadTradeParams has to run before Defaultlot is read from
     * marketOrder, and sellText then becomes the saved default lot for this product.
     */
    private void initProduct() {
        cachedOrder = new TickModel();
        product = new OrderContext();
        priceText = DataManager.instance().getPrdName(pendingOrder);
        quantityText = DataManager.instance().getSubName(pendingOrder);
        productType = pendingOrder.getInt("CodeId");
        direction = pendingOrder.getInt("Zone");
        loadTradeParams();
        sellText = GTConfig.instance().getProductOrderLot(productType, marketOrder.getString("Defaultlot"));
    }

    @Override
    public void submitOrder() {
        // extraParams must already be filled by validateOrder, and requestJson is sent as built
        // there.
        TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_ORDER.getValue(), extraParams);
        int ret = AppTerminal.instance().reqOrder(orderFlag, requestJson.toString());
        // Only a non-zero return from reqOrder is handled here. It ends the listener's flow and
        // shows the configured server error text.
        if (ret != 0) {
            if (listener != null)
                listener.onFinish();
            SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    /**
     * Handles REPLY_REFRESH_PRODUCT. A null model is ignored. Otherwise it switches pendingOrder,
     * rebuilds product data, drops marginCalculator so it is recreated for the new product,
     * reloads margin levels, reapplies the whole form and sends a product-click tracking event.
     */
    public void refreshProduct(TickModel model) {
        if (model != null) {
            pendingOrder = model;

            initProduct();
            marginCalculator = null;
            if (orderData != null) {
                orderData.loadMarginLevels(productType);
            }
            initViewData();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("source", "交易图表");
                jsonObject.put("product_name", pendingOrder.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue(), jsonObject);
        }
    }

    /**
     * Rebuilds limitOrder, the map that updatePriceRange hands to listener.updateOrderPrice. The
     * map is cleared first, so with withPrice false the lossPrice and profitPrice keys are absent
     * rather than stale.
     */
    public void calculatePriceData(boolean withPrice) {
        try {
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String strLossPoint = mappingMarketLoss.getValueString();
                String strWinPoint = mappingMarketProfit.getValueString();
                // Lot mode converts the point inputs to stop prices, then asks AppTerminal for the
                // expected loss and win.
                String strLossCost = PriceCalculator.stopLossToPrice(strLossPoint, product);
                String strProfitWin = PriceCalculator.takeProfitToPrice(strWinPoint, product);

                String priceData = mappingMarketPrice.getText().toString();
                String lot = mappingMarketLot.getValueString();

                limitParams.put("Direction", product.direction);
                limitParams.put("CodeId", Long.parseLong(product.codeId));
                limitParams.put("OpenPrice", priceData);
                limitParams.put("Volume", lot);
                limitParams.put("StopLoss", strLossCost);
                limitParams.put("StopProfit", strProfitWin);
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + limitParams.toString());
                String profit = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                // The results go into orderSymbol and orderCode, which validateOrder reads later.
                // A reply missing a key keeps the earlier value; an empty reply sets both to
                // "0.0".
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject jsonObject = new JSONObject(profit);
                    if (jsonObject.has("expect_loss")) {
                        orderSymbol = jsonObject.getString("expect_loss");
                    }
                    if (jsonObject.has("expect_win")) {
                        orderCode = jsonObject.getString("expect_win");
                    }
                } else {
                    orderSymbol = "0.0";
                    orderCode = "0.0";
                }
                limitOrder.clear();
                limitOrder.put("price", priceData);
                limitOrder.put("lot", lot);
                limitOrder.put("lossPoint", strLossPoint);
                limitOrder.put("lossMinPrice", product.lossMinPrice);
                limitOrder.put("lossMaxPrice", product.lossMaxPrice);
                if (withPrice) {
                    limitOrder.put("lossPrice", strLossCost);
                    limitOrder.put("profitPrice", strProfitWin);
                }
                limitOrder.put("profitPoint", strWinPoint);
                limitOrder.put("profitMinPrice", product.profitMinPrice);
                limitOrder.put("profitMaxPrice", product.profitMaxPrice);
                limitOrder.put("expect_loss", orderSymbol);
                limitOrder.put("expect_profit", orderCode);
            } else {
                // Amount mode works in the other direction. The dollar stops, with the minus
                // removed and an empty value treated as "0", become prices and then points.
                String lossAmount = amount_mappingMarketLoss.getValueString();
                String strLossCost;
                if (!TextUtils.isEmpty(lossAmount)) {
                    strLossCost = lossAmount.replace("-", "");
                } else {
                    strLossCost = "0";
                }
                String strProfitWin = amount_mappingMarketProfit.getValueString();
                String amountCount = mAmountEditView.getValueString();
                String strLossPrice = PriceCalculator.calcStopPriceFromModel(amountCount, strLossCost, pendingOrder, marketOrder, marginCalculator,product);
                String strProfitPrice = PriceCalculator.calcTakeProfitPriceFromModel(amountCount, strProfitWin, pendingOrder, marketOrder, marginCalculator,product);
                String priceData = amount_mappingMarketPrice.getText().toString();
                String lot = PriceCalculator.formatValue(amountCount, orderData, marketOrder);

                String strLossPoint = PriceCalculator.stopLossToPoints(strLossPrice, product);
                String strWinPoint = PriceCalculator.takeProfitToPoints(strProfitPrice, product);
                limitOrder.clear();
                limitOrder.put("price", priceData);
                limitOrder.put("lot", lot);
                limitOrder.put("lossPoint", strLossPoint);
                limitOrder.put("lossMinPrice", product.lossMinPrice);
                limitOrder.put("lossMaxPrice", product.lossMaxPrice);
                if (withPrice) {
                    limitOrder.put("lossPrice", strLossPrice);
                    limitOrder.put("profitPrice", strProfitPrice);
                }
                limitOrder.put("profitPoint", strWinPoint);
                limitOrder.put("profitMinPrice", product.profitMinPrice);
                limitOrder.put("profitMaxPrice", product.profitMaxPrice);
                // The expected loss stored here is the raw field text with its minus sign, not a
                // value computed by AppTerminal.
                limitOrder.put("expect_loss", lossAmount);
                limitOrder.put("expect_profit", strProfitWin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Trade parameters are reloaded after the base initData, before the deferred refresh is
        // queued.
        loadTradeParams();
        if (handler != null) {
            // Posting defers the margin tip and price band to a later pass of the handler's
            // looper. Removing the previous 5002 first avoids a duplicate.
            handler.removeMessages(5002);
            handler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // All queued 5002 and 5006 messages are dropped. With handler null, every later post
            // is skipped by its null check.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The type is ignored; any 13000 notification reloads margin levels for the current product.
     */
    public void onNotification(int type) {
        if (orderData != null) {
            orderData.loadMarginLevels(productType);
        }
    }


    @Override
    protected void bindViews() {
        // ButterKnife binding must happen before anything below touches a view.
        ButterKnife.bind(this, contentView);
        initTradeMode();
        // orderFlag is sent with reqOrder and registered with each sequence number in
        // validateOrder.
        orderFlag = 10;
        // productType must already be set, as setArguments does, for the margin calculator to
        // target the right product.
        orderData = new MarginCalculator(productType);
        amount_mapping_market_loss_text.setText(AppMain.getAppString(fx.com.android.R.string.order_title_loss) + "($)");
        amount_mapping_market_profit_text.setText(AppMain.getAppString(fx.com.android.R.string.order_title_profit) + "($)");
        amount_mapping_market_lot_text.setText(AppMain.getAppString(fx.com.android.R.string.trade_order_amount) + "($)");
        mappingMarketLot.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mAmountEditView.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mappingMarketLoss.setGravity(Gravity.RIGHT | Gravity.CENTER);
        amount_mappingMarketLoss.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mappingMarketProfit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        amount_mappingMarketProfit.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mappingMarketLot.setAfterTextChangedListener(lotInputListener);
        mAmountEditView.setAfterTextChangedListener(lotInputListener);
        mappingMarketLoss.setAfterTextChangedListener(lotInputListener);
        // The amount stop loss takes the negative-capable listener; every other input shares
        // lotInputListener.
        amount_mappingMarketLoss.setAfterTextChangedListener(negativeInputListener);
        mappingMarketProfit.setAfterTextChangedListener(lotInputListener);
        amount_mappingMarketProfit.setAfterTextChangedListener(lotInputListener);
        root_view.setOnClickListener(v -> onRootClick(v));
        updateSubmitText();
        lotQuickData = new AccountList();
        // Both quick lists scroll horizontally with SpaceItemDecoration(20, 0). Item clicks go to
        // onLotQuickSelected or onAmountQuickSelected.
        lotQuickAdapter = new OrderCreateMappingLotFastInputAdapter(context, morder_input_lot_fast_list, lotQuickData);
        LinearLayoutManager layoutQuickManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        morder_input_lot_fast_list.addItemDecoration(new SpaceItemDecoration(20, 0));
        morder_input_lot_fast_list.setLayoutManager(layoutQuickManager);
        morder_input_lot_fast_list.setAdapter(lotQuickAdapter);
        lotQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel data) {
                onLotQuickSelected(position, data);
            }
        });

        amountQuickData = new AccountList();
        // "$" is passed so the amount chips are shown as dollar values.
        amountQuickAdapter = new OrderCreateMappingAmountFastInputAdapter(context, morder_amount_value_fast_list, amountQuickData, "$");
        LinearLayoutManager quickAmountManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        morder_amount_value_fast_list.addItemDecoration(new SpaceItemDecoration(20, 0));
        morder_amount_value_fast_list.setLayoutManager(quickAmountManager);
        morder_amount_value_fast_list.setAdapter(amountQuickAdapter);
        amountQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel data) {
                onAmountQuickSelected(position, data);
            }
        });
    }


    @Override
    protected void initViewData() {
        super.initViewData();
        // Rebuilt after refreshProduct cleared it. Its contract properties are refreshed before
        // setupStopLevels fills product.
        if (marginCalculator == null) {
            marginCalculator = new ContractDetail(productType, direction);
        }
        marginCalculator.getContractProperties();
        PriceCalculator.setupStopLevels(pendingOrder, marketOrder, product, tradeMode);
        nightMode = ChartConfig.getInstance().isNightMode();
        applyLotLimits();
        // The default lot is formatted to two decimals, so "0.1" becomes "0.10". The amount field
        // is then derived from that lot through roundValue.
        String tempSellText = NumberUtils.formatParsedScale(sellText, 2);
        mappingMarketLot.setText(tempSellText);

        mAmountEditView.setText(PriceCalculator.roundValue(NumberUtils.parseFloat(tempSellText), tradeMode, orderData, marketOrder) + "");

        // Called with withProfit false, so the first price band is sent without lossPrice and
        // profitPrice.
        refreshVolumeInputs(true, false);

        // Only night mode recolors here. The day colors are the ones the layout already has.
        if (nightMode) {
            root_view.setBackgroundColor(getResources().getColor(fx.com.android.R.color.color_night_bg));
            tv_market_price.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_tv_market_price.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mappingMarketPrice.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mappingMarketPrice.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mapping_market_lot_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mapping_market_lot_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mapping_market_loss_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mapping_market_loss_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mapping_market_profit_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mapping_market_profit_text.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mappingMarketLot.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mAmountEditView.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mappingMarketLoss.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
            amount_mappingMarketProfit.setTextColor(getResources().getColor(fx.com.android.R.color.color_a));
        }
        updateIndicatorColors();

        // The quick lists are built last, after nightMode is known, because their highlight style
        // depends on it.
        refreshLotQuickList();
        refreshAmountQuickList();
    }

    /**
     * The amount layout hides the margin tip, since in amount mode the margin is the entered
     * amount.
     */
    protected void showSimplifyLayout() {
        morder_simplify_ll.setVisibility(View.VISIBLE);
        morder_standard_ll.setVisibility(View.GONE);
        btn_custom_tips.setVisibility(View.GONE);

    }

    protected void showStandardLayout() {
        morder_simplify_ll.setVisibility(View.GONE);
        morder_standard_ll.setVisibility(View.VISIBLE);
        btn_custom_tips.setVisibility(View.VISIBLE);
    }

    protected void updateLayoutMode() {

        // The amount layout appears only when inputMode is AMOUNT and the config enables amount
        // trading. inputMode is not changed here, so other methods still branch on it.
        if (inputMode == BaseOrderFragment.TradeMode.AMOUNT && ConfigUtil.instance().hasAmountTradeFunction()) {
            showSimplifyLayout();
        } else {
            showStandardLayout();
        }
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // Both subscriptions deliver on the main thread. Each consumer catches its own exceptions,
        // so one bad event does not end the stream.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel tickModel) {
                try {
                    refreshProduct(tickModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addSubscription(EventBus.getInstance().observe("13000", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {

                // A null bundle is skipped. Otherwise the iNotification value is read and passed
                // to onNotification.
                if (bundle != null) {
                    try {
                        int iNotification = bundle.getInt("iNotification");
                        onNotification(iNotification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            args.getInt("zoneType");
            // uiCode selects the product, and orderDir defaults to 1 (buy) when absent.
            productType = args.getInt("uiCode");
            pendingOrder = DataManager.instance().getTickModel(productType);
            tradeMode = args.getInt("orderDir", 1);

            // With no tick model for the product, the activity is closed. The method returns
            // without initProduct or event subscription.
            if (pendingOrder == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.error("mTickModel对象为空，出现异常");
                return;
            }

            initProduct();
            // Subscriptions start here, so a fragment given null arguments never receives product
            // or notification events.
            subscribeEvents();
        }
    }

    public void initTradeMode() {
        // Reads the saved mode each time it is called, then shows the matching layout.
        inputMode = GTConfig.getTradeMode();
        updateLayoutMode();
    }

    @Override
    public boolean validateOrder() {
        // Shows a toast for the first field error and stops. isOrderAllowed then checks the
        // product's zone and trade state before anything is written.
        if (validateInputs(true)) {
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), pendingOrder.getInt("Zone"), pendingOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            requestJson.put("CodeId", productType);
            requestJson.put("Direction", tradeMode);
            if (tradeMode == 1) {
                requestJson.put("OrderPrice", pendingOrder.getString("BuyPrice"));
            } else {
                requestJson.put("OrderPrice", pendingOrder.getString("SellPrice"));
            }

            // Each order gets the next sequence number, registered with orderFlag so the reply can
            // be matched back to this order type.
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList(notifyId + "", this.orderFlag + "");
            Logger.error("市价开仓下单的seq == " + notifyId);
            String srtLossPoint = null;
            String strProfitPoint = null;

            String strLossPrice = "";
            String strProfitPrice = "";
            String srtAmountLossPoint = "";
            String strAmountProfitPoint = "";
            String volume = "";
            String showAmount = null;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                volume = NumberUtils.formatParsedScale(mappingMarketLot.getStrValue(), 2);
                // The returned range carries the stop-loss price in minAmount and the take-profit
                // price in maxAmount.
                AmountRange result = PriceCalculator.calcStopPrices(marketOrder, mappingMarketLoss.getValueString(), mappingMarketProfit.getValueString(), requestJson.getString("OrderPrice"), tradeMode);
                strLossPrice = result.minAmount;
                strProfitPrice = result.maxAmount;
                srtLossPoint = mappingMarketLoss.getValueString();
                strProfitPoint = mappingMarketProfit.getValueString();
                // The expected values come from the last calculatePriceData run. "-12.5" becomes
                // "-$12.5" and "8" becomes "+$8"; an empty value gets "+$" followed by the text as
                // is.
                if (!TextUtils.isEmpty(orderSymbol)) {
                    if (Double.parseDouble(orderSymbol) < 0) {
                        srtAmountLossPoint = "-" + "$" + orderSymbol.replace("-", "");
                    } else {
                        srtAmountLossPoint = "+" + "$" + orderSymbol;
                    }
                } else {
                    srtAmountLossPoint = "+" + "$" + orderSymbol;

                }

                if (!TextUtils.isEmpty(orderCode)) {
                    if (Double.parseDouble(orderCode) < 0) {
                        strAmountProfitPoint = "-" + "$" + orderCode.replace("-", "");
                    } else {
                        strAmountProfitPoint = "+" + "$" + orderCode;
                    }
                } else {
                    strAmountProfitPoint = "+" + "$" + orderCode;
                }

                // A trailing dot gets a zero, so "20." becomes "20.0".
                if (!TextUtils.isEmpty(srtLossPoint)) {
                    if (srtLossPoint.endsWith(".")) {
                        srtLossPoint = srtLossPoint.concat("0");
                    }
                }
                if (!TextUtils.isEmpty(strProfitPoint)) {
                    if (strProfitPoint.endsWith(".")) {
                        strProfitPoint = strProfitPoint.concat("0");
                    }
                }

                orderParams.put("requestLossPoint", srtLossPoint);
                orderParams.put("requestWinPoint", strProfitPoint);

            } else {
                String lossAmount = amount_mappingMarketLoss.getValueString();
                String strLossCost;
                if (!TextUtils.isEmpty(lossAmount)) {
                    strLossCost = lossAmount.replace("-", "");
                } else {
                    strLossCost = "0";
                }
                String strProfitWin = amount_mappingMarketProfit.getValueString();
                String amountCount = mAmountEditView.getValueString();
                showAmount = amountCount;
                BigDecimal lossCostValue = new BigDecimal(strLossCost);
                // A zero stop amount is sent as price "0" without conversion. The same rule
                // applies to take profit below.
                if (lossCostValue.compareTo(BigDecimal.valueOf(0)) != 0) {
                    strLossPrice = PriceCalculator.calcStopPriceFromModel(amountCount, strLossCost, pendingOrder, marketOrder, marginCalculator, product);
                } else {
                    strLossPrice = "0";
                }
                BigDecimal profitWinValue = new BigDecimal(strProfitWin);
                if (profitWinValue.compareTo(BigDecimal.valueOf(0)) != 0) {
                    strProfitPrice = PriceCalculator.calcTakeProfitPriceFromModel(amountCount, strProfitWin, pendingOrder, marketOrder, marginCalculator,product);
                } else {
                    strProfitPrice = "0";
                }

                // The dollar amount is converted to a lot volume for the request. showAmount keeps
                // the original amount for display.
                volume = PriceCalculator.formatValue(amountCount, orderData, marketOrder);

                if (!TextUtils.isEmpty(lossAmount)) {
                    if (Double.parseDouble(lossAmount) < 0) {
                        srtAmountLossPoint = "-" + "$" + lossAmount.replace("-", "");
                    } else {
                        srtAmountLossPoint = "+" + "$" + lossAmount;
                    }
                } else {
                    srtAmountLossPoint = "+" + "$" + lossAmount;
                }
                if (!TextUtils.isEmpty(strProfitWin)) {
                    if (Double.parseDouble(strProfitWin) < 0) {
                        strAmountProfitPoint = "-" + "$" + strProfitWin.replace("-", "");
                    } else {
                        strAmountProfitPoint = "+" + "$" + strProfitWin;
                    }
                } else {
                    strAmountProfitPoint = "+" + "$" + strProfitWin;
                }
            }
            // Fields shared by both modes. ExpireType 1, OrderType 1 and UseDip 0 are fixed, and
            // Range comes from marketOrder.
            requestJson.put("Volume", volume);
            requestJson.put("StopLoss", strLossPrice);
            requestJson.put("StopProfit", strProfitPrice);
            requestJson.put("ExpireType", 1);
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("OrderType", 1);
            requestJson.put("UseDip", 0);
            requestJson.put("Seq", notifyId);
            // orderParams carries the display data for the created order. orderPointType is true
            // only in lot mode.
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.put("StopLoss", strLossPrice);
            orderParams.put("StopProfit", strProfitPrice);
            orderParams.put("StopLossAmount", srtAmountLossPoint);
            orderParams.put("StopProfitAmount", strAmountProfitPoint);
            orderParams.put("mCurrentTag", "create_order");
            orderParams.put("mSymbol", priceText);
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mTradeDir", tradeMode);
            orderParams.putInt("rangePrice", Integer.parseInt(marketOrder.getString("Range")));
            orderParams.put("mCurLot", requestJson.optString("Volume"));
            orderParams.put("mCurTime", String.valueOf(System.currentTimeMillis()));
            // The order price is formatted to the product's Digits_ decimal places.
            orderParams.put("mPrice", NumberUtils.formatParsedScale(requestJson.optString("OrderPrice"), marketOrder.getInt("Digits_")));
            orderParams.put("mCurAmount", showAmount);

            trackOrderEvent(volume, showAmount, srtLossPoint, strProfitPoint, srtAmountLossPoint, strAmountProfitPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Also reached after a JSONException mid-way, with requestJson and orderParams only partly
        // filled.
        return true;
    }
}
