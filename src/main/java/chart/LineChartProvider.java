/*
 * Adds access to line data for line chart renderers.
 */
package chart;

import com.github.mikephil.charting.data.LineData;

public interface LineChartProvider extends BarLineChartProvider{

    public LineData getLineData();

}
