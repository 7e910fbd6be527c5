// Stands in for the chart library fork's highlighter for combined charts with stick data;
// the combined data's set list already holds the stick sets.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.dataprovider.StickDataProvider;

public class CombinedStickHighlighter extends highlight.LineChartHighlighter<CombinedChart> {
    public CombinedStickHighlighter(CombinedChart chart, StickDataProvider sticks) { super(chart); }
}
