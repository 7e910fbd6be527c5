/*
 * Base fragment for placing an order from the chart mapping screen. A submit click checks the
 * network, lets the subclass validate, tells the listener the order has begun and then asks the
 * subclass to submit. Failure notices come back through onOrderFail and reach the listener only
 * when they match notifyId. The limit, stop, market and other order handlers are injected through
 * setters, and resolveHandler chooses among them. loadTradeParams loads the trade parameters for
 * productType and tradeMode into marketOrder.
 */
package gw.com.android.ui.chart.mapping;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import gw.com.android.model.ConfigType;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;

import java.math.BigDecimal;

import app.log.Logger;

import ads.MarginCalculator;

import data.TickModel;

import app.balance.OrderContext;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.DebouncedClickListener;

import app.util.ClickUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import fx.com.android.R;

public abstract class MappingOrderFragment extends BaseFragment {
    /**
     * Read by the resolve methods only when orderDetail is null; true selects the stop handler.
     */
    protected boolean stopHandlerMode;
    /**
     * Null until onCreate sets it.
     */
    protected BigDecimal ratio;
    @BindView(R.id.mapping_market_submit)
    TextView mappingMarketSubmit;
    public String priceText;
    public String quantityText;
    public MarginCalculator orderData;
    public int orderFlag;
    public int direction;
    public int productType;
    public String orderSymbol;
    public String orderCode;
    /**
     * When set, its "OrderType" decides which handler the resolve methods return.
     */
    protected TickModel orderDetail;
    private OrderContext otherOrderHandler;
    private OrderContext limitOrderHandler;
    private OrderContext marketOrderHandler;
    private OrderContext stopOrderHandler;
    public OrderCallback listener;
    private boolean orderPending;
    JSONObject extraParams = new JSONObject();
    public TickModel orderParams = new TickModel();
    public JSONObject requestJson = new JSONObject();
    /**
     * Compared in onOrderFail with the id of each failure notice, so only failures for this
     * fragment's current request reach the listener.
     */
    public int notifyId = 0;
    public int tradeMode = 1;
    public TickModel pendingOrder = null;
    public TickModel cachedOrder = null;
    public TickModel marketOrder = new TickModel();
    protected TickModel limitOrder = new TickModel();
    protected JSONObject limitParams = new JSONObject();
    protected BigDecimal minPrice = new BigDecimal(-1);
    public String sellText = "";
    public String buyText = "";
    public String stopText = "";
    public String takeProfitText = "";
    public String stopLossText = "";
    public String lotText = "";
    public String profitAmountText = "";
    public String expectLossText = "";
    public String expectProfitText = "";

    public boolean isOrderPending() {
        return orderPending;
    }

    public void onOrderFail(int notifyId, int resultCode) {
        Logger.error("onOrderFailNotify 下单失败处理逻辑 notifyId = " + notifyId + ", resultCode = " + resultCode);
        if (this.notifyId == notifyId) {
            // resultCode 0 is never reported. Code 1 is replaced by the number parsed from
            // ConfigType.SERVER_ERROR_1016, and any other code goes in unchanged: for example, 5
            // is stored as failCode 5.
            if (listener != null && resultCode != 0) {
                if (resultCode == 1) {
                    orderParams.put("failCode", NumberUtils.parseInt(ConfigType.SERVER_ERROR_1016));
                } else {
                    orderParams.put("failCode", resultCode);
                }
                // orderParams is the same object on every call, so failCode stays in it after the
                // callback.
                listener.onFailed(orderParams);
            }
        }
    }


    public void setOrderPending(boolean pending) {
        this.orderPending = pending;
    }

    public void setListener(OrderCallback listener) {
        this.listener = listener;
    }

    public void setOtherOrderHandler(OrderContext orderHandler) {
        this.otherOrderHandler = orderHandler;
    }

    public void setLimitOrderHandler(OrderContext limitOrderHandler) {
        this.limitOrderHandler = limitOrderHandler;
    }

    public void setMarketOrderHandler(OrderContext marketOrderHandler) {
        this.marketOrderHandler = marketOrderHandler;
    }

    public void setStopOrderHandler(OrderContext stopOrderHandler) {
        this.stopOrderHandler = stopOrderHandler;
    }

    /**
     * Callback to the hosting screen: besides the base order events, it receives price updates and
     * switches the buy, sell and close controls on and off.
     */
    public interface OrderCallback extends BaseOrderFragment.OrderListener {
        void updateOrderPrice(TickModel orderData, float sellPrice, float buyPrice, boolean priceValid);

        void setBuyEnabled(boolean enabled);

        void setSellEnabled(boolean enabled);

        void setCloseEnabled(boolean enabled);
    }

    public void loadTradeParams() {
        try {
            // Parameters are looked up by productType and tradeMode, so both need to be set before
            // this call.
            final String json = AppTerminal.instance().getTradeParamModel(productType, tradeMode);
            // Text that is not JSON leaves marketOrder untouched; only a valid object replaces its
            // contents.
            if (JsonUtils.isJsonString(json)) {
                final JSONObject objJson = new JSONObject(json);
                // org.json's opt returns null when "CF_1_standard" is absent, so the log line
                // does not keep marketOrder from being cleared and refilled.
                Logger.error("CF_1_standard == " + objJson.opt("CF_1_standard"));
                // Cleared before flattening so that keys missing from the new parameters don't
                // carry over from an earlier load.
                marketOrder.clear();
                JsonUtils.flattenJson(marketOrder, objJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        // View.setOnClickListener replaces the listener the view binder set, so whichever is set
        // last decides whether this path or onViewClicked runs; both run the same network,
        // validate, onBegin, submit sequence.
        mappingMarketSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Stops without validating when the network check fails.
                if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                    return;
                }
                if (validateOrder()) {
                    if (listener != null) {
                        listener.onBegin();
                    }
                    submitOrder();
                }
            }
        });
    }

    /**
     * validateOrder gates submission: submitOrder runs only after it returns true and after
     * onBegin has been sent.
     */
    public abstract boolean validateOrder();

    public abstract void submitOrder();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ratio = new BigDecimal("0.5");
    }

    @OnClick(R.id.mapping_market_submit)
    public void onViewClicked() {
        // Returns early when ClickUtils.isFastClick reports a repeat click, in addition to the
        // binder's own debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }
        Logger.info("下单响应按钮事件");
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        if (validateOrder()) {
            if (listener != null) {
                listener.onBegin();
            }
            submitOrder();
        }
    }

    // Picks the handler by the detail's "OrderType" if a detail is set, else by the stop mode.
    public OrderContext resolveHandler() {
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") == 2) {
                return limitOrderHandler;
            } else if (orderDetail.getInt("OrderType") == 4) {
                return stopOrderHandler;
            }
            return marketOrderHandler;
        }
        if (stopHandlerMode) {
            return stopOrderHandler;
        }
        return marketOrderHandler;
    }

    /**
     * Same as resolveHandler: an OrderType other than 2 or 4 (a position) falls back to the market
     * handler. Either method returns null when the matching setter was never called.
     */
    public OrderContext resolveMarketHandler() {
        if (orderDetail != null) {
            if (orderDetail.getInt("OrderType") == 2) {
                return limitOrderHandler;
            } else if (orderDetail.getInt("OrderType") == 4) {
                return stopOrderHandler;
            }
            return marketOrderHandler;
        }
        if (stopHandlerMode) {
            return stopOrderHandler;
        }
        return marketOrderHandler;
    }

    /**
     * The other handler is only stored and returned here; neither resolve method ever picks it.
     */
    public OrderContext getOtherOrderHandler() {
        return otherOrderHandler;
    }

    public OrderContext getLimitOrderHandler() {
        return limitOrderHandler;
    }

    public OrderContext getMarketOrderHandler() {
        return marketOrderHandler;
    }

    public OrderContext getStopOrderHandler() {
        return stopOrderHandler;
    }

}
