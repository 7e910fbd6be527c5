/*
 * Holds minute points, four prices and a precision for a MyLineChart. On invalidate it turns them
 * into a ChartData with a JSON series, a price range centred on prevClose and the decimal count,
 * sends it to the SubChartView made in the constructor, then redraws the chart. setData and
 * setPrecision must both run before invalidate, since pushData reads timeData and precision
 * without null checks.
 */
package app.chart;

import android.content.Context;

import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import java.util.ArrayList;
import java.util.Calendar;

import app.log.Logger;
import app.util.DecimalFormatter;
import app.util.NumberUtils;

import app.chartdata.ChartData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLinePresenter implements TimeLineController {
    private static String TAG = "i";
    private static String logPrefix = "class=" + TAG + " method=";
    private SubChartView view;
    private Context context;
    private boolean enabled = true;
    /**
     * Set to true by updateUiCode once data is present; this class never sets it back to false.
     */
    public boolean ready = false;
    private int uiCode = 0;
    public int startTime = 0;
    /**
     * Filled by setPrices; all start at 0, which makes maxPrice equal minPrice and both bounds 0.
     */
    public double curPrice = 0, maxPrice = 0, minPrice = 0, prevClose;
    private MyLineChart chart;
    private ArrayList<GTTTimeDataModel> timeData;
    private DecimalFormatter precision;



    public TimeLinePresenter(MyLineChart chart, Context context, String stockCode, boolean isMarketOpen) {
        this.chart = chart;
        this.context = context;
        view = TimeShareChartPresenter.create(chart, context, stockCode, isMarketOpen);
    }

    private void initView() {
    }

    /**
     * Each point becomes one string: time as HHmm, price and average price, separated by spaces,
     * listed under a fixed date and a fixed symbol key inside code 0.
     */
    public JSONObject buildJson() throws JSONException {
        JSONArray temp = new JSONArray();
        for (GTTTimeDataModel data : timeData) {
            StringBuilder sb = new StringBuilder();
            sb.append(formatTime(data.mTime)).append(" ").append(data.mPrice).append(" ").append(data.mAvgPrice);
            temp.put(sb.toString());
        }
        JSONObject day = new JSONObject("{'date':'20160613'}");
        day.put("data", temp);
        JSONObject symbolEntry = new JSONObject();
        symbolEntry.put("data", day);
        JSONObject stock = new JSONObject();
        stock.put("sz002081", symbolEntry);
        JSONObject stockData = new JSONObject("{'code':0}");
        stockData.put("data", stock);
        return stockData;

    }

    // Formats a time in seconds as HHmm
    private String formatTime(long times) {
        // Calendar.getInstance uses the default time zone, so a time at 9:05 local becomes 0905.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(times * 1000);
        return padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) + padTwoDigits(calendar.get(Calendar.MINUTE));
    }

    private String padTwoDigits(int num) {
            if (num < 10)
                return "0" + num;
            else
                return String.valueOf(num);
    }

        private void pushData(){
            // If building the JSON throws JSONException, nothing reaches the view.
            try {
                ChartData chartData = new ChartData();
                chartData.setTimeLineJson(buildJson());
                chartData.setMaxValue(getUpperBound());
                chartData.setMinValue(getLowerBound());
                chartData.setBasePrice((float) prevClose);
                chartData.setDecimals(precision.getDecimals());
                view.sendRequest(chartData);
            } catch (JSONException e) {
            }
        }

    @Override
    public void setUiCode(int uiCode) {
        view.setUiCode(uiCode);
    }

    @Override
    public void setStartTime(int startTime) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",startTime=" + startTime);
        this.startTime = startTime;
        view.setStartTime(startTime);
        initView();
    }

    @Override
    public void setPrecision(DecimalFormatter precision) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",prdPrecision=" + precision);
        this.precision = precision;
    }

    @Override
    public void setData(ArrayList<GTTTimeDataModel> gttTimeDataModels) {
        if (timeData == null)
            timeData = new ArrayList<>();
        else
            timeData.clear();
        // Longer input is cut at 1441 entries by calling removeAll on its own tail sublist, which
        // changes the caller's list as well as this copy.
        if (gttTimeDataModels.size() > 1441)
            gttTimeDataModels.removeAll(gttTimeDataModels.subList(1441, gttTimeDataModels.size()));
        timeData.addAll(gttTimeDataModels);
    }

    @Override
    public void updateUiCode(int uiCode) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiCode=" + uiCode);
        this.uiCode = uiCode;
        // timeData must have been created by setData first, or size() throws NullPointerException;
        // an empty list leaves ready unchanged.
        GTTTimeDataModel lastData = null;
        if (timeData.size() > 0)
            lastData = timeData.get(timeData.size() - 1);
        if (lastData != null) {
            ready = true;
        }
    }

    @Override
    public boolean hasData() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        return timeData != null && timeData.size() > 0;
    }

    @Override
    public void setPrices(String curPrice, String openPrice, String highPrice, String lowPrice) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curPrice=" + curPrice + ",endPrice=" + openPrice + ",maxPrice=" + highPrice + ",minPrice=" + lowPrice);
        this.curPrice = NumberUtils.parseDouble(curPrice);
        // The openPrice argument becomes prevClose, which both bounds and the rise rate are
        // centred on.
        this.prevClose = NumberUtils.parseDouble(openPrice);
        this.maxPrice = NumberUtils.parseDouble(highPrice);
        this.minPrice = NumberUtils.parseDouble(lowPrice);
    }

    public double getRiseRate() {
        // With prevClose 10, maxPrice 11 and minPrice 9.5 the upper bound is 11, so the rate is
        // 0.1 and getFallRate gives -0.1; a prevClose of 0 makes the double division yield
        // infinity or NaN.
        return (getUpperBound() - prevClose) / prevClose;
    }

    public double getFallRate() {
        return -getRiseRate();
    }

    // Upper bound of the price axis, kept symmetric around prevClose
    public double getUpperBound() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Flat prices widen the axis by 5%, e.g. 10 gives 10.5. Otherwise, with prevClose 10,
        // maxPrice 11 and minPrice 9.5, the rise of 1 beats the fall of 0.5, so the bound is
        // maxPrice 11.
        if (maxPrice == minPrice) {
            return maxPrice * 1.05;
        } else {
            double rightDiff = (maxPrice - prevClose);
            double leftDiff = (prevClose - minPrice);

            if (rightDiff > leftDiff)
                return maxPrice;
            else
                return prevClose * 2 - minPrice;
        }
    }

    // Lower bound of the price axis, kept symmetric around prevClose
    public double getLowerBound() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Same example: the fall of 0.5 does not exceed the rise of 1, so the bound is 10*2-11 =
        // 9, giving a 9 to 11 axis centred on 10; a flat price of 10 gives 9.5.
        if (maxPrice == minPrice) {
            return minPrice * 0.95;
        } else {
            double rightDiff = (prevClose - minPrice);
            double leftDiff = (maxPrice - prevClose);
            if (rightDiff > leftDiff)
                return minPrice;
            else
                return prevClose * 2 - maxPrice;
        }
    }

    @Override
    public void invalidate() {
        pushData();
        chart.invalidate();
    }
}
