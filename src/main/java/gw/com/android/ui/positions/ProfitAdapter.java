/*
 * Lists closed orders. The adapter copies DataManager's closed list in the order returned by
 * getSortOrderList and fills a ListItemView for each row. bindItem stores the row's order in the
 * selectedOrder field and bindOrderView reads it from there, so the two must run back to back for
 * the same row. initItems rebuilds the list the same way, and payload updates change nothing. Rows
 * show the close price and close time held in each order.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;

import java.util.List;

import app.ui.ThemeColors;
import util.TimeFormatter;

import data.AccountList;
import data.TickModel;

/**
 * 已平仓订单列表适配器
 */
public class ProfitAdapter extends AbstractQuoteAdapter {
    /**
     * Reset in bindOrderView but never appended to; the profit text is set directly.
     */
    private final app.listener.ColorSpanBuilder spanBuilder = new app.listener.ColorSpanBuilder();
    /**
     * Shared state between bindItem and bindOrderView; it holds whichever order was bound last.
     */
    private TickModel selectedOrder;
    /**
     * Copy of the sorted closed list; row positions index into it.
     */
    private AccountList orderList;

    public ProfitAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        orderList = new AccountList();


        orderList.addAll(DataManager.instance().getSortOrderList(
                DataManager.instance().mCloseList));


        refreshIfIdle();
    }



    /**
     * Holds the ten text fields filled by ProfitAdapter$ListItemView$$ViewBinder when
     * ButterKnife.bind runs.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.trade_prd_name)
        public TextView prdnameV;

        @BindView(R.id.trade_time)
        public TextView timeV;

        @BindView(R.id.trade_type)
        public TextView dirV;
        @BindView(R.id.tv_trade_direction)
        public TextView tvTradeDirection;

        @BindView(R.id.trade_open_price)
        public TextView donePrice; //开仓价

        @BindView(R.id.trade_close_price)
        public TextView closePrice; //收市价

        @BindView(R.id.trade_profit)
        public TextView profitV;

        @BindView(R.id.trade_Commission)
        public TextView commissionV;
        @BindView(R.id.trade_Swap)
        public TextView swapV;

        @BindView(R.id.trade_order_id)
        public TextView orderIdV;

        public ListItemView(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Reads everything from selectedOrder, not from a parameter, so it depends on bindItem having
     * just set that field.
     */
    private void bindOrderView(ListItemView viewHolder) {
        // Same swap as the open-positions list: under greenRed a buy (Direction 1) gets the green
        // background, otherwise a sell does.
        if(GTConfig
                .instance().getPrefColorConfig().equals("greenRed")) {

            if(selectedOrder.getInt("Direction") == 1) {//买入
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }else {
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }
        }else {
            if(selectedOrder.getInt("Direction") == 1) {//买入
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }else {
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }
        }

        // The direction-named field shows the volume through the lot string.
        viewHolder.tvTradeDirection.setText(AppMain.getAppString(R.string.order_trade_lot, selectedOrder.getString("Volume")));

        viewHolder.prdnameV.setText(DataManager.instance().getPrdName(selectedOrder));
        viewHolder.donePrice.setText(selectedOrder.getString("OpenPrice"));

        viewHolder.closePrice.setText(selectedOrder.getString("ClosePrice"));
        // Uses the CloseTime_ value with the date-and-time format.
        viewHolder.timeV.setText(TimeFormatter.getInstance()
                .formatDateTime(selectedOrder.getInt("CloseTime_")));


        viewHolder.swapV.setText(selectedOrder.getString("Interest"));
        viewHolder.commissionV.setText(selectedOrder.getString("Commission"));
        viewHolder.orderIdV.setText("#"+selectedOrder.getInt("Id"));
        spanBuilder.reset();
        viewHolder.profitV.setText(selectedOrder.getString("Profit"));

        // Profit colour follows the order's ProfitState through the theme.
        ThemeColors.getInstance()
                .applyTrendTextColor(viewHolder.profitV, selectedOrder.getInt("ProfitState"));
    }
    @Override
    public int getLayoutId() { return R.layout.list_item_profit; }


    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ListItemView(itemView);
    }

    @Override
    public void initItems() {
        // Clears and refills from a fresh sort, so a reordered closed list is picked up on each
        // refresh.
        orderList.clear();
        orderList.addAll(DataManager.instance().getSortOrderList(
                DataManager.instance().mCloseList));

        refreshIfIdle();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        TickModel order = getOrder(position);
        // Set before the null check, so selectedOrder can become null for an out-of-range
        // position.
        selectedOrder = order;


        ListItemView itemView = (ListItemView)viewHolder;
        // A null order leaves the recycled row showing whatever it last displayed.
        if(order != null)
            bindOrderView(itemView);
    }

    /**
     * Empty, so payload-based updates leave closed-order rows unchanged.
     */
    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {
    }


    /**
     * Returns null for a negative index, an index past the end, or a null entry.
     */
    public TickModel getOrder(int index) {
        if (index >= 0 && index < orderList.size() && orderList != null && orderList.get(index) != null) {
            return orderList.get(index);
        }
        return null;
    }


    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }



}
