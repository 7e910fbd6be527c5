/*
 * Builds a two-part picker for the order screen: a vertical column of quote-type tabs, and a list
 * of quotes for the zone chosen there. Picking a tab stores its type tag in currentZone and
 * reloads the list for that zone. Tapping a quote stores its CodeId in codeId, redraws the list so
 * that row is tinted, and posts the tick on the event bus. Both inner adapters read the fragment's
 * currentZone, codeId and indexMode directly. initViews creates tabAdapter and initData creates
 * listAdapter, and refreshList does work only after both have run.
 */
package gw.com.android.ui.trade.Fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import fx.com.android.R;

import app.listener.OnItemClickListener;
import app.log.Logger;
import app.ui.ThemeColors;
import app.util.ClickUtils;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.DataManager;
import gw.com.android.ui.positions.AbstractQuoteAdapter;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;

import bus.EventBus;

import java.util.List;

/**
 * rootView and context, used below, come from BaseFragment.
 */
public class OrderCreateLeftMenuFragment extends BaseFragment {
    private BottomTabAdapter tabAdapter;
    @BindView(R.id.order_create_left_menu_type)
    RecyclerView order_create_left_menu_type;
    @BindView(R.id.order_create_left_menu_list)
    RecyclerView order_create_left_menu_list;

    private OrderCreateLeftMenuListAdapter listAdapter;
    private ConfigTypesDeal configTypes;
    /**
     * Tab rows, one per quote type, as returned by ConfigTypesDeal. The tab adapter reads them by
     * index.
     */
    private AccountList quoteTypeList;
    /**
     * Read by each tab row's onClick, so tab taps do nothing until initViews assigns it.
     */
    private OnItemClickListener itemClickListener = null;
    private int position = 0;
    /**
     * CodeId of the chosen product. The quote row whose CodeId equals it gets the highlight
     * colour.
     */
    private int codeId;

    /**
     * Zone key shared by both adapters. The tab whose type tag equals it is highlighted. The quote
     * list loads the self tick list when it is "14" and getTickList(zone) for any other value.
     */
    private String currentZone = String.valueOf(14);
    private TickModel currentTick;
    /**
     * When true, a quote tap posts REPLY_REFRESH_PRODUCT_INDEX instead of REPLY_REFRESH_PRODUCT.
     */
    private boolean indexMode = false;

    /**
     * Returns quietly until initData has made listAdapter, so early selectCodeId or tab calls only
     * update fields. setZone has to run before refreshData, because refreshData picks its source
     * list from the zone key.
     */
    protected void refreshList() {
        if (listAdapter == null) {
            return;
        }
        if (order_create_left_menu_list == null) {
            return;
        }
        // 底部tab刷新
        tabAdapter.initItems();
        listAdapter.setZone(currentZone);
        listAdapter.refreshData();

    }

    public void setIndexMode(boolean indexMode) {
        this.indexMode = indexMode;
    }

    /**
     * Selects a product from outside. For CodeId 7, currentZone becomes the Zone string of tick 7,
     * and the list reloads for that zone with row 7 tinted. DataManager must know the tick, since
     * its Zone is read directly.
     */
    public void selectCodeId(int codeId) {
        this.codeId = codeId;
        this.currentTick = DataManager.instance().getTickModel(codeId);
        this.currentZone = currentTick.getString("Zone");
        refreshList();
    }

    /**
     * Handles a tab tap. notifyDataSetChanged only schedules a rebind, so when the tabs redraw,
     * currentZone already holds the new type tag and the highlight moves to the tapped tab.
     */
    public void onItemSelected(int position, TickModel item) {
        this.position = position;
        tabAdapter.notifyDataSetChanged();
        String key = item.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        this.currentZone = key;
        refreshList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_create_left_menu;
    }

    @Override
    protected void initViews() {
        // Binding must come first, since each later line in this method uses the two RecyclerView
        // fields.
        ButterKnife.bind(this, rootView);
        configTypes = new ConfigTypesDeal();
        quoteTypeList = configTypes.getQuoteTypeList();
        // The tab adapter reads its rows from quoteTypeList by index and counts them from its
        // size.
        tabAdapter = new BottomTabAdapter(context, order_create_left_menu_type, quoteTypeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        order_create_left_menu_type.setLayoutManager(layoutManager);
        order_create_left_menu_type.setAdapter(tabAdapter);
        itemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel model) {
                onItemSelected(position, model);
            }
        };
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        order_create_left_menu_list.setLayoutManager(layoutManager1);
        order_create_left_menu_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showSearchActivity(getActivity());
            }
        });

        order_create_left_menu_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void initData() {

        // The adapter starts with whatever currentZone holds now, "14" by default. refreshList
        // below switches it to the zone taken from the intent, if there is one.
        listAdapter = new OrderCreateLeftMenuListAdapter(currentZone, getActivity());
        order_create_left_menu_list.setAdapter(listAdapter);
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // An mItem extra preselects that product. Its CodeId becomes codeId and the Zone of
            // its current tick becomes the starting zone, as in selectCodeId, with the refresh
            // left to the call below.
            TickModel mItem = intent.getParcelableExtra("mItem");
            if (mItem != null) {
                codeId = mItem.getInt("CodeId");
                currentTick = DataManager.instance().getTickModel(codeId);
                currentZone = currentTick.getString("Zone");
            }
        }
        refreshList();
    }

    /**
     * Tab column adapter. Rows come from the tabList passed in, each showing a title and an icon,
     * and the row whose type tag equals currentZone is drawn as selected.
     */
    public class BottomTabAdapter extends AbstractQuoteAdapter {
        private TickModel currentItem;
        private AccountList tabList;

        public BottomTabAdapter(Context context, RecyclerView recyclerView, AccountList tabList) {
            super(context, recyclerView);
            this.tabList = tabList;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_order_create_left_menu_type;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
            return new ListItemView(view);
        }

        @Override
        public void initItems() {
            // Calls refreshIfIdle, inherited from AbstractQuoteAdapter, each time refreshList
            // runs.
            refreshIfIdle();
        }

        @Override
        public void bindItem(RecyclerView.ViewHolder holder, int position) {
            // currentItem is overwritten for every row bound, so it only ever holds the row from
            // the latest bind.
            TickModel mTick = getItem(position);
            currentItem = mTick;
            ListItemView viewHolder = (ListItemView) holder;
            if (currentItem != null) {
                // The selected tab gets the color_e background and a visible indicator. Every
                // other tab is set back to color_a with the indicator gone, so a recycled row
                // never keeps an old highlight.
                if (currentItem.getString(ConfigType.CONFIG_TYPE_TYPE_TAG).equals(currentZone)) {
                    viewHolder.item_layout.setBackgroundResource(R.color.color_e);
                    viewHolder.indicatorInside.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.item_layout.setBackgroundResource(R.color.color_a);
                    viewHolder.indicatorInside.setVisibility(View.GONE);
                }
                viewHolder.btnV.setText(currentItem.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));
                // A non-empty icon URL is loaded with Glide, showing the default image while
                // loading and on failure. Without a URL, an iconID of 0 also falls back to the
                // default image, and any other value is used as a drawable resource id.
                if (!TextUtils.isEmpty(currentItem.getString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG))) {
                    Glide.with(OrderCreateLeftMenuFragment.this.getContext()).load(currentItem.getString(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG))
                            .placeholder(R.mipmap.a_me_default)
                            .error(R.mipmap.a_me_default)
                            .into(viewHolder.imageView);
                } else {
                    if (currentItem.getInt("iconID") == 0) {
                        viewHolder.imageView.setImageResource(R.mipmap.a_me_default);
                    } else {
                        viewHolder.imageView.setImageResource(currentItem.getInt("iconID"));
                    }
                }
                // ListItemView.onClick reads this position tag back to learn which tab was tapped.
                viewHolder.itemView.setTag(position);
            }
        }

        @Override
        public void bindItemWithPayloads(RecyclerView.ViewHolder holder, List payloads) {

        }

        /**
         * Returns null for a position outside 0..size-1, so callers get no tab for stale
         * positions.
         */
        public TickModel getItem(int position) {
            if ((position < 0) || (position >= tabList.size())
                    || (tabList == null)) {
                return null;
            }
            if (tabList.get(position) != null) {
                return tabList.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return tabList != null ? tabList.size() : 0;
        }

        /**
         * Holder for one tab row. ButterKnife fills its fields from the row view.
         */
        public class ListItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.indicatorInside)
            public View indicatorInside;
            @BindView(R.id.item_layout)
            public View item_layout;
            @BindView(R.id.radio_button)
            public TextView btnV;
            @BindView(R.id.tip_icon)
            public ImageView imageView;

            public ListItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.item_layout)
            void onClick(View view) {
                // Taps that ClickUtils reports as too fast are dropped before the tag is read.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // This is the tag set in bindItem. The cast needs the row to have been bound, and
                // bound with a tab, before it can be tapped.
                int position = (int) itemView.getTag();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }

    /**
     * 报价行情
     */
    public class OrderCreateLeftMenuListAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        /**
         * Taken from DataManager for zoneKey on construction and on each refreshData. quoteList
         * holds the rows the adapter shows.
         */
        private AccountList sourceList;
        private AccountList quoteList;
        private String zoneKey;
        /**
         * True while the payload form of onBindViewHolder runs. While it is set, refreshData skips
         * notifyDataSetChanged.
         */
        private boolean isPartialBinding = false;

        /**
         * The zone string picks the source list: "14" loads getSelfTickList, and anything else
         * loads getTickList(zone).
         */
        public OrderCreateLeftMenuListAdapter(String zone, Context context) {
            super();
            zoneKey = zone;
            inflater = LayoutInflater.from(context);

            if (zone.equals(String.valueOf(14))) {
                sourceList = DataManager.instance().getSelfTickList();

            } else {
                sourceList = DataManager.instance().getTickList(zone);
            }

            quoteList = new AccountList();
            quoteList.addAll(sourceList); // 复制一份

            Logger.error("QuoteSelfListAdapter   size = " + quoteList.size());
        }

        /**
         * Placeholder dashes shown for a row with no tick, and written first on the fallback path.
         */
        private void resetItemText(QuoteItemView holder) {
            holder.tvProductName.setText("---");
            holder.tvNewPrice.setText("---");
            holder.tvPercentView.setText("---");
        }

        public TickModel getItem(int position) {
            if ((position < 0) || (position >= quoteList.size())
                    || (quoteList == null)) {
                return null;
            }
            if (quoteList.get(position) != null) {
                return quoteList.get(position);
            }
            return null;
        }

        /**
         * Reloads quoteList for the current zoneKey. It redraws the whole list unless a payload
         * bind is in progress.
         */
        public void refreshData() {
            if (zoneKey.equals(String.valueOf(14))) {
                sourceList = DataManager.instance().getSelfTickList();
            } else {
                sourceList = DataManager.instance().getTickList(zoneKey);
            }
            quoteList.clear();
            quoteList.addAll(sourceList); // 复制一份
            if (!isPartialBinding) {
                Logger.error("QuoteSelfListAdapter   size = " + quoteList.size());
                notifyDataSetChanged();
            }
        }

        /**
         * Only stores the key and requests a redraw. The rows still come from the previous zone
         * until refreshData runs.
         */
        public void setZone(String zone) {
            zoneKey = zone;
            notifyDataSetChanged();
        }


        /**
         * Fills one quote row. The percent colour comes from the sign prefix: "-0.52" gives flag
         * -1, "+1.30" gives 1, and "0.00" leaves 0. The row is tinted color_8CEBF6FF when its
         * CodeId equals codeId and color_e otherwise, so recycled rows reset their background.
         */
        public void bindQuote(QuoteItemView holder, TickModel tick) {
            holder.tvProductName.setText(DataManager.instance().getPrdName(tick));
            holder.tvNewPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(tick.getInt("CurPriceState")));
            holder.tvNewPrice.setText(tick.getString("CurPrice"));

            int flag = 0;
            if (tick.getString("Percent").startsWith("-")) {
                flag = -1;
            }
            if (tick.getString("Percent").startsWith("+")) {
                flag = 1;
            }
            holder.tvPercentView.setText(tick.getString("Percent") + "%");
            holder.tvPercentView.setTextColor(ThemeColors.getInstance().getTrendTextColor(flag));

            if (tick.getInt("CodeId") == codeId) {
                holder.itemView.setBackgroundResource(R.color.color_8CEBF6FF);
            } else {
                holder.itemView.setBackgroundResource(R.color.color_e);
            }
        }

        @Override
        public int getItemCount() {
            return quoteList == null ? 0 : quoteList.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id does not follow a tick when the list order changes.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same type, and onCreateViewHolder always inflates the quote row
            // layout.
            return 2;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 2) {
                TickModel tick = getItem(position);
                QuoteItemView holder = (QuoteItemView) viewHolder;
                if (tick != null) {
                    holder.itemView.setTag(tick);
                    // Plain string compare: only the exact text "0.0" in either price sends the
                    // row to the fallback branch. Like bindQuote, that branch also sets the row
                    // background.
                    if (!tick.getString("BuyPrice").equals("0.0") &&
                            !tick.getString("SellPrice").equals("0.0")) {
                        // 报价正常
                        bindQuote(holder, tick);
                    } else {
                        // The dashes are written first and then replaced with the tick's name,
                        // price and percent, using the same colouring and selection tint as
                        // bindQuote.
                        resetItemText(holder);
                        holder.tvProductName.setText(DataManager.instance().getPrdName(tick));
                        holder.tvNewPrice.setTextColor(ThemeColors.getInstance().getTrendTextColor(tick.getInt("CurPriceState")));
                        holder.tvNewPrice.setText(tick.getString("CurPrice"));

                        int flag = 0;
                        if (tick.getString("Percent").startsWith("-")) {
                            flag = -1;
                        }
                        if (tick.getString("Percent").startsWith("+")) {
                            flag = 1;
                        }
                        holder.tvPercentView.setText(tick.getString("Percent") + "%");
                        holder.tvPercentView.setTextColor(ThemeColors.getInstance().getTrendTextColor(flag));
                        if (tick.getInt("CodeId") == codeId) {
                            holder.itemView.setBackgroundResource(R.color.color_8CEBF6FF);
                        } else {
                            holder.itemView.setBackgroundResource(R.color.color_e);
                        }

                    }
                } else {
                    // A null tick, from a position outside the list, leaves the row showing
                    // dashes.
                    resetItemText(holder);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
            // Set for the length of this call and cleared at its end. While it is set, refreshData
            // skips its full redraw.
            isPartialBinding = true;
            if (payloads.isEmpty()) {
                onBindViewHolder(viewHolder, position);
            } else {
                // 局部更新
                int viewType = getItemViewType(position);
                if (viewType == 2) {
                    // The first payload entry is taken to be the updated tick, and any later
                    // entries are ignored. Only that row is rebound, with bindQuote.
                    TickModel tick = (TickModel) payloads.get(0);
                    QuoteItemView holder = (QuoteItemView) viewHolder;
                    if (tick != null) {
                        holder.itemView.setTag(tick);
                        bindQuote(holder, tick);
                    }
                }
            }
            isPartialBinding = false;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            view = inflater.inflate(R.layout.list_item_order_create_left_menu_data, parent, false);
            return new QuoteItemView(view);
        }

        public class QuoteItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.product_name)
            public TextView tvProductName;
            @BindView(R.id.new_price)
            public TextView tvNewPrice;
            @BindView(R.id.percent_view)
            public TextView tvPercentView;

            public QuoteItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The tag set during binding is the row's tick. The tap makes it the selected
                // product and then redraws every row, so the tint moves to it.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TickModel tick = (TickModel) itemView.getTag();
                        codeId = tick.getInt("CodeId");
                        currentTick = DataManager.instance().getTickModel(codeId);
                        if (indexMode) {
                            EventBus.getInstance().post("REPLY_REFRESH_PRODUCT_INDEX", tick);
                        } else {
                            EventBus.getInstance().post("REPLY_REFRESH_PRODUCT", tick);
                        }
                        // A full redraw is needed because the previously tinted row also has to
                        // lose its highlight.
                        listAdapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }

}
