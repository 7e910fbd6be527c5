package com.velvino.chart.output.customer;

import chart.utils.ChartUtils;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * Draws five labels and five grid lines at equal pixel steps across the content width.
 */
public class LabelAxisRenderer extends v3.r_2 {
    protected XLabelAxis axis;

    private final com.github.mikephil.charting.charts.b_2 chart;

    public LabelAxisRenderer(w3.i_2 viewPortHandler, XLabelAxis xAxis, w3.f_2 trans,
                             com.github.mikephil.charting.charts.b_2 chart) {
        super(viewPortHandler, xAxis, trans);
        this.axis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void h(Canvas canvas, float fixedPosition, w3.d_2 anchor) {

        float[] position = new float[2];
        position[0] = 0.f;
        position[1] = 0f;

        // Example: content from 20 to 420 gives steps of 100, so positions 20, 120, 220, 320 and
        // 420.
        float distance = (chart.getViewPortHandler().i() - chart.getViewPortHandler().h()) / 4;

        for (int i = 0; i < 5; i++) {

            float rightPosition = distance * i + chart.getViewPortHandler().h();

            if (i == 4) {
                rightPosition = chart.getViewPortHandler().i();
            }

            position[0] = rightPosition;

            c.h(position);

            String date = "";

            // valueAt reads by position in the array, not by key, so the transformed x is used as
            // an ordinal.
            if (axis.getLabels().valueAt((int) position[0]) != null) {
                date = axis.getLabels().valueAt((int) position[0]);
            }

            int labelWidth = ChartUtils.d(e, date) / 2;

            float labelPosition;
            // The anchor is kept half a label width inside the content edges.
            if (rightPosition + labelWidth > chart.getViewPortHandler().i()) {
                labelPosition = chart.getViewPortHandler().i() - labelWidth;
            } else if (rightPosition - labelWidth < chart.getViewPortHandler().h()) {
                labelPosition = chart.getViewPortHandler().h() + labelWidth;
            } else {
                labelPosition = rightPosition;
            }

            canvas.drawText(date, labelPosition, fixedPosition + ChartUtils.f(chart.getViewPortHandler().G()), e);

        }
    }

    @Override
    public void l(Canvas c){
        // Each grid line runs vertically from J() to f().
        if ( axis.C() && axis.f() ) {

            float[] position = new float[2];
            position[0]=0.0f;
            position[1]=0.0f;

            d.setColor(axis.s());
            d.setStrokeWidth(axis.u());
            d.setPathEffect(axis.t());

            float distance = (chart.getViewPortHandler().i() - chart.getViewPortHandler().h()) / 4;

            for (int i = 0; i < 5; i++) {
                float rightPosition = distance * i + chart.getViewPortHandler().h();

                if (i == 4) {
                    rightPosition = chart.getViewPortHandler().i();
                }

                position[0] = rightPosition;

                Path gridLinePath = new Path();

                gridLinePath.moveTo(position[0], a_5.J());
                gridLinePath.lineTo(position[0], a_5.f());

                c.drawPath(gridLinePath, d);

            }

        }
    }
}
