// Stands in for the chart library's ILineDataSet: line styling.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;

public class ILineDataSet extends IBarLineScatterCandleBubbleDataSet {
    public boolean filled, circles = true;
    public int fillAlpha = 85, circleColor = 0xFF8CEAFF;
    public Drawable fill;
    public float width = 1f, radius = 4f;
    public IFillFormatter fillFormatter;
    public LineDataSet.Mode mode = LineDataSet.Mode.LINEAR;

    public ILineDataSet(List<? extends Entry> entries, String label) { super(entries, label); }

    public void setDrawFilled(boolean b) { filled = b; }
    public void setFillAlpha(int a) { fillAlpha = a; }
    public void setFillDrawable(Drawable d) { fill = d; }
    /**
     * Width and circle radius are kept exactly as passed, while the library's LineDataSet bounds
     * both and converts them from dp to pixels.
     */
    public void setLineWidth(float w) { width = w; }
    public void setCircleColor(int c) { circleColor = c; }
    public void setCircleRadius(float r) { radius = r; }
    public void setDrawCircles(boolean b) { circles = b; }
    public void setFillFormatter(IFillFormatter f) { fillFormatter = f; }
    public void setMode(LineDataSet.Mode m) { mode = m; }
}
