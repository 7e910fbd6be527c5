// Stands in for the chart library fork's highlighter for combined charts with stick data (obfuscated a6.b_2);
// the combined data's set list already holds the stick sets.
package a6;

import com.github.mikephil.charting.charts.e_2;
import com.github.mikephil.charting.interfaces.dataprovider.StickDataProvider;

public class b_2 extends highlight.LineChartHighlighter<e_2> {
    public b_2(e_2 chart, StickDataProvider sticks) { super(chart); }
}
