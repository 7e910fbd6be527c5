/*
 * Adds access to scatter data for scatter chart renderers.
 */
package chart;

import chartdata.ScatterData;

public interface ScatterChartProvider extends BarLineChartProvider{

    public ScatterData getScatterData();

}
