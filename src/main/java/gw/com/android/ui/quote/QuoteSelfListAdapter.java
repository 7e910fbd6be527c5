/*
 * Feeds a RecyclerView with quote rows for one product group, each showing a tick's names, sell
 * and buy prices, open position count and a small time chart. The constructor and reload pull
 * pages of ticks from DataManager into quoteList and ask QuoteChartManager for chart data.
 * refreshByCodeId passes a changed tick as payload so only that row is redrawn. For group "14" an
 * optional header view is appended as the last row. A row click opens the chart screen, and a long
 * press opens a menu for trading, properties and editing the self list.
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

import app.http.OkgoUtils;
import app.listener.OnItemClickListener;
import app.balance.PriceCalculator;
import app.log.Logger;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.util.ClickUtils;
import app.util.NetworkUtils;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.SingleButtonDialog;

import data.AccountList;
import data.TickModel;

import java.util.List;

import www.com.library.view.PriceTextView;

import bus.EventBus;

public class QuoteSelfListAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private boolean selectable;
    private BaseActivity activity;
    private String groupId;
    private QuoteListener listener;
    /**
     * True while the payload bind runs; refreshByCodeId and reload skip their notify calls during
     * that time, so no notification is raised from inside a bind.
     */
    private boolean binding = false;
    private View headerView;
    private boolean menuEnabled = true;// 为 true 时仅自选分组可弹出菜单

    public QuoteSelfListAdapter(String groupId, Context context) {
        this.groupId = groupId;
        this.activity = (BaseActivity) context;
        inflater = LayoutInflater.from(context);
        // Group "14" reads from the self tick list and every other group from its own tick list;
        // both start at page index 0 with the sort type stored in GTConfig.
        if (groupId.equals(String.valueOf(14))) {
            tickList = DataManager.instance().getSelfTickList(GTConfig.instance().mSortType, 0);
        } else {
            tickList = DataManager.instance().getTickList(GTConfig.instance().mSortType, groupId, 0);
        }
        // quoteList is the adapter's accumulated copy that later pages are appended to, while
        // tickList holds only the most recently fetched page.
        quoteList = new AccountList();
        quoteList.addAll(tickList);
        QuoteChartManager.getInstance(this.activity).requestProductQuotes(quoteList);
        Logger.error("QuoteSelfListAdapter" + "   size = " + quoteList.size());
    }

    public View getHeaderView() {
        return headerView;
    }

    private AccountList tickList;
    private AccountList quoteList;

    /**
     * Returns null for any position outside quoteList, which includes the header position since it
     * equals quoteList.size(), and for null entries.
     */
    public TickModel getItem(int position) {
        if (position < 0 || position >= quoteList.size() || quoteList == null || quoteList.get(position) == null) {
            return null;
        }
        return quoteList.get(position);
    }

    public AccountList getQuoteList() {
        return quoteList;
    }

    @Override
    public QuoteItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is returned only for the header position, so the header holder wraps the
        // given view and its constructor skips view binding.
        if (headerView != null && viewType == 1) {
            return new QuoteItemView(headerView);
        } else {
            View view = inflater.inflate(R.layout.list_item_quote_self, parent, false);
            return new QuoteItemView(view);
        }
    }

    /**
     * Redraws only the first row whose tick has the given CodeId, passing that tick as payload; it
     * does nothing while a bind is running or when no row matches.
     */
    public void refreshByCodeId(int codeId) {
        if (!binding) {
            for (int i = 0; i < quoteList.size(); i++) {
                TickModel tickModel = quoteList.get(i);
                if (tickModel != null && tickModel.getInt("CodeId") == codeId) {
                    refreshItem(i, tickModel);
                    return;
                }
            }
        }
    }

    /**
     * With reset the list is cleared and page 0 is fetched; otherwise the page index is the
     * current size, so with 20 rows loaded the fetch starts at 20 and its ticks are appended.
     */
    public void reload(int sortType, boolean reset) {
        if (reset) {
            quoteList.clear();
        }
        int pageindex = reset ? 0 : quoteList != null ? quoteList.size() : 0;
        if (groupId.equals(String.valueOf(14))) {
            tickList = DataManager.instance().getSelfTickList(sortType, pageindex);
        } else {
            tickList = DataManager.instance().getTickList(sortType, groupId, pageindex);
        }
        // The listener sees only the newly fetched page, before it is appended to quoteList.
        if (listener != null) {
            if (reset)
                listener.onQuoteListChanged(tickList);
            else {
                listener.onQuoteItemChanged(tickList, 10);
            }
        }
        quoteList.addAll(tickList);
        // Chart data is requested for the whole accumulated list, not just the new page.
        QuoteChartManager.getInstance(this.activity).requestProductQuotes(quoteList);
        if (!binding) {
            Logger.error("QuoteSelfListAdapter" + "   size = " + quoteList.size());
            refreshList();
        }
    }

    /**
     * Only group "14" accepts a header; once it is set getItemCount grows by one, so
     * getItemCount() - 1 is the header's position, e.g. with 5 ticks it is inserted at position 5.
     */
    public void setHeaderView(View view) {
        if (groupId.equals(String.valueOf(14))) {
            this.headerView = view;
            notifyItemInserted(getItemCount() - 1);
        }
    }


    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setListener(QuoteListener listener) {
        this.listener = listener;
    }

    /**
     * Fills a row from a tick: name, localized sub name, prices with their state backgrounds, open
     * position count, and the chart coloured by the sign of Percent.
     */
    public void bindItem(QuoteItemView quoteItemView, final TickModel tick) {
        quoteItemView.tvProductName.setText(DataManager.instance().getPrdName(tick));
        String subSymbolName = "";
        // For the vi_VN language the Vietnamese symbol name is preferred, falling back to
        // SubSymbolName when it is empty.
        if (GTConfig.instance().getLanguage().equals("vi_VN")) {
            subSymbolName = tick.getString("SymbolNameVN");
            if (TextUtils.isEmpty(subSymbolName))
                subSymbolName = tick.getString("SubSymbolName");
        } else {
            subSymbolName = tick.getString("SubSymbolName");
        }
        // Zone "6" shows the sub name alone; other zones format it together with the Diff value
        // through the quote_title_spread string.
        if (tick.getString("Zone").equals(String.valueOf(6)))
        {
            quoteItemView.tvProductSubName.setText(subSymbolName);
        } else {
            quoteItemView.tvProductSubName.setText(
                    AppMain.getAppString(R.string.quote_title_spread, subSymbolName, tick.getString("Diff")));
        }

        // Formatted prices apply only when the account type is not 0, ZoomRule is not "0#0", "#"
        // or empty, and the priceFontBig setting (true by default) is on; otherwise the raw price
        // string is shown.
        if (GTConfig.instance().getAccountType() != 0 && !tick.getString("ZoomRule").equals("0#0") && !tick.getString("ZoomRule").equals("#") && !tick.getString("ZoomRule").equals("") && GTConfig.instance().getBooleanValue("priceFontBig", true)) {
            quoteItemView.tvSellPrice.setFormattedText(tick.getString("SellPrice"), tick.getString("ZoomRule"), false);
        } else {
            quoteItemView.tvSellPrice.setText(tick.getString("SellPrice"));
        }
        quoteItemView.tvSellPrice.setBackgroundResource(ThemeColors.getInstance().getPriceBgDrawable(tick.getInt("SellPriceState")));
        if (GTConfig.instance().getAccountType() != 0 && !tick.getString("ZoomRule").equals("0#0") && !tick.getString("ZoomRule").equals("#") && !tick.getString("ZoomRule").equals("") && GTConfig.instance().getBooleanValue("priceFontBig", true)) {
            quoteItemView.tvBuyPrice.setFormattedText(tick.getString("BuyPrice"), tick.getString("ZoomRule"), false);
        } else {
            quoteItemView.tvBuyPrice.setText(tick.getString("BuyPrice"));
        }
        quoteItemView.tvBuyPrice.setBackgroundResource(ThemeColors.getInstance().getPriceBgDrawable(tick.getInt("BuyPriceState")));
        // The label shows how many positions are held for this CodeId and is made invisible, still
        // taking its space, when that number is 0 or below.
        int position = DataManager.instance().getPositionNum(tick.getInt("CodeId"));
        quoteItemView.tvProductState.setText(position + "");
        if (position <= 0) {
            quoteItemView.tvProductState.setVisibility(View.INVISIBLE);
        } else {
            quoteItemView.tvProductState.setVisibility(View.VISIBLE);
        }

        int colorState;

        // A Percent starting with "-" maps to state -1, one starting with "+" to 1, and anything
        // else to 0; the state picks the chart colour.
        if (tick.getString("Percent").startsWith("-")) {
            colorState = -1;
        } else if (tick.getString("Percent").startsWith("+")) {
            colorState = 1;
        } else {
            colorState = 0;
        }

        QuoteChartManager.getInstance(activity).showChart(quoteItemView.listTimeChart, tick, ThemeColors.getInstance().getPriceStateColor(colorState));
    }

    @Override
    public int getItemCount() {
        // The header adds one row after all ticks; a null quoteList gives 0 rows either way.
        if (headerView != null) {
            return quoteList != null ? quoteList.size() + 1 : 0;
        } else {
            return quoteList != null ? quoteList.size() : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an id does not follow its tick when rows move.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is type 2 except the last one when a header is set, which is type 1.
        if (headerView == null) {
            return 2;
        } else {
            if (position == getItemCount() - 1) {
                return 1;
            }
            return 2;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row is never bound here, since its holder has no bound fields.
        if (getItemViewType(position) != 1) {
            final TickModel tick = getItem(position);
            if (holder instanceof QuoteItemView) {
                QuoteItemView quoteItemView = (QuoteItemView) holder;
                if (tick != null) {
                    // The tag carries the tick for the click and long-press handlers, which read
                    // it back from itemView.
                    quoteItemView.itemView.setTag(tick);

                    // A price of "0.0" on either side is treated as no quote yet: the row shows
                    // placeholders but keeps the product name and plain sub name.
                    if (tick.getString("BuyPrice").equals("0.0") || tick.getString("SellPrice").equals("0.0")) {
                        resetItem(quoteItemView);
                        quoteItemView.tvProductName.setText(DataManager.instance().getPrdName(tick));
                        quoteItemView.tvProductSubName.setText(tick.getString("SubSymbolName"));
                    } else {
                        bindItem(quoteItemView, tick);
                    }
                } else {
                    // A null tick, e.g. for an out-of-range position, leaves the row with
                    // placeholders.
                    resetItem(quoteItemView);
                }
            }
        }
    }

    /**
     * Placeholders are "---" with theme colour C for both prices; the chart is not touched.
     */
    private void resetItem(QuoteItemView quoteItemView) {
        quoteItemView.tvProductName.setText("---");
        quoteItemView.tvProductSubName.setText("---");
        quoteItemView.tvProductState.setVisibility(View.INVISIBLE);
        quoteItemView.tvSellPrice.setText("---");
        quoteItemView.tvSellPrice.setTextColor(ThemeColors.getInstance().themeColorC);
        quoteItemView.tvBuyPrice.setText("---");
        quoteItemView.tvBuyPrice.setTextColor(ThemeColors.getInstance().themeColorC);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        // The binding flag stays set through the full or partial bind and is cleared at the end.
        binding = true;
        if (payloads.isEmpty()) {
            // With no payload, e.g. after notifyDataSetChanged, the row is bound from quoteList.
            onBindViewHolder(holder, position);
        } else {
            if (getItemViewType(position) != 1) {
                // Only the first payload is used, the tick refreshItem passed; unlike the full
                // bind, the "0.0" price check is skipped.
                final TickModel tick = (TickModel) payloads.get(0);
                if (holder instanceof QuoteItemView) {
                    QuoteItemView quoteItemView = (QuoteItemView) holder;
                    if (tick != null) {
                        quoteItemView.itemView.setTag(tick);
                        bindItem(quoteItemView, tick);
                    }
                }
            }
        }
        binding = false;
    }

    /**
     * Row holder; when it wraps the header view it stays unbound and all annotated fields remain
     * null.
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
        @BindView(R.id.sell_price)
        public PriceTextView tvSellPrice;//卖价
        @BindView(R.id.buy_price)
        public PriceTextView tvBuyPrice;//买价
        @BindView(R.id.list_time_chart)
        CopyLineChart listTimeChart;
        @BindView(R.id.quote_list_divider)
        View quoteListDivider;

        public QuoteItemView(View itemView) {
            super(itemView);
            // The header is wrapped as it is, without view binding or a long-press listener.
            if (this.itemView == headerView) {
                return;
            }

            ButterKnife.bind(this, itemView);
            // A long press opens the quote menu anchored at the pressed view and consumes the
            // event.
            productItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu(v);
                    return true;
                }
            });
        }

        @OnClick(R.id.ll_product_item)
        void onProductClick(View v) {

            //防抖动
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The tick comes from the tag set in onBindViewHolder; without it an error dialog with
            // the SERVER_ERROR_1021 config text is shown.
            final TickModel tick = (TickModel) itemView.getTag();
            if (tick == null) {
                Logger.info("行情数据对象为空！！！");
                showError(ConfigType.SERVER_ERROR_1021);
                return;
            }
            ActivityManager.showChartActivity(activity, tick.getInt("CodeId"), tick.getInt("Zone"), 0);
        }

        /**
         * buy passes 1 and sell passes 2 to showOrderActivity; both first record a tracking event
         * and stop if checkTradable fails.
         */
        void buy(final TickModel tick) {
            TrackingEvents.trackOpenOrder(tick, "买入");
            Logger.info("ll_buy按钮点击了");

            // 判断行情状态是否可交易
            if (!checkTradable(tick)) return;
            ActivityManager.showOrderActivity(activity, tick, 1, 0);
        }

        void sell(TickModel tick) {
            TrackingEvents.trackOpenOrder(tick, "卖出");
            Logger.info("ll_sell按钮点击了");

            if (!checkTradable(tick)) return;
            ActivityManager.showOrderActivity(activity, tick, 2, 0);
        }

        private void showMenu(View view) {
            // menuEnabled 为 true 时，非自选分组不弹出菜单
            if (menuEnabled && !groupId.equals(String.valueOf(14))) return;
            Logger.info("显示菜单栏信息！！！");
            // 过快连续点击，不弹出菜单复制
            if (ClickUtils.isFastClick()) {
                return;
            }
            final TickModel tick = (TickModel) itemView.getTag();
            View target;
            // The row itself becomes the popup anchor when no view is given.
            if (view == null) target = itemView;
            else target = view;
            menuPopWindow = new QuoteMenuPopWindow(activity, tick, new OnItemClickListener() {
                @Override
                public void onItemClick(int index, TickModel data) {
                    // Menu items are told apart by the string resource id stored under "title".
                    if (data.getInt("title") == R.string.quote_menu_buy) {
                        buy(tick);
                    } else if (data.getInt("title") == R.string.quote_menu_sell) {
                        sell(tick);
                    } else if (data.getInt("title") == R.string.quote_menu_property) {
                        ActivityManager.showPropertyActivity(activity, tick.getInt("CodeId"),
                                tick.getInt("Zone"),
                                DataManager.instance().getPrdName(tick),
                                tick.getString("SubSymbolName"));
                    } else if (data.getInt("title") == R.string.quote_menu_self_add) {
                        // Adding and removing both need a network connection; the tick is then
                        // changed in DataManager and quoteList, the self list is saved for the
                        // account, and the whole list is redrawn.
                        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                            return;
                        }
                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_add_suc));
                        DataManager.instance().addSelfTick(tick);
                        quoteList.add(tick);
                        OkgoUtils.getInstance().saveOptionalForAccount(activity);
                        refreshList();
                    } else if (data.getInt("title") == R.string.quote_menu_self_cancel) {
                        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                            return;
                        }
                        activity.showToast(AppMain.getAppString(R.string.quote_menu_self_cancel_suc));
                        DataManager.instance().removeSelfTick(tick);
                        quoteList.remove(tick);
                        OkgoUtils.getInstance().saveOptionalForAccount(activity);
                        // When the last self product is removed, a REPLY_QUOTE_SELF event carrying
                        // the tick is posted.
                        if (quoteList.size() < 1) {
                            EventBus.getInstance().post("REPLY_QUOTE_SELF", tick);
                        }
                        refreshList();
                    } else if (data.getInt("title") == R.string.main_menu_item_edit_product) {
                        ActivityManager.showEditOptionalActivity(activity, AppMain.getAppString(R.string.quote_title_edit_product));

                    }
                }
            });

            menuPopWindow.showPopup(target);
        }
    }

    private void refreshItem(int position, TickModel tickModel) {
        // The tick is sent as payload so the partial onBindViewHolder redraws just this row.
        notifyItemChanged(position, tickModel);
    }

    private void refreshList() {
        notifyDataSetChanged();
    }

    //判断行情状态是否可交易
    private boolean checkTradable(final TickModel tick) {
        // Checks run in order: a null tick shows an error dialog; account type 0 is set to 1, the
        // login screen is opened and the source recorded; then PriceCalculator decides from Zone
        // and TradeState.
        if (tick == null) {
            Logger.info("行情数据对象为空！！！");
            showError(ConfigType.SERVER_ERROR_1021);
            return false;
        }

        if (GTConfig.instance().getAccountType() == 0) {
            GTConfig.instance().setAccountType(1);
            ActivityManager.backLogin(activity, false);
            TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(), "行情产品");
            return false;
        }
        if (!PriceCalculator.isOrderAllowedChecked(activity, tick.getInt("Zone"), tick.getInt("TradeState"), true, false)) {
            return false;
        }
        return true;
    }

    private void showError(String errorkey) {
        // The dialog text is looked up by key in the error config, with an empty title.
        SingleButtonDialog dialog = SingleButtonDialog.createWithTitle(activity, "", ConfigUtil.instance().getErrorConfigObject().optString(errorkey));
        dialog.show();
    }

    /**
     * Holds the most recently opened menu popup; each long press that passes the checks replaces
     * it.
     */
    private QuoteMenuPopWindow menuPopWindow;
}
