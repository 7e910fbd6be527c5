// Stands in for the chart library's IDataSet/DataSet: entries sorted by x with their min/max.
package com.github.mikephil.charting.interfaces.datasets;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public class IDataSet {
    public List<Entry> mEntries;
    String label;
    public YAxis.AxisDependency dep = YAxis.AxisDependency.LEFT;
    public int color = 0xFF8CEAFF;
    public boolean hl = true, values = true, visible = true;
    public float yMin, yMax, xMin, xMax;

    @SuppressWarnings("unchecked")
    public IDataSet(List<? extends Entry> entries, String label) {
        mEntries = entries == null ? new ArrayList<>() : (List<Entry>) entries;
        this.label = label;
        calcMinMax();
    }

    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : mEntries) grow(e);
    }

    void grow(Entry e) {
        xMin = Math.min(xMin, e.x);
        xMax = Math.max(xMax, e.x);
        yMin = Math.min(yMin, e.lo());
        yMax = Math.max(yMax, e.hi());
    }

    /** y range of the entries from the one at or below fromX to the one at or above toX */
    public void calcMinMaxY(float fromX, float toX) {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        if (mEntries.isEmpty()) return;
        int from = index(fromX), to = index(toX);
        if (mEntries.get(from).x > fromX && from > 0) from--;
        if (mEntries.get(to).x < toX && to < mEntries.size() - 1) to++;
        for (int i = from; i <= to; i++) {
            yMin = Math.min(yMin, mEntries.get(i).lo());
            yMax = Math.max(yMax, mEntries.get(i).hi());
        }
    }

    /** the entry whose x is closest to x */
    public Entry closest(float x) { return mEntries.isEmpty() ? null : mEntries.get(index(x)); }

    int index(float x) {
        int lo = 0, hi = mEntries.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (mEntries.get(mid).x < x) lo = mid + 1; else hi = mid;
        }
        if (lo > 0 && x - mEntries.get(lo - 1).x < mEntries.get(lo).x - x) lo--;
        return lo;
    }

    /**
     * An index out of range gives null in this stub, unlike the library's DataSet, which passes
     * the index straight to the list and lets it throw.
     */
    public Entry getEntryForIndex(int i) { return i >= 0 && i < mEntries.size() ? mEntries.get(i) : null; }
    public int getEntryIndex(Entry e) { return mEntries.indexOf(e); }
    public YAxis.AxisDependency getAxisDependency() { return dep; }
    public float getXMax() { return xMax; }
    public int getEntryCount() { return mEntries.size(); }
    public String getLabel() { return label; }
    public boolean isVisible() { return visible; }

    public boolean addEntry(Entry e) {
        mEntries.add(e);
        grow(e);
        return true;
    }

    public boolean removeLast() {
        if (mEntries.isEmpty()) return false;
        mEntries.remove(mEntries.size() - 1);
        calcMinMax();
        return true;
    }

    public void clear() {
        mEntries.clear();
        calcMinMax();
    }

    public void setAxisDependency(YAxis.AxisDependency d) { dep = d; }
    public void setColor(int c) { color = c; }
    public void setHighlightEnabled(boolean b) { hl = b; }
    public void setDrawValues(boolean b) { values = b; }
}
