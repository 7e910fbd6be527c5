// Stands in for the chart library's YAxis (obfuscated m3.j_2): value range with space above and below the data.
package m3;

import android.graphics.Paint;

public class j_2 extends a_2 {
    public enum a_2 { LEFT, RIGHT }

    public enum b_2 { OUTSIDE_CHART, INSIDE_CHART }

    public a_2 dep;
    public b_2 pos = b_2.OUTSIDE_CHART;
    public boolean drawTop = true, drawZero;
    public float spaceTop = 10, spaceBottom = 10;

    public j_2() { this(a_2.LEFT); }

    public j_2(a_2 dep) {
        this.dep = dep;
        xOff = 0;
    }

    @Override
    public void j(float min, float max) {
        min = customMin ? H : min;
        max = customMax ? G : max;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        float range = Math.abs(max - min);
        H = customMin ? H : min - range / 100f * spaceBottom;
        G = customMax ? G : max + range / 100f * spaceTop;
        I = Math.abs(G - H);
    }

    public boolean i0() { return drawTop; }
    public boolean j0() { return drawZero; }
    public void m0(b_2 p) { pos = p; }

    /** width the labels need beside the content */
    public float width(Paint p) { return chart.utils.ChartUtils.d(paint(p), x()) + xOff * 2; }
}
