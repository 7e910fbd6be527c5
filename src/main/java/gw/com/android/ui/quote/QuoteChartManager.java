/*
 * Keeps the quote list's small line charts in step with pushed data, as one shared instance.
 * loadQuoteData and requestProductQuotes hand work to a ThreadPool thread. The merge writes
 * incoming "Data" strings into matching list items and posts an adapter refresh back through the
 * handler. showChart later parses an item's "Data" into chart entries and redraws a CopyLineChart.
 * Merged items and the RecyclerView adapter are the state these paths share, so a chart shows
 * whatever "Data" the last merge stored.
 */
package gw.com.android.ui.quote;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CopyLineChart;
import com.velvino.chart.output.utils.ChartThemeUtil;

import app.ui.DateUtil;
import app.ui.ThreadPool;

import data.AccountList;
import data.TickModel;

import fx.com.android.R;

import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import java.util.ArrayList;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.formatter.IFillFormatter;

import org.json.JSONArray;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import app.util.JsonUtils;

public class QuoteChartManager {

    /**
     * Read outside the lock in getInstance, so volatile is what lets other threads see the fully
     * built object.
     */
    private static volatile QuoteChartManager instance; // 单例模式中使用volatile关键字

    private Context context;
    /**
     * Created with the instance, so it is bound to the looper of the thread that first calls
     * getInstance; mergeQuoteData runs on a pool thread and uses it to reach that thread again.
     */
    private Handler handler = new Handler();

    private QuoteChartManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking builds one instance; only the context from the first call is kept and
     * later arguments are ignored.
     */
    public static QuoteChartManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QuoteChartManager.class) {
                if (instance == null) {
                    instance = new QuoteChartManager(context);
                }
            }
        }
        return instance;
    }


    //region :画线

    private void setupChartStyle(CopyLineChart chart) {
        // Zero offsets let the curve fill the whole view, with no room kept for the hidden axes or
        // legend.
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);

        chart.getLegend().setTextColor(R.color.color_gray_text);

        /*关闭描述*/
        chart.getDescription().setEnabled(false);

        /*禁止手势*/
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setMaxHighlightDistance(300);

        /*设置X轴属性*/
        chart.getXAxis().setEnabled(false);

        /*设置y轴属性*/
        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        /*关闭图表底部信息*/
        chart.getLegend().setEnabled(false);

        /*设置背景色*/
        Resources res = context.getResources();
        int color = res.getColor(R.color.color_e);
        chart.setBackgroundColor(color);
    }

    /**
     * Rebuilds every row, so each visible chart calls showChart again with the freshly merged
     * "Data".
     */
    private static void notifyAdapter(RecyclerView.Adapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 合并行情
     *
     * @param value     传入的要处理的数据报
     * @param quoteList 自选或分类中的列表
     */
    private void mergeQuoteData(String value, AccountList quoteList, boolean isRefresh, RecyclerView.Adapter adapter) {
        try {
            String str = value;
            if (!TextUtils.isEmpty(str)) {
                // An empty or null string skips parsing but still reaches the refresh below; a
                // malformed string throws and lands in the catch, so no refresh is posted.
                JSONArray items = new JSONArray(str);
                if (items.length() > 0) {
                    // 遍历刚解析出来的Json数组
                    AccountList simpleDataResult = new AccountList();
                    JsonUtils.fillJsonListWithArrays(simpleDataResult, items);
                    if (simpleDataResult.getDataList().size() > 0) {
                        // Each incoming record is matched against every list item, so the cost is
                        // incoming size times list size, and records with no matching CodeId are
                        // dropped. Example: an incoming CodeId 5 against list CodeIds 3, 5, 5
                        // overwrites "Data" on items 1 and 2 only.
                        for (TickModel record : simpleDataResult.getDataList()) {
                            int sCode = record.getInt("CodeId");
                            String Data = record.getString("Data");
                            // 遍历保存的数据源
                            for (int i = 0; i < quoteList.getDataList().size(); i++) {
                                TickModel account = quoteList.getItem(i);
                                // CodeId 相同则更新数据
                                if (account.getInt("CodeId") == sCode) {
                                    account.setString("Data", Data);
                                }
                            }
                        }
                    }
                }
            }
            // Posted rather than called directly because this method runs on a ThreadPool thread.
            if (isRefresh) {
                handler.post(() -> notifyAdapter(adapter));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求列表中产品的K线数据
     *
     * @param quoteList
     */
    private static void requestKLineData(AccountList quoteList) {
        try {
            // No products means no request is sent at all.
            JSONArray jsonArray = DataManager.getProductIdList(quoteList);
            if (jsonArray == null || jsonArray.length() == 0) {
                return;
            }
            int iTotal = jsonArray.length();
            // Fixed request settings passed as-is; every product in the list gets the same type
            // and count.
            int type = 240;
            int num = 256;
            DateUtil dateUtil = new DateUtil();
            // The last argument is a random int between 1 and 100000, drawn for each call.
            AppTerminal.instance().queryMutiKLineData(iTotal, num, type, jsonArray, dateUtil.randomInt(1, 100000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the chart data from scratch on each call, so nothing from a previously shown item
     * survives a recycled row.
     */
    private void drawCurve(CopyLineChart chart, TickModel model, final int position) {
        try {
            ArrayList<Entry> values = new ArrayList<>();
            String data = model.getString("Data");
            if (!TextUtils.isEmpty(data)) {
                AccountList result = new AccountList();
                JsonUtils.fillJsonList(result, new JSONArray(data));
                if (result.getDataList().size() > 0) {
                    // The array index becomes x and CurPrice becomes y. Example: Data
                    // [{CurPrice:1.1},{CurPrice:1.2}] gives entries (0, 1.1) and (1, 1.2); an
                    // empty Data gives an empty data set that is still set on the chart.
                    for (int i = 0; i < result.getDataList().size(); i++) {
                        TickModel tickModel = result.getItem(i);
                        float currPrice = tickModel.getFloat("CurPrice");
                        values.add(new Entry(i, currPrice));
                    }
                }
            }
            int lineColor2 = ChartThemeUtil.getInstance().color_time_line;
            //设置标题
            LineDataSet linedataset = new LineDataSet(values, "DataSet 1");
            //设置折线的模式
            linedataset.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            linedataset.setDrawFilled(false);
            linedataset.setDrawCircles(false);/*去除圆形标记点*/
            linedataset.setLineWidth(1f);/*线宽*/
            linedataset.setCircleRadius(4f);
            linedataset.setCircleColor(Color.WHITE);/*小圆点的颜色*/
            linedataset.setColor(position);
            linedataset.setHighLightColor(lineColor2);
            linedataset.setFillAlpha(60);/*透明度*/
            linedataset.setDrawHorizontalHighlightIndicator(false);/*线下是否填充颜色*/
            /*设置线的填充区域*/
            linedataset.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, chart.LineChartProvider dataProvider) {
                    // Anchors any fill to the left axis minimum, which keeps the shaded area below
                    // the line.
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });

            LineData datas = new LineData(linedataset);
            datas.setValueTextSize(9f);
            //设置是否绘制数据的值
            datas.setDrawValues(false);

            // setData alone does not repaint; invalidate forces the redraw with the new line.
            chart.setData(datas);
            chart.invalidate();/*更新图表*/
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求并刷新列表
     *
     * @param dataList
     * @param value
     * @param isRefresh
     */
    public void loadQuoteData(AccountList dataList, String value, boolean isRefresh, RecyclerView.Adapter adapter) {
        // 分离耗时操作
        ThreadPool.getInstance().execute(() -> mergeQuoteData(value, dataList, isRefresh, adapter));
    }

    /**
     * Runs the K-line request on a ThreadPool thread; the reply arrives elsewhere and is merged
     * through loadQuoteData.
     */
    public void requestProductQuotes(AccountList quoteList) {
        // 分离耗时操作
        ThreadPool.getInstance().execute(() -> requestKLineData(quoteList));
    }

    /**
     * 画图
     *
     * @param chart
     * @param model
     */
    public void showChart(CopyLineChart chart, TickModel model, int position) {
        // Style comes first so the redraw at the end of drawCurve already uses the reset viewport,
        // axes and background.
        setupChartStyle(chart);
        drawCurve(chart, model, position);

    }
    //endregion
}
