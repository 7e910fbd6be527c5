// Stands in for the chart library's OnChartValueSelectedListener (obfuscated t3.d_2).
package t3;

import com.github.mikephil.charting.data.Entry;

public interface d_2 {
    void a(Entry e, chart.utils.ChartSelection h);

    void b();
}
