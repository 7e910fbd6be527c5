// Stands in for the chart library's LineData (obfuscated n3.q_2).
package n3;

import java.util.List;

public class q_2 extends k_2<r3.e_2> {
    public q_2(r3.e_2... sets) { super(sets); }

    public q_2(List<r3.e_2> sets) { super(sets); }
}
