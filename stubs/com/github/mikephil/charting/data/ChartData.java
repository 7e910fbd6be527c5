// Stands in for the chart library's ChartData: the data sets of a chart with their min/max per axis.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import chart.utils.ChartSelection;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class ChartData<T extends IDataSet> {
    protected List<T> mDataSets;
    public float xMin, xMax, lMin, lMax, rMin, rMax;

    public ChartData() { this(new ArrayList<T>()); }

    @SafeVarargs
    public ChartData(T... sets) { this(new ArrayList<>(Arrays.asList(sets))); }

    public ChartData(List<T> sets) {
        mDataSets = sets;
        calc();
    }

    /** recomputes every set and the totals, after entries were added, removed or changed in place */
    public void calc() {
        for (T s : mDataSets) s.calcMinMax();
        sum(true);
    }

    void sum(boolean x) {
        if (x) {
            xMin = Float.MAX_VALUE;
            xMax = -Float.MAX_VALUE;
        }
        lMin = rMin = Float.MAX_VALUE;
        lMax = rMax = -Float.MAX_VALUE;
        for (T s : mDataSets) {
            if (x) {
                xMin = Math.min(xMin, s.xMin);
                xMax = Math.max(xMax, s.xMax);
            }
            if (s.dep == YAxis.AxisDependency.LEFT) {
                lMin = Math.min(lMin, s.yMin);
                lMax = Math.max(lMax, s.yMax);
            } else {
                rMin = Math.min(rMin, s.yMin);
                rMax = Math.max(rMax, s.yMax);
            }
        }
    }

    public void calcMinMaxY(float fromX, float toX) {
        for (T s : mDataSets) s.calcMinMaxY(fromX, toX);
        sum(false);
    }

    public T getDataSetByIndex(int i) { return i >= 0 && i < mDataSets.size() ? mDataSets.get(i) : null; }

    public T getDataSetByLabel(String label, boolean ignoreCase) {
        for (T s : mDataSets)
            if (ignoreCase ? label.equalsIgnoreCase(s.getLabel()) : label.equals(s.getLabel())) return s;
        return null;
    }

    public List<T> getDataSets() { return mDataSets; }

    public int getEntryCount() {
        int n = 0;
        for (T s : mDataSets) n += s.getEntryCount();
        return n;
    }

    /** the entry at the highlight's x in its data set */
    public Entry getEntryForHighlight(ChartSelection h) {
        T s = getDataSetByIndex(h.getDataSetIndex());
        Entry e = s == null ? null : s.closest(h.x);
        return e != null && e.x == h.x ? e : null;
    }

    public float getXMax() { return xMax; }

    /** the axis' max, or the other axis' one when no set uses it */
    public float getYMax(YAxis.AxisDependency a) {
        boolean l = a == YAxis.AxisDependency.LEFT ? lMax != -Float.MAX_VALUE : rMax == -Float.MAX_VALUE;
        return l ? lMax : rMax;
    }

    public float getYMin(YAxis.AxisDependency a) {
        boolean l = a == YAxis.AxisDependency.LEFT ? lMin != Float.MAX_VALUE : rMin == Float.MAX_VALUE;
        return l ? lMin : rMin;
    }

    /** value labels are not drawn (every chart here turns them off) */
    public void setValueTextSize(float size) {}

    public void setDrawValues(boolean b) {
        for (T s : mDataSets) s.setDrawValues(b);
    }
}
