package com.velvino.chart.output.customer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTKDataModel;

import java.text.DecimalFormat;
import java.util.List;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.StickData;
import com.github.mikephil.charting.highlight.CombinedStickHighlighter;
import com.github.mikephil.charting.interfaces.dataprovider.StickDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.DebugLog;
import com.github.mikephil.charting.utils.Transformer;

public class MyCombinedChart extends CombinedChart implements StickDataProvider {
    private listener.ChartStateListener listener;
    private CombinedChartData chartData;
    private FormattedMarkerView cursorMarker;
    private FormattedMarkerView priceMarker;
    private StringMarkerView timeMarker;

    private boolean showXMarker=true;
    private boolean showRightMarker=true;
    private boolean showPriceMarker=false;
    protected DrawOrder[] customDrawOrder;
    boolean nowPrice = false;
    private float offset;
    private boolean atStart = false;
    private int lastLowestX = 0;
    private boolean main = true;
    private listener.ChartStateListener stateListener;
    private boolean needsRefresh = false;
    private int initialLowestX=(int) getLowestVisibleX();
    private Context context;
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE , SCATTER,STICK
    }
    public DrawOrder[] getCustomDrawOrder() {
        return customDrawOrder;
    }

    public MyCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected Transformer getCalculateTransformer()
    {
        return this.e(((IBarLineScatterCandleBubbleDataSet) c.getDataSetByLabel("KLine",true)).getAxisDependency());
    }

    private void notifyPriceUpdate(int index) {

        // Returns without notifying when there is no model or index is at or past the end of the
        // list.
        if(n1 == null ||n1.m().size() <= index){
            return;
        }
        // Entry 0 has no predecessor, so it uses its own lastPrice as the previous close.
        double preClosePrice = index==0?((GTTKDataModel) n1.m().get(index)).lastPrice:((GTTKDataModel) n1.m().get(index-1)).lastPrice;
        GTTKDataModel gttkDataModel= (GTTKDataModel) n1.m().get(index);
        // Only reached from a path that has already checked stateListener for null.
        stateListener.onPriceSelected(preClosePrice,gttkDataModel);
    }
    private void refreshChartState(){
        stateListener.onSelectionCleared();
    }
    private void setStateLoading(boolean isLoading){
        stateListener.onFrozenChanged(isLoading);
    }
    private void updateNowPriceFlag() {
        // A highest visible x below visibleCount-1 clears the flag. Equal to it sets the flag.
        // Anything above it, or a null stateListener, leaves the flag as it was.
        int visibleCount= (int) ((CombinedData) getData()).getXMax()+1;
        int leftIndex=(int) getHighestVisibleX();

        if (leftIndex < visibleCount-1 && stateListener != null) {
            stateListener.onArrowVisibilityChanged(true);
            nowPrice = false;
           }
        else if (leftIndex == visibleCount-1&& stateListener != null) {
            stateListener.onArrowVisibilityChanged(false);
            nowPrice = true;

        }
    }

    public void addModel(app.chartdata.KLineBean data) {
        // Integer.parseInt throws NumberFormatException when data.a is not a whole number.
        GTTKDataModel model = new GTTKDataModel((int)Integer.parseInt(data.time), data.open, data.high, data.low, data.close, data.change, data.range, 0.0);
        n1.m().add(model);

    }

    public void setOffset(float offset){
        this.offset = offset;
    }

    public void replaceLastModel(app.chartdata.KLineBean data) {
        GTTKDataModel model = new GTTKDataModel((int)Integer.parseInt(data.time), data.open, data.high, data.low, data.close, data.change, data.range, 0.0);
        // Overwrites the last model, so at least one model must already be present.
        n1.m().set(n1.m().size()-1, model);
    }

    @Override
    protected void A() {

        if(J()) {
            c.calcMinMaxY(this.getLowestVisibleX(), this.getHighestVisibleX());
        }

        j.mAxisMaximum= c.getXMax();
        // This span is taken before G and H are reset further down, so it still uses the H left
        // from the previous pass. For example, G=100, H=0 and offset=10 give 112.5.
        j.mAxisRange=Math.abs(j.mAxisMaximum-j.mAxisMinimum)+offset+2.5f;

        // A zero L0 or M0 is treated as unset, and that bound is left to the data. A set bound
        // only widens the range. For example, L0=10 with a data minimum of 12 gives a minimum of
        // 10, but a data minimum of 8 stays 8.
        if(K0&&L0!=0&&M0!=0)
        {
            b0.setAxisMinValue(L0);//左右坐标最大最小值处理
            a0.setAxisMinValue(L0);
            b0.setAxisMaxValue(M0);
            a0.setAxisMaxValue(M0);
            a0.calculate(Math.min(c.getYMin((YAxis.AxisDependency.LEFT)),L0), Math.max(c.getYMax(YAxis.AxisDependency.LEFT),M0));
            b0.calculate(Math.min(c.getYMin((YAxis.AxisDependency.RIGHT)),L0), Math.max(c.getYMax(YAxis.AxisDependency.RIGHT),M0));
        }
        else if(K0&&L0==0&&M0!=0){
            b0.setAxisMaxValue(M0);
            a0.setAxisMaxValue(M0);
            a0.calculate(c.getYMin((YAxis.AxisDependency.LEFT)), Math.max(c.getYMax(YAxis.AxisDependency.LEFT),M0));
            b0.calculate(c.getYMin((YAxis.AxisDependency.RIGHT)), Math.max(c.getYMax(YAxis.AxisDependency.RIGHT),M0));
        }
        else if(K0&&L0!=0&&M0==0){
            b0.setAxisMinValue(L0);//左右坐标最大最小值处理
            a0.setAxisMinValue(L0);
            a0.calculate(Math.min(c.getYMin((YAxis.AxisDependency.LEFT)),L0),  (c.getYMax(YAxis.AxisDependency.LEFT)));
            b0.calculate(Math.min(c.getYMin((YAxis.AxisDependency.RIGHT)),L0), (c.getYMax(YAxis.AxisDependency.RIGHT)));
        }
        else if(!K0||(L0==0&&M0==0)) {
            b0.resetAxisMinimum();//无参数，右坐标自动
            b0.resetAxisMaximum();
            a0.resetAxisMinimum();//无参数，左坐标自动
            a0.resetAxisMaximum();
            a0.calculate(c.getYMin(YAxis.AxisDependency.LEFT), c.getYMax(YAxis.AxisDependency.LEFT));
            b0.calculate(c.getYMin(YAxis.AxisDependency.RIGHT), c.getYMax(YAxis.AxisDependency.RIGHT));
        }

        if ((getBarData() != null || getCandleData() != null || getStickData() != null || getLineData() != null))
        {
            // Half a slot of padding on each side. With getXMax()=99 the range is -0.5 to 99.5, so
            // entries 0 and 99 are not cut at the edges.
            j.mAxisMinimum = -0.5f;
            j.mAxisMaximum = c.getXMax() + 1f - 0.5f;
        }

        // A zero span is replaced by 1 so the x scale never has zero width while line data is
        // present.
        if (j.mAxisRange == 0f && getLineData() != null && getLineData().getEntryCount() > 0) {
            j.mAxisRange = 1f;
        }

            DebugLog.d("calcMinMax","calcMinMax.mAxisRight.mAxisRange" + "=" + b0.mAxisRange+",mAxisRight.mAxisMinimum="+b0.mAxisMinimum+",mAxisRight.mAxisMaximum="+b0.mAxisMaximum);

    }

    @Override
    protected void z() {
        // Recomputes the y range from the visible x window only. Only axes whose isEnabled() returns true
        // get the new range.
        float left = this.getLowestVisibleX();
        float right = this.getHighestVisibleX();
        c.calcMinMaxY(left, right);
        if(this.a0.isEnabled())
        {
            a0.calculate(c.getYMin(YAxis.AxisDependency.LEFT), c.getYMax(YAxis.AxisDependency.LEFT));
        }
        if(b0.isEnabled())
        {
            b0.calculate(c.getYMin(YAxis.AxisDependency.RIGHT), c.getYMax(YAxis.AxisDependency.RIGHT));
        }
        g();
    }

    public int getVisibleCount(){

        // Truncates the difference. For example, 10.5 to 40.2 gives 29.
        return (int)(getHighestVisibleX() - getLowestVisibleX());

    }

    public void drawDataSets(Canvas canvas) {
        ChartData candleData = getCandleData();
        if (candleData != null) {
            for (ICandleDataSet set : (List<ICandleDataSet>) candleData.getDataSets()) {
                if (set.isVisible()) {
                    q0(canvas, set);
                }
            }
        }
        ChartData stickData = getStickData();
        if (stickData != null) {
            for (ICandleDataSet set : (List<ICandleDataSet>) stickData.getDataSets()) {
                if (set.isVisible()) {
                    q0(canvas, set);
                }
            }
        }

        ChartData lineData = getLineData();
        if (lineData != null) {
            for (ILineDataSet set : (List<ILineDataSet>) lineData.getDataSets()) {
                if (set.isVisible()&&set.getLabel().equalsIgnoreCase("KLine")) {
                    r0(canvas, set);
                }
            }
        }
    }

    protected void drawNowPrice(Canvas canvas){
        if(c.getDataSetByLabel("KLine",true) == null){
            return ;
        }
        int leftIndex=(int)((IBarLineScatterCandleBubbleDataSet) c.getDataSetByLabel("KLine",true)).getXMax();
        float valueY;
        if(c.getDataSetByLabel("KLine",true) instanceof CandleDataSet)
        {
            valueY = ((CandleEntry)(((IBarLineScatterCandleBubbleDataSet) c.getDataSetByLabel("KLine",true)).getEntryForIndex(leftIndex))).getClose();
        }
        else {
            valueY = ((IBarLineScatterCandleBubbleDataSet) c.getDataSetByLabel("KLine", true)).getEntryForIndex(leftIndex).getY();
        }
        Transformer trans = e(((IBarLineScatterCandleBubbleDataSet) c.getDataSetByLabel("KLine",true)).getAxisDependency());

        float[] posBuffer = new float[2];
        posBuffer[1] = valueY;
        trans.i(posBuffer);
        float top = posBuffer[1];

        priceMarker.setData(valueY);
        Entry entry=new Entry(c.getXMax(),valueY);

        priceMarker.refreshContent(entry,null);
        priceMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        priceMarker.layout(0, 0, priceMarker.getMeasuredWidth(), priceMarker.getMeasuredHeight());
        // A marker that would stick out above the top is pinned to y=0. For example, height 40 at
        // top 15 draws at 0 instead of -5. Negative tops are not pinned.
        if(top < priceMarker.getHeight()/2&&top>=0.0){
            priceMarker.draw(canvas, u.i(), 0.f);
        }else {
            priceMarker.draw(canvas, u.i(), top - priceMarker.getHeight() / 2);
        }
        //在右坐标处画价格线
        Paint paint = s.f();
        paint.setColor(ChartThemeUtil.getInstance().color_chart_price);
        // 15 px on and 15 px off, starting 1 px into the pattern.
        float[] dashes1 = {15, 15, 15, 15};
        paint.setPathEffect(new DashPathEffect(dashes1, 1));
        Path path = new Path();
        path.moveTo(u.h(), top);
        path.lineTo(u.i(), top);
        canvas.drawPath(path, paint);

    }

    public boolean isMain(){
        return main;}

    public void moveToLatest(){
        U(((CombinedData) this.getData()).getXMax());
    }
    public void scrollToOffset(int offset) {

        // The target x is getXMax() minus offset. For example, getXMax()=200 and offset=50 scroll to 150.
        f(MoveViewJob.b(u, ((CombinedData) this.getData()).getXMax() - offset, 0f,
                e(YAxis.AxisDependency.RIGHT),this));
    }

    public void clearData(){
        getAxisRight().setAxisMinValue(0);
        CombinedChartData emptyData = new CombinedChartData();
        setData(emptyData);
        v();
        invalidate();
    }

    public void resetState(){
        if(stateListener !=null){
            stateListener.onIndicatorSwitch();
        }
    }
    public void sendOffset(int offset){
        stateListener.onOffsetChanged(offset);
        Log.e("curoffset",""+offset);
    }
    /**
     * cursorMarker and priceMarker are dereferenced here, so setMarkers must have run first.
     */
    public void setFormat(DecimalFormat format){
        c1 = format;
        cursorMarker.setmFormat(format);
        priceMarker.setmFormat(format);
    }
    public void setMarkers(FormattedMarkerView cursorMarker,
                           StringMarkerView timeMarker,FormattedMarkerView priceMarker) {
        this.cursorMarker = cursorMarker;
        this.priceMarker = priceMarker;
        this.timeMarker = timeMarker;
        this.cursorMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_cursor);
        this.timeMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_cursor);
        this.priceMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_price);
    }
    /**
     * Resets lastLowestX so the next draw reports the window as moved.
     */
    public void setMarkersAndChartData(FormattedMarkerView cursorMarker,
                           StringMarkerView timeMarker,FormattedMarkerView priceMarker,CombinedChartData data) {
        this.cursorMarker = cursorMarker;
        this.priceMarker = priceMarker;
        this.timeMarker = timeMarker;
        this.chartData=data;
        lastLowestX = 0;
        this.cursorMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_cursor);
        this.timeMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_cursor);
        this.priceMarker.setColors(0,ChartThemeUtil.getInstance().color_chart_price);
    }
    public void setMarkersAndModel(FormattedMarkerView cursorMarker,
                                   StringMarkerView timeMarker,FormattedMarkerView priceMarker,CombinedChartData data,app.chartdata.ChartData model) {
        setMarkersAndChartData(cursorMarker,timeMarker,priceMarker,data);

        this.n1=model;
    }

    public void setShowXMarker(boolean showXMarker) {
        this.showXMarker = showXMarker;
    }

    public void setShowPriceMarker(boolean showPriceMarker){this.showPriceMarker = showPriceMarker;}

    public void setXAxisLabelsEnabled(boolean xAxisLabelsEnabled) {
        getXAxis().setDrawLabels(xAxisLabelsEnabled);
        invalidate();
    }

    public boolean getNowPrice(){
        return nowPrice;
    }

    @Override
    public StickData getStickData() {
        ChartData data = c;
        if (data == null) {
            return null;
        }
        return ((CombinedChartData) data).getStickData();
    }

    @Override
    protected void j(Canvas canvas){

        if(!v0()){
            return;
        }
        // Any exception in this block, such as a null model or an index past the model list, is
        // only printed, and this frame's markers are skipped.
        try {
            if (0 == ((CombinedData) getData()).getXMax()) {
                return;
            }
            int visibleCount = (int) c.getXMax()+1;
            int lowestX=(int) getLowestVisibleX();
            GTTKDataModel kLineModel = (GTTKDataModel) n1.m().get((int) getHighestVisibleX());
            final int time = kLineModel.priceTime;
            final int kNum = (int) (getHighestVisibleX() - getLowestVisibleX());
            // The listener hears about the window only when its left edge moved since the last
            // draw.
            if (lastLowestX != lowestX) {
                if (stateListener != null) {
                    stateListener.onVisibleRangeChanged(time, kNum);

                }
            }
            // Fires once when the window scrolls back to x=0 from further right. atStart is
            // cleared as soon as listener.i(0) is sent.
            if (lastLowestX > lowestX && lowestX==0) {

                atStart = true;

            }
            if (visibleCount != 0 && atStart && listener != null) {

                atStart = false;

                listener.onScrollOffsetChanged(0);

            }


                 updateNowPriceFlag();

            if (stateListener != null && lastLowestX != lowestX) {
                // Sends c.getXMax()+2, because visibleCount is already c.getXMax()+1.
                sendOffset(visibleCount + 1);
            }
            // Must run after every comparison against lastLowestX above.
            lastLowestX = lowestX;
            // needsRefresh is set while a cursor is shown. The first frame without one ends that
            // state exactly once.
            if(!D||!y()){
                // no cursor is shown: finish a pending cursor state once
                if (stateListener != null && needsRefresh) {
                    refreshChartState();
                    needsRefresh = false;
                }
                return;
            }
            float closeX;
            for (int i = 0; i < B.length; i++) {
                // check if we have certain marker positions to draw
                chart.utils.ChartSelection high = B[i];
                ((CombinedData) c).getDataSetByIndex(high.d());
                int xIndex = (int) (B[i].h());

                // A highlight left of the window is moved to lowestX. The listener gets a copy
                // with y = Float.MAX_VALUE, and that y value is excluded by this check. The rest
                // of this frame is then skipped.
                if (xIndex <lowestX&& stateListener != null&& high.j()!=Float.MAX_VALUE){
                    chart.utils.ChartSelection[] highlights = new chart.utils.ChartSelection[1];
                    closeX=lowestX;
                    highlights[0] = new chart.utils.ChartSelection(closeX, Float.MAX_VALUE, high.d());
                    stateListener.onHighlighted(highlights);
                    chart.utils.ChartSelection newhighlight = new chart.utils.ChartSelection(closeX, high.j(), high.d());
                    p(new chart.utils.ChartSelection[] { newhighlight });
                    return;
                }
                // needsRefresh stays true until a frame without a cursor clears it.
                if (stateListener != null) {
                    needsRefresh = true;
                    setStateLoading(true);
                    sendOffset(xIndex);
                    notifyPriceUpdate(xIndex);
                }

                float xPos = xIndex;
                // Because of precedence, the -1 applies to the whole ternary. c.getXMax()=99 gives 99,
                // and both fields null gives -1.
                float xAxisAllCount = j == null ? (c == null ? 0f : c.getXMax() + 1f) - 1f : j.mAxisRange;
                if (xPos > xAxisAllCount) continue;
                if (xPos > xAxisAllCount * v.a()) continue;

                float[] pos = m(high);


                // Clamps x into the horizontal bounds of u.p(), the left edge first, then the
                // right.
                if (!u.A(pos[0])) {
                    pos[0] = u.p().left;
                }

                if (!u.B(pos[0])) {
                    pos[0] = u.p().right;
                }


                cursorMarker.setData(B[i].j());
                if (c.getLineData() != null) {
                    String date = ((app.chartdata.KLineBean) n1.c().get(xIndex)).time;
                    timeMarker.setData(date);
                } else {
                    String date = ((app.chartdata.KLineBean) n1.c().get(xIndex)).time;
                    timeMarker.setData(date);
                }
                cursorMarker.refreshContent(null, B[i]);
                timeMarker.refreshContent(null, B[i]);

                cursorMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cursorMarker.layout(0, 0, cursorMarker.getMeasuredWidth(), cursorMarker.getMeasuredHeight());

                timeMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                timeMarker.layout(0, 0, timeMarker.getMeasuredWidth(), timeMarker.getMeasuredHeight());
                if (getXAxis().isDrawLabelsEnabled() && showXMarker) {
                    // The time marker is centred on the cursor but pinned to both edges. For
                    // example, width 80 at x=30 draws at 0.
                    if (pos[0] < timeMarker.getWidth() / 2) {
                        timeMarker.draw(canvas, 0, u.f());
                    } else if (pos[0] + timeMarker.getWidth() / 2 > u.i()) {
                        timeMarker.draw(canvas, u.i() - timeMarker.getWidth(), u.f());
                    } else {
                        timeMarker.draw(canvas, pos[0] - timeMarker.getWidth() / 2, u.f());
                    }
                }
                if (showRightMarker) {
                    //光标靠近顶部时从顶部开始画，否则以光标位置居中。

                    if (pos[1] < cursorMarker.getHeight() / 2&&pos[1]>=0.0) {
                        cursorMarker.draw(canvas, u.i(), 0.f);
                    } else {
                        cursorMarker.draw(canvas, u.i(), pos[1] - cursorMarker.getHeight() / 2);
                    }

                }

            }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

    @Override
    public void o(chart.utils.ChartSelection high, boolean callListener) {
        Entry e = null;

        // A null highlight clears the highlights. Otherwise the highlight is kept even when no
        // entry matches it.
        if (high == null) {
            B = null;
        } else {
            if (b_4)
                Log.i("MPAndroidChart", "Highlighted: " + high.toString());

            e = c.getEntryForHighlight(high);
            if (e == null) {
                B = new chart.utils.ChartSelection[] { high};
            } else {
                B = new chart.utils.ChartSelection[] { high };
            }
        }

        // When y() is false the listener gets b() instead of a(e, high).
        if (callListener && n != null) {

            if (!y())
                n.b();
            else {
                n.a(e, high);
            }
        }

        // redraw the chart
       invalidate();
    }
    public void setListener(listener.ChartStateListener listener) {
        this.listener = listener;

    }
    @Override
    protected void onDraw(Canvas canvas){
        // Later steps draw on top of the base chart, so the price line and markers stay above the
        // data.
        super.onDraw(canvas);

        if(nowPrice&&showPriceMarker&&isMain()){
            drawNowPrice(canvas);
        }


        if (this.s0&& this.r0&&isMain()) {
            s0(canvas);
        }
        if(t0&&isMain()) {
            drawDataSets(canvas);
        }
        n0(canvas);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
       return  super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // z0 sees the event before the state listener and the base class.
        z0(event);
        if(stateListener!=null){
            stateListener.onTouched(event);
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void q() {
        super.q();
        // Fixed order, so stick data draws after all other kinds.
        customDrawOrder=new DrawOrder[]{
                DrawOrder.BAR,
                DrawOrder.BUBBLE,
                DrawOrder.LINE,
                DrawOrder.CANDLE,
                DrawOrder.SCATTER,
                DrawOrder.STICK
        };
        // Replaces the right axis, so this must run after super.q() has set up the defaults.
        b0=new PriceAxis(YAxis.AxisDependency.RIGHT);
        CombinedStickHighlighter highlighter=new CombinedStickHighlighter(this,this);

        setHighlighter(highlighter);
        g0=new DateAxisRenderer(u,j,e0,this);
        s=new CombinedChartRenderer(this,v,u);
        setNoDataText("");

    }

    public void setEnableXAxisRenderer(boolean enable)
    {
        if(enable) {
            g0 = new DateAxisRenderer(u, j, e0,this);
        }
        else
        {
            g0 = new XAxisRenderer(u, j, e0);
        }
        v();
        invalidate();

    }

    @Override

    public void setData(CombinedData data) {
        // A failure in super.setData is only printed. The highlighter and renderer are still
        // rebuilt.
        try{
            super.setData(data);
        }catch(Exception e){
            e.printStackTrace();
        }


        CombinedStickHighlighter highlighter=new CombinedStickHighlighter(this,this);
        setHighlighter(highlighter);
        ((CombinedChartRenderer)s).i();
        s.g();

    }

    public void setMain(boolean main) {
        this.main = main;
    }
    public void setShowRightMaker(boolean show){
        showRightMarker=show;
    }

    public void setOnChartStateListenner(listener.ChartStateListener listenner){
        this.stateListener = listenner;
        // The same object fills both listener fields. A later setListener replaces only listener.
        this.listener = listenner;
    }


}
