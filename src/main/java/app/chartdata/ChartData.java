package app.chartdata;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The bars of one instrument and period as the chart screens hold them: the terminal's bar models, the bars as
 * KLineBean (also the time labels of the x axis), the indicators, push lines and price bounds.
 */
public class ChartData {
    private ArrayList<GTTKDataModel> kData = new ArrayList<>();
    private final List<KLineBean> beans = new ArrayList<>();
    private ArrayList<Double> pushLines = new ArrayList<>();
    private GTTIndicatorsModel mainIndicators, secondIndicators, thirdIndicators;
    private int kLineType, uiCode, decimals, offset;
    private double maxPrice, minPrice, maxValue, minValue;
    private float prevClose, basePrice;

    public ArrayList<GTTKDataModel> m() { return kData; }
    public ArrayList<GTTKDataModel> getKDataList() { return kData; }
    public List<KLineBean> c() { return beans; }
    public List<KLineBean> getKLineList() { return beans; }
    public List<KLineBean> getKLineBeans() { return beans; }
    public List<KLineBean> getMinuteList() { return beans; }
    public List<KLineBean> getLineList() { return beans; }

    /** takes the terminal's bars and rebuilds the bean list from them */
    public void setKLineList(ArrayList<GTTKDataModel> list) {
        kData = list == null ? new ArrayList<>() : list;
        beans.clear();
        refresh();
    }

    public void setDataList(ArrayList<GTTKDataModel> list) { setKLineList(list); }

    /** adds beans for bar models added since the last call */
    public void refresh() {
        for (int i = beans.size(); i < kData.size(); i++) {
            GTTKDataModel m = kData.get(i);
            KLineBean b = new KLineBean();
            b.time = String.valueOf(m.priceTime);
            b.open = (float) m.openPrice;
            b.close = (float) m.lastPrice;
            b.high = (float) m.highPrice;
            b.low = (float) m.lowPrice;
            b.change = m.changePrice;
            b.range = m.range;
            beans.add(b);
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
    public void setMaxValue(double v) { maxValue = v; }
    public void setMinValue(double v) { minValue = v; }
    public float getPrevClose() { return prevClose; }
    public void setPrevClose(float v) { prevClose = v; }
    public void setBasePrice(float v) { basePrice = v; }
    public void setDecimals(int d) { decimals = d; }
    public int getOffset() { return offset; }
    public int getUiCode() { return uiCode; }

    /** the time label of bar i, or "" outside the bars */
    public String getLabel(int i) { return i >= 0 && i < beans.size() ? beans.get(i).time : ""; }

    public String getDefaultLabel() { return beans.isEmpty() ? "" : beans.get(beans.size() - 1).time; }

    /** the index of the bar with this time label as text, or "" */
    public String findValue(String label) {
        for (int i = 0; i < beans.size(); i++) if (beans.get(i).time.equals(label)) return String.valueOf(i);
        return "";
    }
}
