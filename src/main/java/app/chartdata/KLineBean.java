package app.chartdata;

/**
 * One K-line bar as the chart screens pass it around: time as text (epoch seconds), prices, change and range.
 */
public class KLineBean {
    public String time;
    public float open, close, high, low, range;
    public double change;
}
