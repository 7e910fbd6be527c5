/*
 * Turns ChartData into what three stacked combined charts show: a main price chart (candle, stick
 * or close-price line, plus main indicator lines) and two indicator charts. It sets each chart's
 * zoom limits and scroll position, and keeps their viewport offsets, highlights, drags and
 * translations in step. Full reloads run sendRequest or pushKLineUpdate, then updateCharts, then
 * renderChart for main, vice and third in that order, with syncChartOffsets after each.
 * setIndicator rebuilds one chart, appendKLine rewrites the newest bar and updateKLine adds one.
 * State shared by these paths: chartData (last non-empty data rendered), decimalFormat (read by
 * the axis formatters when they format), autoScroll, and the move indexes that decide where the
 * view lands.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import app.log.Logger;
import app.ui.LevelMapper;
import util.TimeFormatter;

import com.velvino.chart.output.customer.FormattedMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.YAxisRenderer;
import com.velvino.chart.output.customer.StringMarkerView;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTLineModel;

import touch.ChartSyncListener;
import touch.ChartTouchListener;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import fx.com.android.R;

import gw.com.android.app.GTConfig;
import gw.com.android.ui.chart.ChartActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.github.mikephil.charting.data.CombinedChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.data.StyledLineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 负责解析数据并显示到图表上
 *
 */
public class KLineChartPresenter implements KLineView {
    private static String className = "a";
    /**
     * Computed once when the class loads, so assigning className afterwards would not change it;
     * each ChartLibraryLogInfo log line appends the calling method's name to this prefix.
     */
    private static String logPrefix = "class=" + className + " method=";
    /**
     * Divisor for the value passed to the viewport handler's setMaximumScaleX(...) in renderChart; 500 bars give
     * 500 / 25 = 20.
     */
    private static final float DESIRED_VISIBLE_ENTRIES = 25f;
    /**
     * Divisor for the value passed to setMinimumScaleX(...) in renderChart; 500 bars give 500 / 187 ≈ 2.67.
     */
    private static final float MINIMUM_GRANULARITY = 187f;
    private Context context;
    /**
     * The three charts are fixed at construction. Each one's listeners forward selection, drag and
     * translation to the other two, and the vice chart's visibility and scale also feed the main
     * chart's showNumber in renderChart.
     */
    private MyCombinedChart mainChart;
    private MyCombinedChart viceChart;
    private MyCombinedChart thirdChart;
    private ChartTouchListener mainTouchListener;
    private ChartTouchListener viceTouchListener;
    private ChartTouchListener thirdTouchListener;
    /**
     * Target count of visible bars; calcScale divides the bar count by it. renderChart recomputes
     * it on main renders and resets it to 49 when a chart has no data yet.
     */
    float showNumber = 49;  //多少个点
    /**
     * Assigned only by renderChart after the non-empty check. clearChart and setIndicator do
     * nothing while it is null, and buildCloseLine, refreshIndicatorChart and applyMarkerView read
     * it.
     */
    private ChartData chartData;
    /**
     * styleChart writes these three on every call, so after the constructor they hold the third
     * chart's axes.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * The same three marker objects go to all three charts, in the order main, center, vice.
     */
    private FormattedMarkerView mainMarker;
    private FormattedMarkerView viceMarker;
    StringMarkerView centerMarker;
    private float scrollOffset = 0f;
    /**
     * setDecimalPlaces replaces this field with a new object. The axis formatters read the field
     * each time they format, so they follow the change. setFormat is handed whatever object is
     * here when setUiCode runs.
     */
    DecimalFormat decimalFormat;
    /**
     * Bar count (KLine list size) recorded after the last render of the main chart; renderChart
     * moves the view to size - index - 1. A first render (index 0) of 200 bars moves to 199; a
     * later non-push render that grows the list from 200 to 250 moves to 49.
     */
    private int mainMoveIndex = 0;
    /**
     * Vice counterpart of mainMoveIndex, also read for the third chart. updateCharts saves and
     * restores it around the vice render.
     */
    private int viceMoveIndex = 0;
    /**
     * Last period type seen by updateCharts; a change resets both move indexes, and
     * formatTimeByPeriod reads it.
     */
    private int periodType = 0;
    /**
     * When true, the main chart shows only the price series and it becomes the highlightable one.
     * Indicator refreshes for the main chart are also skipped in refreshKLineData and updateKLine.
     * Changing it affects only data built afterwards.
     */
    private boolean autoScroll = false;


    /**
     * Private; callers use createPresenter. The chart fields are assigned before styling and
     * initListeners because initListeners dereferences all three charts.
     */
    private KLineChartPresenter(Context context, MyCombinedChart main, MyCombinedChart vice, MyCombinedChart mThirdView) {
        this.context = context;
        this.mainChart = main;
        this.viceChart = vice;
        this.thirdChart = mThirdView;
        styleChart(main);
        styleChart(vice);
        styleChart(mThirdView);
        // Listeners are wired after styling, so their setup sees fully configured charts.
        initListeners();
        // Default two-decimal format, used until setUiCode or setPrecisionDigits replaces it.
        decimalFormat = new DecimalFormat("#0.00");
        // The markers receive the DecimalFormat object that exists now; a later setDecimalPlaces
        // assigns a new object to the field and does not touch the one passed here.
        mainMarker = new FormattedMarkerView(context, R.layout.mymarkerview,
                decimalFormat);     //主图线标记
        viceMarker = new FormattedMarkerView(context, R.layout.mymarkerview,
                decimalFormat);     //副图线标记
        centerMarker = new StringMarkerView(context, R.layout.mymarkerview);    //主图oc标志
        main.setMarkers(mainMarker, centerMarker, viceMarker);
        vice.setMarkers(mainMarker, centerMarker, viceMarker);
        mThirdView.setMarkers(mainMarker, centerMarker, viceMarker);
    }


    /**
     * Clears all highlights first so a selection on old data does not survive the reload. Then the
     * charts are rendered one at a time, and offsets are synced after each so the next chart
     * starts from aligned margins.
     */
    private void updateCharts(ChartData chartData, boolean isPush) {
        mainChart.highlightValue(null);
        viceChart.highlightValue(null);
        thirdChart.highlightValue(null);
        int periodType = chartData.getPeriodType();
        // Switching period type sends both move indexes back to 0, so the next render scrolls to
        // the newest bar instead of by the growth since the last render.
        if (periodType != this.periodType) {
            this.periodType = periodType;
            mainMoveIndex = 0;
            viceMoveIndex = 0;
        }
        // Main is rendered first; its showNumber and zoom decisions read the vice chart's data and
        // touch matrix, which still hold the previous render's state at this point.
        renderChart(chartData, mainChart, true, 0, isPush);
        syncChartOffsets();
        boolean isPush2 = isPush;
        // renderChart for the vice chart sets viceMoveIndex to the list size. Restoring the saved
        // value before the third render makes the third chart compute the same target x as the
        // vice chart. Without it, 250 bars would give 250 - 250 - 1 = -1.
        int thirdMoveIndex = viceMoveIndex;
        renderChart(chartData, viceChart, false, 1, isPush2);
        syncChartOffsets();
        boolean isPush4 = isPush2;
        viceMoveIndex = thirdMoveIndex;
        renderChart(chartData, thirdChart, false, 2, isPush4);
        syncChartOffsets();
    }

    /**
     * Rebuilds one chart's data from the stored chartData after an indicator change, choosing
     * datasets the same way renderChart does. It does not touch zoom, scroll position, markers or
     * offsets.
     */
    private void refreshIndicatorChart(MyCombinedChart myCombinedChart, boolean main, int second) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",myCombinedChart=" + myCombinedChart + ",main=" + main);
        buildTimeLabels(chartData);
        CombinedChartData data = new CombinedChartData();
        if (main) {
            // The renderer type held by the ChartConfig singleton picks the price series.
            // Indicator lines are added only while autoScroll is off.
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(buildBarData(chartData));
                if (!autoScroll) {
                    data.setData(buildIndicatorLines(chartData, main, second));
                }

            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(buildCandleData(chartData));
                if (!autoScroll) {
                    data.setData(buildIndicatorLines(chartData, main, second));
                }
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                // In line mode the indicator sets come first and the "KLine" close line is
                // appended last, all inside one LineData. refreshKLineData and updateKLine
                // therefore find the price line there by label.
                LineData lineData;
                if (!autoScroll) {
                    lineData = buildIndicatorLines(chartData, true, 0);
                    lineData.getDataSets().addAll(buildCloseLine(chartData));
                } else {
                    lineData = new LineData(buildCloseLine(chartData));
                }
                data.setData(lineData);
            }
            myCombinedChart.setData(data);
        } else {
            //kdj 量
            data.setData(buildIndicatorLines(chartData, main, second));
            myCombinedChart.setData(data);
        }

    }

    /**
     * 线性图时画数据
     */
    private List<ILineDataSet> buildCloseLine(ChartData mData) {
        // Entries come from the chartData field, not from mData, which is only logged; callers
        // must set chartData first, as renderChart does before building. Each bar gives one entry
        // at x = index with lastPrice narrowed to float.
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + mData);
        List<ILineDataSet> set = new ArrayList<>();
        List<Entry> list = new ArrayList<>();
        for (int i = 0; i < chartData.getKDataList().size(); i++) {
            double price = chartData.getKDataList().get(i).lastPrice;
            list.add(new Entry(i, (float) price));
        }

        StyledLineDataSet lineDataSet = new StyledLineDataSet(list, "KLine");
        lineDataSet.setStyle(StyledLineDataSet.Style.LINEAR);
        // Fixed ARGB color for the close line, not taken from the theme.
        int color = -0x777778;
        lineDataSet.setColor(color);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);
        // The close line is highlightable only under autoScroll. Otherwise the first indicator
        // line built by buildIndicatorLines takes that role.
        lineDataSet.setDrawHorizontalHighlightIndicator(autoScroll);
        lineDataSet.setDrawVerticalHighlightIndicator(autoScroll);
        lineDataSet.setHighlightEnabled(autoScroll);
        lineDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setLineWidth(0.75f);
        // The "KLine" label is the key refreshKLineData and updateKLine use to find this dataset
        // again.
        set.add(lineDataSet);

        return set;
    }

    /**
     * 按主图/副图构建指标线数据
     */
    private LineData buildIndicatorLines(ChartData mData, boolean main, int second) {

        // Builds one StyledLineDataSet per indicator line of the chosen model, right-aligned to
        // the bar list, all on the left axis, in mLineList order minus any filtered lines.
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + mData + ",main=" + main);
        List<ILineDataSet> set = new ArrayList<>();

        GTTIndicatorsModel indicatorsModel = null;
        // Model choice: main takes the main indicators, second == 1 the second, and any other
        // value the third.
        if (main) {
            indicatorsModel = mData.getMainIndicators();
        } else if (second == 1) {
            indicatorsModel = mData.getSecondIndicators();
        } else {
            indicatorsModel = mData.getThirdIndicators();
        }

        // Only the first dataset actually added gets its highlight indicators and highlighting turned on; lines skipped by the
        // filter below do not count.
        boolean isFrist = true;
        for (int i = 0; i < indicatorsModel.mLineList.size(); i++) {
            if (main) {
                // Only on the main chart, and only when the model name equals LevelMapper.prefix,
                // each line is shown or skipped according to GTConfig's setting for its mapped
                // level.
                if (indicatorsModel.mName.equals(LevelMapper.prefix)) {
                    if (!GTConfig.instance().isShowSpecificIndicatorLine(LevelMapper.prefix, LevelMapper.mapLevel(indicatorsModel.mLineList.get(i).mName))) {
                        continue;
                    }
                }
            }
            List<Entry> entries = new ArrayList<>();

            // preCount right-aligns the values so the last one sits at the last bar. 200 bars and
            // 181 values give preCount 19 and x 19 to 199. 100 bars and 105 values give -5, so x
            // runs 0 to 99 from values 5 to 104 and the first five are dropped.
            int preCount = mData.getKDataList().size() - indicatorsModel.mLineList.get(i).mLineData.mLines.size();
            for (int j = 0; j < indicatorsModel.mLineList.get(i).mLineData.mLines.size() + preCount; j++) {
                double savg = 0;
                // Positions before preCount get no entry at all, so the line starts where its data
                // starts instead of at zero.
                if (j >= preCount) {
                    savg = indicatorsModel.mLineList.get(i).mLineData.mLines.get(j - preCount);
                    entries.add(new Entry(j, (float) savg));
                } else {
                    continue;
                }
            }
            StyledLineDataSet lineDataSet = new StyledLineDataSet(entries, indicatorsModel.mLineList.get(i).mName);
            // Only types 0, 6 and 3 choose a drawing mode. Any other type keeps whatever StyledLineDataSet uses
            // by default.
            switch (indicatorsModel.mLineList.get(i).mType) {
                case 0:
                    lineDataSet.setStyle(StyledLineDataSet.Style.LINEAR);
                    break;
                case 6:
                    lineDataSet.setStyle(StyledLineDataSet.Style.STICK);
                    break;
                case 3:
                    lineDataSet.setStyle(StyledLineDataSet.Style.CIRCLE);
                    break;
            }
            // Color comes from each line's model; circles and value labels are off for every
            // indicator line.
            lineDataSet.setColor(indicatorsModel.mLineList.get(i).mColor);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);

            if (isFrist) {
                lineDataSet.setDrawHorizontalHighlightIndicator(true);
                lineDataSet.setDrawVerticalHighlightIndicator(true);
                lineDataSet.setHighlightEnabled(true);
            } else {
                lineDataSet.setDrawHorizontalHighlightIndicator(false);
                lineDataSet.setDrawVerticalHighlightIndicator(false);
                lineDataSet.setHighlightEnabled(false);
            }
            isFrist = false;
            lineDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineDataSet.setLineWidth(0.75f);
            set.add(lineDataSet);
        }
        // An empty model, or one whose lines are all filtered out, yields a LineData with no
        // datasets.
        LineData lineData = new LineData(set);

        return lineData;
    }

    /**
     * Must run after setData, because it hands the chart's current data, cast to CombinedChartData, to the
     * markers together with chartData.
     */
    private void applyMarkerView(MyCombinedChart combinedChart) {
        combinedChart.setMarkersAndModel(mainMarker, centerMarker, viceMarker,
                (CombinedChartData) combinedChart.getData(), chartData);
    }

    /**
     * 同步X轴上的偏移
     */
    private void syncChartOffsets() {
        // Makes the main, vice and third charts share one right offset so their x positions line
        // up. The larger of main's and vice's right offsets is used for all three, with left
        // forced to 0. Main's bottom offset goes to all three. Main keeps its own top, while vice
        // and third take vice's top.
        float centerLeft, centerRight, centerScale;
        float viceLeft, viceRight, viceScale;

        centerLeft = mainChart.getViewPortHandler().offsetTop();
        centerRight = mainChart.getViewPortHandler().offsetRight();
        viceRight = viceChart.getViewPortHandler().offsetRight();
        centerScale = mainChart.getViewPortHandler().offsetBottom();
        viceScale = viceChart.getViewPortHandler().offsetBottom();
        viceLeft = viceChart.getViewPortHandler().offsetTop();
        // Example: main right 120 px, vice 90 px. Main gets an extra right offset of 30 px
        // converted to dp, and all three get right 120. Equal offsets change nothing; the third
        // chart's own offsets are never read.
        if (viceRight < centerRight) {
            float dimens = chart.utils.ChartUtils.convertPixelsToDp(centerRight - viceRight);
            mainChart.setExtraRightOffset(dimens);
            mainChart.setViewPortOffsets(0, centerLeft, centerRight, centerScale);
            viceChart.setViewPortOffsets(0, viceLeft, centerRight, centerScale);
            thirdChart.setViewPortOffsets(0, viceLeft, centerRight, centerScale);
        } else if (viceRight > centerRight) {
            float dimens = chart.utils.ChartUtils.convertPixelsToDp(viceRight - centerRight);
            viceChart.setExtraRightOffset(dimens);
            mainChart.setViewPortOffsets(0, centerLeft, viceRight, centerScale);
            viceChart.setViewPortOffsets(0, viceLeft, viceRight, centerScale);
            thirdChart.setViewPortOffsets(0, viceLeft, viceRight, centerScale);
        }


    }


    /**
     * Connects the three charts so touching any one drives the other two. Each chart gets a
     * gesture listener aimed at the other two, a selection listener that mirrors the highlight,
     * and, if it has a ChartTouchListener, a sync listener that forwards horizontal translation
     * and drag state.
     */
    private void initListeners() {
        // Null when the chart has no touch listener or one of another type. Every later use checks
        // for null, so that chart simply neither sends nor receives touch sync.
        mainTouchListener = (mainChart.getOnTouchListener() != null
                && mainChart.getOnTouchListener() instanceof ChartTouchListener) ?
                (ChartTouchListener) mainChart.getOnTouchListener() : null;
        viceTouchListener = (viceChart.getOnTouchListener() != null
                && viceChart.getOnTouchListener() instanceof ChartTouchListener) ?
                (ChartTouchListener) viceChart.getOnTouchListener() : null;
        thirdTouchListener = (thirdChart.getOnTouchListener() != null
                && thirdChart.getOnTouchListener() instanceof ChartTouchListener) ?
                (ChartTouchListener) thirdChart.getOnTouchListener() : null;

        // Turns on sync on each listener found; the forwarding targets are attached further down.
        if (mainTouchListener != null)
            mainTouchListener.setSyncEnabled(true);
        if (viceTouchListener != null)
            viceTouchListener.setSyncEnabled(true);
        if (thirdTouchListener != null)
            thirdTouchListener.setSyncEnabled(true);
        //同步中间的图通知其他2个图更新一些UI
        mainChart.setOnChartGestureListener(new com.velvino.chart.output.customer.ChartSyncListener(mainChart,
                new Chart[]{viceChart, thirdChart}));

        // Selecting on main makes main the only chart showing its right marker and highlights the
        // same x on the other two.
        mainChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, chart.utils.ChartSelection h) {
                viceChart.setShowRightMaker(false);
                thirdChart.setShowRightMaker(false);

                mainChart.setShowRightMaker(true);
                // The highlight for the other charts is built from h.getX() and h.getDataSetIndex(), with
                // Float.MAX_VALUE passed as the middle argument.
                chart.utils.ChartSelection vice = new chart.utils.ChartSelection(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());

                viceChart.highlightValues(new chart.utils.ChartSelection[]{vice});
                thirdChart.highlightValues(new chart.utils.ChartSelection[]{vice});

                if (context instanceof ChartActivity) {
                    ChartActivity chartActivity = (ChartActivity) context;
                }

            }

            @Override
            public void onNothingSelected() {
                // Clears the other highlights and sends an offset to the main chart. Any
                // exception, for example from main having no data yet, is printed and goes no
                // further.
                try {
                    viceChart.highlightValue(null);
                    thirdChart.highlightValue(null);
                    // The value passed is the main data's getXMax() plus 2, truncated to int; getXMax() = 199
                    // sends 201.
                    mainChart.sendOffset((int) mainChart.getData().getXMax() + 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (mainTouchListener != null) {
            // Only dX is forwarded; dY is dropped, matching styleChart's disabled Y scaling.
            mainTouchListener.setSyncListener(new ChartSyncListener() {
                @Override
                public void onTranslate(float dX, float dY) {
                    if (viceTouchListener != null) {
                        viceTouchListener.syncTranslate(dX);
                    }
                    if (thirdTouchListener != null) {
                        thirdTouchListener.syncTranslate(dX);
                    }
                }

                @Override
                public void onDragStateChanged(boolean isDragging) {
                    if (viceTouchListener != null) {
                        viceTouchListener.syncDragState(isDragging);
                    }
                    if (thirdTouchListener != null) {
                        thirdTouchListener.syncDragState(isDragging);
                    }
                }

            });
        }

        viceChart.setOnChartGestureListener(new com.velvino.chart.output.customer.ChartSyncListener(viceChart,
                new Chart[]{mainChart, thirdChart}));
        // The vice chart's selection mirrors the main chart's: vice alone shows the right marker,
        // and main and third are highlighted at the same x and dataset index.
        viceChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, chart.utils.ChartSelection h) {
                mainChart.setShowRightMaker(false);
                viceChart.setShowRightMaker(true);
                thirdChart.setShowRightMaker(false);
                chart.utils.ChartSelection other = new chart.utils.ChartSelection(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());
                mainChart.highlightValues(new chart.utils.ChartSelection[]{other});
                thirdChart.highlightValues(new chart.utils.ChartSelection[]{other});


            }

            @Override
            public void onNothingSelected() {
                // If main still has a highlight, the cross-chart selection is cleared as on main.
                // Otherwise only the vice chart resets its own state.
                try {
                    if (mainChart.getHighlighted() != null) {
                        mainChart.highlightValue(null);
                        thirdChart.highlightValue(null);
                        mainChart.sendOffset((int) mainChart.getData().getXMax() + 2);
                    } else {
                        viceChart.resetState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (viceTouchListener != null) {
            viceTouchListener.setSyncListener(new ChartSyncListener() {
                @Override
                public void onTranslate(float dX, float dY) {
                    if (mainTouchListener != null) {
                        mainTouchListener.syncTranslate(dX);
                    }
                    if (thirdTouchListener != null) {
                        thirdTouchListener.syncTranslate(dX);
                    }
                }

                @Override
                public void onDragStateChanged(boolean isDragging) {
                    if (mainTouchListener != null) {
                        mainTouchListener.syncDragState(isDragging);
                    }
                    if (thirdTouchListener != null) {
                        thirdTouchListener.syncDragState(isDragging);
                    }
                }

            });
        }

        thirdChart.setOnChartGestureListener(new com.velvino.chart.output.customer.ChartSyncListener(thirdChart,
                new Chart[]{mainChart, viceChart}));
        // The third chart follows the same pattern, with itself as the marker owner and main and
        // vice as mirrors.
        thirdChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, chart.utils.ChartSelection h) {
                mainChart.setShowRightMaker(false);
                viceChart.setShowRightMaker(false);
                thirdChart.setShowRightMaker(true);
                chart.utils.ChartSelection other = new chart.utils.ChartSelection(h.getX(), Float.MAX_VALUE, h.getDataSetIndex());
                mainChart.highlightValues(new chart.utils.ChartSelection[]{other});
                viceChart.highlightValues(new chart.utils.ChartSelection[]{other});
            }

            @Override
            public void onNothingSelected() {
                try {
                    // Same rule as the vice chart: clear main and vice when main is highlighted,
                    // otherwise reset only this chart.
                    if (mainChart.getHighlighted() != null) {
                        mainChart.highlightValue(null);
                        viceChart.highlightValue(null);
                        mainChart.sendOffset((int) mainChart.getData().getXMax() + 2);
                    } else {
                        thirdChart.resetState();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        if (thirdTouchListener != null) {
            // Forwards this chart's translation and drag state to main and vice, skipping any
            // missing listener.
            thirdTouchListener.setSyncListener(new ChartSyncListener() {
                @Override
                public void onTranslate(float dX, float dY) {
                    if (mainTouchListener != null) {
                        mainTouchListener.syncTranslate(dX);
                    }
                    if (viceTouchListener != null) {
                        viceTouchListener.syncTranslate(dX);
                    }
                }

                @Override
                public void onDragStateChanged(boolean isDragging) {
                    if (mainTouchListener != null) {
                        mainTouchListener.syncDragState(isDragging);
                    }
                    if (viceTouchListener != null) {
                        viceTouchListener.syncDragState(isDragging);
                    }
                }

            });
        }
    }

    /**
     * Each call builds a new presenter that styles the given charts again and installs new
     * listeners on them.
     */
    public static KLineChartPresenter createPresenter(Context context, MyCombinedChart main, MyCombinedChart vice, MyCombinedChart third) {
        return new KLineChartPresenter(context, main, vice, third);
    }

    /**
     * Pattern is "#0." followed by num zeros: 3 gives "#0.000", 0 gives "#0". A negative num adds
     * no zeros but still takes the dotted branch, giving "#0.".
     */
    private void setDecimalPlaces(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);

        StringBuilder decimalPlaces = new StringBuilder();
        for (int i = 0; i < num; i++) {
            decimalPlaces.append("0");
        }
        if (num == 0) {
            decimalFormat = new DecimalFormat(
                    "#0");
        } else {
            decimalFormat = new DecimalFormat(
                    "#0." + decimalPlaces.toString());
        }
    }

    /**
     * Rewrites the newest bar in place at the current max x rather than adding one. The price
     * dataset is chosen by whichever of candle, stick or line data exists, in that order; then
     * indicator lines are refilled. No chart is notified or redrawn here.
     */
    private void refreshKLineData(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel, GTTIndicatorsModel mThirdIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        CombinedChartData data = (CombinedChartData) mainChart.getData();
        if (data.getCandleData() != null) {
            com.github.mikephil.charting.data.ChartData setLastData = data.getCandleData();
            // x of the replaced bar is the candle data's max x truncated to int, so 199.0 stays
            // 199 and the replacement lands on the same slot.
            int xValue = (int) setLastData.getXMax();
            CandleEntry candleEntry = new CandleEntry(xValue,
                    kLineBean.high,
                    kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) setLastData.getDataSets().get(0)).removeLast();
            ((ICandleDataSet) setLastData.getDataSets().get(0)).addEntry(candleEntry);
        } else if (data.getStickData() != null) {
            com.github.mikephil.charting.data.ChartData setLastData = data.getStickData();
            int xValue = (int) setLastData.getXMax();
            CandleEntry candleEntry = new CandleEntry(xValue,
                    kLineBean.high,
                    kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet) setLastData.getDataSets().get(0)).removeLast();
            ((ICandleDataSet) setLastData.getDataSets().get(0)).addEntry(candleEntry);
        } else {
            com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();
            int xValue = (int) setLastData.getXMax();
            Entry lineEntry = new Entry(xValue, kLineBean.close);

            // In line mode, if no "KLine" dataset exists the bar is left alone, but indicator
            // refresh below still runs.
            if (setLastData.getDataSetByLabel("KLine", true) != null) {
                ((ILineDataSet) setLastData.getDataSetByLabel("KLine", true)).removeLast();
                ((ILineDataSet) setLastData.getDataSetByLabel("KLine", true)).addEntry(lineEntry);
            }

        }
        if (autoScroll == false) {
            if (data.getLineData() != null) { //更新指标数据
                com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();

                // Every main line not filtered out must already have a dataset with the same
                // label, because the lookup result is cast and used without a null check.
                for (GTTLineModel model : mainIndicatorsModel.mLineList) {

                    if (mainIndicatorsModel.mName.equals(LevelMapper.prefix)) {
                        if (!GTConfig.instance().isShowSpecificIndicatorLine(LevelMapper.prefix, LevelMapper.mapLevel(model.mName))) {
                            continue;
                        }
                    }
                    // Each matching dataset is emptied and refilled from the whole model, not just
                    // its last value.
                    String key = model.mName;
                    ((ILineDataSet) setLastData.getDataSetByLabel(key, true)).clear();
                    // Offsets the values so the last one lands at x = getXMax(). With getXMax() = 99 and 80
                    // values, preCount is 20.
                    int preCount = (int) data.getXMax() + 1 - model.mLineData.mLines.size();
                    for (int j = 0; j < model.mLineData.mLines.size() + preCount; j++) {
                        if (j >= preCount) {
                            double savg = model.mLineData.mLines.get(j - preCount);
                            Entry lineEntry = new Entry(j, (float) savg);
                            ((ILineDataSet) setLastData.getDataSetByLabel(key, true)).addEntry(lineEntry);
                        } else {
                            continue;
                        }
                    }
                }
            }

        }
        // The vice and third charts must have been rendered already, since their data is cast and
        // read directly.
        data = (CombinedChartData) viceChart.getData();
        com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();

        for (GTTLineModel model : secondIndicatorsModel.mLineList) {
            String key = model.mName;

            // Vice lines with no dataset of that label are skipped instead of failing.
            IDataSet currentData = setLastData.getDataSetByLabel(key, true);

            if (currentData == null) {
                continue;
            }
            currentData.clear();
            // Aligns against the vice chart's own max x. With max 149 and 150 values, preCount is
            // 0 and x runs 0 to 149.
            int preCount = (int) data.getXMax() + 1 - model.mLineData.mLines.size();
            for (int j = 0; j < model.mLineData.mLines.size() + preCount; j++) {
                if (j >= preCount) {
                    double savg = model.mLineData.mLines.get(j - preCount);
                    Entry lineEntry = new Entry(j, (float) savg);
                    ((ILineDataSet) setLastData.getDataSetByLabel(key, true)).addEntry(lineEntry);
                } else {
                    continue;
                }

            }
        }
        data = (CombinedChartData) thirdChart.getData();
        setLastData = data.getLineData();
        // Same refill as the vice chart, using the third chart's data and model.
        for (GTTLineModel model : mThirdIndicatorsModel.mLineList) {
            String key = model.mName;

            IDataSet currentData = setLastData.getDataSetByLabel(key, true);
            if (currentData == null) {
                continue;
            }
            currentData.clear();
            int preCount = (int) data.getXMax() + 1 - model.mLineData.mLines.size();
            for (int j = 0; j < model.mLineData.mLines.size() + preCount; j++) {
                if (j >= preCount) {
                    double savg = model.mLineData.mLines.get(j - preCount);
                    Entry lineEntry = new Entry(j, (float) savg);
                    ((ILineDataSet) setLastData.getDataSetByLabel(key, true)).addEntry(lineEntry);
                } else {
                    continue;
                }

            }
        }
    }

    private String formatMinuteTime(long timestamp) {
        // The timestamp is in seconds; multiplying by 1000 gives the milliseconds Date expects. A
        // new formatter per call uses the default locale and time zone.
        Date mydate = new Date(timestamp * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");//注意“yyyyMMdd”和“yyyy-mm-dd”是有区别的
        String date = formatter.format(mydate);
        return date;

    }

    private String formatDate(long timestamp) {
        Date mydate = new Date(timestamp * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");//注意“yyyyMMdd”和“yyyy-mm-dd”是有区别的
        String date = formatter.format(mydate);
        return date;
    }

    /**
     * Period types 7, 6 and 5 get date-only text; 38, 37, 4, 3, 2, 1, 35 and 36 get date plus
     * minutes. Any other value returns null, which updateKLine stores in the bar's time.
     * buildTimeLabels groups the types the same way.
     */
    private String formatTimeByPeriod(long timestamp) {
        if (periodType == 7) {
            return formatDate(timestamp);
        } else if (periodType == 6) {
            return formatDate(timestamp);
        } else if (periodType == 5) {
            return formatDate(timestamp);
        } else if (periodType == 38) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 37) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 4) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 3) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 2) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 1) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 35) {
            return formatMinuteTime(timestamp);
        } else if (periodType == 36) {
            return formatMinuteTime(timestamp);
        }

        return null;
    }

    /**
     * Zoom factor that leaves about showNumber bars in view: 200 bars with showNumber 49 give
     * about 4.08.
     */
    private float calcScale(int size) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",size=" + size);
        return size / showNumber;
    }

    /**
     * Applies the shared look and gestures to one chart: bordered, horizontal drag and pinch zoom,
     * no Y scaling, auto-scaled Y range, legend off. It also overwrites the xAxis, leftAxis and
     * rightAxis fields with this chart's axes.
     */
    private void styleChart(MyCombinedChart myCombinedChart) {
        myCombinedChart.setDrawBorders(true);
        myCombinedChart.setBorderWidth(1f);
        myCombinedChart.setMinOffset(0f);
        myCombinedChart.setExtraRightOffset(5f);
        myCombinedChart.setExtraBottomOffset(15f);
        myCombinedChart.setBorderColor(ChartThemeUtil.getInstance().color_line);
        myCombinedChart.setDescription(null);
        myCombinedChart.setDragEnabled(true);
        myCombinedChart.setScaleYEnabled(false);
        myCombinedChart.setAutoScaleMinMaxEnabled(true);
        myCombinedChart.setDoubleTapToZoomEnabled(false);
        myCombinedChart.setPinchZoom(true);
        myCombinedChart.setLogEnabled(false);

        myCombinedChart.getLegend().setEnabled(false);
        xAxis = myCombinedChart.getXAxis();
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        // X labels stay enabled but are drawn with alpha 0, so they are laid out but not visible.
        xAxis.setTextColor(Color.argb(0, 255, 255, 255));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);

        // The left axis draws nothing, although every dataset here is bound to it; the visible
        // price labels and grid come from the right axis.
        leftAxis = myCombinedChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        rightAxis = myCombinedChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(true);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.enableGridDashedLine(3f, 4f, 0f);
        // Seven evenly forced labels by default. renderChart keeps 7 on main and sets 3 on the sub
        // charts.
        rightAxis.setLabelCount(7, true);

        // Replaces the right-axis renderer with one bound to this chart's viewport handler and
        // right-axis transformer.
        myCombinedChart.setRendererRightYAxis(new YAxisRenderer(myCombinedChart.getViewPortHandler(), rightAxis,
                myCombinedChart.getTransformer(YAxis.AxisDependency.RIGHT)));
        myCombinedChart.setDragDecelerationEnabled(true);
        myCombinedChart.setDragDecelerationFrictionCoef(0.9f);
    }

    /**
     * One entry per bar at x = index, built from high, low, open and last prices narrowed to
     * float. The "keephollowklineshow" preference chooses STROKE or FILL for setIncreasingPaintStyle, with FILL as the
     * default.
     */
    CandleData buildCandleData(ChartData mData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        ArrayList<CandleEntry> yVals = new ArrayList<CandleEntry>();
        for (int i = 0; i < mData.getKDataList().size(); i++) {
            yVals.add(new CandleEntry(i, (float) mData.getKDataList().get(i).highPrice,
                    (float) mData.getKDataList().get(i).lowPrice, (float) mData.getKDataList().get(i).openPrice,
                    (float) mData.getKDataList().get(i).lastPrice));
        }
        CandleDataSet set1 = new CandleDataSet(yVals, "KLine");
        // Highlighting is on only under autoScroll; otherwise the first indicator line handles it.
        set1.setDrawHorizontalHighlightIndicator(autoScroll);
        set1.setDrawVerticalHighlightIndicator(autoScroll);
        set1.setHighlightEnabled(autoScroll);
        set1.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
        set1.setDrawValues(false);
        set1.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
        set1.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
        set1.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
        set1.setShadowWidth(0.5f);
        // Falling bars are always filled and stroked; only rising bars follow the hollow-candle
        // preference.
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
        }
        set1.setShadowColorSameAsCandle(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        CandleData barData = new CandleData(set1);
        return barData;
    }

    /**
     * Replaces one chart's data and then restores its zoom and scroll. The chart's lowest visible
     * x is captured first. Data is built by renderer type (main) or from indicators (sub charts).
     * Zoom limits and scale are set around setData, markers are attached, and the view moves to
     * the kept offset (push) or to a move-index target.
     */
    public void renderChart(ChartData mData, MyCombinedChart mChart, boolean main, int second, boolean isPush) {
        // Read before setData, so a push can return the view to where the user was looking.
        float offset = mChart.getLowestVisibleX();
        ViewPortHandler mHandler = mChart.getViewPortHandler();
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData + ",main=" + main);
        // An index at or past the new list size, such as a reload with the same 200 bars, falls
        // back to 0, so the view goes to the newest bar.
        if (main == true && mainMoveIndex >= mData.getKLineList().size()) {
            mainMoveIndex = 0;
        } else if (main == false && viceMoveIndex >= mData.getKLineList().size()) {
            viceMoveIndex = 0;
        }
        // A chart with no data, or with getXMax() == 0, starts at 49 points. Otherwise showNumber = (getXMax()
        // + 1) / current X scale: getXMax() = 199 at scale 4 gives 50.
        if (mChart.getData() == null || mChart.getData().getXMax() == 0) {
            showNumber = 49;
        } else if (main == true && viceChart.getVisibility() == View.VISIBLE) {
            float[] matrixValue = new float[9];
            viceChart.getViewPortHandler().getMatrixTouch().getValues(matrixValue);
            showNumber = (viceChart.getData().getXMax() + 1f) / matrixValue[Matrix.MSCALE_X];
            Logger.infoWithTag("CandleControl", "CandleControl.setData.getXMax=" + mainChart.getData().getXMax() + ",Matrix.MSCALE_X=" + matrixValue[Matrix.MSCALE_X] + ",mViceChartView.getVisibility()=" + viceChart.getVisibility());
        } else if (main == true && viceChart.getVisibility() != View.VISIBLE) {
            float[] matrixValue = new float[9];
            mainChart.getViewPortHandler().getMatrixTouch().getValues(matrixValue);
            showNumber = (mainChart.getData().getXMax() + 1f) / matrixValue[Matrix.MSCALE_X];
            Logger.infoWithTag("CandleControl", "CandleControl.setData.getXMax=" + mainChart.getData().getXMax() + ",Matrix.MSCALE_X=" + matrixValue[Matrix.MSCALE_X] + ",mViceChartView.getVisibility()=" + viceChart.getVisibility());
        }
        Logger.infoWithTag("CandleControl", "CandleControl.setData.showNumber=" + showNumber + ",main=" + main);
        Logger.infoWithTag("CandleControl", "CandleControl.setData.ViceChartScaleX=" + viceChart.getScaleX() + ",CombinedChartScaleX=" + mainChart.getScaleX());
        // An empty list shows a placeholder text and returns before chartData, the data or the
        // move indexes change.
        if (mData.getKLineList().size() == 0) {
            mChart.setNoDataText("暂无数据");
            return;
        }
        Logger.errorWithTag("chartDebug", "showNumber=" + showNumber);

        // Stored here, before any dataset is built, because buildCloseLine and applyMarkerView
        // read the field.
        this.chartData = mData;

        ArrayList<String> xVals = buildTimeLabels(chartData);
        CombinedChartData data;

        data = new CombinedChartData();

        if (main) {

            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                data.setData(buildBarData(mData));
                if (!autoScroll) {
                    data.setData(buildIndicatorLines(mData, main, second));
                }

            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                data.setData(buildCandleData(mData));
                if (!autoScroll) {
                    data.setData(buildIndicatorLines(mData, main, second));
                }
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                //临时画当前价格线
                LineData lineData;
                if (!autoScroll) {
                    lineData = buildIndicatorLines(mData, main, second);
                    lineData.getDataSets().addAll(buildCloseLine(mData));
                } else {
                    lineData = new LineData(buildCloseLine(mData));
                }
                data.setData(lineData);
            }
            // Current-price, open-price and max/min markers are main-only, from preferences with
            // defaults true, false and true.
            mChart.setShowPriceMarker(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            mChart.setShowOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
            mChart.setShowMaxMinPrice(GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
            // Applied to mChart's own right axis.
            mChart.getAxisRight().setLabelCount(7, true);
        } else {
            data.setData(buildIndicatorLines(mData, main, second));
            mChart.setMain(false);
            mChart.getAxisRight().setLabelCount(3, true);
        }
        boolean show = false;
        // The label count, not the bar count, sets the zoom. For a period type buildTimeLabels
        // does not list, xVals is empty and scale, max and min all become 0.
        float scale = calcScale(xVals.size());
        // Decides only whether the same three zoom calls run before or after setData. They run
        // before when the vice chart has no data or held more points than the new list, for
        // example 300 against 250, and after otherwise.
        if (viceChart.getData() == null || (viceChart.getData().getXMax() + 1 > mData.getKLineList().size())) {
            mHandler.setMaximumScaleX(xVals.size() / DESIRED_VISIBLE_ENTRIES);
            mHandler.setMinimumScaleX(xVals.size() / MINIMUM_GRANULARITY);
            mHandler.getMatrixTouch().setScale(scale, 1f);
            show = true;
        }
        mChart.setData(data);
        // Placed after setData because applyMarkerView passes the newly set data to the markers.
        applyMarkerView(mChart);
        if (!show) {
            mHandler.setMaximumScaleX(xVals.size() / DESIRED_VISIBLE_ENTRIES);
            mHandler.setMinimumScaleX(xVals.size() / MINIMUM_GRANULARITY);
            mHandler.getMatrixTouch().setScale(scale, 1f);
        }
        Logger.infoWithTag("CandleControl", "CandleControl.setData.ViceChartScaleX=" + viceChart.getViewPortHandler().getMaxScaleX() + ",CombinedChartScaleX=" + mainChart.getViewPortHandler().getMaxScaleX());

        if (main) {
            Logger.infoWithTag("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineList().size() - mainMoveIndex - 1));
            // A push keeps the captured left edge; a reload jumps by the move index. The index is
            // then set to the current size for the next comparison.
            if (isPush) {
                mChart.moveViewToX(offset);
            } else
                mChart.moveViewToX(mData.getKLineList().size() - mainMoveIndex - 1);
            mainMoveIndex = mData.getKLineList().size();
        } else {
            Logger.infoWithTag("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineList().size() - viceMoveIndex - 1));
            if (isPush) {
                mChart.moveViewToX(offset);
            } else
                mChart.moveViewToX(mData.getKLineList().size() - viceMoveIndex - 1);
            viceMoveIndex = mData.getKLineList().size();
        }

    }

    /**
     * Same entries and styling as buildCandleData, plus setShowCandleBar(false), wrapped in StickData for the bar
     * renderer.
     */
    StickData buildBarData(ChartData mData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        ArrayList<CandleEntry> yVals = new ArrayList<CandleEntry>();
        for (int i = 0; i < mData.getKDataList().size(); i++) {
            yVals.add(new CandleEntry(i, (float) mData.getKDataList().get(i).highPrice,
                    (float) mData.getKDataList().get(i).lowPrice, (float) mData.getKDataList().get(i).openPrice,
                    (float) mData.getKDataList().get(i).lastPrice));
        }
        CandleDataSet set1 = new CandleDataSet(yVals, "KLine");
        set1.setDrawHorizontalHighlightIndicator(autoScroll);
        set1.setDrawVerticalHighlightIndicator(autoScroll);
        set1.setHighlightEnabled(autoScroll);
        set1.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
        set1.setDrawValues(false);
        set1.setShowCandleBar(false);
        set1.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
        set1.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
        set1.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
        set1.setShadowWidth(0.5f);
        set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
        if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
            set1.setIncreasingPaintStyle(Paint.Style.STROKE);
        } else {
            set1.setIncreasingPaintStyle(Paint.Style.FILL);
        }

        set1.setShadowColorSameAsCandle(true);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Wrapped as StickData so refreshKLineData and updateKLine find the price set through
        // getStickData.
        StickData barData = new StickData(set1);
        return barData;
    }

    @Override
    public void clearChart() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());

        if (chartData == null) {
            return;
        }

        ArrayList<String> xVals = buildTimeLabels(chartData);

        CombinedChartData data = new CombinedChartData();

        if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
            data.setData(buildBarData(chartData));
            if (!autoScroll) {
                data.setData(buildIndicatorLines(chartData, true, 0));
            }

        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
            data.setData(buildCandleData(chartData));

            if (!autoScroll) {
                data.setData(buildIndicatorLines(chartData, true, 0));
            }


        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
            LineData lineData;
            if (!autoScroll) {
                lineData = buildIndicatorLines(chartData, true, 0);
                lineData.getDataSets().addAll(buildCloseLine(chartData));
            } else {
                lineData = new LineData(buildCloseLine(chartData));
            }
            data.setData(lineData);
        }


        mainChart.setData(data);
        mainChart.notifyDataSetChanged();
        mainChart.invalidate();
    }

    @Override
    public void setAutoScroll(boolean keepauto) {
        // Only stored; it takes effect on the next rebuild or bar update, not on data already
        // shown.
        autoScroll = keepauto;
    }

    @Override
    public void sendRequest(ChartData chartData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + chartData);
        updateCharts(chartData, false);
    }

    @Override
    public void setPrecisionDigits(int digits) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + digits);
        setUiCode(digits);
        mainChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
        viceChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
        thirdChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
    }

    @Override
    public void refresh() {
        ChartTouchListener newest = null;
        ChartTouchListener[] listeners = {mainTouchListener, viceTouchListener, thirdTouchListener};
        long max = -1;
        for (ChartTouchListener l : listeners) {
            if (l != null && l.getLastTouchTime() > max) {
                max = l.getLastTouchTime();
                newest = l;
            }
        }
        if (newest != null)
            newest.refresh();

    }

    @Override
    public void setUiCode(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        // The new format is created first so the formatters and setFormat calls below see it.
        setDecimalPlaces(num);

        mainChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
        viceChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
        thirdChart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return decimalFormat.format(value);
            }
        });
        mainChart.setFormat(decimalFormat);
        viceChart.setFormat(decimalFormat);
        thirdChart.setFormat(decimalFormat);
    }

    @Override
    public void pushKLineUpdate(ChartData chartData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + chartData);
        updateCharts(chartData, true);

    }

    @Override
    public void appendKLine(final KLineBean pushKLine, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel, GTTIndicatorsModel mThirdIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + pushKLine);
        refreshKLineData(pushKLine, mainIndicatorsModel, secondIndicatorsModel, mThirdIndicatorsModel);
        mainChart.replaceLastModel(pushKLine);
    }

    @Override
    public void setIndicator(GTTIndicatorsModel indicatorsModel, boolean main, int second) {

        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",indicatorsModel=" + indicatorsModel + ",main=" + main);
        if (indicatorsModel == null) {
            return;
        }
        if (chartData == null) {
            return;
        }
        if (main) {
            chartData.setMainIndicators(indicatorsModel);
            refreshIndicatorChart(mainChart, true, second);
        } else {
            if (second == 1) {
                chartData.setSecondIndicators(indicatorsModel);
                refreshIndicatorChart(viceChart, false, second);
            } else {
                chartData.setThirdIndicators(indicatorsModel);
                refreshIndicatorChart(thirdChart, false, second);
            }
        }
    }

    @Override
    public void updateKLine(KLineBean pushKLine, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel, GTTIndicatorsModel mThirdIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + pushKLine + ",mainIndicatorsModel=" + mainIndicatorsModel + ",secondIndicatorsModel=" + secondIndicatorsModel);
        // The chart receives the bar while its time is still the raw text, which must parse as a
        // long number of seconds; parseLong throws on anything else.
        mainChart.addModel(pushKLine);
        pushKLine.time = formatTimeByPeriod(Long.parseLong(pushKLine.time));
        CombinedChartData data = (CombinedChartData) mainChart.getData();

        if (chartData != null) {
            // Appending to the stored list keeps the next renderChart's size and move-index math
            // in step with what is shown.
            chartData.getKLineList().add(pushKLine);
        }
        if (data.getCandleData() != null) {
            com.github.mikephil.charting.data.ChartData setLastData = data.getCandleData();
            int xValue = (int) setLastData.getXMax() + 1;
            CandleEntry candleEntry = new CandleEntry(xValue,
                    pushKLine.high,
                    pushKLine.low, pushKLine.open, pushKLine.close);
            ((ICandleDataSet) setLastData.getDataSets().get(0)).addEntry(candleEntry);
        } else if (data.getStickData() != null) {
            com.github.mikephil.charting.data.ChartData setLastData = data.getStickData();
            // Adds 1.0F before truncating; for whole-number maxima such as 199.0 this gives 200,
            // the same as the candle branch.
            int xValue = (int) (setLastData.getXMax() + 1.0F);
            CandleEntry candleEntry = new CandleEntry(xValue,
                    pushKLine.high,
                    pushKLine.low, pushKLine.open, pushKLine.close);
            ((ICandleDataSet) setLastData.getDataSets().get(0)).addEntry(candleEntry);
        } else {
            com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();
            int xValue = (int) setLastData.getXMax() + 1;
            Entry lineEntry = new Entry(xValue, pushKLine.close);
            ((ILineDataSet) setLastData.getDataSetByLabel("KLine", true)).addEntry(lineEntry);
        }
        if (autoScroll == false) {
            if (data.getLineData() != null) { //更新指标数据
                com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();
                for (GTTLineModel model : mainIndicatorsModel.mLineList) {
                    if (mainIndicatorsModel.mName.equals(LevelMapper.prefix)) {
                        if (!GTConfig.instance().isShowSpecificIndicatorLine(LevelMapper.prefix, LevelMapper.mapLevel(model.mName))) {
                            continue;
                        }
                    }
                    String key = model.mName;

                    // x for the new indicator values is the line data's own max + 1. With candles
                    // the line data still ends at 199 while the candle goes to 200, so both land
                    // on x 200.
                    int preCount = (int) setLastData.getXMax() + 1;
                    int index = model.mLineData.mLines.size() - 1;
                    // Empty main models are skipped here; a missing dataset for a kept line is
                    // not, as the lookup result is used directly.
                    if (index == -1) {
                        continue;
                    }
                    double savg = model.mLineData.mLines.get(index);
                    Entry lineEntry = new Entry(preCount, (float) savg);
                    ((ILineDataSet) setLastData.getDataSetByLabel(key, true)).addEntry(lineEntry);
                }

            }
        }
        mainChart.notifyDataSetChanged();
        mainChart.invalidate();
        data = (CombinedChartData) viceChart.getData();
        com.github.mikephil.charting.data.ChartData setLastData = data.getLineData();
        for (GTTLineModel model : secondIndicatorsModel.mLineList) {
            // Sub-chart lines with null or empty values are skipped, and a value whose dataset
            // label is absent is dropped.
            if (model.mLineData.mLines == null || model.mLineData.mLines.size() == 0) {
                continue;
            }

            String key = model.mName;
            int preCount = (int) setLastData.getXMax() + 1;
            int index = model.mLineData.mLines.size() - 1;
            double savg = model.mLineData.mLines.get(index);
            Entry lineEntry = new Entry(preCount, (float) savg);
            IDataSet dataBase = setLastData.getDataSetByLabel(key, true);
            if (dataBase != null) {
                dataBase.addEntry(lineEntry);
            }
        }
        viceChart.notifyDataSetChanged();
        viceChart.invalidate();
        data = (CombinedChartData) thirdChart.getData();
        setLastData = data.getLineData();
        for (GTTLineModel model : mThirdIndicatorsModel.mLineList) {
            if (model.mLineData.mLines == null || model.mLineData.mLines.size() == 0) {
                continue;
            }

            String key = model.mName;
            int preCount = (int) setLastData.getXMax() + 1;
            int index = model.mLineData.mLines.size() - 1;
            double savg = model.mLineData.mLines.get(index);
            Entry lineEntry = new Entry(preCount, (float) savg);
            IDataSet dataBase = setLastData.getDataSetByLabel(key, true);
            if (dataBase != null) {
                dataBase.addEntry(lineEntry);
            }
        }
        thirdChart.notifyDataSetChanged();
        thirdChart.invalidate();


    }

    /**
     * One label per bar from priceTime, date-only or with minutes according to mData's period
     * type. For any unlisted type the list stays empty, and renderChart's zoom math then works
     * with size 0.
     */
    ArrayList<String> buildTimeLabels(ChartData mData) {
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mData.getKDataList().size(); i++) {
            if (mData.getPeriodType() == 7) {
                xVals.add(TimeFormatter.getInstance().formatDate(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 6) {
                xVals.add(TimeFormatter.getInstance().formatDate(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 5) {
                xVals.add(TimeFormatter.getInstance().formatDate(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 38) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 37) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 4) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 3) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 2) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 1) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 35) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            } else if (mData.getPeriodType() == 36) {
                xVals.add(TimeFormatter.getInstance().formatMinuteTime(mData.getKDataList().get(i).priceTime));
            }

        }

        return xVals;
    }
}
