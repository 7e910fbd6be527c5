/*
 * Shows the result screen after a trade operation succeeds: a status header, instrument name and
 * size, two action buttons and a list of label/value rows. The order detail comes in through
 * setArguments or setDetail. refreshData reads its mCurrentTag to pick the header texts and one of
 * five row builders, which refill the shared items list that DataAdapter renders. Every row
 * builder except the close-order one calls addPointRows to add the take-profit, stop-loss and
 * summary rows, and the adapter reads detail again for some of those rows. The buttons switch
 * MainActivity tabs, or pass the left click to an OnBtnClickListener, and finish the host
 * activity; refreshData writes into bound views, so initViews must run first.
 */
package gw.com.android.ui.trade.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment.TradeMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.log.Logger;
import app.log.ObjectStore;

import app.util.ClickUtils;
import app.util.NumberUtils;
import util.TimeFormatter;

import app.ui.AnalyticsUtil;
import app.ui.DebouncedClickListener;
import app.ui.ThemeColors;

import app.listener.OnBtnClickListener;
import app.trade.dialog.LayoutBottomDialog;

import data.TickModel;
import base.BaseFragment;
import bus.EventBus;

import www.com.library.view.TintTextView;

public class OrderSucFragment extends BaseFragment {

    /**
     * FAST_CREATE_ORDER hides the header size block for create_order. On that screen it also drops
     * the symbol, take-profit and stop-loss, open time and order id rows; NORMAL keeps them.
     */
    public static enum FromType {
        FAST_CREATE_ORDER, NORMAL
    }

    @BindView(R.id.btn_custom_left)
    TintTextView leftBtn;
    @BindView(R.id.divider_operation)
    View divider_operation;

    @BindView(R.id.btn_custom_right)
    TintTextView rightBtn;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitleView;
    /**
     * Not annotated; initViews looks it up by hand after binding.
     */
    private TextView statusTitleView;

    @BindView(R.id.res_num_parent)
    LinearLayout res_num_parent;

    @BindView(R.id.res_num_sub_name)
    TextView res_num_sub_name;

    @BindView(R.id.res_num_lot_or_amount)
    TextView res_num_lot_or_amount;

    @BindView(R.id.list_view)
    RecyclerView mListView;

    @BindView(R.id.scroll_order)
    ScrollView scroll_order;

    /**
     * The only data source for this screen. The row builders, the text helpers and
     * onBindViewHolder all read it, so it must be set before refreshData or any binding runs.
     */
    private TickModel detail; //下单成功的详情

    private String symbol;
    private String subName;
    private DataAdapter adapter;
    /**
     * setArguments overwrites this default with whatever is stored under mFromType, which may be
     * null. Every check here tests against FAST_CREATE_ORDER only, so null acts like NORMAL.
     */
    private FromType fromType = FromType.NORMAL;
    /**
     * Shared between the row builders, which clear and refill it, and DataAdapter, which reads it.
     * refreshData calls notifyDataSetChanged after each rebuild.
     */
    private final List<TickModel> items = new ArrayList<>();
    /**
     * Stays null until initViews runs; the info-icon click checks for that.
     */
    private LayoutBottomDialog lossWinDialog;

    /**
     * Overwritten from mCurrentTag in refreshData. Both click handlers branch on it, so their
     * behavior follows the last detail shown.
     */
    private String tag = "create_order";

    /**
     * Renders the items list in the RecyclerView, one ItemView per row, with no view types.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        public DataAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for positions outside the list instead of throwing, and onBindViewHolder
         * then skips the text setup for that row.
         */
        public TickModel getItem(int position) {
            if (position >= 0 && position < items.size()) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            if (items != null) {
                return items.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so an id belongs to a slot, not to a particular row.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView = inflater.inflate(R.layout.list_item_order_success, parent, false);
            return new ItemView(convertView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
            ItemView v = (ItemView) holder;
            // Rows alternate backgrounds: even positions get color_d. Odd ones are reset to 0
            // explicitly because a recycled holder may still carry the colored background.
            if (pos % 2 == 0) {
                v.itemView.setBackgroundResource(R.color.color_d);
            } else {
                v.itemView.setBackgroundResource(0);
            }
            TickModel item = getItem(pos);
            if (item != null) {
                String title = item.getString("title");

                boolean needSpan = item.getBoolean("needSpan");
                // Matches only the point-mode stop-loss title that addPointRows uses when
                // orderPointType is true. The row's stored value is ignored, and the point plus
                // unit text and the StopLoss amount are read straight from detail. Amount-mode
                // titles fall through to the plain branch.
                if(title.equals(getString(R.string.simplify_order_point_loss_profit))) { //订单设置止盈止损
                    String stopLossPoint = detail.getString("requestLossPoint");
                    String stopLossAmount = detail.getString("StopLoss");
                    // Same not-set rule as the row builders, so the "not set" text here lines up
                    // with the value addPointRows chose. A non-numeric point string makes isNotSet
                    // throw from inside binding.
                    if (isNotSet(stopLossPoint)) {
                        v.mValueView.setVisibility(View.VISIBLE);
                        v.mValueView2.setVisibility(View.GONE);
                        v.mValueView.setText(getString(R.string.order_result_title_not_set));
                    } else {
                        v.mValueView.setVisibility(View.GONE);
                        v.mValueView2.setVisibility(View.VISIBLE);
                        v.mValuePoint.setText(String.format("%s%s", stopLossPoint, getString(R.string.order_type_modify_point)));
                        v.mValuePoint.setBackground(null);
                        v.mValuePrice.setText(stopLossAmount);
                    }
                } else if (title.equals(getString(R.string.simplify_order_point_win_profit))) {
                    String stopWinPoint = detail.getString("requestWinPoint");
                    String stopWinAmount = detail.getString("StopProfit");

                    if (isNotSet(stopWinPoint)) {
                        v.mValueView.setVisibility(View.VISIBLE);
                        v.mValueView2.setVisibility(View.GONE);
                        v.mValueView.setText(getString(R.string.order_result_title_not_set));
                    } else {
                        v.mValueView.setVisibility(View.GONE);
                        v.mValueView2.setVisibility(View.VISIBLE);
                        v.mValuePoint.setText(String.format("%s%s", stopWinPoint, getString(R.string.order_type_modify_point)));
                        v.mValuePoint.setBackground(null);
                        v.mValuePrice.setText(stopWinAmount);
                    }
                } else if (needSpan) {  //需要颜色区分
                    v.mValueView.setVisibility(View.VISIBLE);
                    v.mValueView2.setVisibility(View.GONE);
                    String value = item.getString("value");  //止损/止盈
                    // The value is built as stopLossCount + "/" + stopWinCount, so arr[0] is the
                    // loss part and arr[1] the win part. For example "20.00/35.00" splits into
                    // ["20.00", "35.00"]; any further pieces are ignored.
                    String[] arr = value.split("/");  // 0 (止损值)   1 （止盈值）   stopLoss/stopWin

                    if (arr.length > 1) {

                        SpannableStringBuilder style = new SpannableStringBuilder();

                        // The win part is printed first. A real value is colored with trend color
                        // 1, while the not-set text stays uncolored. In the example the result
                        // reads "35.00/20.00", with 35.00 in trend color 1 and 20.00 in trend
                        // color -1.
                        if(arr[1].equals(getString(R.string.order_result_title_not_set))) {
                            style.append(arr[1]);
                        } else {
                            SpannableString span1 = new SpannableString(arr[1]);
                            span1.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(1)), 0, span1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.append(span1);
                        }

                        style.append("/");

                        if(arr[0].equals(getString(R.string.order_result_title_not_set))) {
                            style.append(arr[0]);
                        } else {
                            SpannableString span0 = new SpannableString(arr[0]);
                            span0.setSpan(new ForegroundColorSpan(ThemeColors.getInstance().getTrendTextColor(-1)), 0, span0.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.append(span0);
                        }
                        v.mValueView.setText(style);
                    } else {
                        // A value without "/" is shown unchanged and uncolored.
                        v.mValueView.setText(value);
                    }
                } else {
                    v.mValueView.setVisibility(View.VISIBLE);
                    v.mValueView2.setVisibility(View.GONE);
                    v.mValueView.setText(item.getString("value"));
                }
                v.mView.setText(title);
            }
            // Set on every bind, replacing the holder's previous listener. The shared dialog is
            // only shown if initViews has created it and it is not already on screen, so repeated
            // taps open a single dialog.
            v.mValueNote.setOnClickListener(new DebouncedClickListener() {
                @Override protected void onDebouncedClick(View v) {
                    if(lossWinDialog != null && !lossWinDialog.isShowing()) {
                        lossWinDialog.show();
                    }
                }
            });
        }

        /**
         * Holder for one row: a title, a plain value text, and a second value block holding the
         * price and point texts, plus an info icon.
         */
        class ItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.title_view)
            TextView mView;
            @BindView(R.id.value_view)
            TextView mValueView;
            @BindView(R.id.value_view2)
            LinearLayout mValueView2;
            @BindView(R.id.value_price)
            TextView mValuePrice;
            @BindView(R.id.value_point)
            TextView mValuePoint;
            @BindView(R.id.value_note)
            ImageView mValueNote;

            public ItemView(View itemView) {
                super(itemView);
                // Fills the six annotated fields through the ItemView binder; a missing id in
                // list_item_order_success throws here.
                butterknife.ButterKnife.bind(this, itemView);
            }
        }
    }

    // 价位为空或者为0视为未设置
    private boolean isNotSet(String value) {
        // TextUtils.isEmpty treats null and "" as not set, and a numeric zero in any scale ("0",
        // "0.00") also counts, because compareTo ignores scale. A non-numeric string makes new
        // BigDecimal throw NumberFormatException.
        return TextUtils.isEmpty(value) || new BigDecimal(value).compareTo(new BigDecimal(0)) == 0;
    }

    private TickModel buildRowItem(String title, String value) {
        return buildRowItemWithSpan(title, value, false);
    }

    /**
     * Stores the three keys onBindViewHolder reads: title, value and needSpan.
     */
    private TickModel buildRowItemWithSpan(String title, String value, boolean needSpan) {

        TickModel infoModel = new TickModel();
        infoModel.putString("title", title);
        infoModel.putString("value", value);
        infoModel.putBoolean("needSpan", needSpan);

        return infoModel;
    }

    /**
     * 通用的止盈/止损行处理
     * 下单成功，挂单成功，修改订单成功，修改挂单成功的交互一模一样，所以提供可复用
     * @param list
     * @param detail
     */
    private void addPointRows(List<TickModel> list, TickModel detail) {  //止损 + 止盈
        TradeMode.fromCode(detail.getInt("orderMode"));

        String stopWinCount;
        String stopLossCount;
        // orderPointType picks the source: point mode shows the requested points (requestWinPoint,
        // requestLossPoint) under the point titles, while amount mode shows StopProfit and
        // StopLoss under the value titles.
        boolean pointMode = detail.getBoolean("orderPointType");//是否点位模式
        String stopWinPoint = detail.getString("requestWinPoint");
        String stopWinAmount = detail.getString("StopProfit");
        String stopWinFinal = detail.getString("StopProfitAmount");
        // A set side shows its requested value in its own row, but contributes its final amount
        // (StopProfitAmount) to the summary. For example, point mode with requestWinPoint "50" and
        // StopProfitAmount "12.30" adds the row "50" and sets stopWinCount to "12.30".
        if (pointMode) {
            if (isNotSet(stopWinPoint)) {
                list.add(buildRowItem(getString(R.string.simplify_order_point_win_profit), getString(R.string.order_result_title_not_set)));
                stopWinCount = getString(R.string.order_result_title_not_set);
            } else {
                list.add(buildRowItem(getString(R.string.simplify_order_point_win_profit), stopWinPoint));
                stopWinCount = stopWinFinal;
            }
        } else {
            if (isNotSet(stopWinAmount)) {
                list.add(buildRowItem(getString(R.string.simplify_order_point_win_value), getString(R.string.order_result_title_not_set)));
                stopWinCount = getString(R.string.order_result_title_not_set);
            } else {
                list.add(buildRowItem(getString(R.string.simplify_order_point_win_value), stopWinAmount));
                stopWinCount = stopWinFinal;
            }
        }
        // The loss side follows the same rules, using requestLossPoint, StopLoss and
        // StopLossAmount.
        String stopLossPoint = detail.getString("requestLossPoint");
        String stopLossAmount = detail.getString("StopLoss");
        String stopLossFinal = detail.getString("StopLossAmount");
        if (pointMode) {
            if (isNotSet(stopLossPoint)) {
                list.add(buildRowItem(getString(R.string.simplify_order_point_loss_profit), getString(R.string.order_result_title_not_set)));
                stopLossCount = getString(R.string.order_result_title_not_set);
            } else {
                list.add(buildRowItem(getString(R.string.simplify_order_point_loss_profit), stopLossPoint));
                stopLossCount = stopLossFinal;
            }
        } else {
            if (isNotSet(stopLossAmount)) {
                list.add(buildRowItem(getString(R.string.simplify_order_point_loss_value), getString(R.string.order_result_title_not_set)));
                stopLossCount = getString(R.string.order_result_title_not_set);
            } else {
                list.add(buildRowItem(getString(R.string.simplify_order_point_loss_value), stopLossAmount));
                stopLossCount = stopLossFinal;
            }
        }
        // Rows come out in the order take-profit, stop-loss, summary. The summary is loss first,
        // then win, e.g. "not set/12.30", and the adapter swaps the two parts when it colors them.
        list.add(buildRowItemWithSpan(getString(R.string.order_type_profit_key), stopLossCount + "/" + stopWinCount, true));
    }

    /**
     * 【下单成功】创建订单
     * @param detail
     */
    private void addCreateOrderItems(TickModel detail) {
        try {
            // Any exception below is caught and only printed, so the rows added before it stay in
            // items and are still shown after refreshData notifies the adapter.
            items.clear();
            if (fromType != FromType.FAST_CREATE_ORDER) {  //标的名称
                items.add(buildRowItem(getString(R.string.simplify_market_order_syml), symbol));
            }
            items.add(buildRowItem(getString(R.string.simplify_market_order_direction), getTradeDirection()));
            items.add(buildRowItem(getString(R.string.simplify_market_order_price), detail.getString("mPrice")));

            // AMOUNT shows the amount first with the lot in brackets; every other mode shows the
            // lot first.
            TradeMode orderMode = TradeMode.fromCode(detail.getInt("orderMode"));
            if (orderMode == TradeMode.AMOUNT) {
                items.add(buildRowItem(getString(R.string.order_result_position_amount), getAmountText()));
            } else {
                items.add(buildRowItem(getString(R.string.simplify_market_order_lot), getLotText()));
            }
            if (fromType != FromType.FAST_CREATE_ORDER) {
                addPointRows(items, detail);
                // Open time here uses formatDateTime, while the other builders use formatTimestamp
                // for mCurTime.
                items.add(buildRowItem(getString(R.string.order_result_open_time), TimeFormatter.getInstance().formatDateTime(detail.getLong("mCurTime"))));
                items.add(buildRowItem(getString(R.string.simplify_order_id), "#" + detail.getInt("mOrderID")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getLotText() {
        // The amount is appended only when mCurAmount parses to a value above zero. With mCurLot
        // "0.1" and mCurAmount "100" the text is the order_trade_lot string for 0.1 followed by
        // "($100)". An empty or zero amount gives the lot text alone.
        String amount = detail.getString("mCurAmount");
        if (!TextUtils.isEmpty(amount) && new BigDecimal(amount).compareTo(new BigDecimal(0)) > 0) {
            return formatLot(detail) + "(" + formatAmount(detail) + ")";
        }
        return formatLot(detail);
    }

    private String formatLot(TickModel model) {
        // Falls back to Volume when mCurLot is empty; the chosen string fills the order_trade_lot
        // format.
        String lot = model.getString("mCurLot");
        if (TextUtils.isEmpty(lot)) {
            lot = model.getString("Volume");
        }
        return getString(R.string.order_trade_lot, lot);
    }

    /**
     * 【下单成功】平仓订单
     * @param detail
     */
    private void addCloseOrderItems(TickModel detail) {
        try {
            items.clear();
            // Close-order rows skip addPointRows and show the close direction, size, price, money
            // breakdown, close time and order id instead.
            items.add(buildRowItem(getString(R.string.simplify_order_syml), symbol));
            items.add(buildRowItem(getString(R.string.simplify_order_direction), getCloseDirection()));
            TradeMode orderMode = TradeMode.fromCode(detail.getInt("orderMode"));
            if (orderMode == TradeMode.AMOUNT) {
                items.add(buildRowItem(getString(R.string.market_order_close_amount), getAmountText()));
            } else {
                items.add(buildRowItem(getString(R.string.property_close_lots), getLotText()));
            }
            items.add(buildRowItem(getString(R.string.simplify_order_price), detail.getString("mPrice")));

            //订单盈亏=收益Profit + 库存费Interest
            double profit = NumberUtils.addDecimal(Double.parseDouble(detail.getString("Profit")), Double.parseDouble(detail.getString("Interest")));
            // The profit row is Profit plus Interest. For example Profit "10.5" and Interest
            // "-1.2" give 9.3, which NumberUtils.formatTwoDecimals formats. A missing or
            // non-numeric value throws in parseDouble and ends the list early through the catch
            // below.
            String allProfit = NumberUtils.formatTwoDecimals(profit);
            items.add(buildRowItem(getString(R.string.simplify_order_profit), "$" + allProfit));
            items.add(buildRowItem(getString(R.string.simplify_order_rollovers), "$" + detail.getString("Interest")));
            items.add(buildRowItem(getString(R.string.simplify_order_commission), "$" + detail.getString("Commission")));
            // The final total adds Commission to the combined profit: with a Commission of "-0.5",
            // 9.3 becomes 8.8. The rollover and commission rows show their raw strings behind "$".
            String total = NumberUtils.formatTwoDecimals(NumberUtils.addDecimal(profit, Double.parseDouble(detail.getString("Commission"))));
            items.add(buildRowItem(getString(R.string.simplify_order_surplus_profit), "$" + total));
            items.add(buildRowItem(getString(R.string.order_result_close_time), TimeFormatter.getInstance().formatTimestamp(detail.getLong("mCurTime"))));
            items.add(buildRowItem(getString(R.string.simplify_order_id), "#" + detail.getInt("mOrderID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 【下单成功】修改挂单成功
     */
    private void addPendingModifyItems() {
        // Reads the detail field instead of taking a parameter. refreshData passes that same field
        // to the other builders, so the data source is the same. The rows match the pending-order
        // screen except for the modify-time label.
        try {
            items.clear();
            items.add(buildRowItem(getString(R.string.simplify_pending_order_syml), symbol));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_direction), getTradeDirection()));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_type), detail.getString("delegate_type")));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_price), detail.getString("mPrice")));

            TradeMode orderMode = TradeMode.fromCode(detail.getInt("orderMode"));
            if (orderMode == TradeMode.AMOUNT) {
                items.add(buildRowItem(getString(R.string.order_result_pending_amount), getAmountText()));
            } else {
                items.add(buildRowItem(getString(R.string.simplify_pending_order_lot), getLotText()));
            }
            addPointRows(items, detail);
            items.add(buildRowItem(getString(R.string.simplify_order_expire), detail.getString("effective_date")));
            items.add(buildRowItem(getString(R.string.order_result_pending_modify_time), TimeFormatter.getInstance().formatTimestamp(detail.getLong("mCurTime"))));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_id), "#" + detail.getInt("mOrderID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 【下单成功】修改订单成功
     * @param detail
     */
    private void addModifyOrderItems(TickModel detail) {
        try {
            // The modify-order list has no price, size or time rows, only symbol, direction,
            // take-profit and stop-loss, expiry and id.
            items.clear();
            items.add(buildRowItem(getString(R.string.simplify_market_order_syml), symbol));
            items.add(buildRowItem(getString(R.string.simplify_market_order_direction), getTradeDirection()));
            addPointRows(items, detail);
            items.add(buildRowItem(getString(R.string.simplify_order_expire), detail.getString("effective_date")));
            items.add(buildRowItem(getString(R.string.simplify_order_id), "#" + detail.getInt("mOrderID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 【下单成功】创建挂单
     * @param detail
     */
    private void addPendingOrderItems(TickModel detail) {
        try {
            items.clear();
            // Same layout as the pending-modify screen, with the pending open-time label for
            // mCurTime.
            items.add(buildRowItem(getString(R.string.simplify_pending_order_syml), symbol));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_direction), getTradeDirection()));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_type), detail.getString("delegate_type")));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_price), detail.getString("mPrice")));

            TradeMode orderMode = TradeMode.fromCode(detail.getInt("orderMode"));
            if (orderMode == TradeMode.AMOUNT) {
                items.add(buildRowItem(getString(R.string.order_result_pending_amount), getAmountText()));
            } else {
                items.add(buildRowItem(getString(R.string.simplify_pending_order_lot), getLotText()));
            }
            addPointRows(items, detail);
            items.add(buildRowItem(getString(R.string.simplify_order_expire), detail.getString("effective_date")));
            items.add(buildRowItem(getString(R.string.order_result_pending_open_time), TimeFormatter.getInstance().formatTimestamp(detail.getLong("mCurTime"))));
            items.add(buildRowItem(getString(R.string.simplify_pending_order_id), "#" + detail.getInt("mOrderID")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getAmountText() {
        // Amount first with the lot in brackets: mCurAmount "100" and mCurLot "0.1" give "$100(" +
        // lot text + ")", which mirrors getLotText.
        return formatAmount(detail) + "(" + formatLot(detail) + ")";
    }

    private String formatAmount(TickModel model) {
        String amount = model.getString("mCurAmount");
        // An empty or missing amount shows as "$0.0" rather than "$".
        if (TextUtils.isEmpty(amount)) {
            amount = "0.0";
        }
        return "$" + amount;
    }

    /**
     * 持仓成功的买卖方向
     *
     * @return
     */
    public String getTradeDirection() {
        // A value of 1 gives the buy label; any other value, including an absent one that getInt
        // returns as something other than 1, gives the sell label.
        int direction = detail.getInt("mTradeDir");
        if (direction == 1) {
            return getString(R.string.order_trade_type_buy);
        } else {
            return getString(R.string.order_trade_type_sale);
        }
    }

    /**
     * 平仓成功的买卖方向
     *
     * @return
     */
    public String getCloseDirection() {
        // The labels are swapped relative to getTradeDirection: mTradeDir 1 shows the sell label,
        // and any other value shows the buy label.
        int direction = detail.getInt("mTradeDir");
        if (direction == 1) {
            return getString(R.string.order_trade_type_sale);
        } else {
            return getString(R.string.order_trade_type_buy);
        }
    }

    /**
     * Only onLeftClick consults this; the right button ignores it.
     */
    private OnBtnClickListener listener;

    public void setListener(OnBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * refreshData writes into bound views, so this must be called after initViews.
     */
    public void setDetail(TickModel detail) {
        this.detail = detail;
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_result_suc;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        statusTitleView = (TextView) rootView.findViewById(R.id.res_status_title);
        // The adapter reads items directly, so rows appear once refreshData fills the list and
        // notifies.
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new DataAdapter(activity);
        mListView.setAdapter(adapter);

        // Created once per view setup and shared by every row's info icon.
        lossWinDialog = new LayoutBottomDialog(activity, R.layout.dialog_order_loss_win, true, true);
        // The listener is never removed, so every global layout pass, including ones caused by the
        // list filling, scrolls the page back to the top.
        scroll_order.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scroll_order.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void refreshData() {
        // reset() is called on detail before any key is read.
        detail.reset();
        tag = detail.getString("mCurrentTag");
        Logger.error("下单成功tag == " + tag);
        symbol = detail.getString("mSymbol");
        subName = detail.getString("mSubName");

        toolbarTitleView.setText(symbol);

        TradeMode orderMode = TradeMode.fromCode(detail.getInt("orderMode"));

        // The first chain sets the header texts per tag. create_order also hides the size block in
        // fast mode, and the three non-modify tags fill the sub-name, falling back to the symbol,
        // and the size.
        if(tag.equals("create_order")) {
            statusTitleView.setText(getString(R.string.order_market_operation));
            leftBtn.setText(getString(R.string.order_result_order_continue));
            rightBtn.setText(getString(R.string.order_result_to_order));
            if (fromType == FromType.FAST_CREATE_ORDER) {
                res_num_parent.setVisibility(View.GONE);
            } else {
                res_num_parent.setVisibility(View.VISIBLE);
            }
            res_num_sub_name.setText(TextUtils.isEmpty(subName) ? symbol : subName);
            if (orderMode == TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(formatAmount(detail));
            } else {
                res_num_lot_or_amount.setText(formatLot(detail));
            }
        } else if(tag.equals("pending_order")) {
            statusTitleView.setText(getString(R.string.order_pending_operation));
            leftBtn.setText(getString(R.string.order_result_order_continue));
            rightBtn.setText(getString(R.string.order_result_to_pending));
            res_num_parent.setVisibility(View.VISIBLE);
            res_num_sub_name.setText(TextUtils.isEmpty(subName) ? symbol : subName);
            if (orderMode == TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(formatAmount(detail));
            } else {
                res_num_lot_or_amount.setText(formatLot(detail));
            }
        } else if(tag.equals("close_order")) {
            statusTitleView.setText(getString(R.string.order_close_operation));
            leftBtn.setText(getString(R.string.order_result_to_order));
            rightBtn.setText(getString(R.string.order_result_profit));
            res_num_parent.setVisibility(View.VISIBLE);
            res_num_sub_name.setText(TextUtils.isEmpty(subName) ? symbol : subName);
            if (orderMode == TradeMode.AMOUNT) {
                res_num_lot_or_amount.setText(formatAmount(detail));
            } else {
                res_num_lot_or_amount.setText(formatLot(detail));
            }
        } else if(tag.equals("pending_modify_order")) {
            statusTitleView.setText(getString(R.string.order_pending_modify_operation));
            rightBtn.setText(getString(R.string.order_result_to_pending));

            // These two tags hide the left button and the divider and leave res_num_parent
            // unchanged. Nothing in this class makes the left button visible again.
            leftBtn.setVisibility(View.GONE); //挂单修改
            divider_operation.setVisibility(View.GONE);
        } else if(tag.equals("modify_order")) {
            statusTitleView.setText(getString(R.string.order_market_modify_operation));
            rightBtn.setText(getString(R.string.order_result_to_order));

            leftBtn.setVisibility(View.GONE); //订单修改
            divider_operation.setVisibility(View.GONE);
        }

        // The second chain picks the row builder. An unknown tag leaves items as it was, and the
        // adapter is still notified.
        if(tag.equals("create_order")) {
            addCreateOrderItems(detail); //创建下单
        } else if(tag.equals("pending_order")) {
            addPendingOrderItems(detail);
        } else if(tag.equals("modify_order")) {
            addModifyOrderItems(detail);
        } else if(tag.equals("close_order")) {
            addCloseOrderItems(detail); //平仓
        } else if(tag.equals("pending_modify_order")) {
            addPendingModifyItems();
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_custom_left, R.id.left_nav_btn})
    void onLeftClick(View view) {
        // Returns early on a rapid repeat, on top of the binder's debouncing.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Only create_order and pending_order log the back-to-trade event.
        if(tag.equals("create_order")) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSUCCBACKTOTRADE.getValue(), AnalyticsUtil.AnalyticsPage.TRADE.getValue());
        } else if(tag.equals("pending_order")) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSUCCBACKTOTRADE.getValue(), AnalyticsUtil.AnalyticsPage.TRADE.getValue());
        }

        if (listener != null) {
            // The listener always receives the btn_custom_left id, even when left_nav_btn was
            // tapped, and in that case the activity is not finished here.
            listener.onBtnClick(R.id.btn_custom_left);
        } else {
            if(tag.equals("close_order")) {
                // MainActivity is looked up in ObjectStore under its simple class name plus
                // GTSDataListener.requestSeq. When nothing is stored, the tab switch is skipped.
                MainActivity activity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                if(activity != null) {
                    activity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
                }
            }

            if(getActivity() != null){
                // Result code 200 is set before finishing so the caller can react to a successful
                // operation.
                getActivity().setResult(200);
                getActivity().finish();
            }
        }
    }

    @OnClick(R.id.btn_custom_right)
    void onRightClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Looked up once for every tag. pending_modify_order switches no tab, but the activity is
        // still finished below.
        MainActivity activity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);

        if(tag.equals("create_order")) {
            if(activity != null) {
                activity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSUCCVIEWPOSITIONS.getValue(), AnalyticsUtil.AnalyticsPage.TRADE.getValue());
        } else if(tag.equals("pending_order")) {
            if(activity != null) {
                activity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PENDING_TYPE);
            }
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKSUCCVIEWPOSITIONS.getValue(), AnalyticsUtil.AnalyticsPage.TRADE.getValue());
        } else if(tag.equals("close_order")) {
            if(activity != null) {
                activity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_PROFIT_TYPE);
            }
        } else if(tag.equals("modify_order")) {
            if(activity != null) {
                activity.selectTab(ConfigType.TAB_TRADE_TAG, ConfigType.TAB_POSITION_TYPE);
            }
        }

        if(getActivity() != null){
            getActivity().setResult(200);
            getActivity().finish();
            // The REPLY_FULL_RESULT event with FALSE is posted only when the fragment is attached,
            // right after finish.
            EventBus.getInstance().post("REPLY_FULL_RESULT", Boolean.FALSE);
        }
    }

    /**
    * 读取传入的参数
    *
    */

    @Override
    public void setArguments(Bundle args) {
        // detail comes from the mDetail parcelable, and fromType from the mFromType serializable.
        // If the key is absent, fromType becomes null rather than keeping NORMAL.
        super.setArguments(args);
        if (args != null) {
            detail = args.getParcelable("mDetail"); //订单详情
            fromType = (FromType) args.getSerializable("mFromType");
        }
    }
}
