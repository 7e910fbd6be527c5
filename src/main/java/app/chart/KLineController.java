/*
 * Declares the calls a screen makes to drive a K-line chart with optional sub charts.
 * KLinePresenter implements each one by storing data and indicators, or by forwarding them to a
 * KLineView.
 */
package app.chart;

import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.util.ArrayList;

import app.util.DecimalFormatter;

import app.chartdata.KLineBean;

/**
 * In KLinePresenter, setPrecision must come before setKLineParams, reset-driven pushes or pushData,
 * since those read the stored precision.
 */
public interface KLineController {
    /**
     * KLinePresenter hands num to the view's setUiCode rather than keeping it as a count.
     */
    public void setCount(int num);

    void setAutoScroll(boolean autoScroll);

    void setPrecision(DecimalFormatter prdPrecision);

    void setSubIndicator(GTTIndicatorsModel gttIndicatorsModel);

    void setSubChartCount(int num);

    void reset();

    void setKLineParams(int uiCode, int zoneType, int nativeKLineType);

    void addKLine(KLineBean kLineBean);

    void refreshAll();

    void pushData();

    void clearChart();

    void setData(ArrayList<GTTKDataModel> gttkDataModels);

    void setVolumeIndicator(GTTIndicatorsModel gttIndicatorsModel);

    void updateKLine(KLineBean kLineBean);

    void setMainIndicator(GTTIndicatorsModel gttIndicatorsModel);

    void refresh();
}
