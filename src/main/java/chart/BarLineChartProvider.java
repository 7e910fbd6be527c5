package chart;

import components.YAxis;
import chartdata.BarData;
import chartutils.ChartTransformer;

/**
 * Adds per-axis transformers, highlight checks and the visible x range to ChartProvider.
 */
public interface BarLineChartProvider extends ChartProvider{
    public boolean isHighlightable(YAxis.AxisDependency axis);

    public ChartTransformer getTransformer(YAxis.AxisDependency axis);

    /**
     * Narrows ChartProvider.getData to BarData, so implementors must return that type.
     */
    public BarData getData();

    public float getHighestVisibleX();

    public float getLowestVisibleX();

}
