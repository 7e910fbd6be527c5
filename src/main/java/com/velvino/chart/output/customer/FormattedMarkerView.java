/*
 * Marker view that shows one float in its marker_tv TextView, formatted with a DecimalFormat the
 * caller supplies. setData stores a value that appears only when refreshContent runs, while
 * setText shows a value at once.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;
import com.github.mikephil.charting.components.MarkerView;

import com.velvino.chart.R;

import java.text.DecimalFormat;

import com.github.mikephil.charting.data.Entry;

/**
 * Custom implementation of the MarkerView.
 */
public class FormattedMarkerView extends MarkerView {


    private DecimalFormat format;
    private TextView markerText;
    /**
     * Value shown by refreshContent; it is 0 until setData is called.
     */
    private float value;


    /**
     * The format must be non-null, because both refreshContent() and setText format with it.
     */
    public FormattedMarkerView(Context context, int layoutResource, DecimalFormat format) {
        super(context, layoutResource);
        this.format = format;
        markerText = (TextView) findViewById(R.id.marker_tv);
        markerText.setTextSize(10);
    }

    @Override
    public void refreshContent(Entry e, chart.utils.ChartSelection highlight) {
        // The entry and the highlight are ignored; only the stored value is shown.
        markerText.setText(format.format(value));
    }

    public void setColors(int textColor, int backgroundColor) {
        // Zero means keep the current colour, so a fully transparent colour cannot be applied
        // here.
        if (textColor != 0) markerText.setTextColor(textColor);
        if (backgroundColor != 0) markerText.setBackgroundColor(backgroundColor);
    }


    public void setData(float value) {
        this.value = value;
    }

    /**
     * Shows the value at once and leaves the stored value unchanged.
     */
    public void setText(float value) {
        markerText.setText(format.format(value));
    }

    /**
     * Applies from the next refreshContent() or setText call.
     */
    public void setmFormat(DecimalFormat format) {
        this.format = format;
    }
}
