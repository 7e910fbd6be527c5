// Stands in for the chart library's CandleDataSet (obfuscated n3.i_2).
package n3;

import java.util.List;

public class i_2 extends r3.c_2 {
    public i_2(List<? extends p_2> entries, String label) { super(entries, label); }
}
