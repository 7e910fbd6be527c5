// Stands in for the chart library fork's indicator line set (obfuscated n3.n_2): line, histogram sticks or dots.
package n3;

import java.util.List;

public class n_2 extends r_2 {
    public enum a_2 { LINEAR, STICK, CIRCLE, CUBIC_BEZIER }

    public a_2 style = a_2.LINEAR;

    public n_2(List<? extends p_2> entries, String label) { super(entries, label); }

    public void Z0(a_2 m) { style = m; }
}
