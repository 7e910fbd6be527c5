/*
 * Feeds a two-line price chart: each refresh appends one buy and one sell price to growing
 * histories and shows a fixed-width window of the latest 20 points of each. refresh styles the
 * chart, then populateChart parses both prices, builds the windowed buy and sell lists, wraps them
 * in styled cubic line data sets and hands them to the chart. Last, refresh passes the raw price
 * strings to the chart's updatePrices. The histories live in a singleton and persist across
 * refreshes until clear is called, after which x indices restart from 0.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velvino.chart.output.customer.MyLightningLineChart;
import com.velvino.chart.output.utils.ChartThemeUtil;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.log.Logger;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.StyledLineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class ChartDataManager {
    /**
     * Window width: both builders return exactly this many entries, padding or trimming as needed.
     */
    private int pointCount = 20;
    private static final String TAG = "u";
    /**
     * In both histories, the x of each entry is the list size at the moment it was added, so x
     * runs 0, 1, 2, ... in step with the number of refreshes.
     */
    private LinkedList<Entry> buyPoints = new LinkedList<>();
    private LinkedList<Entry> sellPoints = new LinkedList<>();
    private Context context;

    private ChartDataManager(Context context) {
        this.context = context;
    }

    private static volatile ChartDataManager instance;
    /**
     * Double-checked locking on a volatile field; only the context from the first call is kept,
     * and later arguments are ignored.
     */
    public static ChartDataManager getInstance(Context context) {

        if (instance == null) {
            synchronized (ChartDataManager.class) {
                if (instance == null) {
                    instance = new ChartDataManager(context);
                }
            }
        }
        return instance;
    }
    private List<Entry> buildBuyList(float buyPrice) {
        if(null==buyPoints)
            buyPoints = new LinkedList<>();
        // The price is appended before windowing, so the newest price is the last real point in
        // the result.
        buyPoints.add(new Entry(buyPoints.size(), buyPrice));
        int len = buyPoints.size();
        List<Entry> result = new ArrayList<>();
        Logger.debugWithTag(TAG,"buildBuyList len="+len+"  buyPrice="+buyPrice);
        // With fewer than pointCount points, pads with entries carrying lastEntry.getY() at indices
        // counting up from lastEntry.getX(). E.g. 3 real points get 17 padded ones, keeping the x
        // range fixed.
        if (len < pointCount) {
            result.addAll(buyPoints);
            int actualCount = result.size();
            Entry lastEntry = buyPoints.getLast();
            int i = (int) lastEntry.getX();
            for (int j = 0; j < pointCount - actualCount; j++) {
                float v = lastEntry.getY();
                result.add(new Entry(++i, v));
            }
        } else {
            // With 20 or more points, returns the latest 20. For example, len 25 gives subList(5,
            // 25), the entries with x 5 through 24, so the x range shifts by one each refresh.
            result.addAll(buyPoints.subList(len - pointCount, len));
            Logger.debugWithTag(TAG, "截取最近的POINT_SUM个数据 start=" + (len - pointCount) + "  end=" + (len - 1));
        }
        return result;
    }

    /**
     * Same steps as buildBuyList on a separate history; populateChart calls both once per refresh,
     * so the two histories grow together and share x values.
     */
    private List<Entry> buildSellList(float sellPrice) {
        if (null == sellPoints) {
            sellPoints = new LinkedList<>();
        }
        // 添加新的卖出点到sellPoints链表
        sellPoints.add(new Entry(sellPoints.size(), sellPrice));
        // 获取sellPoints链表的长度
        int len = sellPoints.size();
        // 创建一个空的结果列表
        List<Entry> result = new ArrayList<>();
        // 输出日志
        Logger.debugWithTag(TAG, "buildSellList len=" + len + "  sellPrice=" + sellPrice);
        // 判断链表的长度是否小于POINT_SUM
        if (len < pointCount) {
            // 如果链表的长度小于POINT_SUM，则将整个链表添加到结果列表中
            result.addAll(sellPoints);
            // 获取结果列表的长度
            int actualCount = result.size();
            // 获取链表中的最后一个元素
            Entry lastEntry = sellPoints.getLast();
            // 获取最后一个元素的索引值
            int i = (int) lastEntry.getX();
            // 循环，添加剩余的元素到结果列表中
            for (int j = 0; j < pointCount - actualCount; j++) {
                // Padding reuses the last real price, so the line stays flat out to the right edge
                // of the window.
                float v = lastEntry.getY();
                // 添加一个新的元素到结果列表中
                result.add(new Entry(++i, v));
            }
        } else {
            // 如果链表的长度大于等于POINT_SUM，则将链表中的最后POINT_SUM个元素添加到结果列表中
            result.addAll(sellPoints.subList(len - pointCount, len));
            // 输出日志
            Logger.debugWithTag(TAG, "截取最近的POINT_SUM个数据 start=" + (len - pointCount) + "  end=" + (len - 1));
        }
        return result;
    }

    /**
     * Empties both histories, so the next refresh starts again at x 0 with one real point plus 19
     * padded ones.
     */
    public void clear(){
        Logger.debugWithTag(TAG,"clear!!!");
        if(null!=sellPoints) sellPoints.clear();
        if(null!=buyPoints) buyPoints.clear();
    }

    /**
     * Styling and data go in before updatePrices, which receives the original strings rather than
     * the parsed floats.
     */
    public void refresh(MyLightningLineChart mChart, String buyPrice, String sellPrice) {
        styleChart(mChart);
        populateChart(mChart, buyPrice, sellPrice);
        if(null!=mChart) {
            mChart.updatePrices(buyPrice,sellPrice);
        }
    }

    private void styleChart(MyLightningLineChart mChart) {
        mChart.setDrawGridBackground(false);
        //设置最大选择范围  超过该范围 不会选中点
        mChart.setMaxHighlightDistance(300f);
        //设置图表描述 不显示
        mChart.getDescription().setEnabled(false);

        //设置图表不能触摸 不可交互
        mChart.setTouchEnabled(false);

        //设置拖拽
        mChart.setDragEnabled(true);

        //设置缩放
        mChart.setScaleEnabled(true);

        //不启用双指缩放
        mChart.setPinchZoom(false);

        //隐藏图例
        mChart.getLegend().setEnabled(false);

        //隐藏x轴
        mChart.getXAxis().setEnabled(false);

        //隐藏左侧Y轴
        mChart.getAxisLeft().setEnabled(false);

        //设置右侧Y轴
        AxisBase axisRight = mChart.getAxisRight();
        // Passing true forces exactly six evenly spaced labels on the right axis, whatever the
        // data range.
        axisRight.setLabelCount(6, true);
        //隐藏y轴网格线
        axisRight.setDrawGridLines(false);
        //隐藏右侧y轴坐标
        axisRight.setDrawAxisLine(false);
    }

    private void populateChart(MyLightningLineChart mChart, String buyPrice, String sellPrice) {
        try {
            // Both prices are parsed before either history grows. A value that fails to parse
            // throws into the catch below, adds no point to either line and leaves the chart as it
            // was.
            float buy = Float.parseFloat(buyPrice);
            float sell = Float.parseFloat(sellPrice);

            List<Entry> buyData = buildBuyList(buy);
            List<Entry> sellData = buildSellList(sell);

            StyledLineDataSet buyDataSet = new StyledLineDataSet(buyData, "Buy Price");
            StyledLineDataSet sellDataSet = new StyledLineDataSet(sellData, "Sell Price");
            buyDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            sellDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            buyDataSet.setDrawFilled(false);
            sellDataSet.setDrawFilled(false);
            buyDataSet.setDrawCircles(false);
            sellDataSet.setDrawCircles(false);
            buyDataSet.setLineWidth(1f);
            sellDataSet.setLineWidth(1f);
            buyDataSet.setCircleRadius(4f);
            sellDataSet.setCircleRadius(4f);
            // -1 is the ARGB int for opaque white; circles are disabled above, so radius and
            // colour only matter if circle drawing is turned on.
            buyDataSet.setCircleColor(-1);
            sellDataSet.setCircleColor(-1);
            buyDataSet.setColor(ChartThemeUtil.getInstance().color_chart_rise);
            sellDataSet.setColor(ChartThemeUtil.getInstance().color_chart_fall);
            buyDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);
            sellDataSet.setHighLightColor(ChartThemeUtil.getInstance().color_time_line);
            Drawable backgroundDrawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.bg_fillchart_drawable);

            buyDataSet.setFillDrawable(backgroundDrawable);
            sellDataSet.setFillDrawable(backgroundDrawable);
            buyDataSet.setFillAlpha(60);
            sellDataSet.setFillAlpha(60);
            buyDataSet.setDrawHorizontalHighlightIndicator(false);
            sellDataSet.setDrawHorizontalHighlightIndicator(false);
            // 填充区域以左侧Y轴的值为基准
            IFillFormatter fillFormatter = new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, chart.LineChartProvider dataProvider) {
                    return mChart.getAxisLeft().getAxisMinimum();
                }
            };
            // Only the buy set gets the fill formatter; filling is turned off on both sets above.
            buyDataSet.setFillFormatter(fillFormatter);
            ArrayList<ILineDataSet> set = new ArrayList<>();
            set.add(buyDataSet);
            set.add(sellDataSet);
            LineData dataSets = new LineData(set);
            dataSets.setValueTextSize(9f);
            dataSets.setDrawValues(false);
            mChart.setData(dataSets);
            mChart.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
