package chart.utils;

import data.ChartDataSetBase;

/**
 * Object that represents all values related to a Selection.
 */
public class ChartSelection {
    /** the x-value of the highlighted value */
    public float x;

    /** the y-value of the highlighted value */
    public float y;

    /** the index of the selected stack */
    public int stackIndex;

    /** the data-set the highlighted value belongs to */
    public int dataSetIndex;

    /** reference to the selected dataSet */
    public ChartDataSetBase dataSet;

    /**
     * Shorthand for an unstacked selection, with stackIndex set to 0.
     */
    public ChartSelection(float x, float y, int dataSetIndex, ChartDataSetBase dataSet) {
        this(x, y, 0, dataSetIndex, dataSet);
    }

    /**
     * All fields are public and mutable. The dataSet reference is stored as given.
     */
    public ChartSelection(float x, float y, int stackIndex, int dataSetIndex, ChartDataSetBase dataSet) {
        this.x = x;
        this.y = y;
        this.stackIndex = stackIndex;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = dataSet;
    }
}
