/*
 * Feeds the open-positions list. The adapter copies either every position or only the positions of
 * one product code from DataManager, binds each into a ListItemView row, and refreshes rows when
 * order or price changes are reported. Tapping a row makes it the single expanded row, tracked by
 * order Id in expandedOrderId. The modify and close buttons pass through checkTradeAllowed before
 * opening a screen or calling the OrderCloseListener, and the chart button opens the product
 * chart. bindItem sets expansion, tag, name and id before bindOrderView fills prices and stops.
 * Payload updates rerun only bindOrderView, with the TickModel passed to notifyItemChanged.
 */
package gw.com.android.ui.positions;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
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
import com.android.ui.dialog.SingleButtonDialog;

import app.balance.PriceCalculator;
import app.log.Logger;
import app.ui.ReconnectManager;
import app.ui.ThemeColors;
import app.util.ClickUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

import data.AccountList;
import data.TickModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 持仓列表适配器
 */
public class PositionAdapter extends AbstractQuoteAdapter {
    /**
     * One builder serves every row: each stop field resets it before appending, and bindOrderView
     * is synchronized around that reuse.
     */
    private final app.listener.ColorSpanBuilder spanBuilder = new app.listener.ColorSpanBuilder();
    /**
     * A copy of the positions taken from DataManager, rebuilt by initItems; row positions index
     * into it.
     */
    private AccountList orderList;
    private OrderCloseListener closeListener;
    /**
     * Only mode 1 filters by codeId; any other value lists all positions.
     */
    private int mode; //1.单个code
    private int codeId;
    public TickModel tradeParams = new TickModel();
    /**
     * -1 means no row is expanded; otherwise it holds the Id of the one expanded order.
     */
    private int expandedOrderId = -1;
    /**
     * compareTo ignores scale, so a stop value such as "0.00" compares equal to this zero.
     */
    private final BigDecimal zeroValue;
    /**
     * Called by onCloseOrder in one-key close mode in place of opening the close screen.
     */
    public interface OrderCloseListener {
        void onCloseConfirm(TickModel order);
    }

    public PositionAdapter(Context context, RecyclerView recyclerView, int mode, int codeId) {
        super(context, recyclerView);
        this.mode = mode;
        this.codeId = codeId;


        // Filled with the same mode rule that initItems uses, so the first display matches later
        // refreshes.
        orderList = new AccountList();
        if (this.mode == 1) {
            orderList.addAll(DataManager.instance()
                    .getPositionByCodeId(this.codeId));
        } else {

            orderList.addAll(DataManager.instance()
                    .mPositionInfoList);
        }
        zeroValue = new BigDecimal(0);


        refreshIfIdle();
    }




    /**
     * getOrder, expandedOrderId and closeListener are reached through the enclosing adapter, so
     * each holder belongs to one adapter instance.
     */
    public class ListItemView extends RecyclerView.ViewHolder {
        @BindView(R.id.trade_prd_name)
        public TextView     prdnameV;
        @BindView(R.id.trade_type)
        public TextView     dirV;
        @BindView(R.id.trade_open_price)
        public TextView     donePrice; //开仓价
        @BindView(R.id.trade_close_price)
        public TextView     closePrice; //结算价
        @BindView(R.id.trade_time)
        public TextView     timeV;
        @BindView(R.id.trade_profit)
        public TextView     profitV;
        @BindView(R.id.trade_open_loss)
        public TextView     lossV;
        @BindView(R.id.trade_open_win)
        public TextView     winV;
        @BindView(R.id.trade_order_id)
        public TextView     orderIdV;
        @BindView(R.id.trade_Swap)
        public TextView     swapV;
        @BindView(R.id.trade_Commission)
        public TextView     commissionV;
        @BindView(R.id.rl_content)
        public View         content;
        @BindView(R.id.btn_layout)
        public View         btnLayout;
        @BindView(R.id.modify_btn)
        public TextView     modify_btn;
        @BindView(R.id.close_btn)
        public TextView     close_btn;


        @BindView(R.id.iv_close_btn)
        public TextView iv_close_btn;
        @BindView(R.id.iv_chart_btn)
        public TextView iv_chart_btn;
        @BindView(R.id.content_layout)
        public View content_layout;
        @BindView(R.id.ll_item_expanded)
        public View ll_item_expanded;
        @BindView(R.id.tv_trade_lot)
        public TextView tvTradeLot;

        public ListItemView(View itemView) {
            super(itemView);
            // Runs the ViewBinder in PositionAdapter$ListItemView$$ViewBinder, which fills the
            // fields below and attaches the click methods.
            ButterKnife.bind(this, itemView);

        }
        /**
         * Toggles expansion by order Id. With expandedOrderId 5, tapping order 5 sets it to -1,
         * and tapping order 7 sets it to 7, which collapses order 5 at the same time.
         */
        @OnClick(R.id.rl_content)
        void onClickContent(View v) {
            if(ClickUtils.isFastClick()) return;
            // The tag is the adapter position written by bindItem, so it is only as current as the
            // last bind of this holder.
            int position =(int) itemView.getTag();
            TickModel order = getOrder(position);
            Logger.info("content_layout按钮点击了");
            if (order == null) return;
            disabled = true;
            if(expandedOrderId == order.getInt("Id")) {
                expandedOrderId = -1;
            } else {
                expandedOrderId = order.getInt("Id");
            }
            Logger.info("expandOrderId = "+expandedOrderId);
           // A full refresh is needed because the previously expanded row, which may sit anywhere
           // in the list, must redraw collapsed.
           notifyDataSetChanged();
            if (recyclerView != null) {
                int finalPosition = position;
                // The scroll is posted so it runs after the refresh has been laid out.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.smoothScrollToPosition(finalPosition);
                    }
                });
            }

        }
        @OnClick(R.id.modify_btn)
        void onModityOrder(View v) {
            if(ClickUtils.isFastClick()) return;
            int position =(int) itemView.getTag();
            TickModel order = getOrder(position);
            Logger.info("modify_btn按钮点击了");
            //权限控制
            if (!checkTradeAllowed(order)) return;

            ActivityManager.showOrderModifyActivity(activity, order,2);
        }
        @OnClick({R.id.close_btn, R.id.iv_close_btn})
        void onCloseOrder(View v) {
            if(ClickUtils.isFastClick()) return;
            int position =(int) itemView.getTag();
            TickModel order = getOrder(position);
            Logger.info("close_btn按钮点击了");
            //权限控制
            if (!checkTradeAllowed(order)) return;
            // In one-key mode nothing happens when no close listener has been set.
            if (GTConfig.instance()
                    .isOrderCloseOneKey()) {
                if (closeListener != null) {
                    closeListener.onCloseConfirm(order);
                }
            } else {
                ActivityManager.showCloseOrderActivity(activity, order,2);
            }
        }
        /**
         * Network, then connection and login, are checked before the order, so an offline tap
         * never reaches the null-order error dialog.
         */
        @OnClick(R.id.iv_chart_btn)
        void onChartView(View v) {
            if(ClickUtils.isFastClick()) return;
            int position =(int) itemView.getTag();
            TickModel order = getOrder(position);
            Logger.info("chart_btn按钮点击了");
            if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                return;
            }
            if(!ReconnectManager.getInstance().connected || !ReconnectManager.getInstance().loggedIn) {
                ReconnectManager.getInstance().showReconnectDialog(activity);
                return;
            }
            if (order == null) {
                Logger.info("持仓数据对象为空！！！");
                showErrorDialog(ConfigType.SERVER_ERROR_1021);
                return;
            }
            ActivityManager.showChartActivity(activity, order.getInt("CodeId"),order.getInt("Zone"),2);
        }


    }


    /** 检查交易权限 */
    private boolean checkTradeAllowed(TickModel order) {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return false;
        }
        if (order == null) {
            Logger.info("持仓数据对象为空！！！");
            showErrorDialog(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        if (!PriceCalculator.isOrderAllowed(activity, order.getInt("Zone"), order.getInt("TradeState"), false)) {
            return false;
        }
        return true;
    }

    /** 显示错误弹窗 */
    private void showErrorDialog(String messageType) {
        SingleButtonDialog.createWithTitle(activity, "", ConfigUtil.instance()
                .getErrorConfigObject()
                .optString(messageType))
                .show();
    }


    /**
     * Fills only the fields that change with prices or settings, so both full binds and payload
     * binds can call it.
     */
    private synchronized void bindOrderView(final ListItemView viewHolder, TickModel order) {


        // The label follows the same one-key setting that onCloseOrder uses to choose its path.
        if (GTConfig.instance().isOrderCloseOneKey()) {
            viewHolder.close_btn.setText(AppMain.getAppString(R.string.trade_close_set_immediately_title));
        } else {
            viewHolder.close_btn.setText(AppMain.getAppString(R.string.order_btn_title_close));
        }

        // The greenRed preference swaps the two backgrounds: under greenRed a buy (Direction 1)
        // gets the green background, otherwise a sell does.
        if(GTConfig
                .instance().getPrefColorConfig().equals("greenRed")) {

            if(order.getInt("Direction") == 1) {//买入
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }else {
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }
        }else {
            if(order.getInt("Direction") == 1) {//买入
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_buy));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_bg);
            }else {
                viewHolder.dirV.setText(AppMain.getAppString(R.string.order_trade_type_sale));
                viewHolder.dirV.setBackgroundResource(R.drawable.trade_position_text_green_bg);
            }
        }

        viewHolder.tvTradeLot.setText(AppMain.getAppString(R.string.order_trade_lot, order.getString("Volume")));
        viewHolder.swapV.setText(order.getString("Interest"));
        viewHolder.commissionV.setText(order.getString("Commission"));
        viewHolder.donePrice.setText(order.getString("OpenPrice"));
        viewHolder.profitV.setText(order.getString("Profit"));
        // Time is read as an int and formatted by TimeFormatter.
        viewHolder.timeV.setText(TimeFormatter.getInstance()
                .formatTime(order.getInt("Time")));

        ThemeColors.getInstance()
                .applyTrendTextColor(viewHolder.profitV, order.getInt("ProfitState"));



        // Close price comes from the live quote fields of the order, chosen by direction in
        // setPriceText.
        setPriceText(viewHolder.closePrice, order);
        // Null, empty or literally "0" show the not-set text directly. Any other value must parse
        // as a decimal number, or the BigDecimal constructor throws NumberFormatException.
        if(order.getString("StopLoss") == null || order.getString("StopLoss").length() <= 0 || order.getString("StopLoss").equals("0")) {//未设置
            viewHolder.lossV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            viewHolder.lossV.setVisibility(View.VISIBLE);

        } else {

            spanBuilder.reset();
            // Catches zero values written another way. For "0.00", compareTo returns 0, so the
            // not-set text is appended in the transparent colour; for "1.2345", the value is shown
            // in themeColorT.
            if(zeroValue.compareTo(new BigDecimal(order.getString("StopLoss")))!= 0) {
                spanBuilder.appendForeground(order.getString("StopLoss"), ThemeColors.getInstance().themeColorT);
            } else {
                spanBuilder.appendForeground(AppMain.getAppString(R.string.order_result_title_not_set),ThemeColors.getInstance().transparentColor);
            }
            viewHolder.lossV.setText(spanBuilder.getText());
            viewHolder.lossV.setVisibility(View.VISIBLE);
        }

        // Take-profit follows the same three cases as stop-loss above.
        if(order.getString("StopProfit") == null || order.getString("StopProfit").length() <= 0 || order.getString("StopProfit").equals("0")) {//未设置
            viewHolder.winV.setText(AppMain.getAppString(R.string.order_result_title_not_set));
            viewHolder.winV.setVisibility(View.VISIBLE);
        } else {

            spanBuilder.reset();
            if(zeroValue.compareTo(new BigDecimal(order.getString("StopProfit")))!= 0) {
                spanBuilder.appendForeground(order.getString("StopProfit"), ThemeColors.getInstance().themeColorT);
            } else {
                spanBuilder.appendForeground(AppMain.getAppString(R.string.order_result_title_not_set),ThemeColors.getInstance().transparentColor);
            }
            viewHolder.winV.setText(spanBuilder.getText());
            viewHolder.winV.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public int getLayoutId() { return R.layout.list_item_position; }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, int viewType) {
        return new ListItemView(itemView);
    }

    /**
     * Rebuilds the list with the constructor's mode rule whenever new position data arrives.
     */
    @Override
    public void initItems() {
        Logger.info("Position refreshData 持仓列表回包接收到回调");
        orderList.clear();
        if (mode == 1) {
            orderList.addAll(DataManager.instance()
                    .getPositionByCodeId(this.codeId));
        } else {
            orderList.addAll(DataManager.instance()
                    .mPositionInfoList);
        }
        refreshIfIdle();
    }

    //有变化，刷新一下列表
    @Override
    public void onItemClick(int id) {
        super.onItemClick(id);
        Logger.error("持仓列表刷新，refreshPrice orderId = "+id);

        // binding is a base-adapter flag; while it is set, the update is skipped.
        if(!binding) {
            for (int j=0; j<orderList.size(); j++) {
                if(orderList.get(j).getInt("Id") == id) {
                    notifyItemChanged(j, orderList.get(j));
                    return;
                }
            }
        }
    }
    //有变化，刷新一下列表
    @Override
    public void onItemsChanged(ArrayList<Integer> priceChangeList) {
        super.onItemsChanged(priceChangeList);


        if(!binding && priceChangeList != null && priceChangeList.size() > 0) {
            for (int j=0; j<orderList.size(); j++) {
                for (int i=0; i<priceChangeList.size(); i++) {
                    if(orderList.get(j).getInt("CodeId") == priceChangeList.get(i)) {
                        notifyItemChanged(j, orderList.get(j));
                    }
                }
            }
        }

    }
    /**
     * Assumes getOrder returns an order for every position it is asked to bind.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        TickModel order = getOrder(position);
        ListItemView itemView = (ListItemView)viewHolder;

        // The expanded row shows the detail panel and hides the small close icon with INVISIBLE,
        // which keeps its space in the layout.
        if(expandedOrderId == order.getInt("Id")) {
            itemView.content.setBackground(activity.getResources().getDrawable(R.drawable.a_trade_position_item_shape));
            itemView.ll_item_expanded.setVisibility(View.VISIBLE);
            itemView.iv_close_btn.setVisibility(View.INVISIBLE);
        } else {
            itemView.content.setBackground(activity.getResources().getDrawable(R.drawable.a_trade_position_item_close_shape));
            itemView.ll_item_expanded.setVisibility(View.GONE);
            itemView.iv_close_btn.setVisibility(View.VISIBLE);
        }
        // Stores the position that the click handlers read back from the tag.
        itemView.itemView.setTag(position);



        itemView.prdnameV.setText(DataManager.instance().getPrdName(order));
        itemView.orderIdV.setText("#"+order.getInt("Id"));

        bindOrderView(itemView, order);
    }

    @Override
    public void bindItemWithPayloads(RecyclerView.ViewHolder viewHolder, List payloads) {
        // Only the first payload is used, and a null payload skips the rebind.
        TickModel order = (TickModel)payloads.get(0);
        ListItemView itemView = (ListItemView)viewHolder;
        if(order != null) {
            bindOrderView(itemView, order);
        }
    }


    /**
     * Returns null for a negative index, an index past the end, or a null entry.
     */
    public TickModel getOrder(int index) {
        if (index >= 0 && index < orderList.size() && orderList != null
                && orderList.get(index) != null) {
            return orderList.get(index);
        }
        return null;
    }

    /**
     * A buy order (Direction 1) shows SellPrice and any other direction shows BuyPrice, the quote
     * on the opposite side.
     */
    public void setPriceText(TextView priceView, TickModel order) {
        if(order.getInt("Direction") == 1) {
            priceView.setText(order.getString("SellPrice"));
        } else {
            priceView.setText(order.getString("BuyPrice"));
        }
    }

    public void setCloseListener(OrderCloseListener orderCloseListener) {
        this.closeListener = orderCloseListener;
    }



    /**
     * Fetches the product's trade parameters as a JSON string. Non-JSON text leaves tradeParams
     * unchanged. Valid JSON clears tradeParams and refills it from the flattened JSON object.
     */
    public void loadTradeParams(int codeId, int zone) {
        try {


            String jsonStr = AppTerminal.instance().getTradeParamModel(codeId, zone);

            if (JsonUtils.isJsonString(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // opt returns null when CF_1_standard is absent, so the log line does not keep
                // the params from being cleared and refilled.
                Logger.error("CF_1_standard == "+jsonObject.opt("CF_1_standard"));
                tradeParams.clear();
                JsonUtils.flattenJson(tradeParams, jsonObject);
                Logger.error("jsonStr == "+jsonStr);

            }

        } catch (JSONException e) {
            // A parse failure is only printed; tradeParams keeps its previous contents if parsing
            // fails before clear.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }
}
