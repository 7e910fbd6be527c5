/*
 * Draws x-axis labels and vertical grid lines at five fixed pixel positions that split the content
 * width into quarters, rather than at data-driven positions. For each label, the pixel is turned
 * into an x value with the transformer and truncated to int. That int reads a string from the
 * XLabelAxis label array, and the text is clamped to stay inside the content area. The grid lines
 * use the same five positions and do not read the data.
 */
package com.velvino.chart.output.customer;

import chart.utils.ChartUtils;
import android.graphics.Canvas;
import android.graphics.Path;
import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LabelAxisRenderer extends XAxisRenderer {
    /**
     * Kept with its XLabelAxis type so the label array can be reached without casts.
     */
    protected XLabelAxis axis;

    /**
     * Chart whose viewport supplies the content edges for both the labels and the grid lines.
     */
    private final BarLineChartBase chart;

    public LabelAxisRenderer(ViewPortHandler viewPortHandler, XLabelAxis xAxis, Transformer trans,
                             BarLineChartBase chart) {
        super(viewPortHandler, xAxis, trans);
        this.axis = xAxis;
        this.chart = chart;
    }

    @Override
    protected void drawLabels(Canvas canvas, float fixedPosition, MPPointF anchor) {

        float[] position = new float[2];
        position[0] = 0.f;
        position[1] = 0f;

        // A quarter of the content width. Example: contentLeft 10 and contentRight 410 give 100,
        // so labels sit at 10, 110, 210, 310 and 410.
        float distance = (chart.getViewPortHandler().contentRight() - chart.getViewPortHandler().contentLeft()) / 4;

        for (int i = 0; i < 5; i++) {

            float rightPosition = distance * i + chart.getViewPortHandler().contentLeft();

            // The last position is set directly to contentRight, so float rounding cannot leave it
            // short of the edge.
            if (i == 4) {
                rightPosition = chart.getViewPortHandler().contentRight();
            }

            position[0] = rightPosition;

            // Converts in place; only position[0] is read afterwards.
            mTrans.pixelsToValue(position);

            String date = "";

            // A null entry leaves the label as an empty string.
            if (axis.getLabels().valueAt((int) position[0]) != null) {
                date = axis.getLabels().valueAt((int) position[0]);
            }

            int labelWidth = ChartUtils.calcTextWidth(mAxisLabelPaint, date) / 2;

            float labelPosition;
            // Keeps the centred text inside the content area; this matters at the first and last
            // positions, where half the label would otherwise fall outside.
            if (rightPosition + labelWidth > chart.getViewPortHandler().contentRight()) {
                labelPosition = chart.getViewPortHandler().contentRight() - labelWidth;
            } else if (rightPosition - labelWidth < chart.getViewPortHandler().contentLeft()) {
                labelPosition = chart.getViewPortHandler().contentLeft() + labelWidth;
            } else {
                labelPosition = rightPosition;
            }

            canvas.drawText(date, labelPosition, fixedPosition + ChartUtils.convertPixelsToDp(chart.getViewPortHandler().offsetBottom()), mAxisLabelPaint);

        }
    }

    @Override
    public void renderGridLines(Canvas c){
        // Each grid line runs vertically from offsetTop() to contentBottom().
        if ( axis.isDrawGridLinesEnabled() && axis.isEnabled() ) {

            float[] position = new float[2];
            position[0]=0.0f;
            position[1]=0.0f;

            mGridPaint.setColor(axis.getGridColor());
            mGridPaint.setStrokeWidth(axis.getGridLineWidth());
            mGridPaint.setPathEffect(axis.getGridDashPathEffect());

            // Same five positions as drawLabels, so each grid line lines up with a label.
            float distance = (chart.getViewPortHandler().contentRight() - chart.getViewPortHandler().contentLeft()) / 4;

            for (int i = 0; i < 5; i++) {
                float rightPosition = distance * i + chart.getViewPortHandler().contentLeft();

                if (i == 4) {
                    rightPosition = chart.getViewPortHandler().contentRight();
                }

                position[0] = rightPosition;

                // A new Path for each line, so earlier lines are not drawn again.
                Path gridLinePath = new Path();

                gridLinePath.moveTo(position[0], mViewPortHandler.offsetTop());
                gridLinePath.lineTo(position[0], mViewPortHandler.contentBottom());

                c.drawPath(gridLinePath, mGridPaint);

            }

        }
    }
}
