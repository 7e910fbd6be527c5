/*
 * Base chart contract: data, x/y chart extremes, maximum highlight distance and visible-count
 * limit.
 */
package chart;

import com.github.mikephil.charting.data.ChartData;

public interface ChartProvider {
    public ChartData getData();

    float getXChartMax();

    public float getYChartMax();

    public float getYChartMin();

    public float getMaxHighlightDistance();

    public int getMaxVisibleCount();

}
