// Stands in for the chart library's OnChartValueSelectedListener.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, chart.utils.ChartSelection h);

    void onNothingSelected();
}
