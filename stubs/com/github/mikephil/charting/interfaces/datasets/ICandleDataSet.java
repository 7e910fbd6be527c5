// Stands in for the chart library's ICandleDataSet: candle styling.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Paint;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class ICandleDataSet extends IBarLineScatterCandleBubbleDataSet {
    public int decColor = 0xFFFF0000, incColor = 0xFF00C000, neutralColor = 0xFF808080;
    public Paint.Style decStyle = Paint.Style.FILL, incStyle = Paint.Style.STROKE;
    public boolean shadowSame, candleBar = true;
    public float shadowWidth = 1f, barSpace = 0.1f;

    public ICandleDataSet(List<? extends Entry> entries, String label) { super(entries, label); }

    public void setDecreasingColor(int c) { decColor = c; }
    public void setDecreasingPaintStyle(Paint.Style s) { decStyle = s; }
    public void setIncreasingColor(int c) { incColor = c; }
    public void setIncreasingPaintStyle(Paint.Style s) { incStyle = s; }
    public void setNeutralColor(int c) { neutralColor = c; }
    public void setShadowColorSameAsCandle(boolean b) { shadowSame = b; }
    /**
     * The width is kept exactly as passed, while the library's CandleDataSet converts it from dp
     * to pixels.
     */
    public void setShadowWidth(float w) { shadowWidth = w; }
    public void setShowCandleBar(boolean b) { candleBar = b; }
}
