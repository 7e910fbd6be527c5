/*
 * A bottom-sheet dialog for chart options: the user picks a chart style (candle, bar or line),
 * toggles price lines, chooses one main indicator or hides it, and picks up to two sub-indicators.
 * show inflates a fresh layout, setupLists seeds the sub-indicator selection from ChartConfig and
 * builds two four-column grids, and updateMenuState then paints the current style and line
 * choices. The fluent setters are only read during show, so values set afterwards appear at the
 * next show. Main-indicator taps write straight to ChartConfig, GTConfig and ChartSettingsHolder.
 * Sub-indicator taps go through updateSelectedIndicators, which updates ChartConfig and reports
 * the chosen positions to the two OnItemClickListener callbacks.
 */
package gw.com.android.ui.chart.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;

import fx.com.android.R;

import callback.ResultCallback;

import chart.utils.ChartUtils;

import settings.ChartSettingsHolder;

import androidx.core.content.ContextCompat;

import app.ui.GridSpacingItemDecoration;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.ChartTabManager;

import app.listener.OnItemClickListener;

import app.util.ClickUtils;

import www.com.library.view.TintTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class ChartIndicatorPopWindow extends BottomSheetDialog implements View.OnClickListener {
    /**
     * Set by casting the constructor's context. It is used for inflating layouts, loading
     * resources and strings, showing toasts and opening the chart settings screen.
     */
    private final FragmentActivity activity;
    protected OnItemClickListener firstIndicatorCallback;
    protected OnItemClickListener secondIndicatorCallback;
    protected RecyclerView mainList;
    protected RecyclerView secondList;
    protected String[] mainIndicators;
    protected RecyclerView.Adapter mainAdapter;
    protected RecyclerView.Adapter secondAdapter;
    /**
     * Names of the chosen sub-indicators, in the order they were picked. Entry 0 becomes the
     * second K type and goes to firstIndicatorCallback; entry 1 becomes the third K type and goes
     * to secondIndicatorCallback.
     */
    protected ArrayList<String> selectedIndicators = new ArrayList<>();
    /**
     * The full list of sub-indicator names shown in the second grid. updateSelectedIndicators
     * refills this same instance, so SecondDataAdapter, which holds it, sees the new contents.
     */
    protected ArrayList<String> subIndicators = new ArrayList<>();
    private ChartSettingsHolder mainIndicatorState = ChartSettingsHolder.INSTANCE;
    private View setupChartsView;

    private Drawable selectedIcon;
    private Drawable normalIcon;
    private Button candleButton;
    private Button barButton;
    private Button lineButton;
    private TintTextView hollowLineView;
    private TintTextView maxMinLineView;
    private TintTextView newLineView;
    private TintTextView openLineView;
    private View contentView;
    /**
     * Starts as a no-op so that onClick can call accept without a null check when no callback has
     * been set.
     */
    private ResultCallback<ChartTabManager.ChartMenuItem> onOptionSelected = ChartIndicatorPopWindow::ignoreOption;
    private ChartRendererFactory.ChartRendererType chartType;
    /**
     * These flags and chartType are set by the fluent setters and read only in updateMenuState.
     */
    private boolean openLineVisible;
    private boolean hollowLineSelected;
    private boolean maxMinLineSelected;
    private boolean newLineSelected;
    private boolean openLineSelected;

    // Default no-op until a callback is set
    private static void ignoreOption(ChartTabManager.ChartMenuItem o) {

    }

    /**
     * Resets all three style buttons to the normal background, then marks the one that matches
     * chartType. A type outside the three cases leaves none of them highlighted.
     */
    private void updateMenuState() {
        candleButton.setBackgroundResource(R.drawable.bg_trade_item_normal);
        barButton.setBackgroundResource(R.drawable.bg_trade_item_normal);
        lineButton.setBackgroundResource(R.drawable.bg_trade_item_normal);
        switch (chartType) {
            case CANDLE_STICK:
                candleButton.setBackgroundResource(R.drawable.bg_trade_item_selected);
                break;
            case BAR_CHART:
                barButton.setBackgroundResource(R.drawable.bg_trade_item_selected);
                break;
            case LINE_CHART:
                lineButton.setBackgroundResource(R.drawable.bg_trade_item_selected);
                break;
        }
        // setCompoundDrawables draws with the drawable's own bounds. Those bounds are set in
        // initViews, so this method must run after initViews.
        hollowLineView.setCompoundDrawables(hollowLineSelected ? selectedIcon : normalIcon, null, null, null);
        maxMinLineView.setCompoundDrawables(maxMinLineSelected ? selectedIcon : normalIcon, null, null, null);
        newLineView.setCompoundDrawables(newLineSelected ? selectedIcon : normalIcon, null, null, null);
        openLineView.setCompoundDrawables(openLineSelected ? selectedIcon : normalIcon, null, null, null);
        openLineView.setVisibility(openLineVisible ? View.VISIBLE : View.GONE);

    }

    /**
     * Lists the main indicators plus one extra trailing cell that hides the main indicator, so the
     * grid has one more cell than the array.
     */
    public class DataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private String[] indicators;

        public DataAdapter(Activity context, String[] indicatorNames) {
            inflater = LayoutInflater.from(context);
            this.indicators = indicatorNames;
        }

        // The extra last item hides the main indicator
        private boolean index(int index) {
            // Example: with five indicators, position 5 is the hide cell.
            return index == indicators.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_indicator_main, parent, false);

            return new ItemView(view);
        }

        @Override
        public long getItemId(int index) {
            return (long) index;
        }

        /**
         * Returns null for positions outside 0 to length. Position length gives the localized hide
         * text, or an empty string when there is no activity.
         */
        public String getItemTitle(int index) {
            if (index < 0 || index > indicators.length) return null;
            if (index == indicators.length) {
                return activity != null ? activity.getString(R.string.chart_hide_formula) : "";
            }
            return indicators[index];
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView view = (ItemView) holder;
            if (view.mView == null) return;
            String item = getItemTitle(position);
            view.mView.setText(item);
            view.mView.setTag(position);
            // The hide cell is highlighted while GTConfig says the main indicator is hidden.
            // Otherwise the cell whose title equals ChartConfig's main K type is highlighted, but
            // only while the indicator is not hidden.
            if (index(position)) {
                view.mView.setSelected(GTConfig.instance().isHideMainIndicator());
            }else if (ChartConfig.getInstance().getMainKType().equals(getItemTitle(position)) && !GTConfig.instance().isHideMainIndicator()) {
                view.mView.setSelected(true);
            } else
                view.mView.setSelected(false);
        }

        @Override
        public int getItemCount() {
            // The +1 is the hide cell, which is also the only cell counted when the array is null.
            return indicators != null ? indicators.length + 1 : 1;
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.item_layout)
            LinearLayout mItemLayout;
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
                // The tag was set to the adapter position in onBindViewHolder.
                Integer index = (Integer) mView.getTag();
                if (index(index)) {
                    // Hiding only sets the hidden flag in both stores. The current main K type is
                    // left unchanged, so choosing any indicator later clears the flag again.
                    mainIndicatorState.setMainIndicatorHidden(true);
                    GTConfig.instance().setHideMainIndicator(true);
                } else {
                    // Relies on ChartTabManager' main-indicator order matching the mainIndicators
                    // array given to this adapter.
                    ChartConfig.getInstance().setMainKType(ChartTabManager.getInstance().getMainIndicator(index));
                    mainIndicatorState.setMainIndicatorHidden(false);
                    GTConfig.instance().setHideMainIndicator(false);
                }
                // Rebinds every cell so that only the new choice stays highlighted.
                mainAdapter.notifyDataSetChanged();
            }
        }
    }

    public ChartIndicatorPopWindow(Context context, OnItemClickListener firstIndicatorCallback,
                                   OnItemClickListener secondIndicatorCallback) {
        super(context);

        // The context must be a FragmentActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (FragmentActivity) context;
        this.firstIndicatorCallback = firstIndicatorCallback;
        this.secondIndicatorCallback = secondIndicatorCallback;
    }

    private void removeIndicator(String indicator) {
        updateSelectedIndicators(false, indicator);
    }

    /**
     * Does nothing unless both callbacks are set. An add is refused with a toast when two names
     * are already selected, and then ChartConfig is left untouched. Otherwise the method writes
     * the sub-chart count and K types and passes each slot's index to its callback, with -1
     * meaning the slot is empty. Example: with ["A"] selected, adding "B" sets the second K type
     * to A and the third to B. Removing "A" afterwards leaves ["B"], which moves into the second K
     * type and firstIndicatorCallback, while the third K type is cleared and
     * secondIndicatorCallback gets -1.
     */
    private void updateSelectedIndicators(boolean isAdd, String indicator) {
        if (firstIndicatorCallback == null || secondIndicatorCallback == null) return;
        if (isAdd) {
            // At most two sub indicators can be selected
            if (selectedIndicators.size() >= 2) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showToast(AppMain.getAppString(R.string.chart_category_analy_toast));
                }
                return;
            }
            selectedIndicators.add(indicator);
        } else {
            selectedIndicators.remove(indicator);
        }

        // Refilling the existing list keeps the adapter's data current without creating a new
        // adapter.
        subIndicators.clear();
        subIndicators.addAll(Arrays.asList(ChartTabManager.getInstance().getSubIndicators()));
        ChartConfig.getInstance().setNumberOfSubChart(selectedIndicators.size());
        if (selectedIndicators.size() == 2) {
            ChartConfig.getInstance().setSecondKType(selectedIndicators.get(0));
            ChartConfig.getInstance().setThirdKType(selectedIndicators.get(1));
            firstIndicatorCallback.onItemClick(ChartTabManager.getInstance().indexOfSubIndicator(selectedIndicators.get(0)), null);
            secondIndicatorCallback.onItemClick(ChartTabManager.getInstance().indexOfSubIndicator(selectedIndicators.get(1)), null);
        } else if (selectedIndicators.size() == 1) {
            ChartConfig.getInstance().setSecondKType(selectedIndicators.get(0));
            ChartConfig.getInstance().setThirdKType("");
            firstIndicatorCallback.onItemClick(ChartTabManager.getInstance().indexOfSubIndicator(selectedIndicators.get(0)), null);
            secondIndicatorCallback.onItemClick(-1, null);
        } else {
            ChartConfig.getInstance().setSecondKType("");
            ChartConfig.getInstance().setThirdKType("");
            firstIndicatorCallback.onItemClick(-1, null);
            secondIndicatorCallback.onItemClick(-1, null);
        }
        secondAdapter.notifyDataSetChanged();
    }

    private void addIndicator(String indicator) {
        updateSelectedIndicators(true, indicator);
    }

    /**
     * Finds the style buttons and line toggles and routes their clicks to this dialog's onClick.
     * It also loads the selected and normal icons as squares sized icon_size_e. requireNonNull
     * throws if either drawable cannot be loaded.
     */
    private void initViews(View view) {
        candleButton = view.findViewById(R.id.button_candle);
        barButton = view.findViewById(R.id.button_bar);
        lineButton = view.findViewById(R.id.button_line);
        hollowLineView = view.findViewById(R.id.text_hollow_line);
        maxMinLineView = view.findViewById(R.id.text_maxmin_line);
        newLineView = view.findViewById(R.id.text_new_line);
        openLineView = view.findViewById(R.id.text_open_line);
        candleButton.setOnClickListener(this);
        barButton.setOnClickListener(this);
        lineButton.setOnClickListener(this);
        hollowLineView.setOnClickListener(this);
        maxMinLineView.setOnClickListener(this);
        newLineView.setOnClickListener(this);
        openLineView.setOnClickListener(this);
        int iconWidth = activity.getResources().getDimensionPixelSize(R.dimen.icon_size_e);
        selectedIcon = ContextCompat.getDrawable(activity, R.mipmap.a_chartmenu_presentprice_p);
        normalIcon = ContextCompat.getDrawable(activity, R.mipmap.a_chartmenu_presentprice);
        Objects.requireNonNull(selectedIcon).setBounds(0, 0, iconWidth, iconWidth);
        Objects.requireNonNull(normalIcon).setBounds(0, 0, iconWidth, iconWidth);

    }

    /**
     * Each fluent setter returns this so the calls can be chained before show.
     */
    public ChartIndicatorPopWindow setOnOptionSelected(ResultCallback<ChartTabManager.ChartMenuItem> onOptionSelected) {
        this.onOptionSelected = onOptionSelected;
        return this;
    }

    public ChartIndicatorPopWindow setChartType(ChartRendererFactory.ChartRendererType chartType) {
        this.chartType = chartType;
        return this;
    }

    public ChartIndicatorPopWindow setOpenLineVisible(boolean openLineVisible) {
        this.openLineVisible = openLineVisible;
        return this;
    }

    public ChartIndicatorPopWindow setSelectedLines(boolean hollowLine, boolean maxMinLine, boolean newLine, boolean openLine) {
        this.hollowLineSelected = hollowLine;
        this.maxMinLineSelected = maxMinLine;
        this.newLineSelected = newLine;
        this.openLineSelected = openLine;
        return this;
    }

    /**
     * Fast repeat clicks are ignored. The clicked view is matched by identity, and each matching
     * view sends its menu item to onOptionSelected. The setup row instead opens chart settings
     * with the current main K type. Every click that passes the fast-click check then dismisses
     * the dialog.
     */
    @Override
    public void onClick(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view == candleButton) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.CHART_TYPE_CANDLE);
        } else if (view == barButton) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.CHART_TYPE_BAR);
        } else if (view == lineButton) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.CHART_TYPE_LINE);
        } else if (view == hollowLineView) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.LINE_HOLLOW);
        } else if (view == maxMinLineView) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.LINE_MAX_MIN_PRICE);
        } else if (view == newLineView) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.LINE_NEW_PRICE);
        } else if (view == openLineView) {
            onOptionSelected.accept(ChartTabManager.ChartMenuItem.LINE_OPEN_PRICE);
        } else if (view == setupChartsView) {
            ActivityManager.showChartSetActivity(activity, ChartConfig.getInstance().getMainKType(), true, false);
        }
        dismiss();
    }

    /**
     * Shows one cell per sub-indicator name and highlights the cells whose names are in
     * selectedIndicators.
     */
    public class SecondDataAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;
        private ArrayList<String> indicators;

        public SecondDataAdapter(Activity context, ArrayList<String> indicatorNames) {
            inflater = LayoutInflater.from(context);
            this.indicators = indicatorNames;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_chart_indicator_main, parent, false);

            return new ItemView(view);
        }

        @Override
        public long getItemId(int index) {
            return (long) index;
        }

        public String getItemTitle(int index) {
            if (index < 0 || index >= indicators.size()) return null;
            return indicators.get(index);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemView view = (ItemView) holder;
            if (view.mView == null) return;
            String item = getItemTitle(position);
            view.mView.setText(item);
            view.mView.setTag(position);
            // Matching is by name, so highlighting follows selectedIndicators even after the list
            // is refilled.
            if (selectedIndicators.size() > 0 && selectedIndicators.contains(item)) {
                view.mView.setSelected(true);
            } else
                view.mView.setSelected(false);
        }

        @Override
        public int getItemCount() {
            return indicators != null ? indicators.size() : 0;
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.item_layout)
            LinearLayout mItemLayout;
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
                Integer index = (Integer) mView.getTag();
                String item = getItemTitle(index);
                // Toggles the tapped name: a selected name is removed, and any other name is
                // added, subject to the limit of two.
                if (selectedIndicators.size() > 0 && selectedIndicators.contains(item)) {
                    removeIndicator(item);
                } else {
                    addIndicator(item);
                }
                secondAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void show() {
        // Nothing is shown for a missing or finishing activity. Otherwise a fresh layout is
        // inflated each time, so both lists are rebuilt from the current config.
        if (activity == null || activity.isFinishing()) return;
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_chart_k_indicator, null, false);
        setContentView(contentView);
        // setupLists must run first, because it calls initViews, which finds the views and sets
        // the icon bounds that updateMenuState uses.
        setupLists();
        updateMenuState();
        super.show();
    }

    /**
     * Rebuilds the selection from ChartConfig. Sub-charts count only when isSecondChartOn is true.
     * The second K type is added when the count is at least 1 and the third when it is at least 2,
     * in each case only if non-empty. Example: a count of 1 with second "X" and third "Y" gives
     * ["X"].
     */
    public void setupLists() {
        // Both grids use four columns with 10dp spacing on both axes.
        int spanCount = 4;
        int spacing = (int) ChartUtils.convertDpToPixel(10.0F);
        int spacing1 = (int) ChartUtils.convertDpToPixel(10.0F);
        mainIndicators = ChartTabManager.getInstance().getMainIndicators();
        if (selectedIndicators != null) selectedIndicators.clear();
        int numSubCharts = ChartConfig.getInstance().isSecondChartOn() ? ChartConfig.getInstance().getNumberOfSubChart() : 0;
        if (!TextUtils.isEmpty(ChartConfig.getInstance().getSecondKType()) && numSubCharts > 0) {
            selectedIndicators.add(ChartConfig.getInstance().getSecondKType());
        }
        if (!TextUtils.isEmpty(ChartConfig.getInstance().getThirdKType()) && numSubCharts > 1) {
            selectedIndicators.add(ChartConfig.getInstance().getThirdKType());
        }
        subIndicators = new ArrayList<>(Arrays.asList(ChartTabManager.getInstance().getSubIndicators()));
        mainList = contentView.findViewById(R.id.pop_list);
        mainAdapter = new DataAdapter(activity, mainIndicators);
        mainList.setAdapter(mainAdapter);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
        mainList.setLayoutManager(gridLayoutManager);
        mainList.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing1));

        secondList = contentView.findViewById(R.id.pop_second_list);
        secondAdapter = new SecondDataAdapter(activity, subIndicators);
        secondList.setAdapter(secondAdapter);
        final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(activity, spanCount);
        secondList.setLayoutManager(gridLayoutManager1);
        secondList.addItemDecoration(new GridSpacingItemDecoration(spacing, spacing1));

        // The setup row shares this dialog's onClick, which opens chart settings and then
        // dismisses the dialog.
        setupChartsView = contentView.findViewById(R.id.rl_setup_charts);
        setupChartsView.setOnClickListener(this);
        initViews(contentView);
    }

}
