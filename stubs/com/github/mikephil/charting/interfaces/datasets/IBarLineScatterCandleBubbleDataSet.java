// Stands in for the chart library's IBarLineScatterCandleBubbleDataSet: highlight styling.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

/**
 * A class with fields here, where the library's type of this name is an interface.
 */
public class IBarLineScatterCandleBubbleDataSet extends IDataSet {
    public int hlColor = 0xFFBBAB73;
    public boolean drawH = true, drawV = true;

    public IBarLineScatterCandleBubbleDataSet(List<? extends Entry> entries, String label) { super(entries, label); }

    public void setHighLightColor(int c) { hlColor = c; }
    public void setDrawHorizontalHighlightIndicator(boolean b) { drawH = b; }
    public void setDrawVerticalHighlightIndicator(boolean b) { drawV = b; }
}
