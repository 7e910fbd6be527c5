/*
 * Line chart built on CopyLineChart, with a price axis on each side, a five-label x axis and
 * custom markers. init swaps in PriceAxis, XLabelAxis and their renderers, and calcMinMax then
 * sets the axis ranges from the extend prices and percents. Each draw adds horizontal push lines
 * from the minute helper, each with a price tag on the right. For each visible highlight it adds a
 * value marker beside the right edge and a time marker below the content area, with the time read
 * from the helper's line list. Markers must be installed before highlighting, and drawing
 * highlights needs the helper passed to setMarkersWithLines.
 */
package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.velvino.chart.R;
import com.velvino.chart.output.utils.ChartThemeUtil;

import highlight.LineChartHighlighter;
import app.util.DecimalFormats;
import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;
import java.util.ArrayList;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;

public class MyLineChart extends com.github.mikephil.charting.charts.CopyLineChart {


    /**
     * marker showing a single formatted value
     */
    private ValueMarkerView valueMarker;

    /**
     * marker showing the highlighted value in the desired format
     */
    private FormattedMarkerView formattedMarker;


    /**
     * marker showing the time of the highlighted entry
     */
    private StringMarkerView textMarker;

    /**
     * Used to inflate a new push line marker for each line on every draw.
     */
    private Context context;


    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * After super.calcMinMax(), the axis bounds are set from the extend prices and percents. When mNeedExtend or
     * mNeedFixed is set and both extend prices are non-zero, the right axis range is widened to cover both the data and
     * mMinExtendPrice..mMaxExtendPrice.
     * Otherwise each axis uses its own side's data min and max.
     */
    @Override
    protected void calcMinMax() {
        super.calcMinMax();

        // fixed bounds: widen the right axis so it covers the given range
        if (mNeedExtend && mMinExtendPrice != 0 && mMaxExtendPrice != 0) {
            mAxisRight.setAxisMinValue(mMinExtendPrice);
            mAxisRight.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.setAxisMinValue(mLeftMinExtendPercent);
            mAxisLeft.setAxisMaxValue(mLeftMaxExtendPercent);

            // Example: right-side data spans 1.10..1.20 and mMinExtendPrice..mMaxExtendPrice is 1.05..1.18, so the range
            // becomes 1.05..1.20.
            mAxisRight.calculate(Math.min(mData.getYMin(
                    YAxis.AxisDependency.RIGHT), mMinExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), mMaxExtendPrice));
            mAxisLeft.calculate(mLeftMinExtendPercent, mLeftMaxExtendPercent);
        } else if (mNeedFixed && mMinExtendPrice != 0 && mMaxExtendPrice != 0) {
            mAxisRight.setAxisMinValue(mMinExtendPrice);
            mAxisRight.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.setAxisMinValue(mLeftMinExtendPercent);
            mAxisLeft.setAxisMaxValue(mLeftMaxExtendPercent);

            mAxisRight.calculate(Math.min(mData.getYMin(
                    YAxis.AxisDependency.RIGHT), mMinExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT), mMaxExtendPrice));
            mAxisLeft.calculate(mLeftMinExtendPercent, mLeftMaxExtendPercent);
        } else {
            mAxisRight.setAxisMinValue(mMinExtendPrice);
            mAxisRight.setAxisMaxValue(mMaxExtendPrice);

            mAxisLeft.setAxisMinValue(mLeftMinExtendPercent);
            mAxisLeft.setAxisMaxValue(mLeftMaxExtendPercent);

            mAxisRight.calculate(mData.getYMin(
                    YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
            mAxisLeft.calculate(mData.getYMin(
                    YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        }

        // Once data has entries, mXAxis.mAxisRange is kept at least 1, because drawMarkers reads mXAxis.mAxisRange as the
        // highest x index a highlight may use.
        if (mXAxis.mAxisRange == 0 && mData.getEntryCount() > 0) {
            mXAxis.mAxisRange = 1;
        }
    }


    protected void drawAverageLines(Canvas canvas) {

        // Without a helper there are no push lines to draw.
        if (this.mMinuteHelper == null) {
            return;
        }
        ArrayList<Double> pushlines = this.mMinuteHelper.getPushLines();

        if (pushlines.size() > 0) {

            for (double pushline : pushlines) {
                // Only prices[1], the pixel y of the line, is read after the transform; the x
                // value of 1 does not affect it.
                float pushlineFloat = (float) pushline;

                float[] prices = new float[]{
                        1, pushlineFloat
                };
                // Push line values are mapped with the left axis transformer.
                mAxisRendererLeft.getTransformer().pointValuesToPixel(prices);

                // The renderer's shared paint is recoloured here, so anything drawing with it
                // afterwards sees the average line colour unless it sets its own.
                Paint avgLinePaint = mRenderer.getPaintRender();
                avgLinePaint.setColor(ChartThemeUtil.getInstance().color_avg_line);

                canvas.drawLine(mViewPortHandler.contentLeft(),
                        prices[1], mViewPortHandler.contentRight(), prices[1], avgLinePaint);


                // A new tag is inflated for each line on each draw, formatted with two decimals,
                // with the average line colour as its background.
                FormattedMarkerView marker = new FormattedMarkerView(context, R.layout.push_line_marker_view,
                        DecimalFormats.create("#0.00"));

                marker.setText(pushlineFloat);
                marker.setColors(0, ChartThemeUtil.getInstance().color_avg_line);

                // Measuring with UNSPECIFIED and laying out at the measured size gives the tag a
                // real width and height, which the placement below depends on.
                marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());

                // The tag is right-aligned to contentRight and centred on the line, but pinned to
                // the top when the line lies within half a tag height of it. Example: a tag of
                // height 40 at y 12 is drawn at 0; at y 100 it is drawn at 80.
                if (prices[1] < marker.getHeight() / 2 && prices[1] >= 0) {
                    marker.draw(canvas, mViewPortHandler.contentRight() - marker.getWidth(), 0);
                } else {
                    marker.draw(canvas, mViewPortHandler.contentRight() - marker.getWidth(), prices[1] - marker.getHeight() / 2);
                }

            }

        }

    }

    public void clearChart() {
        // Touch stays disabled until something enables it again; the empty LineData removes every
        // line.
        setTouchEnabled(false);
        LineData data = new LineData();
        setData(data);
        notifyDataSetChanged();
        invalidate();
    }

    public void setFormat(DecimalFormat format) {
        // formattedMarker must already have been set by setMarkers or setMarkersWithLines, or this
        // throws NullPointerException.
        this.mPriceFormat = format;
        formattedMarker.setmFormat(format);
    }

    public void setMarkers(ValueMarkerView valueMarkerView,
                           FormattedMarkerView formattedMarkerView, StringMarkerView stringMarkerView) {
        // None of the three views may be null; the text and formatted markers are coloured here,
        // and drawMarkers uses them later.
        this.valueMarker = valueMarkerView;
        this.formattedMarker = formattedMarkerView;
        this.textMarker = stringMarkerView;
        formattedMarkerView.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        textMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        formattedMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
    }

    /**
     * Also installs the helper that supplies push lines and time labels. drawMarkers calls
     * mMinuteHelper.refresh() for any visible highlight, so a chart that highlights needs this variant.
     */
    public void setMarkersWithLines(ValueMarkerView valueMarkerView,
                                    FormattedMarkerView formattedMarkerView,
                                    StringMarkerView stringMarkerView, app.chartdata.ChartData pushLineHelper) {
        this.valueMarker = valueMarkerView;
        this.formattedMarker = formattedMarkerView;
        this.textMarker = stringMarkerView;
        // Same as setMarkers, plus the helper read by drawMarkers, drawAverageLines and
        // setPushLineList.
        this.mMinuteHelper = pushLineHelper;
        formattedMarkerView.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        textMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        formattedMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
    }

    @Override
    protected Transformer getCalculateTransformer() {
        // Base-class calculations that ask for this transformer get the right axis's
        // value-to-pixel mapping.
        return mAxisRendererRight.getTransformer();
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        // With highlight display off, neither push lines nor markers are drawn; with it on, push
        // lines are drawn even when nothing is highlighted.
        if (!mHighLightShowEnabled) return;

        drawAverageLines(canvas);

        if (!mDrawMarkers || !valuesToHighlight())
            return;

        for (int i = 0; i < mIndicesToHighlight.length; i++) {

            chart.utils.ChartSelection highlight = mIndicesToHighlight[i];
            IDataSet set =
                    mData
                            .getDataSetByIndex(highlight.getDataSetIndex());

            int xIndex = (int) mIndicesToHighlight[i].getX();

            // Highest allowed x index: the x axis range when the axis exists, otherwise the entry
            // count minus 1, which is -1 with no data.
            float sx = mXAxis != null ? mXAxis.mAxisRange : (mData == null ? 0 : mData.getEntryCount()) - 1f;

            // Skips highlights past that index or past the part the animation has revealed.
            // Example: sx 100 with phase 0.5 allows x indices up to 50.
            if (!(xIndex <= sx && xIndex <= sx * mAnimator.getPhaseX())) {
                continue;
            }

            Entry xEntry = mData.getEntryForHighlight(mIndicesToHighlight[i]);
            // Position of the entry within its set; the entry must also lie within the animated
            // share of the set's entries.
            int valueCount = set.getEntryIndex(xEntry);
            if (xEntry != null && !(valueCount > set.getEntryCount() * mAnimator.getPhaseX())) {
                // Pixel position of the highlighted point; markers are drawn only when it is
                // inside the viewport.
                float[] pdfragsDOT = getMarkerPosition(highlight);
                if (mViewPortHandler.isInBounds(pdfragsDOT[0], pdfragsDOT[1])) {

                    float y = mIndicesToHighlight[i].getY();

                    mMinuteHelper.refresh();
                    String time;
                    try {
                        // The time comes from the helper's line list at the same x index. Any
                        // failure, such as an index outside the list, prints the trace and
                        // returns, which also skips the remaining highlights in this pass.
                        time = mMinuteHelper.getLineList().get(xIndex).time;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    // The text is stored and applied by refreshContent before measuring, so each
                    // marker's size fits its new text.
                    formattedMarker.setData(y);
                    textMarker.setData(time);

                    formattedMarker.refreshContent(xEntry, mIndicesToHighlight[i]);
                    textMarker.refreshContent(xEntry, mIndicesToHighlight[i]);

                    // Measuring and laying out give both markers the width and height used in the
                    // placement below.
                    formattedMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    formattedMarker.layout(0, 0, formattedMarker.getMeasuredWidth(), formattedMarker.getMeasuredHeight());
                    textMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    textMarker.layout(0, 0, textMarker.getMeasuredWidth(), textMarker.getMeasuredHeight());

                    if (getXAxis().isDrawLabelsEnabled()) {
                        // The time marker is centred under the point and kept inside 0..mViewPortHandler.contentRight().
                        // Example: width 80 at x = 30 is drawn from 0.
                        if (pdfragsDOT[0] < textMarker.getWidth() / 2) {
                            textMarker.draw(canvas, 0, mViewPortHandler.contentBottom());
                        } else if (pdfragsDOT[0] + textMarker.getWidth() / 2 > mViewPortHandler.contentRight()) {
                            textMarker.draw(canvas, mViewPortHandler.contentRight() - textMarker.getWidth(), mViewPortHandler.contentBottom());
                        } else {
                            textMarker.draw(canvas, pdfragsDOT[0] - textMarker.getWidth() / 2, mViewPortHandler.contentBottom());
                        }
                    }

                    // The value marker's left edge is at contentRight, beside the content area. It
                    // is centred on the point's y, or pinned to the top when the point is within
                    // half a marker height of it.
                    if (pdfragsDOT[1] < formattedMarker.getHeight() / 2) {
                        formattedMarker.draw(canvas, mViewPortHandler.contentRight(), 0);
                    } else {
                        formattedMarker.draw(canvas, mViewPortHandler.contentRight(), pdfragsDOT[1] - formattedMarker.getHeight() / 2);
                    }
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The open price line and then the mapping layer are drawn after the base drawing, so they
        // appear on top of it.
        if (mShowOpenPrice && mOpenPriceLineEnabled) {
            drawOpenPriceLine(canvas);
        }
        drawMappingLayer(canvas);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onMappingTouch sees every event before the base class handles it.
        onMappingTouch(event);
        return super.onTouchEvent(event);
    }

    /**
     * Must follow super.init(), replacing the default axes and renderers with the custom ones. The
     * axis getters below rely on these types.
     */
    @Override
    protected void init() {
        super.init();

        // The x axis renderer gets the left axis transformer, the same one used by the left price
        // axis renderer.
        mXAxis = new XLabelAxis();
        mAxisLeft = new PriceAxis(YAxis.AxisDependency.LEFT);

        mXAxisRenderer = new LabelAxisRenderer(mViewPortHandler, (XLabelAxis) mXAxis, mLeftAxisTransformer, this);
        mAxisRendererLeft = new ColoredYAxisRenderer(mViewPortHandler, (PriceAxis) mAxisLeft, mLeftAxisTransformer);

        mAxisRight = new PriceAxis(YAxis.AxisDependency.RIGHT);
        mAxisRendererRight = new ColoredYAxisRenderer(mViewPortHandler, (PriceAxis) mAxisRight, mRightAxisTransformer);

        // The highlighter and a new LineChartRenderer are created for this chart after the axes
        // are replaced.
        setHighlighter(new LineChartHighlighter<>(MyLineChart.this));

        mRenderer = new LineChartRenderer(MyLineChart.this, mAnimator, mViewPortHandler);

        // With no data, the chart shows no text.
        setNoDataText("");
    }


    public void setHighlightValue(chart.utils.ChartSelection highlight) {
        // With no data, any highlight is cleared; otherwise the given one replaces all earlier
        // highlights.
        if (mData == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new chart.utils.ChartSelection[1];
            mIndicesToHighlight[0] = highlight;
        }

        invalidate();
    }

    public void setPushLineList(ArrayList<Double> list) {
        // Ignored when no helper was installed with setMarkersWithLines.
        if (mMinuteHelper != null)
            mMinuteHelper.setPushLines(list);
    }

    @Override
    public PriceAxis getAxisLeft() {
        // The cast holds because init installs PriceAxis on both sides and XLabelAxis on x;
        // replacing those axes elsewhere would make these getters throw ClassCastException.
        return (PriceAxis) super.getAxisLeft();
    }


    @Override
    public PriceAxis getAxisRight() {
        return (PriceAxis) super.getAxisRight();
    }


    @Override
    public XLabelAxis getXAxis() {
        return (XLabelAxis) super.getXAxis();
    }
}
