// Stands in for the chart library's MarkerView: a layout drawn at a point of the chart.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import chart.utils.ChartSelection;
import com.github.mikephil.charting.data.Entry;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layout) {
        super(context);
        LayoutInflater.from(context).inflate(layout, this);
    }

    /**
     * This stub translates only by x and y. The library's MarkerView also adds the marker's own
     * offset before drawing.
     */
    public void draw(Canvas c, float x, float y) {
        c.save();
        c.translate(x, y);
        draw(c);
        c.restore();
    }

    public void refreshContent(Entry e, ChartSelection h) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
