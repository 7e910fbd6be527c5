// Stands in for the chart library fork's layer between BarLineChartBase and its charts:
// fixed/extended price ranges, the project's bar model, open-price, max/min and current-price overlays.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import android.graphics.Point;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

import app.chart2.Annotation;
import app.chart2.DashedPaint;
import app.chart2.MarketOrderLine;
import app.chart2.PathMarketOrderGenerator;
import app.chart2.PathOrderGenerator;
import app.chart2.PathPoint;
import app.chart2.ToolState;
import app.chartdata.ChartData;
import data.AccountList;
import data.TickModel;
import listener.OnChartOrderParamsChangedListener;
import listener.OnMappingDataSelectedListener;
import listener.OnMappingInitPointDataListener;
import chart.utils.ChartUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Transformer;

public abstract class DrawingChartBase<T extends com.github.mikephil.charting.data.ChartData<? extends IDataSet>> extends BarLineChartBase<T> {
    protected ChartData mMinuteHelper;
    protected DecimalFormat mPriceFormat = new DecimalFormat("0.00000");
    /** mNeedExtend: extend the price range, mNeedFixed: fix it to mMinExtendPrice..mMaxExtendPrice (right) and
     * mLeftMinExtendPercent..mLeftMaxExtendPercent (left) */
    protected boolean mNeedFixed, mNeedExtend;
    protected float mMinExtendPrice, mMaxExtendPrice, mLeftMinExtendPercent, mLeftMaxExtendPercent;
    protected boolean mHighLightShowEnabled = true;
    /** mOpenPriceLineEnabled && mShowOpenPrice: draw the open-price line; t0: draw max/min price labels */
    protected boolean mOpenPriceLineEnabled = true, mShowOpenPrice, t0, current;
    boolean leftSet;
    protected final Paint over = new Paint(Paint.ANTI_ALIAS_FLAG);
    int maxMinLine = 0xFF888888, maxMinRect = 0, maxMinText = 0xFF888888;

    public DrawingChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    /** the transformer of the price the overlays are drawn in */
    protected Transformer getCalculateTransformer() { return getTransformer(YAxis.AxisDependency.RIGHT); }

    /** Without a fixed range the axes follow the data, and the extend prices and percents take their ranges; with
     * only an extended range mMinExtendPrice/mMaxExtendPrice keep the prices set for it. */
    @Override
    protected void calcMinMax() {
        if (!mNeedFixed) {
            mAxisLeft.resetAxisMaximum();
            mAxisLeft.resetAxisMinimum();
            mAxisRight.resetAxisMaximum();
            mAxisRight.resetAxisMinimum();
        }
        super.calcMinMax();
        if (!mNeedFixed && !mNeedExtend) {
            mMinExtendPrice = mAxisRight.mAxisMinimum;
            mMaxExtendPrice = mAxisRight.mAxisMaximum;
            if (!leftSet) {
                mLeftMinExtendPercent = mAxisLeft.mAxisMinimum;
                mLeftMaxExtendPercent = mAxisLeft.mAxisMaximum;
            }
        }
    }

    /** the main set: the one labelled "KLine", else the first */
    protected IDataSet main() {
        IDataSet s = mData == null ? null : mData.getDataSetByLabel("KLine", true);
        return s != null ? s : mData == null ? null : mData.getDataSetByIndex(0);
    }

    static float open(Entry e) { return e instanceof CandleEntry ? ((CandleEntry) e).open : e.y; }

    static float close(Entry e) { return e instanceof CandleEntry ? ((CandleEntry) e).close : e.y; }

    /** dashed line across the content at a price, labelled at the right edge */
    protected void priceLine(Canvas c, float price, int color) { priceLine(c, price, color, ""); }

    protected void priceLine(Canvas c, float price, int color, String title) {
        float[] p = {0, price};
        getCalculateTransformer().pointValuesToPixel(p);
        if (p[1] < mViewPortHandler.contentTop() || p[1] > mViewPortHandler.contentBottom()) return;
        over.setColor(color);
        over.setStyle(Paint.Style.STROKE);
        over.setStrokeWidth(1);
        over.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));
        c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], over);
        over.setPathEffect(null);
        over.setStyle(Paint.Style.FILL);
        over.setTextSize(ChartUtils.convertDpToPixel(9));
        over.setTextAlign(Paint.Align.RIGHT);
        c.drawText(title + mPriceFormat.format(price), mViewPortHandler.contentRight() - 2, p[1] - 2, over);
    }

    /** the open-price line: the first value of the main set */
    protected void drawOpenPriceLine(Canvas c) {
        IDataSet s = main();
        if (s != null && s.getEntryCount() > 0) priceLine(c, open(s.getEntryForIndex(0)), maxMinLine);
    }

    /** drawing-layer pass: drawings, orders, positions, and the current-price line when shown */
    protected void drawMappingLayer(Canvas c) {
        drawLayer(c);
        IDataSet s = main();
        if (current && s != null && s.getEntryCount() > 0) priceLine(c, latest(), maxMinText);
    }

    /** labels the highest and lowest visible value of a set */
    protected void maxMin(Canvas c, IDataSet s) {
        Entry hi = null, lo = null;
        float from = getLowestVisibleX(), to = getHighestVisibleX();
        for (Entry e : s.mEntries)
            if (e.x >= from && e.x <= to) {
                if (hi == null || e.hi() > hi.hi()) hi = e;
                if (lo == null || e.lo() < lo.lo()) lo = e;
            }
        if (hi == null) return;
        label(c, s, hi.x, hi.hi());
        label(c, s, lo.x, lo.lo());
    }

    void label(Canvas c, IDataSet s, float x, float y) {
        float[] p = {x, y};
        getTransformer(s.dep).pointValuesToPixel(p);
        String t = mPriceFormat.format(y);
        over.setTextSize(ChartUtils.convertDpToPixel(9));
        float w = over.measureText(t), len = ChartUtils.convertDpToPixel(12);
        boolean left = p[0] > (mViewPortHandler.contentLeft() + mViewPortHandler.contentRight()) / 2;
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

    // drawing and trading layer: drawings, the pending/market order being placed, order lines, positions
    ArrayList<Annotation> paths = new ArrayList<>(), orderLines = new ArrayList<>();
    final ArrayList<ArrayList<Annotation>> undo = new ArrayList<>(), redo = new ArrayList<>();
    Annotation selected;
    Object dragging;
    /** the edited order whose close icon the finger went down on: a tap on it asks to close the order */
    PathOrderGenerator closing;
    /** the order lines (one per order) the finger went down on: a tap on them opens them */
    final ArrayList<Annotation> tapped = new ArrayList<>();
    ToolState drawType = ToolState.MAPPING;
    boolean showPaths = true, touchPaths, initPoints, showPositions;
    PathOrderGenerator pending;
    PathMarketOrderGenerator market;
    final Point down = new Point();
    float lastX, lastY;
    /** the dragged order line: 0 price, 1 stop loss, 2 take profit (see line()) */
    int state;
    OnMappingDataSelectedListener selectListener;
    OnChartOrderParamsChangedListener orderListener;
    OnMappingInitPointDataListener initListener;
    AccountList positions;
    String buyText, sellText;

    /** a copy of the drawings, deep where they serialize */
    @SuppressWarnings("unchecked")
    static ArrayList<Annotation> copy(ArrayList<Annotation> l) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            new ObjectOutputStream(b).writeObject(l);
            return restored((ArrayList<Annotation>) new ObjectInputStream(new ByteArrayInputStream(b.toByteArray())).readObject());
        } catch (Exception e) {
            return new ArrayList<>(l);
        }
    }

    /** deserialized drawings: their paints take their saved colour, style, width and dashes again */
    static ArrayList<Annotation> restored(ArrayList<Annotation> l) {
        for (Annotation a : l)
            for (DashedPaint p : new DashedPaint[]{a.getLinePaint(), a.getLineOutlinePaint(), a.getFillPaint(),
                    a.getFillOutlinePaint(), a.getLabelPaint(), a.getLabelOutlinePaint()})
                if (p != null) p.applyState();
        return l;
    }

    void edit() {
        undo.add(copy(paths));
        redo.clear();
    }

    void select(Annotation a) {
        if (selected == a) return;
        if (selected != null) {
            selected.clearTouchState();
            if (selectListener != null) selectListener.onPathSelectChanged(selected, false);
        }
        selected = a;
        if (a != null && selectListener != null) selectListener.onPathSelectChanged(a, true);
    }

    /** 0 price, 1 stop loss, 2 take profit: the order line nearest to pixel y */
    int line(float y, PathPoint... pts) {
        int best = 0;
        float d = Float.MAX_VALUE;
        for (int i = 0; i < pts.length; i++) {
            if (pts[i] == null) continue;
            float[] p = {pts[i].posX, pts[i].posY};
            getCalculateTransformer().pointValuesToPixel(p);
            if (Math.abs(p[1] - y) < d) {
                d = Math.abs(p[1] - y);
                best = i;
            }
        }
        return best;
    }

    float price(PathPoint p) { return p == null ? 0 : p.posY; }

    /** the latest price: the close of the main set's last entry */
    float latest() {
        IDataSet s = main();
        return s == null || s.getEntryCount() == 0 ? 0 : close(s.getEntryForIndex(s.getEntryCount() - 1));
    }

    /** the order lines under a point, on their value label or their price tag past the right edge; one per order */
    @SuppressWarnings("unchecked")
    void orderLinesAt(Point pt) {
        tapped.clear();
        for (ArrayList<Annotation> l : new ArrayList[]{orderLines, paths})
            for (Annotation a : l) {
                if (!(a instanceof MarketOrderLine) || ((MarketOrderLine) a).getOrder() == null) continue;
                MarketOrderLine line = (MarketOrderLine) a;
                float[] p = {0, line.priceStart.posY};
                getCalculateTransformer().pointValuesToPixel(p);
                boolean hit = line.containsPoint(pt) || pt.x >= mViewPortHandler.contentRight() && Math.abs(pt.y - p[1]) <= Annotation.maxSize;
                for (Annotation t : tapped)
                    if (((MarketOrderLine) t).getOrder().getInt("Id") == line.getOrder().getInt("Id")) hit = false;
                if (hit) tapped.add(line);
            }
    }

    /** touches for the drawing layer; true when it used the event (the chart then does not scroll).
     * Drawings take touches only while path touch is on; order lines and the order being placed always do. */
    protected boolean onMappingTouch(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        Point pt = new Point((int) x, (int) y);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                down.set(pt.x, pt.y);
                dragging = null;
                closing = null;
                tapped.clear();
                if (drawType == ToolState.PENDING && pending != null && pending.getOrderData() != null && pending.isNearStart(pt)) {
                    // the close icon the generator draws on an existing order's price line
                    closing = pending;
                } else if (drawType == ToolState.PENDING && pending != null && pending.containsPoint(pt)) {
                    dragging = pending;
                    state = pending.lossZoneHit ? 1 : pending.profitZoneHit ? 2 : 0;
                } else if (drawType == ToolState.MARKET && market != null && market.containsPoint(pt)) {
                    dragging = market;
                    state = line(y, market.getPriceLine(), market.getLossLeft(), market.getProfitLeft());
                    if (orderListener != null) orderListener.onMarketBoundReached(price(market.getPriceLine()), state, market);
                } else if (drawType == ToolState.MAPPING && !initPoints) {
                    Annotation hit = null;
                    for (int i = paths.size() - 1; touchPaths && i >= 0 && hit == null; i--)
                        if (!(paths.get(i) instanceof MarketOrderLine) && paths.get(i).containsPoint(pt)) hit = paths.get(i);
                    if (touchPaths) select(hit);
                    if (hit != null) {
                        edit();
                        dragging = hit;
                        if (selectListener != null) selectListener.onPathClicked(hit);
                    } else {
                        orderLinesAt(pt);
                    }
                } else if (drawType == ToolState.MAPPING && x > mViewPortHandler.contentRight()) {
                    // while a drawing waits for its first touch, a price tag past the right edge (where no drawing starts) still opens its order
                    orderLinesAt(pt);
                }
                held = dragging != null || closing != null || initPoints && touchPaths || !tapped.isEmpty();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging instanceof Annotation) {
                    Annotation a = (Annotation) dragging;
                    a.dragTo(x - lastX, y - lastY, true);
                    a.onDrag(e, x - lastX, y - lastY);
                    boolean axis = x > mViewPortHandler.contentRight();
                    // a stop loss line reports its price as it moves, a take profit line its own; the price line on release
                    if (a == pending && orderListener != null && state == 1)
                        orderListener.onPendingDrag(price(pending.getLossPoint()), state, y - lastY, pending);
                    if (a == pending && orderListener != null && state == 2)
                        orderListener.onPendingAxisDrag(price(pending.getProfitPoint()), state, y - lastY, pending);
                    if (a == market && orderListener != null) {
                        if (axis) orderListener.onMarketAxisDrag(price(market.getPriceLine()), state, 0, market);
                        else orderListener.onMarketDrag(price(market.getPriceLine()), state, 0, market);
                    }
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (closing != null) {
                    // a tap: lifted on the icon it went down on
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && closing == pending && pending.isNearStart(pt) && orderListener != null)
                        orderListener.onPendingOrderAdded(pending);
                    closing = null;
                } else if (initPoints && touchPaths && drawType == ToolState.MAPPING && tapped.isEmpty()) {
                    initPoints = false;
                    if (initListener != null) initListener.onInitPoints(new Point(down), pt);
                } else if (dragging == pending && pending != null && orderListener != null) {
                    // a tap (lifted where it went down) on a new order's label asks for its volume
                    if (state == 0 && pending.markerHit && pt.equals(down)) orderListener.onOrderTypeChanged(pending.getVolume(), pending.getSide(), pending);
                    else if (state == 1) orderListener.onPendingBoundReached(price(pending.getLossPoint()), state, pending);
                    else if (state == 2) orderListener.onPendingAxisBoundReached(price(pending.getProfitPoint()), state, pending);
                    else orderListener.onOrderParamsChanged(price(pending.getPricePoint()), price(pending.getLossPoint()),
                            price(pending.getProfitPoint()), true, true, state, (float) pending.getVolume(), pending);
                } else if (dragging == market && market != null && orderListener != null) {
                    orderListener.onMarketMoved(price(market.getPriceLine()), state, market);
                } else if (dragging instanceof Annotation) {
                    ((Annotation) dragging).refresh();
                    if (orderListener != null) orderListener.onOrderChanged(true);
                }
                // a tap (lifted near where it went down) on order lines: the host opens them
                if (e.getActionMasked() == MotionEvent.ACTION_UP && !tapped.isEmpty() && selectListener != null
                        && Math.abs(x - down.x) < Annotation.maxSize && Math.abs(y - down.y) < Annotation.maxSize)
                    selectListener.onPathsSelected(new ArrayList<>(tapped), pt);
                tapped.clear();
                dragging = null;
                invalidate();
                break;
        }
        return held;
    }

    /** draws the drawings, order lines, positions and the order being placed */
    void drawLayer(Canvas c) {
        if (showPaths) for (Annotation a : paths) a.drawWith(c, mPriceFormat);
        for (Annotation a : orderLines) a.drawWith(c, mPriceFormat);
        if (drawType == ToolState.PENDING && pending != null) pending.drawWith(c, mPriceFormat);
        if (drawType == ToolState.MARKET && market != null) market.drawWith(c, mPriceFormat);
        if (showPositions && positions != null)
            for (TickModel m : positions.getItems())
                if (m.getInt("Direction") == 1) priceLine(c, m.getFloat("OpenPrice"), maxMinText, buyText + " ");
                else priceLine(c, m.getFloat("OpenPrice"), maxMinLine, sellText + " ");
    }

    public void addPath(Annotation a) {
        edit();
        paths.add(a);
        select(a);
        if (orderListener != null) orderListener.onOrderChanged(true);
        invalidate();
    }

    public void setPathPendingOrderGenerator(PathOrderGenerator g) {
        pending = g;
        invalidate();
    }

    public void setOrderLines(ArrayList<Annotation> lines) {
        orderLines = lines == null ? new ArrayList<>() : lines;
        invalidate();
    }

    /** an order changed: its line takes the new prices */
    public void updateOrderLine(TickModel m) {
        for (Annotation a : orderLines)
            if (a instanceof MarketOrderLine && ((MarketOrderLine) a).getOrder() != null
                    && ((MarketOrderLine) a).getOrder().getInt("Id") == m.getInt("Id")) {
                String price = m.has("OpenPrice") ? m.getString("OpenPrice") : m.getString("OrderPrice");
                ((MarketOrderLine) a).setData(price, m.getString("StopProfit"), m.getString("StopLoss"), m.getInt("Direction"), m);
                a.refresh();
            }
        invalidate();
    }

    /** colour of the selected drawing */
    public void setSelectedPathColor(int color) {
        if (selected == null) return;
        edit();
        if (selected.getLinePaint() != null) selected.getLinePaint().setColor(color);
        if (selected.getLabelPaint() != null) selected.getLabelPaint().setColor(color);
        invalidate();
    }

    /** dashed or solid selected drawing */
    public void setSelectedPathDashed(boolean dashed) {
        if (selected == null || selected.getLinePaint() == null) return;
        edit();
        selected.getLinePaint().setDashed(dashed);
        invalidate();
    }

    public void setSelectedPathWidth(float width) {
        if (selected == null || selected.getLinePaint() == null) return;
        edit();
        selected.getLinePaint().setStrokeWidth(width);
        invalidate();
    }

    /** undoes the last edit (true) or redoes the last undone one (false) */
    public void undoOrRedo(boolean last) {
        ArrayList<ArrayList<Annotation>> from = last ? undo : redo;
        if (from.isEmpty()) return;
        (last ? redo : undo).add(copy(paths));
        paths = from.remove(from.size() - 1);
        for (Annotation a : paths) a.clearTouchState();
        selected = null;
        invalidate();
    }

    /** keeps the edits */
    public void commitPathEdits() {
        undo.clear();
        redo.clear();
        resetPathSelection();
    }

    /** drops the edits for the given saved drawings */
    public void discardPathEdits(ArrayList<Annotation> saved) {
        setPathList(saved);
        resetPathSelection();
    }

    public void clearPaths() {
        if (!paths.isEmpty()) edit();
        paths.clear();
        selected = null;
        invalidate();
    }

    /** clears the selection and leaves drawing mode */
    public void resetPathSelection() {
        select(null);
        initPoints = false;
        dragging = null;
        invalidate();
    }

    /** instrument changed: drawings (when asked) and the order being placed go */
    public void onInstrumentChanged(boolean clearPaths) {
        if (clearPaths) {
            paths.clear();
            undo.clear();
            redo.clear();
        }
        selected = null;
    }

    public void clearOrders() {
        pending = null;
        market = null;
        orderLines.clear();
        drawType = ToolState.MAPPING;
        invalidate();
    }

    /** after loading bars: drawings are placed again from their time labels */
    public void onDataLoaded() {
        for (Annotation a : paths) a.refresh();
        notifyDataSetChanged();
        invalidate();
    }

    /** after a failed load: nothing half-dragged stays */
    public void onLoadFailed() {
        dragging = null;
        held = false;
        invalidate();
    }

    public ArrayList<Annotation> getPathList() { return paths; }

    public void setPathList(ArrayList<Annotation> l) {
        paths = l == null ? new ArrayList<>() : restored(l);
        undo.clear();
        redo.clear();
        selected = null;
        invalidate();
    }

    public ToolState getDrawType() { return drawType; }

    public void setDrawType(ToolState t) {
        drawType = t;
        if (t == ToolState.MARKET && market == null) {
            // the market order's lines start at the latest price, across the bars shown
            market = new PathMarketOrderGenerator();
            float end = main() == null ? 0 : main().getEntryCount();
            market.priceLine = at(0);
            market.priceRight = at(end);
            market.lossLeft = at(0);
            market.lossRight = at(end);
            market.profitLeft = at(0);
            market.profitRight = at(end);
        }
        invalidate();
    }

    public void setInitPointData(boolean b) { initPoints = b; }

    private PathPoint at(float x) {
        PathPoint p = new PathPoint();
        p.posX = x;
        p.posY = latest();
        return p;
    }

    public PathMarketOrderGenerator getPathMarketOrderGenerator() { return market; }
    public PathOrderGenerator getPathPendingOrderGenerator() { return pending; }
    public void setCanShowPathGraph(boolean b) { showPaths = b; invalidate(); }
    public void setCanTouchPathGraph(boolean b) { touchPaths = b; }
    public void setShowPositions(boolean b) { showPositions = b; invalidate(); }
    public void setShowOpenedLines(boolean b) { setShowPositions(b); }

    public void setPositions(AccountList l, String buy, String sell) {
        positions = l;
        buyText = buy;
        sellText = sell;
        invalidate();
    }

    public void setOpenedLineData(AccountList l, String buy, String sell) { setPositions(l, buy, sell); }

    /** the K page's max/min price option (ChartFragment's LINE_MAX_MIN_PRICE), as setShowMaxMinPrice */
    public void setShowCrosshair(boolean b) {
        setShowMaxMinPrice(b);
    }

    public void setOnMappingDataSelectedListener(OnMappingDataSelectedListener l) { selectListener = l; }
    public void setOnChartOrderParamsChangedListener(OnChartOrderParamsChangedListener l) { orderListener = l; }
    public void setOnMappingInitPointDataListener(OnMappingInitPointDataListener l) { initListener = l; }

    public boolean isHighLightShowEnabled() { return mHighLightShowEnabled; }

    /** a zoom or drag changed the viewport: redraw the overlays in place */
    public void onViewportChanged(MotionEvent e, float x, float y) { invalidate(); }

    public ChartData getMinuteHelper() { return mMinuteHelper; }
    public void setHighLightShowEnabled(boolean b) { mHighLightShowEnabled = b; }
    public void setCanComputeScroll(boolean b) { decel = b; }
    public void setMaxMinLineColor(int c) { maxMinLine = c; }
    public void setMaxMinRectColor(int c) { maxMinRect = c; }
    public void setMaxMinTextColor(int c) { maxMinText = c; }
    public void setShowMaxMinPrice(boolean b) { t0 = b; invalidate(); }
    public void setShowOpenPrice(boolean b) { mShowOpenPrice = b; invalidate(); }
    public void setShowCurrentOpen(boolean b) { current = b; invalidate(); }
    public void setNeedFixed(boolean b) { mNeedFixed = b; }
    public void setNeedExtend(boolean b) { mNeedExtend = b; }
    public void setMaxExtendPrice(float v) { mMaxExtendPrice = v; }
    public void setMinExtendPrice(float v) { mMinExtendPrice = v; }
    public float getMaxExtendPrice() { return mMaxExtendPrice; }
    public float getMinExtendPrice() { return mMinExtendPrice; }
    public void setLeftMaxExtendPercent(float v) { mLeftMaxExtendPercent = v; leftSet = true; }
    public void setLeftMinExtendPercent(float v) { mLeftMinExtendPercent = v; leftSet = true; }

    /** scrolls to the latest bar */
    public void scrollToLatest() {
        if (mData != null) moveViewToX(mData.getXMax());
    }
}
