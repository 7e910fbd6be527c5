package com.velvino.chart.output.customer;

import android.util.SparseArray;

/**
 * X axis carrying labels in a SparseArray. The list is null until setLabels is called, and
 * LabelAxisRenderer needs it set.
 */
public class XLabelAxis extends m3.i_2 {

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
