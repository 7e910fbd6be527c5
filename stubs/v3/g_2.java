// Stands in for the chart library's CombinedChartRenderer (obfuscated v3.g_2): lines, candles, then OHLC sticks.
package v3;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.charts.e_2;

public class g_2 extends DataRenderer {
    final List<DataRenderer> list = new ArrayList<>();

    public g_2(e_2 chart, Object animator, w3.i_2 vph) {
        super(chart, vph);
        i();
    }

    public void i() {
        list.clear();
        list.add(new h_2(chart, null, vph));
        list.add(new CandleRenderer(chart, vph, false));
        list.add(new CandleRenderer(chart, vph, true));
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer r : list) r.drawData(c);
    }
}
