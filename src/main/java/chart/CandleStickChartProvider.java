package chart;

import n3.h_2;

public interface CandleStickChartProvider extends BarLineChartProvider {

    /**
     * Candle series of the chart, kept apart from the BarData that getData returns.
     */
    public h_2 getCandleData();
}
