// Stands in for the chart library's CandleData (obfuscated n3.h_2).
package n3;

public class h_2 extends k_2<r3.c_2> {
    public h_2(r3.c_2... sets) { super(sets); }
}
