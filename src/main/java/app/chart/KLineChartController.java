/*
 * Builds and updates a combined K-line chart (bars, candles or a close-price line, plus indicator
 * lines on the right Y axis) from a ChartData model, and keeps the viewport scrolled and zoomed
 * across reloads. showData is the main entry: it builds labels, picks series builders by the
 * global renderer type, sets the data, rebinds markers, then sets the zoom limits and scroll
 * position. The field dataList holds the last data shown; setIndicator, clearChart and addKLine
 * reuse it. Live ticks go through updateKLine, which rewrites the newest bar, and addKLine, which
 * appends one. Both need showData to have set chart data first.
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
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTLineModel;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.axis.XAxis;
import app.axis.YAxis;

import app.chartdata.AxisChartData;
import app.chartdata.BarData;
import app.chartdata.CandleData;
import app.chartdata.CandleDataSet;
import app.chartdata.CandleEntry;
import app.chartdata.ChartDataBase;
import app.chartdata.ChartEntry;
import app.chartdata.CombinedChartData;
import app.chartdata.LineData;
import app.chartdata.LineDataSet;

import app.dataset.CandleSeries;
import app.dataset.DataSet;

import app.formatter.ValueFormatter;

import app.highlight.Highlight;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;

import app.listener.ChartSelectListener;

import app.log.Logger;
import app.util.DecimalFormats;
import util.TimeFormatter;

import app.viewport.ViewPortHandler;

/**
 * One instance drives one chart, the main or the sub chart, chosen by the isMain flag passed to
 * showData.
 */
public class KLineChartController implements SubChartView {
    private Context context;
    private static String className = "b";
    /**
     * Prefix for every log line; each logger call appends a method name taken from the current
     * thread's stack trace.
     */
    private static String logPrefix = "class=" + className + " method=";
    /**
     * Number format shared by the right-axis labels and the chart; updateDecimalDigits replaces
     * it, and the axis formatters read this field on every call, so a new precision applies
     * without rebinding them.
     */
    DecimalFormat valueFormat;
    /**
     * Number of bars meant to fill the view width; calcScaleX divides the bar count by it.
     * showData resets it to 49 for an empty chart and otherwise derives it from the current zoom.
     */
    float visibleCount=49;
    private float scaleOffset = 0;

    private MyCombinedChart chart;  //当前K线图
    /**
     * Last non-empty data passed to showData; setIndicator and clearChart rebuild from it, and
     * addKLine appends new bars to it.
     */
    private ChartData dataList;
    private FormattedMarkerView mainMarker;
    private FormattedMarkerView subMarker;
    StringMarkerView cursorMarker;

    /**
     * Bar count at the previous showData, used to work out where to scroll; it is reset when the
     * period type changes or when it is not below the new bar count.
     */
    private int mainMoveIndex = 0;//上次移动到可视区域的末尾
    private int subMoveIndex = 0;//上次移动到可视区域的末尾

    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    /**
     * Period type of the last request; sendRequest compares it to detect a period change, and
     * formatTimeByType picks a date pattern from it.
     */
    private int dateType=0;

    @Override
    public void setIndicator(GTTIndicatorsModel indicatorsModel, boolean isMain) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",indicatorsModel=" + indicatorsModel
                + ",main=" + isMain);
        // Returns without changes when no model is given or no data has been shown yet.
        if (indicatorsModel == null) return;
        if (dataList == null) return;
        if (isMain) {
            dataList.setMainIndicators(indicatorsModel);
            // Only a main-indicator change redraws at once; a sub-indicator model is stored and
            // takes effect the next time showData or updateChartData builds sub data.
            updateChartData(chart, true);

        } else {
            dataList.setSubIndicators(indicatorsModel);
        }
    }

    /**
     * Rebuilds the series from dataList with the current renderer type and sets them on the given
     * chart. Unlike clearChart, it does not call notifyDataSetChanged or invalidate here.
     */
    private void updateChartData(MyCombinedChart myCombinedChart, boolean isMain) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",myCombinedChart=" + myCombinedChart
                + ",main=" + isMain);
        buildXLabels(dataList);
        CombinedChartData combinedChartData = new CombinedChartData();
        if (isMain) {
            // BAR_CHART and CANDLE_STICK both build OHLC entries labelled "KLine" with indicator
            // lines on top; any other renderer type leaves the combined data without series.
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                combinedChartData.setBarData(buildBarData(dataList));
                combinedChartData.setLineData(buildIndicatorData(dataList, isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                combinedChartData.setCandleData(buildCandleData(dataList));
                combinedChartData.setLineData(buildIndicatorData(dataList, isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                // In line mode the price line is added to the same LineData as the indicators, so
                // updateLatestBar and addKLine can later find it by its "KLine" label.
                LineData lineData = buildIndicatorData(dataList, true);
                List<DataSet> lineIndicators = buildLineIndicators(dataList);
                lineData.getDataSets().addAll(lineIndicators);
                combinedChartData.setLineData(lineData);
            }
            myCombinedChart.setData(combinedChartData);
            prepareChart(myCombinedChart);

        } else {
            combinedChartData.setLineData(buildIndicatorData(dataList, isMain));
            myCombinedChart.setData(combinedChartData);
            prepareChart(myCombinedChart);
        }
    }

    /**
     * Reads the field dataList rather than its argument. showData assigns the field before
     * calling, so in that path both are the same object.
     */
    private List<DataSet> buildLineIndicators(ChartData dataParse){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",dataParse=" + dataParse);
        List<DataSet> dataSets = new ArrayList<>();
        List<ChartEntry> values = new ArrayList<>();
        for (int j = 0; j < dataList.getKDataList().size(); j++) {
            double lastPrice = dataList.getKDataList().get(j).lastPrice;
            // x is the bar index and y is the bar's lastPrice, so x values match the candle and
            // bar builders.
            ChartEntry cEntry = new ChartEntry(j, (float) lastPrice);
            values.add(cEntry);
        }
        LineDataSet dataSet = new LineDataSet(values, "KLine");
        dataSet.setMode(LineDataSet.LineDataSetMode.LINEAR);
        dataSet.setColor(Color.GRAY);
        dataSet.setDrawCircles(false);
        dataSet.setDrawValues(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setHighlightEnabled(false);
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//此线绘制在右侧Y轴
        dataSet.setLineWidth(0.75f);
        dataSets.add(dataSet);

        return dataSets;
    }

    /**
     * Right-aligns each indicator series with the bars. With 100 bars and an 81-value line, num is
     * 19 and entries go at x 19..99 from values 0..80. With 105 values, num is -5, so j runs
     * 0..99, reads values 5..104 and drops the oldest five. Any exception, including a missing
     * indicator model, is caught and yields an empty LineData.
     */
    private LineData buildIndicatorData(ChartData dataParse, boolean isMain) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                    + ",dataParse=" + dataParse+",main="+isMain);
            List<DataSet> dataSets = new ArrayList<>();
            GTTIndicatorsModel indicatorsModel;
            if (isMain) {
                indicatorsModel = dataParse.getMainIndicators();
            } else {
                indicatorsModel = dataParse.getSubIndicators();
            }
            for (int i = 0; i < indicatorsModel.mLineList.size(); i++) {
                List<ChartEntry> values = new ArrayList<>();
                int num = dataParse.getKDataList().size() - indicatorsModel.mLineList.get(i).mLineData.mLines.size();
                for (int j = 0; j < indicatorsModel.mLineList.get(i).mLineData.mLines.size() + num; j++) {
                    if (j >= num) {
                        double lastPrice = indicatorsModel.mLineList.get(i).mLineData.mLines.get(j - num);
                        ChartEntry cEntry = new ChartEntry(j, (float) lastPrice);
                        values.add(cEntry);
                    }
                }
                LineDataSet dataSet = new LineDataSet(values, indicatorsModel.mLineList.get(i).mName);
                // Type 0 draws linear, 6 sticks and 3 circles; other types leave the mode unset
                // here.
                switch (indicatorsModel.mLineList.get(i).mType){
                    case 0:
                        dataSet.setMode(LineDataSet.LineDataSetMode.LINEAR);
                        break;
                    case 6:
                        dataSet.setMode(LineDataSet.LineDataSetMode.STICK);
                        break;
                    case 3:
                        dataSet.setMode(LineDataSet.LineDataSetMode.CIRCLE);
                        break;
                    default:
                        break;
                }
                dataSet.setColor(indicatorsModel.mLineList.get(i).mColor);
                dataSet.setDrawCircles(false);
                dataSet.setDrawValues(false);
                // Only the first indicator series responds to highlighting and draws the cross
                // lines, so a touch resolves against a single series.
                if(i==0){
                    dataSet.setDrawHorizontalHighlightIndicator(true);
                    dataSet.setDrawVerticalHighlightIndicator(true);
                    dataSet.setHighlightEnabled(true);
                }else{
                    dataSet.setDrawHorizontalHighlightIndicator(false);
                    dataSet.setDrawVerticalHighlightIndicator(false);
                    dataSet.setHighlightEnabled(false);
                }
                dataSet.setHighLightColor(ChartThemeUtil.getTheme().color_chart_cursor);
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//此线绘制在右侧Y轴
                dataSet.setLineWidth(0.75f);
                dataSets.add(dataSet);
            }
            return new LineData(dataSets);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new LineData();
        }
    }

    /**
     * Construction goes through this factory; the constructor is private.
     */
    public static KLineChartController create(Context context, MyCombinedChart chart) {
        return new KLineChartController(context, chart);
    }

    /**
     * Styles the chart and installs the selection listener first, then creates a two-decimal
     * format and three markers from the same layout. The value markers receive that initial format
     * object.
     */
    private KLineChartController( Context context, MyCombinedChart chart) {
        this.context = context;
        this.chart = chart;
        configureChart(this.chart);
        configChartView(this.chart);
        valueFormat = DecimalFormats.create("#0.00");
        mainMarker = new FormattedMarkerView(context, R.layout.mymarkerview, valueFormat);
        subMarker = new FormattedMarkerView(context, R.layout.mymarkerview, valueFormat);
        cursorMarker = new StringMarkerView(context, R.layout.mymarkerview);
        // Markers are attached here without data; bindMarkers attaches them again together with
        // the data after each setData.
        this.chart.setMarkers(mainMarker, cursorMarker, subMarker);
    }

    /**
     * Must run after setData, because it casts the chart's current data to CombinedChartData and
     * passes it with dataList to the chart.
     */
    private void bindMarkers(MyCombinedChart chart) {
        chart.setMarkersAndModel(mainMarker, cursorMarker, subMarker, (CombinedChartData) chart.getData(), dataList);
    }

    /**
     * Clears zoom, scale and translation on the chart's viewport handler in that order.
     */
    private void resetViewport() {
        chart.getViewPortHandler().resetZoom();
        chart.getViewPortHandler().resetScale();
        chart.getViewPortHandler().resetTranslation();
    }

    private void configChartView(MyCombinedChart chart) {
        chart.setOnChartValueSelectedListener(new ChartSelectListener() {
            @Override
            public void onValueSelected(ChartEntry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {
                // When a selection is cleared, the chart receives an offset two past the last x
                // index; for example, xMax 99 sends 101.
                chart.sendOffset((int) ((ChartDataBase) chart.getData()).getXMax() + 2);
            }
        });
    }

    private void prepareChart(MyCombinedChart chart) {
    }

    /**
     * Zoom factor that fits visibleCount bars in the view, for example 490 bars / 49 = 10.
     */
    private float calcScaleX(int size) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                +",size="+ size);
        float scale =(float)(size)/ visibleCount  ;
        return scale;
    }

    /**
     * Applies fixed styling and keeps the three axes in fields; showData later changes the right
     * axis label count. Price labels and indicator lines all use the right axis, whose labels use
     * a custom renderer.
     */
    private void configureChart(MyCombinedChart chart) {
        chart.setDrawBorders(true);
        chart.setBorderWidth(1);
        chart.setMinOffset(0);
        chart.setExtraRightOffset(5); //x轴向右偏移
        chart.setExtraBottomOffset(15);//x轴向下偏移
        chart.setBorderColor(ChartThemeUtil.getTheme().color_line);
        chart.setDescription(null);// 设置描述文字
        chart.setDragEnabled(true);// 是否可以拖拽
        chart.setScaleYEnabled(true);// 是否可以缩放
        chart.setScaleXEnabled(true);// 是否可以缩放
        chart.setAutoScaleMinMaxEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setPinchZoom(true);
        chart.setLogEnabled(false);

        chart.getLegend().setEnabled(false);

        xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(true);//设置X轴是否显示
        xAxis.setDrawLabels(true);//设置X轴刻度线是否显示
        xAxis.setDrawGridLines(false);//是否绘制每个刻度 的所在垂直线
        // Alpha 0 makes the X labels transparent even though label drawing is enabled above.
        xAxis.setTextColor(Color.argb(0, 255, 255, 255));
        // 设置x轴文下方显示
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置网格线条颜色
        xAxis.setGridColor(ChartThemeUtil.getTheme().color_line);

        leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(false);//设置Y轴刻度线是否显示
        leftAxis.setDrawGridLines(false);//是否绘制每个刻度 的所在水平线
        leftAxis.setDrawAxisLine(false);//设置Y轴是否显示
        leftAxis.setGridColor(ChartThemeUtil.getTheme().color_line);
        leftAxis.setLabelPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);

        // 右边的Y轴
        rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(true);//设置Y轴刻度线是否显示
        rightAxis.setDrawGridLines(false);//是否绘制每个刻度 的所在水平线
        rightAxis.setDrawAxisLine(true);//设置Y轴是否显示
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setGridColor(ChartThemeUtil.getTheme().color_line);
        rightAxis.setLabelPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.enableGridDashedLine(3, 4, 0);
        // Forces seven evenly spaced labels; showData switches between 7 for the main chart and 3
        // for the sub chart.
        rightAxis.setLabelCount(7, true);
        chart.setRendererRightYAxis(new YAxisRenderer(chart.getViewPortHandler(), rightAxis,
                chart.getTransformer(YAxis.AxisDependency.RIGHT)));
        chart.setDragDecelerationEnabled(true);
        //设置拖拽的阻尼系数
        chart.setDragDecelerationFrictionCoef(0.9f);
    }


    @Override
    public void clearChart() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (null == dataList) return;
        buildXLabels(dataList);
        CombinedChartData combinedChartData = new CombinedChartData();
        if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
            combinedChartData.setBarData(buildBarData(dataList));
            combinedChartData.setLineData(buildIndicatorData(dataList, true));
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
            combinedChartData.setCandleData(buildCandleData(dataList));
            combinedChartData.setLineData(buildIndicatorData(dataList, true));
        } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
            LineData lineData = buildIndicatorData(dataList, true);
            List<DataSet> lineIndicators = buildLineIndicators(dataList);
            lineData.getDataSets().addAll(lineIndicators);
            combinedChartData.setLineData(lineData);
        }

        chart.setData(combinedChartData);
        prepareChart(chart);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }


    @Override
    public void setStartTime(int startTime) {
    }

    @Override
    public void sendRequest(ChartData dataParse) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",mData=" + dataParse);
        chart.highlightValues(null);
        if(dataParse.getPeriodType()!=dateType){
            dateType=dataParse.getPeriodType();
            mainMoveIndex=0;
            subMoveIndex=0;
        }
        showData(dataParse, chart, true);
    }

    /**
     * Order matters: the scroll indices and visibleCount are settled before data is replaced,
     * because visibleCount is read from the old data and current zoom. Then series are built, data
     * is set, markers are bound, zoom limits and scale are applied, and the view is moved.
     */
    public void showData(ChartData dataParse, MyCombinedChart myCombinedChart, boolean isMain) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",mData=" + dataParse+",main="+isMain);
        // A stored index at or above the new bar count would put the scroll target below zero, so
        // it falls back to 0, the newest bar.
        if(isMain&&mainMoveIndex>=dataParse.getKLineList().size()){
            mainMoveIndex=0;
        }else if(!isMain&&subMoveIndex>=dataParse.getKLineList().size()){
            subMoveIndex=0;
        }
        // Keeps the current zoom across reloads. With xMax 99 and scaleX 2, visibleCount becomes
        // 100 / 2 = 50. The main branch reads the field chart rather than the passed chart, and
        // the sub branch keeps the previous value.
        if (myCombinedChart.getData() == null
                || ((ChartDataBase) myCombinedChart.getData()).getXMax() == 0f) {
            visibleCount =49;
        }else{
            if(isMain){
                visibleCount =((ChartDataBase)chart.getData()).getXMax()+1;
                visibleCount /= chart.getScaleX();
            }
        }
        // An empty list only sets the no-data text; dataList and the chart's existing series stay
        // as they were, though visibleCount may already have changed above.
        if(dataParse.getKLineList().size()==0){
            myCombinedChart.setNoDataText("\u6682\u65e0\u6570\u636e");
            return;
        }
        Logger.errorWithTag("traceChart","showNumber="+ visibleCount);
        dataList=dataParse;
        ArrayList<String> xValues = buildXLabels(dataParse);
        CombinedChartData combinedChartData = new CombinedChartData();
        if (isMain) {
            if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.BAR_CHART) {
                combinedChartData.setBarData(buildBarData(dataParse));
                combinedChartData.setLineData(buildIndicatorData(dataParse, isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.CANDLE_STICK) {
                combinedChartData.setCandleData(buildCandleData(dataParse));
                combinedChartData.setLineData(buildIndicatorData(dataParse, isMain));
            } else if (ChartConfig.getInstance().getChartRendererType() == ChartRendererFactory.ChartRendererType.LINE_CHART) {
                LineData lineData = buildIndicatorData(dataParse, isMain);
                List<DataSet> lineIndicators = buildLineIndicators(dataParse);
                lineData.getDataSets().addAll(lineIndicators);
                combinedChartData.setLineData(lineData);

            }
            // Display toggles for the price marker, open price and max/min price come from app
            // settings, each with its own default.
            myCombinedChart.setShowPriceMarker(GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
            myCombinedChart.setShowOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
            myCombinedChart.setShowMaxMinPrice(GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
            rightAxis.setLabelCount(7, true);
        } else {
            combinedChartData.setLineData(buildIndicatorData(dataParse, isMain));
            // The sub chart is flagged as not main and uses three right-axis labels.
            myCombinedChart.setMain(false);
            rightAxis.setLabelCount(3, true);
        }
        ViewPortHandler viewPortHandler = myCombinedChart.getViewPortHandler();
        // Computed from the label count, which is one per bar for the period types buildXLabels
        // handles.
        float scale=calcScaleX(xValues.size());
        Logger.infoWithTag("CandleControl", "CandleControl.setData.xscaleCombin=" + scale);
        myCombinedChart.setData(combinedChartData);
        prepareChart(myCombinedChart);
        bindMarkers(myCombinedChart);
        // Matching calcScaleX's size/visible relation, the zoom limits correspond to 25 and 187
        // visible bars. For 490 bars that is a maximum of 19.6 and a minimum of about 2.62, and
        // the touch matrix is set straight to the computed scale.
        viewPortHandler.setMaximumScaleX(xValues.size()/25f);
        viewPortHandler.setMinimumScaleX(xValues.size()/187f);
        viewPortHandler.getTouchMatrix().setScale(scale,1f);
        if(isMain){
            Logger.infoWithTag("CandleControl","CandleControl.setData.moveViewToX="+(dataParse.getKLineList().size()-mainMoveIndex-1));
            // The first load (index 0) moves to x = size - 1, the newest bar. If the previous load
            // had 100 bars and this one has 150, it moves to x = 49. The new size is then stored
            // for the next load.
            myCombinedChart.moveViewToX((dataParse.getKLineList().size()-mainMoveIndex-1));
            mainMoveIndex=dataParse.getKLineList().size();
        }else{
            Logger.infoWithTag("CandleControl","CandleControl.setData.moveViewToX="+(dataParse.getKLineList().size()-subMoveIndex-1));
            myCombinedChart.moveViewToX((dataParse.getKLineList().size()-subMoveIndex-1));
            subMoveIndex=dataParse.getKLineList().size();
        }

    }

    @Override
    public void setPrecisionDigits(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",num=" + num);
        setUiCode(num);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setValueFormatter(new ValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return valueFormat.format(value);
            }
        });
    }

    /**
     * Builds a pattern with num zero decimals: 3 gives "#0.000" and 0 gives "#0". A negative num
     * adds no zeros and yields "#0.".
     */
    private void updateDecimalDigits(int num){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",num=" + num);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < num; i++) {
            stringBuilder.append("0");
        }
        if (num == 0) {
            valueFormat = DecimalFormats.create("#0");
        }else {
            valueFormat = DecimalFormats.create( "#0." + stringBuilder.toString());
        }
    }

    @Override
    public void setUiCode(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",num=" + num);
        updateDecimalDigits(num);
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setValueFormatter(new ValueFormatter(0) {
            @Override
            public String getFormattedValue(float value) {
                return valueFormat.format(value);
            }
        });
        chart.setFormat(valueFormat);
    }

    @Override
    public void updateKLine(KLineBean kLineBean,GTTIndicatorsModel mainIndicatorsModel,GTTIndicatorsModel secondIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",kLineBean=" + kLineBean);
        updateLatestBar(kLineBean,mainIndicatorsModel,secondIndicatorsModel);
        chart.replaceLastModel(kLineBean);
    }

    /**
     * Needs chart data to be set. The price series is chosen in the same order as the builders:
     * bar data, then candle data, then the "KLine" line. Its last entry is replaced at x = (int)
     * xMax; for example, xMax 99 removes the entry at 99 and adds the new one at 99.
     */
    private void updateLatestBar(KLineBean kLineBean,GTTIndicatorsModel mainIndicatorsModel,GTTIndicatorsModel secondIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",kLineBean=" + kLineBean);
        CombinedChartData combinedData = (CombinedChartData) chart.getData();
        if (combinedData.getBarData()!=null) {
            AxisChartData mCandleData = combinedData.getBarData();
            int count = (int) mCandleData.getXMax();
            CandleEntry candleEntry1 = new CandleEntry(count, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((CandleSeries)mCandleData.getDataSets().get(0)).removeLast();
            ((CandleSeries)mCandleData.getDataSets().get(0)).addEntry(candleEntry1);
        }else if(combinedData.getCandleData() != null){
            AxisChartData mCandleData = combinedData.getCandleData();
            int count = (int) mCandleData.getXMax();
            CandleEntry candleEntry1 = new CandleEntry(count, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((CandleSeries)mCandleData.getDataSets().get(0)).removeLast();
            ((CandleSeries)mCandleData.getDataSets().get(0)).addEntry(candleEntry1);
        }else{
            AxisChartData mLineData = combinedData.getLineData();
            int count = (int) mLineData.getXMax();
            ChartEntry cEntry = new ChartEntry(count, kLineBean.close);
            ((DataSet)mLineData.getDataSetByLabel("KLine", true)).removeLast();
            ((DataSet)mLineData.getDataSetByLabel("KLine", true)).addEntry(cEntry);
        }
        // The main indicator lines are cleared and fully rebuilt, not just their last point, so
        // recalculated earlier values also update.
        AxisChartData mIndicatorData = combinedData.getLineData();

        for (GTTLineModel kLinesModel : mainIndicatorsModel.mLineList) {
            String name = kLinesModel.mName;
            ((DataSet)mIndicatorData.getDataSetByLabel(name,true)).clear();
            // Same right-alignment as buildIndicatorData, using the combined xMax + 1 as the bar
            // count. With xMax 99 and 81 values, size is 19 and points go at x 19..99.
            int size = (int) combinedData.getXMax()+1 - kLinesModel.mLineData.mLines.size();
            for (int k = 0; k < kLinesModel.mLineData.mLines.size() + size ; k++) {
                if (k >= size) {
                    double val=kLinesModel.mLineData.mLines.get(k - size);
                    ChartEntry cEntry = new ChartEntry(k, (float) val);
                    ((DataSet)mIndicatorData.getDataSetByLabel(name,true)).addEntry(cEntry);
                }
            }
        }

    }

    @Override
    public void addKLine(KLineBean kLineBean,GTTIndicatorsModel mainIndicatorsModel,GTTIndicatorsModel secondIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",kLineBean=" + kLineBean+",mainIndicatorsModel="+mainIndicatorsModel+",secondIndicatorsModel="+secondIndicatorsModel);
        chart.addModel(kLineBean);
        // The time string is parsed as epoch seconds and replaced by a date string chosen from
        // dateType; a non-numeric string throws NumberFormatException, and an unlisted type stores
        // null.
        kLineBean.time = formatTimeByType(Long.parseLong(kLineBean.time));

        CombinedChartData combinedChartData=(CombinedChartData) chart.getData();
        if(dataList!=null){
            dataList.getKLineList().add(kLineBean);
        }
         // The new price entry goes one past the current xMax; for example, xMax 99 puts it at x =
         // 100.
         if (combinedChartData.getBarData()!=null) {
            AxisChartData mCandleData = combinedChartData.getBarData();
            int count = (int) mCandleData.getXMax() + 1;
            CandleEntry candleEntry1 = new CandleEntry(count, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((CandleSeries)mCandleData.getDataSets().get(0)).addEntry(candleEntry1);
        }else if(combinedChartData.getCandleData() != null){
            AxisChartData mCandleData = combinedChartData.getCandleData();
            int count = (int) mCandleData.getXMax() + 1;
            CandleEntry candleEntry1 = new CandleEntry(count, kLineBean.high, kLineBean.low, kLineBean.open, kLineBean.close);
            ((CandleSeries)mCandleData.getDataSets().get(0)).addEntry(candleEntry1);
        }else{
            AxisChartData mLineData = combinedChartData.getLineData();
            int count = (int) mLineData.getXMax()+1;
            ChartEntry cEntry = new ChartEntry(count, kLineBean.close);
            ((DataSet)mLineData.getDataSetByLabel("KLine", true)).addEntry(cEntry);
        }
        AxisChartData mIndicatorData = combinedChartData.getLineData();
        // Each main indicator line receives only its newest value, placed one past the line data's
        // xMax as read for that line; lines with no values are skipped.
        for (GTTLineModel kLinesModel : mainIndicatorsModel.mLineList) {
            String name = kLinesModel.mName;
            int count = (int) mIndicatorData.getXMax() + 1;
            int kLinesModelSize = kLinesModel.mLineData.mLines.size() - 1;
            if(kLinesModelSize==-1){
                continue;
            }
            double val=kLinesModel.mLineData.mLines.get(kLinesModelSize);
            ChartEntry cEntry = new ChartEntry(count, (float) val);
            ((DataSet)mIndicatorData.getDataSetByLabel(name,true)).addEntry(cEntry);
        }
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * Produces one label per bar: period types 5, 6 and 7 use the day format, and 1, 2, 3, 4, 35,
     * 37 and 38 use the minute format. Any other type adds no labels, so in showData the scale and
     * zoom limits computed from the list size come out 0.
     */
    ArrayList<String> buildXLabels(ChartData dataParse) {
        ArrayList<String> xLabels = new ArrayList<>();
        for (int i = 0; i < dataParse.getKDataList().size(); i++) {
            if (dataParse.getPeriodType() == 7) {
                xLabels.add(TimeFormatter.getInstance().formatDay(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 6) {
                xLabels.add(TimeFormatter.getInstance().formatDay(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 5) {
                xLabels.add(TimeFormatter.getInstance().formatDay(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 38) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 37) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 4) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 3) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 2) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 1) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            } else if (dataParse.getPeriodType() == 35) {
                xLabels.add(TimeFormatter.getInstance().formatMinute(dataParse.getKDataList().get(i).priceTime));
            }
        }
        return xLabels;
    }


    // format k-date
    private String formatTimeByType(long time) {
        if (dateType == 7) {
            return formatDate(time);
        } else if (dateType == 6) {
            return formatDate(time);
        } else if (dateType == 5) {
            return formatDate(time);
        } else if (dateType == 38) {
            return formatMinuteTime(time);
        } else if (dateType == 37) {

            return formatMinuteTime(time);
        } else if (dateType == 4) {
            return formatMinuteTime(time);

        } else if (dateType == 3) {
            return formatMinuteTime(time);
        } else if (dateType == 2) {
            return formatMinuteTime(time);
        } else if (dateType == 1) {
            return formatMinuteTime(time);

        } else if (dateType == 35) {
            return formatMinuteTime(time);
        }
        return null;
    }


    /**
     * Input is seconds, so it is multiplied by 1000 for Date. A new formatter per call uses the
     * device's default locale and time zone.
     */
    private String formatMinuteTime(long time) {
        java.util.Date date = new java.util.Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    private String formatDate(long time) {
        java.util.Date date = new java.util.Date(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    /**
     * One CandleEntry per bar at x = index, taking high, low, open and lastPrice as close. Falling
     * candles are always filled; rising ones are hollow only when the "keephollowklineshow"
     * setting is on. Any exception yields an empty CandleData.
     */
    CandleData buildCandleData(ChartData dataParse) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                    + ",mData=" + dataParse);
            ArrayList<CandleEntry> candleEntries = new ArrayList<>();
            for (int i = 0; i < dataParse.getKDataList().size(); i++) {
                candleEntries.add(new CandleEntry(i, (float) dataParse.getKDataList().get(i).highPrice,
                        (float) dataParse.getKDataList().get(i).lowPrice,
                        (float) dataParse.getKDataList().get(i).openPrice,
                        (float) dataParse.getKDataList().get(i).lastPrice));
            }
            CandleDataSet candleleSet = new CandleDataSet(candleEntries, "KLine");
            candleleSet.setDrawHorizontalHighlightIndicator(false);
            candleleSet.setDrawVerticalHighlightIndicator(false);
            candleleSet.setHighlightEnabled(false);
            candleleSet.setHighLightColor(ChartThemeUtil.getTheme().color_time_line);
            candleleSet.setDrawValues(false);
            candleleSet.setNeutralColor(ChartThemeUtil.getTheme().IdleColor);
            candleleSet.setIncreasingColor(ChartThemeUtil.getTheme().RiseColor);
            candleleSet.setDecreasingColor(ChartThemeUtil.getTheme().FallColor);

            candleleSet.setShadowWidth(0.5f);

            candleleSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);

            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
                candleleSet.setIncreasingPaintStyle(Paint.Style.STROKE);
            } else {
                candleleSet.setIncreasingPaintStyle(Paint.Style.FILL);
            }

            candleleSet.setShadowColorSameAsCandle(true);
            candleleSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//此线绘制在右侧Y轴
            return new CandleData(candleleSet);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new CandleData();
        }
    }

    /**
     * Builds the same OHLC entries as buildCandleData but wraps them in BarData with the candle
     * body turned off and the cursor colour for highlights. Any exception yields an empty BarData.
     */
    BarData buildBarData(ChartData dataParse) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                    + ",mData=" + dataParse);
            ArrayList<CandleEntry> barEntries = new ArrayList<>();
            for (int i = 0; i < dataParse.getKDataList().size(); i++) {
                barEntries.add(new CandleEntry(i, (float) dataParse.getKDataList().get(i).highPrice,
                        (float) dataParse.getKDataList().get(i).lowPrice,
                        (float) dataParse.getKDataList().get(i).openPrice,
                        (float) dataParse.getKDataList().get(i).lastPrice));
            }
            CandleDataSet barLeftSet = new CandleDataSet(barEntries, "KLine");
            barLeftSet.setDrawHorizontalHighlightIndicator(false);
            barLeftSet.setDrawVerticalHighlightIndicator(false);
            barLeftSet.setHighlightEnabled(false);
            barLeftSet.setHighLightColor(ChartThemeUtil.getTheme().color_chart_cursor);
            barLeftSet.setDrawValues(false);
            barLeftSet.setShowCandleBar(false);
            barLeftSet.setNeutralColor(ChartThemeUtil.getTheme().IdleColor);
            barLeftSet.setIncreasingColor(ChartThemeUtil.getTheme().RiseColor);
            barLeftSet.setDecreasingColor(ChartThemeUtil.getTheme().FallColor);

            barLeftSet.setShadowWidth(0.5f);
            barLeftSet.setDecreasingPaintStyle(Paint.Style.FILL_AND_STROKE);
            if (GTConfig.instance().getBooleanValue("keephollowklineshow", false)) {
                barLeftSet.setIncreasingPaintStyle(Paint.Style.STROKE);
            } else {
                barLeftSet.setIncreasingPaintStyle(Paint.Style.FILL);
            }
            barLeftSet.setShadowColorSameAsCandle(true);

            barLeftSet.setAxisDependency(YAxis.AxisDependency.RIGHT);//此线绘制在右侧Y轴
            return new BarData(barLeftSet);

        } catch (Exception ex) {
            ex.printStackTrace();
            return new BarData();
        }
    }


}
