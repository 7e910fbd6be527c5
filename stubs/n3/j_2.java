// Stands in for the chart library's CandleEntry (obfuscated n3.j_2): one OHLC bar.
package n3;

public class j_2 extends p_2 {
    public float high, low, open, close;

    public j_2(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float h() { return close; }

    @Override
    public float lo() { return low; }

    @Override
    public float hi() { return high; }
}
