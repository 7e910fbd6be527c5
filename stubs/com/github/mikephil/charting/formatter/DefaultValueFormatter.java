// Stands in for the chart library's DefaultValueFormatter: formats values with a number of decimals.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class DefaultValueFormatter {
    final DecimalFormat mFormat;

    public DefaultValueFormatter(int digits) {
        StringBuilder b = new StringBuilder(digits > 0 ? "###,###,###,##0." : "###,###,###,##0");
        for (int i = 0; i < digits; i++) b.append('0');
        mFormat = new DecimalFormat(b.toString());
    }

    public String getFormattedValue(float v) { return mFormat.format(v); }
}
