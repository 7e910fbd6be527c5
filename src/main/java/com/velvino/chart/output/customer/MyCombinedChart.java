/*
 * Extends a combined price chart so that a data set labelled "KLine" drives axis ranges,
 * right-edge price and cursor markers, a bottom time marker and a dashed now-price line. Data
 * flows in through setMarkersAndModel, which stores the markers and the model in mMinuteHelper;
 * drawMarkers, notifyPriceUpdate, addModel and replaceLastModel all read or change that model's
 * lists. On each draw the chart compares the lowest visible x with lastLowestX to detect
 * scrolling, then reports visible range, offset, price and selection changes to the state
 * listener. The markers must be set before setFormat, drawNowPrice or cursor drawing, because
 * those methods dereference the marker fields without checks.
 */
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
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.jobs.MoveViewJob;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.DebugLog;
import com.github.mikephil.charting.utils.Transformer;

/**
 * Implements StickDataProvider so that the CombinedStickHighlighter built in init and setData can
 * read stick data back from this chart.
 */
public class MyCombinedChart extends CombinedChart implements StickDataProvider {
    /**
     * Set by setListener or setOnChartStateListenner; drawMarkers uses it only to send
     * onScrollOffsetChanged(0) when the window returns to x=0.
     */
    private listener.ChartStateListener listener;
    private CombinedChartData chartData;
    private FormattedMarkerView cursorMarker;
    private FormattedMarkerView priceMarker;
    private StringMarkerView timeMarker;

    /**
     * Gates drawing of the time marker under the content area, together with the x axis label
     * flag.
     */
    private boolean showXMarker=true;
    /**
     * Gates the cursor value marker drawn at the right content edge.
     */
    private boolean showRightMarker=true;
    /**
     * Off by default; onDraw draws the now-price marker and line only when this and nowPrice are
     * both true on the main chart.
     */
    private boolean showPriceMarker=false;
    /**
     * Filled in init with all six DrawOrder values in declaration order and exposed through
     * getCustomDrawOrder.
     */
    protected DrawOrder[] customDrawOrder;
    /**
     * True when the last entry is the highest visible x, as set by updateNowPriceFlag during
     * drawMarkers.
     */
    boolean nowPrice = false;
    /**
     * Extra x axis range that calcMinMax adds on top of the data span.
     */
    private float offset;
    /**
     * Set when the window scrolls back to x=0, and cleared once the scroll listener has been told.
     */
    private boolean atStart = false;
    /**
     * Lowest visible x from the previous drawMarkers pass; a difference means the chart was
     * scrolled. setMarkersAndChartData resets it to 0.
     */
    private int lastLowestX = 0;
    /**
     * When false, onDraw skips the now-price line, the open price line and the max/min labels.
     */
    private boolean main = true;
    private listener.ChartStateListener stateListener;
    /**
     * Set while a cursor is shown with a state listener, so that onSelectionCleared is sent
     * exactly once after the cursor disappears.
     */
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

    /**
     * Needs a data set labelled "KLine" (case-insensitive), because the lookup result is
     * dereferenced directly to pick the axis whose transformer is returned.
     */
    @Override
    protected Transformer getCalculateTransformer()
    {
        return this.getTransformer(mData.getDataSetByLabel("KLine",true).getAxisDependency());
    }

    /**
     * The previous close comes from the entry before index, so index 5 uses entry 4's lastPrice;
     * index 0 has no predecessor and uses its own lastPrice. It returns silently when there is no
     * model or index is past the end. Callers check stateListener first.
     */
    private void notifyPriceUpdate(int index) {

        if(mMinuteHelper == null ||mMinuteHelper.getKDataList().size() <= index){
            return;
        }
        double preClosePrice = index==0?mMinuteHelper.getKDataList().get(index).lastPrice:mMinuteHelper.getKDataList().get(index-1).lastPrice;
        GTTKDataModel gttkDataModel= mMinuteHelper.getKDataList().get(index);
        stateListener.onPriceSelected(preClosePrice,gttkDataModel);
    }
    private void refreshChartState(){
        stateListener.onSelectionCleared();
    }
    private void setStateLoading(boolean isLoading){
        stateListener.onFrozenChanged(isLoading);
    }
    /**
     * visibleCount is the entry count (xMax+1). With xMax=99, a highest visible x of 99 hides the
     * arrow and sets nowPrice; a value of 80 shows the arrow and clears it. With no state
     * listener, neither branch runs and nowPrice keeps its old value.
     */
    private void updateNowPriceFlag() {
        int visibleCount= (int) getData().getXMax()+1;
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

    /**
     * data.time must parse as an int, or Integer.parseInt throws NumberFormatException. The model
     * is appended to the kline list only, and the chart is not notified or redrawn here.
     */
    public void addModel(app.chartdata.KLineBean data) {
        GTTKDataModel model = new GTTKDataModel(Integer.parseInt(data.time), data.open, data.high, data.low, data.close, data.change, data.range, 0.0);
        mMinuteHelper.getKDataList().add(model);

    }

    public void setOffset(float offset){
        this.offset = offset;
    }

    /**
     * Overwrites the last model in place; on an empty list the index is -1 and set throws.
     */
    public void replaceLastModel(app.chartdata.KLineBean data) {
        GTTKDataModel model = new GTTKDataModel(Integer.parseInt(data.time), data.open, data.high, data.low, data.close, data.change, data.range, 0.0);
        mMinuteHelper.getKDataList().set(mMinuteHelper.getKDataList().size()-1, model);
    }

    @Override
    protected void calcMinMax() {

        if(isAutoScaleMinMaxEnabled()) {
            mData.calcMinMaxY(this.getLowestVisibleX(), this.getHighestVisibleX());
        }

        // The range is built before mAxisMinimum is overwritten below, so it uses the minimum left
        // from the previous pass. For example, a minimum of -0.5, xMax=99 and offset=10 give
        // 99.5+10+2.5=112.
        mXAxis.mAxisMaximum= mData.getXMax();
        mXAxis.mAxisRange=Math.abs(mXAxis.mAxisMaximum-mXAxis.mAxisMinimum)+offset+2.5f;

        // A zero mMinExtendPrice or mMaxExtendPrice is treated as unset, and that bound is left to the data. A set bound
        // only widens the range. For example, mMinExtendPrice=10 with a data minimum of 12 gives a minimum of
        // 10, but a data minimum of 8 stays 8.
        if(mNeedFixed&&mMinExtendPrice!=0&&mMaxExtendPrice!=0)
        {
            mAxisRight.setAxisMinValue(mMinExtendPrice);//左右坐标最大最小值处理
            mAxisLeft.setAxisMinValue(mMinExtendPrice);
            mAxisRight.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.calculate(Math.min(mData.getYMin((YAxis.AxisDependency.LEFT)),mMinExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.LEFT),mMaxExtendPrice));
            mAxisRight.calculate(Math.min(mData.getYMin((YAxis.AxisDependency.RIGHT)),mMinExtendPrice), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT),mMaxExtendPrice));
        }
        else if(mNeedFixed&&mMinExtendPrice==0&&mMaxExtendPrice!=0){
            mAxisRight.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.setAxisMaxValue(mMaxExtendPrice);
            mAxisLeft.calculate(mData.getYMin((YAxis.AxisDependency.LEFT)), Math.max(mData.getYMax(YAxis.AxisDependency.LEFT),mMaxExtendPrice));
            mAxisRight.calculate(mData.getYMin((YAxis.AxisDependency.RIGHT)), Math.max(mData.getYMax(YAxis.AxisDependency.RIGHT),mMaxExtendPrice));
        }
        else if(mNeedFixed&&mMinExtendPrice!=0&&mMaxExtendPrice==0){
            mAxisRight.setAxisMinValue(mMinExtendPrice);//左右坐标最大最小值处理
            mAxisLeft.setAxisMinValue(mMinExtendPrice);
            mAxisLeft.calculate(Math.min(mData.getYMin((YAxis.AxisDependency.LEFT)),mMinExtendPrice),  (mData.getYMax(YAxis.AxisDependency.LEFT)));
            mAxisRight.calculate(Math.min(mData.getYMin((YAxis.AxisDependency.RIGHT)),mMinExtendPrice), (mData.getYMax(YAxis.AxisDependency.RIGHT)));
        }
        else if(!mNeedFixed||(mMinExtendPrice==0&&mMaxExtendPrice==0)) {
            mAxisRight.resetAxisMinimum();//无参数，右坐标自动
            mAxisRight.resetAxisMaximum();
            mAxisLeft.resetAxisMinimum();//无参数，左坐标自动
            mAxisLeft.resetAxisMaximum();
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }

        if ((getBarData() != null || getCandleData() != null || getStickData() != null || getLineData() != null))
        {
            // Half a slot of padding on each side. With getXMax()=99 the range is -0.5 to 99.5, so
            // entries 0 and 99 are not cut at the edges.
            mXAxis.mAxisMinimum = -0.5f;
            mXAxis.mAxisMaximum = mData.getXMax() + 1f - 0.5f;
        }

        // Falls back to a range of 1 when line entries exist but the computed range came out as
        // zero.
        if (mXAxis.mAxisRange == 0f && getLineData() != null && getLineData().getEntryCount() > 0) {
            mXAxis.mAxisRange = 1f;
        }

            DebugLog.d("calcMinMax","calcMinMax.mAxisRight.mAxisRange" + "=" + mAxisRight.mAxisRange+",mAxisRight.mAxisMinimum="+mAxisRight.mAxisMinimum+",mAxisRight.mAxisMaximum="+mAxisRight.mAxisMaximum);

    }

    @Override
    protected void autoScale() {
        // Recomputes the y range from the visible x window only. Only axes whose isEnabled() returns true
        // get the new range.
        float left = this.getLowestVisibleX();
        float right = this.getHighestVisibleX();
        mData.calcMinMaxY(left, right);
        if(this.mAxisLeft.isEnabled())
        {
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        }
        if(mAxisRight.isEnabled())
        {
            mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        }
        // Offsets are recomputed because the new y range can change the axis label widths.
        calculateOffsets();
    }

    /**
     * Truncates the span of the visible window, so lowest 10.5 and highest 40.5 give 30.
     */
    public int getVisibleCount(){

        return (int)(getHighestVisibleX() - getLowestVisibleX());

    }

    /**
     * Candle and stick sets all get max/min labels through drawCandleMaxMin, but line sets get
     * them only when their label is "KLine"; hidden sets are skipped.
     */
    public void drawDataSets(Canvas canvas) {
        ChartData candleData = getCandleData();
        if (candleData != null) {
            for (ICandleDataSet set : (List<ICandleDataSet>) candleData.getDataSets()) {
                if (set.isVisible()) {
                    drawCandleMaxMin(canvas, set);
                }
            }
        }
        ChartData stickData = getStickData();
        if (stickData != null) {
            for (ICandleDataSet set : (List<ICandleDataSet>) stickData.getDataSets()) {
                if (set.isVisible()) {
                    drawCandleMaxMin(canvas, set);
                }
            }
        }

        ChartData lineData = getLineData();
        if (lineData != null) {
            for (ILineDataSet set : (List<ILineDataSet>) lineData.getDataSets()) {
                if (set.isVisible()&&set.getLabel().equalsIgnoreCase("KLine")) {
                    drawLineMaxMin(canvas, set);
                }
            }
        }
    }

    /**
     * Returns when there is no "KLine" set.
     */
    protected void drawNowPrice(Canvas canvas){
        if(mData.getDataSetByLabel("KLine",true) == null){
            return ;
        }
        // getXMax is cast and used as an entry index, so this assumes each entry's x equals its
        // position in the set.
        int leftIndex=(int)mData.getDataSetByLabel("KLine",true).getXMax();
        float valueY;
        // Candle sets report their close, and other sets report the entry's y value.
        if(mData.getDataSetByLabel("KLine",true) instanceof CandleDataSet)
        {
            valueY = ((CandleEntry)(mData.getDataSetByLabel("KLine",true).getEntryForIndex(leftIndex))).getClose();
        }
        else {
            valueY = mData.getDataSetByLabel("KLine", true).getEntryForIndex(leftIndex).getY();
        }
        Transformer trans = getTransformer(mData.getDataSetByLabel("KLine",true).getAxisDependency());

        // Only the y slot is converted; x stays 0 because the marker and line are placed at fixed
        // horizontal edges.
        float[] posBuffer = new float[2];
        posBuffer[1] = valueY;
        trans.pointValuesToPixel(posBuffer);
        float top = posBuffer[1];

        priceMarker.setData(valueY);
        Entry entry=new Entry(mData.getXMax(),valueY);

        priceMarker.refreshContent(entry,null);
        priceMarker.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        priceMarker.layout(0, 0, priceMarker.getMeasuredWidth(), priceMarker.getMeasuredHeight());
        // Pins the marker to the top when its centre would rise above the content. With a height
        // of 40, top=15 draws at y 0, while top=100 draws at y 80 so the marker is centred on the
        // line.
        if(top < priceMarker.getHeight()/2&&top>=0.0){
            priceMarker.draw(canvas, mViewPortHandler.contentRight(), 0.f);
        }else {
            priceMarker.draw(canvas, mViewPortHandler.contentRight(), top - priceMarker.getHeight() / 2);
        }
        //在右坐标处画价格线
        Paint paint = mRenderer.getPaintRender();
        paint.setColor(ChartThemeUtil.getInstance().color_chart_price);
        float[] dashes1 = {15, 15, 15, 15};
        paint.setPathEffect(new DashPathEffect(dashes1, 1));
        Path path = new Path();
        path.moveTo(mViewPortHandler.contentLeft(), top);
        path.lineTo(mViewPortHandler.contentRight(), top);
        canvas.drawPath(path, paint);

    }

    public boolean isMain(){
        return main;}

    public void moveToLatest(){
        // Moves the view so the last x value is in view.
        moveViewToX(this.getData().getXMax());
    }
    public void scrollToOffset(int offset) {

        // The target x is getXMax() minus offset. For example, getXMax()=200 and offset=50 scroll to 150.
        addViewportJob(MoveViewJob.getInstance(mViewPortHandler, this.getData().getXMax() - offset, 0f,
                getTransformer(YAxis.AxisDependency.RIGHT),this));
    }

    /**
     * Pins the right axis minimum to 0, installs an empty data object and then forces a
     * recalculation and a redraw.
     */
    public void clearData(){
        getAxisRight().setAxisMinValue(0);
        CombinedChartData emptyData = new CombinedChartData();
        setData(emptyData);
        notifyDataSetChanged();
        invalidate();
    }

    public void resetState(){
        if(stateListener !=null){
            stateListener.onIndicatorSwitch();
        }
    }
    /**
     * Requires a state listener, because it is called without a null check.
     */
    public void sendOffset(int offset){
        stateListener.onOffsetChanged(offset);
        Log.e("curoffset",""+offset);
    }
    /**
     * Markers must already be set, since both are dereferenced here.
     */
    public void setFormat(DecimalFormat format){
        mPriceFormat = format;
        cursorMarker.setmFormat(format);
        priceMarker.setmFormat(format);
    }
    /**
     * Cursor and time markers share the theme cursor color, and the price marker uses the theme
     * price color.
     */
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
     * Also resets lastLowestX, so that the next drawMarkers pass measures scrolling from x=0.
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
    /**
     * The model becomes mMinuteHelper, which supplies the kline list for prices and the bean list
     * for time strings.
     */
    public void setMarkersAndModel(FormattedMarkerView cursorMarker,
                                   StringMarkerView timeMarker,FormattedMarkerView priceMarker,CombinedChartData data,app.chartdata.ChartData model) {
        setMarkersAndChartData(cursorMarker,timeMarker,priceMarker,data);

        this.mMinuteHelper=model;
    }

    public void setShowXMarker(boolean showXMarker) {
        this.showXMarker = showXMarker;
    }

    public void setShowPriceMarker(boolean showPriceMarker){this.showPriceMarker = showPriceMarker;}

    /**
     * Redraws at once so the label change is visible without waiting for other updates.
     */
    public void setXAxisLabelsEnabled(boolean xAxisLabelsEnabled) {
        getXAxis().setDrawLabels(xAxisLabelsEnabled);
        invalidate();
    }

    public boolean getNowPrice(){
        return nowPrice;
    }

    /**
     * Returns null when no data is set; otherwise mData must be a CombinedChartData or the cast
     * throws.
     */
    @Override
    public StickData getStickData() {
        ChartData data = mData;
        if (data == null) {
            return null;
        }
        return ((CombinedChartData) data).getStickData();
    }

    @Override
    protected void drawMarkers(Canvas canvas){

        if(!isHighLightShowEnabled()){
            return;
        }
        try {
            // An xMax of 0 means at most one entry, and the method then returns before any
            // listener is notified.
            if (0 == getData().getXMax()) {
                return;
            }
            int visibleCount = (int) mData.getXMax()+1;
            int lowestX=(int) getLowestVisibleX();
            // The model at the highest visible x supplies the time reported with the visible
            // range. kNum is the width of the window, so lowest 20 and highest 80 give 60.
            GTTKDataModel kLineModel = mMinuteHelper.getKDataList().get((int) getHighestVisibleX());
            final int time = kLineModel.priceTime;
            final int kNum = (int) (getHighestVisibleX() - getLowestVisibleX());
            if (lastLowestX != lowestX) {
                if (stateListener != null) {
                    stateListener.onVisibleRangeChanged(time, kNum);

                }
            }
            // Fires once when the window scrolls back to x=0 from further right. atStart is
            // cleared as soon as listener.onScrollOffsetChanged(0) is sent.
            if (lastLowestX > lowestX && lowestX==0) {

                atStart = true;

            }
            if (visibleCount != 0 && atStart && listener != null) {

                atStart = false;

                listener.onScrollOffsetChanged(0);

            }


                 // Runs on every pass so the arrow and nowPrice follow the scroll position.
                 updateNowPriceFlag();

            if (stateListener != null && lastLowestX != lowestX) {
                // Sends mData.getXMax()+2, because visibleCount is already mData.getXMax()+1.
                sendOffset(visibleCount + 1);
            }
            lastLowestX = lowestX;
            if(!mDrawMarkers||!valuesToHighlight()){
                // no cursor is shown: finish a pending cursor state once
                if (stateListener != null && needsRefresh) {
                    refreshChartState();
                    needsRefresh = false;
                }
                return;
            }
            float closeX;
            // Each highlight is handled in turn, and the loop may return early or skip a highlight
            // with continue.
            for (int i = 0; i < mIndicesToHighlight.length; i++) {
                // check if we have certain marker positions to draw
                chart.utils.ChartSelection high = mIndicesToHighlight[i];
                mData.getDataSetByIndex(high.getDataSetIndex());
                int xIndex = (int) (mIndicesToHighlight[i].getX());

                // A highlight that scrolled off the left edge is moved to the first visible x, so
                // x=5 with a window starting at 12 becomes 12. The listener receives a copy whose
                // y is Float.MAX_VALUE, the chart re-highlights with the original y, and nothing
                // is drawn on this pass. A highlight whose y is already Float.MAX_VALUE is not
                // moved.
                if (xIndex <lowestX&& stateListener != null&& high.getY()!=Float.MAX_VALUE){
                    chart.utils.ChartSelection[] highlights = new chart.utils.ChartSelection[1];
                    closeX=lowestX;
                    highlights[0] = new chart.utils.ChartSelection(closeX, Float.MAX_VALUE, high.getDataSetIndex());
                    stateListener.onHighlighted(highlights);
                    chart.utils.ChartSelection newhighlight = new chart.utils.ChartSelection(closeX, high.getY(), high.getDataSetIndex());
                    highlightValues(new chart.utils.ChartSelection[] { newhighlight });
                    return;
                }
                // Marks a pending cursor state, freezes the listener side and reports the cursor's
                // x index and price.
                if (stateListener != null) {
                    needsRefresh = true;
                    setStateLoading(true);
                    sendOffset(xIndex);
                    notifyPriceUpdate(xIndex);
                }

                float xPos = xIndex;
                // Because of precedence, the -1 applies to the whole ternary. mData.getXMax()=99 gives 99,
                // and both fields null gives -1.
                float xAxisAllCount = mXAxis == null ? (mData == null ? 0f : mData.getXMax() + 1f) - 1f : mXAxis.mAxisRange;
                if (xPos > xAxisAllCount) continue;
                // Highlights past the animated part of the axis are skipped, so a range of 100 at
                // phase 0.5 skips any x above 50.
                if (xPos > xAxisAllCount * mAnimator.getPhaseX()) continue;

                float[] pos = getMarkerPosition(high);


                // Clamps x into the horizontal bounds of mViewPortHandler.getContentRect(), the left edge first, then the
                // right.
                if (!mViewPortHandler.isInBoundsLeft(pos[0])) {
                    pos[0] = mViewPortHandler.getContentRect().left;
                }

                if (!mViewPortHandler.isInBoundsRight(pos[0])) {
                    pos[0] = mViewPortHandler.getContentRect().right;
                }


                cursorMarker.setData(mIndicesToHighlight[i].getY());
                if (mData.getLineData() != null) {
                    // The time string comes from the bean list at xIndex, so that list must have
                    // an entry for every highlighted x.
                    String date = mMinuteHelper.getKLineBeans().get(xIndex).time;
                    timeMarker.setData(date);
                } else {
                    String date = mMinuteHelper.getKLineBeans().get(xIndex).time;
                    timeMarker.setData(date);
                }
                cursorMarker.refreshContent(null, mIndicesToHighlight[i]);
                timeMarker.refreshContent(null, mIndicesToHighlight[i]);

                // An unspecified measure lets each marker size itself to its content before layout
                // and drawing.
                cursorMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                cursorMarker.layout(0, 0, cursorMarker.getMeasuredWidth(), cursorMarker.getMeasuredHeight());

                timeMarker.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                timeMarker.layout(0, 0, timeMarker.getMeasuredWidth(), timeMarker.getMeasuredHeight());
                if (getXAxis().isDrawLabelsEnabled() && showXMarker) {
                    // The time marker is centred on the cursor but kept inside the view. With a
                    // width of 60, x=20 draws at 0, and x=500 with a content right of 540 draws at
                    // 480.
                    if (pos[0] < timeMarker.getWidth() / 2) {
                        timeMarker.draw(canvas, 0, mViewPortHandler.contentBottom());
                    } else if (pos[0] + timeMarker.getWidth() / 2 > mViewPortHandler.contentRight()) {
                        timeMarker.draw(canvas, mViewPortHandler.contentRight() - timeMarker.getWidth(), mViewPortHandler.contentBottom());
                    } else {
                        timeMarker.draw(canvas, pos[0] - timeMarker.getWidth() / 2, mViewPortHandler.contentBottom());
                    }
                }
                if (showRightMarker) {
                    //光标靠近顶部时从顶部开始画，否则以光标位置居中。

                    if (pos[1] < cursorMarker.getHeight() / 2&&pos[1]>=0.0) {
                        cursorMarker.draw(canvas, mViewPortHandler.contentRight(), 0.f);
                    } else {
                        cursorMarker.draw(canvas, mViewPortHandler.contentRight(), pos[1] - cursorMarker.getHeight() / 2);
                    }

                }

            }
            }catch(Exception e){
                // Any failure while drawing markers is printed, and the rest of the markers for
                // that frame are skipped.
                e.printStackTrace();
            }
        }

    @Override
    public void highlightValue(chart.utils.ChartSelection high, boolean callListener) {
        Entry e = null;

        if (high == null) {
            mIndicesToHighlight = null;
        } else {
            if (mLogEnabled)
                Log.i("MPAndroidChart", "Highlighted: " + high.toString());

            e = mData.getEntryForHighlight(high);
            if (e == null) {
                mIndicesToHighlight = new chart.utils.ChartSelection[] { high};
            } else {
                mIndicesToHighlight = new chart.utils.ChartSelection[] { high };
            }
        }

        // When valuesToHighlight() is false the listener gets onNothingSelected() instead of onValueSelected(e, high).
        if (callListener && mSelectionListener != null) {

            if (!valuesToHighlight())
                mSelectionListener.onNothingSelected();
            else {
                mSelectionListener.onValueSelected(e, high);
            }
        }

        // redraw the chart
       invalidate();
    }
    /**
     * Sets only the scroll listener; setOnChartStateListenner sets both listeners at once.
     */
    public void setListener(listener.ChartStateListener listener) {
        this.listener = listener;

    }
    @Override
    protected void onDraw(Canvas canvas){
        // The base draw comes first, so the price line, open price line and max/min labels are
        // painted over the data, and the mapping layer is painted last, on top of everything.
        super.onDraw(canvas);

        if(nowPrice&&showPriceMarker&&isMain()){
            drawNowPrice(canvas);
        }


        if (this.mShowOpenPrice&& this.mOpenPriceLineEnabled&&isMain()) {
            drawOpenPriceLine(canvas);
        }
        if(t0&&isMain()) {
            drawDataSets(canvas);
        }
        drawMappingLayer(canvas);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
       return  super.onInterceptTouchEvent(event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onMappingTouch sees the event before the state listener and the base class.
        onMappingTouch(event);
        if(stateListener!=null){
            stateListener.onTouched(event);
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void init() {
        super.init();
        // The draw order lists every DrawOrder value, so no chart type is left out.
        customDrawOrder=new DrawOrder[]{
                DrawOrder.BAR,
                DrawOrder.BUBBLE,
                DrawOrder.LINE,
                DrawOrder.CANDLE,
                DrawOrder.SCATTER,
                DrawOrder.STICK
        };
        // Replaces the right axis, so this must run after super.init() has set up the defaults.
        mAxisRight=new PriceAxis(YAxis.AxisDependency.RIGHT);
        // This chart serves both as the chart and as the stick data provider for the highlighter.
        CombinedStickHighlighter highlighter=new CombinedStickHighlighter(this,this);

        setHighlighter(highlighter);
        // The date axis renderer maps positions through the left axis transformer.
        mXAxisRenderer=new DateAxisRenderer(mViewPortHandler,mXAxis,mLeftAxisTransformer,this);
        mRenderer=new CombinedChartRenderer(this,mAnimator,mViewPortHandler);
        // An empty no-data text leaves the view blank until data arrives.
        setNoDataText("");

    }

    public void setEnableXAxisRenderer(boolean enable)
    {
        // True restores the DateAxisRenderer used by init, and false uses the plain axis renderer.
        // Both are followed by a recalculation so the labels are rebuilt.
        if(enable) {
            mXAxisRenderer = new DateAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer,this);
        }
        else
        {
            mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        }
        notifyDataSetChanged();
        invalidate();

    }

    @Override

    public void setData(CombinedData data) {
        try{
            // An exception from the base setData is printed and swallowed, so the highlighter and
            // renderers below are rebuilt in either case.
            super.setData(data);
        }catch(Exception e){
            e.printStackTrace();
        }


        CombinedStickHighlighter highlighter=new CombinedStickHighlighter(this,this);
        setHighlighter(highlighter);
        ((CombinedChartRenderer)mRenderer).createRenderers();
        mRenderer.initBuffers();

    }

    public void setMain(boolean main) {
        this.main = main;
    }
    /**
     * Controls the right-edge cursor marker drawn in drawMarkers.
     */
    public void setShowRightMaker(boolean show){
        showRightMarker=show;
    }

    /**
     * Both listener fields get the same object, so scroll-to-start and state callbacks go to one
     * receiver.
     */
    public void setOnChartStateListenner(listener.ChartStateListener listenner){
        this.stateListener = listenner;
        this.listener = listenner;
    }


}
