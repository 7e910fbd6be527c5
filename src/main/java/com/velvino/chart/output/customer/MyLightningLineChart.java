/*
 * Draws the line chart as usual, then writes each stored price beside the last point of its line.
 * updatePrices stores the two texts and calls invalidate so that onDraw runs again with them.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import chart.utils.ChartUtils;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * The trade screens' tick chart: buy and sell lines, with the latest buy and sell prices written at the right end
 * of their lines in the lines' colours.
 */
public class MyLightningLineChart extends com.github.mikephil.charting.charts.CopyLineChart {

    /**
     * Index 0 is the buy text and index 1 the sell text, matched to data sets 0 and 1. A null
     * entry skips drawing for that line.
     */
    private final String[] prices = new String[2];

    private final Paint pricePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLightningLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        pricePaint.setTextSize(ChartUtils.convertDpToPixel(9));
        pricePaint.setTextAlign(Paint.Align.RIGHT);
    }

    public void updatePrices(String buy, String sell) {
        prices[0] = buy;
        prices[1] = sell;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        // Only the first two data sets get a label, and fewer if the chart holds fewer sets.
        for (int i = 0; i < 2 && i < mData.getDataSets().size(); i++) {
            ILineDataSet set = mData.getDataSets().get(i);
            if (prices[i] == null || set.getEntryCount() == 0) continue;
            // Only the y value is used. The x of 0 is converted but ignored, because the text is
            // anchored at the right edge of the content area.
            float[] p = {0, set.getEntryForIndex(set.getEntryCount() - 1).getY()};
            getTransformer(set.getAxisDependency()).pointValuesToPixel(p);
            pricePaint.setColor(set.color);
            // With right alignment, the text ends at contentRight. The buy text sits 4 px above
            // its line. The sell text sits one text height below, so the two labels don't overlap
            // when the prices are close.
            canvas.drawText(prices[i], mViewPortHandler.contentRight(), i == 0 ? p[1] - 4 : p[1] + pricePaint.getTextSize(), pricePaint);
        }
    }
}
