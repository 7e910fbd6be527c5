/*
 * Draws y-axis labels and horizontal grid lines at evenly spaced heights chosen by entry index,
 * not by each entry's value. Both methods split the content height into mEntryCount - 1 equal
 * steps measured from y = 0, so entry 0 sits at the content height and the last entry at 0. Labels
 * are pulled back inside the content area, and the outer grid lines are moved inward by a margin
 * based on text height.
 */
package com.velvino.chart.output.customer;

import chart.utils.ChartUtils;
import android.graphics.Canvas;
import android.graphics.Path;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends com.github.mikephil.charting.renderer.YAxisRenderer {

    protected YAxis yAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
        this.yAxis = yAxis;
    }

    @Override
    protected void drawYLabels(Canvas c, float posX, float[] valuePos, float offset) {

        // Content height; positions are counted from 0, not from contentTop. Example: height 300
        // with 4 entries places entries at 300, 200, 100 and 0, each plus offset.
        float yPlus = mViewPortHandler.contentBottom()-mViewPortHandler.contentTop();

        for (int i = 0; i < yAxis.mEntryCount; i++) {

            String text = yAxis.getFormattedLabel(i);

            // When isDrawTopYLabelEntryEnabled() is false, the topmost label is not drawn.
            if (!yAxis.isDrawTopYLabelEntryEnabled() && i >= yAxis.mEntryCount - 1)
                return;

            int textHeight = ChartUtils.calcTextHeight(mAxisLabelPaint, text);

            float pos = yPlus - i * yPlus / (yAxis.mEntryCount - 1) + offset;

            // A label whose top would cross contentTop moves to contentTop + 2.5 × offset + 3; one
            // whose lower half would cross contentBottom moves to 3 pixels above contentBottom.
            if (pos - textHeight < mViewPortHandler.contentTop())
                pos = mViewPortHandler.contentTop() + offset * 2.5f + 3;
            else if ((pos + textHeight / 2) > mViewPortHandler.contentBottom())
                pos = mViewPortHandler.contentBottom() - 3;

            c.drawText(text, posX, pos, mAxisLabelPaint);

        }
    }

    @Override
    public void renderGridLines(Canvas canvas) {
        if (!yAxis.isEnabled()) return;

        float[] position = new float[2];

        if (yAxis.isDrawGridLinesEnabled()) {
            mGridPaint.setColor(yAxis.getGridColor());
            mGridPaint.setStrokeWidth(yAxis.getGridLineWidth());
            mGridPaint.setPathEffect(yAxis.getGridDashPathEffect());

            Path gridLinePath = new Path();

            float yPlus = mViewPortHandler.contentBottom()-mViewPortHandler.contentTop();

            // The margin is the text height of "A" divided by 2.5, plus the axis y offset. The
            // bottom line is raised and the top line lowered by this margin, which keeps them off
            // the content edges.
            float topTextHeight = ChartUtils.calcTextHeight(mAxisLabelPaint, "A") / 2.5f + yAxis.getYOffset();
            for (int i = 0; i < yAxis.mEntryCount; i++) {
                float y;

                if (i == yAxis.mEntryCount - 1) {
                    y = yPlus - i * yPlus / (yAxis.mEntryCount - 1) + topTextHeight;
                } else if (i == 0) {
                    y = yPlus - i * yPlus / (yAxis.mEntryCount - 1) - topTextHeight;
                } else {
                    y = yPlus - i * yPlus / (yAxis.mEntryCount - 1);
                }
                gridLinePath.moveTo(mViewPortHandler.offsetLeft(), y);
                gridLinePath.lineTo(mViewPortHandler.contentRight(), y);

                canvas.drawPath(gridLinePath, mGridPaint);
                // Clears the path so the next line does not redraw this one.
                gridLinePath.reset();
            }
        }

        // The zero line is drawn whenever it is enabled, even with grid lines off, but not when
        // the axis itself is disabled.
        if (yAxis.isDrawZeroLineEnabled()) {
            position[1] = 0.0f;

            mTrans.pointValuesToPixel(position);

            drawZeroLine(canvas);
        }

    }
}
