/*
 * Declares what bar- and line-style chart renderers need: per-axis highlightability, each axis's
 * Transformer, the chart data, and the visible x range.
 */
package chart;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineChartProvider extends ChartProvider{
    public boolean isHighlightable(YAxis.AxisDependency axis);

    public Transformer getTransformer(YAxis.AxisDependency axis);

    public ChartData getData();

    public float getHighestVisibleX();

    public float getLowestVisibleX();

}
