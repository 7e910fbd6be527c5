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

    public void O0(boolean b) { filled = b; }
    public void P0(int a) { fillAlpha = a; }
    public void Q0(Drawable d) { fill = d; }
    public void R0(float w) { width = w; }
    public void T0(int c) { circleColor = c; }
    public void U0(float r) { radius = r; }
    public void V0(boolean b) { circles = b; }
    public void W0(IFillFormatter f) { fillFormatter = f; }
    public void X0(LineDataSet.Mode m) { mode = m; }
}
