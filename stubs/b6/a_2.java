// Stands in for the chart library fork's StickDataProvider (obfuscated b6.a_2).
package b6;

import com.github.mikephil.charting.data.StickData;

public interface a_2 {
    StickData getStickData();
}
