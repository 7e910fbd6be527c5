// Stands in for the chart library's IFillFormatter: where a filled line's area ends.
package com.github.mikephil.charting.formatter;

public interface IFillFormatter {
    float a(r3.e_2 set, chart.LineChartProvider chart);
}
