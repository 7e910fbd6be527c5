/*
 * Shows a RecyclerView list of quote rows, each with a name, sub-name, time, latest price, percent
 * change, position count and a small time chart, plus an optional header view at the last
 * position. Rows come either from the caller through replaceData, or from DataManager through the
 * tab-type constructor and reloadData. Every load also asks QuoteChartManager for chart quotes for
 * the whole list. Single-row price updates go through notifyItemByCode, which passes the tick as a
 * payload so only bindItem reruns for that row. A tap on a row opens the chart screen, and a long
 * press opens a menu for trading, product properties and adding to or removing from the self list.
 */
package gw.com.android.ui.quote;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CopyLineChart;

import bus.EventBus;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.http.OkgoUtils;
import app.listener.OnItemClickListener;
import app.log.Logger;
import app.balance.PriceCalculator;
import app.util.ClickUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.SingleButtonDialog;

import java.util.List;

import data.AccountList;
import data.TickModel;

import www.com.library.view.PriceTextView;

public class QuotePercentListAdapter extends RecyclerView.Adapter {

    /**
     * Rows shown by the adapter. A row's list index equals its adapter position, because the
     * header, when present, comes after every row.
     */
    private AccountList quoteList;
    private QuoteListener listener;
    private LayoutInflater inflater;
    private boolean editable;
    private BaseActivity activity;

    /**
     * Popup for the most recent long press; each long press replaces it.
     */
    private QuoteMenuPopWindow menuPopWindow;
    /**
     * When non-null, adds one extra item at the end of the adapter with view type 1.
     */
    private View headerView;
    /**
     * The page last fetched from DataManager. It is reported to the listener before being appended
     * to quoteList.
     */
    private AccountList fetchedList;
    /**
     * True only while a payload bind runs. replaceData, reloadData and notifyItemByCode skip their
     * adapter notifications while it is set.
     */
    private boolean updating = false;
    /**
     * The tab-type constructor never sets this, so it stays true there, and long-press menus open
     * only on tab "14".
     */
    private boolean readOnly = true;
    private String tabType;


    /**
     * Starts with an empty list; rows are supplied later through replaceData.
     */
    public QuotePercentListAdapter(Context context, boolean readOnly) {
        this.readOnly = readOnly;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        this.quoteList = new AccountList();
    }

    public QuotePercentListAdapter(String tabType, Context context) {
        this.tabType = tabType;
        this.activity = (BaseActivity) context;
        this.inflater = LayoutInflater.from(context);
        GTConfig tradeConfig = GTConfig.instance();
        // Tab type "14" reads the self tick list, and any other tab type reads that tab's tick
        // list. Both start at index 0 in the configured sort order.
        if (tabType.equals(String.valueOf(14))) {
            this.fetchedList = DataManager.instance().getSelfTickList(tradeConfig.mSortType, 0);
        } else {
            this.fetchedList = DataManager.instance().getTickList(tradeConfig.mSortType, tabType, 0);
        }
        this.quoteList = new AccountList();
        this.quoteList.addAll(fetchedList);


        // Chart quotes are requested for every row on each load: here, in replaceData and in
        // reloadData.
        QuoteChartManager.getInstance(activity).requestProductQuotes(this.quoteList);

        Logger.error("QuotePercentListAdapter   size = " + quoteList.size());
    }

    /**
     * Returns true only when the product exists, the account type is not 0 and PriceCalculator
     * allows orders for the product's Zone and TradeState. A null product shows the 1021 error
     * dialog. Account type 0 is switched to 1, the user is sent back to login and a login tracking
     * event is recorded.
     */
    private boolean canTrade(TickModel product) {
        if (product == null) {
            Logger.info("行情数据对象为空！！！");
            showError(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        GTConfig config = GTConfig.instance();
        if (config.getAccountType() == 0) {
            config.setAccountType(1);
            ActivityManager.backLogin(activity, false);
            TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(), "行情产品");
            return false;
        }


        boolean isTradeAllowed;
        isTradeAllowed = PriceCalculator.isOrderAllowedChecked(
                activity,
                product.getInt("Zone"),
                product.getInt("TradeState"),
                true,
                false);

        if (!isTradeAllowed) return false;
        return true;
    }

    /**
     * Only the header position returns 1. With a header and 5 rows the count is 6, so position 5
     * is type 1 and positions 0 to 4 are type 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.headerView == null) {
            return 2;
        }
        if (position == getItemCount() - 1) {
            return 1;
        }

        return 2;
    }

    @Override
    public QuoteItemView onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The header holder wraps the existing header view instead of inflating a row layout.
        if (this.headerView != null && i == 1) {
            return new QuoteItemView(this.headerView);
        }
        View view = inflater.inflate(R.layout.list_item_quote_self2, viewGroup, false);
        return new QuoteItemView(view);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Returns null for an out-of-range position, which includes the header position, or for a null
     * entry. onBindViewHolder then shows placeholders.
     */
    public TickModel getItem(int position) {
        if (position < 0 || position >= quoteList.size()
                || quoteList == null || quoteList.get(position) == null) {
            return null;
        }
        return quoteList.get(position);
    }

    public AccountList getQuoteList() {
        return quoteList;
    }

    /**
     * 更新指定 CodeId 的产品数据
     */

    public void notifyItemByCode(int CodeId) {
        // Rebinds only the first row whose CodeId matches, passing its tick as the payload so the
        // payload bind can use it directly. Nothing happens if no row matches or a payload bind is
        // in progress.
        if (updating) return;
        for (int i = 0; i < quoteList.size(); i++) {
            TickModel tickModel = quoteList.get(i);
            if (tickModel == null) continue;
            if (tickModel.getInt("CodeId") == CodeId) {
                notifyItemChanged(i, tickModel);
                break;
            }
        }
    }

    /**
     * The list and the chart request change even while updating is set; only the redraw is
     * skipped.
     */
    public void replaceData(AccountList quotes) {
        quoteList.clear();
        quoteList.addAll(quotes);

        QuoteChartManager.getInstance(activity).requestProductQuotes(quoteList);
        if (updating) return;
        Logger.error("QuotePercentListAdapter   size = " + quoteList.size());
        notifyDataSetChanged();
    }

    public void reloadData(int type, boolean reset) {
        // With reset, the list is cleared and fetched from index 0. Otherwise the next page starts
        // at the current row count: with 20 rows loaded, fetching starts at 20 and the results are
        // appended after them.
        int fetchStart = 0;
        if (reset) {
            quoteList.clear();
        } else {
            fetchStart = quoteList == null ? 0 : quoteList.size();
        }
        if (this.tabType.equals(String.valueOf(14))) {
            this.fetchedList = DataManager.instance().getSelfTickList(type, fetchStart);
        } else {
            this.fetchedList = DataManager.instance().getTickList(type, this.tabType, fetchStart);
        }
        // The listener receives only the newly fetched page: through onQuoteListChanged on reset,
        // otherwise through onQuoteItemChanged with 10.
        if (listener != null) {
            if (reset) {
                listener.onQuoteListChanged(fetchedList);
            } else {
                listener.onQuoteItemChanged(fetchedList, 10);
            }
        }
        // The append comes after the listener call, so the listener runs before quoteList includes
        // the new page.
        quoteList.addAll(fetchedList);

        QuoteChartManager.getInstance(activity).requestProductQuotes(quoteList);

        if (updating) return;
        Logger.error("QuotePercentListAdapter   size = " + quoteList.size());
        notifyDataSetChanged();
    }

    /**
     * Placeholder state for rows with no tick or a zero bid or ask: dashes, a hidden position
     * count and the theme's themeColorC price colour.
     */
    private void resetItemView(QuoteItemView vh) {
        vh.tvProductName.setText("---");
        vh.tvProductSubName.setText("---");
        vh.tvProductState.setVisibility(View.INVISIBLE);
        vh.tvProductTime.setText("---");
        vh.tvNewPrice.setText("---");
        vh.tvNewPrice.setTextColor(ThemeColors.getInstance().themeColorC);
        vh.tvPercentView.setText("---");
    }

    /**
     * The dialog text is looked up in the error config by the given key; the title is empty.
     */
    private void showError(String error) {
        SingleButtonDialog.createWithTitle(
                activity,
                "",
                ConfigUtil.instance().getErrorConfigObject().optString(error)
        ).show();
    }

    /**
     * Only tab "14" accepts this header; other tabs ignore the call. The insert is reported at the
     * new last position, which is where getItemViewType places the header.
     */
    public void setSelfHeaderView(View headerView) {
        if (!this.tabType.equals(String.valueOf(14))) {
            return;
        }
        this.headerView = headerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Same as setSelfHeaderView, without the tab check.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    /**
     * 绑定数据
     */
    public void bindItem(final QuotePercentListAdapter.QuoteItemView vh, TickModel tick) {
        vh.tvProductName.setText(DataManager.instance().getPrdName(tick));
        String subSymbolStr = "";
        // For vi_VN the Vietnamese symbol name is used, falling back to SubSymbolName when it is
        // empty. Other languages use SubSymbolName.
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            subSymbolStr = tick.getString("SymbolNameVN");
            if (TextUtils.isEmpty(subSymbolStr)) {
                subSymbolStr = tick.getString("SubSymbolName");
            }
        } else {
            subSymbolStr = tick.getString("SubSymbolName");
        }

        // Zone "6" shows the sub-name alone. Other zones format it together with the Diff spread
        // through quote_title_spread.
        if (tick.getString("Zone").equals(String.valueOf(6))) {
            vh.tvProductSubName.setText(subSymbolStr);
        } else {
            vh.tvProductSubName.setText(AppMain.getAppString(R.string.quote_title_spread,
                    subSymbolStr, tick.getString("Diff")));
        }
        vh.tvProductTime.setText(
                TimeFormatter.getInstance().formatTime(tick.getInt("Time")));
        // ZoomRule formatting is used only when the account type is not 0, the ZoomRule is not
        // "0#0", "#" or empty, and the priceFontBig setting, which defaults to true, is on.
        // Otherwise the raw CurPrice string is shown. Both branches colour the price by
        // CurPriceState.
        if (GTConfig.instance().getAccountType() != 0 && (!tick.getString("ZoomRule").equals("0#0")
                && !tick.getString("ZoomRule").equals("#") && !tick.getString("ZoomRule").equals("")
                && GTConfig.instance().getBooleanValue("priceFontBig", true))) {

            vh.tvNewPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(tick.getInt("CurPriceState")));
            vh.tvNewPrice.setFormattedText(tick.getString("CurPrice"), tick.getString("ZoomRule"), false);
        } else {
            vh.tvNewPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(tick.getInt("CurPriceState")));
            vh.tvNewPrice.setText(tick.getString("CurPrice"));
        }

        vh.tvProductTime.setText(
                TimeFormatter.getInstance().formatTime(tick.getInt("Time")));
        // Trend comes from the sign prefix of Percent: "-0.25" gives -1, "+1.10" gives 1, and an
        // unsigned "0.00" gives 0. Trend selects both the percent background and the chart line
        // colour.
        int trend = 0;
        if (tick.getString("Percent").startsWith("-")) {
            trend = -1;
        } else if (tick.getString("Percent").startsWith("+")) {
            trend = 1;
        }
        vh.tvPercentView.setText(tick.getString("Percent") + "%");
        vh.tvPercentView.setBackgroundResource(ThemeColors.getInstance().getPriceBgDrawable(trend));

        QuoteChartManager.getInstance(activity).showChart(vh.listTimeChart, tick, ThemeColors.getInstance().getPriceStateColor(trend));

        // The open position count for this CodeId is shown only when it is above zero.
        int userPositionNum = DataManager.instance().getPositionNum(tick.getInt("CodeId"));
        vh.tvProductState.setText(userPositionNum + "");
        if (userPositionNum <= 0) {
            vh.tvProductState.setVisibility(View.INVISIBLE);
        } else {
            vh.tvProductState.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Row count plus one for the header, so 0 rows with a header gives 1.
        return headerView == null ?
                quoteList == null ? 0 : quoteList.size() :
                quoteList == null ? 0 : quoteList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only type 2 rows are bound here; the header holder is never bound.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            TickModel item = getItem(position);
            if (!(viewHolder instanceof QuoteItemView)) {
                return;
            }
            QuoteItemView vh = (QuoteItemView) viewHolder;
            if (item == null) {
                resetItemView(vh);
                return;
            }
            // The tick is stored as the row's tag so the click and long-press handlers can read
            // it.
            vh.itemView.setTag(item);
            // A bid or ask of "0.0" is treated as no price. Placeholders are shown, with only the
            // name and sub-name filled in.
            if (item.getString("BuyPrice").equals("0.0") || item.getString("SellPrice").equals("0.0")) {
                resetItemView(vh);
                vh.tvProductName.setText(DataManager.instance().getPrdName(item));
                vh.tvProductSubName.setText(item.getString("SubSymbolName"));

                return;
            }
            bindItem(vh, item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // updating covers the whole bind, so notifyItemByCode, replaceData or reloadData called
        // meanwhile skip their notifications.
        updating = true;
        // With no payload the full bind runs. Otherwise the first payload is taken as the tick and
        // bound directly, without the zero-price check.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            int itemViewType = getItemViewType(position);
            if (itemViewType == 2) {
                TickModel item = (TickModel) payloads.get(0);
                if (!(viewHolder instanceof QuoteItemView)) {
                    return;
                }
                QuoteItemView vh = (QuoteItemView) viewHolder;
                if (item != null) {
                    vh.itemView.setTag(item);
                    bindItem(vh, item);
                }

            }
        }
        updating = false;
    }

    /**
     * Holds one quote row's views. For the header it wraps the header view and binds nothing.
     */
    public class QuoteItemView extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_product_item)
        public View productItemView;
        @BindView(R.id.product_name)
        public TextView tvProductName;
        @BindView(R.id.product_sub_name)
        public TextView tvProductSubName;
        @BindView(R.id.product_states)
        public TextView tvProductState;
        @BindView(R.id.new_price)
        public PriceTextView tvNewPrice;
        @BindView(R.id.product_time)
        public TextView tvProductTime;
        @BindView(R.id.percent_view)
        public TextView tvPercentView;
        @BindView(R.id.list_time_chart)
        CopyLineChart listTimeChart;
        @BindView(R.id.quote_list_divider)
        View quoteListDivider;


        public QuoteItemView(View itemView) {
            super(itemView);

            // The header view has no bound child views
            if (itemView == headerView) {
                return;
            }
            ButterKnife.bind(this, itemView);
            // A long press opens the row menu and consumes the event.
            this.productItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v);
                    return true;
                }
            });
        }

        /**
         * Ignores fast repeated taps, then opens the chart screen for the tagged tick's CodeId and
         * Zone. A missing tag shows the 1021 error dialog.
         */
        @OnClick(R.id.ll_product_item)
        void onProductClick(View view) {
            if (ClickUtils.isFastClick()) return;
            TickModel item = (TickModel) itemView.getTag();
            if (item == null) {
                Logger.info("行情数据对象为空！！！");
                showError(ConfigType.SERVER_ERROR_1021);
                return;
            }

            ActivityManager.showChartActivity(activity, item.getInt("CodeId"), item.getInt("Zone"), 0);

        }

        /**
         * The open-order event is tracked before canTrade, so refused attempts are tracked too.
         * Buy passes 1 to showOrderActivity, and onSellClick passes 2.
         */
        void onBuyClick(TickModel product) {
            TrackingEvents.trackOpenOrder(product, "买入");
            Logger.info("ll_buy按钮点击了");
            if (!canTrade(product)) return;
            ActivityManager.showOrderActivity(activity, product, 1, 0);
        }

        void showMenu(View v) {
            // While readOnly is set, only tab "14" gets the menu.
            if (readOnly && !tabType.equals(String.valueOf(14))) return;
            Logger.info("显示菜单栏信息！！！");
            if (ClickUtils.isFastClick()) return;
            final TickModel product = (TickModel) itemView.getTag();
            // The row itself is the anchor when no view is given.
            final View anchorView = v == null ? itemView : v;

            // Menu entries are told apart by their title string resource id. Each action works on
            // the tick tagged on this row when the menu opened.
            menuPopWindow = new QuoteMenuPopWindow(activity, product, new OnItemClickListener() {
                @Override
                public void onItemClick(int position, TickModel item) {
                    if (item.getInt("title") == R.string.quote_menu_buy) {
                        onBuyClick(product);
                    } else if (item.getInt("title") == R.string.quote_menu_sell) {
                        onSellClick(product);
                    } else if (item.getInt("title") == R.string.quote_menu_property) {
                        ActivityManager.showPropertyActivity(activity,
                                product.getInt("CodeId"),
                                product.getInt("Zone"),
                                DataManager.instance().getPrdName(product),
                                product.getString("SubSymbolName")
                        );
                    } else if (item.getInt("title") == R.string.quote_menu_self_add) {
                        // Without a network the add is abandoned and nothing changes.
                        if (!NetworkUtils.isNetworkAvailableOrNotify())
                            return;

                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        DataManager.instance().addSelfTick(product);

                        // The product is added to DataManager, and to this adapter's list unless
                        // that list already shows it, then the self list is saved for the account.
                        if (!quoteList.getList().contains(product)) quoteList.add(product);
                        OkgoUtils.getInstance().saveOptionalForAccount(activity);


                        notifyDataSetChanged();

                    } else if (item.getInt("title") == R.string.quote_menu_self_cancel) {
                        // Removal updates DataManager, this list and the saved account list. When
                        // the list becomes empty, a REPLY_QUOTE_SELF event carries the removed
                        // product.
                        if (!NetworkUtils.isNetworkAvailableOrNotify()) return;

                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        DataManager.instance().removeSelfTick(product);
                        quoteList.remove(product);
                        OkgoUtils.getInstance().saveOptionalForAccount(activity);
                        if (quoteList.size() < 1) {
                            EventBus.getInstance().post("REPLY_QUOTE_SELF", product);
                        }

                        notifyDataSetChanged();
                    } else if (item.getInt("title") == R.string.main_menu_item_edit_product) {
                        ActivityManager.showEditOptionalActivity(activity, AppMain.getAppString(R.string.quote_title_edit_product));
                    }
                }
            });
            menuPopWindow.showPopup(anchorView);
        }

        /**
         * Same as onBuyClick, with direction 2.
         */
        void onSellClick(TickModel product) {
            TrackingEvents.trackOpenOrder(product, "卖出");
            Logger.info("ll_sell按钮点击了");
            if (!canTrade(product)) return;
            ActivityManager.showOrderActivity(activity, product, 2, 0);
        }
    }
}
