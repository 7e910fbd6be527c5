/*
 * Drives a combined candle, bar or line price chart from period data. showData (which sendRequest
 * calls for the main chart) turns a ChartData into a CombinedChartData, sets zoom limits and
 * scrolls to the latest bar; the main series and all indicator lines use the right Y axis. The
 * main series is a candle set, a stick set or a close-price line, chosen by the renderer type in
 * ChartConfig, and indicator lines are right-aligned so their last value sits on the last bar's x.
 * Live ticks go through updateKLine, which replaces the last bar and rebuilds the main indicator
 * lines, and addKLine, which appends one bar and one point per indicator line. The chartData
 * field, the dataType period and decimalFormat are shared state. clearChart and setIndicator do
 * nothing until showData has stored data, and the period stored by sendRequest decides how
 * addKLine reformats times.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.velvino.chart.output.customer.FormattedMarkerView;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.customer.StringMarkerView;
import com.velvino.chart.output.customer.YAxisRenderer;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory.ChartRendererType;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTLineModel;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;

import app.log.Logger;
import app.util.DecimalFormats;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.data.StyledLineDataSet;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import util.TimeFormatter;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;






public class KLineChartController2 implements SubChartView {
    /**
     * Used as the class name in log lines; logPrefix is built once from it, and each logging call
     * appends a method name read from the current thread's stack trace.
     */
    private static String logTag = "c";
    private static String logPrefix = "class=" + logTag + " method=";
    private Context context;
    /**
     * Number of bars the starting zoom should show. calcXScale divides the bar count by it, and
     * showData sets it to 29 or derives it from the current zoom before each rebuild.
     */
    float visibleCount = 29;
    private float zoomOffset = 0f;
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;
    /**
     * Bar count at the last main-chart load (rightIndex) and the last sub-chart load (leftIndex).
     * showData scrolls relative to these values, and sendRequest zeroes both when the period
     * changes.
     */
    private int  rightIndex = 0;
    private int leftIndex = 0;
    /**
     * Period code of the last request. formatTimeByType reads it to pick a date or date-time
     * format for bars added by addKLine.
     */
    private int  dataType = 0;
    /**
     * Latest non-empty data passed to showData. clearChart, setIndicator and setChartData rebuild
     * from it, and addKLine appends new beans to its bean list.
     */
    private ChartData  chartData;
    private MyCombinedChart chart;
    /**
     * Left and right price markers, built in the constructor with the two-decimal format. Together
     * with markerView they are given to the chart in the constructor, and again with the data by
     * bindMarkerViews on every showData.
     */
    private FormattedMarkerView leftMarkerView,rightMarkerView;
    StringMarkerView markerView;

    /**
     * setupChart configures the axes and chart flags before any format or marker exists.
     * decimalFormat starts at two places until setUiCode or setPrecisionDigits replaces it. The
     * StringMarkerView is stored into markerView inside the setMarkers call, so the field is set
     * before bindMarkerViews reads it.
     */
    private KLineChartController2(Context context, MyCombinedChart myChart) {
        this.context = context;
        chart = myChart;
        setupChart(myChart);
        initDefaults();
        this.decimalFormat = DecimalFormats.getFormat("#0.00");

        this.leftMarkerView = new FormattedMarkerView(context, R.layout.mymarkerview, this.decimalFormat);
        this.rightMarkerView = new FormattedMarkerView(context, R.layout.mymarkerview, this.decimalFormat);
        this.chart.setMarkers(leftMarkerView, markerView=new StringMarkerView(context, R.layout.mymarkerview), rightMarkerView);
    }

    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static KLineChartController2 create(Context context, MyCombinedChart myChart) {
        return new KLineChartController2(context, myChart);
    }

    @Override
    public void sendRequest(ChartData mData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData);
        // Clearing the highlight first removes any highlight still pointing at an entry of the
        // data about to be replaced.
        this.chart.highlightValue(null);
        // A new period zeroes both scroll indices, so showData treats the load as fresh and
        // scrolls to the newest bar. A repeat of the same period keeps the indices for a relative
        // scroll.
        if (mData.getPeriod() != this.dataType) {
            this.dataType = mData.getPeriod();
            this.rightIndex = 0;
            this.leftIndex = 0;
        }

        this.showData(mData, chart, true);
    }

    /**
     * A null model, or no data loaded yet, makes this a no-op. A main model is stored and the
     * chart data is rebuilt at once through setChartData; this method does not call
     * notifyDataSetChanged or invalidate. A secondary model is only stored, and shows on the next
     * rebuild that reads the secondary indicators.
     */
    @Override
    public void setIndicator(GTTIndicatorsModel indicatorsModel, boolean isMainIndicator) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",indicatorsModel=" + indicatorsModel + ",main=" + isMainIndicator);
        if (indicatorsModel != null && this.chartData != null) {
            if (isMainIndicator) {
                this.chartData.setMainIndicators(indicatorsModel);
                setChartData(chart,true);
            } else {
                this.chartData.setSecondIndicators(indicatorsModel);
            }
        }

    }

    /**
     * Rebuilds the full main chart from chartData with the current renderer type; it does not
     * empty the chart. It returns early when nothing has been loaded. If the renderer type matches
     * none of the three cases, an empty CombinedChartData is set.
     */
    @Override
    public void clearChart() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (this.chartData == null) return;

        buildXLabels(this.chartData);

        CombinedChartData data = new CombinedChartData();

        if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.BAR_CHART) {
            data.setData(this.buildBarData(this.chartData));
            data.setData(this.buildIndicatorLines(this.chartData,true));
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.CANDLE_STICK) {
            data.setData(this.buildCandleData(this.chartData));
            data.setData(this.buildIndicatorLines(this.chartData,true));
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.LINE_CHART) {
            // In line mode the close-price line labelled KLine is appended after the indicator
            // lines into the same LineData, which is where updateLastKLine and addKLine look it up
            // by that label.
            LineData dataL = this.buildIndicatorLines(this.chartData,true);
            dataL.getDataSets().addAll(this.buildClosePriceLine(this.chartData));
            data.setData(dataL);
        }
        chart.setData(data);
        applyChartStyle(chart);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Updates both the drawn entries and the chart's own model list. This method does not call
     * notifyDataSetChanged or invalidate.
     */
    @Override
    public void updateKLine(KLineBean klineBean, GTTIndicatorsModel mainIndicators, GTTIndicatorsModel secondIndicators) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + klineBean);
        this.updateLastKLine(klineBean, mainIndicators, secondIndicators);
        chart.replaceLastModel(klineBean);
    }

    /**
     * Sets the format through setUiCode, then installs the same kind of axis formatter again. The
     * formatter reads the decimalFormat field each time it formats, so a later change to the field
     * applies without a new formatter.
     */
    @Override
    public void setPrecisionDigits(int intd) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + intd);
        this.setUiCode(intd);
        this.chart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return KLineChartController2.this.decimalFormat.format(value);
            }
        });
    }

    /**
     * Builds a pattern with num zeros after the point: 3 gives "#0.000" and 0 gives "#0". A
     * negative num adds no zeros but still takes the else branch, which gives "#0.".
     */
    private void setDecimalPlaces(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < num; ++i) {
            builder.append("0");
        }

        if (num == 0) {
            this.decimalFormat = DecimalFormats.getFormat("#0");
        } else {
            this.decimalFormat = DecimalFormats.getFormat("#0." + builder.toString());
        }

    }

    /**
     * The start value is ignored by this controller.
     */
    @Override
    public void setStartTime(int start) {
    }

    /**
     * Replaces the last bar in place with the bean's prices, then redraws every main indicator
     * line from the model. Nothing is re-rendered here; updateKLine calls this method and then
     * passes the bean to the chart.
     */
    private void updateLastKLine(KLineBean kLineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        CombinedChartData data = (CombinedChartData)chart.getData();
        // Branch order matches addKLine: getCandleData() is checked first, then getStickData(), then the "KLine" line in
        // getLineData(). In every branch the last entry is replaced at the same x and no entry is added.
        if (data.getCandleData() != null) {
            com.github.mikephil.charting.data.ChartData dataBase = data.getCandleData();
            int index = (int)dataBase.getXMax();
            CandleEntry candleEntry = new CandleEntry(index, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet)dataBase.getDataSets().get(0)).removeLast();
            ((ICandleDataSet)dataBase.getDataSets().get(0)).addEntry(candleEntry);
        } else if (data.getStickData() != null) {
            com.github.mikephil.charting.data.ChartData mainDataBase = data.getStickData();
            int mainIndex = (int)mainDataBase.getXMax();
            CandleEntry mainCandleEntry = new CandleEntry(mainIndex, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((ICandleDataSet)mainDataBase.getDataSets().get(0)).removeLast();
            ((ICandleDataSet)mainDataBase.getDataSets().get(0)).addEntry(mainCandleEntry);
        } else {
            com.github.mikephil.charting.data.ChartData mainDataBase1 = data.getLineData();
            int mainIndex1 = (int)mainDataBase1.getXMax();
            Entry mainEntry = new Entry(mainIndex1, kLineBean.close);
            ((ILineDataSet)mainDataBase1.getDataSetByLabel("KLine", true)).removeLast();
            ((ILineDataSet)mainDataBase1.getDataSetByLabel("KLine", true)).addEntry(mainEntry);
        }

        com.github.mikephil.charting.data.ChartData mainDataBase2 = data.getLineData();

        // Lines are looked up in the chart's LineData by name, ignoring case, so each indicator
        // name must match a data set built by buildIndicatorLines.
        for (GTTLineModel item : mainIndicatorsModel.mLineList) {
            String label = item.mName;
            ((ILineDataSet)mainDataBase2.getDataSetByLabel(label, true)).clear();
            // The start is chosen so that the last value falls on index getXMax(). With getXMax() at 99 and 80
            // values, start is 20 and the entries cover x 20 through 99. Every line is cleared and
            // rebuilt, not just its last point.
            int start = (int)data.getXMax() + 1 - item.mLineData.mLines.size();

            // When the model has more values than getXMax() + 1, start is negative and every i
            // passes the check. With getXMax() at 99 and 105 values, start is -5, x runs from 0
            // through 99 and values 5 through 104 are used, so the oldest five values are dropped.
            for(int i = 0; i < item.mLineData.mLines.size() + start; ++i) {
                if (i >= start) {
                    double value = item.mLineData.mLines.get(i - start).doubleValue();
                    Entry mainEntry1 = new Entry(i, (float)value);
                    ((ILineDataSet)mainDataBase2.getDataSetByLabel(label, true)).addEntry(mainEntry1);
                }
            }
        }
    }

    /**
     * Rebuilds decimalFormat for uiCode decimal places, points the right-axis labels at it and
     * hands the same object to the chart. The chart gets the object current at this call, so a
     * later setDecimalPlaces takes another setUiCode before the chart sees it.
     */
    @Override
    public void setUiCode(int uiCode) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + uiCode);
        this.setDecimalPlaces(uiCode);
        this.chart.getAxisRight().setValueFormatter(new DefaultValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return KLineChartController2.this.decimalFormat.format(value);
            }
        });
        this.chart.setFormat(this.decimalFormat);
    }

    /**
     * Appends one bar. The chart's model list receives the bean first. Then the bean's time
     * string, read as epoch seconds, is replaced by a date string for the current period, and the
     * bean is added to chartData's bean list.
     */
    @Override
    public void addKLine(KLineBean klineBean, GTTIndicatorsModel mainIndicatorsModel, GTTIndicatorsModel secondIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + klineBean + ",mainIndicatorsModel=" + mainIndicatorsModel + ",secondIndicatorsModel=" + secondIndicatorsModel);
        chart.addModel(klineBean);
        // Long.parseLong throws on a non-numeric time. A period outside formatTimeByType's list
        // stores null in the bean's time.
        klineBean.time = this.formatTimeByType(Long.parseLong(klineBean.time));
        CombinedChartData data = (CombinedChartData)chart.getData();
        com.github.mikephil.charting.data.ChartData mainDataBase;
        int index;
        // With no data loaded earlier, the bean goes only to the chart and not into a bean list.
        if (this.chartData != null) {
            this.chartData.getKLineBeans().add(klineBean);
        }

        if (data.getCandleData() != null) {
            mainDataBase = data.getCandleData();
            // A new bar takes the x after the current getXMax(), one past the entry that updateLastKLine
            // replaces.
            index = (int)mainDataBase.getXMax() + 1;
            CandleEntry candleEntry = new CandleEntry(index, klineBean.high, klineBean.low, klineBean.open, klineBean.close);
            ((ICandleDataSet)mainDataBase.getDataSets().get(0)).addEntry(candleEntry);
        } else if (data.getStickData() != null) {
            mainDataBase = data.getStickData();
            index = (int)mainDataBase.getXMax() + 1;
            CandleEntry candleEntry = new CandleEntry(index, klineBean.high, klineBean.low, klineBean.open, klineBean.close);
            ((ICandleDataSet)mainDataBase.getDataSets().get(0)).addEntry(candleEntry);
        } else {
            mainDataBase = data.getLineData();
            index = (int)mainDataBase.getXMax() + 1;
            Entry mainEntry = new Entry(index, klineBean.close);
            ((ILineDataSet)mainDataBase.getDataSetByLabel("KLine", true)).addEntry(mainEntry);
        }

        // Indicator points always go into the LineData, whichever main series is in use.
        mainDataBase = data.getLineData();

        // Only each line's last value is appended, one x past the line data's current maximum. A
        // line with no values is skipped and gets no point.
        for (GTTLineModel item : mainIndicatorsModel.mLineList) {
            String label = item.mName;
            int dataIndex = (int)mainDataBase.getXMax() + 1;
            int lastIndex = item.mLineData.mLines.size() - 1;
            if (lastIndex == -1) {
                continue;
            }

            double lastVal = item.mLineData.mLines.get(lastIndex).doubleValue();
            Entry mainEntry = new Entry(dataIndex, (float)lastVal);
            ((ILineDataSet)mainDataBase.getDataSetByLabel(label, true)).addEntry(mainEntry);
        }
        // notifyDataSetChanged makes the chart recompute its ranges for the appended entries
        // before invalidate redraws.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * priceTime is in seconds; multiplying by 1000L in long arithmetic gives the milliseconds Date
     * expects. The pattern uses the device's default time zone and locale, and each call builds a
     * new formatter.
     */
    private String formatDateTime(long priceTime)
    {
        Date date = new Date(priceTime*1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    /**
     * Same seconds-to-milliseconds conversion as formatDateTime, but the pattern shows only the
     * day.
     */
    private String formatDate(long priceTime)
    {
        Date date = new Date(priceTime*1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    /**
     * Maps dataType to a label format. Periods 5, 6 and 7 get the date only; 1, 2, 3, 4, 35, 37
     * and 38 get date and time; any other code returns null. buildXLabels splits periods the same
     * way for the chart labels, through TimeFormatter.
     */
    private String formatTimeByType(long priceTime)
    {
        if(dataType == 7)
            return formatDate(priceTime);
        else if(dataType == 6)
            return formatDate(priceTime);
        else if(dataType == 5)
            return formatDate(priceTime);
        else if (dataType == 38) {
            return formatDateTime(priceTime);
        }else if(dataType == 37) {
            return formatDateTime(priceTime);
        }else if(dataType == 4) {
            return formatDateTime(priceTime);
        }else if(dataType == 3) {
            return formatDateTime(priceTime);
        }else if(dataType == 2)
            return formatDateTime(priceTime);
        else if(dataType == 1) {
            return formatDateTime(priceTime);
        }else if(dataType == 35) {
            return formatDateTime(priceTime);
        }else {
            return null;
        }
    }

    private void applyChartStyle(MyCombinedChart chart) {
    }
    /**
     * Turns a bar count into the X scale that shows visibleCount bars across the view. For
     * example, 200 bars with visibleCount 29 gives about 6.9. A size of zero gives 0.
     */
    private float calcXScale(int size) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",size=" + size);
        return (float) size / visibleCount;
    }


    /**
     * Runs once from the constructor. It sets up a bordered chart with drag and pinch zoom on both
     * axes, Y ranges that auto-scale to the visible values, and no legend or description.
     */
    private void setupChart(MyCombinedChart myChart) {
        // 基础配置
        myChart.setDrawBorders(true);
        myChart.setBorderWidth(1f);
        myChart.setMinOffset(0f);
        myChart.setExtraRightOffset(5f);
        myChart.setExtraBottomOffset(15f);

        myChart.setBorderColor(ChartThemeUtil.getInstance().color_line);

        myChart.setDescription(null);
        myChart.setDragEnabled(true);
        myChart.setScaleYEnabled(true);
        myChart.setScaleXEnabled(true);

        myChart.setAutoScaleMinMaxEnabled(true);
        myChart.setDoubleTapToZoomEnabled(false);
        myChart.setPinchZoom(true);
        myChart.setLogEnabled(false);
        myChart.getLegend().setEnabled(false);


        // 初始化X轴
        this.xAxis = myChart.getXAxis();
        this.xAxis.setDrawLabels(true);
        this.xAxis.setDrawGridLines(true);
        this.xAxis.setDrawAxisLine(false);
        // X labels stay enabled but are drawn with alpha 0, so the text does not show while the X
        // grid lines still do.
        this.xAxis.setTextColor(Color.argb(0, 255, 255, 255));

        this.xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        this.xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);

        // 初始化左侧Y轴
        this.leftAxis = myChart.getAxisLeft();
        // The left axis draws nothing, because every data set built here depends on the right
        // axis.
        this.leftAxis.setDrawGridLines(false);
        this.leftAxis.setDrawAxisLine(false);
        this.leftAxis.setDrawLabels(false);
        this.leftAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
        this.leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // 初始化右侧Y轴
        this.rightAxis = myChart.getAxisRight();
        this.rightAxis.setDrawGridLines(true);
        this.rightAxis.setDrawAxisLine(false);
        this.rightAxis.setDrawLabels(true);
        this.rightAxis.setTextColor(Color.parseColor("#999999"));


        this.rightAxis.setGridColor(ChartThemeUtil.getInstance().color_line);

        this.rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Right-axis grid lines are dashed: segments of 3 drawn and 4 skipped, phase 0.
        this.rightAxis.enableGridDashedLine(3f,4f,0f);
        // Seven labels are forced across the full range. showData sets this again to 7 for the
        // main chart and 3 for a sub chart.
        this.rightAxis.setLabelCount(7, true);

        // The right Y axis is drawn by the custom YAxisRenderer, bound to the right-axis
        // transformer.
        myChart.setRendererRightYAxis(new YAxisRenderer(myChart.getViewPortHandler(), this.rightAxis, myChart.getTransformer(YAxis.AxisDependency.RIGHT)));
        myChart.setDragDecelerationEnabled(true);
        myChart.setDragDecelerationFrictionCoef(0.9F);
    }

    /**
     * Number format shared by the right-axis labels and the chart. setDecimalPlaces replaces the
     * object instead of changing it.
     */
    DecimalFormat decimalFormat;

    /**
     * Builds one line of close prices (lastPrice), with x equal to the bar's list index so it
     * lines up with candles and indicator lines. KLine is the label that updateLastKLine and
     * addKLine look up. Highlighting is off, which leaves the first indicator line as the only set
     * that takes highlights in line mode.
     */
    private List<ILineDataSet> buildClosePriceLine(ChartData dataParse) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse);
        List<ILineDataSet> lListClose = new ArrayList<>();
        List<Entry> mListClose = new ArrayList<>();

        for(int i = 0; i < dataParse.getKDataModels().size(); ++i) {
            double close = dataParse.getKDataModels().get(i).lastPrice;
            mListClose.add(new Entry(i, (float)close));
        }

        StyledLineDataSet mLineDataSet = new StyledLineDataSet(mListClose, "KLine");
        mLineDataSet.setStyle(StyledLineDataSet.Style.LINEAR);
        mLineDataSet.setColor(-7829368);
        mLineDataSet.setDrawCircles(false);
        mLineDataSet.setDrawValues(false);
        mLineDataSet.setDrawHorizontalHighlightIndicator(false);
        mLineDataSet.setDrawVerticalHighlightIndicator(false);
        mLineDataSet.setHighlightEnabled(false);
        mLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        mLineDataSet.setLineWidth(0.75F);
        lListClose.add(mLineDataSet);
        return lListClose;
    }

    /**
     * Rebuilds main or sub chart content from chartData the same way showData does. It does not
     * bind markers, change zoom or scroll, or call notifyDataSetChanged or invalidate.
     */
    private void setChartData(MyCombinedChart myCombinedChart, boolean isMain) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",myCombinedChart=" + myCombinedChart + ",main=" + isMain);

        this.buildXLabels(this.chartData);

        CombinedChartData data = new CombinedChartData();

        if (isMain) {
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.BAR_CHART) {
                data.setData(this.buildBarData(this.chartData));
                data.setData(this.buildIndicatorLines(this.chartData,isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.CANDLE_STICK) {
                data.setData(this.buildCandleData(this.chartData));
                data.setData(this.buildIndicatorLines(this.chartData,isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.LINE_CHART) {
                LineData dataL = this.buildIndicatorLines(this.chartData,true);
                dataL.getDataSets().addAll(this.buildClosePriceLine(this.chartData));
                data.setData(dataL);
            }
            myCombinedChart.setData(data);
            applyChartStyle(myCombinedChart);
        } else {
            LineData dataL = this.buildIndicatorLines(this.chartData,isMain);
            data.setData(dataL);
            myCombinedChart.setData(data);
            applyChartStyle(myCombinedChart);
        }
    }

    /**
     * Builds one styled line per indicator in the main or the secondary model, all on the right
     * axis. If anything in the build throws, an empty LineData is returned.
     */
    private LineData buildIndicatorLines(ChartData dataParse, boolean isMain) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",dataParse=" + dataParse + ",main=" + isMain);
            List<ILineDataSet> lListLineData = new ArrayList<>();
            GTTIndicatorsModel indicatorsModel;
            if (isMain) {
                indicatorsModel = dataParse.getMainIndicators();
            } else {
                indicatorsModel = dataParse.getSecondIndicators();
            }

            for(int j = 0; j < indicatorsModel.mLineList.size(); ++j) {
                List<Entry> mLineList = new ArrayList<>();
                // maLength right-aligns the line to the bars. With 100 bars and 80 values it is
                // 20, so the line covers x 20 through 99. With more values than bars it is
                // negative, every n passes the check, and the oldest extra values are left out.
                int maLength = dataParse.getKDataModels().size() - indicatorsModel.mLineList.get(j).mLineData.mLines.size();

                for(int n = 0; n < indicatorsModel.mLineList.get(j).mLineData.mLines.size() + maLength; ++n) {
                    if (n >= maLength) {
                        double lineValue = indicatorsModel.mLineList.get(j).mLineData.mLines.get(n - maLength).doubleValue();
                        mLineList.add(new Entry(n, (float)lineValue));
                    }
                }

                StyledLineDataSet mLineDataSet = new StyledLineDataSet(mLineList, indicatorsModel.mLineList.get(j).mName);
                // Types 0, 3 and 6 pick the linear, circle and stick styles. Any other type keeps
                // the data set's default style.
                switch(indicatorsModel.mLineList.get(j).mType) {
                    case 0:
                        mLineDataSet.setStyle(StyledLineDataSet.Style.LINEAR);
                        break;
                    case 3:
                        mLineDataSet.setStyle(StyledLineDataSet.Style.CIRCLE);
                        break;
                    case 6:
                        mLineDataSet.setStyle(StyledLineDataSet.Style.STICK);
                }

                mLineDataSet.setColor(indicatorsModel.mLineList.get(j).mColor);
                mLineDataSet.setDrawCircles(false);
                mLineDataSet.setDrawValues(false);

                // Only the first line of each model takes highlights and draws the crosshair; the
                // other lines ignore touches.
                if(j == 0) {
                    mLineDataSet.setDrawHorizontalHighlightIndicator(true);
                    mLineDataSet.setDrawVerticalHighlightIndicator(true);
                    mLineDataSet.setHighlightEnabled(true);

                } else {
                    mLineDataSet.setDrawHorizontalHighlightIndicator(false);
                    mLineDataSet.setDrawVerticalHighlightIndicator(false);
                    mLineDataSet.setHighlightEnabled(false);
                }
                mLineDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);

                mLineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                mLineDataSet.setLineWidth(0.75F);
                lListLineData.add(mLineDataSet);
            }

            return new LineData(lListLineData);
        } catch (Exception e) {
            // An exception, for example from a null indicators model, yields an empty LineData, so
            // the rest of the combined data can still be set.
            e.printStackTrace();
            return new LineData();
        }
    }

    /**
     * Must run after setData, so that the chart data it passes along with the markers and the
     * source ChartData is the new data.
     */
    private void bindMarkerViews(MyCombinedChart myChart) {
        myChart.setMarkersAndModel(leftMarkerView, markerView, rightMarkerView, (CombinedChartData)myChart.getData(), this.chartData);
    }


    private void initDefaults() {
    }

    /**
     * Builds one candle per bar at x equal to its index, using high, low and open prices and
     * lastPrice as the close. Rising candles are hollow (stroke only) when the keephollowklineshow
     * setting is on and filled otherwise; falling candles are always filled. Highlighting is off,
     * and any exception gives an empty CandleData.
     */
    CandleData buildCandleData(ChartData dataParse) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + dataParse);
            ArrayList<CandleEntry> yVals = new ArrayList<>();

            for(int i = 0; i < dataParse.getKDataModels().size(); ++i) {
                CandleEntry e = new CandleEntry(i, (float)dataParse.getKDataModels().get(i).highPrice, (float)dataParse.getKDataModels().get(i).lowPrice, (float)dataParse.getKDataModels().get(i).openPrice, (float)dataParse.getKDataModels().get(i).lastPrice);
                yVals.add(e);
            }

            CandleDataSet set1 = new CandleDataSet(yVals, "KLine");
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);
            set1.setDrawValues(false);
            set1.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
            set1.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
            set1.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
            set1.setShadowWidth(0.5F);
            set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
                set1.setIncreasingPaintStyle(Paint.Style.STROKE);
            } else {
                set1.setIncreasingPaintStyle(Paint.Style.FILL);
            }

            set1.setShadowColorSameAsCandle(true);
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            CandleData data = new CandleData(set1);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return new CandleData();
        }
    }


    /**
     * Loads a full data set into either the main chart or a sub chart. The scroll index for that
     * chart resets when it is not below the new bar count. For example, a reload with the same 100
     * bars resets it to 0, so the view jumps to the newest bar.
     */
    public void showData(ChartData mData, MyCombinedChart myCombinedChart, boolean isMain) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + mData + ",main=" + isMain);
        if(isMain && this.rightIndex >= mData.getKLineBeans().size()) {
            this.rightIndex = 0;
        }else if(!isMain && this.leftIndex >= mData.getKLineBeans().size()) {
            this.leftIndex = 0;
        }
        if(myCombinedChart.getData() != null && myCombinedChart.getData().getXMax() != 0.0F) {
            if(isMain) {
                // Only the main chart updates the visible count. For example, getXMax() of 99 at an X
                // scale of 4 gives (99 + 1) / 4 = 25. The sub chart keeps whatever value is
                // already in the field.
                this.visibleCount = (this.chart.getData().getXMax() + 1) / this.chart.getScaleX();
            }
        } else {
            // Without existing data, or when getXMax() is 0, the count falls back to 29.
            this.visibleCount = 29;
        }

        // Empty data only sets the no-data text. chartData and the drawn data stay as they were,
        // although visibleCount has already been updated.
        if(mData.getKLineBeans().size() == 0) {
            myCombinedChart.setNoDataText("暂无数据");
            return;
        }
Logger.errorWithTag("spenceChart","showNumber="+this.visibleCount);
        this.chartData = mData;
        ArrayList<String> xValues = this.buildXLabels(this.chartData);
        CombinedChartData data = new CombinedChartData();

        if (isMain) {
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.BAR_CHART) {
                data.setData(this.buildBarData(this.chartData));
                data.setData(this.buildIndicatorLines(this.chartData,isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.CANDLE_STICK) {
                data.setData(this.buildCandleData(this.chartData));
                data.setData(this.buildIndicatorLines(this.chartData,isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererType.LINE_CHART) {
                LineData dataB = this.buildIndicatorLines(this.chartData, isMain);
                dataB.getDataSets().addAll(this.buildClosePriceLine(this.chartData));
                data.setData(dataB);
            }

            // Price marker, current open and max/min display follow stored settings, which default
            // to on, off and on.
            myCombinedChart.setShowPriceMarker(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            myCombinedChart.setShowCurrentOpen(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
            myCombinedChart.setShowMaxMinPrice(GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));

            this.rightAxis.setLabelCount(7, true);
            myCombinedChart.setMain(true);

        } else {
            LineData dataL = this.buildIndicatorLines(this.chartData,isMain);
            data.setData(dataL);
            myCombinedChart.setMain(false);
            // A sub chart shows three right-axis labels instead of seven.
            this.rightAxis.setLabelCount(3, true);
        }

        ViewPortHandler viewPortHandlerCombin = myCombinedChart.getViewPortHandler();
        float xscaleCombin = this.calcXScale(xValues.size());
        Logger.infoWithTag("CandleControl", "CandleControl.setData.xscaleCombin=" + xscaleCombin);
        myCombinedChart.setData(data);
        this.applyChartStyle(myCombinedChart);
        this.bindMarkerViews(myCombinedChart);
        // Zoom is bounded so that the closest zoom shows about 25 bars and the widest about 187.
        // With 200 bars the scale limits are 8 and about 1.07, and calcXScale's starting scale of
        // about 6.9 (visibleCount 29) falls between them.
        viewPortHandlerCombin.setMaximumScaleX(xValues.size() / 25f);
        viewPortHandlerCombin.setMinimumScaleX(xValues.size() / 187f);

        // The scale goes straight into the touch matrix, with Y kept at 1, after setData and the
        // zoom limits are set.
        viewPortHandlerCombin.getMatrixTouch().setScale(xscaleCombin, 1.0F);
        // The scroll target is the bar count minus the stored index minus one. On a fresh load
        // (index 0) with 100 bars it is x 99, the newest bar. With 150 bars and an index of 100
        // from the previous load it is x 49. The index is then set to the new bar count for the
        // next load.
        if (isMain) {
            Logger.infoWithTag("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineBeans().size() - this.rightIndex - 1));
            myCombinedChart.moveViewToX(mData.getKLineBeans().size() - this.rightIndex - 1);
            this.rightIndex = mData.getKLineBeans().size();
        } else {
            Logger.infoWithTag("CandleControl", "CandleControl.setData.moveViewToX=" + (mData.getKLineBeans().size() - this.leftIndex - 1));
            myCombinedChart.moveViewToX(mData.getKLineBeans().size() - this.leftIndex - 1);
            this.leftIndex = mData.getKLineBeans().size();
        }
    }

    /**
     * Builds the same entries as buildCandleData, but in a StickData with setShowCandleBar(false)
     * and the chart cursor color for highlights. The hollow-candle setting and the exception
     * fallback work the same way.
     */
    StickData buildBarData(ChartData dataParse) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mData=" + dataParse);
            ArrayList<CandleEntry> yVals = new ArrayList<>();

            for(int i = 0; i < dataParse.getKDataModels().size(); ++i) {
                CandleEntry e = new CandleEntry(i, (float)dataParse.getKDataModels().get(i).highPrice, (float)dataParse.getKDataModels().get(i).lowPrice, (float)dataParse.getKDataModels().get(i).openPrice, (float)dataParse.getKDataModels().get(i).lastPrice);
                yVals.add(e);
            }

            CandleDataSet set1 = new CandleDataSet(yVals, "KLine");
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setDrawVerticalHighlightIndicator(false);
            set1.setHighlightEnabled(false);
            set1.setHighLightColor(ChartThemeUtil.getInstance().color_chart_cursor);
            set1.setDrawValues(false);
            set1.setShowCandleBar(false);
            set1.setNeutralColor(ChartThemeUtil.getInstance().IdleColor);
            set1.setIncreasingColor(ChartThemeUtil.getInstance().RiseColor);
            set1.setDecreasingColor(ChartThemeUtil.getInstance().FallColor);
            set1.setShadowWidth(0.5F);
            set1.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
                set1.setIncreasingPaintStyle(Paint.Style.STROKE);
            } else {
                set1.setIncreasingPaintStyle(Paint.Style.FILL);
            }

            set1.setShadowColorSameAsCandle(true);
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            StickData data = new StickData(set1);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return new StickData();
        }
    }


    /**
     * Formats each bar's priceTime through TimeFormatter: date only for periods 5, 6 and 7, date
     * with time for 1, 2, 3, 4, 35, 37 and 38. Any other period adds no labels, and showData then
     * derives its scale and zoom limits from a size of zero.
     */
    ArrayList<String> buildXLabels(ChartData dataParse) {
        ArrayList<String> xVals = new ArrayList<>();

        for(int i = 0; i < dataParse.getKDataModels().size(); ++i) {
            if (dataParse.getPeriod() == 7) {
                xVals.add(TimeFormatter.getInstance().formatDate(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 6) {
                xVals.add(TimeFormatter.getInstance().formatDate(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 5) {
                xVals.add(TimeFormatter.getInstance().formatDate(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 38) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 37) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 4) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 3) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 2) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 1) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            } else if (dataParse.getPeriod() == 35) {
                xVals.add(TimeFormatter.getInstance().formatDateTime(dataParse.getKDataModels().get(i).priceTime));
            }
        }

        return xVals;
    }


}
