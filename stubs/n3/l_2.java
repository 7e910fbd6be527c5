// Stands in for the chart library fork's CombinedData (obfuscated n3.l_2): line, candle and stick data in one list.
package n3;

public class l_2 extends k_2<r3.b_2> {
    h_2 candle;
    q_2 line;
    w_2 stick;

    public h_2 z() { return candle; }
    public q_2 C() { return line; }
    public w_2 E() { return stick; }
    public void G(h_2 d) { candle = d; calc(); }
    public void H(q_2 d) { line = d; calc(); }
    public void I(w_2 d) { stick = d; calc(); }

    @Override
    public void calc() {
        q.clear();
        for (k_2<? extends r3.b_2> d : java.util.Arrays.<k_2<? extends r3.b_2>>asList(line, candle, stick))
            if (d != null) {
                d.calc();
                q.addAll(d.i());
            }
        super.calc();
    }
}
