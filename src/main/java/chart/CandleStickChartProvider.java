/*
 * Adds access to candle data for candlestick chart renderers.
 */
package chart;

import com.github.mikephil.charting.data.CandleData;

public interface CandleStickChartProvider extends BarLineChartProvider {

    public CandleData getCandleData();
}
