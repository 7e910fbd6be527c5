/*
 * Draws an intraday time-share line chart: a price line and an average line over a fixed 0–1440 x
 * range, both plotted against the right price axis, with a percent-formatted left axis. The
 * constructor configures the chart and axes once, then installs time labels and markers. After
 * that, each sendRequest or drawData call stores the ChartData, reapplies the decimal format from
 * its UI code, rebuilds the time labels from the current start minute, and replaces the chart's
 * line data. The right-axis formatters read the shared valueFormat field when a label is drawn, so
 * changing its pattern changes later label text. clearChart, updateKLine, addKLine,
 * setPrecisionDigits and setIndicator are empty here.
 */
package app.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.velvino.chart.output.customer.ColoredYAxisRenderer;
import com.velvino.chart.output.customer.FormattedMarkerView;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.PriceAxis;
import com.velvino.chart.output.customer.StringMarkerView;
import com.velvino.chart.output.customer.ValueMarkerView;
import com.velvino.chart.output.customer.XLabelAxis;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTIndicatorsModel;

import fx.com.android.R;

import gw.com.android.ui.chart.ChartActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.StyledLineDataSet;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;
import app.log.Logger;
import app.util.DecimalFormats;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import util.TimeFormatter;

public class TimeShareChartPresenter implements SubChartView {

    private static String logTag = "l";
    private static String logPrefix = "class="+logTag+" method=";

	Context context;

    Integer lastIndex = 0;
    /**
     * Base value added into every time label; it is 0 until setStartTime is called and is read
     * only when labels are rebuilt.
     */
    int startMinute = 0;

    MyLineChart lineChart;

    /**
     * 1441 labels keyed by x position 0..1440, shared with the x axis and read in drawData to find
     * slots whose label contains '/'.
     */
    SparseArray<String> timeLabels;

    /**
     * Holds one '0' per decimal digit and is rebuilt by applyDecimalPattern on each setUiCode.
     */
    private StringBuilder decimalPattern = new StringBuilder(); // 精度
    /**
     * The right-axis formatters read this field when each label is drawn, and setUiCode also
     * passes it to the chart.
     */
    DecimalFormat valueFormat;

    ValueMarkerView markerView;
    FormattedMarkerView priceMarkerView;
    StringMarkerView averageMarkerView;

    XLabelAxis xAxis;
    PriceAxis leftAxis;
    PriceAxis rightAxis;

    private StyledLineDataSet priceSeries;
    private StyledLineDataSet averageSeries;

	private ChartData chartData;
    private String theme = "default";
    private boolean resetZoom = true;
    /**
     * Becomes true after the first non-empty draw when resetZoom is false, so the view jumps to
     * the latest data only once per presenter.
     */
    private boolean scrolled;
    
	private TimeShareChartPresenter(MyLineChart chart, Context context, String theme, boolean resetZoom) {
        lineChart = chart;
		this.context = context;
		// resetZoom must be stored before setupChart, which reads it to choose between fitScreen
		// and a 6x zoom.
		this.resetZoom = resetZoom;

		// setupChart assigns xAxis, so it must run before setTimeLabels; labels built here use
		// startMinute 0.
		setupChart();
		this.timeLabels = buildTimeLabels(); setTimeLabels(timeLabels);
		// Two decimals apply until drawData calls setUiCode with the data's own digit count.
		this.valueFormat = DecimalFormats.getFormat("#0.00");

        markerView = new ValueMarkerView(context, R.layout.mymarkerview);
        priceMarkerView = new FormattedMarkerView(context, R.layout.mymarkerview, valueFormat);
        averageMarkerView = new StringMarkerView(context, R.layout.mymarkerview);
        lineChart.setMarkers(markerView, priceMarkerView, averageMarkerView);
		
		// theme is assigned after setup because only drawData reads it, when it marks the first
		// scroll.
		this.theme = theme;
	}
	
	public static TimeShareChartPresenter create(MyLineChart chart, Context context, String theme, boolean resetZoom) {
		return new TimeShareChartPresenter(chart, context, theme, resetZoom);
	}
	
	/**
	 * 设置精度
	 * 
	 * @param num
	 */
	private void applyDecimalPattern(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",num="+num);

		// Clear the buffer, then append num zeros. For example, num 3 gives '000' and the pattern
		// '#0.000', so 1.5 formats as '1.500'; num 0 uses '#0' with no decimal point.
		if (decimalPattern.length() > 0)
			decimalPattern.delete(0, decimalPattern.length());
		for (int i = 0; i < num; i++) { // 以价格精度来构建数字格式
			decimalPattern.append("0");
		}
		if (num == 0) {
			if (valueFormat == null)
				this.valueFormat = DecimalFormats.getFormat("#0");
			else
				valueFormat.applyPattern("#0");
		} else {
			if (valueFormat == null)
				valueFormat = new DecimalFormat();
			else // #0.000
				valueFormat.applyPattern("#0." + decimalPattern.toString());
		}
	}

	private float getScrollOffset() {

		// Returns the x of the first of the last 240 items: 300 items give 60, and 240 or fewer
		// give 0, so moveViewToX shows the tail of the data.
		if (chartData == null)return 0;

		int offset = 0;
		if (chartData.getItems().size() > 240){
			offset = chartData.getItems().size() - 240;
		}

		return  offset;
	}
	
	private void setupChart() {

		this.lineChart.setAutoScaleMinMaxEnabled(true);

		this.lineChart.setDrawBorders(true); // 是否显示边框Paint.Style.STROKE
		this.lineChart.setBorderWidth(1.0f);
		this.lineChart.setMinOffset(0f);
		this.lineChart.setExtraRightOffset(5f);
		this.lineChart.setExtraBottomOffset(12f);

		this.lineChart.setBorderColor(ChartThemeUtil.getInstance().color_line); // 颜色

		// no description text
		this.lineChart.setEnabled(false); // 设置表格是否禁用（不渲染）
		this.lineChart.setDescription(null); // 设置表格右下角表格描述

		// enable scaling and dragging
		this.lineChart.setScaleXEnabled(true); // 是否允许x轴缩放
		this.lineChart.setScaleYEnabled(false); // 是否允许y轴缩放

		// With resetZoom the chart returns to scale 1. Otherwise any existing scale is undone
		// first, so zoom(6, 1, 0, 0) lands at 6x on x only, anchored at the left, showing 240 of
		// the 1440 x units, the same window size getScrollOffset assumes.
		if(resetZoom){
			this.lineChart.fitScreen();
		} else {
			float curScaleX = lineChart.getScaleX();
			Logger.errorWithTag("ChartLibraryLogInfo", "curScaleX="+curScaleX);
			if (Math.abs(curScaleX - 1) != 0){
				this.lineChart.fitScreen();
			}

			this.lineChart.zoom(6, 1, 0, 0);
		}

		ComponentBase legend = this.lineChart.getLegend();
		if (ChartConfig.getInstance().isNightMode()) {
			legend.setTextColor(context.getResources().getColor(R.color.color_night_text));
		} else {
			legend.setTextColor(context.getResources().getColor(R.color.color_b));
		}

		lineChart.setLogEnabled(false); // 设置是否允许日志打印

		// Rise, fall and idle colors are applied only when the chart uses ColoredYAxisRenderer for
		// that side.
		if (lineChart.getRendererLeftYAxis() instanceof ColoredYAxisRenderer) {
			ColoredYAxisRenderer rinder = (ColoredYAxisRenderer) lineChart
					.getRendererLeftYAxis();
			rinder.setIdleColor(ChartThemeUtil.getInstance().IdleColor);
			rinder.setFallColor(ChartThemeUtil.getInstance().FallColor);
			rinder.setRiseColor(ChartThemeUtil.getInstance().RiseColor);
		}
		if (lineChart.getRendererRightYAxis() instanceof ColoredYAxisRenderer) {
			ColoredYAxisRenderer rinder = (ColoredYAxisRenderer) lineChart
					.getRendererRightYAxis();
			rinder.setIdleColor(ChartThemeUtil.getInstance().IdleColor);
			rinder.setFallColor(ChartThemeUtil.getInstance().FallColor);
			rinder.setRiseColor(ChartThemeUtil.getInstance().RiseColor);
		}

		xAxis = this.lineChart.getXAxis();
		// The fixed 0..1440 range matches the 1441 entries built by buildTimeLabels.
		xAxis.setAxisMaximum(1440f); // 最大值
		xAxis.setAxisMinimum(0);
		xAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setDrawLabels(true); // 是否画轴线
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 为x轴设置位置
		xAxis.enableGridDashedLine(4f, 3f, 0f);

		leftAxis = this.lineChart.getAxisLeft();
		leftAxis.setLabelCount(7, true);
		leftAxis.enableGridDashedLine(4f, 3f, 0f);
		leftAxis.setDrawLabels(true); // 是否画轴线
		leftAxis.setDrawGridLines(false);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
		// Left labels are fractions shown as percent, so 0.0123 becomes '1.23%'; no data set is
		// bound to this axis.
		leftAxis.setValueFormatter(new DefaultValueFormatter(0){
			@Override
			public String getFormattedValue(float v) {
				DecimalFormat pFomat = DecimalFormats.getFormat("#0.00%");
				return pFomat.format(v);
			}
		});

		rightAxis = this.lineChart.getAxisRight();
		rightAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		rightAxis.setLabelCount(7, true);
		rightAxis.enableGridDashedLine(4f, 3f, 0f);
		rightAxis.setDrawLabels(true); // 是否画轴线
		rightAxis.setDrawGridLines(true);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

		xAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		xAxis.setTextColor(ChartThemeUtil.getInstance().color_text);
		leftAxis.setGridColor(ChartThemeUtil.getInstance().color_line);
		leftAxis.setTextColor(ChartThemeUtil.getInstance().color_text);

		rightAxis.setAxisLineColor(ChartThemeUtil.getInstance().color_line);
		rightAxis.setTextColor(Color.parseColor("#999999")); //字体颜色

		// A tap highlights exactly the selected point, and tapping empty space clears the
		// highlight.
		lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			@Override
			public void onValueSelected(Entry entry, chart.utils.ChartSelection high) {
				lineChart.highlightValues(new chart.utils.ChartSelection[]{high});

				if (context instanceof ChartActivity){
					ChartActivity activity = (ChartActivity)context;
				}
			}

			@Override
			public void onNothingSelected() {
				lineChart.highlightValue(null);
			}
		});

		lineChart.setDragDecelerationEnabled(true);
		lineChart.setDragDecelerationFrictionCoef(0.9f);
	
	}
	
	public void drawData(ChartData mData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",mData="+mData);

		this.chartData = mData;
		// Applies the UI code as the number of decimal digits before any price label is formatted.
		setUiCode(mData.getUiCode());
		
		setChartData(mData);
		// Labels are rebuilt on every draw so that a start minute set since the last draw takes
		// effect.
		this.timeLabels = buildTimeLabels(); setTimeLabels(timeLabels);

		Log.e("###", mData.getItems().size()+"ee");
		// With no items, only the no-data text is set; setData, the scroll and invalidate are
		// skipped, so earlier line data stays on the chart.
		if (mData.getItems().size() == 0) {
			lineChart.setNoDataText("暂无数据");
			return;
		}
		// With flat prices, the left axis spans 0 to just above prevClose so that its range is
		// never zero.
		if (mData.getMaxPrice() == mData.getMinPrice()){
			leftAxis.setAxisMaximum(mData.getPrevClose() + 0.000001f);
			leftAxis.setAxisMinimum(0f);
		}
		
        rightAxis.setValueFormatter (new DefaultValueFormatter (0) {
            @Override
			public String getFormattedValue(float value) {
				return valueFormat.format(value);
			}
        });
		
		// 画参考线
		if (rightAxis.getLimitLines().size() < 1) {
			LimitLine ll = new LimitLine(0);
			ll.setLineWidth(1.0f);
            ll.setLineColor(ChartThemeUtil.getInstance().color_line);
            ll.setLineWidth(1.0f);
            rightAxis.addLimitLine(ll);
		}
		
		ArrayList<Entry> entries = new ArrayList<Entry>();
		ArrayList<Entry> entriesAvg = new ArrayList<Entry>();
		// i is the x position and the data index; j only drives the null check
		for (int i = 0, j = 0; i < mData.getItems().size(); i++, j++) {

			// A null item becomes a NaN point at x = i in both series, which breaks both lines
			// there.
			if (mData.getItems().get(j) == null) {
                entries.add (new Entry(i, Float.NaN));
                entriesAvg.add (new Entry(i, Float.NaN));

			} else {
				// A label containing '/' moves i one slot ahead, so this point takes its x and its
				// data from i + 1, and the loop continues from there.
				if (!TextUtils.isEmpty(timeLabels.get(i)) && timeLabels.get(i).contains("/")){
					i += 1;
				}
                entries.add (new Entry(i, mData.getItems().get (i).price));
                entriesAvg.add (new Entry(i, mData.getItems().get (i).average));

			}

		}
		
		priceSeries = new StyledLineDataSet(entries, context.getResources().getString(R.string.chart_config_trading_price));
		averageSeries = new StyledLineDataSet(entriesAvg, context.getResources().getString(R.string.chart_config_average_price));
		
		priceSeries.setDrawValues(false);
		averageSeries.setDrawValues(false);

		priceSeries.setCircleRadius(0.0f);
		averageSeries.setCircleRadius(0.0f);

		priceSeries.setDrawCircles(false);
		averageSeries.setDrawCircles(false);

		priceSeries.setColor(ChartThemeUtil.getInstance().color_time_line); //绘制线的颜色
		averageSeries.setColor(ChartThemeUtil.getInstance().color_avg_line); //绘制线的颜色

		priceSeries.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);
		// Only the price line reacts to highlighting, so selections and markers follow the price
		// series.
		averageSeries.setHighlightEnabled(false);

		Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_fillchart_drawable);
		priceSeries.setFillDrawable(drawable);
		priceSeries.setDrawFilled(true);
		priceSeries.setFillAlpha(60);
		// Both series use the right axis, so they share its price scale and the valueFormat
		// labels.
		priceSeries.setAxisDependency(YAxis.AxisDependency.RIGHT);
		averageSeries.setAxisDependency(YAxis.AxisDependency.RIGHT);

		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		priceSeries.setStyle(StyledLineDataSet.Style.CUBIC_BEZIER);
		averageSeries.setStyle(StyledLineDataSet.Style.CUBIC_BEZIER);
		
		dataSets.add(priceSeries);
		dataSets.add(averageSeries);
        
        // setData replaces whatever line data the chart held before.
        LineData lineData = new LineData(dataSets);
        lineChart.setData(lineData);

        // Applied once per presenter, as setupChart zooms each new one to the start of the day;
        // later draws (ticks) do not scroll again.
        if (!resetZoom) {
        	// markShown receives the theme string that was passed to create.
        	String thuid = theme;
			if(!scrolled) {
				lineChart.moveViewToX(getScrollOffset());
		        storage.prefs.AlertRecordStore.markShown(thuid);
		        scrolled = true;
			}
        }

        // Redraw so the new data, labels and formatter all appear together.
        lineChart.invalidate();
	}

	private SparseArray<String> buildTimeLabels (){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		SparseArray<String> labels = new SparseArray<String>();
		
		// Each entry i is formatTime(startMinute + 60 * i), so with startMinute 0 the label at x 2
		// comes from 120.
		for (int i = 0; i < 1441; i++) {
			labels.put(i, TimeFormatter.getInstance().formatTime(startMinute + 60 * i));
		}

		return labels;
	}

	@Override
	public void clearChart() {

	}

	@Override
	public void setStartTime(int minute) {
		// Stored only; the labels change at the next drawData.
		startMinute = minute;
	}

	@Override
	public void sendRequest(ChartData mData){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",mData="+mData);

		// Each request is drawn at once on the calling thread.
		drawData(mData);
	}

	@Override
	public void updateKLine(KLineBean kLineBean, GTTIndicatorsModel indicators, GTTIndicatorsModel subIndicators) {

	}

	/**
	 * Ignored here, because drawData takes precision from the data's UI code through setUiCode.
	 */
	@Override
	public void setPrecisionDigits(int digits) {

	}

	@Override
	public void setIndicator(GTTIndicatorsModel indicator, boolean main) {

	}

    @Override
	public void setUiCode(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",num="+num);

		this.applyDecimalPattern(num);
        // A new formatter is installed on each call; it reads the valueFormat field when it
        // formats.
        rightAxis.setValueFormatter (new DefaultValueFormatter (0) {
            @Override
			public String getFormattedValue(float value) {
				return valueFormat.format(value);
			}
        });

		this.lineChart.setFormat(valueFormat);
	}

	@Override
	public void addKLine(KLineBean kLineBean, GTTIndicatorsModel indicators, GTTIndicatorsModel subIndicators) {

	}

	private void setChartData(ChartData mData) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",mData="+mData);

		// Hands the three markers and the data to the chart together so the markers can read the
		// data.
		lineChart.setMarkersWithLines(markerView, priceMarkerView, averageMarkerView, mData);
	}

	public void setTimeLabels(SparseArray<String> timeLabels) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",labels="+timeLabels);

        xAxis.setLabels (timeLabels);
    }
	
}
