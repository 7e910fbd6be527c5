package chart;

import n3.q_2;

public interface LineChartProvider extends BarLineChartProvider{

    /**
     * Line series of the chart, kept apart from the BarData that getData returns.
     */
    public q_2 getLineData();

}
