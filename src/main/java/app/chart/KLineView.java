/*
 * Drawing side of the K-line chart as KLinePresenter uses it: sendRequest takes a full ChartData
 * load, pushKLineUpdate a rebuilt one, and appendKLine or updateKLine a single bar with the three
 * current indicators.
 */
package app.chart;

import com.velvino.chart.output.utils.GTTIndicatorsModel;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;

public interface KLineView {
    void sendRequest(ChartData chartData);
    void clearChart();
    void setPrecisionDigits(int precisionDigits);
    void setIndicator(GTTIndicatorsModel gttIndicatorsModel, boolean isMainChart, int chartIndex);
    void setUiCode(int uiCode);
    void setAutoScroll(boolean autoScroll);
    void updateKLine(KLineBean kLineBean, GTTIndicatorsModel mainIndicator, GTTIndicatorsModel subIndicator, GTTIndicatorsModel volumeIndicator);
    void appendKLine(KLineBean kLineBean,GTTIndicatorsModel mainIndicator, GTTIndicatorsModel subIndicator, GTTIndicatorsModel volumeIndicator);
    void pushKLineUpdate(ChartData chartData);
    void refresh();
}
