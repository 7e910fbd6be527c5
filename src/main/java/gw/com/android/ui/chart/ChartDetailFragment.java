/*
 * Shows a scrolling list of recent ticks for one instrument, newest at the top, each row with its
 * time and a colored price. loadData seeds the first tick from DataManager and sets the price
 * digits; until a tick is seeded, pushed ticks are ignored. Each later tick from onRefreshPrice is
 * copied into tickList in arrival order, capped at fifty, and given an up, down or unchanged state
 * against the previous tick by updatePriceStates. tickList is then copied reversed into shownList,
 * which the inner adapter reads. The digit formatter is shared by the state comparison and by row
 * rendering.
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

import app.log.Logger;
import app.ui.ThemeColors;
import app.util.DecimalFormatter;
import app.util.NumberUtils;
import util.TimeFormatter;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.model.DataManager;

import java.util.Collections;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;

public class ChartDetailFragment extends BaseFragment{

    @BindView(R.id.chart_detail_root)
    LinearLayout mRoot;

    @BindView(R.id.list_view)
    RecyclerView mListView;
    private DataAdapter adapter;
    /**
     * Only pushed ticks whose CodeId equals this value are listed, and loadData looks up its seed
     * tick by it.
     */
    private int uiCode;
    private int zoneType;
    /**
     * Built from a quote's "Digits_" value and null until setDigitsFrom or onDigitsUpdated gets
     * one.
     */
    private DecimalFormatter priceFormatter;

    private AccountList tickList;           // 原始数据列表
    private AccountList shownList;          // 最终显示列表和修改

    /**
     * Copies only the price, time and state keys into a fresh TickModel; the arrow flag always
     * starts at 1 and is recomputed by updatePriceStates.
     */
    private void copyTickFields(TickModel dest, TickModel source) {
        dest.putString("CurPrice_Map", source.getString("CurPrice_Map"));
        dest.putInt("Time", source.getInt("Time"));
        dest.putInt("CurPriceArraw", 1);
        dest.putInt("CurPriceState", source.getInt("CurPriceState"));
    }

    /**
     * Compares each price with the one before, both rounded to the formatter's decimals. Example
     * with prices 1.23, 1.25, 1.25, 1.20: the first keeps its copied state with arrow 1; the
     * second is higher, giving state 1 and arrow 0; the third is equal, so it inherits state 1
     * with arrow 1; the fourth is lower, giving state -1 and arrow 0. Expects priceFormatter to be
     * set once the list holds two ticks.
     */
    private void updatePriceStates(AccountList list) {
        for (int i = 0; i < list.size(); i++) {
            TickModel model = list.get(i);
            if (i == 0) {
                model.putInt("CurPriceArraw", 1);
            } else {
                TickModel preModel = list.get(i - 1);
                float p = NumberUtils.roundFloat(priceFormatter.decimals, NumberUtils.parseFloat(model.getString("CurPrice_Map")));
                float pp = NumberUtils.roundFloat(priceFormatter.decimals, NumberUtils.parseFloat(preModel.getString("CurPrice_Map")));
                if (p > pp) {
                    model.putInt("CurPriceState", 1);
                    model.putInt("CurPriceArraw", 0);
                } else if (p < pp) {
                    model.putInt("CurPriceState", -1);
                    model.putInt("CurPriceArraw", 0);
                } else {
                    model.putInt("CurPriceState", preModel.getInt("CurPriceState"));
                    model.putInt("CurPriceArraw", 1);
                }
            }
        }
    }

    public void setDigitsFrom(TickModel priceQuote) {
        if (priceQuote != null) {
            priceFormatter = new DecimalFormatter(priceQuote.getInt("Digits_"));
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chart_detail;
    }


    @Override
    protected void initViews() {
        // Binding must come first, because the next lines and applyNightMode use the bound views.
        ButterKnife.bind(this, rootView);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        shownList = new AccountList();
        tickList = new AccountList();
        adapter = new DataAdapter(getActivity());
        mListView.setAdapter(adapter);
    }

    /**
     * Also rerun by onHiddenChanged on each show; each run appends the current DataManager tick to
     * tickList and inserts the same object at the head of shownList, so the newest tick stays on
     * top.
     */
    @Override
    protected void loadData() {
        TickModel tickModel = DataManager.instance().getTickModel(uiCode);
        if (tickModel != null) {
            setDigitsFrom(tickModel);
            TickModel newTick = new TickModel();
            copyTickFields(newTick, tickModel);
            tickList.add(newTick);
            shownList.getList().add(0, newTick);
        }
        adapter.notifyDataSetChanged();

        // Night mode is read from whichever of the two chart activities hosts the fragment; any
        // other host leaves the colors unchanged.
        FragmentActivity activity =getActivity();
        if(activity instanceof ChartActivity){
            applyNightMode(((ChartActivity) activity).isNightMode());
        }else  if(activity instanceof ChartMappingActivity){
            applyNightMode(((ChartMappingActivity)activity).isNightMode());
        }
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData();
        }
    }
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Read after super stores the bundle; a missing "uiCode" gives 0.
        uiCode = getArguments().getInt("uiCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    /**
     * Keeps both list objects; with tickList empty, onRefreshPrice ignores ticks until loadData
     * seeds one again.
     */
    public void releaseLists(){
        if(tickList!=null){
            tickList.clear();
        }
        if(shownList!=null)shownList.clear();
    }


    /**
     * Uses mRoot, so the views must already be bound; the adapter redraws all rows with the new
     * stripe colors.
     */
    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            mRoot.setBackgroundColor(getResources().getColor(R.color.color_i));
        } else {
            mRoot.setBackgroundColor(getResources().getColor(R.color.color_f));
        }
        if(adapter!=null)adapter.setNightMode(nightMode);
    }

    /**
     * Example: with 50 ticks held, a new tick makes 51, the oldest is dropped, states are
     * recomputed over the remaining 50, and shownList is refilled newest first.
     */
    public void onRefreshPrice(TickModel priceQuote) {
        // 新推数据
        if (tickList == null) return;
        Logger.error("QCMD_RES_PERTICK onRefreshPrice 111== " + TimeFormatter.getInstance().format(priceQuote.getInt("Time"))
                + (priceQuote.getInt("CodeId") == uiCode) + ", " + (tickList.size() > 0));
        if (tickList.size() > 0 && adapter != null) {
            if (priceQuote.getInt("CodeId") == uiCode) {
                Logger.error("QCMD_RES_PERTICK onRefreshPrice222 == " + priceQuote.getString("CurPrice_Map"));

                // 拷贝新的数据到独立的list
                TickModel newTick = new TickModel();
                copyTickFields(newTick, priceQuote);
                tickList.add(newTick);
                // One removal is enough because ticks are added one at a time.
                if (tickList.size() > 50) {
                    tickList.removeAt(0);
                }
                // 刷新价格状态
                updatePriceStates(tickList);

                // 刷新显示的list，这个list是翻转并且只显示前50个
                shownList.clear();
                shownList.addAll(tickList);
                Collections.reverse(shownList.getList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * States are recomputed because rounding to a different number of decimals can turn equal
     * prices unequal or the reverse; a null quote changes nothing.
     */
    public void onDigitsUpdated(TickModel commodityQuote) {
        if(commodityQuote!=null)
        {
            priceFormatter =new DecimalFormatter(commodityQuote.getInt("Digits_"));
            updatePriceStates(tickList);
            // 刷新显示的list，这个list是翻转并且只显示前50个
            shownList.clear();
            shownList.addAll(tickList);
            Collections.reverse(shownList.getList());
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Holds no data of its own and reads shownList from the fragment, so every change goes through
     * the fragment's lists and then a notify call.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private boolean nightMode = false;

        public DataAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        public TickModel getItem(int position) {
            if (position >= 0 && position < shownList.size()) {
                return shownList.get(position);
            } else {
                return null;
            }
        }

        public void setNightMode(boolean nightMode) {
            this.nightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (shownList != null) {
                return shownList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView itemView = (ItemView) holder;
            // Even positions take color_night_bg_d or themeColorA and odd ones color_night_bg or
            // themeColorE, so neighbouring rows differ.
            if (position % 2 == 0) {
                if (nightMode) {
                    itemView.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg_d));
                } else {
                    itemView.itemView.setBackgroundColor(ThemeColors.getInstance().themeColorA);
                }
            } else {
                if (nightMode) {
                    itemView.itemView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
                } else {
                    itemView.itemView.setBackgroundColor(ThemeColors.getInstance().themeColorE);
                }
            }
            TickModel item = getItem(position);
            // Text and price style are set only when the tick exists and the digits are known.
            if (item != null && priceFormatter != null) {
                float price = NumberUtils.roundFloat(priceFormatter.decimals, NumberUtils.parseFloat(item.getString("CurPrice_Map")));
                itemView.mView.setText(TimeFormatter.getInstance().format(item.getInt("Time")));
                itemView.mPriceView.setText(priceFormatter.format(price));
                ThemeColors.getInstance().applyPriceArrowStyle(itemView.mPriceView, item.getInt("CurPriceState"), item.getInt("CurPriceArraw"), true);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = inflater.inflate(R.layout.list_item_chart_detail, parent, false);
            return new ItemView(itemView);
        }

        class ItemView extends RecyclerView.ViewHolder {
            @BindView(R.id.chart_time)
            TextView mView;

            @BindView(R.id.chart_price)
            TextView mPriceView;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


}
