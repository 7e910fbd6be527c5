// Stands in for the chart library fork's layer between BarLineChartBase and its charts (obfuscated charts.c_2):
// fixed/extended price ranges, the project's bar model, open-price, max/min and current-price overlays.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.text.DecimalFormat;

import app.chartdata.ChartData;
import chart.utils.ChartUtils;
import n3.k_2;
import n3.p_2;

public abstract class c_2<T extends k_2<? extends r3.d_2>> extends b_2<T> {
    protected ChartData n1;
    protected DecimalFormat c1 = new DecimalFormat("0.00000");
    /** J0: extend the price range, K0: fix it to L0..M0 (right) and N0..O0 (left) */
    protected boolean K0, J0;
    protected float L0, M0, N0, O0;
    protected boolean I0 = true;
    /** r0 && s0: draw the open-price line; t0: draw max/min price labels */
    protected boolean r0 = true, s0, t0, current;
    boolean leftSet;
    protected final Paint over = new Paint(Paint.ANTI_ALIAS_FLAG);
    int maxMinLine = 0xFF888888, maxMinRect = 0, maxMinText = 0xFF888888;

    public c_2(Context context, AttributeSet attrs) { super(context, attrs); }

    /** the transformer of the price the overlays are drawn in */
    protected w3.f_2 getCalculateTransformer() { return e(m3.j_2.a_2.RIGHT); }

    /** Without a fixed range the axes follow the data, and L0..O0 take their ranges; with only an extended
     * range L0/M0 keep the prices set for it. */
    @Override
    protected void A() {
        if (!K0) {
            a0.H();
            a0.I();
            b0.H();
            b0.I();
        }
        super.A();
        if (!K0 && !J0) {
            L0 = b0.H;
            M0 = b0.G;
            if (!leftSet) {
                N0 = a0.H;
                O0 = a0.G;
            }
        }
    }

    /** the main set: the one labelled "KLine", else the first */
    protected r3.d_2 main() {
        r3.d_2 s = c == null ? null : c.f("KLine", true);
        return s != null ? s : c == null ? null : c.e(0);
    }

    static float open(p_2 e) { return e instanceof n3.j_2 ? ((n3.j_2) e).open : e.y; }

    static float close(p_2 e) { return e instanceof n3.j_2 ? ((n3.j_2) e).close : e.y; }

    /** dashed line across the content at a price, labelled at the right edge */
    protected void priceLine(Canvas c, float price, int color) {
        float[] p = {0, price};
        getCalculateTransformer().i(p);
        if (p[1] < u.j() || p[1] > u.f()) return;
        over.setColor(color);
        over.setStyle(Paint.Style.STROKE);
        over.setStrokeWidth(1);
        over.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        c.drawLine(u.h(), p[1], u.i(), p[1], over);
        over.setPathEffect(null);
        over.setStyle(Paint.Style.FILL);
        over.setTextSize(ChartUtils.e(9));
        over.setTextAlign(Paint.Align.RIGHT);
        c.drawText(c1.format(price), u.i() - 2, p[1] - 2, over);
    }

    /** the open-price line: the first value of the main set */
    protected void s0(Canvas c) {
        r3.d_2 s = main();
        if (s != null && s.n0() > 0) priceLine(c, open(s.E(0)), maxMinLine);
    }

    /** drawing-layer pass: the current-price line when shown */
    protected void n0(Canvas c) {
        r3.d_2 s = main();
        if (current && s != null && s.n0() > 0) priceLine(c, close(s.E(s.n0() - 1)), maxMinText);
    }

    /** labels the highest and lowest visible value of a set */
    protected void maxMin(Canvas c, r3.d_2 s) {
        p_2 hi = null, lo = null;
        float from = getLowestVisibleX(), to = getHighestVisibleX();
        for (p_2 e : s.q)
            if (e.x >= from && e.x <= to) {
                if (hi == null || e.hi() > hi.hi()) hi = e;
                if (lo == null || e.lo() < lo.lo()) lo = e;
            }
        if (hi == null) return;
        label(c, s, hi.x, hi.hi());
        label(c, s, lo.x, lo.lo());
    }

    void label(Canvas c, r3.d_2 s, float x, float y) {
        float[] p = {x, y};
        e(s.dep).i(p);
        String t = c1.format(y);
        over.setTextSize(ChartUtils.e(9));
        float w = over.measureText(t), len = ChartUtils.e(12);
        boolean left = p[0] > (u.h() + u.i()) / 2;
        float end = left ? p[0] - len : p[0] + len;
        over.setColor(maxMinLine);
        c.drawLine(p[0], p[1], end, p[1], over);
        float tx = left ? end - w - 2 : end + 2, ty = p[1] + over.getTextSize() / 3;
        if (maxMinRect != 0) {
            over.setColor(maxMinRect);
            c.drawRect(tx - 2, p[1] - over.getTextSize() / 2 - 2, tx + w + 2, p[1] + over.getTextSize() / 2 + 2, over);
        }
        over.setColor(maxMinText);
        over.setTextAlign(Paint.Align.LEFT);
        c.drawText(t, tx, ty, over);
    }

    /** touches for the drawing layer; true when it used the event */
    protected boolean z0(MotionEvent e) { return false; }

    public boolean v0() { return I0; }

    /** a zoom or drag changed the viewport: redraw the overlays in place */
    public void x0(MotionEvent e, float x, float y) { invalidate(); }

    public ChartData getMinuteHelper() { return n1; }
    public void setHighLightShowEnabled(boolean b) { I0 = b; }
    public void setCanComputeScroll(boolean b) { decel = b; }
    public void setMaxMinLineColor(int c) { maxMinLine = c; }
    public void setMaxMinRectColor(int c) { maxMinRect = c; }
    public void setMaxMinTextColor(int c) { maxMinText = c; }
    public void G0(boolean b) { t0 = b; invalidate(); }
    public void H0(boolean b) { s0 = b; invalidate(); }
    public void d1(boolean b) { current = b; invalidate(); }
    public void setShowMaxMinPrice(boolean b) { G0(b); }
    public void setShowOpenPrice(boolean b) { H0(b); }
    public void setShowCurrentOpen(boolean b) { d1(b); }
    public void setNeedFixed(boolean b) { K0 = b; }
    public void setNeedExtend(boolean b) { J0 = b; }
    public void setMaxExtendPrice(float v) { M0 = v; }
    public void setMinExtendPrice(float v) { L0 = v; }
    public float getMaxExtendPrice() { return M0; }
    public float getMinExtendPrice() { return L0; }
    public void setLeftMaxExtendPercent(float v) { O0 = v; leftSet = true; }
    public void setLeftMinExtendPercent(float v) { N0 = v; leftSet = true; }

    /** scrolls to the latest bar */
    public void O0() {
        if (c != null) U(c.n());
    }
}
