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

/**
 * Line chart that draws horizontal push lines with price labels, plus a value marker at the right
 * edge and a time marker along the x axis for each highlight.
 */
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

    private Context context;


    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * After super.A(), the axis bounds are set from L0..O0. When J0 or K0 is set and both L0 and
     * M0 are non-zero, the right axis range is widened to cover both the data and L0..M0.
     * Otherwise each axis uses its own side's data min and max.
     */
    @Override
    protected void A() {
        super.A();

        // fixed bounds: widen the right axis so it covers the given range
        if (J0 && L0 != 0 && M0 != 0) {
            b0.setAxisMinValue(L0);
            b0.setAxisMaxValue(M0);
            a0.setAxisMinValue(N0);
            a0.setAxisMaxValue(O0);

            // Example: right-side data spans 1.10..1.20 and L0..M0 is 1.05..1.18, so the range
            // becomes 1.05..1.20.
            b0.calculate(Math.min(((LineData) c).getYMin(
                    YAxis.AxisDependency.RIGHT), L0), Math.max(c.getYMax(YAxis.AxisDependency.RIGHT), M0));
            a0.calculate(N0, O0);
        } else if (K0 && L0 != 0 && M0 != 0) {
            b0.setAxisMinValue(L0);
            b0.setAxisMaxValue(M0);
            a0.setAxisMinValue(N0);
            a0.setAxisMaxValue(O0);

            b0.calculate(Math.min(((LineData) c).getYMin(
                    YAxis.AxisDependency.RIGHT), L0), Math.max(c.getYMax(YAxis.AxisDependency.RIGHT), M0));
            a0.calculate(N0, O0);
        } else {
            b0.setAxisMinValue(L0);
            b0.setAxisMaxValue(M0);

            a0.setAxisMinValue(N0);
            a0.setAxisMaxValue(O0);

            b0.calculate(((LineData) c).getYMin(
                    YAxis.AxisDependency.RIGHT), c.getYMax(YAxis.AxisDependency.RIGHT));
            a0.calculate(((LineData) c).getYMin(
                    YAxis.AxisDependency.LEFT), c.getYMax(YAxis.AxisDependency.LEFT));
        }

        // Once data has entries, j.mAxisRange is kept at least 1, because j(Canvas) reads j.mAxisRange as the
        // highest x index a highlight may use.
        if (j.mAxisRange == 0 && c.getEntryCount() > 0) {
            j.mAxisRange = 1;
        }
    }


    /**
     * Draws each push line across the content width and labels it at the right edge. Nothing is
     * drawn unless a helper was passed through setMarkersWithLines.
     */
    protected void drawAverageLines(Canvas canvas) {

        if (this.n1 == null) {
            return;
        }
        ArrayList<Double> pushlines = this.n1.getPushLines();

        if (pushlines.size() > 0) {

            for (double pushline : pushlines) {
                float pushlineFloat = (float) pushline;

                // The point (1, price) is mapped to pixels, and only the resulting y is used.
                float[] prices = new float[]{
                        1, pushlineFloat
                };
                c0.d().i(prices);

                Paint avgLinePaint = s.f();
                avgLinePaint.setColor(ChartThemeUtil.getInstance().color_avg_line);

                canvas.drawLine(u.h(),
                        prices[1], u.i(), prices[1], avgLinePaint);


                // A new label view is built for every line on every draw, so it always uses two
                // decimals whatever setFormat was given.
                FormattedMarkerView marker = new FormattedMarkerView(context, R.layout.push_line_marker_view,
                        DecimalFormats.create("#0.00"));

                marker.setText(pushlineFloat);
                marker.setColors(0, ChartThemeUtil.getInstance().color_avg_line);

                marker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());

                // A label that would stick out above the top when centred is pinned to y = 0. A
                // line above the canvas (negative y) is still centred.
                if (prices[1] < marker.getHeight() / 2 && prices[1] >= 0) {
                    marker.draw(canvas, u.i() - marker.getWidth(), 0);
                } else {
                    marker.draw(canvas, u.i() - marker.getWidth(), prices[1] - marker.getHeight() / 2);
                }

            }

        }

    }

    /**
     * Shows an empty data set with touch switched off. Touch stays off until a caller enables it
     * again.
     */
    public void clearChart() {
        setTouchEnabled(false);
        LineData data = new LineData();
        setData(data);
        v();
        invalidate();
    }

    /**
     * formattedMarker must already be set by setMarkers or setMarkersWithLines.
     */
    public void setFormat(DecimalFormat format) {
        this.c1 = format;
        formattedMarker.setmFormat(format);
    }

    public void setMarkers(ValueMarkerView valueMarkerView,
                           FormattedMarkerView formattedMarkerView, StringMarkerView stringMarkerView) {
        this.valueMarker = valueMarkerView;
        this.formattedMarker = formattedMarkerView;
        this.textMarker = stringMarkerView;
        // A text colour of 0 leaves the current text colour unchanged.
        formattedMarkerView.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        textMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        formattedMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
    }

    /**
     * Also installs the helper that supplies push lines and time labels. j(Canvas) calls
     * n1.refresh() for any visible highlight, so a chart that highlights needs this variant.
     */
    public void setMarkersWithLines(ValueMarkerView valueMarkerView,
                                    FormattedMarkerView formattedMarkerView,
                                    StringMarkerView stringMarkerView, app.chartdata.ChartData pushLineHelper) {
        this.valueMarker = valueMarkerView;
        this.formattedMarker = formattedMarkerView;
        this.textMarker = stringMarkerView;
        this.n1 = pushLineHelper;
        formattedMarkerView.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        textMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
        formattedMarker.setColors(0, ChartThemeUtil.getInstance().color_chart_cursor);
    }

    @Override
    protected Transformer getCalculateTransformer() {
        return d0.d();
    }

    /**
     * Draws push lines first, then the markers for each highlight that lies inside the content
     * area.
     */
    @Override
    protected void j(Canvas canvas) {
        if (!I0) return;

        drawAverageLines(canvas);

        if (!D || !y())
            return;

        for (int i = 0; i < B.length; i++) {

            chart.utils.ChartSelection highlight = B[i];
            IDataSet set =
                    ((LineData) c)
                            .getDataSetByIndex(highlight.d());

            int xIndex = (int) B[i].h();

            // With j null, the bound is the entry count minus one, or -1 when there is no data.
            float sx = j != null ? j.mAxisRange : (c == null ? 0 : ((LineData) c).getEntryCount()) - 1f;

            if (!(xIndex <= sx && xIndex <= sx * v.a())) {
                continue;
            }

            Entry xEntry = c.getEntryForHighlight(B[i]);
            int valueCount = set.getEntryIndex(xEntry);
            if (xEntry != null && !(valueCount > set.getEntryCount() * v.a())) {
                float[] pdfragsDOT = m(highlight);
                if (u.y(pdfragsDOT[0], pdfragsDOT[1])) {

                    float y = B[i].j();

                    n1.refresh();
                    String time;
                    // An index outside the helper's list stops the whole pass, so later highlights
                    // are not drawn.
                    try {
                        time = n1.getLineList().get(xIndex).time;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    formattedMarker.setData(y);
                    textMarker.setData(time);

                    formattedMarker.refreshContent(xEntry, B[i]);
                    textMarker.refreshContent(xEntry, B[i]);

                    // UNSPECIFIED lets each marker size itself to its text before it is placed.
                    formattedMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    formattedMarker.layout(0, 0, formattedMarker.getMeasuredWidth(), formattedMarker.getMeasuredHeight());
                    textMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    textMarker.layout(0, 0, textMarker.getMeasuredWidth(), textMarker.getMeasuredHeight());

                    if (getXAxis().isDrawLabelsEnabled()) {
                        // The time marker is centred under the point and kept inside 0..u.i().
                        // Example: width 80 at x = 30 is drawn from 0.
                        if (pdfragsDOT[0] < textMarker.getWidth() / 2) {
                            textMarker.draw(canvas, 0, u.f());
                        } else if (pdfragsDOT[0] + textMarker.getWidth() / 2 > u.i()) {
                            textMarker.draw(canvas, u.i() - textMarker.getWidth(), u.f());
                        } else {
                            textMarker.draw(canvas, pdfragsDOT[0] - textMarker.getWidth() / 2, u.f());
                        }
                    }

                    // The value marker sits at the right edge, centred on the point, and is pinned
                    // to the top when it would stick out.
                    if (pdfragsDOT[1] < formattedMarker.getHeight() / 2) {
                        formattedMarker.draw(canvas, u.i(), 0);
                    } else {
                        formattedMarker.draw(canvas, u.i(), pdfragsDOT[1] - formattedMarker.getHeight() / 2);
                    }
                }
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (s0 && r0) {
            s0(canvas);
        }
        n0(canvas);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // z0 sees every event before the base class handles it.
        z0(event);
        return super.onTouchEvent(event);
    }

    /**
     * Must follow super.q(), replacing the default axes and renderers with the custom ones. The
     * axis getters below rely on these types.
     */
    @Override
    protected void q() {
        super.q();

        j = new XLabelAxis();
        a0 = new PriceAxis(YAxis.AxisDependency.LEFT);

        g0 = new LabelAxisRenderer(u, (XLabelAxis) j, e0, this);
        c0 = new ColoredYAxisRenderer(u, (PriceAxis) a0, e0);

        b0 = new PriceAxis(YAxis.AxisDependency.RIGHT);
        d0 = new ColoredYAxisRenderer(u, (PriceAxis) b0, f0);

        setHighlighter(new LineChartHighlighter<>(MyLineChart.this));

        s = new LineChartRenderer(MyLineChart.this, v, u);

        // An empty chart shows a blank area.
        setNoDataText("");
    }


    /**
     * With no data the highlight is cleared. Otherwise this single highlight replaces any earlier
     * ones.
     */
    public void setHighlightValue(chart.utils.ChartSelection highlight) {
        if (c == null) {
            B = null;
        } else {
            B = new chart.utils.ChartSelection[1];
            B[0] = highlight;
        }

        invalidate();
    }

    /**
     * Ignored when no helper is set.
     */
    public void setPushLineList(ArrayList<Double> list) {
        if (n1 != null)
            n1.setPushLines(list);
    }

    @Override
    public PriceAxis getAxisLeft() {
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
