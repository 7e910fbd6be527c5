// Stands in for the chart library's ChartHighlighter: finds the value nearest to a touch point.
package highlight;

import java.util.ArrayList;
import java.util.List;

import chart.utils.ChartSelection;
import chart.utils.ChartUtils;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class LineChartHighlighter<T extends BarLineChartBase<?>> {
    protected final T chart;

    public LineChartHighlighter(T chart) { this.chart = chart; }

    /** the closest entry in x over all highlight-enabled sets, if within the chart's max highlight distance */
    public ChartSelection getHighlight(float px, float py) {
        float[] p = {px, py};
        chart.getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(p);
        ChartData<?> d = chart.getData();
        List<ChartSelection> l = new ArrayList<>();
        for (int i = 0; d != null && i < d.getDataSets().size(); i++) {
            IDataSet s = d.getDataSets().get(i);
            Entry e = s.hl && s.isVisible() ? s.closest(p[0]) : null;
            if (e != null) l.add(new ChartSelection(e.x, e.y, i, s));
        }
        ChartSelection h = ChartUtils.getClosestHighlight(l, p[0], null);
        if (h == null) return null;
        float[] q = {h.x, h.y};
        chart.getTransformer(h.dataSet.dep).pointValuesToPixel(q);
        return Math.abs(q[0] - px) <= chart.maxHighlight ? h : null;
    }
}
