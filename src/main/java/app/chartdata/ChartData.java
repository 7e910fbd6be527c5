package app.chartdata;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The bars of one instrument and period as the chart screens hold them: the terminal's bar models, the bars as
 * KLineBean, the time-share points, the x labels (one per bar or point), the indicators, push lines and price
 * bounds. The presenters hand bars and points over as JSON (setKLineJson / setTimeLineJson).
 */
public class ChartData {
    /** one point of the time-share line, or the label of one bar */
    public static class Item {
        public String time;
        public float price, average;
    }

    private ArrayList<GTTKDataModel> kData = new ArrayList<>();
    private final List<KLineBean> beans = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();
    private ArrayList<Double> pushLines = new ArrayList<>();
    private GTTIndicatorsModel mainIndicators, secondIndicators, thirdIndicators;
    private int kLineType, uiCode, decimals;
    private double maxPrice, minPrice;
    private float prevClose;

    public ArrayList<GTTKDataModel> getKDataList() { return kData; }
    public ArrayList<GTTKDataModel> getKDataModels() { return kData; }
    public List<KLineBean> getKLineList() { return beans; }
    public List<KLineBean> getKLineBeans() { return beans; }
    public List<Item> getItems() { return items; }

    public List<Item> getMinuteList() {
        refresh();
        return items;
    }

    public List<Item> getLineList() { return getMinuteList(); }

    public void setKLineList(ArrayList<GTTKDataModel> list) { kData = list == null ? new ArrayList<>() : list; }

    public void setDataList(ArrayList<GTTKDataModel> list) { setKLineList(list); }

    /** bars as {"data": {code: {"day": [[time, open, close, high, low, change], ...]}}} */
    public void setKLineJson(JSONObject json) throws JSONException {
        beans.clear();
        items.clear();
        JSONObject data = json.getJSONObject("data");
        Iterator<String> keys = data.keys();
        JSONArray rows = keys.hasNext() ? data.getJSONObject(keys.next()).optJSONArray("day") : null;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            JSONArray r = rows.getJSONArray(i);
            KLineBean b = new KLineBean();
            b.time = r.getString(0);
            b.open = (float) r.getDouble(1);
            b.close = (float) r.getDouble(2);
            b.high = (float) r.getDouble(3);
            b.low = (float) r.getDouble(4);
            b.change = r.optDouble(5, 0);
            b.range = b.open == 0 ? 0 : (float) (b.change / b.open * 100);
            beans.add(b);
        }
        refresh();
    }

    public void setJson(JSONObject json) throws JSONException { setKLineJson(json); }

    /** time-share points as {"data": {code: {"data": {"data": ["HHmm price average", ...]}}}} */
    public void setTimeLineJson(JSONObject json) throws JSONException {
        items.clear();
        JSONObject data = json.getJSONObject("data");
        Iterator<String> keys = data.keys();
        JSONArray rows = keys.hasNext() ? data.getJSONObject(keys.next()).getJSONObject("data").optJSONArray("data") : null;
        maxPrice = -Double.MAX_VALUE;
        minPrice = Double.MAX_VALUE;
        for (int i = 0; rows != null && i < rows.length(); i++) {
            String[] r = rows.getString(i).split(" ");
            Item it = new Item();
            it.time = r[0].length() == 4 ? r[0].substring(0, 2) + ":" + r[0].substring(2) : r[0];
            it.price = Float.parseFloat(r[1]);
            it.average = Float.parseFloat(r[2]);
            maxPrice = Math.max(maxPrice, it.price);
            minPrice = Math.min(minPrice, it.price);
            items.add(it);
        }
        if (items.isEmpty()) maxPrice = minPrice = 0;
    }

    /** labels for bars added to the bar list since the last call */
    public void refresh() {
        if (beans.isEmpty()) return;
        for (int i = items.size(); i < beans.size(); i++) {
            Item it = new Item();
            it.time = beans.get(i).time;
            it.price = it.average = beans.get(i).close;
            items.add(it);
        }
    }

    public ArrayList<Double> getPushLines() { return pushLines; }
    public void setPushLines(ArrayList<Double> lines) { pushLines = lines == null ? new ArrayList<>() : lines; }
    public int getPeriodType() { return kLineType; }
    public int getPeriod() { return kLineType; }
    public void setKLineType(int type) { kLineType = type; }
    public GTTIndicatorsModel getMainIndicators() { return mainIndicators; }
    public void setMainIndicators(GTTIndicatorsModel m) { mainIndicators = m; }
    public void setMainIndicator(GTTIndicatorsModel m) { mainIndicators = m; }
    public GTTIndicatorsModel getSecondIndicators() { return secondIndicators; }
    public void setSecondIndicators(GTTIndicatorsModel m) { secondIndicators = m; }
    public GTTIndicatorsModel getSubIndicators() { return secondIndicators; }
    public void setSubIndicators(GTTIndicatorsModel m) { secondIndicators = m; }
    public void setSubIndicator(GTTIndicatorsModel m) { secondIndicators = m; }
    public GTTIndicatorsModel getThirdIndicators() { return thirdIndicators; }
    public void setThirdIndicators(GTTIndicatorsModel m) { thirdIndicators = m; }
    public void setVolumeIndicator(GTTIndicatorsModel m) { thirdIndicators = m; }
    public double getMaxPrice() { return maxPrice; }
    public void setMaxPrice(double v) { maxPrice = v; }
    public double getMinPrice() { return minPrice; }
    public void setMinPrice(double v) { minPrice = v; }
    public void setMaxValue(double v) { maxPrice = v; }
    public void setMinValue(double v) { minPrice = v; }
    public float getPrevClose() { return prevClose; }
    public void setPrevClose(float v) { prevClose = v; }
    public void setBasePrice(float v) { prevClose = v; }
    public void setDecimals(int d) { decimals = d; }
    public int getUiCode() { return uiCode; }
    public void setUiCode(int code) { uiCode = code; }

    /** the index of the last label: drawings beyond it are kept relative to it */
    public int getOffset() { return getMinuteList().size() - 1; }

    /** the label at x index i, or "" outside the labels */
    public String getLabel(int i) { return i >= 0 && i < getMinuteList().size() ? items.get(i).time : ""; }

    public String getDefaultLabel() { return getLabel(getOffset()); }

    /** the x index of a label, or -1 */
    public float findValue(String label) {
        List<Item> l = getMinuteList();
        for (int i = 0; i < l.size(); i++) if (l.get(i).time.equals(label)) return i;
        return -1;
    }
}
