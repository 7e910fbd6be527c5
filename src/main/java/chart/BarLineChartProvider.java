package chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import w3.f_2;

/**
 * Adds per-axis transformers, highlight checks and the visible x range to ChartProvider.
 */
public interface BarLineChartProvider extends ChartProvider{
    public boolean isHighlightable(YAxis.AxisDependency axis);

    public f_2 getTransformer(YAxis.AxisDependency axis);

    /**
     * Narrows ChartProvider.getData to BarData, so implementors must return that type.
     */
    public ChartData getData();

    public float getHighestVisibleX();

    public float getLowestVisibleX();

}
