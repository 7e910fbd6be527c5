// Stands in for the chart library fork's StickData (obfuscated n3.w_2): OHLC bar sets.
package n3;

public class w_2 extends k_2<r3.c_2> {
    public w_2(r3.c_2... sets) { super(sets); }
}
