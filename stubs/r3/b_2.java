// Stands in for the chart library's IBarLineScatterCandleBubbleDataSet (obfuscated r3.b_2): highlight styling.
package r3;

import com.github.mikephil.charting.data.Entry;
import java.util.List;

public class b_2 extends d_2 {
    public int hlColor = 0xFFBBAB73;
    public boolean drawH = true, drawV = true;

    public b_2(List<? extends Entry> entries, String label) { super(entries, label); }

    public void L0(int c) { hlColor = c; }
    public void M0(boolean b) { drawH = b; }
    public void N0(boolean b) { drawV = b; }
}
