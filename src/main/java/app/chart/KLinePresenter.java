/*
 * Keeps the latest bar list, precision, K-line type and three indicators for a main chart and two
 * sub charts, and turns them into a ChartData for the KLineView made in the constructor. Setters
 * only store state. setKLineParams, through refresh, sends a full ChartData with sendRequest, and
 * pushData sends the same build through pushKLineUpdate. addKLine, updateKLine and refreshAll
 * forward single bars or indicators straight to the view. setSubChartCount acts on the chart
 * widgets themselves rather than on the view.
 */
package app.chart;

import android.content.Context;
import android.view.View;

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

/**
 * Holds its own copy of the bar list and three indicators, and hands them to the view in one
 * ChartData. Until setData runs it pushes an empty list, which the view shows as no data. setPrecision
 * must run before refresh, setKLineParams or pushData, because those read precision.decimals.
 */
public class KLinePresenter implements KLineController {
    /**
     * Each log line is prefixed with this tag and the method name read from stack frame 2 of the
     * current thread.
     */
    private static String TAG = "e";
    private static String logPrefix = "class=" + TAG + " method=";
    private KLineView view;
    private Context context;
    /**
     * zoneType is only stored by setKLineParams; klineType also picks the time format in
     * formatTime and goes into every ChartData.
     */
    public int zoneType;
    public int klineType;

    /**
     * Starts empty and is replaced, never appended to, by setData; addKLine and updateKLine leave
     * it alone, so a later refresh or pushData rebuilds from the list last given to setData.
     */
    private ArrayList<GTTKDataModel> klineList = new ArrayList<>();
    private GTTIndicatorsModel mainIndicator;
    private GTTIndicatorsModel subIndicator;
    private GTTIndicatorsModel volumeIndicator;
    private DecimalFormatter precision;

    /**
     * Set by setKLineParams; the view's setUiCode gets setCount's argument instead of this field.
     */
    public int uiCode = 0;

    /**
     * Kept so setSubChartCount can show or hide the two sub charts and toggle the main chart's
     * x-axis labels.
     */
    private MyCombinedChart mainChart, subChart1, subChart2;


    public KLinePresenter(MyCombinedChart mainChart, MyCombinedChart subChart1, MyCombinedChart subChart2,
                          Context context) {
        this.mainChart = mainChart;
        this.subChart1 = subChart1;
        this.subChart2 = subChart2;
        this.context = context;
        view = KLineChartPresenter.createPresenter(context,mainChart, subChart1, subChart2);
        initView();
    }

    private String formatMinute(long times) {
        // times is in seconds; multiplying by 1000 gives the milliseconds Date expects, e.g. 60
        // becomes 60000, and SimpleDateFormat renders it in the device's default time zone and
        // locale.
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
        // Types 5, 6 and 7 get the date only; 1, 2, 3, 4, 35, 36, 37 and 38 get date and minute;
        // any other type yields null.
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
        } else if (klineType == 36) {
            timeStr = formatMinute(times);
        } else {
            timeStr = null;
        }
        return timeStr;
    }


    private void initView() {

    }

    /**
     * Each bar becomes an array of time string, open, last, high, low and change, nested as code 0
     * plus data under a fixed symbol key holding a day array. Prices pass through their string
     * form into Float.parseFloat, so they enter the JSON at float precision.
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
        // If the JSON build throws JSONException, nothing is sent to the view and no error is
        // reported.
        try {
            ChartData chartData = new ChartData();
            chartData.setKLineJson(buildJson());
            chartData.setMainIndicator(mainIndicator);
            chartData.setSubIndicator(subIndicator);
            chartData.setVolumeIndicator(getVolumeIndicator());
            chartData.setKLineList(klineList);
            chartData.setKLineType(klineType);
            view.setPrecisionDigits(precision.decimals);
            // sendRequest is used for a full load; pushData builds the same ChartData but hands it
            // to pushKLineUpdate.
            view.sendRequest(chartData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void setCount(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        view.setUiCode(num);
    }

    @Override
    public void setAutoScroll(boolean autoScroll) {
        view.setAutoScroll(autoScroll);
    }

    @Override
    public void setPrecision(DecimalFormatter precision) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",precision=" + precision);
        this.precision = precision;
    }

    @Override
    public void setSubIndicator(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
        // Indicator setters only store the value; nothing is redrawn until refresh, pushData,
        // refreshAll or a bar update sends it.
        this.subIndicator = gttIndicatorsModel;
    }

    @Override
    public void setSubChartCount(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",numOfSubChart=" + num);
        // Only 0, 1 and 2 change visibility; any other value leaves both sub charts as they were.
        switch (num) {
            case 0: {
                subChart1.setVisibility(View.GONE);
                subChart2.setVisibility(View.GONE);
                break;
            }
            case 1: {
                subChart1.setVisibility(View.VISIBLE);
                subChart2.setVisibility(View.GONE);
                break;
            }
            case 2: {
                subChart1.setVisibility(View.VISIBLE);
                subChart2.setVisibility(View.VISIBLE);
                break;
            }
        }
        // The main chart shows x-axis labels only when num is 0, so with one or two sub charts
        // visible, or any other value such as 3, its labels are turned off.
        mainChart.setXAxisLabelsEnabled(num==0);
    }

    @Override
    public void reset() {
        // Only asks the view to refresh; no ChartData is rebuilt or sent.
        view.refresh();
    }

    @Override
    public void setKLineParams(int uiCode, int zoneType, int nativeKLineType) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                + ",uiCode=" + uiCode + ",zoneType=" + zoneType + ",nativeKLineType=" + nativeKLineType);
        // All three values are stored before refresh so the pushed ChartData carries the new
        // klineType and its time format; the bar list and indicators should already be set, since
        // refresh sends whatever is stored.
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        this.klineType = nativeKLineType;
        refresh();
    }

    @Override
    public void addKLine(KLineBean kLineBean) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        // Draws one more bar with the current indicators; klineList is unchanged, so a later
        // refresh sends only the bars from setData.
        view.appendKLine(kLineBean,mainIndicator,subIndicator,getVolumeIndicator());
    }

    @Override
    public void refreshAll() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Re-sends each stored indicator with its chart index: 0 for the main chart, the only one
        // flagged true, 1 for the sub indicator and 2 for volume.
        view.setIndicator(mainIndicator, true,0);
        view.setIndicator(subIndicator, false,1);
        view.setIndicator(getVolumeIndicator(), false,2);
    }

    @Override
    public void pushData() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        try {
            ChartData chartData = new ChartData();
            chartData.setKLineJson(buildJson());
            chartData.setMainIndicator(mainIndicator);
            chartData.setSubIndicator(subIndicator);
            chartData.setVolumeIndicator(getVolumeIndicator());
            chartData.setKLineList(klineList);
            chartData.setKLineType(klineType);
            view.setPrecisionDigits(precision.decimals);
            view.pushKLineUpdate(chartData);
        } catch (JSONException e) {
        }
    }

    @Override
    public void clearChart() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        view.clearChart();
    }

    @Override
    public void setData(ArrayList<GTTKDataModel> gttkDataModels) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        // ArrayList.clone makes a shallow copy: later adds or removals on the caller's list don't
        // reach the chart, but the GTTKDataModel objects are shared. A null argument throws
        // NullPointerException.
        this.klineList = (ArrayList<GTTKDataModel>) gttkDataModels.clone();
    }

    @Override
    public void setVolumeIndicator(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
        this.volumeIndicator = gttIndicatorsModel;
    }

    @Override
    public void updateKLine(KLineBean kLineBean) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",kLineBean=" + kLineBean);
        view.updateKLine(kLineBean, mainIndicator,subIndicator,getVolumeIndicator());
    }

    @Override
    public void setMainIndicator(GTTIndicatorsModel gttIndicatorsModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",gttIndicatorsModel=" + gttIndicatorsModel);
        this.mainIndicator = gttIndicatorsModel;
    }

    public void refresh() {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        pushKLineData();
    }

    private GTTIndicatorsModel getVolumeIndicator() {
        return volumeIndicator;
    }
}
