// Stands in for the chart library's IDataSet/DataSet: entries sorted by x with their min/max.
package com.github.mikephil.charting.interfaces.datasets;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public class IDataSet {
    public List<Entry> q;
    String label;
    public YAxis.AxisDependency dep = YAxis.AxisDependency.LEFT;
    public int color = 0xFF8CEAFF;
    public boolean hl = true, values = true, visible = true;
    public float yMin, yMax, xMin, xMax;

    @SuppressWarnings("unchecked")
    public IDataSet(List<? extends Entry> entries, String label) {
        q = entries == null ? new ArrayList<>() : (List<Entry>) entries;
        this.label = label;
        calcMinMax();
    }

    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : q) grow(e);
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
        if (q.isEmpty()) return;
        int from = index(fromX), to = index(toX);
        if (q.get(from).x > fromX && from > 0) from--;
        if (q.get(to).x < toX && to < q.size() - 1) to++;
        for (int i = from; i <= to; i++) {
            yMin = Math.min(yMin, q.get(i).lo());
            yMax = Math.max(yMax, q.get(i).hi());
        }
    }

    /** the entry whose x is closest to x */
    public Entry closest(float x) { return q.isEmpty() ? null : q.get(index(x)); }

    int index(float x) {
        int lo = 0, hi = q.size() - 1;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (q.get(mid).x < x) lo = mid + 1; else hi = mid;
        }
        if (lo > 0 && x - q.get(lo - 1).x < q.get(lo).x - x) lo--;
        return lo;
    }

    public Entry E(int i) { return i >= 0 && i < q.size() ? q.get(i) : null; }
    public int d(Entry e) { return q.indexOf(e); }
    public YAxis.AxisDependency k0() { return dep; }
    public YAxis.AxisDependency getAxisDependency() { return dep; }
    public float d0() { return xMax; }
    public int n0() { return q.size(); }
    public String s() { return label; }
    public boolean isVisible() { return visible; }

    public boolean v0(Entry e) {
        q.add(e);
        grow(e);
        return true;
    }

    public boolean removeLast() {
        if (q.isEmpty()) return false;
        q.remove(q.size() - 1);
        calcMinMax();
        return true;
    }

    public void clear() {
        q.clear();
        calcMinMax();
    }

    public void C0(YAxis.AxisDependency d) { dep = d; }
    public void D0(int c) { color = c; }
    public void E0(boolean b) { hl = b; }
    public void l0(boolean b) { values = b; }
}
