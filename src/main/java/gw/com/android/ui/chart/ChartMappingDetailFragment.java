/*
 * Shows recent price ticks for one code in a RecyclerView, newest first, with alternating row
 * colours and rising, falling or flat styling. initView creates the history list, the display list
 * and the adapter, and initData seeds the history with a copy of the current tick from
 * DataManager. onRefreshPrice appends a copy of each quote for the same code, keeps at most 50,
 * recomputes arrow states and rebuilds the display list as the history in reverse. priceFormat
 * sets the decimals used both to compare and to show prices, so it must be set before arrows are
 * computed.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.model.DataManager;

import java.util.Collections;

import app.log.Logger;

import app.util.DecimalFormatter;
import app.util.NumberUtils;
import util.TimeFormatter;

import app.ui.ThemeColors;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;

public class ChartMappingDetailFragment extends BaseFragment
{
    @BindView(R.id.list_view)
    RecyclerView mListView;

    @BindView(R.id.chart_detail_root)
    LinearLayout mRoot;

    /**
     * Incoming quotes are accepted only when their CodeId equals this value.
     */
    private int codeId;
    private int zoneType;

    /**
     * Oldest first; displayTicks holds the same tick objects in reverse order and is the list the
     * adapter reads.
     */
    private AccountList ticks;
    private AccountList displayTicks;
    private DecimalFormatter priceFormat;
    private DataAdapter adapter;

    /**
     * Copies the price, time and state fields from s into t and resets the arrow flag to 1, so
     * later arrow updates change the copy, not the source tick.
     */
    private void copyTickFields(TickModel t, TickModel s)
    {
        t.setString("CurPrice_Map", s.getString("CurPrice_Map"));
        t.setInt("Time", s.getInt("Time"));
        t.setInt("CurPriceArraw", 1);
        t.setInt("CurPriceState", s.getInt("CurPriceState"));
    }

    /**
     * The first tick gets arrow 1; each later tick is compared with the one before it. Rising
     * gives state 1 and arrow 0, falling gives -1 and arrow 0, and equal copies the previous state
     * with arrow 1. With prices 1.20, 1.25, 1.25 the second tick gets state 1 and arrow 0, and the
     * third keeps state 1 with arrow 1.
     */
    private void computeArrows(AccountList list)
    {
        for (int i = 0; i < list.size(); ++i)
        {
            TickModel tick = list.get(i);
            if (i == 0)
            {
                tick.setInt("CurPriceArraw", 1);
            }
            else
            {
                TickModel pre = list.get(i - 1);
                // Both prices are rounded to the display decimals first, so at 2 decimals 1.2501
                // and 1.2503 count as equal and the tick is treated as flat.
                float price = NumberUtils.roundFloat(priceFormat.decimals, NumberUtils.parseFloat(tick.getString("CurPrice_Map")));
                float prevPrice = NumberUtils.roundFloat(priceFormat.decimals, NumberUtils.parseFloat(pre.getString("CurPrice_Map")));

                if (price > prevPrice)
                {   // 上涨
                    tick.setInt("CurPriceState", 1);
                    tick.setInt("CurPriceArraw", 0);
                }
                else if (price < prevPrice)
                {   // 下跌
                    tick.setInt("CurPriceState", -1);
                    tick.setInt("CurPriceArraw", 0);
                }
                else
                {   // 平盘，继承上一状态
                    // A flat tick keeps the colour state of the tick before it.
                    tick.setInt("CurPriceState", pre.getInt("CurPriceState"));
                    tick.setInt("CurPriceArraw", 1);
                }
            }
        }
    }

    /**
     * A null tick changes nothing; otherwise the decimals are refreshed before the arrows are
     * recomputed, because the comparison rounds with them.
     */
    public void onDataLoaded(TickModel tick)
    {
        if (tick != null)
        {
            priceFormat = new DecimalFormatter(tick.getInt("Digits_"));

            computeArrows(ticks);

            displayTicks.clear();
            displayTicks.addAll(ticks);
            // Reversing puts the newest tick at position 0 for the adapter.
            Collections.reverse(displayTicks.getList());

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the format changes here; rows already shown keep their text until the adapter is next
     * notified.
     */
    public void updateDigits(TickModel tick)
    {
        if (tick != null)
        {
            priceFormat = new DecimalFormatter(tick.getInt("Digits_"));
        }
    }

    public class DataAdapter extends RecyclerView.Adapter
    {
        private LayoutInflater inflater;
        private boolean nightMode = false;

        public DataAdapter(Activity context)
        {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for any position outside displayTicks.
         */
        public TickModel getTick(int i)
        {
            if (i >= 0 && i < displayTicks.size())
                return displayTicks.get(i);
            return null;
        }

        public void setNightMode(boolean nightMode)
        {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount()
        {
            // Reports 0 items while displayTicks has not been created yet.
            return displayTicks != null ? displayTicks.size() : 0;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder_, int position)
        {
            ItemView holder = (ItemView) holder_;

            // Even rows use themeColorA, or color_night_bg_d at night; odd rows use themeColorE,
            // or color_night_bg.
            if (position % 2 == 0)
            {
                if (nightMode)
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_d));
                else
                    holder.itemView.setBackgroundColor(ThemeColors.getInstance().themeColorA);
            }
            else
            {
                if (nightMode)
                    holder.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
                else
                    holder.itemView.setBackgroundColor(ThemeColors.getInstance().themeColorE);
            }

            TickModel tick = getTick(position);
            // Time and price are filled only when the tick exists and a price format is known.
            if (tick != null && priceFormat != null)
            {
                float price = NumberUtils.roundFloat(priceFormat.decimals, NumberUtils.parseFloat(tick.getString("CurPrice_Map")));

                holder.mView.setText(TimeFormatter.getInstance().format(tick.getInt("Time")));
                holder.mPriceView.setText(priceFormat.format(price));
                // The state and arrow values set by computeArrows choose the price styling.
                ThemeColors.getInstance().applyPriceArrowStyle(holder.mPriceView, tick.getInt("CurPriceState"), tick.getInt("CurPriceArraw"), true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = inflater.inflate(R.layout.list_item_chart_detail, parent, false);
            return new ItemView(view);
        }

        class ItemView extends RecyclerView.ViewHolder
        {
            @BindView(R.id.chart_time)
            TextView mView;
            @BindView(R.id.chart_price)
            TextView mPriceView;

            public ItemView(View view)
            {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_chart_detail_mapping;
    }

    @Override
    protected void initView()
    {
        // Binding must come first, because every line below uses mListView.
        ButterKnife.bind(this, mRootView);

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both lists exist only after this point, which is why clearTicks and onRefreshPrice check
        // ticks for null.
        displayTicks = new AccountList();
        ticks = new AccountList();
        adapter = new DataAdapter(getActivity());
        mListView.setAdapter(adapter);
    }

    @Override
    protected void initData()
    {
        // When a tick is found, a single copy is placed in both lists; this makes the history
        // non-empty, which onRefreshPrice requires before it accepts quotes.
        TickModel tick = DataManager.instance().getTickModel(codeId);
        if (tick != null)
        {
            priceFormat = new DecimalFormatter(tick.getInt("Digits_"));

            TickModel deepTick = new TickModel();
            copyTickFields(deepTick, tick);
            ticks.add(deepTick);

            displayTicks.add(deepTick);
        }

        // The adapter is notified even when no tick was found, so a list cleared earlier shows as
        // empty.
        adapter.notifyDataSetChanged();

        FragmentActivity activity = getActivity();
        // Night mode is read from the hosting activity when it is one of these two types; any
        // other host leaves the adapter's default.
        if (activity instanceof ChartActivity)
        {
            applyNightMode(((ChartActivity) activity).isNightMode());
        }
        else if (activity instanceof ChartMappingActivity)
        {
            applyNightMode(((ChartMappingActivity) activity).isNightMode());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // Each time the fragment is shown again, the history is cleared and reseeded from the
        // current tick.
        if (!hidden)
        {
            clearTicks();
            initData();
        }
    }

    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);

        // A missing key gives code 0 and zone type 14.
        codeId = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    /**
     * Existing ticks are not cleared here, so initData appends the current tick for the new code
     * to the history already held.
     */
    public void setCodeAndZone(int codeId, int zoneType)
    {
        this.codeId = codeId;
        this.zoneType = zoneType;

        initData();
    }

    public void clearTicks()
    {
        if (ticks != null)
        {
            ticks.clear();
        }

        if (displayTicks != null)
        {
            displayTicks.clear();
        }
    }

    /**
     * mRoot must already be bound; the adapter is updated only once it exists.
     */
    public void applyNightMode(boolean isNightMode)
    {
        if (isNightMode)
        {
            mRoot.setBackgroundColor(getResources().getColor(R.color.color_i));
        }
        else
        {
            mRoot.setBackgroundColor(getResources().getColor(R.color.color_f));
        }

        if (adapter != null) {
            adapter.setNightMode(isNightMode);
        }
    }

    public void onRefreshPrice(TickModel quote)
    {
        if (ticks == null)
        {
            return;
        }

        Logger.debug("QCMD_RES_PERTICK onRefreshPrice 111== " + TimeFormatter.getInstance().format(quote.getInt("Time")) + (quote.getInt("CodeId") == codeId) + ", " + (ticks.size() > 0));
        // Quotes are ignored until initData has seeded at least one tick.
        if (ticks.size() > 0 && adapter != null)
        {
            int _codeId = quote.getInt("CodeId");
            if (_codeId == codeId)
            {
                Logger.debug("QCMD_RES_PERTICK onRefreshPrice222 == " + quote.getString("CurPrice_Map"));
                TickModel deepTick = new TickModel();
                copyTickFields(deepTick, quote);
                ticks.add(deepTick);
                // keep at most 50 ticks, dropping the oldest
                if (ticks.size() > 50)
                {
                    // Each call adds one tick, so removing the oldest once is enough: 51 entries
                    // drop back to 50.
                    ticks.removeAt(0);
                }

                // Arrows are recomputed over the whole list because the new first entry must get
                // arrow 1 after a removal.
                computeArrows(ticks);
                displayTicks.clear();
                displayTicks.addAll(ticks);
                Collections.reverse(displayTicks.getList());
                adapter.notifyDataSetChanged();
            }
        }
    }
}
