/*
 * Calls a single-chart view takes: SubChartPresenter sends full loads, bars and indicators, and
 * TimeLinePresenter sends its ChartData and start time through the same interface.
 */
package app.chart;

import com.velvino.chart.output.utils.GTTIndicatorsModel;

import app.chartdata.ChartData;
import app.chartdata.KLineBean;

public interface SubChartView {
    void sendRequest(ChartData chartData);

    void clearChart();

    void setPrecisionDigits(int precisionDigits);

    void setIndicator(GTTIndicatorsModel gttIndicatorsModel, boolean isMainChart);

    void updateKLine(KLineBean kLineBean, GTTIndicatorsModel mainIndicator, GTTIndicatorsModel subIndicator);

    void setUiCode(int uiCode);

    void addKLine(KLineBean kLineBean, GTTIndicatorsModel mainIndicator, GTTIndicatorsModel subIndicator);

    void setStartTime(int startTime);
}
