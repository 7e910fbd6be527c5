/*
 * Drives a single MyCombinedChart. It stores a bar list, precision, K-line type and two
 * indicators, and on refresh or setKLineParams turns them into a ChartData for the SubChartView
 * created in the constructor. Unlike the K-line presenter, it also sends a price-axis range and a
 * base price, worked out from the public curPrice, minPrice and lastPrice fields. Single bars and
 * indicators are forwarded directly to the view without touching the stored list.
 */
package app.chart;

import android.content.Context;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.log.Logger;
import app.util.DecimalFormatter;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubChartPresenter {
    /**
     * Log lines are prefixed with this tag and the method name from stack frame 2.
     */
    private static String TAG = "h";
    private static String logPrefix = "class=" + TAG + " method=";
    private SubChartView view;
    private Context context;
    public int zoneType;
    public int klineType;

    /**
     * Null until setData runs; refresh and setKLineParams iterate it in buildJson, so setData must
     * come first or a NullPointerException escapes, since only JSONException is caught.
     */
    private ArrayList<GTTKDataModel> klineList;
    private GTTIndicatorsModel mainIndicator;
    private GTTIndicatorsModel subIndicator;
    private DecimalFormatter precision;

    public int uiCode = 0;
    /**
     * These public fields are only read here, by the bound methods and for the base price; the
     * bound methods don't read maxPrice. Left at 0, curPrice equals minPrice, so both bounds come
     * out as 0.
     */
    public double maxPrice = 0;
    public double curPrice = 0;
    public double minPrice = 0;
    public double lastPrice;


    private MyCombinedChart chart;


    public SubChartPresenter(MyCombinedChart chart, Context context) {
        this.chart = chart;
        this.context = context;
        view = KLineChartController2.create(context, chart);
        initView();
    }

    private String formatMinute(long times) {
        // Seconds times 1000 gives milliseconds, and the pattern is rendered in the device's
        // default time zone.
        Date date = new Date(times * 1000);
        // Date转换字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(date);
    }

    private String formatDay(long times) {
        Date date = new Date(times * 1000);
        // Date转换字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(date);
    }

    // Day-based K-line types show only the date, minute-based ones also the time
    private String formatTime(long times) {
        // Types 5, 6 and 7 get the date only; 1, 2, 3, 4, 35, 37 and 38 get date and minute; every
        // other type yields null.
        String timeStr = null;
        if (klineType == 7) {
            timeStr = formatDay(times);
        } else if (klineType == 6) {
            timeStr = formatDay(times);
        } else if (klineType == 5) {
            timeStr = formatDay(times);
        } else if (klineType == 38) {
            timeStr = formatMinute(times);
        } else if (klineType == 37) {
            timeStr = formatMinute(times);
        } else if (klineType == 4) {
            timeStr = formatMinute(times);
        } else if (klineType == 3) {
            timeStr = formatMinute(times);
        } else if (klineType == 2) {
            timeStr = formatMinute(times);
        } else if (klineType == 1) {
            timeStr = formatMinute(times);
        } else if (klineType == 35) {
            timeStr = formatMinute(times);
        } else {
            timeStr = null;
        }
        return timeStr;
    }


    private void initView() {

    }

    /**
     * Same layout as in KLinePresenter: one array of time, open, last, high, low and change per
     * bar, under code 0 and a fixed symbol key, with prices converted to float.
     */
    public JSONObject buildJson() throws JSONException {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        JSONArray kLineDayCell = new JSONArray();
        for (GTTKDataModel data : klineList) {
            JSONArray temp = new JSONArray();
            temp.put(formatTime(data.priceTime));
            temp.put(Float.parseFloat("" + data.openPrice));
            temp.put(Float.parseFloat("" + data.lastPrice));
            temp.put(Float.parseFloat("" + data.highPrice));
            temp.put(Float.parseFloat("" + data.lowPrice));
            temp.put(Float.parseFloat("" + data.changePrice));
            kLineDayCell.put(temp);
        }
        JSONObject day = new JSONObject();
        day.put("day", kLineDayCell);
        JSONObject stock = new JSONObject();
        stock.put("sz002081", day);
        JSONObject stockData = new JSONObject("{'code':0}");
        stockData.put("data", stock);
        return stockData;
    }

    private void pushKLineData() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        try {
            ChartData chartData = new ChartData();
            chartData.setKLineJson(buildJson());
            chartData.setMainIndicator(mainIndicator);
            chartData.setSubIndicator(subIndicator);
            chartData.setKLineList(klineList);
            chartData.setKLineType(klineType);
            chartData.setMaxValue(computeUpperBound());
            chartData.setMinValue(computeLowerBound());
            // lastPrice is narrowed to float for the base price; precision must already be set, or
            // reading decimals throws NullPointerException.
            chartData.setBasePrice((float) lastPrice);
            view.setPrecisionDigits(precision.decimals);
            view.sendRequest(chartData);
        } catch (JSONException e) {
        }
    }

    public void addKLine(KLineBean kLineBean) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        // The bar and current indicators go straight to the view; klineList stays as setData left
        // it.
        view.addKLine(kLineBean, mainIndicator, subIndicator);
    }

    public void refresh() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        pushKLineData();
    }

    public void setKLineParams(int uiCode, int zoneType, int klineType) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",uiCode=" + uiCode + ",zoneType=" + zoneType + ",nativeKLineType=" + klineType);
        // Values are stored before refresh so the pushed ChartData already carries the new
        // klineType.
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        this.klineType = klineType;
        refresh();

    }

    public void setCount(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        // num is forwarded as the view's uiCode.
        view.setUiCode(num);
    }

    public void refreshIndicators() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // The main indicator is sent with the main-chart flag true and the sub indicator with
        // false.
        view.setIndicator(mainIndicator, true);
        view.setIndicator(subIndicator, false);
    }

    public void updateKLine(KLineBean kLineBean) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        view.updateKLine(kLineBean, mainIndicator, subIndicator);
    }

    public void clearChart() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        view.clearChart();
    }

    public void setData(ArrayList<GTTKDataModel> gttkDataModels) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Shallow clone: the caller's later list changes don't reach this copy, but the element
        // objects are shared.
        this.klineList = (ArrayList<GTTKDataModel>) gttkDataModels.clone();
    }

    public void setMainIndicator(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
        this.mainIndicator = gttIndicatorsModel;
    }

    public void setPrecision(DecimalFormatter precision) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",precision=" + precision);
        this.precision = precision;
    }

    public void setSubIndicator(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
        this.subIndicator = gttIndicatorsModel;
    }

    // Lower bound of the price axis, kept symmetric around lastPrice
    private double computeLowerBound() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Example with lastPrice 10, curPrice 12 and minPrice 9: the rise of 2 exceeds the fall of
        // 1, so the bound is 10*2-12 = 8, mirroring the high side; with curPrice and minPrice both
        // 10 it is 9.5.
        if (curPrice == minPrice) {
            return minPrice * 0.95;
        } else {
            double rightDiff = (curPrice - lastPrice);
            double leftDiff = (lastPrice - minPrice);
            if (leftDiff > rightDiff)
                return minPrice;
            else
                return lastPrice * 2 - curPrice;
        }
    }

    // Upper bound of the price axis, kept symmetric around lastPrice
    private double computeUpperBound() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Same example: rightDiff 2 beats leftDiff 1, so the bound is curPrice 12, giving an 8 to
        // 12 axis centred on 10; with curPrice and minPrice both 10 it is 10.5. When the two diffs
        // tie, 2*lastPrice-minPrice equals curPrice.
        if (curPrice == minPrice) {
            return curPrice * 1.05;
        } else {
            double rightDiff = (curPrice - lastPrice);
            double leftDiff = (lastPrice - minPrice);

            if (rightDiff > leftDiff)
                return curPrice;
            else
                return lastPrice * 2 - minPrice;
        }
    }
}
