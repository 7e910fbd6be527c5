package chart.utils;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;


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
    public IDataSet dataSet;

    public ChartSelection(float x, float y, int dataSetIndex) {
        this(x, y, 0, dataSetIndex, null);
    }

    public int getDataSetIndex() { return dataSetIndex; }

    public float getX() { return x; }

    public float getY() { return y; }

    @Override
    public String toString() { return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex; }

    /**
     * Shorthand for an unstacked selection, with stackIndex set to 0.
     */
    public ChartSelection(float x, float y, int dataSetIndex, IDataSet dataSet) {
        this(x, y, 0, dataSetIndex, dataSet);
    }

    /**
     * All fields are public and mutable. The dataSet reference is stored as given.
     */
    public ChartSelection(float x, float y, int stackIndex, int dataSetIndex, IDataSet dataSet) {
        this.x = x;
        this.y = y;
        this.stackIndex = stackIndex;
        this.dataSetIndex = dataSetIndex;
        this.dataSet = dataSet;
    }
}
