/*
 * Drives order entry on a chart screen: it opens market and pending orders, changes stop-loss and
 * take-profit on an open position, changes or cancels a pending order, and closes a position.
 * Chart drags, volume input and taps on the bottom bar update shared string fields (orderPrice,
 * stopText, takeProfitText, stopLossText, profitAmountText, lotText, buyText). calcPriceDisplays
 * and updateLimitRange turn those fields into priceParams for the listener, while
 * validateOrder(boolean) reports errors. The no-argument validateOrder picks a request builder
 * that fills requestJson and orderParams and registers a sequence number as notifyId; submitOrder
 * then shows a confirmation whose positive button sends requestJson through AppTerminal. Replies
 * come back through onTradeResult and onOrderFail, routed by orderDetail (null for a new order),
 * its OrderType, modifyMode and pendingMode, and every onTradeResult ends in resetOrderState.
 */
package gw.com.android.ui.chart.mapping;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.ChartMappingActivity;
import com.android.ui.dialog.ActionDialog;
import com.android.ui.dialog.BaseActionDialog;
import com.android.ui.dialog.DialogCallback;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.TradeOrderActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.balance.AmountDetail;
import app.balance.AmountRange;
import app.balance.OrderContext;
import app.balance.PriceCalculator;
import app.balance.TextPair;

import app.log.Logger;

import data.TickModel;

import app.util.NumberUtils;
import app.util.StringUtil;
import util.TimeFormatter;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DateUtil;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;

import ads.ContractDetail;
import ads.MarginCalculator;

import app.listener.OnBtnClickListener;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

/**
 * 添加图表下单的业务处理
 */
public class MappingEditOrderFragment extends MappingOrderFragment {
    /**
     * Stop-loss switch, flipped by tapping the loss price on the bottom bar. While false, the
     * request builders leave StopLoss out of requestJson, the bottom text shows the grey
     * placeholder, and onLossPriceChanged returns at once, so dragging the loss line changes
     * nothing. loadOrder sets it from whether the loaded order carries a stop-loss.
     */
    private boolean lossEnabled;
    /**
     * Take-profit switch, the mirror of lossEnabled: it gates StopProfit in the requests, the
     * profit text on the bottom bar and onProfitPriceChanged, and is flipped by tapping the profit
     * price on the bottom bar.
     */
    private boolean profitEnabled;
    /**
     * When true, calcPriceDisplays leaves lossPrice and profitPrice out of priceParams, so the
     * stop and profit prices handed to the listener do not follow the order price.
     */
    private boolean priceLocked;
    /**
     * Text for the result message. The confirmation and request steps put the first part here (the
     * lot description, or the bracketed order id), and the success handlers wrap it with the
     * order-id label and the price from the reply; getOrderMessage returns it.
     */
    private String orderMessage;
    private Boolean nightMode;
    /**
     * Contract data handed to every PriceCalculator conversion between money amounts and prices.
     * It is kept across product switches: reset() reuses it when its symbol id is non-zero, and
     * otherwise a new one is built.
     */
    private ContractDetail chartLoader;
    /**
     * Input mode read from GTConfig. LOT means the user enters lots, with stop-loss and
     * take-profit as points (lotText, stopText, takeProfitText). Any other mode means a money
     * amount with money limits (buyText, stopLossText, profitAmountText).
     */
    private BaseOrderFragment.TradeMode inputMode;
    /**
     * Volume limits in the amount unit, which recalcVolumeLimits produces by passing VolumesMin_,
     * VolumesMax_ and VolumesStep_ through PriceCalculator.roundValue. The amount-mode volume
     * checks compare buyText against these three values.
     */
    private double minVolume;
    private double maxVolume;
    private double volumeStep;
    /**
     * Money bounds rebuilt by updateRangeDisplay. In amount mode, balance and frozenBalance bound
     * the stop-loss amount, and withdrawable and marketValue bound the take-profit amount. These
     * bounds apply both in the checks and in profitRangeText.
     */
    private AmountDetail lossProfitRange;
    /**
     * Set true by submitOrder and false by onClosePositionClick. For an existing order it decides
     * whether a reply goes to the modify handlers or to the close/cancel handlers, so it must hold
     * the right value before the reply arrives.
     */
    private boolean modifyMode;
    /**
     * Views bound by ButterKnife in initViews. The discard label and the two price parents are
     * wired to onClickBottomDiscard.
     */
    @BindView(R.id.mapping_market_discard)
    TextView mMappingMarketDiscard;
    /**
     * Shows either the stop-loss price or the placeholder string. requestMarketOrder reads the
     * price back from this text and turns the placeholder into "0", so the text has to stay in
     * step with stopText.
     */
    @BindView(R.id.order_loss_bottom_price)
    TextView mOrderLossBottomPrice;
    @BindView(R.id.order_loss_bottom_price_parent)
    LinearLayout mOrderLossBottomPriceParent;
    @BindView(R.id.order_profit_bottom_price)
    TextView mOrderProfitBottomPrice;
    @BindView(R.id.order_profit_bottom_price_parent)
    LinearLayout mOrderProfitBottomPriceParent;
    @BindView(R.id.root_view)
    View root_view;
    /**
     * ExpireType sent with a new pending order. The logging and warning labels treat 1 as the day
     * expiry and every other value as the week expiry.
     */
    private int expireType = 2;
    /**
     * Pending order type, sent as OrderType. checkPendingOrder sets it to 2 when the order price
     * falls in the limit handler's range and to 4 otherwise. The confirmation shows the limit
     * label for 2 and the stop label for 4.
     */
    private int orderType = 2;
    /**
     * Order price as text. It follows the quote for a market order, the dragged price for a
     * pending order, and the order's own price when editing; resetOrderState sets it to "0".
     */
    private String orderPrice = "0";
    /**
     * True when the last chart price change came in pending mode. With no orderDetail it selects
     * the pending path over the market path in validation, request building, confirmation and
     * result routing.
     */
    private boolean pendingMode;
    /**
     * Snapshot of prices, points, bounds and expected amounts. calcPriceDisplays rebuilds it,
     * updateLimitRange hands it to listener.updateOrderPrice, and showOpenOrderConfirm reads its
     * expect_loss and expect_profit.
     */
    private TickModel priceParams = new TickModel();
    /**
     * Coalesces refresh work on message 5006. Every sender removes any queued 5006 before sending
     * a new one, so a burst of quotes or keystrokes yields one recalculation of limits and one
     * silent validation. onDestroy sets the field to null, and the senders skip it then.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 5006) {
                try {
                    //重新刷新各种数值
                    MappingEditOrderFragment.this.recalcVolumeLimits(false, true);
                    MappingEditOrderFragment.this.validateOrder(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Range text built by updateRangeDisplay, in the form (min～max).
     */
    private SpannableStringBuilder profitRangeText = new SpannableStringBuilder();
    /**
     * Holds -1 and is used to flip the sign of amounts. Stop-loss amounts are kept negative in
     * stopLossText, so multiplying by this value gives the positive number that the price
     * conversions take.
     */
    private BigDecimal contractFactor = new BigDecimal(-1);
    /**
     * Zero for BigDecimal.compareTo checks. compareTo ignores scale, so "0", "0.0" and "0.00" all
     * count as zero.
     */
    private BigDecimal zero = new BigDecimal(0);
    /**
     * One builder shared by every confirmation dialog. Each dialog clears it first and shows it
     * while the dialog is open.
     */
    private SpannableStringBuilder confirmText = new SpannableStringBuilder();

    /**
     * Failure route, reached from onOrderFail, for cancelling a pending order; it takes no action.
     */
    private void onPendingCloseDone(int iOrderID, int iErrorCode) {
    }

    /**
     * Result route for cancelling a pending order. orderMessage holds the bracketed id set by
     * requestCancelPending; here it gets the order-id label in front and the cancelled text
     * behind. The listener receives orderParams, and orderDetail is cleared. This route acts on
     * every reply sent to it, with no sequence comparison.
     */
    private void onPendingCloseCanceled(int iOrderID, int iErrorCode, TickModel body) {
        orderMessage = AppMain.getAppString(R.string.order_id) + orderMessage + " "
                + AppMain.getAppString(R.string.pending_close_order_canceled);
        if (listener != null) {
            listener.onDataUpdate(orderParams);
        }
        orderDetail = null;
    }

    /**
     * Failure route that onOrderFail takes for a new order while pendingMode is set. It marks the
     * trade as failed in extraParams, saves the trade log and sends the tracking event; a JSON
     * error is printed and dropped.
     */
    private void onMarketOrderFailed(int iErrorCode, int iSeq) {
        try {
            extraParams.put("is_success", false);
            extraParams.put("trade_status", "开仓失败");
            extraParams.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
            //下单日志
            TransactionLogUtil.saveTradeLog(extraParams, getActivity());
            TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success route for a new pending order. Replies whose sequence is not notifyId are ignored,
     * so only the reply to this fragment's last request is applied. orderMessage becomes the
     * label, 【#id】, the lot text from the confirmation, the order price and the pending text.
     * orderParams is filled from the reply for the listener, and the success is recorded in the
     * trade log and tracking.
     */
    private void onPendingOrderSuccess(int iSeq, int iOrderID, TickModel body) {
        if (notifyId == iSeq) {
            Logger.error("挂单下单成功后  orderId = " + iOrderID + " notifyId == " + notifyId);
            if (body != null) {
                orderMessage = AppMain.getAppString(R.string.order_id) + "【#" + iOrderID + "】" + orderMessage
                        + body.getString("OrderPrice") + " "
                        + AppMain.getAppString(R.string.pending_order_is_pending);
                orderParams.putInt("mOrderID", iOrderID);
                orderParams.putString("mSymbol", priceText);
                orderParams.putString("mSubName", quantityText);
                orderParams.putString("Commission", body.getString("Commission"));
                orderParams.putString("mPrice", NumberUtils.formatParsedScale(body.getString("OrderPrice"), marketOrder.getInt("Digits_")));
                orderParams.putInt("mType", body.getInt("OrderType"));
                orderParams.putString("mTime", TimeFormatter.getInstance().formatTime(body.getInt("Time")));
                // A zero stop-loss means none was set, so it is passed on as an empty string. The
                // same rule holds for StopProfit below and in the other result handlers.
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                    orderParams.putString("mLoss", body.getString("StopLoss"));
                } else {
                    orderParams.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                    orderParams.putString("mWin", body.getString("StopProfit"));
                } else {
                    orderParams.putString("mWin", "");
                }
                if (listener != null) {
                    Logger.error("onOrderSuccessNotify mStatusListener 挂单下单成功后  orderId = " + iOrderID);
                    listener.onDataUpdate(orderParams);
                }
                try {
                    extraParams.put("is_success", true);
                    extraParams.put("trade_status", "开仓成功");
                    extraParams.put("open_order_time", TimeFormatter.getInstance().formatTime(body.getInt("Time")));
                    extraParams.put("symbol_price", NumberUtils.formatParsedScale(body.getString("OrderPrice"), marketOrder.getInt("Digits_")));
                    extraParams.put("order_id", "" + body.getInt("Id"));
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                        extraParams.put("set_loss_price", body.getString("StopLoss"));
                    } else {
                        // extraParams is reused across trades, so removing the key keeps an
                        // earlier trade's stop price out of this log entry.
                        extraParams.remove("set_loss_price");
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                        // The key carries a trailing space. put and remove use the same spelling,
                        // so they still match each other.
                        extraParams.put("set_profit_price ", body.getString("StopProfit"));
                    } else {
                        extraParams.remove("set_profit_price ");
                    }
                    extraParams.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
                    //下单日志
                    TransactionLogUtil.saveTradeLog(extraParams, getActivity());
                    TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), extraParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failure route for a modified pending order; it takes no action.
     */
    private void onPendingModifyDone(int iErrorCode, int iSeq) {
    }

    /**
     * Success route for a modified pending order, matched on notifyId. When the reply carries the
     * order, orderParams gets its id, price, time and stops. The listener is notified either way,
     * and the trade log records the success with the reply's time and price.
     */
    private void onPendingModifyUpdated(int iSeq, int iOrderID, TickModel order) {
        if (notifyId == iSeq) {
            Logger.error("改单  orderId == " + iOrderID);
            if (order != null) {
                orderParams.putInt("mOrderID", iOrderID);
                orderParams.putString("mSymbol", priceText);
                orderParams.putString("mSubName", quantityText);
                orderParams.putString("Commission", order.getString("Commission"));
                orderParams.putString("mTime", TimeFormatter.getInstance().formatTime(order.getInt("Time")));
                orderParams.putString("mPrice", NumberUtils.formatParsedScale(order.getString("OrderPrice"), marketOrder.getInt("Digits_")));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(order.getString("StopLoss")))) {
                    orderParams.putString("mLoss", order.getString("StopLoss"));
                } else {
                    orderParams.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(order.getString("StopProfit")))) {
                    orderParams.putString("mWin", order.getString("StopProfit"));
                } else {
                    orderParams.putString("mWin", "");
                }
            }
            if (listener != null) {
                Logger.error("onFragmentOrderUpdate 改单 mStatusListener ");
                listener.onDataUpdate(orderParams);
            }
            try {
                extraParams.put("is_success", true);
                extraParams.put("modify_time", TimeFormatter.getInstance().formatTime(order.getInt("Time")));
                extraParams.put("symbol_price", NumberUtils.formatParsedScale(order.getString("OrderPrice"), marketOrder.getInt("Digits_")));
                extraParams.put("order_id", "" + order.getInt("Id"));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(order.getString("StopLoss")))) {
                    extraParams.put("set_loss_price", order.getString("StopLoss"));
                } else {
                    extraParams.remove("set_loss_price");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(order.getString("StopProfit")))) {
                    extraParams.put("set_profit_price ", order.getString("StopProfit"));
                } else {
                    extraParams.remove("set_profit_price ");
                }
                extraParams.put("log_event_type", "open_order");
                //下单日志
                TransactionLogUtil.saveTradeLog(extraParams, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the levels of the market and other handlers from the quote. For an existing order of
     * type 0 or 1 the market handler gets take levels; in every other case, including a new order,
     * it gets stop levels. The other handler gets stop levels in all cases.
     */
    private void refreshPriceDisplays() {
        if (orderDetail != null && (orderDetail.getInt("OrderType") == 1 || orderDetail.getInt("OrderType") == 0)) {
            PriceCalculator.setupTakeLevels(pendingOrder, marketOrder, getMarketOrderHandler(), tradeMode);
        } else {
            PriceCalculator.setupStopLevels(pendingOrder, marketOrder, getMarketOrderHandler(), tradeMode);
        }
        PriceCalculator.setupStopLevels(pendingOrder, marketOrder, getOtherOrderHandler(), tradeMode);
    }

    /**
     * Seeds orderPrice, then rebuilds handler levels around it. An existing order of type 2 or 4
     * uses its OrderPrice, and any other type uses its OpenPrice. A new order uses the buy price
     * when tradeMode is 1 and the sell price otherwise, or "" when there is no quote. The stop
     * handler is set up with type 4 and the limit handler with type 2.
     */
    private void updateOrderPrice() {
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                orderPrice = orderDetail.getString("OpenPrice");
            } else {
                orderPrice = orderDetail.getString("OrderPrice");
            }
        } else {
            if (tradeMode == 1) {
                orderPrice = pendingOrder != null ? pendingOrder.getString("BuyPrice") : "";
            } else {
                orderPrice = pendingOrder != null ? pendingOrder.getString("SellPrice") : "";
            }
        }
        refreshPriceDisplays();
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getStopOrderHandler(), orderPrice, tradeMode, 4);
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getLimitOrderHandler(), orderPrice, tradeMode, 2);
    }

    /**
     * Confirmation for a new market or pending order. It lists direction, volume and product, then
     * the price (the order price for a pending order, a market label otherwise), take-profit and
     * stop-loss with their expected amounts, margin, and account type. The positive button sends
     * requestJson with the flag chosen by the request builder. However the dialog closes, the
     * loading state ends.
     */
    private void showOpenOrderConfirm() {
        try {
            confirmText.clear();
            String accountText = "";
            String tradeTypeText;
            // Only pending orders get a type word before the volume: the limit label for orderType
            // 2, the stop label for 4, and nothing otherwise.
            if (pendingMode) {
                if (orderType == 2) {
                    tradeTypeText = AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
                } else if (orderType == 4) {
                    tradeTypeText = AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
                } else {
                    tradeTypeText = "";
                }
            } else {
                tradeTypeText = "";
            }
            String lotDescription = tradeMode == 1
                    ? AppMain.getAppString(R.string.quote_position_buy_lots, tradeTypeText + requestJson.getString("Volume"))
                    : AppMain.getAppString(R.string.quote_position_sell_lots, tradeTypeText + requestJson.getString("Volume"));
            confirmText.append(lotDescription);
            confirmText.append(" ");
            confirmText.append(quantityText);
            confirmText.append("@");

            // Captured before the price is added. The success handlers append the price from the
            // reply, so the final message shows that price rather than the one at confirm time.
            orderMessage = confirmText.toString();

            if (pendingMode) {
                confirmText.append(requestJson.optString("OrderPrice"));
            } else {
                confirmText.append(AppMain.getAppString(R.string.confirm_market_price));
            }
            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_take_profit));
            confirmText.append("：");
            if (requestJson.has("StopProfit") && !StringUtil.isBlank(requestJson.optString("StopProfit"))) {
                String profitAmount = priceParams.getString("expect_profit");
                String profitText;
                // Expected amounts from calcPriceDisplays are shown with an explicit sign: "-12.5"
                // becomes "-$12.5" and "8" becomes "+$8". An empty amount skips the parse and
                // shows "+$".
                if (!TextUtils.isEmpty(profitAmount) && Double.parseDouble(profitAmount) < 0.0) {
                    profitText = "-$" + profitAmount.replace("-", "");
                } else {
                    profitText = "+$" + profitAmount;
                }
                SpannableString profitSp = new SpannableString(requestJson.optString("StopProfit") + "(" + profitText + ")");
                profitSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().profitColor), 0, profitSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(profitSp);
            } else {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            }

            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_stop_loss));
            confirmText.append("：");
            if (requestJson.has("StopLoss") && !StringUtil.isBlank(requestJson.optString("StopLoss"))) {
                String lossAmount = priceParams.getString("expect_loss");
                String lossText;
                if (!TextUtils.isEmpty(lossAmount) && Double.parseDouble(lossAmount) < 0.0) {
                    lossText = "-$" + lossAmount.replace("-", "");
                } else {
                    lossText = "+$" + lossAmount;
                }
                SpannableString lossSp = new SpannableString(requestJson.optString("StopLoss") + "(" + lossText + ")");
                lossSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().lossColor), 0, lossSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(lossSp);
            } else {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            }
            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_margin_expected));
            confirmText.append("：");
            // The margin text is added only when the contract data and the margin calculator are
            // loaded; otherwise the line ends after the colon.
            if (marketOrder != null && orderData != null) {
                SpannableString bailSp = new SpannableString("$" + getMarginText().toString());
                bailSp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, bailSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(bailSp);
            }
            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.me_top_account));
            // Account type 1 shows the real-account label and 2 the demo label; any other value
            // leaves the label empty.
            if (GTConfig.instance().getAccountType() == 1) {
                // 真实账号
                accountText = AppMain.getAppString(R.string.login_open_real_trade);
            } else if (GTConfig.instance().getAccountType() == 2) {
                accountText = AppMain.getAppString(R.string.login_open_demo_trade);
            }
            SpannableString accountSp = new SpannableString(accountText);
            accountSp.setSpan(new ForegroundColorSpan(Color.BLACK), 0, accountSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            confirmText.append(accountSp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ActionDialog.createWithTwoTexts(activity, AppMain.getAppString(R.string.confirm_your_order),
                confirmText, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            try {
                                // For a market order the price is read again at the moment of the
                                // click, because the quote can move while the dialog is open. A
                                // pending order keeps the price the user set.
                                if (!pendingMode) {
                                    if (tradeMode == 1) {
                                        requestJson.put("OrderPrice", pendingOrder.getString("BuyPrice"));
                                    } else {
                                        requestJson.put("OrderPrice", pendingOrder.getString("SellPrice"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_ORDER.getValue(), extraParams);
                            // A non-zero return from reqOrder takes the failure path: the listener
                            // is told the flow is over, and a configured error text is shown.
                            if (AppTerminal.instance().reqOrder(orderFlag, requestJson.toString()) != 0) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                SingleButtonDialog.showSimple(activity, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (btnId == R.id.action_btn_neg) {
                            ((BaseActivity) activity).dismissLoading();
                        }
                    }
                }).setGravity(Gravity.LEFT)
                .setDismissListener(new DialogCallback() {
                    @Override
                    public void onDialogReady(BaseActionDialog dialog) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }).show();
    }

    /**
     * Confirmation for closing a position; prepareCloseOrder has already built the request.
     * orderMessage keeps only 【#id】 before the question text is put in front, so
     * onCloseOrderSuccess can build its own message around the id.
     */
    private void showClosePositionConfirm() {
        try {
            confirmText.clear();
            confirmText.append("【#");
            confirmText.append(requestJson.getString("Id"));
            confirmText.append("】");
            orderMessage = confirmText.toString();
            confirmText.insert(0, AppMain.getAppString(R.string.confirm_close_this_position));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ActionDialog.createWithTwoTexts(activity, AppMain.getAppString(R.string.confirm_close_this_position_title),
                confirmText, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            try {
                                // The close runs in the opposite direction to the position, at the
                                // price for that side. A position with Direction 1 closes at
                                // SellPrice, and any other closes at BuyPrice. The price is read
                                // again here so that the latest quote is sent.
                                if ((cachedOrder.getInt("Direction") == 1 ? 2 : 1) == 1) {
                                    requestJson.put("OrderPrice", cachedOrder.getString("BuyPrice"));
                                } else {
                                    requestJson.put("OrderPrice", cachedOrder.getString("SellPrice"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_CLOSE_ORDER.getValue(), extraParams);
                            if (AppTerminal.instance().reqOrder(orderFlag, requestJson.toString()) != 0) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                SingleButtonDialog.showSimple(activity, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                            }
                        } else if (btnId == R.id.action_btn_neg) {
                            ((BaseActivity) activity).dismissLoading();
                        }
                    }
                }).setGravity(Gravity.LEFT)
                .setDismissListener(new DialogCallback() {
                    @Override
                    public void onDialogReady(BaseActionDialog dialog) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }).show();
    }

    /**
     * Confirmation for changing stop-loss and take-profit on an open position. Each line shows the
     * old value from orderParams (mPreWin and mPreLoss, present only when above zero) next to the
     * new one from requestJson. A missing side shows the not-set label.
     */
    private void showModifyMarketConfirm() {
        try {
            confirmText.clear();
            String lotDescription;
            if (cachedOrder.getInt("Direction") == 1) {
                lotDescription = AppMain.getAppString(R.string.quote_position_buy_lots, cachedOrder.getString("Volume"));
            } else {
                lotDescription = AppMain.getAppString(R.string.quote_position_sell_lots, cachedOrder.getString("Volume"));
            }
            confirmText.append(lotDescription).append(" ").append(quantityText).append(" ").append("@").append(cachedOrder.getString("OpenPrice"));
            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_take_profit)).append("：");
            if (TextUtils.isEmpty(orderParams.getString("mPreWin"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                confirmText.append(orderParams.getString("mPreWin"));
            }
            confirmText.append("-->");
            if (StringUtil.isBlank(requestJson.optString("StopProfit"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString profitSp = new SpannableString(requestJson.optString("StopProfit"));
                profitSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().profitColor), 0, profitSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(profitSp);
            }

            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("：");
            if (TextUtils.isEmpty(orderParams.getString("mPreLoss"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                confirmText.append(orderParams.getString("mPreLoss"));
            }
            confirmText.append("-->");
            if (StringUtil.isBlank(requestJson.optString("StopLoss"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString lossSp = new SpannableString(requestJson.optString("StopLoss"));
                lossSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().lossColor), 0, lossSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(lossSp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionDialog.createWithTwoTexts(activity, AppMain.getAppString(R.string.market_modify_order_confirm_title),
                confirmText, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            int result = AppTerminal.instance().reqOrder(orderFlag, requestJson.toString());
                            if (result != 0) {
                                if (listener != null) {
                                    listener.onFinish();
                                }
                                // A return of 97 shows the configured text for SERVER_ERROR_1016;
                                // every other non-zero return shows the text keyed "1068".
                                if (result == 97) {
                                    SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (btnId == R.id.action_btn_neg) {
                            ((BaseActivity) activity).dismissLoading();
                        }
                    }
                }).setGravity(Gravity.LEFT)
                .setDismissListener(new DialogCallback() {
                    @Override
                    public void onDialogReady(BaseActionDialog dialog) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }).show();
    }

    /**
     * Confirmation for changing a pending order. Besides the old and new stop values, it shows the
     * old price from mPrePrice next to the new OrderPrice. The type word comes from orderType,
     * which checkModifyPendingOrder set from the order's own type.
     */
    private void showModifyPendingConfirm() {
        try {
            confirmText.clear();
            String tradeTypeText;
            if (orderType == 2) {
                tradeTypeText = AppMain.getAppString(R.string.order_type_create_limit_pending) + " ";
            } else if (orderType == 4) {
                tradeTypeText = AppMain.getAppString(R.string.order_type_create_stop_pending) + " ";
            } else {
                tradeTypeText = "";
            }

            String lotDescription;
            if (cachedOrder.getInt("Direction") == 1) {
                lotDescription = AppMain.getAppString(R.string.quote_position_buy_lots, tradeTypeText + requestJson.getString("Volume"));
            } else {
                lotDescription = AppMain.getAppString(R.string.quote_position_sell_lots, tradeTypeText + requestJson.getString("Volume"));
            }
            confirmText.append(lotDescription).append(" ").append(quantityText).append("\n");
            confirmText.append(AppMain.getAppString(R.string.order_result_title_price2)).append("：").append(orderParams.getString("mPrePrice")).append("-->").append(requestJson.optString("OrderPrice"));
            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_take_profit)).append("：");
            if (TextUtils.isEmpty(orderParams.getString("mPreWin"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                confirmText.append(orderParams.getString("mPreWin"));
            }
            confirmText.append("-->");
            if (StringUtil.isBlank(requestJson.optString("StopProfit"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString profitSp = new SpannableString(requestJson.optString("StopProfit"));
                profitSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().profitColor), 0, profitSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(profitSp);
            }

            confirmText.append("\n");
            confirmText.append(AppMain.getAppString(R.string.confirm_stop_loss)).append("：");
            if (TextUtils.isEmpty(orderParams.getString("mPreLoss"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                confirmText.append(orderParams.getString("mPreLoss"));
            }
            confirmText.append("-->");
            if (StringUtil.isBlank(requestJson.optString("StopLoss"))) {
                confirmText.append(AppMain.getAppString(R.string.order_result_title_not_set));
            } else {
                SpannableString lossSp = new SpannableString(requestJson.optString("StopLoss"));
                lossSp.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().lossColor), 0, lossSp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                confirmText.append(lossSp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ActionDialog.createWithTwoTexts(activity, AppMain.getAppString(R.string.pending_modify_order_confirm_title),
                confirmText, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            int result = AppTerminal.instance().reqOrder(orderFlag, requestJson.toString());
                            // On a failed send, the listener is told the flow is over, and within
                            // that same branch the failure is written to the trade log. The error
                            // text then follows the same 97 rule as the market case.
                            if (result != 0) {
                                if (listener != null) {
                                    listener.onFinish();
                                    try {
                                        extraParams.put("is_success", false);
                                        extraParams.put("log_event_type", "open_order");
                                        TransactionLogUtil.saveTradeLog(extraParams, getActivity());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (result == 97) {
                                    SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
                                } else {
                                    SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString("1068"));
                                }
                            }
                        } else if (btnId == R.id.action_btn_neg) {
                            ((BaseActivity) activity).dismissLoading();
                        }
                    }
                }).setGravity(Gravity.LEFT)
                .setDismissListener(new DialogCallback() {
                    @Override
                    public void onDialogReady(BaseActionDialog dialog) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }).show();
    }

    /**
     * Refreshes the stop-loss text on the bottom bar. With stopText set and non-zero, the points
     * are turned into a price through resolveHandler(); otherwise the handler's bound is used:
     * lossMaxPrice for tradeMode 1 and lossMinPrice for the other side. The price shows in the
     * loss colour only while lossEnabled; otherwise the grey placeholder shows. A non-numeric
     * stopText makes BigDecimal throw, and the text then stays as it was.
     */
    private void updateLossBottomPrice() {
        try {
            AppMain.getAppString(R.string.trade_order_loss_price);
            String lossPoint = stopText;
            String stopPrice = !TextUtils.isEmpty(lossPoint) && new BigDecimal(lossPoint).compareTo(zero) != 0
                    ? PriceCalculator.stopLossToPrice(stopText, resolveHandler())
                    : tradeMode == 1 ? resolveHandler().lossMaxPrice : resolveHandler().lossMinPrice;
            if (!lossEnabled) {
                mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
                mOrderLossBottomPrice.setTextColor(getResources().getColor(R.color.color_999999)); // 灰色
            } else {
                mOrderLossBottomPrice.setText(stopPrice);
                mOrderLossBottomPrice.setTextColor(ThemeColors.getInstance().lossColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of updateLossBottomPrice for take-profit. Points go through takeProfitToPrice, the
     * fallback is profitMinPrice for tradeMode 1 and profitMaxPrice otherwise, and the price shows
     * only while profitEnabled.
     */
    private void updateProfitBottomPrice() {
        try {
            AppMain.getAppString(R.string.trade_order_win_price);
            String profitPoint = takeProfitText;
            String takePrice = !TextUtils.isEmpty(profitPoint) && new BigDecimal(profitPoint).compareTo(zero) != 0
                    ? PriceCalculator.takeProfitToPrice(takeProfitText, resolveHandler())
                    : tradeMode == 1 ? resolveHandler().profitMinPrice : resolveHandler().profitMaxPrice;
            if (!profitEnabled) {
                mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
                mOrderProfitBottomPrice.setTextColor(getResources().getColor(R.color.color_999999)); // 灰色
            } else {
                mOrderProfitBottomPrice.setText(takePrice);
                mOrderProfitBottomPrice.setTextColor(ThemeColors.getInstance().profitColor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates loss first, then profit. Each method catches its own errors, so a failure in one
     * does not stop the other.
     */
    private void updateBottomPrices() {
        updateLossBottomPrice();
        updateProfitBottomPrice();
    }

    /**
     * Hook called from initViews and setDirection; it does nothing here.
     */
    private void onPanelRefresh() {
    }

    /**
     * Range message for the stop-loss input, "" when the input is valid. In amount mode the loss
     * amount is checked between frozenBalance and balance, both flipped by contractFactor and
     * rounded half-up to two places, so -120.456 becomes 120.46. In lot mode the points in
     * stopText are checked against the market handler's volumeMin and volumeMax.
     */
    private String getLossRangeText() {
        if (inputMode == BaseOrderFragment.TradeMode.AMOUNT) {
            return PriceCalculator.checkRange(lossProfitRange.frozenBalance.multiply(contractFactor).setScale(2, RoundingMode.HALF_UP).doubleValue(),
                    lossProfitRange.balance.multiply(contractFactor).setScale(2, RoundingMode.HALF_UP).doubleValue(), stopLossText);
        }
        return PriceCalculator.checkMinLimit(getMarketOrderHandler().volumeMin, getMarketOrderHandler().volumeMax, stopText);
    }

    /**
     * Margin text shown in grey. In lot mode orderData computes it from the lot count and
     * MarginInitial_ for the current side; in amount mode buyText is shown as it is. A lotText
     * that is not a number makes Float.parseFloat throw to the caller.
     */
    private SpannableString getMarginText() {
        String bailText;
        if (inputMode == BaseOrderFragment.TradeMode.LOT) {
            float lotFloat = Float.parseFloat(lotText);
            bailText = orderData.getLockMoneyText(lotFloat, NumberUtils.parseFloat(marketOrder.getString("MarginInitial_")), tradeMode);
        } else {
            bailText = buyText;
        }
        SpannableString sp = new SpannableString(bailText);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0,
                sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Range message for take-profit. In amount mode profitAmountText is checked between
     * withdrawable and marketValue, rounded half-up to two places. In lot mode takeProfitText is
     * checked through checkMinDistance with the market handler's bounds.
     */
    private String getProfitRangeText() {
        if (inputMode == BaseOrderFragment.TradeMode.AMOUNT) {
            return PriceCalculator.checkRange(lossProfitRange.withdrawable.setScale(2, RoundingMode.HALF_UP).doubleValue(),
                    lossProfitRange.marketValue.setScale(2, RoundingMode.HALF_UP).doubleValue(), profitAmountText);
        }
        return PriceCalculator.checkMinDistance(getMarketOrderHandler().volumeMin, getMarketOrderHandler().volumeMax, takeProfitText);
    }

    /**
     * Fills extraParams for the close-position log before the confirmation shows. Product, input
     * mode, prices, lots, amounts, margin and floating profit come from cachedOrder and the
     * current inputs. trade_direction is set to the sell label in every case; the open direction
     * is buy for Direction 1 and sell otherwise.
     */
    private void logCloseOrder() {
        try {
            extraParams.put("close_order_url", "图表平仓");
            extraParams.put("close_order_time", DateUtil.currentDateTime());
            extraParams.put("product_name", priceText);
            String tradeDirection = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            extraParams.put("trade_direction", tradeDirection);
            if (cachedOrder.getInt("Direction") == 1) {
                extraParams.put("open_order_direction", "买入");
            } else {
                extraParams.put("open_order_direction", "卖出");
            }
            String tradeType;
            if (inputMode.getCode() == 0) {
                tradeType = AppMain.getAppString(R.string.trade_order_lots_rcn);
            } else {
                tradeType = AppMain.getAppString(R.string.trade_order_amount_rcn);
            }
            extraParams.put("trade_type", tradeType);
            extraParams.put("close_trade_type", tradeType);
            extraParams.put("closeType", "手动平仓");
            if (tradeMode == 1) {
                extraParams.put("symbol_price", cachedOrder.getString("BuyPrice"));
            } else {
                extraParams.put("symbol_price", cachedOrder.getString("SellPrice"));
            }
            extraParams.put("open_order_price", cachedOrder.getString("BuyPrice"));
            extraParams.put("close_order_price", cachedOrder.getString("SellPrice"));
            extraParams.put("order_lot", cachedOrder.getString("Volume"));
            extraParams.put("close_order_lots", cachedOrder.getString("Volume"));
            extraParams.put("order_amount", buyText);
            extraParams.put("close_order_amount", buyText);
            extraParams.put("order_margin", orderData.getLockMoneyRounded(Float.parseFloat(cachedOrder.getString("Volume")),
                    NumberUtils.parseFloat(marketOrder.getString("MarginInitial_")), tradeMode));
            String profit = cachedOrder.getString("Profit");
            extraParams.put("float_profit_loss", profit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills extraParams for the log of a new market order. set_profit_loss names which of loss and
     * profit were set, using points in lot mode and amounts otherwise. A value counts as set when
     * it is non-empty and not the exact string "0". With neither set, the label stays null.
     */
    private void logMarketOpenOrder(String volume, String amount, String lossPoint, String profitPoint,
                                    String lossAmount, String profitAmount) {
        try {
            extraParams.put("open_order_time", DateUtil.currentDateTime());
            extraParams.put("order_type", AppMain.getAppString(R.string.order_create_market_rcn));
            extraParams.put("product_name", priceText);
            String setProfitLoss = null;
            extraParams.put("delegate_type", null);
            String tradeDirection = tradeMode == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn)
                    : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            extraParams.put("trade_direction", tradeDirection);
            String tradeType = inputMode.getCode() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn)
                    : AppMain.getAppString(R.string.trade_order_amount_rcn);
            extraParams.put("trade_type", tradeType);
            if (tradeMode == 1) {
                extraParams.put("symbol_price", pendingOrder.getString("BuyPrice"));
            } else {
                extraParams.put("symbol_price", pendingOrder.getString("SellPrice"));
            }
            extraParams.put("order_lot", volume);
            extraParams.put("order_amount", amount);
            extraParams.put("effective_date", null);
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                // Example: lossPoint "15" with profitPoint "0" gives the loss-only label, "15"
                // with "20" gives the both label, and "" with "20" gives profit only. A value such
                // as "0.0" counts as set, because the test compares strings.
                if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") || !TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")) {
                    if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") && (TextUtils.isEmpty(profitPoint) || profitPoint.equals("0"))) {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if ((TextUtils.isEmpty(lossPoint) || lossPoint.equals("0")) && !TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")) {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    } else if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") && !TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")) {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    } else {
                        setProfitLoss = "";
                    }
                }
            } else if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") || !TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")) {
                if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") && (TextUtils.isEmpty(profitAmount) || profitAmount.equals("0"))) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                } else if ((TextUtils.isEmpty(lossAmount) || lossAmount.equals("0")) && !TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                } else if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") && !TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                } else {
                    setProfitLoss = "";
                }
            }
            extraParams.put("set_profit_loss", setProfitLoss);
            if (!TextUtils.isEmpty(setProfitLoss)) {
                extraParams.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
            }
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                extraParams.put("profit_loss_type", "点数");
            } else {
                extraParams.put("profit_loss_type", "金额");
            }
            extraParams.put("order_margin", getMarginText());
            extraParams.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills extraParams for the set-stops log. In lot mode the label follows the two switches and
     * is null when both are off. In amount mode the both label is written whatever the switches
     * say.
     */
    private void logSetProfitLoss() {
        try {
            extraParams.put("set_time", DateUtil.currentDateTime());
            extraParams.put("product_name", priceText);
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String setProfitLoss = "";
                boolean loss = lossEnabled;
                if (!loss && !profitEnabled) {
                    setProfitLoss = null;
                } else if (loss && !profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                } else if (!loss && profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                } else if (loss && profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                }
                extraParams.put("set_profit_loss", setProfitLoss);
                if (!TextUtils.isEmpty(setProfitLoss)) {
                    extraParams.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
                }
            } else {
                extraParams.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                extraParams.put("set_profit_loss_type",
                        AppMain.getAppString(R.string.order_title_point_rcn));
            }
            extraParams.put("trade_mode",
                    inputMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log)
                            : AppMain.getAppString(R.string.simplify_order_simplify2_log));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills extraParams for the log of a new pending order. The delegate type comes from orderType
     * (2 is limit, anything else stop), the expiry from expireType, and a set_profit_loss label is
     * chosen from points or amounts.
     */
    private void logPendingOrder(String price, String volume, String amount, String lossPoint, String profitPoint,
                                 String lossAmount, String profitAmount) {
        try {
            extraParams.put("open_order_time", DateUtil.currentDateTime());
            extraParams.put("order_type", AppMain.getAppString(R.string.order_create_pending_rcn));
            extraParams.put("product_name", priceText);
            String delegateType = orderType == 2 ? AppMain.getAppString(R.string.order_limit_price_rcn)
                    : AppMain.getAppString(R.string.order_stop_price_rcn);
            extraParams.put("delegate_type", delegateType);
            String tradeDirection = tradeMode == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn)
                    : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            extraParams.put("trade_direction", tradeDirection);
            String tradeType = inputMode.getCode() == 0 ? AppMain.getAppString(R.string.trade_order_lots_rcn)
                    : AppMain.getAppString(R.string.trade_order_amount_rcn);
            extraParams.put("trade_type", tradeType);
            extraParams.put("symbol_price", price);
            extraParams.put("order_lot", volume);
            extraParams.put("order_amount", amount);
            String effectiveDate = expireType == 1 ? AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn)
                    : AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            extraParams.put("effective_date", effectiveDate);
            String setProfitLoss = "";
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") || !TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")) {
                    if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") && (TextUtils.isEmpty(profitPoint) || profitPoint.equals("0"))) {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                    } else if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") || TextUtils.isEmpty(profitPoint) || profitPoint.equals("0")) {
                        if (!TextUtils.isEmpty(lossPoint) && !lossPoint.equals("0") && !TextUtils.isEmpty(profitPoint) && !profitPoint.equals("0")) {
                            setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                        }
                    } else {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                    }
                } else {
                    setProfitLoss = null;
                }
            } else if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") || !TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")) {
                if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") && (TextUtils.isEmpty(profitAmount) || profitAmount.equals("0"))) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                } else if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") || TextUtils.isEmpty(profitAmount) || profitAmount.equals("0")) {
                    if (!TextUtils.isEmpty(lossAmount) && !lossAmount.equals("0") && !TextUtils.isEmpty(profitAmount) && !profitAmount.equals("0")) {
                        setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                    }
                } else {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                }
            } else {
                setProfitLoss = null;
            }
            extraParams.put("set_profit_loss", setProfitLoss);
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                extraParams.put("profit_loss_type", "点数");
            } else {
                extraParams.put("profit_loss_type", "金额");
            }
            extraParams.put("order_margin", getMarginText());
            extraParams.put("source", "图表下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills extraParams for the log of a pending-order change, from cachedOrder. The delegate type
     * comes from its OrderType (2 limit, 4 stop, else empty), the direction from Direction (2
     * sell, else buy), and the expiry from its ExpireType; the price is the new orderPrice. The
     * set_profit_loss label follows the switches, as in logSetProfitLoss.
     */
    private void logModifyPending(String volume) {
        try {
            extraParams.put("open_order_time", DateUtil.currentDateTime());
            extraParams.put("order_type", AppMain.getAppString(R.string.order_type_modity_pending_rcn));
            extraParams.put("product_name", priceText);
            int type = cachedOrder.getInt("OrderType");
            String setProfitLoss = "";
            String delegateType = type == 2 ? AppMain.getAppString(R.string.order_limit_price_rcn)
                    : type == 4 ? AppMain.getAppString(R.string.order_stop_price_rcn) : "";
            extraParams.put("delegate_type", delegateType);
            String tradeType = cachedOrder.getInt("Direction") == 2 ? AppMain.getAppString(R.string.order_trade_type_sale_rcn)
                    : AppMain.getAppString(R.string.order_trade_type_buy_rcn);
            extraParams.put("trade_type", tradeType);
            extraParams.put("symbol_price", orderPrice);
            extraParams.put("order_lot", volume);
            String effectiveDate = cachedOrder.getInt("ExpireType") == 1
                    ? AppMain.getAppString(R.string.order_item_trade_expiry_day_rcn)
                    : AppMain.getAppString(R.string.order_item_trade_expiry_week_rcn);
            extraParams.put("effective_date", effectiveDate);
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                boolean loss = lossEnabled;
                if (!loss && !profitEnabled) {
                    setProfitLoss = null;
                } else if (loss && !profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_rcn);
                } else if (!loss && profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_profit_rcn);
                } else if (loss && profitEnabled) {
                    setProfitLoss = AppMain.getAppString(R.string.order_title_loss_and_profit_rcn);
                }
                extraParams.put("set_profit_loss", setProfitLoss);
                if (!TextUtils.isEmpty(setProfitLoss)) {
                    extraParams.put("set_profit_loss_type", AppMain.getAppString(R.string.order_title_point_rcn));
                }
            } else {
                extraParams.put("set_profit_loss", AppMain.getAppString(R.string.order_title_loss_and_profit_rcn));
                extraParams.put("set_profit_loss_type",
                        AppMain.getAppString(R.string.order_title_point_rcn));
            }
            extraParams.put("order_margin", getMarginText().toString());
            extraParams.put("trade_mode",
                    inputMode == BaseOrderFragment.TradeMode.LOT ? AppMain.getAppString(R.string.simplify_order_standard_log)
                            : AppMain.getAppString(R.string.simplify_order_simplify2_log));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A click listener that does nothing. Setting it on the root view makes that view clickable,
     * so taps on empty space stop there.
     */
    private static void onRootClick(View view) {
    }

    /**
     * Recomputes volume limits and the ranges that depend on them. With refreshPrice set and no
     * orderDetail, orderPrice is first reset to the quote for the side given by tradeMode. Min,
     * max and step are turned into amount units by roundValue. Then updateRangeDisplay rebuilds
     * the money bounds and updateLimitRange pushes new chart prices; showPrice decides whether the
     * stop and profit prices move with them.
     */
    private void recalcVolumeLimits(boolean refreshPrice, boolean showPrice) {
        try {
            if (orderDetail == null && refreshPrice) {
                if (tradeMode == 1) {
                    orderPrice = pendingOrder.getString("BuyPrice");
                } else {
                    orderPrice = pendingOrder.getString("SellPrice");
                }
            }
            double volumeMin = NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
            double volumeMax = NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
            volumeStep = PriceCalculator.roundValue(NumberUtils.parseDouble(marketOrder.getString("VolumesStep_")), tradeMode, orderData, marketOrder);
            minVolume = PriceCalculator.roundValue(volumeMin, tradeMode, orderData, marketOrder);
            maxVolume = PriceCalculator.roundValue(volumeMax, tradeMode, orderData, marketOrder);
            if (getLimitOrderHandler().volumeMax.contains(".")) {
                getLimitOrderHandler().volumeMax.length();
                getLimitOrderHandler().volumeMax.indexOf(".");
                getLimitOrderHandler().volumeMax.length();
            }
            updateRangeDisplay();
            updateLimitRange(showPrice, RefreshScope.ALL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when an error was found and the order must not be sent. It picks the checker in
     * this order: an existing order of a type other than 2 or 4, an existing order of type 2 or 4,
     * a new pending order, a new market order. showMsg also opens the error dialog; whenever the
     * fragment is visible, the listener gets the text.
     */
    private boolean validateOrder(boolean showMsg) {
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                return checkModifyMarketOrder(showMsg);
            }
            return checkModifyPendingOrder(showMsg);
        }
        if (pendingMode) {
            return checkPendingOrder(showMsg);
        }
        return checkMarketOrder(showMsg);
    }

    /**
     * Checks a new market order and keeps the first error found. In lot mode the checks run in
     * this order: volume step, stop-loss points, take-profit points; an empty or zero stop or
     * profit is skipped. In amount mode a volume error takes priority over a stop-loss error, and
     * take-profit is checked after both. Any exception counts as an error.
     */
    private boolean checkMarketOrder(boolean showMsg) {
        try {
            String tips;
            String profitTips;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                tips = PriceCalculator.checkVolumeStep(marketOrder.getString("VolumesMin_"), marketOrder.getString("VolumesMax_"),
                        marketOrder.getString("VolumesStep_"), lotText);
                if ("".equals(tips)) {
                    tips = "";
                }
                String lossPoint = stopText;
                String lossTips;
                if (!TextUtils.isEmpty(lossPoint) && !"0".equals(lossPoint)) {
                    lossTips = PriceCalculator.checkMinLimit(getMarketOrderHandler().volumeMin, getMarketOrderHandler().volumeMax, lossPoint);
                } else {
                    lossTips = "";
                }
                if (!"".equals(lossTips) && "".equals(tips)) {
                    tips = lossTips;
                }
                String profitPoint = takeProfitText;
                if (!TextUtils.isEmpty(profitPoint) && !"0".equals(profitPoint)) {
                    profitTips = PriceCalculator.checkMinDistance(getMarketOrderHandler().volumeMin, getMarketOrderHandler().volumeMax, profitPoint);
                } else {
                    profitTips = "";
                }
                if (!"".equals(profitTips) && "".equals(tips)) {
                    tips = profitTips;
                }
            } else {
                String volumeTips = PriceCalculator.checkVolumeStep(String.valueOf(minVolume), String.valueOf(maxVolume),
                        String.valueOf(volumeStep), buyText);
                if ("".equals(volumeTips)) {
                    volumeTips = "";
                }
                String lossAmount = stopLossText;
                if (!TextUtils.isEmpty(lossAmount) && !"0".equals(lossAmount)) {
                    // Stop-loss amounts must be entered as negative numbers; a positive one gives
                    // configured error 1408. For example, "-50" is checked as 50 against balance
                    // and frozenBalance.
                    if (!lossAmount.startsWith("-")) {
                        tips = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                    } else {
                        tips = PriceCalculator.checkPriceRange(lossProfitRange.balance.toString(), lossProfitRange.frozenBalance.toString(), lossAmount.replace("-", ""));
                    }
                } else {
                    tips = "";
                }
                // The volume result takes priority. If it holds an error it replaces the loss
                // error, and if the loss check passed, the volume result is used whether empty or
                // not.
                if ("".equals(tips) || !"".equals(volumeTips)) {
                    tips = volumeTips;
                }
                String profitAmount = profitAmountText;
                if (!TextUtils.isEmpty(profitAmount) && !"0".equals(profitAmount)) {
                    profitTips = PriceCalculator.checkPriceRange(lossProfitRange.withdrawable.toString(), lossProfitRange.marketValue.toString(), profitAmount);
                } else {
                    profitTips = "";
                }
                if (!"".equals(profitTips) && "".equals(tips)) {
                    tips = profitTips;
                }
            }
            // The listener receives the result even when it is "", meaning no error.
            if (isVisible() && listener != null) {
                listener.onError(tips);
            }
            if (!"".equals(tips)) {
                if (showMsg) {
                    showError(tips);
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
     * Checks stop changes on an open position. Only switched-on sides are checked, loss before
     * profit, through getLossRangeText and getProfitRangeText. In both input modes only the stops
     * are validated, not the volume.
     */
    private boolean checkModifyMarketOrder(boolean showMsg) {
        try {
            String tips;
            if (lossEnabled) {
                tips = getLossRangeText();
                if ("".equals(tips)) {
                    tips = "";
                }
            } else {
                tips = "";
            }
            if (profitEnabled) {
                String profitTips = getProfitRangeText();
                if (!"".equals(profitTips) && "".equals(tips)) {
                    tips = profitTips;
                }
            }
            if (isVisible() && listener != null) {
                listener.onError(tips);
            }
            if (!"".equals(tips)) {
                if (showMsg) {
                    showError(tips);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here counts as an error (true), so the modification is not sent when
            // the check cannot finish.
            return true;
        }
    }

    /**
     * Checks a new pending order and, as a side effect, classifies it. If orderPrice is inside the
     * limit handler's range the order becomes type 2; otherwise, if it is inside the stop
     * handler's range, type 4; if it is in neither, the limit range error is kept.
     * requestPendingOrder depends on this: it calls validateOrder first and then sends orderType.
     */
    private boolean checkPendingOrder(boolean showMsg) {
        try {
            String tips;
            String profitTips;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String price = orderPrice;
                tips = PriceCalculator.checkPriceRange(getLimitOrderHandler().stopPriceLow, getLimitOrderHandler().stopPriceHigh, price);
                String stopTips = PriceCalculator.checkPriceRange(getStopOrderHandler().stopPriceLow, getStopOrderHandler().stopPriceHigh, price);
                // Example: with a limit range of 1.1000 to 1.1990, a price of 1.1950 gives type 2
                // and no error. A price of 1.2100, outside that range but inside a stop range of
                // 1.2010 to 1.3000, gives type 4.
                if ("".equals(tips) || "".equals(stopTips)) {
                    // 价格落在哪个范围决定挂单类型
                    if ("".equals(tips)) {
                        orderType = 2;
                    } else {
                        orderType = 4;
                    }
                    tips = "";
                }
                // In lot mode the stop points are checked against the limit handler's bounds even
                // when the order was classed as type 4.
                if (lossEnabled) {
                    String lossTips = PriceCalculator.checkMinLimit(getLimitOrderHandler().volumeMin, getLimitOrderHandler().volumeMax, stopText);
                    if (!"".equals(lossTips) && "".equals(tips)) {
                        tips = lossTips;
                    }
                }
                if (profitEnabled) {
                    profitTips = PriceCalculator.checkMinDistance(getLimitOrderHandler().volumeMin, getLimitOrderHandler().volumeMax, takeProfitText);
                    if (!"".equals(profitTips) && "".equals(tips)) {
                        tips = profitTips;
                    }
                }
            } else {
                String price = orderPrice;
                String limitTips = PriceCalculator.checkPriceRange(getLimitOrderHandler().stopPriceLow, getLimitOrderHandler().stopPriceHigh, price);
                String stopTips = PriceCalculator.checkPriceRange(getStopOrderHandler().stopPriceLow, getStopOrderHandler().stopPriceHigh, price);
                if ("".equals(limitTips) || "".equals(stopTips)) {
                    if ("".equals(limitTips)) {
                        orderType = 2;
                    } else {
                        orderType = 4;
                    }
                    limitTips = "";
                }
                if (lossEnabled) {
                    String lossAmount = stopLossText;
                    if (!TextUtils.isEmpty(lossAmount)) {
                        if (!lossAmount.startsWith("-")) {
                            tips = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                        } else {
                            tips = PriceCalculator.checkPriceRange(lossProfitRange.balance.toString(), lossProfitRange.frozenBalance.toString(), lossAmount.replace("-", ""));
                        }
                    } else {
                        tips = "";
                    }
                    // Same priority as in checkMarketOrder: a price error takes the place of the
                    // loss error.
                    if ("".equals(tips) || !"".equals(limitTips)) {
                        tips = limitTips;
                    }
                } else {
                    tips = limitTips;
                }
                if (profitEnabled) {
                    profitTips = PriceCalculator.checkPriceRange(lossProfitRange.withdrawable.toString(), lossProfitRange.marketValue.toString(), profitAmountText);
                    if (!"".equals(profitTips) && "".equals(tips)) {
                        tips = profitTips;
                    }
                }
            }
            if (isVisible() && listener != null) {
                listener.onError(tips);
            }
            if (!"".equals(tips)) {
                if (showMsg) {
                    showError(tips);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void loadVolumeLimits() {
        NumberUtils.parseDouble(marketOrder.getString("VolumesMin_"));
        NumberUtils.parseDouble(marketOrder.getString("VolumesMax_"));
        NumberUtils.parseDouble(marketOrder.getString("VolumesStep_"));
    }

    /**
     * Checks a change to an existing pending order. The order's own type picks the range for the
     * new price (2 limit, 4 stop) and fixes orderType; unlike checkPendingOrder, this check never
     * reclassifies the order. Volume, loss and profit are checked after the price, and the first
     * error is kept.
     */
    private boolean checkModifyPendingOrder(boolean showMsg) {
        try {
            String tips;
            String profitTips;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                String price = orderPrice;
                if (orderDetail.getInt("OrderType") == 2) {
                    tips = PriceCalculator.checkPriceRange(getLimitOrderHandler().stopPriceLow, getLimitOrderHandler().stopPriceHigh, price);
                    orderType = 2;
                } else if (orderDetail.getInt("OrderType") == 4) {
                    tips = PriceCalculator.checkPriceRange(getStopOrderHandler().stopPriceLow, getStopOrderHandler().stopPriceHigh, price);
                    orderType = 4;
                } else {
                    tips = "";
                }
                String volumeTips = PriceCalculator.checkVolumeStep(marketOrder.getString("VolumesMin_"), marketOrder.getString("VolumesMax_"),
                        marketOrder.getString("VolumesStep_"), lotText);
                if (!"".equals(volumeTips) && "".equals(tips)) {
                    tips = volumeTips;
                }
                if (lossEnabled) {
                    String lossTips = PriceCalculator.checkMinLimit(getLimitOrderHandler().volumeMin, getLimitOrderHandler().volumeMax, stopText);
                    if (!"".equals(lossTips) && "".equals(tips)) {
                        tips = lossTips;
                    }
                }
                if (profitEnabled) {
                    profitTips = PriceCalculator.checkMinDistance(getLimitOrderHandler().volumeMin, getLimitOrderHandler().volumeMax, takeProfitText);
                    if (!"".equals(profitTips) && "".equals(tips)) {
                        tips = profitTips;
                    }
                }
            } else {
                String price = orderPrice;
                String priceTips;
                if (orderDetail.getInt("OrderType") == 2) {
                    priceTips = PriceCalculator.checkPriceRange(getLimitOrderHandler().stopPriceLow, getLimitOrderHandler().stopPriceHigh, price);
                    orderType = 2;
                } else if (orderDetail.getInt("OrderType") == 4) {
                    priceTips = PriceCalculator.checkPriceRange(getStopOrderHandler().stopPriceLow, getStopOrderHandler().stopPriceHigh, price);
                    orderType = 4;
                } else {
                    priceTips = "";
                }
                String volumeTips = PriceCalculator.checkVolumeStep(String.valueOf(minVolume), String.valueOf(maxVolume),
                        String.valueOf(volumeStep), buyText);
                if (!"".equals(volumeTips) && "".equals(priceTips)) {
                    priceTips = volumeTips;
                }
                if (lossEnabled) {
                    String lossAmount = stopLossText;
                    if (!TextUtils.isEmpty(lossAmount)) {
                        if (!lossAmount.startsWith("-")) {
                            tips = ConfigUtil.instance().getErrorConfigObject().optString("1408");
                        } else {
                            tips = PriceCalculator.checkPriceRange(lossProfitRange.balance.toString(), lossProfitRange.frozenBalance.toString(), lossAmount.replace("-", ""));
                        }
                    } else {
                        tips = "";
                    }
                    if ("".equals(tips) || !"".equals(priceTips)) {
                        tips = priceTips;
                    }
                } else {
                    tips = priceTips;
                }
                if (profitEnabled) {
                    profitTips = PriceCalculator.checkPriceRange(lossProfitRange.withdrawable.toString(), lossProfitRange.marketValue.toString(), profitAmountText);
                    if (!"".equals(profitTips) && "".equals(tips)) {
                        tips = profitTips;
                    }
                }
            }
            if (isVisible() && listener != null) {
                listener.onError(tips);
            }
            if (!"".equals(tips)) {
                if (showMsg) {
                    showError(tips);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here counts as an error (true), so the modification is not sent when
            // the check cannot finish.
            return true;
        }
    }

    /**
     * Recomputes the expected loss and profit for a new amount. Stop and profit prices are derived
     * from the current money limits at orderPrice through the stop handler, and the volume is
     * taken from text. CaclLimitExpectProfit returns expect_loss and expect_win, which replace
     * stopLossText and profitAmountText. A missing key leaves that side as ""; any exception
     * leaves both fields unchanged.
     */
    private void calculateExpectProfit(String text, boolean useNormal) {
        try {
            String price = orderPrice;
            String amount = buyText;
            String lossAmount = stopLossText;
            String lossValue = !TextUtils.isEmpty(lossAmount) ? lossAmount.replace("-", "") : lossAmount;
            String profitAmount = profitAmountText;
            String stopPrice = PriceCalculator.calcStopPriceDefault(amount, lossValue, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
            String profitPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, profitAmount, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
            String volume = PriceCalculator.formatValue(text, orderData, marketOrder);
            limitParams.put("Direction", getStopOrderHandler().direction);
            limitParams.put("CodeId", Long.parseLong(getStopOrderHandler().codeId));
            // An empty orderPrice falls back to the stop handler's openPrice.
            if (TextUtils.isEmpty(price)) {
                limitParams.put("OpenPrice", getStopOrderHandler().openPrice);
            } else {
                limitParams.put("OpenPrice", price);
            }
            limitParams.put("Volume", volume);
            limitParams.put("StopLoss", stopPrice);
            limitParams.put("StopProfit", profitPrice);
            String json = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
            String expectLoss = "";
            String expectProfit = "";
            if (!TextUtils.isEmpty(json)) {
                JSONObject profitObj = new JSONObject(json);
                if (profitObj.has("expect_loss")) {
                    expectLoss = profitObj.getString("expect_loss");
                }
                if (profitObj.has("expect_win")) {
                    expectProfit = profitObj.getString("expect_win");
                }
            }
            stopLossText = expectLoss;
            profitAmountText = expectProfit;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds lossProfitRange and profitRangeText. For pending prices the handler is the stop
     * handler when orderPrice is in its range, otherwise the limit handler when the price is in
     * that range, otherwise the stop handler. An existing order of a type other than 2 or 4 uses
     * the market handler, and a new market order uses calcProfitLevelSet without a price.
     */
    private void updateRangeDisplay() {
        try {
            String amount = buyText;
            String price = orderPrice;
            String limitTips = PriceCalculator.checkPriceRange(getLimitOrderHandler().stopPriceLow, getLimitOrderHandler().stopPriceHigh, price);
            OrderContext commonParams;
            if ("".equals(PriceCalculator.checkPriceRange(getStopOrderHandler().stopPriceLow, getStopOrderHandler().stopPriceHigh, price))) {
                commonParams = getStopOrderHandler();
            } else if ("".equals(limitTips)) {
                commonParams = getLimitOrderHandler();
            } else {
                commonParams = getStopOrderHandler();
            }
            if (orderDetail != null) {
                if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                    lossProfitRange = PriceCalculator.buildProfitLevelsDefault(orderPrice, amount, orderDetail.getInt("Direction"), pendingOrder, marketOrder, chartLoader, getMarketOrderHandler());
                } else {
                    lossProfitRange = PriceCalculator.buildProfitLevelsDefault(orderPrice, amount, orderDetail.getInt("Direction"), pendingOrder, marketOrder, chartLoader, commonParams);
                }
            } else if (pendingMode) {
                lossProfitRange = PriceCalculator.buildProfitLevelsDefault(price, amount, tradeMode, pendingOrder, marketOrder, chartLoader, commonParams);
            } else {
                lossProfitRange = PriceCalculator.calcProfitLevelSet(amount, tradeMode, pendingOrder, marketOrder, chartLoader, getMarketOrderHandler());
            }
            profitRangeText.clear();
            String profitMinText = "0.0";
            if (lossProfitRange != null && lossProfitRange.balance != null && lossProfitRange.frozenBalance != null) {
                profitRangeText.append("(");
                String lossMinText;
                if (lossProfitRange != null && lossProfitRange.balance != null) {
                    // The sign shown is the sign after flipping by contractFactor, and values are
                    // rounded half-down to two places. Example: a balance of -12.345 flips to
                    // 12.345, which is positive, so the text is "12.34".
                    lossMinText = lossProfitRange.balance.multiply(contractFactor).compareTo(zero) > 0
                            ? "" + lossProfitRange.balance.abs().setScale(2, RoundingMode.HALF_DOWN).toString()
                            : "-" + lossProfitRange.balance.abs().setScale(2, RoundingMode.HALF_DOWN).toString();
                } else {
                    lossMinText = "0.0";
                }
                String lossMaxText;
                if (lossProfitRange != null && lossProfitRange.frozenBalance != null) {
                    lossMaxText = lossProfitRange.frozenBalance.multiply(contractFactor).compareTo(zero) > 0
                            ? "" + lossProfitRange.frozenBalance.abs().setScale(2, RoundingMode.HALF_DOWN).toString()
                            : "-" + lossProfitRange.frozenBalance.abs().setScale(2, RoundingMode.HALF_DOWN).toString();
                } else {
                    lossMaxText = "0.0";
                }
                profitRangeText.append(lossMinText + "～" + lossMaxText);
            } else {
                profitRangeText.append("(0.0~0.0");
            }
            profitRangeText.append(")");

            profitRangeText.clear();
            // Profit bounds keep their own sign: a withdrawable of 7.005 shows "7.00" under
            // half-down rounding, and -3.2 shows "-3.20". profitMinText stays "0.0" when
            // withdrawable is null.
            if (lossProfitRange != null && lossProfitRange.balance != null && lossProfitRange.frozenBalance != null) {
                profitRangeText.append("(");
                if (lossProfitRange != null && lossProfitRange.withdrawable != null) {
                    profitMinText = lossProfitRange.withdrawable.compareTo(zero) > 0
                            ? "" + lossProfitRange.withdrawable.abs().setScale(2, RoundingMode.HALF_DOWN).toString()
                            : "-" + lossProfitRange.withdrawable.abs().setScale(2, RoundingMode.HALF_DOWN).toString();
                }
                String profitMaxText;
                if (lossProfitRange != null && lossProfitRange.marketValue != null) {
                    profitMaxText = lossProfitRange.marketValue.compareTo(zero) > 0
                            ? "" + lossProfitRange.marketValue.abs().setScale(2, RoundingMode.HALF_DOWN).toString()
                            : "-" + lossProfitRange.marketValue.abs().setScale(2, RoundingMode.HALF_DOWN).toString();
                } else {
                    profitMaxText = "$0.0";
                }
                profitRangeText.append(profitMinText + "～" + profitMaxText);
            } else {
                profitRangeText.append("(0.0~0.0");
            }
            profitRangeText.append(")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新交易产品
     */
    private void initProduct() {
        // Switches the fragment to the product in pendingOrder. Contract and margin data are
        // reloaded, and cachedOrder and all four order contexts are replaced. Names and product
        // ids are read from the quote, then orderPrice, the default lot (GTConfig's saved lot,
        // otherwise Defaultlot) and buyText are set. All stop and profit inputs go back to "0".
        if (chartLoader != null && chartLoader.getSymbolId() != 0) {
            chartLoader.reset(productType, direction);
        } else {
            chartLoader = new ContractDetail(productType, direction);
        }
        chartLoader.getContractProperties();
        if (orderData != null) {
            orderData.loadMarginLevels(productType);
        }
        cachedOrder = new TickModel();
        setMarketOrderHandler(new OrderContext());
        setLimitOrderHandler(new OrderContext());
        setOtherOrderHandler(new OrderContext());
        setStopOrderHandler(new OrderContext());
        try {
            priceText = DataManager.instance().getPrdName(pendingOrder);
            quantityText = DataManager.instance().getSubName(pendingOrder);
            productType = pendingOrder.getInt("CodeId");
            direction = pendingOrder.getInt("Zone");
            loadTradeParams();
            updateOrderPrice();
            lotText = GTConfig.instance().getProductOrderLot(productType, marketOrder.getString("Defaultlot"));
            // buyText is the amount that matches the lot count, computed by roundValue for the
            // current side.
            buyText = "" + PriceCalculator.roundValue(NumberUtils.parseFloat(lotText), tradeMode, orderData, marketOrder);
            //初始化数据
            stopText = "0";
            takeProfitText = "0";
            stopLossText = "0";
            profitAmountText = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the close request for cachedOrder: flag 12, OrderType 8, the opposite direction,
     * ExpireType 1, the quote price for that side, and the volume at two decimals. It returns
     * false only when trading is not allowed; logCloseOrder then fills the tracking data.
     */
    private boolean prepareCloseOrder() {
        if (!PriceCalculator.isOrderAllowed(getActivity(), cachedOrder.getInt("Zone"), cachedOrder.getInt("TradeState"), false)) {
            return false;
        }
        try {
            requestJson = new JSONObject();
            orderParams.clear();
            orderFlag = 12;
            int closeDirection;
            // Example: Direction 1 closes as 2 at SellPrice, and Direction 2 closes as 1 at
            // BuyPrice.
            if (cachedOrder.getInt("Direction") == 1) {
                closeDirection = 2;
            } else {
                closeDirection = 1;
            }
            requestJson.put("Id", cachedOrder.getInt("Id"));
            requestJson.put("CodeId", cachedOrder.getInt("CodeId"));
            requestJson.put("Direction", closeDirection);
            requestJson.put("ExpireType", 1);
            if (closeDirection == 1) {
                requestJson.put("OrderPrice", cachedOrder.getString("BuyPrice"));
            } else {
                requestJson.put("OrderPrice", cachedOrder.getString("SellPrice"));
            }
            // Takes the next global sequence number and registers it with this request's flag so
            // the reply can be matched. The result handlers ignore any reply whose seq is not
            // notifyId.
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + notifyId, "" + orderFlag);
            Logger.error("平仓下单的seq == " + notifyId);
            String volume = NumberUtils.formatParsedScale(cachedOrder.getString("Volume"), 2);
            requestJson.put("Volume", volume);
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("OrderType", 8);
            requestJson.put("Seq", notifyId);

            orderParams.putString("mCurrentTag", "close_order");
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("rangePrice", Integer.parseInt(marketOrder.getString("Range")));
            orderParams.putString("mSymbol", priceText);
            orderParams.putInt("mTradeDir", 2);
            orderParams.putString("mCurLot", volume);
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.putString("mCurAmount", buyText);
            orderParams.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logCloseOrder();
        return true;
    }

    /**
     * Builds a new market order request with flag 10 and OrderType 1. It returns false when
     * validation finds an error or trading is not allowed. Stop and profit prices come from the
     * bottom bar texts. Expected amounts come from calcPriceDisplays in lot mode and from the
     * money inputs in amount mode. StopLoss and StopProfit are sent only for switched-on sides.
     */
    private boolean requestMarketOrder() {
        if (validateOrder(true)) {
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), pendingOrder.getInt("Zone"), pendingOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            requestJson = new JSONObject();
            orderParams.clear();
            orderFlag = 10;
            requestJson.put("CodeId", productType);
            requestJson.put("Direction", tradeMode);
            if (tradeMode == 1) {
                requestJson.put("OrderPrice", pendingOrder.getString("BuyPrice"));
            } else {
                requestJson.put("OrderPrice", pendingOrder.getString("SellPrice"));
            }
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + notifyId, "" + orderFlag);
            Logger.error("市价开仓下单的seq == " + notifyId);
            String lossAmount;
            String lossPoint;
            String lossPrice;
            String volume;
            String profitPrice;
            String profitAmount;
            String amount;
            String profitPoint;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数模式
                volume = NumberUtils.formatParsedScale(lotText, 2);
                PriceCalculator.calcStopPrices(marketOrder, stopText, takeProfitText, requestJson.getString("OrderPrice"), tradeMode);
                // The loss price is read back from the bottom bar text, which onLossPriceChanged
                // and updateLossBottomPrice keep current. The placeholder text means no price and
                // becomes "0".
                lossPrice = mOrderLossBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(lossPrice)) {
                    lossPrice = "0";
                }
                profitPrice = mOrderProfitBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(profitPrice)) {
                    profitPrice = "0";
                }
                lossPoint = stopText;
                profitPoint = takeProfitText;
                if (!TextUtils.isEmpty(expectLossText) && Double.parseDouble(expectLossText) < 0.0) {
                    lossAmount = "-$" + expectLossText.replace("-", "");
                } else {
                    lossAmount = "+$" + expectLossText;
                }
                if (!TextUtils.isEmpty(expectProfitText) && Double.parseDouble(expectProfitText) < 0.0) {
                    profitAmount = "-$" + expectProfitText.replace("-", "");
                } else {
                    profitAmount = "+$" + expectProfitText;
                }
                // Points typed with a trailing dot are completed, so "12." becomes "12.0" before
                // going into orderParams.
                if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
                    lossPoint = lossPoint.concat("0");
                }
                if (!TextUtils.isEmpty(profitPoint) && profitPoint.endsWith(".")) {
                    profitPoint = profitPoint.concat("0");
                }
                orderParams.putString("requestLossPoint", lossPoint);
                orderParams.putString("requestWinPoint", profitPoint);
                amount = null;
            } else {
                //金额模式
                String lossAmountText = stopLossText;
                String lossValue;
                if (!TextUtils.isEmpty(lossAmountText)) {
                    lossValue = lossAmountText.replace("-", "");
                } else {
                    lossValue = "0";
                }
                String profitAmountValue = profitAmountText;
                amount = buyText;
                if (new BigDecimal(lossValue).compareTo(zero) != 0) {
                    PriceCalculator.calcStopPriceFromModel(amount, lossValue, pendingOrder, marketOrder, chartLoader, getMarketOrderHandler());
                }
                if (!TextUtils.isEmpty(profitAmountValue) && new BigDecimal(profitAmountValue).compareTo(zero) != 0) {
                    PriceCalculator.calcTakeProfitPriceFromModel(amount, profitAmountValue, pendingOrder, marketOrder, chartLoader, getMarketOrderHandler());
                }
                // In amount mode the volume sent is derived from the money amount by formatValue.
                volume = PriceCalculator.formatValue(amount, orderData, marketOrder);
                lossPrice = mOrderLossBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_loss_price).equals(lossPrice)) {
                    lossPrice = "0";
                }
                profitPrice = mOrderProfitBottomPrice.getText().toString();
                if (AppMain.getAppString(R.string.trade_order_win_price).equals(profitPrice)) {
                    profitPrice = "0";
                }
                // Example: a lossAmountText of "-40" gives "-$40", and "25" gives "+$25".
                if (!TextUtils.isEmpty(lossAmountText) && Double.parseDouble(lossAmountText) < 0.0) {
                    lossAmount = "-$" + lossAmountText.replace("-", "");
                } else {
                    lossAmount = "+$" + lossAmountText;
                }
                if (!TextUtils.isEmpty(profitAmountValue) && Double.parseDouble(profitAmountValue) < 0.0) {
                    profitAmount = "-$" + profitAmountValue.replace("-", "");
                } else {
                    profitAmount = "+$" + profitAmountValue;
                }
                profitPoint = null;
                lossPoint = null;
            }
            requestJson.put("Volume", volume);
            if (lossEnabled) {
                requestJson.put("StopLoss", lossPrice);
            }
            if (profitEnabled) {
                requestJson.put("StopProfit", profitPrice);
            }
            requestJson.put("ExpireType", 1);
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("OrderType", 1);
            requestJson.put("UseDip", 0);
            requestJson.put("Seq", notifyId);

            // orderParams goes to the listener; orderPointType true means the stop values were
            // entered as points.
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);
            orderParams.putInt("orderMode", inputMode.getCode());
            if (lossEnabled) {
                orderParams.putString("StopLoss", lossPrice);
                orderParams.putString("StopLossAmount", lossAmount);
            }
            if (profitEnabled) {
                orderParams.putString("StopProfit", profitPrice);
                orderParams.putString("StopProfitAmount", profitAmount);
            }
            orderParams.putString("mCurrentTag", "create_order");
            orderParams.putString("mSymbol", priceText);
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mTradeDir", tradeMode);
            orderParams.putInt("rangePrice", Integer.parseInt(marketOrder.getString("Range")));
            orderParams.putString("mCurLot", requestJson.optString("Volume"));
            orderParams.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
            orderParams.putString("mPrice", NumberUtils.formatParsedScale(requestJson.optString("OrderPrice"), marketOrder.getInt("Digits_")));
            orderParams.putString("mCurAmount", amount);
            logMarketOpenOrder(volume, amount, lossPoint, profitPoint, lossAmount, profitAmount);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a stop change for an open position: flag 14, ExpireType 2, and the position's own id,
     * direction, open price and type. The old stops are kept as mPreLoss and mPreWin, only when
     * above zero. If neither stop differs from the old one at Digits_ precision, it shows
     * configured error 1029 and returns false; otherwise orderMessage names the stops that
     * changed.
     */
    private boolean requestSetStopPrice() {
        if (validateOrder(true)) {
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), cachedOrder.getInt("Zone"), cachedOrder.getInt("TradeState"), false)) {
            return false;
        }
        try {
            requestJson = new JSONObject();
            orderParams.clear();
            orderFlag = 14;
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + notifyId, "" + orderFlag);
            Logger.error("设置止损止盈的seq == " + notifyId);
            requestJson.put("Id", cachedOrder.getInt("Id"));
            requestJson.put("CodeId", cachedOrder.getInt("CodeId"));
            requestJson.put("Direction", cachedOrder.getInt("Direction"));
            requestJson.put("ExpireType", 2);
            requestJson.put("OrderPrice", cachedOrder.getString("OpenPrice"));
            requestJson.put("OrderType", cachedOrder.getInt("OrderType"));
            if (cachedOrder.getString("StopLoss") != null && !cachedOrder.getString("StopLoss").isEmpty() && NumberUtils.parseFloat(cachedOrder.getString("StopLoss")) > 0.0F) {
                orderParams.putString("mPreLoss", cachedOrder.getString("StopLoss"));
            }
            if (cachedOrder.getString("StopProfit") != null && !cachedOrder.getString("StopProfit").isEmpty() && NumberUtils.parseFloat(cachedOrder.getString("StopProfit")) > 0.0F) {
                orderParams.putString("mPreWin", cachedOrder.getString("StopProfit"));
            }
            String lossPrice;
            String profitPrice;
            String lossAmount;
            String profitAmount;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数模式
                PriceCalculator.calcStopPrices(marketOrder, stopText, takeProfitText, orderPrice, tradeMode);
                lossPrice = PriceCalculator.stopLossToPrice(stopText, resolveHandler());
                profitPrice = PriceCalculator.takeProfitToPrice(takeProfitText, resolveHandler());
                if (!TextUtils.isEmpty(expectLossText) && Double.parseDouble(expectLossText) < 0.0) {
                    lossAmount = "-$" + expectLossText.replace("-", "");
                } else {
                    lossAmount = "+$" + expectLossText;
                }
                if (!TextUtils.isEmpty(expectProfitText) && Double.parseDouble(expectProfitText) < 0.0) {
                    profitAmount = "-$" + expectProfitText.replace("-", "");
                } else {
                    profitAmount = "+$" + expectProfitText;
                }
            } else {
                //金额模式
                String lossAmountText = stopLossText;
                String lossValue;
                if (!TextUtils.isEmpty(lossAmountText)) {
                    // In amount mode the negative loss amount is flipped to positive, so "-50"
                    // becomes "50", and then turned into a price through the stop handler at
                    // orderPrice. A zero or empty amount gives "0", meaning no stop.
                    lossValue = new BigDecimal(lossAmountText).multiply(contractFactor).toString();
                } else {
                    lossValue = "0";
                }
                String profitAmountValue = profitAmountText;
                String amount = buyText;
                String price = orderPrice;
                lossPrice = new BigDecimal(lossValue).compareTo(zero) != 0
                        ? PriceCalculator.calcStopPriceDefault(amount, lossValue, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler()) : "0";
                if (!TextUtils.isEmpty(profitAmountValue) && new BigDecimal(profitAmountValue).compareTo(zero) != 0) {
                    profitPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, profitAmountValue, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
                } else {
                    profitPrice = "0";
                }
                if (!TextUtils.isEmpty(lossAmountText) && Double.parseDouble(lossAmountText) < 0.0) {
                    lossAmount = "-$" + lossAmountText.replace("-", "");
                } else {
                    lossAmount = "+$" + lossAmountText;
                }
                if (!TextUtils.isEmpty(profitAmountValue) && Double.parseDouble(profitAmountValue) < 0.0) {
                    profitAmount = "-$" + profitAmountValue.replace("-", "");
                } else {
                    profitAmount = "+$" + profitAmountValue;
                }
            }
            if (lossEnabled) {
                requestJson.put("StopLoss", lossPrice);
            }
            if (profitEnabled) {
                requestJson.put("StopProfit", profitPrice);
            }
            requestJson.put("Seq", notifyId);
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopLoss")))) {
                orderParams.putString("mLoss", requestJson.optString("StopLoss"));
            } else {
                orderParams.putString("mLoss", "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopProfit")))) {
                orderParams.putString("mWin", requestJson.optString("StopProfit"));
            } else {
                orderParams.putString("mWin", "");
            }
            // Old and new stops are compared with isEqualAt at Digits_ places. If both are
            // unchanged the method ends with an error and returns false. If one changed, only that
            // line goes into orderMessage; if both changed, two lines do.
            boolean isSameLoss = NumberUtils.isEqualAt(NumberUtils.parseFloat(orderParams.getString("mPreLoss")), NumberUtils.parseFloat(orderParams.getString("mLoss")), marketOrder.getInt("Digits_"));
            boolean isSameWin = NumberUtils.isEqualAt(NumberUtils.parseFloat(orderParams.getString("mPreWin")), NumberUtils.parseFloat(orderParams.getString("mWin")), marketOrder.getInt("Digits_"));
            if (isSameLoss && isSameWin) {
                showError(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
                return false;
            }
            if (!isSameLoss && !isSameWin) {
                orderMessage = AppMain.getAppString(R.string.order_loss_price_updated_to) + " "
                        + (TextUtils.isEmpty(orderParams.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mLoss"));
                orderMessage = orderMessage + "\n";
                orderMessage = orderMessage + AppMain.getAppString(R.string.order_profit_price_updated_to) + " "
                        + (TextUtils.isEmpty(orderParams.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mWin"));
            } else if (!isSameLoss) {
                orderMessage = AppMain.getAppString(R.string.order_loss_price_updated_to) + " "
                        + (TextUtils.isEmpty(orderParams.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mLoss"));
            } else {
                orderMessage = AppMain.getAppString(R.string.order_profit_price_updated_to) + " "
                        + (TextUtils.isEmpty(orderParams.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mWin"));
            }
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.putString("StopLoss", lossPrice);
            orderParams.putString("StopProfit", profitPrice);
            orderParams.putString("StopLossAmount", lossAmount);
            orderParams.putString("StopProfitAmount", profitAmount);
            orderParams.putString("Volume", cachedOrder.getString("Volume"));
            orderParams.putString("effective_date", AppMain.getAppString(R.string.order_price_wraning_expiry_week));
            orderParams.putString("mCurrentTag", "modify_order");
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mPositionID", cachedOrder.getInt("Id"));
            orderParams.putString("mSymbol", priceText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logSetProfitLoss();
        return true;
    }

    /**
     * Asks to cancel the pending order in cachedOrder; only the trading-allowed check runs first.
     * On confirm, a sequence number is taken from the shared counter and registered under flag 15,
     * then reqOrderCancel is sent; notifyId is not changed. The method returns true once the
     * dialog is shown.
     */
    private boolean requestCancelPending() {
        if (!PriceCalculator.isOrderAllowed(getActivity(), cachedOrder.getInt("Zone"), cachedOrder.getInt("TradeState"), false)) {
            return false;
        }
        try {
            confirmText.clear();
            confirmText.append("【#");
            confirmText.append("" + cachedOrder.getInt("Id"));
            confirmText.append("】");
            orderMessage = confirmText.toString();
            confirmText.insert(0, AppMain.getAppString(R.string.confirm_close_this_pending));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ActionDialog.createWithTwoTexts(activity, AppMain.getAppString(R.string.confirm_close_this_pending_title),
                confirmText, new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            // The number is taken only on confirm, so dismissing the dialog uses
                            // none.
                            int seq = GTSDataListener.seqLimit;
                            GTSDataListener.seqLimit = seq + 1;
                            GTSDataListener.instance().addSeqList("" + seq, "15");
                            AppTerminal.instance().reqOrderCancel(cachedOrder.getInt("Id"), seq);
                        } else if (btnId == R.id.action_btn_neg) {
                            ((BaseActivity) activity).dismissLoading();
                        }
                    }
                }).setGravity(Gravity.LEFT)
                .setDismissListener(new DialogCallback() {
                    @Override
                    public void onDialogReady(BaseActionDialog dialog) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }).show();
        return true;
    }

    /**
     * Builds a new pending order request with flag 11. validateOrder runs first because it fixes
     * orderType from where the price sits, and the quote is fetched if missing. Lot mode takes the
     * loss and profit prices from calcStopPrices (minAmount and maxAmount); amount mode converts
     * the money limits at orderPrice through the stop handler. ExpireType, OrderType and the price
     * are sent with the volume.
     */
    private boolean requestPendingOrder() {
        if (validateOrder(true)) {
            return false;
        }
        if (pendingOrder == null) {
            pendingOrder = DataManager.instance().getTickModel(productType);
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), pendingOrder.getInt("Zone"), pendingOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            requestJson = new JSONObject();
            orderParams.clear();
            orderFlag = 11;
            requestJson.put("CodeId", productType);
            requestJson.put("Direction", tradeMode);
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + notifyId, "" + orderFlag);
            Logger.error("挂单下单的seq == " + notifyId);
            String profitAmount;
            String lossPrice;
            String lossPoint;
            String profitPrice;
            String amount;
            String lossAmount;
            String price;
            String profitPoint;
            String volume;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数模式
                price = orderPrice;
                volume = NumberUtils.formatParsedScale(lotText, 2);
                AmountRange stopPrices = PriceCalculator.calcStopPrices(marketOrder, stopText, takeProfitText, price, tradeMode);
                lossPrice = stopPrices.minAmount;
                profitPrice = stopPrices.maxAmount;
                lossPoint = stopText;
                profitPoint = takeProfitText;
                if (!TextUtils.isEmpty(expectLossText) && Double.parseDouble(expectLossText) < 0.0) {
                    lossAmount = "-$" + expectLossText.replace("-", "");
                } else {
                    lossAmount = "+$" + expectLossText;
                }
                if (!TextUtils.isEmpty(expectProfitText) && Double.parseDouble(expectProfitText) < 0.0) {
                    profitAmount = "-$" + expectProfitText.replace("-", "");
                } else {
                    profitAmount = "+$" + expectProfitText;
                }
                if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(".")) {
                    lossPoint = lossPoint.concat("0");
                }
                if (!TextUtils.isEmpty(profitPoint) && profitPoint.endsWith(".")) {
                    profitPoint = profitPoint.concat("0");
                }
                orderParams.putString("requestLossPoint", lossPoint);
                orderParams.putString("requestWinPoint", profitPoint);
                amount = null;
            } else {
                //金额模式
                price = orderPrice;
                String lossAmountText = stopLossText;
                String lossValue;
                if (!TextUtils.isEmpty(lossAmountText)) {
                    lossValue = lossAmountText.replace("-", "");
                } else {
                    lossValue = "0";
                }
                String profitAmountValue = profitAmountText;
                amount = buyText;
                String currentPrice = orderPrice;
                lossPrice = new BigDecimal(lossValue).compareTo(zero) != 0
                        ? PriceCalculator.calcStopPriceDefault(amount, lossValue, currentPrice, pendingOrder, marketOrder, chartLoader, getStopOrderHandler()) : "0";
                if (!TextUtils.isEmpty(profitAmountValue) && new BigDecimal(profitAmountValue).compareTo(zero) != 0) {
                    profitPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, profitAmountValue, currentPrice, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
                } else {
                    profitPrice = "0";
                }
                volume = PriceCalculator.formatValue(amount, orderData, marketOrder);
                if (!TextUtils.isEmpty(lossAmountText) && Double.parseDouble(lossAmountText) < 0.0) {
                    lossAmount = "-$" + lossAmountText.replace("-", "");
                } else {
                    lossAmount = "+$" + lossAmountText;
                }
                if (!TextUtils.isEmpty(profitAmountValue) && Double.parseDouble(profitAmountValue) < 0.0) {
                    profitAmount = "-$" + profitAmountValue.replace("-", "");
                } else {
                    profitAmount = "+$" + profitAmountValue;
                }
                profitPoint = null;
                lossPoint = null;
            }
            requestJson.put("OrderPrice", price);
            requestJson.put("Volume", volume);
            if (lossEnabled) {
                requestJson.put("StopLoss", lossPrice);
            }
            if (profitEnabled) {
                requestJson.put("StopProfit", profitPrice);
            }
            requestJson.put("ExpireType", expireType);
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("OrderType", orderType);
            requestJson.put("UseDip", 0);
            requestJson.put("Seq", notifyId);
            // A zero or missing stop is kept as "" in orderParams, so the listener shows it as not
            // set.
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopLoss")))) {
                orderParams.putString("mLoss", requestJson.optString("StopLoss"));
            } else {
                orderParams.putString("mLoss", "");
            }
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopProfit")))) {
                orderParams.putString("mWin", requestJson.optString("StopProfit"));
            } else {
                orderParams.putString("mWin", "");
            }
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);
            orderParams.putInt("orderMode", inputMode.getCode());
            if (lossEnabled) {
                orderParams.putString("StopLoss", lossPrice);
                orderParams.putString("StopLossAmount", lossAmount);
            }
            if (profitEnabled) {
                orderParams.putString("StopProfit", profitPrice);
                orderParams.putString("StopProfitAmount", profitAmount);
            }
            orderParams.putString("mCurrentTag", "pending_order");
            orderParams.putString("mSymbol", priceText);
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mTradeDir", tradeMode);
            orderParams.putString("mCurLot", requestJson.optString("Volume"));
            orderParams.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
            orderParams.putString("mPrice", NumberUtils.formatParsedScale(requestJson.optString("OrderPrice"), marketOrder.getInt("Digits_")));
            // Labels for the listener: expireType 1 picks the day warning and anything else the
            // week warning; orderType 2 picks the limit label and anything else the stop label.
            String expireTimeWarnings = expireType == 1 ? AppMain.getAppString(R.string.order_price_wraning_expiry_day)
                    : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            orderParams.putString("effective_date", expireTimeWarnings);
            String orderTypeWarnings = orderType == 2 ? AppMain.getAppString(R.string.order_limit_price)
                    : AppMain.getAppString(R.string.order_stop_price);
            orderParams.putString("delegate_type", orderTypeWarnings);
            orderParams.putString("mCurAmount", amount);
            logPendingOrder(price, volume, amount, lossPoint, profitPoint, lossAmount, profitAmount);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Builds a change to a pending order with flag 13. Id, product, direction, volume, type and
     * ExpireType come from cachedOrder, the price from orderPrice, and the stops from the inputs.
     * The old price and stops are kept as mPrePrice, mPreLoss and mPreWin. If nothing changed at
     * Digits_ precision, it shows configured error 1029; otherwise orderMessage lists only what
     * changed.
     */
    private boolean requestModifyPending() {
        if (validateOrder(true)) {
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(getActivity(), cachedOrder.getInt("Zone"), cachedOrder.getInt("TradeState"), true)) {
            return false;
        }
        try {
            requestJson = new JSONObject();
            orderParams.clear();
            orderFlag = 13;
            notifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList("" + notifyId, "" + orderFlag);
            Logger.error("改单下单的seq == " + notifyId);
            requestJson.put("Id", cachedOrder.getInt("Id"));
            requestJson.put("CodeId", cachedOrder.getInt("CodeId"));
            requestJson.put("Direction", cachedOrder.getInt("Direction"));
            requestJson.put("Volume", cachedOrder.getString("Volume"));
            requestJson.put("OrderPrice", orderPrice);
            requestJson.put("OrderType", cachedOrder.getInt("OrderType"));
            orderParams.putString("mPrePrice", cachedOrder.getString("OrderPrice"));
            if (cachedOrder.getString("StopLoss") != null && !cachedOrder.getString("StopLoss").isEmpty() && NumberUtils.parseFloat(cachedOrder.getString("StopLoss")) > 0.0F) {
                orderParams.putString("mPreLoss", cachedOrder.getString("StopLoss"));
            }
            if (cachedOrder.getString("StopProfit") != null && !cachedOrder.getString("StopProfit").isEmpty()
                    && NumberUtils.parseFloat(cachedOrder.getString("StopProfit")) > 0.0F) {
                orderParams.putString("mPreWin", cachedOrder.getString("StopProfit"));
            }
            String lossPrice;
            String profitPrice;
            String lossAmount;
            String profitAmount;
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数模式
                AmountRange stopPrices = PriceCalculator.calcStopPrices(marketOrder, stopText, takeProfitText, orderPrice, tradeMode);
                lossPrice = stopPrices.minAmount;
                profitPrice = stopPrices.maxAmount;
                if (!TextUtils.isEmpty(expectLossText) && Double.parseDouble(expectLossText) < 0.0) {
                    lossAmount = "-$" + expectLossText.replace("-", "");
                } else {
                    lossAmount = "+$" + expectLossText;
                }
                profitAmount = !TextUtils.isEmpty(expectProfitText) && Double.parseDouble(expectProfitText) < 0.0
                        ? "-$" + expectProfitText.replace("-", "") : "+$" + expectProfitText;
            } else {
                //金额模式
                String lossAmountText = stopLossText;
                String lossValue = "0";
                if (!TextUtils.isEmpty(lossAmountText)) {
                    lossValue = lossAmountText.replace("-", "");
                }
                String profitAmountValue = profitAmountText;
                String amount = buyText;
                String price = orderPrice;
                if (new BigDecimal(lossValue).compareTo(zero) != 0) {
                    lossPrice = PriceCalculator.calcStopPriceDefault(amount, lossValue, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
                } else {
                    lossPrice = "0";
                }
                profitPrice = !TextUtils.isEmpty(profitAmountValue) && new BigDecimal(profitAmountValue).compareTo(zero) != 0
                        ? PriceCalculator.calcTakeProfitPriceDefault(amount, profitAmountValue, price, pendingOrder, marketOrder, chartLoader, getStopOrderHandler()) : "0";
                if (!TextUtils.isEmpty(lossAmountText) && Double.parseDouble(lossAmountText) < 0.0) {
                    lossAmount = "-$" + lossAmountText.replace("-", "");
                } else {
                    lossAmount = "+$" + lossAmountText;
                }
                if (!TextUtils.isEmpty(profitAmountValue) && Double.parseDouble(profitAmountValue) < 0.0) {
                    profitAmount = "-$" + profitAmountValue.replace("-", "");
                } else {
                    profitAmount = "+$" + profitAmountValue;
                }
            }
            if (lossEnabled) {
                requestJson.put("StopLoss", lossPrice);
                orderParams.putString("StopLossAmount", lossAmount);
            }
            if (profitEnabled) {
                requestJson.put("StopProfit", profitPrice);
                orderParams.putString("StopProfitAmount", profitAmount);
            }
            requestJson.put("ExpireType", cachedOrder.getInt("ExpireType"));
            requestJson.put("Range", marketOrder.getString("Range"));
            requestJson.put("UseDip", 0);
            requestJson.put("Seq", notifyId);
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopLoss")))) {
                orderParams.putString("mLoss", requestJson.optString("StopLoss"));
            } else {
                orderParams.putString("mLoss", "");
            }
            if (NumberUtils.isZero(NumberUtils.parseFloat(requestJson.optString("StopProfit")))) {
                orderParams.putString("mWin", "");
            } else {
                orderParams.putString("mWin", requestJson.optString("StopProfit"));
            }
            orderParams.putBoolean("orderPointType", inputMode == BaseOrderFragment.TradeMode.LOT);
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.putString("StopLoss", lossPrice);
            orderParams.putString("StopProfit", profitPrice);
            orderParams.putString("Volume", cachedOrder.getString("Volume"));
            String expireTimeWarnings = cachedOrder.getInt("ExpireType") == 1
                    ? AppMain.getAppString(R.string.order_price_wraning_expiry_day)
                    : AppMain.getAppString(R.string.order_price_wraning_expiry_week);
            orderParams.putString("effective_date", expireTimeWarnings);
            String orderTypeWarnings = orderType == 2 ? AppMain.getAppString(R.string.order_limit_price)
                    : AppMain.getAppString(R.string.order_stop_price);
            orderParams.putString("delegate_type", orderTypeWarnings);
            orderParams.putString("mCurrentTag", "pending_modify_order");
            orderParams.putString("mSymbol", priceText);
            orderParams.putInt("mPositionID", cachedOrder.getInt("Id"));
            orderParams.putInt("mPrdCode", productType);
            orderParams.putInt("mTradeDir", tradeMode);
            orderParams.putInt("mType", cachedOrder.getInt("OrderType"));
            orderParams.putString("mPrice", requestJson.optString("OrderPrice"));
            orderParams.putInt("orderMode", inputMode.getCode());
            orderParams.putString("mCurAmount", buyText);
            orderParams.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isSamePrice = NumberUtils.isEqualAt(NumberUtils.parseFloat(orderParams.getString("mPrePrice")), NumberUtils.parseFloat(orderParams.getString("mPrice")), marketOrder.getInt("Digits_"));
        boolean isSameLoss = NumberUtils.isEqualAt(NumberUtils.parseFloat(orderParams.getString("mPreLoss")), NumberUtils.parseFloat(orderParams.getString("mLoss")), marketOrder.getInt("Digits_"));
        boolean isSameWin = NumberUtils.isEqualAt(NumberUtils.parseFloat(orderParams.getString("mPreWin")), NumberUtils.parseFloat(orderParams.getString("mWin")), marketOrder.getInt("Digits_"));
        if (isSamePrice && isSameLoss && isSameWin) {
            showError(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1029));
            return false;
        }
        String priceUpdated = AppMain.getAppString(R.string.order_price_updated_to) + " " + orderParams.getString("mPrice");
        String lossUpdated = AppMain.getAppString(R.string.order_loss_price_updated_to) + " "
                + (TextUtils.isEmpty(orderParams.getString("mLoss")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mLoss"));
        String profitUpdated = AppMain.getAppString(R.string.order_profit_price_updated_to) + " "
                + (TextUtils.isEmpty(orderParams.getString("mWin")) ? AppMain.getAppString(R.string.order_result_title_not_set) : orderParams.getString("mWin"));
        // There are seven outcomes for which of price, loss and profit changed. Example: a change
        // to the price alone gives just priceUpdated, price and profit give two lines, and loss
        // alone gives lossUpdated.
        if (!isSamePrice && !isSameLoss && !isSameWin) {
            orderMessage = priceUpdated + "\n" + lossUpdated + "\n" + profitUpdated;
        } else if (!isSamePrice && isSameLoss && !isSameWin) {
            orderMessage = priceUpdated + "\n" + profitUpdated;
        } else if (!isSamePrice && !isSameLoss) {
            orderMessage = priceUpdated + "\n" + lossUpdated;
        } else if (isSamePrice && !isSameLoss && !isSameWin) {
            orderMessage = lossUpdated + "\n" + profitUpdated;
        } else if (isSamePrice && isSameLoss) {
            orderMessage = profitUpdated;
        } else if (isSamePrice) {
            orderMessage = lossUpdated;
        } else {
            orderMessage = priceUpdated;
        }
        logModifyPending(cachedOrder.getString("Volume"));
        return true;
    }

    /**
     * Failure route for closing a position: it marks the failure, sends the close tracking event
     * and saves the trade log.
     */
    private void onCloseOrderFailed(int iErrorCode, int iSeq) {
        try {
            extraParams.put("is_success", false);
            extraParams.put("trade_status", "平仓失败");
            extraParams.put("log_event_type", "close_order");
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLOSE_ORDER_SUCCESS.getValue(), extraParams);
            //下单日志
            TransactionLogUtil.saveTradeLog(extraParams, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success route for closing a position, matched on notifyId. orderMessage becomes the label,
     * 【#id】, the closed text and the close price. orderParams gets the close figures for the
     * listener, and the log gets the real result. orderDetail is cleared at the end of the logging
     * block.
     */
    private void onCloseOrderSuccess(int iSeq, int iOrderID, TickModel body) {
        if (notifyId == iSeq) {
            if (body != null) {
                orderMessage = AppMain.getAppString(R.string.order_id) + orderMessage
                        + AppMain.getAppString(R.string.market_order_is_closed) + " " + body.getString("ClosePrice");
                orderParams.putInt("mOrderID", iOrderID);
                orderParams.putString("mSymbol", priceText);
                orderParams.putString("mSubName", quantityText);
                orderParams.putString("Commission", body.getString("Commission"));
                orderParams.putString("mPrice", body.getString("ClosePrice"));
                orderParams.putString("mTime", TimeFormatter.getInstance().formatTime(body.getInt("CloseTime_")));
                orderParams.putString("Profit", body.getString("Profit"));
                orderParams.putString("Interest", body.getString("Interest"));
                orderParams.putInt("ProfitState", body.getInt("ProfitState"));
            }
            if (listener != null) {
                Logger.error("onFragmentDealUpdate mStatusListener 平仓成功后  orderId = " + iOrderID);
                listener.onDataUpdate(orderParams);
            }
            try {
                extraParams.put("is_success", true);
                extraParams.put("trade_status", "平仓成功");
                extraParams.put("symbol_price", NumberUtils.formatParsedScale(body.getString("ClosePrice"), marketOrder.getInt("Digits_")));
                extraParams.put("order_id", "" + body.getInt("Id"));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                    extraParams.put("set_loss_price", body.getString("StopLoss"));
                } else {
                    extraParams.remove("set_loss_price");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                    extraParams.put("set_profit_price ", body.getString("StopProfit"));
                } else {
                    extraParams.remove("set_profit_price ");
                }
                extraParams.put("log_event_type", "close_order");
                // Real profit is Profit plus Interest plus Commission, each parsed with
                // Double.valueOf. For example, 10.5, -0.3 and -1.2 sum to 9.0, which is then
                // formatted to two decimals.
                String realProfitLoss = NumberUtils.formatTwoDecimals(NumberUtils.addDecimal(NumberUtils.addDecimal(Double.valueOf(orderParams.getString("Profit")),
                        Double.valueOf(orderParams.getString("Interest"))), Double.valueOf(orderParams.getString("Commission"))));
                extraParams.put("real_profit_loss", realProfitLoss);
                TrackingEvents.trackEvent(TrackingEvents.EventType.CLOSE_ORDER_SUCCESS.getValue(), extraParams);
                //下单日志
                TransactionLogUtil.saveTradeLog(extraParams, getActivity());
                orderDetail = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failure route for a new market order. It writes the same log fields as onMarketOrderFailed,
     * with the event type given as the plain "open_order" string.
     */
    private void onOpenOrderFailed(int iErrorCode, int iSeq) {
        try {
            extraParams.put("is_success", false);
            extraParams.put("trade_status", "开仓失败");
            extraParams.put("log_event_type", "open_order");
            //下单日志
            TransactionLogUtil.saveTradeLog(extraParams, getActivity());
            TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), extraParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success route for a new market order, matched on notifyId. orderMessage becomes the label,
     * 【#id】, the lot text, the open price and the opened text. orderParams carries price, time and
     * stops for the listener, and the tracking event and trade log record the success.
     */
    private void onOpenOrderSuccess(int iSeq, int iOrderID, TickModel body) {
        if (notifyId == iSeq) {
            Logger.error("下单成功后  orderId = " + iOrderID + " notifyId == " + notifyId);
            if (body != null) {
                orderMessage = AppMain.getAppString(R.string.order_id) + "【#" + iOrderID + "】" + orderMessage
                        + body.getString("OpenPrice") + " " + AppMain.getAppString(R.string.market_order_is_open);
                orderParams.putInt("mOrderID", iOrderID);
                orderParams.putString("mSymbol", priceText);
                orderParams.putString("mSubName", quantityText);
                orderParams.putString("Commission", body.getString("Commission"));
                orderParams.putString("mPrice", NumberUtils.formatParsedScale(body.getString("OpenPrice"), marketOrder.getInt("Digits_")));
                orderParams.putString("mTime", TimeFormatter.getInstance().formatTime(body.getInt("Time")));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                    orderParams.putString("mLoss", body.getString("StopLoss"));
                } else {
                    orderParams.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                    orderParams.putString("mWin", body.getString("StopProfit"));
                } else {
                    orderParams.putString("mWin", "");
                }
                if (listener != null) {
                    Logger.error("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + iOrderID);
                    listener.onDataUpdate(orderParams);
                }
                try {
                    extraParams.put("is_success", true);
                    extraParams.put("trade_status", "开仓成功");
                    extraParams.put("open_order_time", TimeFormatter.getInstance().formatTime(body.getInt("Time")));
                    extraParams.put("symbol_price", NumberUtils.formatParsedScale(body.getString("OpenPrice"), marketOrder.getInt("Digits_")));
                    extraParams.put("order_id", "" + body.getInt("Id"));
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                        extraParams.put("set_loss_price", body.getString("StopLoss"));
                    } else {
                        extraParams.remove("set_loss_price");
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                        extraParams.put("set_profit_price ", body.getString("StopProfit"));
                    } else {
                        extraParams.remove("set_profit_price ");
                    }
                    TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), extraParams);
                    //下单日志
                    TransactionLogUtil.saveTradeLog(extraParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Failure route for a stop change on an open position: it marks the failure and saves the
     * trade log under the set-profit-loss event type.
     */
    private void onSetProfitLossFailed(int iErrorCode, int iSeq) {
        try {
            extraParams.put("is_success", false);
            extraParams.put("log_event_type", TrackingEvents.EventType.SET_PROFIT_LOSS.getValue());
            //下单日志
            TransactionLogUtil.saveTradeLog(extraParams, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success route for a stop change on an open position, matched on notifyId. mTime comes from
     * Pos_Update_Time, while the log's open time comes from Time. Stops of zero are passed on as
     * "".
     */
    private void onSetProfitLossSuccess(int iSeq, int iPosID, TickModel body) {
        if (notifyId == iSeq) {
            Logger.error("设置止损止盈成功 orderId = " + iPosID + " notifyId == " + iSeq);
            if (body != null) {
                orderParams.putInt("mOrderID", iPosID);
                orderParams.putString("mSymbol", priceText);
                orderParams.putString("mSubName", quantityText);
                orderParams.putString("Commission", body.getString("Commission"));
                orderParams.putString("mTime", TimeFormatter.getInstance().formatTime(body.getInt("Pos_Update_Time")));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                    orderParams.putString("mLoss", body.getString("StopLoss"));
                } else {
                    orderParams.putString("mLoss", "");
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                    orderParams.putString("mWin", body.getString("StopProfit"));
                } else {
                    orderParams.putString("mWin", "");
                }
                if (listener != null) {
                    Logger.error("onFragmentPositionUpdate 设置止损止盈成功 mStatusListener ");
                    listener.onDataUpdate(orderParams);
                }
                try {
                    extraParams.put("is_success", true);
                    extraParams.put("open_order_time", TimeFormatter.getInstance().formatTime(body.getInt("Time")));
                    extraParams.put("symbol_price", NumberUtils.formatParsedScale(body.getString("OpenPrice"), marketOrder.getInt("Digits_")));
                    extraParams.put("order_id", "" + body.getInt("Id"));
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopLoss")))) {
                        extraParams.put("set_loss_price", body.getString("StopLoss"));
                    } else {
                        extraParams.remove("set_loss_price");
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat(body.getString("StopProfit")))) {
                        extraParams.put("set_profit_price ", body.getString("StopProfit"));
                    } else {
                        extraParams.remove("set_profit_price ");
                    }
                    extraParams.put("log_event_type", TrackingEvents.EventType.SET_PROFIT_LOSS.getValue());
                    //下单日志
                    TransactionLogUtil.saveTradeLog(extraParams, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Recomputes priceParams and sends the chart its visible price window. Nothing happens without
     * a listener or while isOrderPending() is false. The window spans the lowest and highest of
     * the eight stop and profit bounds from the stop and limit handlers, counting an empty bound
     * as 0, with padding on both sides.
     */
    private void updateLimitRange(boolean showPrice, RefreshScope scope) {
        if (listener != null && isOrderPending()) {
            calcPriceDisplays(showPrice, scope);
            float limitMaxProfit = 0.0F;
            float stopLossMin = TextUtils.isEmpty(getStopOrderHandler().lossMinPrice) ? 0.0F : Float.parseFloat(getStopOrderHandler().lossMinPrice);
            float stopLossMax = TextUtils.isEmpty(getStopOrderHandler().lossMaxPrice) ? 0.0F : Float.parseFloat(getStopOrderHandler().lossMaxPrice);
            float stopProfitMin = TextUtils.isEmpty(getStopOrderHandler().profitMinPrice) ? 0.0F : Float.parseFloat(getStopOrderHandler().profitMinPrice);
            float stopProfitMax = TextUtils.isEmpty(getStopOrderHandler().profitMaxPrice) ? 0.0F : Float.parseFloat(getStopOrderHandler().profitMaxPrice);
            float limitLossMin = TextUtils.isEmpty(getLimitOrderHandler().lossMinPrice) ? 0.0F : Float.parseFloat(getLimitOrderHandler().lossMinPrice);
            float limitLossMax = TextUtils.isEmpty(getLimitOrderHandler().lossMaxPrice) ? 0.0F : Float.parseFloat(getLimitOrderHandler().lossMaxPrice);
            float limitMinProfit = TextUtils.isEmpty(getLimitOrderHandler().profitMinPrice) ? 0.0F : Float.parseFloat(getLimitOrderHandler().profitMinPrice);
            if (!TextUtils.isEmpty(getLimitOrderHandler().profitMaxPrice)) {
                limitMaxProfit = Float.parseFloat(getLimitOrderHandler().profitMaxPrice);
            }
            // 上下留白的步数，最多100步
            int stepCount = 1;
            int step;
            // The number of padding steps is the integer part of the limit handler's volumeMax
            // divided by 20, capped at 100, and 1 when that gives 0. Example: "500" gives 25
            // steps, "2500" gives 125, capped to 100, and "10" gives 0 and so 1.
            if (TextUtils.isEmpty(getLimitOrderHandler().volumeMax)) {
                step = 1;
            } else {
                step = new BigDecimal(getLimitOrderHandler().volumeMax).intValue() / 20;
            }
            if (step != 0) {
                stepCount = 100;
                if (step <= 100) {
                    stepCount = step;
                }
            }
            double min = Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(Math.min(stopLossMin, stopLossMax), stopProfitMin), stopProfitMax),
                    limitLossMin), limitLossMax), limitMinProfit), limitMaxProfit);
            // Each step is one price unit at pointScale. With pointScale 5 and 25 steps, the
            // padding is 0.00025 below the minimum and above the maximum.
            double pow = Math.pow(10.0, -getLimitOrderHandler().pointScale);
            double offset = stepCount;
            float max = (float) (Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(Math.max(stopLossMin, stopLossMax), stopProfitMin), stopProfitMax),
                    limitLossMin), limitLossMax), limitMinProfit), limitMaxProfit) + Math.pow(10.0, -getLimitOrderHandler().pointScale) * offset);
            listener.updateOrderPrice(priceParams, (float) (min - pow * offset), max, showPrice);
        }
    }

    /**
     * Routes a failed request the way onTradeResult routes a success. For an open position,
     * modifyMode selects the stop-change failure and its absence the close failure. For a pending
     * order it selects the modify or cancel failure, and new orders are split by pendingMode.
     */
    @Override
    public void onOrderFail(int iErrorcode, int iSeq) {
        super.onOrderFail(iErrorcode, iSeq);
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                if (modifyMode) {
                    onSetProfitLossFailed(iErrorcode, iSeq);
                } else {
                    onCloseOrderFailed(iErrorcode, iSeq);
                }
            } else if (modifyMode) {
                onPendingModifyDone(iErrorcode, iSeq);
            } else {
                onPendingCloseDone(iErrorcode, iSeq);
            }
        } else if (pendingMode) {
            onMarketOrderFailed(iErrorcode, iSeq);
        } else {
            onOpenOrderFailed(iErrorcode, iSeq);
        }
    }

    /**
     * Shows the confirmation for the request built by validateOrder(). modifyMode is set first so
     * that the reply for an existing order goes to the modify handlers. An existing order gets the
     * market or pending change dialog according to its OrderType, and a new order gets the open
     * confirmation.
     */
    @Override
    public void submitOrder() {
        modifyMode = true;
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                showModifyMarketConfirm();
            } else {
                showModifyPendingConfirm();
            }
        } else {
            showOpenOrderConfirm();
        }
    }

    /**
     * After the base class handles the flag, the chart window is refreshed; updateLimitRange acts
     * only while isOrderPending() is true.
     */
    @Override
    public void setOrderPending(boolean pending) {
        super.setOrderPending(pending);
        updateLimitRange(false, RefreshScope.ALL);
    }

    /**
     * Returns the panel to a fresh state after a result or a discard. It selects market mode,
     * turns both switches off, sets the price and all stop inputs to "0", disables the listener's
     * three buttons and redraws the bottom texts. On the chart screen it hides the trade panel,
     * shows the chart and hides the toolbar.
     */
    public void resetOrderState() {
        try {
            pendingMode = false;
            lossEnabled = false;
            profitEnabled = false;
            orderPrice = "0";
            stopText = "0";
            takeProfitText = "0";
            stopLossText = "0";
            profitAmountText = "0";
            listener.setCloseEnabled(false);
            listener.setBuyEnabled(false);
            listener.setSellEnabled(false);
            updateBottomPrices();
            FragmentActivity currentActivity = activity;
            if (currentActivity instanceof ChartMappingActivity) {
                ((ChartMappingActivity) currentActivity).setTradePanelVisible(false);
                ((ChartMappingActivity) activity).setChartVisible(true);
                ((ChartMappingActivity) activity).setToolbarVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getOrderMessage() {
        return orderMessage;
    }

    /**
     * 止损价变化时
     */
    public void onLossPriceChanged(float price) {
        // Called as the user drags the stop-loss line, and ignored while the stop-loss is off. The
        // rounded price goes to the bottom bar and then becomes the stop input: in lot mode as
        // points clamped to the handler's volumeMin and volumeMax, in amount mode as the loss
        // amount from calcProfit. The window is then refreshed and validation runs without a
        // dialog.
        if (!lossEnabled) {
            return;
        }
        // The dragged price is rounded to the price precision (1.23456 with 4 digits becomes
        // 1.2346): the line is put back at it on each move, and so stays under the finger.
        float pricef = new BigDecimal(price).setScale(resolveHandler().pointDigits, RoundingMode.HALF_UP).floatValue();
        if (lossEnabled) {
            mOrderLossBottomPrice.setText(String.valueOf(pricef));
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }
        if (inputMode == BaseOrderFragment.TradeMode.LOT) {
            //手数模式
            String lossPoint = PriceCalculator.stopLossToPoints(String.valueOf(pricef), resolveHandler());
            BigDecimal pointDecimal = new BigDecimal(lossPoint);
            float pointValue = pointDecimal.floatValue();
            Logger.debugWithTag("PathMarketOrderGenerator", "PathMarketOrderGenerator.lossPoint=" + lossPoint);
            // Example: with bounds "10" and "500", 3 points becomes "10" and 620 becomes "500",
            // while -2 becomes "0", which clears the stop.
            if (pointValue <= 0.0F) {
                stopText = "0";
            } else {
                stopText = lossPoint;
                if (pointDecimal.compareTo(new BigDecimal(resolveHandler().volumeMax)) > 0) {
                    stopText = resolveHandler().volumeMax;
                } else if (pointDecimal.compareTo(new BigDecimal(resolveHandler().volumeMin)) < 0) {
                    stopText = resolveHandler().volumeMin;
                } else {
                    stopText = lossPoint;
                }
            }
        } else {
            //金额模式
            String amount = buyText;
            String currentPrice = orderPrice;
            TextPair stopInfo = PriceCalculator.calcProfit(amount, String.valueOf(pricef), "0", currentPrice, pendingOrder, marketOrder, chartLoader,
                    resolveHandler());
            // calcProfit's subtitle carries the loss amount for this price; an empty or zero value
            // sets the amount back to "0".
            if (!TextUtils.isEmpty(stopInfo.subtitle) && new BigDecimal(stopInfo.subtitle).compareTo(zero) != 0) {
                stopLossText = stopInfo.subtitle;
            } else {
                stopLossText = "0";
            }
        }
        updateLimitRange(false, RefreshScope.LOSS);
        validateOrder(false);
    }

    /**
     * Called as the order price line moves. The price is cut, not rounded, to the limit handler's
     * digits, so 1.23459 at 4 digits becomes 1.2345. Stop and limit levels are rebuilt around it.
     * A touch drag also resets the current mode's stop and profit inputs to "0".
     */
    public void onPriceChanged(float priceFloat, float minPrice, float maxPrice, boolean isUseTouch, boolean isPending) {
        pendingMode = isPending;
        orderPrice = new BigDecimal(String.valueOf(priceFloat)).setScale(getLimitOrderHandler().pointDigits, RoundingMode.DOWN).toString();
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getStopOrderHandler(), orderPrice, tradeMode, 4);
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getLimitOrderHandler(), orderPrice, tradeMode, 2);
        if (isUseTouch) {
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                stopText = "0";
                takeProfitText = "0";
            } else {
                stopLossText = "0";
                profitAmountText = "0";
            }
        }
        updateLimitRange(false, RefreshScope.PRICE);
        validateOrder(false);
    }

    /**
     * 止盈价格发生改变，接口通知
     */
    public void onProfitPriceChanged(float profitPrice) {
        // Take-profit drag, the mirror of onLossPriceChanged, and ignored while take-profit is
        // off. The rounded price shows on the bottom bar. In lot mode it becomes points clamped to
        // volumeMin and volumeMax; in amount mode it becomes the profit amount from calcProfit's
        // title.
        if (!profitEnabled) {
            return;
        }
        // Rounded half-up to the handler's digits, so 1.23456 at 4 digits becomes 1.2346.
        float pricef = new BigDecimal(profitPrice).setScale(resolveHandler().pointDigits, RoundingMode.HALF_UP).floatValue();
        if (profitEnabled) {
            mOrderProfitBottomPrice.setText(String.valueOf(pricef));
        } else {
            mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
        }
        if (inputMode == BaseOrderFragment.TradeMode.LOT) {
            //手数模式
            String takePoint = PriceCalculator.takeProfitToPoints(String.valueOf(pricef), resolveHandler());
            BigDecimal pointDecimal = new BigDecimal(takePoint);
            float pointValue = pointDecimal.floatValue();
            Logger.debugWithTag("PathMarketOrderGenerator",
                    "PathMarketOrderGenerator.changePendingProfitPointByChart.profitPoint=" + takePoint);
            Logger.debugWithTag("PathMarketOrderGenerator",
                    "PathMarketOrderGenerator.changePendingProfitPointByChart.profitPrice=" + pricef);
            if (pointValue <= 0.0F) {
                takeProfitText = "0";
            } else if (pointDecimal.compareTo(new BigDecimal(resolveHandler().volumeMax)) > 0) {
                takeProfitText = resolveHandler().volumeMax;
            } else if (pointDecimal.compareTo(new BigDecimal(resolveHandler().volumeMin)) < 0) {
                takeProfitText = resolveHandler().volumeMin;
            } else {
                takeProfitText = takePoint;
            }
        } else {
            //金额模式
            String amount = buyText;
            String currentPrice = orderPrice;
            TextPair takeInfo = PriceCalculator.calcProfit(amount, "0", String.valueOf(pricef), currentPrice, pendingOrder, marketOrder, chartLoader,
                    resolveHandler());
            if (!TextUtils.isEmpty(takeInfo.title) && new BigDecimal(takeInfo.title).compareTo(zero) != 0) {
                profitAmountText = takeInfo.title;
            } else {
                profitAmountText = "0";
            }
        }
        updateLimitRange(false, RefreshScope.PROFIT);
        validateOrder(false);
    }

    /**
     * Margin levels for the current product are reloaded on every notification bundle received;
     * the argument is not read.
     */
    public void onNotification(int notifyId) {
        //刷新保证金计算数据
        if (orderData != null) {
            orderData.loadMarginLevels(productType);
        }
    }

    /**
     * Product switch from the event bus. The quote becomes pendingOrder, the product and view data
     * are rebuilt, and a product-click tracking event is sent. A null quote is ignored.
     */
    public void onProductChanged(TickModel info) {
        if (info != null) {
            pendingOrder = info;
            initProduct();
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
     * Close action on an order line. The route depends on orderDetail's type, not on
     * positionModel. A type other than 2 or 4 builds a close request, starts the listener and
     * shows the confirmation; type 2 or 4 asks to cancel the pending order. modifyMode is cleared
     * so the reply goes to the close/cancel handlers.
     */
    public void onClosePositionClick(TickModel positionModel) {
        modifyMode = false;
        cachedOrder = positionModel;
        if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
            //平仓
            if (prepareCloseOrder()) {
                if (listener != null) {
                    listener.onBegin();
                }
                showClosePositionConfirm();
            }
        } else {
            //平挂单
            requestCancelPending();
        }
    }

    /**
     * Changes the buy/sell side and recomputes everything tied to it: the trade activity's
     * tradeType if that activity exists, handler levels from the quote and around orderPrice,
     * volume limits without resetting the price, and the bottom texts.
     */
    public void setDirection(int orderDir) {
        this.tradeMode = orderDir;
        TradeOrderActivity tradeActivity = TradeOrderActivity.instance;
        if (tradeActivity != null) {
            tradeActivity.tradeType = orderDir;
        }
        refreshPriceDisplays();
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getStopOrderHandler(), orderPrice, this.tradeMode, 4);
        PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getLimitOrderHandler(), orderPrice, this.tradeMode, 2);
        recalcVolumeLimits(false, true);
        onPanelRefresh();
        updateBottomPrices();
    }

    /**
     * Reply from the trading layer; result is passed on as the sequence that the handlers compare
     * with notifyId. For an existing order the chart's order lines are refreshed first, and the
     * route then follows the same split as onOrderFail. resetOrderState runs after every reply,
     * including those a handler ignored because the sequence did not match.
     */
    public void onTradeResult(int result, int orderId, TickModel info) {
        TickModel current = orderDetail;
        if (current != null) {
            //更新交易界面里的订单状态
            FragmentActivity currentActivity = activity;
            if (currentActivity != null && currentActivity instanceof ChartMappingActivity) {
                ((ChartMappingActivity) currentActivity).refreshOrderLines(current);
            }
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                //市价
                if (modifyMode) {
                    //改单
                    onSetProfitLossSuccess(result, orderId, info);
                } else {
                    //平仓
                    onCloseOrderSuccess(result, orderId, info);
                }
            } else if (modifyMode) {
                //改挂单回执
                onPendingModifyUpdated(result, orderId, info);
            } else {
                onPendingCloseCanceled(result, orderId, info);
            }
        } else if (pendingMode) {
            onPendingOrderSuccess(result, orderId, info);
        } else {
            //开仓
            onOpenOrderSuccess(result, orderId, info);
        }
        //重置交易界面
        resetOrderState();
    }

    public void setPriceLocked(boolean isLocked) {
        priceLocked = isLocked;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mapping_create_order;
    }

    /**
     * Live quote, handled only for the current product. The quote replaces pendingOrder, the
     * handler levels are rebuilt, and a coalesced 5006 refresh is queued. Nothing happens before
     * the limit handler exists.
     */
    public void onQuoteUpdate(TickModel model) {
        if (model != null && productType == model.getInt("CodeId")) {
            pendingOrder = model;
            if (getLimitOrderHandler() != null) {
                refreshPriceDisplays();
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getStopOrderHandler(), orderPrice, tradeMode, 4);
                PriceCalculator.setupLevelsWithPrice(pendingOrder, marketOrder, getLimitOrderHandler(), orderPrice, tradeMode, 2);
                Handler refreshHandler = handler;
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(5006);
                    handler.sendEmptyMessage(5006);
                }
            }
        }
    }

    /**
     * Binds views, reads the input mode, builds the margin calculator for the product and sets the
     * root listener. initTradeModeState has to run before the checks and logs, because they branch
     * on inputMode.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        initTradeModeState();
        orderData = new MarginCalculator(productType);
        root_view.setOnClickListener(MappingEditOrderFragment::onRootClick);
        onPanelRefresh();
    }

    public void onTickRefresh() {
    }

    /**
     * Turns the switches off and reloads contract, margin, price, default lot and amount. It then
     * recalculates limits with refreshPrice true, so a new order's price starts from the quote. In
     * night mode the root view gets the night background.
     */
    @Override
    protected void initViewData() {
        super.initViewData();
        profitEnabled = false;
        lossEnabled = false;
        // 商品切换
        if (chartLoader != null && chartLoader.getSymbolId() != 0) {
            chartLoader.reset(productType, direction);
        } else {
            chartLoader = new ContractDetail(productType, direction);
        }
        chartLoader.getContractProperties();
        if (orderData != null) {
            orderData.loadMarginLevels(productType);
        }
        updateOrderPrice();
        loadVolumeLimits();
        lotText = GTConfig.instance().getProductOrderLot(productType, marketOrder.getString("Defaultlot"));
        buyText = "" + PriceCalculator.roundValue(NumberUtils.parseFloat(lotText), tradeMode, orderData, marketOrder);
        recalcVolumeLimits(true, false);
        nightMode = ChartConfig.getInstance().isNightMode();
        if (nightMode) {
            root_view.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
        }
    }

    /**
     * Volume typed by the user. In lot mode lotText takes it; in amount mode the expected amounts
     * are recalculated first, and then buyText takes it. Either way a coalesced refresh follows.
     * Empty input changes nothing.
     */
    public void onVolumeInput(String volume, BaseOrderFragment.TradeMode mode) {
        try {
            if (mode == BaseOrderFragment.TradeMode.LOT) {
                if (!TextUtils.isEmpty(volume)) {
                    lotText = volume;
                    Handler refreshHandler = handler;
                    if (refreshHandler != null) {
                        refreshHandler.removeMessages(5006);
                        handler.sendEmptyMessage(5006);
                    }
                }
            } else if (!TextUtils.isEmpty(volume)) {
                // calculateExpectProfit reads buyText for its price conversions, so those still
                // use the previous amount, while the volume it sends comes from the new text.
                calculateExpectProfit(volume, false);
                buyText = volume;
                Handler refreshHandler = handler;
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(5006);
                    handler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算止损止盈的价格、点数与预期盈亏
     */
    public void calcPriceDisplays(boolean showPrice, RefreshScope scope) {
        // Rebuilds priceParams for the chart. The handler follows the kind of order: the market
        // handler for an existing order of a type other than 2 or 4 or for a new market order, and
        // the stop handler otherwise. The open price is the existing order's price, the live quote
        // for a new market order (which also updates orderPrice), or orderPrice for a new pending
        // order.
        try {
            OrderContext commonParams;
            if (orderDetail != null) {
                if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                    commonParams = getMarketOrderHandler();
                } else {
                    commonParams = getStopOrderHandler();
                }
            } else if (pendingMode) {
                commonParams = getStopOrderHandler();
            } else {
                commonParams = getMarketOrderHandler();
            }
            if (inputMode == BaseOrderFragment.TradeMode.LOT) {
                //手数模式
                String lossPoint = stopText;
                String profitPoint = takeProfitText;
                String openPrice;
                String lossPrice;
                String profitPrice;
                if (orderDetail != null) {
                    //修改点击历史单的时候不刷新下单价格
                    if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                        openPrice = orderDetail.getString("OpenPrice");
                        orderPrice = openPrice;
                    } else if (!TextUtils.isEmpty(orderPrice) && new BigDecimal(orderPrice).compareTo(zero) != 0) {
                        // For an existing pending order, a non-zero orderPrice is the user's new
                        // price and is kept; only "0" or an empty value falls back to the order's
                        // own price.
                        openPrice = orderPrice;
                    } else {
                        openPrice = orderDetail.getString("OrderPrice");
                        orderPrice = openPrice;
                    }
                    lossPrice = PriceCalculator.stopLossToPrice(lossPoint, commonParams);
                    profitPrice = PriceCalculator.takeProfitToPrice(profitPoint, commonParams);
                } else if (!pendingMode) {
                    lossPrice = PriceCalculator.stopLossToPrice(lossPoint, commonParams);
                    profitPrice = PriceCalculator.takeProfitToPrice(profitPoint, commonParams);
                    if (tradeMode == 1) {
                        openPrice = pendingOrder.getString("BuyPrice");
                    } else {
                        openPrice = pendingOrder.getString("SellPrice");
                    }
                    orderPrice = openPrice;
                } else {
                    //挂单
                    openPrice = orderPrice;
                    lossPrice = PriceCalculator.stopLossToPrice(lossPoint, commonParams);
                    profitPrice = PriceCalculator.takeProfitToPrice(profitPoint, commonParams);
                }
                String volume = lotText;
                limitParams = new JSONObject();
                limitParams.put("Direction", commonParams.direction);
                limitParams.put("CodeId", Long.parseLong(commonParams.codeId));
                limitParams.put("OpenPrice", openPrice);
                limitParams.put("Volume", volume);
                limitParams.put("StopLoss", lossPrice);
                limitParams.put("StopProfit", profitPrice);
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.before.mCalProfitJson=" + limitParams.toString());
                // The call returns JSON with expect_loss and expect_win. An empty reply sets both
                // to "0.0", while a reply missing a key keeps the previous text.
                String profit = AppTerminal.instance().CaclLimitExpectProfit(limitParams.toString());
                Logger.debugWithTag("calculateLossAndWin", "getCalculatePriceData.after.profit=" + profit);
                if (!TextUtils.isEmpty(profit)) {
                    JSONObject profitObj = new JSONObject(profit);
                    if (profitObj.has("expect_loss")) {
                        expectLossText = profitObj.getString("expect_loss");
                    }
                    if (profitObj.has("expect_win")) {
                        expectProfitText = profitObj.getString("expect_win");
                    }
                } else {
                    expectLossText = "0.0";
                    expectProfitText = "0.0";
                }
                priceParams.clear();
                priceParams.putString("price", openPrice);
                priceParams.putString("lot", volume);
                priceParams.putString("lossPoint", lossPoint);
                // For a new order, the loss bounds are passed only when both lie on the loss side
                // of orderPrice: at or below it for a buy, at or above it for a sell. Example:
                // buying at 1.2000, bounds of 1.1950 and 1.1990 are passed, but with 1.2010 as the
                // max they are left out. Existing orders pass the bounds in every case.
                if (orderDetail != null) {
                    priceParams.putString("lossMinPrice", commonParams.lossMinPrice);
                    priceParams.putString("lossMaxPrice", commonParams.lossMaxPrice);
                } else if (!TextUtils.isEmpty(orderPrice) && !TextUtils.isEmpty(commonParams.lossMinPrice) && !TextUtils.isEmpty(commonParams.lossMaxPrice) && (tradeMode == 1
                        && Double.parseDouble(commonParams.lossMinPrice) <= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.lossMaxPrice) <= Double.parseDouble(orderPrice) || tradeMode == 2
                        && Double.parseDouble(commonParams.lossMinPrice) >= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.lossMaxPrice) >= Double.parseDouble(orderPrice))) {
                    priceParams.putString("lossMinPrice", commonParams.lossMinPrice);
                    priceParams.putString("lossMaxPrice", commonParams.lossMaxPrice);
                }
                //价格不能跟着下单价格变化
                if (!priceLocked && (showPrice || !pendingMode)) {
                    // The stop and profit prices are passed only when they are not locked and
                    // either showPrice asks for them or the order is at market. A pending order's
                    // lines therefore stay put while its price moves without showPrice.
                    priceParams.putString("lossPrice", lossPrice);
                    priceParams.putString("profitPrice", profitPrice);
                }
                priceParams.putString("profitPoint", profitPoint);
                // Profit bounds use the opposite sides: at or above orderPrice for a buy, at or
                // below it for a sell.
                if (orderDetail != null) {
                    priceParams.putString("profitMinPrice", commonParams.profitMinPrice);
                    priceParams.putString("profitMaxPrice", commonParams.profitMaxPrice);
                } else if (!TextUtils.isEmpty(orderPrice) && !TextUtils.isEmpty(commonParams.profitMinPrice) && !TextUtils.isEmpty(commonParams.profitMaxPrice) && (tradeMode == 1
                        && Double.parseDouble(commonParams.profitMinPrice) >= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.profitMaxPrice) >= Double.parseDouble(orderPrice) || tradeMode == 2
                        && Double.parseDouble(commonParams.profitMinPrice) <= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.profitMaxPrice) <= Double.parseDouble(orderPrice))) {
                    priceParams.putString("profitMinPrice", commonParams.profitMinPrice);
                    priceParams.putString("profitMaxPrice", commonParams.profitMaxPrice);
                }
                priceParams.putString("expect_loss", expectLossText);
                priceParams.putString("expect_profit", expectProfitText);
                priceParams.putString("stopTypeMinPrice", getStopOrderHandler().stopPriceLow);
                priceParams.putString("stopTypeMaxPrice", getStopOrderHandler().stopPriceHigh);
                priceParams.putString("limitPriceMinPrice", getLimitOrderHandler().stopPriceLow);
                priceParams.putString("limitPriceMaxPrice", getLimitOrderHandler().stopPriceHigh);
            } else {
                //金额模式
                String lossAmount = stopLossText;
                // The loss amount is stored negative, so it is flipped before conversion: "-50"
                // becomes "50".
                String lossValue = !TextUtils.isEmpty(lossAmount) ? new BigDecimal(lossAmount).multiply(contractFactor).toString() : "0";
                String profitAmount = profitAmountText;
                String amount = buyText;
                String openPrice;
                if (orderDetail != null) {
                    if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                        openPrice = orderDetail.getString("OpenPrice");
                        orderPrice = openPrice;
                    } else if (!TextUtils.isEmpty(orderPrice) && new BigDecimal(orderPrice).compareTo(zero) != 0) {
                        openPrice = orderPrice;
                    } else {
                        openPrice = orderDetail.getString("OrderPrice");
                        orderPrice = openPrice;
                    }
                } else if (!pendingMode) {
                    if (tradeMode == 1) {
                        openPrice = pendingOrder.getString("BuyPrice");
                    } else {
                        openPrice = pendingOrder.getString("SellPrice");
                    }
                    orderPrice = openPrice;
                } else {
                    openPrice = orderPrice;
                }
                String lossPrice = PriceCalculator.calcStopPriceDefault(amount, lossValue, openPrice, pendingOrder, marketOrder, chartLoader, commonParams);
                String profitPrice = PriceCalculator.calcTakeProfitPriceDefault(amount, profitAmount, openPrice, pendingOrder, marketOrder, chartLoader, commonParams);
                String lot = PriceCalculator.formatValue(amount, orderData, marketOrder);
                String pointLoss = PriceCalculator.stopLossToPoints(lossPrice, commonParams);
                String pointProfit = PriceCalculator.takeProfitToPoints(profitPrice, commonParams);
                priceParams.clear();
                priceParams.putString("price", openPrice);
                priceParams.putString("lot", lot);
                priceParams.putString("lossPoint", pointLoss);
                if (orderDetail != null) {
                    priceParams.putString("lossMinPrice", commonParams.lossMinPrice);
                    priceParams.putString("lossMaxPrice", commonParams.lossMaxPrice);
                } else if (!TextUtils.isEmpty(orderPrice) && !TextUtils.isEmpty(commonParams.lossMinPrice) && !TextUtils.isEmpty(commonParams.lossMaxPrice) && (tradeMode == 1
                        && Double.parseDouble(commonParams.lossMinPrice) <= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.lossMaxPrice) <= Double.parseDouble(orderPrice) || tradeMode == 2
                        && Double.parseDouble(commonParams.lossMinPrice) >= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.lossMaxPrice) >= Double.parseDouble(orderPrice))) {
                    priceParams.putString("lossMinPrice", commonParams.lossMinPrice);
                    priceParams.putString("lossMaxPrice", commonParams.lossMaxPrice);
                }
                //价格不能跟着下单价格变化
                if (!priceLocked && (showPrice || !pendingMode)) {
                    priceParams.putString("lossPrice", lossPrice);
                    priceParams.putString("profitPrice", profitPrice);
                }
                priceParams.putString("profitPoint", pointProfit);
                if (orderDetail != null) {
                    priceParams.putString("profitMinPrice", commonParams.profitMinPrice);
                    priceParams.putString("profitMaxPrice", commonParams.profitMaxPrice);
                } else if (!TextUtils.isEmpty(orderPrice) && !TextUtils.isEmpty(commonParams.profitMinPrice) && !TextUtils.isEmpty(commonParams.profitMaxPrice) && (tradeMode == 1
                        && Double.parseDouble(commonParams.profitMinPrice) >= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.profitMaxPrice) >= Double.parseDouble(orderPrice) || tradeMode == 2
                        && Double.parseDouble(commonParams.profitMinPrice) <= Double.parseDouble(orderPrice)
                        && Double.parseDouble(commonParams.profitMaxPrice) <= Double.parseDouble(orderPrice))) {
                    priceParams.putString("profitMinPrice", commonParams.profitMinPrice);
                    priceParams.putString("profitMaxPrice", commonParams.profitMaxPrice);
                }
                // Amount mode passes the money inputs themselves as the expected amounts.
                priceParams.putString("expect_loss", lossAmount);
                priceParams.putString("expect_profit", profitAmount);
                priceParams.putString("stopTypeMinPrice", getStopOrderHandler().stopPriceLow);
                priceParams.putString("stopTypeMaxPrice", getStopOrderHandler().stopPriceHigh);
                priceParams.putString("limitPriceMinPrice", getLimitOrderHandler().stopPriceLow);
                priceParams.putString("limitPriceMaxPrice", getLimitOrderHandler().stopPriceHigh);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载订单参数
     */
    public void loadOrder(TickModel mOrderSettingInfo) {
        // Loads an existing order into the panel, or with null leaves edit mode. Leaving clears
        // the switches, inputs and buttons only if an order was loaded. Loading sets orderDetail
        // and cachedOrder, the side from Direction, and the price, lots and amount. It then turns
        // the stored stop prices into points and money amounts and sets each switch from whether
        // that stop is present.
        if (mOrderSettingInfo == null) {
            if (orderDetail != null) {
                //初始化数据
                profitEnabled = false;
                lossEnabled = false;
                takeProfitText = "0";
                stopText = "0";
                stopLossText = "0";
                profitAmountText = "0";
                listener.setBuyEnabled(false);
                listener.setSellEnabled(false);
                updateBottomPrices();
            }
            orderDetail = null;
            return;
        }
        orderDetail = mOrderSettingInfo;
        cachedOrder = mOrderSettingInfo;
        tradeMode = mOrderSettingInfo.getInt("Direction");
        updateOrderPrice();
        TickModel detail = orderDetail;
        if (detail != null) {
            lotText = detail.getString("Volume");
            buyText = "" + PriceCalculator.roundValue(NumberUtils.parseFloat(lotText), tradeMode, orderData, marketOrder);
            String lossPrice;
            if (orderDetail.has("StopLoss")) {
                lossPrice = orderDetail.getString("StopLoss");
            } else {
                lossPrice = "0";
            }
            String lossValue = TextUtils.isEmpty(lossPrice) ? "0" : lossPrice;
            String profitPrice;
            if (orderDetail.has("StopProfit")) {
                profitPrice = orderDetail.getString("StopProfit");
            } else {
                profitPrice = "0";
            }
            String profitValue = TextUtils.isEmpty(profitPrice) ? "0" : profitPrice;
            TextPair stopInfo = PriceCalculator.calcProfit(buyText, lossValue, profitValue, orderPrice, pendingOrder, marketOrder, chartLoader, getStopOrderHandler());
            //改单+市价
            if (orderDetail.getString("StopLoss") != null && orderDetail.getString("StopLoss").length() > 0 && !orderDetail.getString("StopLoss").equals("0")) {
                // A stop counts as present when its string is non-empty and not exactly "0".
                // Points are measured with the market handler for types other than 2 and 4, and
                // with the stop handler for 2 and 4.
                lossEnabled = true;
                if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                    stopText = PriceCalculator.stopLossToPoints(orderDetail.getString("StopLoss"), getMarketOrderHandler());
                } else {
                    stopText = PriceCalculator.stopLossToPoints(orderDetail.getString("StopLoss"), getStopOrderHandler());
                }
                if (!TextUtils.isEmpty(stopInfo.subtitle) && new BigDecimal(stopInfo.subtitle).compareTo(zero) != 0) {
                    stopLossText = stopInfo.subtitle;
                } else {
                    stopLossText = "0";
                }
            } else {
                lossEnabled = false;
                stopText = "0";
            }
            if (listener != null) {
                // As in onClickBottomDiscard, the listener's buy and sell buttons mirror the loss
                // and profit switches here.
                listener.setBuyEnabled(lossEnabled);
            }
            if (orderDetail.getString("StopProfit") != null && orderDetail.getString("StopProfit").length() > 0 && !orderDetail.getString("StopProfit").equals("0")) {
                profitEnabled = true;
                if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                    takeProfitText = PriceCalculator.takeProfitToPoints(orderDetail.getString("StopProfit"), getMarketOrderHandler());
                } else {
                    takeProfitText = PriceCalculator.takeProfitToPoints(orderDetail.getString("StopProfit"), getStopOrderHandler());
                }
                if (stopInfo != null && !TextUtils.isEmpty(stopInfo.title) && new BigDecimal(stopInfo.title).compareTo(zero) != 0) {
                    profitAmountText = stopInfo.title;
                } else {
                    profitAmountText = "0";
                }
            } else {
                profitEnabled = false;
                // An unset take-profit leaves takeProfitText as "", while an unset stop-loss
                // leaves stopText as "0". The bottom bar and toggle code treat empty and zero
                // alike.
                takeProfitText = "";
            }
            if (listener != null) {
                listener.setSellEnabled(profitEnabled);
            }
            updateBottomPrices();
        }
    }

    /**
     * After the base data load and the trade parameters, a coalesced 5006 refresh computes the
     * limits and validates.
     */
    @Override
    public void initData() {
        super.initData();
        loadTradeParams();
        Handler refreshHandler = handler;
        if (refreshHandler != null) {
            refreshHandler.removeMessages(5006);
            handler.sendEmptyMessage(5006);
        }
    }

    /**
     * Sets both bottom texts from outside, showing the placeholders for switched-off sides.
     */
    public void setBottomPriceTexts(String profitPriceStr, String lossPriceStr) {
        if (profitEnabled) {
            mOrderProfitBottomPrice.setText(profitPriceStr);
        } else {
            mOrderProfitBottomPrice.setText(AppMain.getAppString(R.string.trade_order_win_price));
        }
        if (lossEnabled) {
            mOrderLossBottomPrice.setText(lossPriceStr);
        } else {
            mOrderLossBottomPrice.setText(AppMain.getAppString(R.string.trade_order_loss_price));
        }
    }

    /**
     * Reads the input mode from GTConfig; initViews calls this once.
     */
    public void initTradeModeState() {
        inputMode = GTConfig.getTradeMode();
    }

    /**
     * Handles bottom bar taps. The discard label asks for confirmation and resets the panel.
     * Tapping the loss or profit price flips that switch and mirrors it to the listener. If that
     * input is still empty or zero, it is seeded with the handler's volumeMin as a starting
     * distance, price and amount are derived from it, the window is refreshed with prices shown,
     * and validation runs silently. The bottom text is then redrawn.
     */
    @OnClick({
            R.id.mapping_market_discard,
            R.id.order_loss_bottom_price_parent,
            R.id.order_profit_bottom_price_parent
    })
    public void onClickBottomDiscard(View v) {
        int id = v.getId();
        if (id != R.id.mapping_market_discard) {
            if (id != R.id.order_loss_bottom_price_parent) {
                if (id == R.id.order_profit_bottom_price_parent) {
                    profitEnabled ^= true;
                    if (resolveHandler() != null) {
                        if (listener != null) {
                            listener.setSellEnabled(profitEnabled);
                            String profitPoint = takeProfitText;
                            if (TextUtils.isEmpty(profitPoint) || new BigDecimal(profitPoint).compareTo(zero) == 0) {
                                takeProfitText = resolveHandler().volumeMin;
                                String profitPrice = PriceCalculator.takeProfitToPrice(takeProfitText, resolveMarketHandler());
                                // The seed points are turned into a price with the market handler,
                                // and calcProfit then gives the matching profit amount in its
                                // title.
                                profitAmountText = PriceCalculator.calcProfit(buyText, "0", profitPrice, orderPrice, pendingOrder, marketOrder, chartLoader,
                                        resolveHandler()).title;
                                updateLimitRange(true, RefreshScope.PROFIT);
                                validateOrder(false);
                            }
                            updateProfitBottomPrice();
                        }
                    }
                }
            } else {
                lossEnabled ^= true;
                if (resolveHandler() != null) {
                    if (listener != null) {
                        listener.setBuyEnabled(lossEnabled);
                        String lossPoint = stopText;
                        if (TextUtils.isEmpty(lossPoint) || new BigDecimal(lossPoint).compareTo(zero) == 0) {
                            stopText = resolveHandler().volumeMin;
                            // The seed points are turned into a price with the market handler, and
                            // calcProfit then gives the matching loss amount in its subtitle.
                            String lossPrice = PriceCalculator.stopLossToPrice(stopText, resolveMarketHandler());
                            stopLossText = PriceCalculator.calcProfit(buyText, lossPrice, "0", orderPrice, pendingOrder, marketOrder, chartLoader,
                                    resolveHandler()).subtitle;
                            updateLimitRange(true, RefreshScope.LOSS);
                            validateOrder(false);
                        }
                        updateLossBottomPrice();
                    }
                }
            }
        } else {
            ActionDialog.createWithText(activity, AppMain.getAppString(R.string.confirm_close_this_pending_title), new OnBtnClickListener() {
                @Override
                public void onBtnClick(int btnId) {
                    if (btnId == R.id.action_btn_pos) {
                        MappingEditOrderFragment.this.resetOrderState();
                    } else if (btnId == R.id.action_btn_neg) {
                        ((BaseActivity) activity).dismissLoading();
                    }
                }
            }).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }

    /**
     * Clears queued refresh messages and drops the handler, so late quotes or input cannot start a
     * refresh on a destroyed fragment; every sender checks for null first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler refreshHandler = handler;
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Adds two subscriptions, both delivered on the main thread: product replies switch the
     * product, and "13000" bundles reload the margin levels. Exceptions inside the callbacks are
     * printed, so they do not reach the stream.
     */
    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel info) {
                        try {
                            MappingEditOrderFragment.this.onProductChanged(info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addSubscription(EventBus.getInstance().observeSticky("13000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle != null) {
                            try {
                                MappingEditOrderFragment.this.onNotification(bundle.getInt("iNotification"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));
    }

    /**
     * The arguments give the zone, the product and the side (orderDir, default 1). Without a quote
     * for the product, the activity is finished and nothing is initialised; otherwise the product
     * is set up and the event subscriptions are added.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            direction = bundle.getInt("zoneType");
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
            initProduct();
            subscribeEvents();
        }
    }

    /**
     * Builds the request for the current case and returns true when it is ready to confirm. False
     * means validation failed, trading is not allowed, or nothing changed. An existing order of a
     * type other than 2 or 4 gets a stop change, type 2 or 4 a pending change, and a new order a
     * pending or market request.
     */
    @Override
    public boolean validateOrder() {
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") != 2 && orderDetail.getInt("OrderType") != 4) {
                return requestSetStopPrice();
            }
            return requestModifyPending();
        }
        if (pendingMode) {
            return requestPendingOrder();
        }
        return requestMarketOrder();
    }

    /**
     * Names which input triggered a refresh: everything, the order price, the loss line or the
     * profit line. updateLimitRange passes it to calcPriceDisplays.
     */
    public enum RefreshScope {
        ALL,
        PRICE,
        LOSS,
        PROFIT
    }
}
