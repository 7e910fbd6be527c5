// Stands in for the chart library's Entry (obfuscated n3.p_2): one x/y value.
package n3;

public class p_2 {
    public float x, y;

    public p_2(float x, float y) { this.x = x; this.y = y; }

    public float d() { return y; }

    public float g() { return x; }

    /** lowest and highest value the entry spans */
    public float lo() { return y; }

    public float hi() { return y; }
}
