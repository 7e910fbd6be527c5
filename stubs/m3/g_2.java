// Stands in for the chart library's LimitLine (obfuscated m3.g_2): a horizontal line at a value.
package m3;

import android.graphics.Color;

import chart.utils.ChartUtils;

public class g_2 extends b_2 {
    public float limit, width = ChartUtils.e(2);
    public int color = Color.rgb(237, 91, 91);

    public g_2(float limit) { this.limit = limit; }

    public void p(int c) { color = c; }
    public void q(float w) { width = ChartUtils.e(Math.max(0.2f, Math.min(12, w))); }
}
