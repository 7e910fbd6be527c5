// Stands in for the chart library's OnChartValueSelectedListener (obfuscated t3.d_2).
package t3;

public interface d_2 {
    void a(n3.p_2 e, chart.utils.ChartSelection h);

    void b();
}
