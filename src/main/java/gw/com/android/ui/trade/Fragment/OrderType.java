/*
 * Lists the three order types offered when placing a trade, ties each to a string resource for its
 * label, and maps a numeric type code to one of them. OrderTypeAdapter shows all three in
 * declaration order and sets each row's text from that resource in both the closed and the
 * drop-down view.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fx.com.android.R;

import java.util.Objects;

//订单类型
public enum OrderType {
    MARKET(R.string.order_create_market),  //市价
    PENDING_LIMIT(R.string.order_trade_limit),  //指价
    PENDING_STOP(R.string.order_trade_stop)  //指损
    ;

    /**
     * Cached once because values() builds a new array on every call. The adapter uses this array
     * as its data.
     */
    private static final OrderType[] ALL_TYPES = OrderType.values();

    public static OrderType forCode(int accountType, int type) {
        // Code 2 maps to PENDING_LIMIT and 4 to PENDING_STOP; every other code, including 0 and
        // negatives, gives MARKET.
        if (type == 2 || type == 4) {
            return type == 2 ? PENDING_LIMIT : PENDING_STOP;
        } else {
            return MARKET;
        }
    }

    private final int labelRes;

    OrderType(int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel(Context context) {
        return context.getString(labelRes);
    }

    public static class OrderTypeAdapter extends ArrayAdapter<OrderType> {
        public OrderTypeAdapter(Context context) {
            super(context, android.R.layout.simple_list_item_1, ALL_TYPES);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows reuse getView so they show the same localized label.
            return getView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The base ArrayAdapter row would show toString, which is the constant name, so its
            // text is replaced with the resource label.
            TextView view = (TextView) super.getView(position, convertView, parent);
            OrderType orderType = getItem(position);
            view.setText(Objects.requireNonNull(orderType).getLabel(getContext()));
            return view;
        }
    }
}
