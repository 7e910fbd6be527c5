/*
 * Gathers K-line inputs from its caller (a data list, main and sub indicators, a precision and
 * type parameters) and pushes them as one ChartData to a SubChartView created by
 * KLineChartController2 for the given chart. setParams stores the type values and calls refresh,
 * which builds a JSON payload and y bounds centred on the previous close and sends them with
 * sendRequest. The data list and precision are read during that push, so setDataList and
 * setPrecision must be called before setParams or refresh. Single bars go straight to the
 * presenter through updateKLine and addKLine.
 */
package app.chart;

import android.content.Context;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;
import app.log.Logger;
import app.util.DecimalFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * K线图Controller, 该类装配了指标等信息
 */
public class TradeKLineController {
    private static String className = "k";
    private static String logPrefix = "class=" + className + " method=";

	/**
	 * The centre of the y bounds computed by calcMaxY and calcMinY; callers set it directly.
	 */
	public double prevClose; // 昨收
	public int uiCode = 0;
	public double averageValue = 0; // 均值
	public double maxPrice = 0.0; // 最大值
	public double minPrice = 0.0; // 最小值
	/**
	 * Selects the label format in formatTimeLabel and is also copied into each ChartData.
	 */
	public int klineType; // KLine类型. 如分时,1分钟等

	private ArrayList<GTTKDataModel> klineDataList; // KLine线数据
	@SuppressWarnings("unused")
    private MyCombinedChart chart; // K线图
	private GTTIndicatorsModel indicators; // 指标
	private GTTIndicatorsModel subIndicators; // 副图指标
	private DecimalFormatter precision; // 精度
	private Context context;
	public int zoneType; // 区间类型

	private  SubChartView presenter;

	public TradeKLineController(MyCombinedChart chart, Context context) {
        this.chart = chart;
		this.context = context;
		// Every push from this controller ends at this presenter.
		presenter = KLineChartController2.create(context, chart);
		init();
	}

	private void init() {

	}

	private String formatDateTime(long ts) {
		// ts is in seconds and is multiplied by 1000 for Date; SimpleDateFormat uses the device's
		// default time zone.
		Date date = new Date(ts * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return sdf.format(date);
	}

	private String formatDate(long ts) {
		Date date = new Date(ts * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(date);
	}

	private String formatTimeLabel(long ts) {
		// Types 5, 6 and 7 get a date only; types 1 to 4, 35, 37 and 38 get a date plus hours and
		// minutes; any other type returns null.
		if (klineType == 7) {
			return formatDate(ts);
		} else if (klineType == 6) {
			return formatDate(ts);
		} else if (klineType == 5) {
			return formatDate(ts);
		} else if (klineType == 38) {
			return formatDateTime(ts);
		} else if (klineType == 37) {
			return formatDateTime(ts);
		} else if (klineType == 4) {
			return formatDateTime(ts);
		} else if (klineType == 3) {
			return formatDateTime(ts);
		} else if (klineType == 2) {
			return formatDateTime(ts);
		} else if (klineType == 1) {
			return formatDateTime(ts);
		} else if (klineType == 35) {
			return formatDateTime(ts);
		}
        return null;
	}

	/**
	 * 计算最大值
	 * 
	 * @return
	 */
	private double calcMaxY() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());
		// Flat prices get a top 5% above the price. Otherwise the wider side of prevClose decides:
		// with prevClose 10, max 11 and min 9.5, the rise of 1 beats the fall of 0.5, so the
		// result is 11; with min 8.5 instead, it is 20 − 8.5 = 11.5.
		if (maxPrice == minPrice) {
			return maxPrice * 1.05;
		}
		// 最大值,比较上昨收的涨跌幅
		double high = maxPrice, low = minPrice;
		double range = 0;
		if ((high - prevClose) > (prevClose - low)) {
			range = high;
		} else {
			range = (2 * prevClose - low);
		}
		return range;
	}

	/**
	 * 计算最小值
	 * 
	 * @return
	 */
	private double calcMinY() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());
		// Mirror of calcMaxY: flat prices go 5% below. With prevClose 10, max 11 and min 9.5, the
		// fall of 0.5 is not larger than the rise, so the result is 20 − 11 = 9, giving bounds
		// 9..11, symmetric about 10.
		if (maxPrice == minPrice) {
			return minPrice * 0.95;
		}
		double range = 0;
		// 最小值,比较上昨收跌幅
		double high = maxPrice, low = minPrice;
		if ((prevClose - low) > (high - prevClose)) {
			range = low;
		} else {
			range = (2 * prevClose) - high;
		}
		return range;
	}

	private void pushData(){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		try {
			ChartData chartData = new ChartData();
			chartData.setJson(buildJson());
			chartData.setMainIndicators(indicators);
			chartData.setSubIndicators(subIndicators);
			chartData.setDataList(klineDataList);
			chartData.setKLineType(klineType);
			chartData.setMaxPrice(calcMaxY());
			chartData.setMinPrice(calcMinY());
			chartData.setPrevClose((float)prevClose);

			// precision must have been set before this runs; its digit count reaches the presenter
			// before the data does.
			presenter.setPrecisionDigits(precision.decimals);
			presenter.sendRequest(chartData);
		
	} catch (JSONException e) {

		}
	}

	public void updateKLine(KLineBean kLineBean){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);

		// Forwards to the presenter's addKLine with the current indicators.
		presenter.addKLine(kLineBean, indicators, subIndicators);
	}

	public JSONObject buildJson() throws JSONException {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		// Each row is [label, open, last price as close, high, low, change], with each number
		// turned into a float by parsing its string form.
		JSONArray kline = new JSONArray();
		for (GTTKDataModel kData : klineDataList) {
			JSONArray kLineItem = new JSONArray();
			kLineItem.put(formatTimeLabel(kData.priceTime)); // timestamp
			kLineItem.put(Float.parseFloat(kData.openPrice+"")); // open
			kLineItem.put(Float.parseFloat(kData.lastPrice+"")); // close
			kLineItem.put(Float.parseFloat(kData.highPrice+"")); // high
			kLineItem.put(Float.parseFloat(kData.lowPrice+"")); // low
			kLineItem.put(Float.parseFloat(kData.changePrice+""));
			kline.put(kLineItem);
		}

		JSONObject day = new JSONObject();
		day.put("day", kline);

		JSONObject data = new JSONObject();
		// The rows sit under a fixed symbol key and "day", inside an object whose code is 0.
		data.put("sz002081", day);

		JSONObject result = new JSONObject("{'code':0}");
		result.put("data", data);

		return result;
	}
	
	public void refresh() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		pushData();
	}

	public void setParams(int uiCode, int uiType, int nativeKLineType) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",uiCode="+uiCode+",zoneType="+uiType+",nativeKLineType="+nativeKLineType);

		this.uiCode = uiCode;
		this.zoneType = uiType;
		this.klineType = nativeKLineType;
		// Setting the parameters pushes a full redraw at once.
		refresh();
	}

	public void addKLine(KLineBean kLineBean){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",kLineBean="+kLineBean);

		// Forwards to the presenter's updateKLine with the current indicators.
		presenter.updateKLine(kLineBean, indicators, subIndicators);
	}

	public void setDataList(ArrayList<GTTKDataModel> dataList) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		// clone makes a shallow copy: later adds or removes on the caller's list do not reach this
		// list, but both lists share the same element objects.
		this.klineDataList = (ArrayList) dataList.clone();
	}

	public void setIndicators(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+gttIndicatorsModel);

		this.indicators = gttIndicatorsModel;
	}

	public void reset(){
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName());

		presenter.clearChart();
	}

	public void setPrecision(DecimalFormatter precision) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",precision="+precision);

		this.precision = precision;
	}

	public void setSubIndicators(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix+Thread.currentThread().getStackTrace()[2].getMethodName()+",gttIndicatorsModel="+gttIndicatorsModel);

		this.subIndicators = gttIndicatorsModel;
	}
}
