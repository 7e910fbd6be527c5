// Stands in for the chart library fork's StickDataProvider.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.StickData;

public interface StickDataProvider {
    StickData getStickData();
}
