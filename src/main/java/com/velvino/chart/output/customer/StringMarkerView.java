/*
 * Marker view that shows a stored string in its marker_tv TextView; MyLineChart uses it for the
 * time of a highlighted point.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.widget.TextView;
import com.github.mikephil.charting.components.MarkerView;

import com.velvino.chart.R;

import com.github.mikephil.charting.data.Entry;

public class StringMarkerView extends MarkerView {

    private TextView markerText;

    private String text;

    public StringMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        markerText = (TextView) findViewById(R.id.marker_tv);
        markerText.setTextSize(10);
    }


    @Override
    public void refreshContent(Entry e, chart.utils.ChartSelection highlight) {

        // The entry and the highlight are ignored; a null text shows as empty.
        markerText.setText(text);

    }

    public void setColors(int textColor, int backgroundColor) {
        // Zero keeps the current colour.
        if (textColor != 0) markerText.setTextColor(textColor);
        if (backgroundColor != 0) markerText.setBackgroundColor(backgroundColor);
    }

    /**
     * The new text appears only at the next refreshContent() call.
     */
    public void setData(String text) {
        this.text = text;
    }
}
