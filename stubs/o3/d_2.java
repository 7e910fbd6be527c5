// Stands in for the chart library's IFillFormatter (obfuscated o3.d_2): where a filled line's area ends.
package o3;

public interface d_2 {
    float a(r3.e_2 set, chart.LineChartProvider chart);
}
