// Stands in for the chart library fork's concrete CombinedData.
package com.github.mikephil.charting.data;

public class CombinedChartData extends CombinedData {
}
