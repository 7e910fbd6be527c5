// Stands in for the chart library's LineDataSet (obfuscated n3.r_2).
package n3;

import java.util.List;

public class r_2 extends r3.e_2 {
    public enum a_2 { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public r_2(List<? extends p_2> entries, String label) { super(entries, label); }
}
