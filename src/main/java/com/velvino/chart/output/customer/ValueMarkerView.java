/*
 * setData stores a float, and refreshContent writes it through a fixed #0.00 pattern into the
 * marker_tv TextView, so the display changes only when the chart refreshes the marker.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;

import com.velvino.chart.R;

import java.text.DecimalFormat;

import app.util.DecimalFormats;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;

/**
 * MarkerView that shows a float value with two decimals.
 */
public class ValueMarkerView extends MarkerView {

    private DecimalFormat format;
    private TextView markerText;
    /**
     * It is 0 until setData is called, so an early refresh shows 0.00.
     */
    private float value;


    public ValueMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        format = DecimalFormats.create("#0.00");
        markerText = (TextView) findViewById(R.id.marker_tv);
        markerText.setTextSize(10);
    }

    @Override
    public void refreshContent(Entry e, chart.utils.ChartSelection highlight) {
        // The entry and the highlight are ignored; only the stored value is shown.
        markerText.setText(format.format(value));
    }

    /**
     * Shown at the next refreshContent() call.
     */
    public void setData(float value) {
        this.value = value;
    }

}
