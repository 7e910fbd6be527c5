// Stands in for the chart library fork's copy of LineChart (charts.CopyLineChart).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import n3.q_2;

public class CopyLineChart extends c_2<q_2> implements chart.LineChartProvider {
    public CopyLineChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected void q() {
        super.q();
        s = new v3.h_2(this, v, u);
    }

    public q_2 getLineData() { return c; }
}
