/*
 * Lists pending orders in a RecyclerView and handles expanding a row, opening its chart, modifying
 * it and cancelling it. orderList is filled from DataManager's sorted mOrderInfoList in the
 * constructor and again in initItems(). bindItem() stores each row's position as the itemView tag,
 * and the holder's click methods turn that tag back into an order with getOrderAt(). onItemClick()
 * and onItemSelect() send the order as a payload, and bindItemWithPayloads() uses it to refresh
 * only the bindDirection() fields. Cancelling sends a sequenced request and waits for an event-bus
 * reply, and cancelOrderId blocks a repeat cancel in the meantime.
 */
package gw.com.android.ui.positions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.ActionDialog;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.balance.PriceCalculator;
import app.ui.ReconnectManager;
import data.AccountList;
import data.TickModel;
import app.listener.OnBtnClickListener;
import app.log.Logger;
import app.util.ClickUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

public class PendingAdapter extends AbstractQuoteAdapter {

    /**
     * Subscription for the reply to the current cancel request. It is disposed on a reply, on
     * timeout, or when a new cancel replaces it.
     */
    public Disposable requestDisposable;
    /**
     * Id of the single expanded row, or -1 when none is expanded. Because only one Id is stored,
     * expanding a row collapses any other.
     */
    private int expandedOrderId = -1;
    /**
     * Id of the order whose cancel is awaiting a reply, or 0 when none is. It is reset on a reply,
     * on timeout, or when the network check fails at confirmation.
     */
    private int cancelOrderId = 0;

    /**
     * Rows are indexed by position into this list. In this class it is only cleared and refilled,
     * never reassigned.
     */
    private AccountList orderList = new AccountList();

    public PendingAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        orderList.addAll(DataManager.instance().getSortOrderList(DataManager.instance().mOrderInfoList));
        refreshIfIdle();
    }

    /**
     * Returns true only when three checks pass: the network is up (NetworkUtils notifies when it
     * is not), the order is non-null, and PriceCalculator allows the order's Zone and TradeState.
     * modifyMode is passed through, so modify and cancel can be judged differently. A null order
     * shows the SERVER_ERROR_1021 text.
     */
    private boolean checkOrderAvailable(TickModel order, boolean modifyMode) {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return false;
        }
        if (order == null) {
            Logger.info("挂单数据对象为空！！！");
            showErrorDialog(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(activity, order.getIntValue("Zone"), order.getIntValue("TradeState"),
            modifyMode)) {
            return false;
        }
        return true;
    }

    private void showErrorDialog(String text) {
        // Looks up the message by error code in the error config and shows it under an empty
        // title.
        String msg = ConfigUtil.instance().getErrorConfigObject().optString(text);
        String title = "";
        SingleButtonDialog.createWithTitle(activity, title, msg).show();
    }

    /**
     * Row holder. Its click methods read the row position from itemView's tag, so a click acts on
     * the position from the row's most recent bindItem().
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_content) public View content;
        @BindView(R.id.content_layout) public View content_layout;
        @BindView(R.id.btn_layout) public View btnLayout;
        @BindView(R.id.ll_item_expanded) public View ll_item_expanded;
        @BindView(R.id.trade_type) public TextView dirV;
        @BindView(R.id.tv_trade_direction) public TextView tvTradeDirection;
        @BindView(R.id.trade_prd_name) public TextView prdnameV;
        @BindView(R.id.trade_open_price) public TextView donePrice;
        @BindView(R.id.trade_time) public TextView timeV;
        @BindView(R.id.trade_profit) public TextView closePrice;
        @BindView(R.id.trade_open_win) public TextView winV;
        @BindView(R.id.trade_open_loss) public TextView lossV;
        @BindView(R.id.trade_order_id) public TextView orderIdV;
        @BindView(R.id.trade_order_expiry) public TextView expireView;

        @BindView(R.id.iv_chart_btn) public View iv_chart_btn;

        /**
         * ButterKnife.bind uses the matching ListItemUnbinder, which fills the fields and attaches
         * the four click listeners.
         */
        public ListItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Toggles expansion. With expandedOrderId at 42, tapping order 42 sets it to -1 and
         * collapses that row, while tapping order 7 sets it to 7 and row 42 collapses on the
         * redraw. notifyDataSetChanged() rebinds every row so both the old and new rows change.
         */
        @OnClick(R.id.rl_content) void onClickContent(View view) {

            if (ClickUtils.isFastClick()) return;

            int position = (Integer) itemView.getTag();
            TickModel order = getOrderAt(position);
            Logger.info("content_layout按钮点击了");
            // getOrderAt() returns null when the tagged position is past the current list end, and
            // the tap is then ignored.
            if (order == null) return;

            disabled = true;
            if (expandedOrderId == order.getIntValue("Id")) {
                expandedOrderId = -1;
            } else {
                expandedOrderId = order.getIntValue("Id");
            }
            Logger.info("expandOrderId = " + expandedOrderId);
            notifyDataSetChanged();
            if (recyclerView != null) {
                // The scroll is posted so it runs after the re-layout that notifyDataSetChanged()
                // triggers.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(position);
                    }
                });
            }
        }

        /**
         * Opens the modify screen only when checkOrderAvailable passes in modify mode.
         */
        @OnClick(R.id.modify_btn) void onModifyOrder(View view) {

            if (ClickUtils.isFastClick()) return;

            int position = (Integer) itemView.getTag();
            TickModel order = getOrderAt(position);
            Logger.info("modify_btn按钮点击了");
            if (!checkOrderAvailable(order, true)) {
                return;
            }
            ActivityManager.showPendingOrderModifyActivity(activity, order);
        }

        /**
         * Needs the network, then both connected and loggedIn from ReconnectManager; otherwise it
         * shows the reconnect dialog. When connected, a null order shows error 1021, and any other
         * order opens its chart by CodeId and Zone.
         */
        @OnClick(R.id.iv_chart_btn) void onChartView(View view) {

            if (ClickUtils.isFastClick()) return;

            int position = (Integer) itemView.getTag();
            TickModel order = getOrderAt(position);
            Logger.info("iv_chart_btn按钮点击了");
            if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                return;
            }
            if (ReconnectManager.getInstance().connected && ReconnectManager.getInstance().loggedIn) {
                if (order != null) {
                    ActivityManager.showChartActivity(activity, order.getIntValue("CodeId"),
                        order.getIntValue("Zone"), 2);
                } else {
                    Logger.info("挂单数据对象为空！！！");
                    showErrorDialog(ConfigType.SERVER_ERROR_1021);
                    return;
                }

            } else {
                ReconnectManager.getInstance().showReconnectDialog(activity);
            }
        }

        /**
         * Asks for confirmation and sends the cancel only when the dialog's positive button is
         * pressed.
         */
        @OnClick(R.id.cancel_btn) void onCancelOrder(View view) {

            if (ClickUtils.isFastClick()) return;

            int position = (Integer) itemView.getTag();
            TickModel order = getOrderAt(position);
            Logger.info("cancel_btn按钮点击了");
            // This Id check runs before checkOrderAvailable, so a repeat tap while a cancel is
            // pending shows the 1054 text even when offline.
            if (order != null && cancelOrderId == order.getIntValue("Id")) {
                SingleButtonDialog
                    .createWithTitle(activity, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1054))
                    .show();
                return;
            }
            if (!checkOrderAvailable(order, false)) {
                return;
            }
            // For example, Id 1234 gives "#1234", a space and the cancel-title string.
            String title = "#" + order.getIntValue("Id") + " " + AppMain.getAppString(R.string.order_btn_title_cancel);
            String message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1030);
            ActionDialog.createWithTwoTexts(activity, title, message, new OnBtnClickListener() {
                @Override public void onBtnClick(int btnID) {
                    // Any other button leaves cancelOrderId and the subscription untouched.
                    if (btnID == R.id.action_btn_pos) {
                        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                            // If the network drops between the tap and the confirmation, nothing
                            // is sent and the guard is cleared.
                            cancelOrderId = 0;
                            return;
                        }
                        // Set before sending, so taps during the wait hit the 1054 check above.
                        cancelOrderId = order.getIntValue("Id");
                        // The request uses the value before the increment. With seqLimit 7, seq 7
                        // is registered and sent, and seqLimit becomes 8.
                        int seq = GTSDataListener.seqLimit;
                        GTSDataListener.seqLimit = seq + 1;
                        // The sequence is registered with the listener before the request that
                        // carries it is sent.
                        GTSDataListener.instance().addSeqList(seq + "", "15");
                        // A previous reply subscription is disposed first, so only one listener
                        // exists. Its guard value is overwritten by this order's Id.
                        if (requestDisposable != null && !requestDisposable.isDisposed()) {
                            requestDisposable.dispose();
                        }
                        // Listens for 4004 Bundles on the main thread. The first non-null Bundle
                        // clears cancelOrderId and the subscription then disposes itself.
                        requestDisposable =
                            bus.EventBus.getInstance().observe("4004", Bundle.class).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Bundle>() {
                                    @Override public void accept(Bundle bundle) {
                                        if (bundle != null) {
                                            int iValue = bundle.getInt("iValue");
                                            // An iValue of 0 re-sends the quote subscription. Any
                                            // other value is used as an error-config key; for
                                            // example, iValue 5 shows the text stored under "5".
                                            if (iValue == 0) {
                                                Logger.info("onServerResponse 撤单成功通知   iValue = " + iValue);
                                                cancelOrderId = 0;
                                                AppTerminal.instance()
                                                    .sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
                                            } else {
                                                Logger.info("onServerResponse 撤单失败通知  iValue = " +
                                                    iValue);
                                                cancelOrderId = 0;
                                                activity.showErrorMessage(
                                                    ConfigUtil.instance().getErrorConfigObject().optString(iValue + ""));
                                            }
                                            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                                                requestDisposable.dispose();
                                                requestDisposable = null;
                                            }
                                        }
                                    }
                                });

                        // Timeout: after 5000 ms, on the main thread, if this request's
                        // subscription is still the current one, the guard is reset and it is
                        // disposed, so a missing reply does not block cancelling for good.
                        final Disposable ownDisposable = requestDisposable;
                        final Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override public void run() {
                                // Cancelling the Timer from inside its only task lets the timer
                                // thread end once this run returns.
                                timer.cancel();
                                // The check is moved to the main thread, where the click and reply
                                // callbacks also run, so requestDisposable is read and written on
                                // one thread.
                                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                                    @Override public void run() {
                                        if (requestDisposable == ownDisposable) {
                                            cancelOrderId = 0;
                                            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                                                requestDisposable.dispose();
                                            }
                                            requestDisposable = null;
                                        }
                                    }
                                });
                            }
                        }, 5000);

                        // The request is sent last, so the reply subscription and the timeout
                        // already exist when any reply arrives.
                        AppTerminal.instance().reqOrderCancel(order.getIntValue("Id"), seq);
                    }
                }
            }).show();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.list_item_pending;
    }

    @Override public RecyclerView.ViewHolder createViewHolder(View root, int viewType) {
        return new ListItemView(root);
    }

    /**
     * Clears and refills the same list object, so the holders' lookups through getOrderAt() see
     * the new orders.
     */
    @Override public void initItems() {
        orderList.clear();
        orderList.addAll(DataManager.instance().getSortOrderList(DataManager.instance().mOrderInfoList));
        refreshIfIdle();
    }

    /**
     * Finds the row by order Id and passes only the first match to notifyItemChanged(). Does nothing while binding
     * is true.
     */
    @Override public void onItemClick(int itemId) {
        super.onItemClick(itemId);
        if (binding) return;
        int itemCount = orderList.size();
        for (int i = 0; i < itemCount; i++) {
            if (orderList.get(i).getIntValue("Id") == itemId) {
                // The order goes as the payload that bindItemWithPayloads() reads as
                // payloads.get(0).
                notifyItemChanged(i, orderList.get(i));
                break;
            }
        }
    }

    /**
     * Matches by CodeId, not Id, and has no break, so every order for that code is passed to notifyItemChanged().
     */
    @Override public void onItemSelect(int itemId) {
        super.onItemSelect(itemId);
        if (binding) return;
        int itemCount = orderList.size();
        for (int i = 0; i < itemCount; i++) {
            if (orderList.get(i).getIntValue("CodeId") == itemId) {
                notifyItemChanged(i, orderList.get(i));
            }
        }
    }

    /**
     * Fills every part of a row: expansion state, position tag, name, time, Id, expiry, stop loss
     * and take profit. It then sets direction, volume and prices through bindDirection().
     */
    @Override public void bindItem(RecyclerView.ViewHolder holder, int position) {
        TickModel order = getOrderAt(position);
        ListItemView itemView = (ListItemView) holder;

        // Only the row whose Id equals expandedOrderId gets the open background and a visible
        // ll_item_expanded. Every other row is set to the closed look, so a recycled holder does
        // not keep an old state.
        if (expandedOrderId == order.getIntValue("Id")) {
            itemView.content.setBackground(activity.getResources().getDrawable(R.drawable.a_trade_position_item_shape));
            itemView.ll_item_expanded.setVisibility(View.VISIBLE);
        } else {
            itemView.content.setBackground(activity.getResources().getDrawable(R.drawable.a_trade_position_item_close_shape));
            itemView.ll_item_expanded.setVisibility(View.GONE);
        }

        // The click handlers read this tag, so it has to be refreshed on every bind.
        itemView.itemView.setTag(position);
        itemView.prdnameV.setText(DataManager.instance().getPrdName(order));
        itemView.timeV.setText(TimeFormatter.instance().formatTime(order.getIntValue("Time")));

        String dirInfo;
        // dirInfo only goes into the inherited selection buffer; no view is set from it here.
        selection.reset();
        if (order.getIntValue("Direction") == 1) {
            dirInfo = AppMain.getAppString(R.string.order_trade_buy_lot, order.getStringValue("Volume"));
            selection.append(dirInfo);
        } else {
            dirInfo = AppMain.getAppString(R.string.order_trade_sell_lot, order.getStringValue("Volume"));
            selection.append(dirInfo);
        }
        itemView.orderIdV.setText("#" + String.valueOf(order.getIntValue("Id")));
        // ExpireType 1 shows the day string, and every other value, including 0, shows the week
        // string.
        if (order.getIntValue("ExpireType") == 1) {
            itemView.expireView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_day));
        } else {
            itemView.expireView.setText(AppMain.getAppString(R.string.order_item_trade_expiry_week));
        }

        // The stop loss counts as set only if it is non-null, non-empty and not exactly "0". For
        // example, "1.2345" shows "1.2345 " with a trailing space, while null, "" or "0" show the
        // not-set string, and "0.0" counts as set. The view is visible either way.
        if ((order.getStringValue("StopLoss") != null) && (order.getStringValue("StopLoss").length() > 0)
            && !(order.getStringValue("StopLoss").equals("0"))) {
            itemView.lossV.setText(order.getStringValue("StopLoss") + " ");
            itemView.lossV.setVisibility(View.VISIBLE);
        } else {
            itemView.lossV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            itemView.lossV.setVisibility(View.VISIBLE);
        }
        // Take profit uses the same rule, without the trailing space.
        if ((order.getStringValue("StopProfit") != null) && (order.getStringValue("StopProfit").length() > 0)
            && !(order.getStringValue("StopProfit").equals("0"))) {
            itemView.winV.setText(order.getStringValue("StopProfit"));
            itemView.winV.setVisibility(View.VISIBLE);
        } else {
            itemView.winV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            itemView.winV.setVisibility(View.VISIBLE);
        }

        bindDirection(itemView, order);
    }

    /**
     * Handles partial updates. Only the first payload is used, cast to an order, and only the
     * bindDirection() fields change; the expansion state and the other texts stay as last bound.
     */
    @Override public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {
        TickModel order = (TickModel) payloads.get(0);
        ListItemView itemView = (ListItemView) holder;
        if (order != null) {
            bindDirection(itemView, order);
        }
    }

    @Override public int getItemCount() {
        if (orderList != null) {
            return orderList.size();
        }
        return 0;
    }

    /**
     * Returns null for a negative or too-large position. For example, with 3 orders, positions 0
     * to 2 return an order and position 3 returns null.
     */
    public TickModel getOrderAt(int position) {
        if (position < 0 || position >= orderList.size()) {
            return null;
        }
        if (orderList != null) {
            if (orderList.get(position) != null) {
                return orderList.get(position);
            }
        }
        return null;
    }

    /**
     * Sets the direction label from OrderType and Direction. OrderType 2 picks the limit strings,
     * 4 picks the stop strings, and any other OrderType leaves dirV's text and background as the
     * recycled view had them. Under "greenRed", Direction 1 gets the green background and other
     * directions the plain one; under any other colour setting this is reversed. Volume,
     * OrderPrice and the closing price are then set for every order.
     */
    private synchronized void bindDirection(ListItemView itemView, TickModel order) {
        if (GTConfig.instance().getPrefColorConfig().equals("greenRed")) {
            if (order.getIntValue("OrderType") == 2) {
                if (order.getIntValue("Direction") == 1) {
                    // 挂单下单
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_limit));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                } else {
                    // 挂单卖出
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_limit));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                }
            } else if (order.getIntValue("OrderType") == 4) {
                if (order.getIntValue("Direction") == 1) {
                    // 挂单
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_stop));
                    // ↓↓↓ 更改买入卖出背景
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                } else {
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_stop));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                }
            }
        } else {
            if (order.getIntValue("OrderType") == 2) {
                if (order.getIntValue("Direction") == 1) {
                    // 挂单下单
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_limit));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                } else {
                    // 挂单卖出
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_limit));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                }
            } else if (order.getIntValue("OrderType") == 4) {
                if (order.getIntValue("Direction") == 1) {
                    // 挂单
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_buy_stop));
                    // ↓↓↓ 更改买入卖出背景
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
                } else {
                    itemView.dirV.setText(AppMain.getAppString(R.string.order_trade_sell_stop));
                    // ↓↓↓ 更改买入卖出背景色
                    itemView.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
                }
            }
        }
        // 单位
        itemView.tvTradeDirection.setText(AppMain.getAppString(R.string.order_trade_lot, order.getStringValue("Volume")));
        // 下单价
        itemView.donePrice.setText(order.getStringValue("OrderPrice"));
        // 趋近价
        bindClosePrice(itemView.closePrice, order, order.getIntValue("Direction"));
    }

    /**
     * Direction 1 shows BuyPrice and any other direction shows SellPrice. bindDirection() passes
     * the order's own Direction.
     */
    public void bindClosePrice(TextView tvPrice, TickModel order, int direction) {
        if (direction == 1) {
            tvPrice.setText(order.getStringValue("BuyPrice"));
        } else {
            tvPrice.setText(order.getStringValue("SellPrice"));
        }
    }

}
