/*
 * Shows a dialog anchored to the bottom of the screen that confirms a completed order action,
 * filled from a TickModel passed to setOrderInfo before show. onStart reads the mCurrentTag string
 * and picks one of five layouts: market order, pending order, close (normal or quick), pending
 * modify, or position modify. Each layout sets the title with the order id, the symbol, the lot
 * text, the price line and the button labels. The click handlers branch on the same tag to switch
 * MainActivity to a trade sub-tab, finding it in ObjectStore under its class name plus
 * GTSDataListener.requestSeq, and then report result 200 to the host activity. Private helpers
 * turn the order's fields into lot, take-profit, stop-loss and net-profit text, coloring amounts
 * through ThemeColors.
 */
package app.trade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import app.ui.DebouncedClickListener;
import app.ui.ThemeColors;
import app.util.NumberUtils;
import app.log.ObjectStore;
import gw.com.android.model.ConfigType;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;

import data.TickModel;

import bus.EventBus;

import java.math.BigDecimal;

/**
 * <p>
 * (自定义提示框)
 */
public class OrderSuccessDialog extends Dialog {

    /**
     * Holds create_order until onStart overwrites it from the order; both click handlers branch on
     * it.
     */
    private String currentTag = "create_order";
    /**
     * Host activity that the click handlers report to and may finish. It also resolves the strings
     * used by the profit, stop-loss and take-profit helpers.
     */
    private Activity activity = null;
    public OrderSuccessDialog(Activity activity) {
        super(activity, R.style.BottomAnimDialogStyle);

        setContentView(R.layout.dialog_order_succ);

        this.activity = activity;

        titleView = findViewById(R.id.dlg_title);
        productNameView = findViewById(R.id.dlg_product_name);
        lotNumView = findViewById(R.id.dlg_lot_num);
        priceView = findViewById(R.id.dlg_price);
        takeProfitView = findViewById(R.id.dlg_tp);
        stopLossView = findViewById(R.id.dlg_sl);
        netPlView = findViewById(R.id.dlg_net_pl);
        oneButton = findViewById(R.id.dlg_btn_one);
        twoButton = findViewById(R.id.dlg_btn_two);

        oneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The tag picks the sub-tab: the position tab for create_order and modify_order,
                // the pending tab for pending_order, and the profit tab for either close tag.
                // pending_modify_order and any other tag switch no tab. If no MainActivity is
                // stored, the switch is skipped.
                MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                if (currentTag.equals("create_order")) {
                    if (mainActivity != null) {
                        mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                } else if (currentTag.equals("pending_order")) {
                    if (mainActivity != null) {
                        mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PENDING_TYPE);
                    }
                } else if (currentTag.equals("close_order") ||
                        currentTag.equals("close_order_quick")) {
                    if (mainActivity != null) {
                        mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PROFIT_TYPE);
                    }
                } else if (currentTag.equals("modify_order")) {
                    if (mainActivity != null) {
                        mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                }
                // After dismissing, the host gets result 200 and is finished for every tag except
                // close_order_quick, which leaves it open. REPLY_FULL_RESULT with false is posted
                // whenever a host activity exists.
                dismiss();
                if (activity != null) {
                    activity.setResult(200);
                    if(!currentTag.equals("close_order_quick")) {
                        activity.finish();
                    }
                    EventBus.getInstance().post("REPLY_FULL_RESULT",false);
                }
            }
        });
        twoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // The second button navigates only for the two close tags, which go to the
                // position tab. For any other tag it just dismisses, and no event is posted here.
                dismiss();
                if (currentTag.equals("close_order") || currentTag.equals("close_order_quick")) {
                    MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                    if(mainActivity!=null) {
                        mainActivity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                    }
                    if(activity!=null) {
                        activity.setResult(200);
                        if(!currentTag.equals("close_order_quick")) {
                            activity.finish();
                        }
                    }
                }
            }
        });
    }

    private TextView lotNumView;
    private TextView priceView;
    private TextView netPlView;
    private TextView takeProfitView;
    private TextView stopLossView;
    private TextView titleView;

    private TickModel orderInfo;
    private TextView productNameView;

    private TextView oneButton;

    private TextView twoButton;

    /**
     * Returns the opposite label to getBuyLabel: mTradeDir 1 gives the sale string and any other
     * value gives the buy string. onStart uses it only for the close tags; the opening and
     * modifying tags use getBuyLabel.
     */
    public String getSaleLabel() {
        if (orderInfo.getInt("mTradeDir") == 1) {
            return getContext().getString(R.string.order_trade_type_sale);
        } else {
            return getContext().getString(R.string.order_trade_type_buy);
        }
    }

    public String getBuyLabel() {
        if (orderInfo.getInt("mTradeDir") == 1) {
            return getContext().getString(R.string.order_trade_type_buy);
        } else {
            return getContext().getString(R.string.order_trade_type_sale);
        }
    }

    public OrderSuccessDialog setOrderInfo(TickModel orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // On first show, makes the dialog cancelable by back or an outside touch and pins its
        // window to the bottom at full width.
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tag is read before the null check, so setOrderInfo must already have been called. A
        // tag that matches no branch leaves the layout's own texts.
        currentTag = orderInfo.getString("mCurrentTag");
        if (orderInfo != null) {
            if (currentTag.equals("create_order")) {
                titleView.setText(getContext().getString(R.string.order_market_operation) + " #" + orderInfo.getString("mOrderID"));
                productNameView.setText(orderInfo.getString("mSymbol"));
                lotNumView.setText(getBuyLabel() + " " + buildLotAndAmountText());
                priceView.setText(getContext().getString(R.string.chart_config_trading_price) + " " + orderInfo.getString("mPrice"));
                oneButton.setText(R.string.order_result_to_order);
                twoButton.setText(R.string.order_result_order_continue);
            } else if (currentTag.equals("pending_order")) {
                titleView.setText(getContext().getString(R.string.order_operation) + " #" + orderInfo.getString("mOrderID"));
                productNameView.setText(orderInfo.getString("mSymbol"));
                lotNumView.setText(getBuyLabel() + " " + buildLotAndAmountText());
                priceView.setText(getContext().getString(R.string.order_pending_price) + " " + orderInfo.getString("mPrice"));
                oneButton.setText(R.string.order_result_to_pending);
                twoButton.setText(R.string.order_result_order_continue);
            } else if (currentTag.equals("close_order") || currentTag.equals("close_order_quick")) {
                titleView.setText(getContext().getString(R.string.order_close_operation) + " #" + orderInfo.getString("mOrderID"));
                productNameView.setText(orderInfo.getString("mSymbol"));
                lotNumView.setText(getSaleLabel() + " " + buildLotAndAmountText());
                priceView.setText(getContext().getString(R.string.simplify_order_price) + " " + orderInfo.getString("mPrice"));
                oneButton.setText(R.string.order_result_profit);
                twoButton.setText(R.string.order_result_to_order);
                netPlView.setVisibility(View.VISIBLE);
                netPlView.setText(buildProfitText(orderInfo));
            } else if (currentTag.equals("pending_modify_order")) {
                titleView.setText(getContext().getString(R.string.order_pending_modify_operation) + " #" + orderInfo.getString("mOrderID"));
                productNameView.setText(orderInfo.getString("mSymbol"));
                lotNumView.setText(getBuyLabel() + " " + buildLotAndAmountText());
                priceView.setText(getContext().getString(R.string.order_pending_price) + " " + orderInfo.getString("mPrice"));
                oneButton.setText(R.string.task_content_see);
                twoButton.setVisibility(View.GONE);

                takeProfitView.setVisibility(View.VISIBLE);
                stopLossView.setVisibility(View.VISIBLE);
                takeProfitView.setText(buildTakeProfitText(orderInfo));
                stopLossView.setText(buildStopLossText(orderInfo));

            } else if (currentTag.equals("modify_order")) {
                titleView.setText(getContext().getString(R.string.order_pending_modify_operation) + " #" + orderInfo.getString("mOrderID"));
                productNameView.setText(orderInfo.getString("mSymbol"));
                lotNumView.setText(getBuyLabel() + " " + buildLotAndAmountText());
                priceView.setVisibility(View.GONE);
                oneButton.setText(R.string.task_content_see);
                twoButton.setVisibility(View.GONE);


                takeProfitView.setVisibility(View.VISIBLE);
                stopLossView.setVisibility(View.VISIBLE);
                takeProfitView.setText(buildTakeProfitText(orderInfo));
                stopLossView.setText(buildStopLossText(orderInfo));
            }
        }
    }

    /**
     * Builds "label --,label --" when StopLoss is empty or zero. Otherwise it appends the
     * stop-loss price and then StopLossAmount, colored with getTrendTextColor(-1) whatever its
     * sign. For example, StopLoss "1.2500" with amount "-30" gives the loss label, " 1.2500,", the
     * amount label and a colored "-30".
     */
    private SpannableStringBuilder buildStopLossText(TickModel orderInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String sl = orderInfo.getString("StopLoss");
        String amount = orderInfo.getString("StopLossAmount");

        if (isZeroOrEmpty(sl)) {
            builder.append(activity.getString(R.string.simplify_order_point_loss_value))
                    .append(" --,")
                    .append(activity.getString(R.string.order_type_loss_key))
                    .append(" --");
        } else {
            builder.append(activity.getString(R.string.simplify_order_point_loss_value))
                    .append(" ").append(sl).append(",")
                    .append(activity.getString(R.string.order_type_loss_key))
                    .append(" ");
            SpannableString span = new SpannableString(amount);
            int baseColor = -1;
            span.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(baseColor)),
                    0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(span);
        }
        return builder;
    }

    /**
     * Mirrors buildStopLossText for StopProfit and StopProfitAmount, with the amount colored by
     * getTrendTextColor(1).
     */
    private SpannableStringBuilder buildTakeProfitText(TickModel orderInfo) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String sl = orderInfo.getString("StopProfit");
        String amount = orderInfo.getString("StopProfitAmount");

        if (isZeroOrEmpty(sl)) {
            builder.append(activity.getString(R.string.simplify_order_point_win_value))
                    .append(" --,")
                    .append(activity.getString(R.string.order_type_win_key))
                    .append(" --");
        } else {
            builder.append(activity.getString(R.string.simplify_order_point_win_value))
                    .append(" ").append(sl).append(",")
                    .append(activity.getString(R.string.order_type_win_key))
                    .append(" ");
            SpannableString span = new SpannableString(amount);
            span.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(1)),
                    0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.append(span);
        }
        return builder;
    }

    /**
     * Treats null or empty text, and any numeral equal to zero such as "0.00", as unset; compareTo
     * ignores scale, where equals would not. Non-numeric text makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    private boolean isZeroOrEmpty(String amount) {
        return TextUtils.isEmpty(amount) || new BigDecimal(amount).compareTo(new BigDecimal(0)) == 0;
    }

    /**
     * Appends the dollar amount in parentheses only when mCurAmount parses to a value above zero.
     * For example, mCurAmount "250" adds "($250)" after the lot text, while "0" or an empty value
     * gives the lot text alone.
     */
    private String buildLotAndAmountText() {
        String curAmount = orderInfo.getString("mCurAmount");
        if (!TextUtils.isEmpty(curAmount) && new BigDecimal(curAmount).compareTo(new BigDecimal(0)) > 0) {
            return buildLotText(orderInfo) + "(" + formatAmount(orderInfo) + ")";
        }

        return buildLotText(orderInfo);
    }

    /**
     * Net profit is Profit plus Interest plus Commission, summed with NumberUtils.addDecimal and
     * formatted to two decimals. The color comes from the formatted text: a sum of -4.3 begins
     * with "-" and gets getTrendTextColor(-1), while zero or positive sums get 1. Each of the
     * three fields must parse as a double, or parseDouble throws.
     */
    private SpannableStringBuilder buildProfitText(TickModel orderInfo) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        double pl = Double.parseDouble(orderInfo.getString("Profit"));
        double is = Double.parseDouble(orderInfo.getString("Interest"));
        double cms = Double.parseDouble(orderInfo.getString("Commission"));

        String profit = NumberUtils.formatTwoDecimals(NumberUtils.addDecimal(NumberUtils.addDecimal(pl, is), cms));

        ssb.append(activity.getString(R.string.simplify_order_surplus_profit)).append(" ");
        String resultValue = "$" + profit;
        SpannableString span = new SpannableString(resultValue);
        int color = profit.startsWith("-") ? -1 : 1;
        span.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(color)),
                0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ssb.append(span);
        return ssb;
    }

    /**
     * Uses mCurLot, falling back to Volume when it is empty, as the argument of the
     * order_trade_lot format string.
     */
    private String buildLotText(final TickModel order) {
        String curStringNum = order.getString("mCurLot");
        if (TextUtils.isEmpty(curStringNum)) {
            curStringNum = order.getString("Volume");
        }
        return getContext().getString(R.string.order_trade_lot, curStringNum);
    }

    /**
     * Prefixes a dollar sign, using 0.0 when mCurAmount is empty.
     */
    private String formatAmount(TickModel orderInfo) {
        String curStringNum = orderInfo.getString("mCurAmount");
        return "$" + (TextUtils.isEmpty(curStringNum) ? "0.0" : curStringNum);
    }

    @Override
    public void show() {
        // Returns early while already showing, so repeated calls make no second super.show.
        if (this.isShowing()) {
            return;
        }
        super.show();
    }
}
