// Stands in for the chart library's MPPointF (obfuscated w3.d_2): a label anchor (fractions of the text box).
package w3;

public class d_2 {
    public float x, y;

    public d_2(float x, float y) { this.x = x; this.y = y; }
}
