/*
 * Lays out and runs the stop-loss and take-profit input pair of an order form, where the user
 * enters either prices or point distances in lot mode, or money amounts in amount mode. Product
 * data comes in through setProductData or loadProduct. Each text change runs calculateData to turn
 * the inputs into expected loss and win values, then a main-thread Handler merges pending work
 * into one validation callback and one refreshDisplay, which rebuilds the range titles, the
 * estimate labels and the input limits. lotType and quantityMode together decide which calculator
 * path, range setup and getter result apply.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

import app.balance.AmountDetail;
import app.balance.OrderContext;
import app.balance.PriceCalculator;
import app.balance.TextPair;
import app.log.Logger;
import app.trade.dialog.LayoutBottomDialog;
import app.ui.DebouncedClickListener;
import app.ui.ThemeColors;
import app.util.NumberUtils;

import ads.ContractDetail;
import ads.MarginCalculator;

import data.TickModel;

import www.com.library.view.NumberNegativeInput;

public class OrderBottomView extends LinearLayout {

    // ── 枚举 ──────────────────────────────────────────────────────────────────

    public enum PriceOrPointMode {
        /**
         * PRICE means the inputs hold stop and take prices; POINT means they hold point distances
         * that PriceCalculator converts to and from prices.
         */
        PRICE,
        POINT
    }

    public enum OrderFromType {
        COMMON,
        /**
         * fromType is read only in configureEditRanges.
         */
        MARKET_ORDER_MODIFY
    }

    // ── 接口 ──────────────────────────────────────────────────────────────────

    public interface ErrorCheckListener {
        /**
         * Called from the deferred refresh message and after a price/point switch, each time
         * before the display is rebuilt.
         */
        void check();
    }

    public interface ClearFocusListener {}

    // ── Butterknife 视图 ──────────────────────────────────────────────────────

    @BindView(R.id.morder_input_loss)    NumericNegativeEdit mLossEditView   = null;
    @BindView(R.id.morder_input_win)     NumericNegativeEdit mWinEditView    = null;

    /**
     * Shown in place of the switch buttons when setPriceType(true) is called.
     */
    @BindView(R.id.tv_price)                                                 TextView        mPriceView;
    @BindView(R.id.morder_title_loss)                                        TitleRangeSingleView mOrderTitleLoss;
    @BindView(R.id.morder_title_win)                                         TitleRangeSingleView mOrderTitleWin;

    /**
     * The arrow icons switch between the on and off images as setFoldViewSL and setFoldViewTP
     * expand or collapse the matching layout.
     */
    @BindView(R.id.arrow_up_sl)                                              ImageView mArrowSL;
    @BindView(R.id.arrow_up_tp)                                              ImageView mArrowTP;

    /**
     * refreshDisplay rebuilds these labels as a fixed caption followed by a loss or win value in a
     * trend color.
     */
    @BindView(R.id.tv_estimated_sl)                                          TextView mTvEstimatedSL;
    @BindView(R.id.tv_estimated_tp)                                          TextView mTvEstimatedPL;

    @BindView(R.id.container_price_point)                                    View mPricePointContainer;
    /**
     * mLossLayout's visibility also serves as the fold state: onFoldViewSL, getFoldViewVisibility
     * and updateTypeVisibility all read it.
     */
    @BindView(R.id.layout_container_loss)                                    View mLossLayout;
    @BindView(R.id.layout_container_win)                                     View mWinLayout;
    /**
     * Tapping this caption opens orderDialog; setTitleShow controls whether the caption is shown.
     */
    @BindView(R.id.trade_sl_tp_text)                                         View mTradeSLTPText;
    @BindView(R.id.order_container_tpsl)                                     View mOrderContainerTPSL;

    /**
     * Price/point switch buttons; updateChangeTypeViews sets their selected look, and
     * updateTypeVisibility and setPriceType set whether they are shown.
     */
    @BindView(R.id.order_change_type_price)                                  TextView mOrderChangeTypePrice;
    @BindView(R.id.order_change_type_point)                                  TextView mOrderChangeTypePoint;

    // ── 常量 ──────────────────────────────────────────────────────────────────

    private static final int HANDLER_CALC_AND_REFRESH = 5006;

    // ── 业务状态 ─────────────────────────────────────────────────────────────

    public ErrorCheckListener    errorCheckListener;
    /**
     * Defaults are a common order with price entry; setFromType and onChangeTypeView change them.
     */
    private OrderFromType        fromType        = OrderFromType.COMMON;
    private PriceOrPointMode     lotType         = PriceOrPointMode.PRICE;
    /**
     * layoutMode and editHeight come from XML attributes, and applyEditHeight acts only when both
     * are nonzero.
     */
    private int layoutMode       = 0;
    /**
     * Passed to isValidInput on both inputs wherever an entry is checked before conversion,
     * validation or a getter result.
     */
    private int goneVisibility   = View.GONE;
    private boolean titleShow;

    /**
     * Stays -1 when the attribute is absent, and -1 used as a layout height means MATCH_PARENT.
     */
    private int    editHeight;

    /**
     * setProductData replaces this; until then the empty OrderContext created in initView is used.
     */
    private OrderContext product;
    private BaseOrderFragment.TradeMode quantityMode = BaseOrderFragment.TradeMode.LOT;

    private LayoutBottomDialog orderDialog;

    // ── 金额/手数数据 ─────────────────────────────────────────────────────────

    private AmountDetail       tradeAmount;

    /**
     * Filled by updateTradeAmount as a near bound plus the distance to the far bound, e.g. balance
     * 10 and frozenBalance 100 give lossMinAmount 10 and lossRange 90.
     */
    private BigDecimal lossMinAmount;
    private BigDecimal lossRange;
    private BigDecimal winMinAmount;
    private BigDecimal winRange;

    // ── 商品/价格信息 ─────────────────────────────────────────────────────────

    private double         minPriceStep;
    /**
     * Amount-mode entries after sign handling: the loss entry is negated, so an entry of -50 is
     * stored as 50.
     */
    private BigDecimal     lossAmountValue;
    private BigDecimal     winAmountValue;

    /**
     * commissionConfig, swapConfig, symbolInfo and currentAmount are passed unchanged to every
     * PriceCalculator money call.
     */
    private TickModel      commissionConfig;
    private ContractDetail symbolInfo;
    private MarginCalculator orderListener;

    private String  currentAmount;
    private TickModel swapConfig;

    /**
     * lots becomes the Volume of the expected-profit request. An empty openPrice is replaced there
     * by product.openPrice, and in updateTradeAmount it selects the level-set calculation.
     */
    private String  lots;
    private String  openPrice;

    // ── 止损/止盈数据 ─────────────────────────────────────────────────────────

    private String  stopLoss;
    /**
     * stopLoss and stopProfit hold the prices last sent to the expected-profit request; in point
     * mode they are converted from the point entries first.
     */
    private String  stopProfit;

    /**
     * The calculated outputs: in lot mode they are shown with a dollar sign, and in amount mode
     * they come from the PriceCalculator price calls and getLossPrice/getWinPrice return them. A
     * zero amount or an empty request result sets "0.0".
     */
    private String  expectLoss;
    private String  expectWin;

    /**
     * Built by refreshDisplay and returned by getLossAmount and getWinAmount outside amount mode.
     */
    private String  lossDisplay;
    private String  winDisplay;

    // ── 计算中间值 ────────────────────────────────────────────────────────────

    private final BigDecimal    negativeOne   = new BigDecimal(-1);
    private final BigDecimal    zero          = new BigDecimal(0);

    // ── Handler ───────────────────────────────────────────────────────────────

    public Handler handler = createHandler();

    /**
     * Tied to the main looper, so the deferred check and refresh run on the UI thread whichever
     * thread posts the message.
     */
    private Handler createHandler() {
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // This is the only message type handled; every sender removes pending copies
                // first, so a burst of text changes yields one check and one refresh.
                if (msg.what == HANDLER_CALC_AND_REFRESH) {
                    if (errorCheckListener != null) {
                        errorCheckListener.check();
                    }
                    // false keeps this refresh from posting another message, which would otherwise
                    // repeat without end.
                    refreshDisplay(false);
                }
            }
        };
    }

    // ── 计算参数 ──────────────────────────────────────────────────────────────

    private final JSONObject             calcParams = new JSONObject();

    // ── 复用的 SpannableStringBuilder ─────────────────────────────────────────

    private final SpannableStringBuilder titleBuilder = new SpannableStringBuilder();

    // ── 构造 ─────────────────────────────────────────────────────────────────

    public OrderBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read first because initView applies titleShow and editHeight.
        readAttributes(context, attrs);
        initView(context);
    }

    // ── 初始化 ────────────────────────────────────────────────────────────────

    private void initView(Context context) {
        // Inflates into this view itself, so the bind below must come after it for the IDs to
        // resolve.
        inflate(context, R.layout.order_bottom_view_new, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this, this);

        // Applies the XML titleShow value now that mTradeSLTPText exists.
        setTitleShow(titleShow);
        mLossEditView.getNumericInput().setHint(R.string.order_title_empty);
        mWinEditView.getNumericInput().setHint(R.string.order_title_empty);

        // Each edit first recalculates at once so the getters see fresh values, then swaps any
        // pending refresh message for one new one.
        mLossEditView.setAfterTextChangedListener(new NumberNegativeInput.NegativeTextChangeListener() {
            @Override
            public void afterTextChanged(EditText view, Editable editable) {
                calculateData();
                if (handler != null) {
                    handler.removeMessages(HANDLER_CALC_AND_REFRESH);
                    handler.sendEmptyMessage(HANDLER_CALC_AND_REFRESH);
                }
            }

            @Override
            public void beforeTextChanged(EditText view, CharSequence s, int start, int count, int after) {
            }
        });

        // Same handling as the loss input, so an edit to either field recalculates both expected
        // values.
        mWinEditView.setAfterTextChangedListener(new NumberNegativeInput.NegativeTextChangeListener() {
            @Override
            public void afterTextChanged(EditText view, Editable editable) {
                calculateData();
                if (handler != null) {
                    handler.removeMessages(HANDLER_CALC_AND_REFRESH);
                    handler.sendEmptyMessage(HANDLER_CALC_AND_REFRESH);
                }
            }

            @Override
            public void beforeTextChanged(EditText view, CharSequence s, int start, int count, int after) {
            }
        });

        // A blank OrderContext lets calculations run before product data arrives; setProductData
        // replaces it.
        product = new OrderContext();
        // Built once and reused; the caption's debounced click only shows it.
        orderDialog = new LayoutBottomDialog(context, R.layout.dialog_order_loss_win, true, true);
        mTradeSLTPText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                orderDialog.show();
            }
        });

        // Runs last, after binding, because it changes the inputs' layout params.
        applyEditHeight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // 按 R.styleable.OrderBottomView 中的属性下标读取
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OrderBottomView);
        // Styleable indices: 0 is layoutMode (default 0), 1 is editHeight (default -1), 2 is
        // titleShow (default true).
        editHeight  = a.getDimensionPixelSize(1, -1);
        layoutMode  = a.getInt(0, 0);
        titleShow   = a.getBoolean(2, true);
        a.recycle();
    }

    // ── 数据计算 ──────────────────────────────────────────────────────────────

    private void calculateData() {
        // Amount mode is checked before lotType, so the price/point choice matters only in lot
        // mode.
        if (isAmountMode()) {
            getCalculateMoneyData();
        } else if (lotType == PriceOrPointMode.PRICE) {
            getCalculatePriceData();
        } else {
            getCalculatePointData();
        }
    }

    // ── 显示刷新 ──────────────────────────────────────────────────────────────

    private void refreshDisplay(boolean isNotify) {

        // ── 数据计算 ──────────────────────────────────────────────────────────
        calculateData();

        // ── 文本组装 ──────────────────────────────────────────────────────────
        String fixedLoss;
        // Every refresh recalculates first, so the labels built below reflect the current inputs
        // and mode.
        String fixedWin;
        // Lot mode shows money with a dollar sign: expectLoss "-12.5" becomes "-$12.5" and "8"
        // becomes "$8"; amount mode prefixes a space and uses the price captions.
        if (quantityMode == BaseOrderFragment.TradeMode.LOT) {
            lossDisplay     = "$"  + expectLoss;
            winDisplay = "$"  + expectWin;
            if (!TextUtils.isEmpty(expectLoss)) {
                double valueCur = Double.parseDouble(expectLoss);
                if (valueCur < 0) {
                    // Removing every minus sign lets one minus go in front of the dollar sign.
                    lossDisplay =  "-$" + expectLoss.replace("-", "");
                }
            }
            if (!TextUtils.isEmpty(expectWin)) {
                double valueCur = Double.parseDouble(expectWin);
                if (valueCur < 0) {
                    winDisplay =  "-$" + expectWin.replace("-", "");
                }
            }
            fixedLoss     = getContext().getString(R.string.order_type_loss_key) + ":";
            fixedWin = getContext().getString(R.string.order_type_win_key) + ":";
        } else {
            lossDisplay     = " "  + expectLoss;
            winDisplay = " "  + expectWin;
            fixedLoss     = getContext().getString(R.string.trade_order_loss_price) + ":";
            fixedWin = getContext().getString(R.string.trade_order_win_price) + ":";
        }

        // ── 界面显示 ──────────────────────────────────────────────────────────
        if (lotType == PriceOrPointMode.POINT) {

            // ── 点数模式 ──────────────────────────────────────────────────────
            titleBuilder.clear();
            // In point mode both titles show the same product range, as label, ": ", minPoint,
            // "~", maxPoint, a space and the unit.
            titleBuilder
                    .append(getContext().getString(R.string.order_type_modify_point_range))
                    .append(": ")
                    .append(product.minPoint)
                    .append("~")
                    .append(product.maxPoint)
                    .append(" ")
                    .append(getContext().getString(R.string.order_type_modify_point));
            mOrderTitleLoss.setRangeViewText(titleBuilder);

            // The loss text takes the theme's trend color for -1 and the win text the color for 1.
            SpannableString lossSpan = new SpannableString(lossDisplay);
            lossSpan.setSpan(
                    new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(-1)),
                    0, lossSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // titleBuilder is cleared before each reuse so one label's text never carries into the
            // next.
            titleBuilder.clear();
            titleBuilder.append(fixedLoss).append(lossSpan);
            mTvEstimatedSL.setText(titleBuilder);

            titleBuilder.clear();
            titleBuilder
                    .append(getContext().getString(R.string.order_type_modify_point_range))
                    .append(": ")
                    .append(product.minPoint)
                    .append("~")
                    .append(product.maxPoint)
                    .append(" ")
                    .append(getContext().getString(R.string.order_type_modify_point));
            mOrderTitleWin.setRangeViewText(titleBuilder);

            SpannableString winSpan = new SpannableString(winDisplay);
            winSpan.setSpan(
                    new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(1)),
                    0, winSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            titleBuilder.clear();
            titleBuilder.append(fixedWin).append(winSpan);
            mTvEstimatedPL.setText(titleBuilder);

            // Input limits are set again on every refresh so they follow any new product point
            // range.
            configurePointRanges();

        } else {

            // ── 价格模式 ──────────────────────────────────────────────────────
            titleBuilder.clear();
            // In price mode the two titles use separate ranges: stopLowPrice~stopHighPrice for
            // loss and takeLowPrice~takeHighPrice for win.
            titleBuilder
                    .append(getContext().getString(R.string.order_type_modify_price_range))
                    .append(": ")
                    .append(product.stopLowPrice)
                    .append("~")
                    .append(product.stopHighPrice);
            mOrderTitleLoss.setRangeViewText(titleBuilder);

            SpannableString lossSpan = new SpannableString(lossDisplay);
            lossSpan.setSpan(
                    new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(-1)),
                    0, lossSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            titleBuilder.clear();
            titleBuilder.append(fixedLoss).append(lossSpan);
            mTvEstimatedSL.setText(titleBuilder);

            titleBuilder.clear();
            titleBuilder
                    .append(getContext().getString(R.string.order_type_modify_price_range))
                    .append(": ")
                    .append(product.takeLowPrice)
                    .append("~")
                    .append(product.takeHighPrice);
            mOrderTitleWin.setRangeViewText(titleBuilder);

            SpannableString winSpan = new SpannableString(winDisplay);
            winSpan.setSpan(
                    new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(1)),
                    0, winSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            titleBuilder.clear();
            titleBuilder.append(fixedWin).append(winSpan);
            mTvEstimatedPL.setText(titleBuilder);

            // Sets the price step, digit layout and defaults again for the current product.
            configurePriceRanges();
        }

        // ── 触发 Handler 通知 ─────────────────────────────────────────────────
        if (isNotify && handler != null) {
            handler.removeMessages(HANDLER_CALC_AND_REFRESH);
            handler.sendEmptyMessage(HANDLER_CALC_AND_REFRESH);
        }
    }

    private void refreshDisplayAndNotify() {
        refreshDisplay(true);
    }

    // ── 布局 helper ───────────────────────────────────────────────────────────

    private void setViewVisible(View view, boolean visible) {
        // Hidden views use GONE, which the fold logic depends on when it compares visibility with
        // View.GONE.
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    private void applyEditHeight() {
        // Skipped for layout mode 0 or a zero height, which leaves the layout's own heights.
        if (editHeight == 0 || layoutMode == 0) {
            return;
        }
        ((LayoutParams) mLossEditView.getLayoutParams()).height = editHeight;
        ((LayoutParams) mWinEditView.getLayoutParams()).height = editHeight;
    }

    // ── 点数计算 ──────────────────────────────────────────────────────────────

    private void showLotPointValues() {
        // Reached from setQuantityMode when moving to lot plus point mode, so expectLoss and
        // expectWin still hold the prices from amount mode; they are turned into point distances
        // before the inputs are filled.
        try {
            updateTypeVisibility();
            String calculateLossPoints = PriceCalculator.stopLossToPoints(expectLoss, product);
            String calculateWinPoints = PriceCalculator.takeProfitToPoints(expectWin, product);
            configurePointRanges();
            BigDecimal lossBig = new BigDecimal(calculateLossPoints);
            // A zero result clears the field instead of showing 0. A null or non-numeric value
            // makes the BigDecimal constructor throw, the catch logs it, and the remaining steps
            // do not run.
            if (lossBig.compareTo(zero) != 0) {
                mLossEditView.setText(calculateLossPoints);
            } else {
                mLossEditView.setText("");
            }

            BigDecimal winBig = new BigDecimal(calculateWinPoints);
            if (winBig.compareTo(zero) != 0) {
                mWinEditView.setText(calculateWinPoints);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ── 价格计算 ──────────────────────────────────────────────────────────────

    /**
     * 展示手数+价格模式下的止损止盈值
     */
    private void showLotPriceValues() {
        try {
            updateTypeVisibility();
            // Lot plus price mode: the prices computed in amount mode go straight into the inputs.
            String calculateLossPrice = expectLoss;
            String calculateWinPrice = expectWin;
            configurePriceRanges();
            BigDecimal lossBig = new BigDecimal(calculateLossPrice);
            if (lossBig.compareTo(zero) != 0) {
                mLossEditView.setText(calculateLossPrice);
            } else {
                mLossEditView.setText("");
            }

            BigDecimal winBig = new BigDecimal(calculateWinPrice);
            if (winBig.compareTo(zero) != 0) {
                mWinEditView.setText(calculateWinPrice);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAmountPointValues() {
        try {
            // Amount plus point mode: the inputs get expectLoss and expectWin as they are, after
            // updateTradeAmount and configureEditRanges set the money limits.
            updateTypeVisibility();
            String calculateLossPrice = expectLoss;
            String calculateWinPrice = expectWin;
            // configureEditRanges reads tradeAmount, so tradeAmount has to be refreshed first.
            updateTradeAmount();
            configureEditRanges();
            BigDecimal lossBig = new BigDecimal(calculateLossPrice);
            if (lossBig.compareTo(zero) != 0) {
                mLossEditView.setText(calculateLossPrice);
            } else {
                mLossEditView.setText("");
            }

            BigDecimal winBig = new BigDecimal(calculateWinPrice);
            if (winBig.compareTo(zero) != 0) {
                mWinEditView.setText(calculateWinPrice);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void convertPriceToPoint() {
        // Called after switching to PRICE: each entry, still holding a point distance, is
        // rewritten through stopLossToPrice or takeProfitToPrice. An empty entry, or one for which
        // isValidInput(goneVisibility) is true, is cleared instead.
        if (mLossEditView.isTextEmpty() || mLossEditView.isValidInput(goneVisibility)) {
            mLossEditView.setText("");
        } else {
            String stopPrice = PriceCalculator.stopLossToPrice(mLossEditView.getValueString(), product);
            mLossEditView.setText(stopPrice+"");
        }

        if (mWinEditView.isTextEmpty() || mWinEditView.isValidInput(goneVisibility)) {
            mWinEditView.setText("");
        } else {
            String takePrice = PriceCalculator.takeProfitToPrice(mWinEditView.getValueString(), product);
            mWinEditView.setText(takePrice+"");
        }
    }

    private void convertPointToPrice() {
        // Called after switching to POINT, with the same clearing rule: price entries are
        // rewritten through stopLossToPoints and takeProfitToPoints.
        if (mLossEditView.isTextEmpty() || mLossEditView.isValidInput(goneVisibility)) {
            mLossEditView.setText("");
        } else {
            String stopPrice = PriceCalculator.stopLossToPoints(mLossEditView.getValueString(), product);
            mLossEditView.setText(stopPrice+"");
        }
        if (mWinEditView.isTextEmpty() || mWinEditView.isValidInput(goneVisibility)) {
            mWinEditView.setText("");
        } else {
            String takePrice = PriceCalculator.takeProfitToPoints(mWinEditView.getValueString(), product);
            mWinEditView.setText(takePrice+"");
        }
    }

    private void getCalculateMoneyData() {
        // Amount mode: turns the money entries into a stop price and a take price. Without an open
        // price the model-based calls run; with one, the default calls that take openPrice run.
        try {
            updateTradeAmount();
            // A zero entry skips the calculator and yields "0.0". If either value string does not
            // parse, the exception is caught and both expected values keep their previous results.
            lossAmountValue = new BigDecimal(mLossEditView.getValueString()).multiply(negativeOne);
            winAmountValue = new BigDecimal(mWinEditView.getValueString());
            // Only empty counts as missing here, while updateTradeAmount also treats "0" and "0.0"
            // as missing.
            if (TextUtils.isEmpty(openPrice)) {
                if(lossAmountValue.compareTo(BigDecimal.ZERO) == 0){
                    expectLoss = "0.0";
                }else {
                    expectLoss = PriceCalculator.calcStopPriceFromModel(currentAmount, lossAmountValue.toString(), swapConfig, commissionConfig, symbolInfo, product);
                }
                if(winAmountValue.compareTo(BigDecimal.ZERO) == 0){
                    expectWin = "0.0";
                }else {
                    expectWin = PriceCalculator.calcTakeProfitPriceFromModel(currentAmount, winAmountValue.toString(), swapConfig, commissionConfig, symbolInfo, product);
                }
            } else {
                if(lossAmountValue.compareTo(BigDecimal.ZERO) == 0){
                    expectLoss = "0.0";
                }else {
                    expectLoss = PriceCalculator.calcStopPriceDefault(currentAmount, lossAmountValue.toString(), openPrice, swapConfig, commissionConfig, symbolInfo, product);
                }
                if(winAmountValue.compareTo(BigDecimal.ZERO) == 0){
                    expectWin = "0.0";
                }else {
                    expectWin = PriceCalculator.calcTakeProfitPriceDefault(currentAmount, winAmountValue.toString(), openPrice, swapConfig, commissionConfig, symbolInfo, product);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCalculatePointData() {
        // Point mode: both point entries are turned into prices, then the same expected-profit
        // request as in price mode runs on them.
        try {

            String lossPoints = mLossEditView.getValueString();
            String winPoints = mWinEditView.getValueString();
            stopLoss = PriceCalculator.stopLossToPrice(lossPoints, product);
            stopProfit = PriceCalculator.takeProfitToPrice(winPoints, product);
            // The request runs only while the loss input is visible; otherwise expectLoss and
            // expectWin keep their previous values, though stopLoss and stopProfit are still
            // updated.
            if (mLossEditView.getVisibility() == View.VISIBLE) {
                // calcParams is shared, and each call overwrites the same six keys. A codeId that
                // is not a whole number throws, and the catch leaves the expected values
                // unchanged.
                calcParams.put("Direction", product.direction);
                calcParams.put("CodeId", Long.parseLong(product.codeId));
                if (TextUtils.isEmpty(openPrice)) {
                    calcParams.put("OpenPrice", product.openPrice);
                } else {
                    calcParams.put("OpenPrice", openPrice);
                }
                calcParams.put("Volume", lots);
                calcParams.put("StopLoss", stopLoss);
                calcParams.put("StopProfit", stopProfit);
                // The result is read as JSON: a missing key leaves that value as it was, and an
                // empty result resets both to "0.0".
                String profit = AppTerminal.instance().CaclLimitExpectProfit(calcParams.toString());
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject jsonObject = new JSONObject(profit);
                    if (jsonObject.has("expect_loss")) {
                        expectLoss = jsonObject.getString("expect_loss");
                    }
                    if (jsonObject.has("expect_win")) {
                        expectWin = jsonObject.getString("expect_win");
                    }
                } else {
                    expectLoss = "0.0";
                    expectWin = "0.0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCalculatePriceData() {
        try {
            // Price mode sends the raw entries as StopLoss and StopProfit; the rest matches
            // getCalculatePointData.
            stopLoss = mLossEditView.getValueString();
            stopProfit = mWinEditView.getValueString();
            if (mLossEditView.getVisibility() == View.VISIBLE) {
                calcParams.put("Direction", product.direction);
                calcParams.put("CodeId", Long.parseLong(product.codeId));
                if (TextUtils.isEmpty(openPrice)) {
                    calcParams.put("OpenPrice", product.openPrice);
                } else {
                    calcParams.put("OpenPrice", openPrice);
                }
                calcParams.put("Volume", lots);
                calcParams.put("StopLoss", stopLoss);
                calcParams.put("StopProfit", stopProfit);
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + calcParams.toString());
                String profit = AppTerminal.instance().CaclLimitExpectProfit(calcParams.toString());
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject jsonObject = new JSONObject(profit);
                    if (jsonObject.has("expect_loss")) {
                        expectLoss = jsonObject.getString("expect_loss");
                    }
                    if (jsonObject.has("expect_win")) {
                        expectWin = jsonObject.getString("expect_win");
                    }
                } else {
                    expectLoss = "0.0";
                    expectWin = "0.0";
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTradeAmount() {
        try {
            // A real open price (not empty, "0" or "0.0") selects buildProfitLevelsDefault;
            // otherwise calcProfitLevelSet works without one.
            if (!TextUtils.isEmpty(openPrice) && !openPrice.equals("0") && !openPrice.equals("0.0")) {
                tradeAmount = PriceCalculator.buildProfitLevelsDefault(openPrice, currentAmount, product.direction, swapConfig, commissionConfig, symbolInfo, product);
            } else {
                tradeAmount = PriceCalculator.calcProfitLevelSet(currentAmount, product.direction, swapConfig, commissionConfig, symbolInfo, product);
            }
            // If the result is null, this log line throws, the catch logs it, and the four bounds
            // keep their previous values.
            Logger.errorWithTag("updateProduct", "updateProduct.tradeAmountBean.lossMinAmount=" + tradeAmount.balance.toString()  + ",tradeAmountBean.lossMaxAmount=" + tradeAmount.frozenBalance.toString());
            // balance and frozenBalance bound the loss side, withdrawable and marketValue the win
            // side; e.g. withdrawable 5 and marketValue 80 give winMinAmount 5 and winRange 75.
            lossMinAmount = tradeAmount.balance;
            lossRange = tradeAmount.frozenBalance.subtract(lossMinAmount);
            winMinAmount = tradeAmount.withdrawable;
            winRange = tradeAmount.marketValue.subtract(winMinAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String getLossErrorMsg() {
        // Each mode checks against its own bounds: negated money levels rounded to cents, the
        // product's point range, or its stop price range. An empty string means no error, which is
        // what validateInputs tests for.
        if (isAmountMode()) {
            // Loss money is negative, so -frozenBalance is the lower bound and -balance the upper:
            // balance 10 and frozenBalance 100 give -100.00 to -10.00.
            return PriceCalculator.checkVolume(tradeAmount.frozenBalance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue(), tradeAmount.balance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue(), minPriceStep,  mLossEditView.getValueString());
        }
        else if (lotType == PriceOrPointMode.POINT) {
            return PriceCalculator.checkMinLimit(product.minPoint,  product.maxPoint,  mLossEditView.getValueString());
        }
        else {
            return PriceCalculator.checkMaxLimit( product.stopLowPrice, product.stopHighPrice,  mLossEditView.getValueString());
        }
    }

    private String getWinErrorMsg() {
        if (isAmountMode()) {
            // Win money bounds keep their sign: withdrawable is the lower bound and marketValue
            // the upper, each rounded half up to cents.
            return PriceCalculator.checkVolume(tradeAmount.withdrawable.setScale(2, RoundingMode.HALF_UP).doubleValue(), tradeAmount.marketValue.setScale(2, RoundingMode.HALF_UP).doubleValue(), minPriceStep,  mWinEditView.getValueString());
        }
        else if (lotType == PriceOrPointMode.POINT) {
            return PriceCalculator.checkMinDistance( product.minPoint,  product.maxPoint,  mWinEditView.getValueString());
        }
        else {
            return PriceCalculator.checkMaxDistance( product.takeLowPrice,  product.takeHighPrice,  mWinEditView.getValueString());
        }
    }

    private void showAmountPriceValues() {
        try {
            // Amount plus price mode: the same steps as showAmountPointValues, and the values
            // written are the expectLoss and expectWin last computed in lot mode.
            updateTypeVisibility();
            String calculateLossPrice = expectLoss;
            String calculateWinPrice = expectWin;
            updateTradeAmount();
            configureEditRanges();
            BigDecimal lossBig = new BigDecimal(calculateLossPrice);
            if (lossBig.compareTo(zero) != 0) {
                mLossEditView.setText(calculateLossPrice);
            } else {
                mLossEditView.setText("");
            }

            BigDecimal winBig = new BigDecimal(calculateWinPrice);
            if (winBig.compareTo(zero) != 0) {
                mWinEditView.setText(calculateWinPrice);
            } else {
                mWinEditView.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void configureEditRanges() {
        // Sets money-entry limits from tradeAmount: a 0.01 step, a digit layout of (12, 10, 2) and
        // range bounds. If commissionConfig or tradeAmount is null, the exception is caught and no
        // limit after the failing step is applied.
        try {
            NumberUtils.parseDouble(commissionConfig.getString("VolumesStep_"));
            mLossEditView.setMinSteps(0.01);
            mWinEditView.setMinSteps(0.01);

            if (fromType == OrderFromType.MARKET_ORDER_MODIFY) {
                mLossEditView.setMin(tradeAmount.frozenBalance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue());
                mLossEditView.setMax(tradeAmount.balance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue());
            } else {
                mLossEditView.setMin(tradeAmount.frozenBalance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue());
                mLossEditView.setMax(tradeAmount.balance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).doubleValue());
            }
            mWinEditView.setMin(tradeAmount.withdrawable.setScale(2, RoundingMode.HALF_UP).doubleValue());
            mWinEditView.setMax(tradeAmount.marketValue.setScale(2, RoundingMode.HALF_UP).doubleValue());
            mLossEditView.setDigitLayout(12, 10, 2);
            mWinEditView.setDigitLayout(12, 10, 2);
            // The defaults are the start of each range, the negated lossMinAmount and
            // winMinAmount, both rounded to cents.
            mLossEditView.setDefaultValue(tradeAmount.balance.multiply(negativeOne).setScale(2, RoundingMode.HALF_UP).toString());
            mWinEditView.setDefaultValue(tradeAmount.withdrawable.setScale(2, RoundingMode.HALF_UP).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configurePointRanges() {
        // Point entries step by 1, and both inputs share the product's min and max point.
        mLossEditView.setMinSteps(1);
        mWinEditView.setMinSteps(1);
        mLossEditView.setMin(NumberUtils.parseDouble(product.minPoint));
        mLossEditView.setMax(NumberUtils.parseDouble(product.maxPoint));
        mWinEditView.setMin(NumberUtils.parseDouble(product.minPoint));
        mWinEditView.setMax(NumberUtils.parseDouble(product.maxPoint));
        // The digit layout follows maxPoint's text: "500.5" has 5 characters, 1 fraction digit and
        // 3 whole digits, giving (5, 3, 1); "500" gives (3, 3, 0).
        if (product.maxPoint.contains(".")) {
            int totalDigits = product.maxPoint.length();
            int fractionDigits = totalDigits - product.maxPoint.indexOf(".") - 1;
            int wholeDigits = totalDigits - fractionDigits - 1;
            mLossEditView.setDigitLayout(totalDigits, wholeDigits, fractionDigits);
            mWinEditView.setDigitLayout(totalDigits, wholeDigits, fractionDigits);
        } else {
            mLossEditView.setDigitLayout(product.maxPoint.length(), product.maxPoint.length(), 0);
            mWinEditView.setDigitLayout(product.maxPoint.length(), product.maxPoint.length(), 0);
        }

        mLossEditView.setDefaultValue(product.lossDefaultPoint);
        mWinEditView.setDefaultValue(product.winDefaultPoint);
    }

    private void configurePriceRanges() {


        // Price entries step by the product's price step.
        mLossEditView.setMinSteps(product.priceStep);
        mWinEditView.setMinSteps(product.priceStep);
        // Double.MIN_VALUE marks no minimum, and the maximum is effectively unbounded.
        mLossEditView.setMin(Double.MIN_VALUE);
        mLossEditView.setMax(Double.MAX_VALUE);
        mWinEditView.setMin(Double.MIN_VALUE);
        mWinEditView.setMax(Double.MAX_VALUE);
        // The digit layout is 10 characters with product.digits decimals, e.g. digits 5 gives (10,
        // 4, 5) and digits 2 gives (10, 7, 2).
        mLossEditView.setDigitLayout(10, 9 - product.digits, product.digits);
        mWinEditView.setDigitLayout(10, 9 - product.digits, product.digits);

        mLossEditView.setDefaultValue(product.lossDefaultPrice);
        mWinEditView.setDefaultValue(product.winDefaultPrice);
    }

    // ── Butterknife 事件 ───────────────────────────────────────────────────────

    /**
     * 价格/点数切换
     */
    @OnClick({R.id.order_change_type_price, R.id.order_change_type_point})
    void onChangeTypeView(View view) {
        // Tapping the button that is already active returns early, so the ranges and entries are
        // not converted again.
        if (view.getId() == R.id.order_change_type_price) {
            if (lotType == PriceOrPointMode.PRICE) {
                return;
            }
            // lotType changes before updateChangeTypeViews, so the conversion, the error check and
            // the refresh all work in the new mode.
            lotType = PriceOrPointMode.PRICE;
            configurePriceRanges();
            updateChangeTypeViews();

        } else if (view.getId() == R.id.order_change_type_point) {
            if (lotType == PriceOrPointMode.POINT) {
                return;
            }
            lotType = PriceOrPointMode.POINT;
            configurePointRanges();
            updateChangeTypeViews();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler == null) {
            handler = createHandler();
        }
    }

    /**
     * After this the handler is null. Every posting site checks for null, and reattaching creates
     * a new handler, so deferred refreshes stop only while detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 移除消息队列中所有未发出的消息和回调
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 展开/折叠止损/获利
     */
    @OnClick(R.id.arrow_up_sl)
    void onFoldViewSL(View view) {
        // GONE means collapsed, so a tap expands; any other visibility collapses.
        setFoldViewSL(mLossLayout.getVisibility() == View.GONE);
    }

    @OnClick(R.id.arrow_up_tp)
    void onFoldViewTP(View view) {
        setFoldViewTP(mWinLayout.getVisibility() == View.GONE);
    }

    /**
     * 更新价格/点数切换按钮状态，转换输入值并刷新显示
     */
    private void updateChangeTypeViews() {
        // The active button gets the selected state, dark text and the selected background; the
        // other gets the normal ones.
        if (lotType == PriceOrPointMode.PRICE) {
            mOrderChangeTypePrice.setSelected(true);
            mOrderChangeTypePrice.setTextColor(getContext().getColor(R.color.color_333333));
            mOrderChangeTypePrice.setBackgroundResource(R.drawable.bg_trade_item_selected);
            mOrderChangeTypePoint.setSelected(false);
            mOrderChangeTypePoint.setTextColor(getContext().getColor(R.color.color_666666));
            mOrderChangeTypePoint.setBackgroundResource(R.drawable.bg_trade_item_normal);
            convertPriceToPoint();
        } else if (lotType == PriceOrPointMode.POINT) {
            mOrderChangeTypePrice.setSelected(false);
            mOrderChangeTypePrice.setTextColor(getContext().getColor(R.color.color_666666));
            mOrderChangeTypePrice.setBackgroundResource(R.drawable.bg_trade_item_normal);
            mOrderChangeTypePoint.setSelected(true);
            mOrderChangeTypePoint.setTextColor(getContext().getColor(R.color.color_333333));
            mOrderChangeTypePoint.setBackgroundResource(R.drawable.bg_trade_item_selected);
            convertPointToPrice();
        }
        // After the rewrite, focus is cleared, then the check runs, then an immediate refresh,
        // then the deferred check and refresh posted by refreshDisplayAndNotify.
        clearInputFocus();
        if (errorCheckListener != null) {
            errorCheckListener.check();
        }

        // ── 界面显示 ──────────────────────────────────────────────────────────
        refreshDisplayAndNotify();


    }

    public boolean isAmountMode() {
        return quantityMode == BaseOrderFragment.TradeMode.AMOUNT;
    }

    // ── 公共 API ──────────────────────────────────────────────────────────────

    /**
     * 切换止损止盈 输入框焦点
     */
    public void handleInputFocus(View v, boolean hasFocus) {

        // The inputs are matched by identity against the two inner NumberNegativeInput views;
        // hasFocus is not read.
        if(v == getLossInput() &&  getPointType()){
            getLossInput().setText(getLossInput().getTextValue());
        }else if(v == getWinInput() &&  getPointType()){
            getWinInput().setText(getWinInput().getTextValue());
        }
    }

    public void setClearFocusLisenter(ClearFocusListener listener) {

    }

    public void setErrorCheckLisenter(ErrorCheckListener listener) {
        // Only one listener is kept, so a later call replaces the earlier one.
        this.errorCheckListener = listener;
    }

    public void setFocusChange(OnFocusChangeListener listener) {
        // Both inner inputs share one listener, which must tell them apart by the view it
        // receives, as handleInputFocus does.
        mLossEditView.getNumericInput().setOnFocusChangeListener(listener);
        mWinEditView.getNumericInput().setOnFocusChangeListener(listener);
    }

    public void setFoldView(boolean expand) {
        // Take-profit side first, then stop-loss; each side clears its own input.
        setFoldViewTP(expand);
        setFoldViewSL(expand);
    }

    public void setFoldViewSL(boolean expand) {
        // The input is cleared on both expand and collapse, so a folded side is left empty and a
        // reopened one starts empty.
        mLossEditView.setText("");
        if (expand) {
            mArrowSL.setImageResource(R.mipmap.a_trade_on);
            setViewVisible(mLossLayout, true);
        } else {
            mArrowSL.setImageResource(R.mipmap.a_trade_off);
            setViewVisible(mLossLayout, false);
        }

    }

    public void setFoldViewTP(boolean expand) {
        // Same steps as setFoldViewSL, for the win side.
        mWinEditView.setText("");
        if (expand) {
            mArrowTP.setImageResource(R.mipmap.a_trade_on);
            setViewVisible(mWinLayout, true);
        } else {
            mArrowTP.setImageResource(R.mipmap.a_trade_off);
            setViewVisible(mWinLayout, false);
        }
    }

    public void setFromType(OrderFromType fromType) {
        this.fromType = fromType;
    }

    /**
     * 设置切换类型显示内容，用于区别点数和常规类型
     */
    public void setPriceType(boolean isPrice) {
        // true shows the plain price label and hides both switch buttons; false does the opposite.
        if (isPrice){
            setViewVisible(mPriceView, true);
            setViewVisible(mOrderChangeTypePrice, false);
            setViewVisible(mOrderChangeTypePoint, false);
        } else{
            setViewVisible(mPriceView, false);
            setViewVisible(mOrderChangeTypePrice, true);
            setViewVisible(mOrderChangeTypePoint, true);
        }
    }

    public void setTitleShow(boolean isTitle) {
        setViewVisible(mTradeSLTPText, isTitle);
    }

    public void setWinFromVolume(String maxVolume, String tradeVolume) {
        // Ignored when tradeVolume is empty, "0" or "0.0". Lot mode copies maxVolume into the win
        // input; amount mode runs calcProfit with a loss of "0" and uses the pair's subtitle.
        if (!TextUtils.isEmpty(tradeVolume) && !tradeVolume.equals("0") && !tradeVolume.equals("0.0")) {
            if (quantityMode == BaseOrderFragment.TradeMode.LOT) {
                mWinEditView.setText(maxVolume);
            } else {
                TextPair result = PriceCalculator.calcProfit(currentAmount, "0", maxVolume, tradeVolume, swapConfig, commissionConfig, symbolInfo, product);
                mWinEditView.setText(result.subtitle);
            }
        }

    }

    public void setLossFromVolume(String minVolume, String tradeVolume) {
        // Same rules as setWinFromVolume, with minVolume passed as the loss argument and the
        // pair's title used.
        if (!TextUtils.isEmpty(tradeVolume) && !tradeVolume.equals("0") && !tradeVolume.equals("0.0")) {
            if (quantityMode == BaseOrderFragment.TradeMode.LOT) {
                mLossEditView.setText(minVolume);
            } else {
                TextPair result = PriceCalculator.calcProfit(currentAmount, minVolume, "0", tradeVolume, swapConfig, commissionConfig, symbolInfo, product);
                mLossEditView.setText(result.title);
            }
        }

    }

    public void setQuantityMode(BaseOrderFragment.TradeMode quantityMode) {
        // Setting the current mode again does nothing. Otherwise the inputs are refilled for the
        // new mode from the last computed values.
        if (this.quantityMode == quantityMode) {
            return;
        }
        this.quantityMode = quantityMode;

        if (quantityMode == BaseOrderFragment.TradeMode.AMOUNT) {

            if (lotType == PriceOrPointMode.PRICE) {
                showAmountPriceValues();
            } else {

                showAmountPointValues();
            }
        } else if (quantityMode == BaseOrderFragment.TradeMode.LOT) {
            if (lotType == PriceOrPointMode.PRICE) {
                showLotPriceValues();
            } else {
                showLotPointValues();
            }
        }
        // Notifies so the error check also runs on the refilled inputs.
        refreshDisplayAndNotify();

    }

    public void setProductData(OrderContext product, String curLots, String curAmount, TickModel commissionConfigBean, String openPrice, TickModel swap,ContractDetail symbolInfo, MarginCalculator orderModel) {
        // A null product is ignored and all stored data stays as it was. Otherwise every argument,
        // nulls included, replaces the stored value, and the display is refreshed without posting
        // a deferred check.
        if (product == null) {
            return;
        }
        this.openPrice = openPrice;
        this.commissionConfig = commissionConfigBean;
        this.product = product;
        this.lots = curLots;
        this.currentAmount = curAmount;
        this.swapConfig = swap;
        this.symbolInfo =symbolInfo;
        this.orderListener = orderModel;
        Logger.errorWithTag("updateProduct", "updateProduct.curLots=" + curLots  + ",curAmount=" + curAmount );
        refreshDisplay(false);
    }

    /**
     * 设置产品数据，不带开仓价
     */
    public void setProductDataWithoutPrice(OrderContext product, String curLots, String curAmount, TickModel commissionConfigBean, TickModel swap,ContractDetail symbolInfo, MarginCalculator orderModel) {
        // A null openPrice makes the calculations fall back to product.openPrice or to the
        // level-set amount calculation.
        setProductData(product, curLots, curAmount, commissionConfigBean, null, swap, symbolInfo,orderModel);
    }

    /**
     * Inputs are cleared even when product is null. They are cleared after the redraw, so a new product
     * starts with empty fields.
     */
    public void loadProduct(OrderContext product, String curLots, String curAmount, TickModel commissionConfigBean, String openPrice, TickModel swap,ContractDetail symbolInfo, MarginCalculator orderModel) {
        if (product != null) {
            setProductData(product, curLots, curAmount, commissionConfigBean, openPrice, swap, symbolInfo,orderModel);
        }
        clearInputs();
    }

    public void loadProductWithoutPrice(OrderContext product, String curLots, String curAmount, TickModel commissionConfigBean, TickModel swap,ContractDetail symbolInfo, MarginCalculator orderModel) {
        this.loadProduct(product, curLots, curAmount,commissionConfigBean, null, swap, symbolInfo,orderModel);

    }

    /**
     * 获取当前 价/点 切换模式
     */
    public PriceOrPointMode getCurLotType() {
        return lotType;
    }

    public int getFoldViewVisibility() {
        // Reports only the loss side, whose visibility serves as the fold state.
        return mLossLayout.getVisibility();
    }

    /**
     * Amount mode formats the raw text to two places: "12.345" gives "$12.35" and "-3" gives
     * "-$3.00". Only values above zero get "$", so zero gives "-$0.00", and empty text gives
     * "$0.0", as does a lone "-". Other non-numeric text throws NumberFormatException. Other modes
     * return the text built by refreshDisplay.
     */
    public String getLossAmount() {
        if(isAmountMode()){
            String amountStr = mLossEditView.getText();
            if (TextUtils.isEmpty(amountStr) || "-".equals(amountStr)) {
                return "$0.0";
            }
            BigDecimal lossAmount = new BigDecimal(amountStr);
            String format = "-$" + lossAmount.abs().setScale(2, RoundingMode.HALF_UP).toString();
            if (lossAmount.compareTo(zero) > 0) {
                format = "$" + lossAmount.abs().setScale(2, RoundingMode.HALF_UP).toString();
            }

            return format;
        }else {
            return lossDisplay;
        }

    }

    public NumberNegativeInput getLossInput() {
        return mLossEditView.getNumericInput();
    }

    public String getLossPoint() {
        // Point mode returns the entry as typed; otherwise the entry is converted to points
        // through stopLossToPoints.
        if (lotType == PriceOrPointMode.POINT) {
            return mLossEditView.getValueString();
        }
        return PriceCalculator.stopLossToPoints(mLossEditView.getValueString(), product);
    }

    public String getLossPrice() {
        // Amount mode returns the calculated price. Point mode converts the entry to a price
        // unless it is empty or isValidInput(goneVisibility) holds, and price mode returns the
        // entry as typed.
        if (isAmountMode()) {
            return expectLoss;
        } else if (lotType == PriceOrPointMode.POINT) {
            if (mLossEditView.isTextEmpty() || mLossEditView.isValidInput(goneVisibility)) {
                return mLossEditView.getValueString();
            } else {
                return PriceCalculator.stopLossToPrice(mLossEditView.getValueString(), product) + "";
            }
        } else {
            return mLossEditView.getValueString();
        }
    }

    public boolean getPointType() {
        return false;
    }

    public String getWinAmount() {

        // Same formatting as getLossAmount: "5" gives "$5.00", "-2.5" gives "-$2.50", and empty or
        // "-" gives "$0.0".
        if (isAmountMode()) {
            String amountStr = mWinEditView.getText();
            if (TextUtils.isEmpty(amountStr) || "-".equals(amountStr)) {
                return "$0.0";
            }
            BigDecimal amount = new BigDecimal(amountStr);
            String format = "-$" + amount.abs().setScale(2, RoundingMode.HALF_UP).toString();
            if (amount.compareTo(zero) > 0) {
                format = "$" + amount.abs().setScale(2, RoundingMode.HALF_UP).toString();
            }

            return format;
        }else {
            return winDisplay;
        }
    }

    public NumberNegativeInput getWinInput() {
        return mWinEditView.getNumericInput();
    }

    public String getWinPoint() {
        // Win-side counterpart of getLossPoint, using takeProfitToPoints.
        if (lotType == PriceOrPointMode.POINT) {
            return mWinEditView.getValueString();
        }
        return PriceCalculator.takeProfitToPoints(mWinEditView.getValueString(), product);
    }

    public String getWinPrice() {
        // Win-side counterpart of getLossPrice, using expectWin and takeProfitToPrice.
        if (isAmountMode()) {
            return expectWin;
        } else if (lotType == PriceOrPointMode.POINT) {
            if (mWinEditView.isTextEmpty() || mWinEditView.isValidInput(goneVisibility)) {
                return mWinEditView.getValueString();
            } else {
                return PriceCalculator.takeProfitToPrice(mWinEditView.getValueString(), product)+"";
            }
        } else {
            return mWinEditView.getValueString();
        }
    }

    /**
     * 校验止损/止盈输入框
     *
     * @return 错误信息，空字符串表示无错误
     */
    public String validateInputs() {
        String lossErrorMsg = "";
        String winErrorMsg = "";

        // Empty entries, and those for which isValidInput(goneVisibility) holds, are shown in the
        // normal style and give no message.
        if (mLossEditView.isTextEmpty() || mLossEditView.isValidInput(goneVisibility)) {
            mOrderTitleLoss.setNormalStyle();
            mLossEditView.setErrorColor(false);
        } else {
            lossErrorMsg = getLossErrorMsg();
            if (!"".equals(lossErrorMsg)) {
                mOrderTitleLoss.setSelectedStyle();
                mLossEditView.setErrorColor(true);
            } else {
                mOrderTitleLoss.setNormalStyle();
                mLossEditView.setErrorColor(false);
                lossErrorMsg = "";
            }
        }

        // The win side is styled on its own, but its message is returned only when the loss side
        // has none, so a loss error comes first.
        if (mWinEditView.isTextEmpty() || mWinEditView.isValidInput(goneVisibility)) {
            mOrderTitleWin.setNormalStyle();
            mWinEditView.setErrorColor(false);
        } else {
            winErrorMsg = getWinErrorMsg();
            if (!"".equals(winErrorMsg)) {
                mOrderTitleWin.setSelectedStyle();
                mWinEditView.setErrorColor(true);

                if ("".equals(lossErrorMsg)) {
                    lossErrorMsg = winErrorMsg;
                }
            } else {
                mOrderTitleWin.setNormalStyle();
                mWinEditView.setErrorColor(false);

            }
        }

        return lossErrorMsg;
    }

    public void updateTypeVisibility() {
        // The switch buttons show only when the loss side is expanded and the quantity mode is
        // lot; amount mode hides them.
        if (mLossLayout.getVisibility() == GONE) {
            mOrderChangeTypePrice.setVisibility(GONE);
            mOrderChangeTypePoint.setVisibility(GONE);
        } else if (quantityMode == BaseOrderFragment.TradeMode.LOT) {
            mOrderChangeTypePrice.setVisibility(VISIBLE);
            mOrderChangeTypePoint.setVisibility(VISIBLE);


        } else {
            mOrderChangeTypePrice.setVisibility(GONE);
            mOrderChangeTypePoint.setVisibility(GONE);

        }
    }

    public void clearInputFocus() {

        // 清除输入框焦点
        getLossInput().clearFocus();
        getWinInput().clearFocus();
    }

    public void clearInputs() {

        // Empties both inputs; loadProduct calls this after the product data is applied.
        mLossEditView.setText("");
        mWinEditView.setText("");
    }

}
