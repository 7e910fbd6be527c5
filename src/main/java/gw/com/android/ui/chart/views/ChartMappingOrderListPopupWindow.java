/*
 * A popup listing account orders as one-line summaries (direction, pending type, volume and
 * price), placed at a position derived from a supplied offset. The constructor stores the orders,
 * offset and background, then sets up a wrap-content popup with a transparent background.
 * updateOrders replaces the orders and offset and refreshes the adapter. showAtView positions the
 * window, moving it vertically according to the number of orders. Tapping a row dismisses the
 * popup and, if the network is available, passes the row's position and order to the listener.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.graphics.Point;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import androidx.core.content.ContextCompat;

import gw.com.android.app.AppMain;
import gw.com.android.ui.chart.ChartTabManager;

import data.AccountList;
import data.TickModel;

import popup.BasePopupWindow;

import app.listener.DividerItemDecoration;
import app.listener.OnItemClickListener;

import app.util.ClickUtils;
import app.util.NetworkUtils;

public class ChartMappingOrderListPopupWindow extends BasePopupWindow {

    private AccountList orders;
    private Point offset;
    private int backgoundRes;

    public ChartMappingOrderListPopupWindow(Activity activity, View anchorView, int backgoundRes, AccountList orders, Point offset, OnItemClickListener l) {
        super();
        this.orders = orders;
        this.offset = offset;
        this.backgoundRes = backgoundRes;
        initPopup(activity, anchorView, R.layout.dialog_chart_menu, l);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.color.transparent));
        popupWindow.setTouchable(true);
        // The interceptor returns false, so touches are not consumed here and go on to normal
        // dispatch.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        rootView.setBackgroundResource(backgoundRes);
        recyclerView = rootView.findViewById(R.id.pop_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.chart_menu_divider_bg, false));
        adapter = new DataAdapter(activity);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
    }

    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        public DataAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_order_menu_pop, parent, false);
            return new ItemView(view);
        }

        @Override
        public long getItemId(int index) {
            return (long) index;
        }

        public TickModel getOrder(int index) {
            if (index < 0 || index >= orders.size()) return null;
            return orders.get(index);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView view = (ItemView) holder;
            if (view.mView == null) return;
            final TickModel model = getOrder(position);
            SpannableStringBuilder msg = new SpannableStringBuilder();
            // A Direction of 1 shows the buy text; any other value shows the sell text.
            msg.append(model.getInt("Direction") == 1 ? AppMain.getAppString(R.string.quote_menu_buy) : AppMain.getAppString(R.string.quote_menu_sell));
            msg.append(" ");
            // OrderType is reduced to three cases: 2 (limit pending), 4 (stop pending), and
            // anything else, treated as 1. Example: OrderType 3 becomes 1, which shows no type
            // label and uses OpenPrice. Types 2 and 4 use OrderPrice instead.
            int orderType = model.getInt("OrderType") == 2 ? 2 : model.getInt("OrderType") == 4 ? 4 : 1;
            msg.append(orderType == 2 ? AppMain.getAppString(R.string.order_type_create_limit_pending) : orderType == 4 ? AppMain.getAppString(R.string.order_type_create_stop_pending) : "");
            msg.append(" ");
            msg.append(model.getString("Volume"));
            msg.append(" ");
            msg.append("at ");
            if (orderType == 1) {
                msg.append(model.getString("OpenPrice"));
            } else {
                msg.append(model.getString("OrderPrice"));
            }
            view.mView.setText(msg);
            view.mView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return orders != null ? orders.size() : 0;
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.item_layout)
            RelativeLayout mItemLayout;
            @BindView(R.id.item_title)
            TextView mView;

            public ItemView(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @OnClick({R.id.item_layout})
            void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    // The tag holds the position stored in onBindViewHolder.
                    int position = (Integer) mView.getTag();
                    dismissPopup();
                    popupWindow.update();
                    ChartTabManager.getInstance().getPeriodListItem(position);
                    // When the network is unavailable, the popup is already dismissed and the
                    // listener is not called.
                    if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
                    listener.onItemClick(position, orders.get(position));
                }
            }
        }

    }

    /**
     * Reuses the existing list when there is one and creates a new list only when it is null, then
     * copies the given orders in.
     */
    public void updateOrders(AccountList orders, Point offset) {
        this.offset = offset;
        if (this.orders == null) {
            this.orders = new AccountList();
        } else {
            this.orders.clear();
        }
        this.orders.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    public void showPopup() {
        if (isShowing()) return;
        if (activity.isFinishing()) return;
        showAtView(contentView);
    }

    public void showAtView(View view) {
        if (isShowing()) return;
        if (activity.isFinishing()) return;
        if (offset == null) return;
        // Shift the popup depending on the number of orders
        int yOffset = offset.y;
        if (orders.size() == 2) {
            yOffset += 130;
        } else if (orders.size() == 3) {
            yOffset += 100;
        } else if (orders.size() == 4) {
            yOffset += 70;
        } else if (orders.size() == 5) {
            yOffset += 40;
        } else if (orders.size() == 6) {
            yOffset += 10;
        }else if (orders.size() >= 7) {
            yOffset -= 30;
        }
        // The horizontal position is always offset.x plus 100, measured from the top-left.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, offset.x + 100, yOffset);
    }


}
