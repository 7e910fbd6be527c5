/*
 * X axis that also carries a SparseArray of label strings, which LabelAxisRenderer reads by
 * truncated x value; the array is null until setLabels is called.
 */
package com.velvino.chart.output.customer;

import android.util.SparseArray;
import com.github.mikephil.charting.components.XAxis;

public class XLabelAxis extends XAxis {

    private SparseArray<String> labels;


    public XLabelAxis() {
    }

    public SparseArray<String> getLabels() {
        return labels;
    }

    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}
