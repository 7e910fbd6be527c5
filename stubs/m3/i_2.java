// Stands in for the chart library's XAxis (obfuscated m3.i_2).
package m3;

public class i_2 extends a_2 {
    public enum a_2 { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public a_2 pos = a_2.TOP;
    public float angle;

    public i_2() { yOff = chart.utils.ChartUtils.e(4); }

    public float X() { return angle; }
    public void a0(a_2 p) { pos = p; }
}
