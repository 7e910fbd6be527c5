// Stands in for the chart library's AxisBase: range, label entries, formatter and line styling.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class AxisBase extends ComponentBase {
    public DefaultValueFormatter fmt;
    public boolean customFmt, drawGrid = true, drawLine = true, drawLabels = true, force, customMin, customMax;
    public int gridColor = Color.GRAY, lineColor = Color.GRAY, labelCount = 6, decimals;
    public float gridWidth = 1, lineWidth = 1;
    public DashPathEffect dash;
    public List<LimitLine> limits = new ArrayList<>();
    public float[] mEntries = {};
    public int mEntryCount;
    public float mAxisMaximum, mAxisMinimum, mAxisRange;

    public void addLimitLine(LimitLine line) { limits.add(line); }

    /** sets the range from the data's min and max, unless fixed by setAxisMinimum/Maximum */
    public void calculate(float min, float max) {
        // Unlike the library's AxisBase, this stub adds no extra space below the data minimum or
        // above the data maximum. The library's space settings for this default to zero.
        min = customMin ? mAxisMinimum : min;
        max = customMax ? mAxisMaximum : max;
        if (Math.abs(max - min) == 0) {
            max += 1;
            min -= 1;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    public void enableGridDashedLine(float len, float space, float phase) { dash = new DashPathEffect(new float[]{len, space}, phase); }
    public float getAxisMaximum() { return mAxisMaximum; }
    public float getAxisMinimum() { return mAxisMinimum; }

    public String getFormattedLabel(int i) {
        if (i < 0 || i >= mEntries.length) return "";
        if (fmt == null) fmt = new DefaultValueFormatter(decimals);
        return fmt.getFormattedValue(mEntries[i]);
    }

    public int getGridColor() { return gridColor; }
    public DashPathEffect getGridDashPathEffect() { return dash; }
    public float getGridLineWidth() { return gridWidth; }
    public List<LimitLine> getLimitLines() { return limits; }

    public String getLongestLabel() {
        String s = "";
        for (int i = 0; i < mEntries.length; i++) if (getFormattedLabel(i).length() > s.length()) s = getFormattedLabel(i);
        return s;
    }

    public boolean isDrawGridLinesEnabled() { return drawGrid; }
    public boolean isDrawLabelsEnabled() { return drawLabels; }
    public void resetAxisMaximum() { customMax = false; }
    public void resetAxisMinimum() { customMin = false; }
    public void setAxisLineColor(int c) { lineColor = c; }
    public void setAxisMaxValue(float v) { setAxisMaximum(v); }
    public void setAxisMaximum(float v) { customMax = true; mAxisMaximum = v; mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum); }
    public void setAxisMinValue(float v) { setAxisMinimum(v); }
    public void setAxisMinimum(float v) { customMin = true; mAxisMinimum = v; mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum); }
    public void setDrawAxisLine(boolean b) { drawLine = b; }
    public void setDrawGridLines(boolean b) { drawGrid = b; }
    public void setDrawLabels(boolean b) { drawLabels = b; }
    public void setGridColor(int c) { gridColor = c; }

    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        this.force = force;
    }

    public void setValueFormatter(DefaultValueFormatter f) { fmt = f; customFmt = f != null; }

    /** label paint set to this axis' text size and colour */
    public Paint paint(Paint p) {
        p.setTextSize(textSize);
        p.setColor(textColor);
        return p;
    }

    public float labelHeight(Paint p) { return ChartUtils.calcTextHeight(paint(p), "Q"); }
}
