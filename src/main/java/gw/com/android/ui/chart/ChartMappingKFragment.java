/*
 * Shows a candlestick chart for one instrument code and lets the user draw annotation shapes and
 * drag pending-order lines on it. Data arrives through event-bus subscriptions: K-line responses
 * fill the shared GTTKDataManager cache and the indicator models, onRefreshData hands them to the
 * SubChartPresenter, and single-bar updates go through onRefreshPrice. Chart callbacks forward
 * price selections, annotation taps and order drags to a hosting ChartMappingActivity. The price
 * bounds leftBound and topBound, with their axis limits, feed updateExtendPrice to stretch the
 * y-range around order lines. Drawings are saved and loaded per code and period. isLoading, touch
 * and the progress indicator switch on when a request goes out and off when its result or error
 * arrives.
 */
package gw.com.android.ui.chart;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.chartdata.KLineBean;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartThemeUtil;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTFormularParam;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTLineModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.Periodicity;

import app.ui.ReconnectManager;
import app.ui.ThemeColors;
import app.ui.ThreadPool;

import app.chart2.Annotation;
import app.chart2.ChartType;
import app.chart2.LineType;
import app.chart2.PathHelper;
import app.chart2.PathMarketOrderGenerator;
import app.chart2.PathOrderGenerator;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.editable.ChartActionFragment;
import gw.com.android.ui.chart.manager.InterceptView;

import app.chart.SubChartPresenter;

import java.util.ArrayList;
import java.util.List;

import touch.ChartTouchListener;
import listener.OnChartOrderParamsChangedListener;
import listener.ChartStateListener;
import listener.OnMappingDataSelectedListener;
import listener.OnMappingInitPointDataListener;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import data.TickModel;

import app.listener.ColorSpanBuilder;

import chart.ui.ChartAction;

import app.util.DecimalFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.NumberUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartMappingKFragment extends OrderChartBase {

    private static String TAG = "ChartMappingKFragment";
    /**
     * Log lines built from this prefix append the name of the calling method.
     */
    private static String LOG_PREFIX = "class=" + TAG + " method=";

    /**
     * Set while a K-line request or indicator refresh is in flight; loadMoreHistory,
     * onRefreshPrice and onIndicatorsUpdated do nothing while it is true.
     */
    public boolean isLoading = false;
    /**
     * Set by markReleased; from then on initOrderButtons returns at once.
     */
    private boolean isReleased;
    /**
     * Current chart period, supplying the native K-line type for requests and the suffix of the
     * drawings preference key.
     */
    private Periodicity period;
    /**
     * Passed unchanged to each requestKData call; setArguments defaults it to 2.
     */
    private int zoneType;
    /**
     * Quote data for codeId. Its Digits_ value sets the precision, and updateExtendPrice does
     * nothing while it is null.
     */
    private TickModel tickModel;
    private long createTime;
    private boolean isPortrait;

    /**
     * 当前选中的k线分类
     */
    public int kTypeIndex = 0;
    //精度
    private int digits = 0;
    /**
     * Formats legend values and price summaries with the instrument's decimal count; initData and
     * setDigits rebuild it.
     */
    private DecimalFormatter precisionRange;
    private SubChartPresenter indicatorHelper;
    /**
     * Becomes true once onRefreshData finds cached lines, or after a 1058 failure; onRefreshPrice
     * applies live bars only while it is true.
     */
    private boolean hasLoaded = false;
    /**
     * requestStartTime is stamped in onRefreshData and requestEndTime in onRefreshPrice. Their
     * gap, compared with timeThreshold in milliseconds, chooses an immediate or a delayed chart
     * redraw.
     */
    private long requestStartTime = 0;
    private long requestEndTime = 0;
    private long timeThreshold = 100;
    @BindView(R.id.main_rl)
    InterceptView main_rl;
    @BindView(R.id.kchart_view)
    MyCombinedChart mKChartView;
    @BindView(R.id.main_title)
    TextView mMainTitleView;
    @BindView(R.id.arrow_view)
    View mArrowView;
    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    private ColorSpanBuilder titleHelper;
    /**当前偏移量在整个数据的位置*/
    private int curOffset = -1;
    //主图指标
    public GTTIndicatorsModel  superIndicators = new GTTIndicatorsModel();
    //副图指标
    public GTTIndicatorsModel  subIndicators = new GTTIndicatorsModel();
    //主图指标公式
    public GTTFormularContent formularContent = new GTTFormularContent();
    /**
     * Time of the last history load started by a drag; onChartTranslate ignores drags within 2000
     * ms of it.
     */
    private long lastLoadTime;
    /**
     * Cleared when a drag-triggered history load starts and set again by every matching 10001
     * event, so a new edge drag waits for the next response.
     */
    private boolean canLoadMore = true;
    /**
     * Passed to AppTerminal.getTradeParamModel by loadTradeParams; setDrawLevel changes it and
     * redraws but does not reload the params.
     */
    public int tradeParamType = 1;
    /**
     * Filled by loadTradeParams, which clears it before each fill.
     */
    private TickModel tradeParamsModel =new TickModel();

    /**
     * Style flag for new shapes, set from onDottedChanged and passed to ShapeFactory through
     * isHighlightEnabled.
     */
    private boolean isHighlight;
    /**
     * Colour for new shapes and text labels, set from onColorChanged.
     */
    private int lineColor;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_k_mapping;
    }

    /**
     * Binds views first so mKChartView exists, points the base class's chartView at it, and keeps
     * touch off until the first load completes and re-enables it. The listeners registered here
     * route chart callbacks to the host activity and into the price-bound state. The tick model
     * and trade params are read last. When locked is set, the chart starts in mapping mode with
     * path touch and point capture on.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        chartView = mKChartView;
        disableTouch();
        resetIndicatorHelper();
        setHighlightVisible(true);
        indicatorHelper = new SubChartPresenter(mKChartView, getActivity());

        mKChartView.setCanShowPathGraph(true);
        mKChartView.setCanTouchPathGraph(true);
        mKChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mKChartView.setChartTouchListener(new ChartTouchListener(mKChartView, mKChartView.getViewPortHandler().getMatrixTouch()) {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        mKChartView.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onPriceSelected(double close, GTTKDataModel model) {
                // Stack index 2 is the caller of getStackTrace, so each of these log lines records
                // the name of the callback it is written in.
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",closePrice=" + close + ",dataModel=" + model);
                // Only a ChartMappingActivity host receives the price summary; other hosts ignore
                // the selection.
                if (getActivity() instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) getActivity()).showPriceSummary(codeId, close, model, precisionRange);
                }
            }

            @Override
            public void onHighlighted(chart.utils.ChartSelection[] mIndicesToHighlight) {

            }

            @Override
            public void onOffsetChanged(int curOffset) {
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curOffset=" + curOffset);
                // Each offset change redraws the title legend for the bar at the new offset.
                updateCurOffset(curOffset);
            }

            @Override
            public void onSelectionCleared() {
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
            }

            @Override
            public void onFrozenChanged(boolean hasEnabled) {
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",enabled=" + hasEnabled);

            }

            @Override
            public void onTouched(MotionEvent event) {

            }

            @Override
            public void onIndicatorSwitch() {

            }

            @Override
            public void onArrowVisibilityChanged(boolean canLoadMore) {
                // The canLoadMore parameter shadows the field of the same name, so this callback
                // only shows or hides the arrow and leaves the field unchanged.
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hasShow=" + canLoadMore);
                if (canLoadMore) {
                    mArrowView.setVisibility(View.VISIBLE);
                } else {
                    mArrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollOffsetChanged(int currentLine) {

            }

            @Override
            public void onVisibleRangeChanged(int startPos, int stopPos) {
                onChartSelectionChanged(startPos, stopPos);
            }
        });

        mKChartView.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
                // The scale gesture is passed back to the chart so it can update its viewport.
                mKChartView.onViewportChanged(me, scaleX, scaleY);
            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

            }

            @Override
            public void onChartDoubleTapped(MotionEvent me) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public synchronized void onChartTranslate(MotionEvent me, float dX, float dY) {
                try {
                    Logger.errorWithTag("onChartTranslate", "onChartTranslate.mKChartView.getHighestVisibleX()=" + mKChartView.getHighestVisibleX() + ",mKChartView.getLowestVisibleX()=" + mKChartView.getLowestVisibleX());
                    if (mKChartView.getData().getEntryCount() == 0) {
                        return;
                    }
                    if (dX <= 0) {
                        return;
                    }

                    // The cast truncates toward zero, so any lowest visible x between -1 and 1
                    // becomes 0 and meets the position <= 0 test.
                    int position = (int) mKChartView.getLowestVisibleX();
                    if (lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime <= 2000) {
                        //时间间隔太短，不加载
                        return;
                    }
                    if (canLoadMore && position <= 0) {
                        Logger.errorWithTag("onChartTranslate", "onChartTranslate.lastLoadTime=" + lastLoadTime + ",System.currentTimeMillis()-lastLoadTime=" + (System.currentTimeMillis() - lastLoadTime));
                        // canLoadMore and lastLoadTime are set before the request, so the
                        // following translate events in the same drag cannot start a second load.
                        canLoadMore = false;
                        lastLoadTime = System.currentTimeMillis();
                        loadMoreHistory();
                    }


                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartGestureStart(MotionEvent me, ChartGesture lastPerformedGesture) {

            }
        });
        mKChartView.setOnMappingDataSelectedListener(new OnMappingDataSelectedListener() {
            @Override
            public void onPathsSelected(List<Annotation> lists, Point point) {
                // Empty or null selections are not passed on.
                if (mActivity instanceof ChartMappingActivity) {
                    if (lists != null && lists.size() > 0) {
                        ((ChartMappingActivity) mActivity).onAnnotationsTapped(lists, point);
                    }
                }
            }

            @Override
            public void onPathClicked(Annotation annotation) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).onAnnotationSelected(annotation);
                }
            }

            @Override
            public void onPathSelectChanged(Annotation annotation, boolean selected) {

                // The chart's highlight display follows whether a path is selected.
                setHighlightVisible(selected);
            }
        });

        mKChartView.setOnChartOrderParamsChangedListener(new OnChartOrderParamsChangedListener() {
            @Override
            public void onOrderParamsChanged(float price, float stopLossPrice, float stopProfitPrice, boolean evenStopLoss, boolean evenStopProfit, int moveState, float orderVolume, PathOrderGenerator pathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setPriceMarginFromChart(price, stopLossPrice, stopProfitPrice, evenStopLoss, evenStopProfit);
                }
                // After the activity gets the new prices, the bounds are widened so both stop
                // prices fit with cachedValue of margin. For example, leftBound 1.10, topBound
                // 1.12, stop loss 1.08, take profit 1.15 and cachedValue 0.01 give leftBound
                // min(1.10, 1.07) = 1.07 and topBound max(1.12, 1.16) = 1.16. The bounds only grow
                // here.
                leftBound = Math.min(leftBound, Math.min(stopLossPrice, stopProfitPrice) - cachedValue);
                topBound = Math.max(topBound, Math.max(stopLossPrice, stopProfitPrice) + cachedValue);

                // Pushes the widened bounds to the chart's extended price range.
                updateExtendPrice(true);
            }

            @Override
            public void onPendingDrag(float orderPrice, int stopLossOrProfit, float orderVolume, PathOrderGenerator pathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setLossPrice(orderPrice);
                }
                // The activity receives the price first, and then dragPoint handles the drag
                // itself.
                dragPoint(orderPrice, stopLossOrProfit, orderVolume, pathOrderGenerator);
            }

            @Override
            public void onPendingOrderAdded(PathOrderGenerator mPathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).onClosePositionRequest(mPathOrderGenerator);
                }
            }

            @Override
            public void onMarketDrag(float orderPrice, int stopLossOrProfit, float orderVolume, PathMarketOrderGenerator mPathOrderGenerator) {

            }

            @Override
            public void onPendingAxisDrag(float orderPrice, int stopLossOrProfit, float orderVolume, PathOrderGenerator mPathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setProfitPrice(orderPrice);
                }
                dragPointAxis(orderPrice, stopLossOrProfit, orderVolume, mPathOrderGenerator);
            }

            @Override
            public void onOrderTypeChanged(double price, int orderType, PathOrderGenerator mPathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).showVolumeInput(price, orderType, mPathOrderGenerator);
                }
            }

            @Override
            public void onMarketBoundReached(float orderPrice, int stopLossOrProfit, PathMarketOrderGenerator mPathOrderGenerator) {

            }

            @Override
            public void onPendingAxisBoundReached(float orderPrice, int stopLossOrProfit, PathOrderGenerator mPathOrderGenerator) {
                // A code of 2 resets leftBound to maxLeftBound, and any other code resets topBound
                // to minTopBound. Those are the axis extremes read by updateAxisExtremes.
                // onPendingBoundReached makes the same choice with code 1.
                if (stopLossOrProfit == 2) {
                    leftBound = maxLeftBound;
                } else {
                    topBound = minTopBound;
                }
                updateExtendPrice(true);
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setProfitPrice(orderPrice);
                }
            }

            @Override
            public void onMarketAxisDrag(float orderPrice, int stopLossOrProfit, float orderVolume, PathMarketOrderGenerator mPathOrderGenerator) {

            }

            @Override
            public void onMarketMoved(float orderPrice, int moveState, PathMarketOrderGenerator mPathOrderGenerator) {

            }

            @Override
            public void onOrderChanged(boolean bChanged) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setPriceLocked(bChanged);
                }
            }

            @Override
            public void onPendingBoundReached(float orderPrice, int stopLossOrProfit, PathOrderGenerator mPathOrderGenerator) {
                // Same bound reset as the axis variant, but keyed on code 1 and reported to the
                // activity as a loss price.
                if (stopLossOrProfit == 1) {
                    leftBound = maxLeftBound;
                } else {
                    topBound = minTopBound;
                }
                updateExtendPrice(true);
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setLossPrice(orderPrice);
                }
            }
        });

        mKChartView.setOnMappingInitPointDataListener(new OnMappingInitPointDataListener() {

            @Override
            public void onInitPoints(Point down_point, Point up_point) {
                // The action panel is refreshed for every captured point pair, even before a line
                // type has been chosen.
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).refreshActionPanel();
                }
                // lineType is set only through onTypeChanged; until then no shape is added.
                if (lineType == null) {
                    return;
                }
                // Each case adds one shape built from the captured points with the current
                // lineColor, the width from getLineWidth and the isHighlight flag. The horizontal
                // and vertical cases use down_point only.
                switch (lineType) {
                    case LINE_HORIZONTAL:
                        //绘制水平线
                        mKChartView.addPath(ShapeFactory.createHorizontalLineAt(down_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_VERTICAL:
                        //绘制垂直线
                        mKChartView.addPath(ShapeFactory.createVerticalLineAt(down_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_STRAIGHT:
                        //绘制直线
                        mKChartView.addPath(ShapeFactory.createSegmentAt(down_point, up_point, LineType.SEGMENT, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_TREND:
                        //绘制趋势线
                        mKChartView.addPath(ShapeFactory.createSegmentAt(down_point, up_point, LineType.STRAIGHT, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_PARALLEL:
                        //绘制平行线
                        mKChartView.addPath(ShapeFactory.createCurve(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_FIBONACCI:
                        //绘制斐波纳契
                        mKChartView.addPath(ShapeFactory.createDoubleArrowShape(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case LINE_FIBONACCI_EXPAND:
                        //绘制斐波纳契扩展
                        mKChartView.addPath(ShapeFactory.createArrowShape(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case SHAPE_CIRCULAR:
                        //绘制圆形
                        mKChartView.addPath(ShapeFactory.createRectangleAt(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case SHAPE_RECTANGLE:
                        //绘制矩形
                        mKChartView.addPath(ShapeFactory.createArc(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    case SHAPE_ARROW:
                        //绘制箭头形状
                        mKChartView.addPath(ShapeFactory.createLineShape(down_point, up_point, lineColor, getLineWidth(lineWidthType), isHighlightEnabled()));
                        break;
                    // Any other ChartAction value adds nothing.
                    default:
                        break;
                }
            }
        });
        // The tick model is read here so that initData, which runs next, can derive the precision
        // from it.
        tickModel = DataManager.instance().getTickModel(codeId);
        loadTradeParams();
        // When locked is set, drawing starts at once: path touch is on, point capture is on and
        // the tool is mapping.
        if(locked){
            setTouchPathEnabled(true);
            mKChartView.setInitPointData(true);
            mKChartView.setDrawType(ToolState.MAPPING);
        }
    }

    /**
     * Reads the period from ChartConfig and derives the precision from the tick's Digits_ value.
     * It then either renders cached K-lines at once or requests them, applies the host's theme and
     * loads the saved drawings. setUiCodeAndZone calls it again after an instrument switch, so
     * every step here is meant to run more than once.
     */
    @Override
    protected void initData() {
        period = ChartConfig.getInstance().getChartPeriodicity();
        titleHelper = new ColorSpanBuilder();
        if (null != tickModel) {
            // The formatter's decimals then seed digits, which setDigits compares against to skip
            // unchanged counts.
            precisionRange = new DecimalFormatter(0, tickModel.getInt("Digits_"));
            indicatorHelper.setPrecision(precisionRange);//设置副图小数位数
            digits = precisionRange.decimals;
            updateExtendPrice(false);
        }
        kTypeIndex = ChartTabManager.getInstance().indexOfSubIndicator(ChartConfig.getInstance().getSecondKType());
        // Lines already in the shared cache are drawn without a network request. Otherwise
        // requestData(true) asks for them even when this fragment is not visible.
        if (GTTKDataManager.getInstance().hasKLines()) {
            onRefreshData(codeId, 0, formularContent);
        } else {
            requestData(true);
        }

        // Night mode is read from whichever of the two host activity types is present; any other
        // host keeps the current theme.
        FragmentActivity mainActivity=getActivity();
        if (mainActivity instanceof ChartActivity) {
            applyTheme(((ChartActivity) mainActivity).isNightMode());
        }
        if (mainActivity instanceof ChartMappingActivity) {
            applyTheme(((ChartMappingActivity) mainActivity).isNightMode());
        }
        // true allows the 50-drawing notice.
        loadDrawings(true);
    }


    /**
     * 加载历史数据
     */
    private void loadMoreHistory() {
        // Returns while a load runs or when there is no network. It also returns while
        // ChartKDataLoader.dataPending is set. Otherwise it locks touch and scroll computing and
        // asks for the bars before the oldest cached bar.
        if (isLoading || !NetworkUtils.isNetworkAvailableOrNotify()) {
            return;
        }
        // Index 0 is the oldest cached bar, and its priceTime is the anchor passed to
        // requestKData; with an empty cache no request is made.
        GTTKDataModel klineItem = GTTKDataManager.getInstance().getKLine(0);
        if (klineItem != null) {
            if (ChartKDataLoader.getInstance().dataPending) {
                return;
            }
            disableTouch();
            isLoading = true;
            showProgress(true);
            mKChartView.setCanComputeScroll(false);
            ChartKDataLoader.getInstance().requestKData(codeId, zoneType, period.getNativeKLineType(), klineItem.priceTime);
        }
    }

    private void updateFormularContent(GTTFormularContent formularContent) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Adopts the incoming formula only when the current one has no name, or a name other than
        // ChartConfig's main K type. A matching name keeps the current object and ignores the
        // argument. The old param list is cleared before the swap.
        if (this.formularContent.mName == null ||
                !this.formularContent.mName.equals(ChartConfig.getInstance().getMainKType())) {
            this.formularContent.mParamList.clear();
            this.formularContent = formularContent;
        }
    }

    private void onRefreshDataFinished(GTTFormularContent formularContent) {
        // isLoading and touch are restored before the attachment check, so a detached fragment is
        // not left locked. The remaining UI steps run only while attached, and any exception in
        // them is printed and dropped.
        try {
            isLoading = false;
            enableTouch();
            if (getActivity() == null) {
                return;
            }
            if (GTTKDataManager.getInstance().reqKLineNumber == 1) {
                mArrowView.setVisibility(View.VISIBLE);
            }
            showProgress(false);
            // The chart, hidden in onRefreshData while it was being filled, becomes visible here.
            mKChartView.setVisibility(View.VISIBLE);
            updateFormularContent(formularContent);
            // Cache size + 1 points past the last bar; refreshLegend clamps it, so with 200 cached
            // bars the offset 201 shows each line's last value.
            updateCurOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
            updateArrowPosition();
            // end_tv is pinned to the right edge with the viewport handler's offsetRight() value as its
            // right margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = (int) mKChartView.getViewPortHandler().offsetRight();
            end_tv.setLayoutParams(layoutParams);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


    /**
     * mainLineType and lineType come from onTypeChanged and lineWidthType from onThickChanged; a
     * null width maps to 5 in getLineWidth.
     */
    private ChartAction mainLineType, lineType, lineWidthType;
    /**
     * Receives edits from the drawing toolbar. The colour, thickness and dash setters change the
     * selected path on the chart and also record the value for shapes drawn later.
     */
    private ChartActionFragment.ChartActionListener chartActionListener = new ChartActionFragment.ChartActionListener() {
        @Override
        public void onColorChanged(int color) {
            if (mKChartView != null) {
                mKChartView.setSelectedPathColor(color);
            }
            lineColor = color;
        }

        @Override
        public void onRevokeChanged(boolean bValue) {
            // Both branches pass the flag unchanged to undoOrRedo.
            if(bValue){
                if (mKChartView != null) {
                    mKChartView.undoOrRedo(bValue);
                }
            }else{
                if (mKChartView != null) {
                    mKChartView.undoOrRedo(bValue);
                }
            }
        }

        @Override
        public void onThickChanged(ChartAction thickType) {
            if (mKChartView != null) {
                mKChartView.setSelectedPathWidth(getLineWidth(thickType));
            }
            lineWidthType = thickType;
        }

        @Override
        public void onFinishChanged(boolean ok) {
            // Path touch ends whatever the outcome. Accepting commits the edits and saves them
            // under the current key. Cancelling reloads the saved list and passes it to
            // discardPathEdits.
            setTouchPathEnabled(false);
            if (ok) {
                if (mKChartView != null) {
                    mKChartView.commitPathEdits();
                }
                saveDrawings();
            } else {
                if (mKChartView != null) {
                    ArrayList<Annotation> paths = (ArrayList<Annotation>) ShapeFactory.loadSerializable(GTConfig.instance().readChartGraphPreference(), getPreferenceKey());
                    mKChartView.discardPathEdits(paths);
                }
                onActionFinished();
            }
        }

        @Override
        public void onTypeChanged(ChartAction mainLine, ChartAction subLine) {
            // Choosing a new tool turns the XY-line intercept off before the types switch.
            setTouchInterceptEnabled(false);
            updateLineTypes(mainLine, subLine);
        }

        @Override
        public void onXyLineChanged(boolean isXyLine) {
            setTouchInterceptEnabled(isXyLine);
        }

        @Override
        public void onDottedChanged(boolean isHighLight) {
            if (mKChartView != null) {
                mKChartView.setSelectedPathDashed(isHighLight);
            }
            isHighlight = isHighLight;
        }

        @Override
        public void onPeriodChanged(Periodicity periodicity) {
            // period is assigned first so that loadDrawings builds its key from the new period.
            // All six bounds are zeroed so updateAxisExtremes reseeds them from the axis, the
            // chart's paths are dropped, and the drawings saved for the new period load without
            // the notice.
            period = periodicity;
            if (mKChartView != null) {
                leftBound = topBound = 0;
                maxLeftBound = minTopBound = 0;
                minLeftBound = maxTopBound = 0;
                mKChartView.resetPathSelection();
                mKChartView.clearPaths();
                loadDrawings(false);
            }
        }

        @Override
        public void onTextChanged(String text) {
            mKChartView.addPath(ShapeFactory.createTextLabel(text, lineColor, getLineWidth(lineWidthType)));
        }
    };
    private void updateLineTypes(ChartAction mainType, ChartAction lineType) {
        mainLineType = mainType;
        this.lineType = lineType;
        // initChartForType sets up the chart for the chosen line type.
        initChartForType(lineType, mKChartView);
    }

    private void setTouchInterceptEnabled(boolean isXyLine) {

        if (mKChartView != null) {
            // Only a ChartTouchListener receives the XY-line flag; any other listener is left as
            // it is, and the chart redraws either way.
            if (mKChartView.getOnTouchListener() != null) {
                if (mKChartView.getOnTouchListener() instanceof ChartTouchListener) {
                    ((ChartTouchListener) mKChartView.getOnTouchListener()).setXyLineEnabled(isXyLine);
                }
            }
            mKChartView.invalidate();
        }
    }

    private void setHighlightVisible(boolean show) {
        if (mKChartView != null) {
            mKChartView.setHighLightShowEnabled(show);
            mKChartView.invalidate();
        }
    }


    /**
     * Read from the arguments. requestDataInternal still sends a request for a fragment that is
     * not visible when this equals codeId.
     */
    private int selectedCode;

    private void clearChartHighlight() {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        // Passing null clears any highlighted entry.
        mKChartView.highlightValue(null);
    }

    private void refreshLegend(int offset, boolean isMainIndicator) {
        // Builds the coloured title text. It starts with a parameter list such as "(5,10,20)  "
        // for formula defaults 5, 10 and 20 as formatted by NumberUtils.formatTrimmed. Then it
        // adds one "NAME:value  " entry per indicator line in that line's colour. With
        // isMainIndicator false no formula or indicator is chosen, so only the reset of
        // titleHelper runs and no title is posted.
        try {
            titleHelper.reset();
            if (GTTKDataManager.getInstance().hasKLines()) {

                GTTFormularContent fc = null;
                GTTIndicatorsModel indicatorsModel = null;
                if (isMainIndicator) {
                    fc = formularContent;
                    indicatorsModel = superIndicators;
                }
                int colorIndex = 0;
                // The list is written only when the formula has at least one parameter, and the
                // last parameter gets no trailing comma.
                if (null != fc && fc.mParamNum > 0) {
                    String params = "(";
                    GTTFormularParam param;
                    for (int i = 0; i < fc.mParamNum; i++) {
                        param = fc.mParamList.get(i);
                        if (i != fc.mParamNum - 1) {
                            params += NumberUtils.formatTrimmed(param.mDefaultVal) + ",";
                        } else {
                            params += NumberUtils.formatTrimmed(param.mDefaultVal);
                        }
                    }
                    params += ")  ";

                    FragmentActivity activity = getActivity();
                    boolean withPlate = false;
                    if (activity instanceof ChartActivity) {
                        withPlate = ((ChartActivity) activity).isNightMode();
                    }
                    if (activity instanceof ChartMappingActivity) {
                        withPlate = ((ChartMappingActivity) activity).isNightMode();
                    }
                    // Night mode uses a fixed colour constant; day mode uses
                    // ThemeColors.themeColorB.
                    if (withPlate) {
                        titleHelper.appendForeground(params, -6707533);
                    } else {
                        titleHelper.appendForeground(params, ThemeColors.getInstance().themeColorB);
                    }
                }
                if (null != indicatorsModel && indicatorsModel.mLineList.size() > 0) {
                    for (GTTLineModel mLine : indicatorsModel.mLineList) {
                        String lineName = "";
                        // colorIndex grows once per loop pass, so it stays below the list size and
                        // each name comes from the line at the same position.
                        if (colorIndex < indicatorsModel.mLineList.size()) {
                            if ("L0".equals(indicatorsModel.mLineList.get(colorIndex)) && indicatorsModel.mLineList.size() == 1) {
                                lineName = indicatorsModel.mName.toUpperCase() + ":";
                            } else {
                                lineName = indicatorsModel.mLineList.get(colorIndex).mName.toUpperCase() + ":";
                            }
                            if (null != mLine.mLineData.mLines && mLine.mLineData.mLines.size() > 0) {
                                //realOffset 为当前指针集合对应的坐标
                                int realOffset = offset - (GTTKDataManager.getInstance().mCacheList.size() - mLine.mLineData.mLines.size());
                                Double lineDatas;
                                // A line may hold fewer values than the cache has bars, so the
                                // offset is shifted by the difference and then clamped. With 200
                                // cached bars, 181 values and offset 201, realOffset is 201 - 19 =
                                // 182, clamped to 180. With offset 10 it is -9, and the value
                                // shown is 0.0.
                                if (realOffset > mLine.mLineData.mLines.size() - 1) {
                                    realOffset = mLine.mLineData.mLines.size() - 1;
                                }
                                if (realOffset < 0) {
                                    lineDatas = 0.0;
                                } else {
                                    lineDatas = mLine.mLineData.mLines.get(realOffset);
                                }
                                // Values of 100000000 or more in size are shown as 0.
                                if (lineDatas >= 100000000 || lineDatas <= -100000000) {
                                    lineDatas = 0.0;
                                }
                                lineName += precisionRange.format(lineDatas);
                            }
                            lineName = lineName + "  ";
                        }
                        titleHelper.appendForeground(lineName, mLine.mColor);
                        colorIndex++;
                    }
                }
            }
            //在主线程中执行刷新UI操作
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable captures isMainIndicator, so only the main-legend call
                        // writes the title.
                        if (isMainIndicator) {
                            mMainTitleView.setText(titleHelper.getText());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 选择坐标回调
     */
    private void onChartSelectionChanged(int offset1, int offset2) {

    }

    public void setTouchPathEnabled(boolean enabled) {
        if (mKChartView != null) {
            mKChartView.setCanTouchPathGraph(enabled);
        }
    }

    public void setDrawType(ToolState toolType) {
        if (mKChartView != null) {
            mKChartView.setDrawType(toolType);
            // Pending and market modes turn on the visible flag and refresh the extended range so
            // order lines fit; other modes leave visible as it was.
            if (toolType == ToolState.PENDING
                    || toolType == ToolState.MARKET) {
                visible=true;
                updateExtendPrice(true);
            }
        }
    }


    public void setPriceRange(float downBound, float upBound) {
        minLeftBound = downBound;
        maxTopBound = upBound;
        // Once the axis extremes are known (non-zero), the new range is kept at least as wide as
        // them. For example, downBound 1.05 with maxLeftBound 1.03 gives minLeftBound 1.03.
        if (maxLeftBound != 0) {
            minLeftBound = Math.min(minLeftBound, maxLeftBound);
        }
        if (minTopBound != 0) {
            maxTopBound = Math.max(maxTopBound, minTopBound);
        }
        onChartChanged();
    }

    public void setPriceMargin(float mValue) {
        // cachedValue is the margin added beyond order prices in updateExtendPrice and
        // onOrderParamsChanged.
        cachedValue = mValue;
    }

    public void addPendingOrderPath(PathOrderGenerator mPathOrderGenerator) {
        // Does nothing when the generator or the chart is null. Otherwise it hands the generator
        // to the chart, switches to pending mode and refreshes the extended range.
        if (mPathOrderGenerator != null) {
            if (mKChartView != null) {
                mKChartView.setPathPendingOrderGenerator(mPathOrderGenerator);
                mKChartView.setDrawType(ToolState.PENDING);
                onChartChanged();
            }
        }
    }

    public void markReleased() {
        isReleased = true;
    }

    public void setUiCodeAndZone(int uiCode, int zone) {
        // Switching instrument empties the K-line cache held by the GTTKDataManager instance,
        // resets the load and bound state for the new code and zone, and then reruns initData.
        clearKDataCache();
        isLoading = false;
        this.codeId = uiCode;
        this.zoneType =zone;
        tickModel = DataManager.instance().getTickModel(uiCode);
        if (mKChartView != null) {
            mKChartView.onInstrumentChanged(true);
            mKChartView.clearOrders();
        }
        // visible and both bounds are zeroed so the next updateAxisExtremes reseeds leftBound and
        // topBound from the new axis.
        visible = false;
        topBound = leftBound = 0;
        initData();
    }

    public void setPeriod(Periodicity periodicity) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",mPeriod=" + periodicity);
        period = periodicity;
        // requestData(false) skips the request when the fragment is not visible and is not the
        // selected code.
        requestData(false);
    }

    public void onIndicatorsUpdated(GTTFormularContent content) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        updateFormularContent(content);
        updateCurOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
        // isLoading serves as a re-entry guard here: the indicator refresh runs only when no load
        // is in flight, and the flag is set and cleared around it.
        if (!isLoading && mKChartView != null && superIndicators != null && subIndicators != null) {
            isLoading = true;
            indicatorHelper.setMainIndicator(superIndicators);
            indicatorHelper.setSubIndicator(subIndicators);
            indicatorHelper.refreshIndicators();
            mKChartView.invalidate();
            isLoading = false;
        }
    }

    public void setDigits(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);
        // Precision is rebuilt only when the count changes and the helper exists. Then the
        // highlight is cleared and the legend is redrawn with the new decimals.
        if (num != digits && indicatorHelper != null) {
            precisionRange = new DecimalFormatter(0, num);
            indicatorHelper.setPrecision(precisionRange);
            digits = num;
            indicatorHelper.setCount(num);
            clearChartHighlight();
            updateCurOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
        }
    }

    public void resetIndicatorHelper() {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        // indicatorHelper is still null on the first call from initViews, so that call clears
        // nothing.
        if (mKChartView != null && indicatorHelper != null) {
            indicatorHelper.clearChart();
        }
    }

    public void clearKDataCache() {
        GTTKDataManager.getInstance().reset();
    }

    public void setDrawLevel(int status) {
        // Stores the level and redraws; tradeParamsModel is not reloaded here.
        tradeParamType=status;
        if (mKChartView!=null){
            mKChartView.invalidate();
        }
    }
    /**
     * Updates the legend.
     */
    public void updateCurOffset(int offset) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",curOffset=" + offset);
        // curOffset is stored so applyTheme can redraw the legend at the same position after a
        // theme change.
        this.curOffset = offset;
        refreshLegend(offset, true);
        /* Refresh the subchart information */
        refreshLegend(offset, false);
    }
    public void resetDrawMode() {
        if (mKChartView != null) {
            // Drops the path selection and returns the chart to mapping mode.
            mKChartView.resetPathSelection();
            mKChartView.setDrawType(ToolState.MAPPING);
        }
    }

    public ChartActionFragment.ChartActionListener getChartActionListener() {
        return chartActionListener;
    }

    public BarLineChartBase getChartView() {
        // Null until initViews has bound the views.
        return mKChartView;
    }

    public PathMarketOrderGenerator getMarketOrderGenerator() {
        if (mKChartView != null) {
            return mKChartView.getPathMarketOrderGenerator();
        }
        return null;
    }

    public PathOrderGenerator getPendingOrderGenerator() {
        if (mKChartView != null) {
            return mKChartView.getPathPendingOrderGenerator();
        }
        return null;
    }

    public void showProgress(final boolean isVisible) {
        // Posts through runOnUi so request and error callbacks can call it from any thread.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                setProgressVisible(isVisible);
            }
        });
    }

    private void setProgressVisible(boolean isVisible) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo.onProgressVisible", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",isVisible=" + isVisible + ",mUiCode=" + codeId);
            // Only a ChartMappingActivity host shows the indicator; exceptions are printed and
            // dropped.
            if (null != mActivity && mActivity instanceof ChartMappingActivity)
                ((ChartMappingActivity) mActivity).onProgressVisible(isVisible);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void applyTheme(boolean isTheme) {
        // true selects the night palette from fixed colour constants, and false uses the day
        // resource colours. The legend is redrawn once it has been shown (curOffset > 0), since
        // its parameter colour depends on night mode. The chart axes are themed last.
        if (isTheme) {
            main_rl.setBackgroundColor(-15131868);
            start_tv.setTextColor(-6707533);
            end_tv.setTextColor(-6707533);
        } else {
            main_rl.setBackgroundColor(getResources().getColor(R.color.color_f));
            start_tv.setTextColor(getResources().getColor(R.color.color_b));
            end_tv.setTextColor(getResources().getColor(R.color.color_b));
        }
        if (curOffset > 0) {
            updateCurOffset(this.curOffset);
        }
        applyChartTheme(mKChartView,isTheme);
    }

    private void applyChartTheme(MyCombinedChart combinedChart, boolean isNight) {
        // Grid and border colours switch between the night and day line resources, while the right
        // axis text colour is the same in both. Null axes are skipped, and postInvalidate allows a
        // redraw request from any thread.
        AxisBase axisLeft = combinedChart.getAxisLeft();
        YAxis axisRight = combinedChart.getAxisRight();
        AxisBase xAxis = combinedChart.getXAxis();
        if (isNight) {
            if (axisRight != null) {
                axisRight.setGridColor(getResources().getColor(R.color.color_night_line));
                axisRight.setTextColor(Color.parseColor("#999999"));
            }
            if (axisLeft != null) {
                axisLeft.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (xAxis != null) {
                xAxis.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            combinedChart.setBorderColor(getResources().getColor(R.color.color_night_line));
        } else {
            if (axisRight != null) {
                axisRight.setGridColor(getResources().getColor(R.color.color_line));
                axisRight.setTextColor(Color.parseColor("#999999"));
            }
            if (axisLeft != null) {
                axisLeft.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (xAxis != null) {
                xAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            combinedChart.setBorderColor(ChartThemeUtil.getInstance().color_line);
        }
        combinedChart.postInvalidate();
    }

    public void loadTradeParams() {
        try {
            // A string that is not JSON returns early and keeps the previous params. A parse
            // failure is thrown before the clear, so the old params stay as well. Otherwise the
            // model is cleared and refilled flat from the parsed object.
            String jsonStr= AppTerminal.instance().getTradeParamModel(codeId,tradeParamType);
            if(!JsonUtils.isJsonString(jsonStr))return;
            JSONObject json;
            json = new JSONObject(jsonStr);
            Logger.error("CF_1_standard == "+json.opt("CF_1_standard"));
            tradeParamsModel.clear();
            JsonUtils.flattenJson(tradeParamsModel,json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setHighlightState(boolean state) {
        // Order matters: visible is set first, the axis extremes are then read into the bounds,
        // and only after that is the extended range pushed to the chart.
        visible = state;
        updateAxisExtremes();
        updateExtendPrice(true);
    }

    /**
     * Reads the right-axis getAxisMaximum() and getAxisMinimum() values into minTopBound and maxLeftBound. Bounds still at 0
     * count as unset and are seeded from the axis. Non-zero minLeftBound and maxTopBound are only
     * widened.
     */
    private void updateAxisExtremes() {
        if (mKChartView != null) {
            minTopBound = mKChartView.getAxisRight().getAxisMaximum();
            maxLeftBound = mKChartView.getAxisRight().getAxisMinimum();

            if (minLeftBound != 0) {
                minLeftBound = Math.min(minLeftBound, maxLeftBound);
            }

            if (maxTopBound != 0) {
                maxTopBound = Math.max(maxTopBound, minTopBound);
            }
            if (leftBound == 0) {
                leftBound = mKChartView.getAxisRight().getAxisMinimum();
            }
            if (topBound == 0) {
                topBound = mKChartView.getAxisRight().getAxisMaximum();
            }
        }
    }

    /**
        *保存画线
        */
    private void saveDrawings() {
        saveDrawings(getPreferenceKey());
    }

    /**
     * 生成保存时的key
     *
     * @return 标识符
     */
    private String getPreferenceKey() {
        // For codeId 17 the key is "KLINE_MAPPING_SAVE_KEY:17" followed directly by the period's
        // enum name, so period must be set before any save or load.
        return "KLINE_MAPPING_SAVE_KEY:" + String.valueOf(codeId) + period.name();
    }

    //根据线条宽度枚举返回宽度值
    private float getLineWidth(ChartAction lineWidthType) {
        if (lineWidthType != null) {
            // THICK_THIN gives 2, THICK_THICK gives 8, and any other value or null gives 5.
            switch (lineWidthType) {
                case THICK_THIN:
                    return 2f;
                case THICK_THICK:
                    return 8f;
                default:
                    return 5f;
            }
        }
        return 5f;
    }

    private boolean isHighlightEnabled() {
        return isHighlight;
    }

    private void onActionFinished() {
    }
    private void initOrderButtons() {
        // Order labels and colours are set only when the fragment is not released and the host is
        // a ChartMappingActivity whose current fragment is of this class; otherwise nothing
        // happens.
        if (isReleased) {
            return;
        }
        if (mActivity instanceof ChartMappingActivity && ((ChartMappingActivity) mActivity).getCurrentFragment() instanceof ChartMappingKFragment) {
            PathHelper.initCombinedChart(mKChartView, mActivity);
            PathHelper.setLabels(AppMain.getAppString(R.string.quote_menu_buy)
                    , AppMain.getAppString(R.string.quote_menu_sell)
                    , AppMain.getAppString(R.string.order_type_create_stop_pending)
                    , AppMain.getAppString(R.string.order_type_create_limit_pending));
            PathHelper.setColors(
                    ThemeColors.getInstance().chartColorB
                    , ThemeColors.getInstance().chartColorA
            );
        }
    }

    /**
     * Order buttons are set up before the drawings load. The saved drawings are then merged with
     * the order lines through collectOrderLines. A null load is treated as an empty list, and an
     * empty result calls clearPaths on the chart. The 50-item notice appears only when hasShowToast is
     * true, 2 s later, and it counts the merged list.
     */
    private void loadDrawings(boolean hasShowToast) {
        try {
            initOrderButtons();
            // The stored object is cast to ArrayList. A failed load or cast lands in the catch and
            // leaves the chart's paths as they were.
            ArrayList<Annotation> annotations = (ArrayList<Annotation>) ShapeFactory.loadSerializable(GTConfig.instance().readChartGraphPreference(), getPreferenceKey());
            if (annotations == null) {
                annotations = new ArrayList<>();
            }
            collectOrderLines(annotations);
            if (annotations.size() > 0) {
                if (mKChartView != null) {
                    mKChartView.setPathList(annotations);
                }
                if (annotations.size() >= 50 && hasShowToast) {//画线数量达到上限时提示
                    // The notice is posted on mHandler 2000 ms later rather than shown during
                    // loading.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showToast(getString(R.string.chart_clear_full));
                        }
                    }, 2000);
                }
            } else {
                if (mKChartView != null) {
                    mKChartView.clearPaths();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void updateExtendPrice(boolean visible) {
        // The parameter only decides whether anything happens; the field this.visible that it
        // shadows decides setNeedExtend. In pending or market mode the range covers the bounds
        // plus the order, stop-loss and take-profit posY values, with cachedValue of margin. For
        // example, posY 1.10, 1.08 and 1.15, margin 0.01, leftBound 1.09 and topBound 1.12 give a
        // minimum of min(1.09, 1.07) = 1.07 and a maximum of max(1.12, 1.16) = 1.16. Other modes
        // use the bounds alone.
        if (tickModel != null) {
            if (visible) {
                mKChartView.setNeedExtend(this.visible);
                if (mKChartView.getDrawType() == ToolState.PENDING && mKChartView.getPathPendingOrderGenerator() != null) {
                    float value = Math.min(mKChartView.getPathPendingOrderGenerator().getPricePoint().posY,
                            Math.min(mKChartView.getPathPendingOrderGenerator().getLossPoint().posY,
                                    mKChartView.getPathPendingOrderGenerator().getProfitPoint().posY)) - cachedValue;//注意是开仓、止损、止盈中最小的值才进行微调，不能固定调某一个值
                    float value2 = Math.max(mKChartView.getPathPendingOrderGenerator().getPricePoint().posY,
                            Math.max(mKChartView.getPathPendingOrderGenerator().getLossPoint().posY,
                                    mKChartView.getPathPendingOrderGenerator().getProfitPoint().posY)) + cachedValue;
                    mKChartView.setMaxExtendPrice(Math.max(topBound, value2));
                    mKChartView.setMinExtendPrice(Math.min(leftBound, value));
                } else if (mKChartView.getDrawType() == ToolState.MARKET && mKChartView.getPathMarketOrderGenerator() != null) {
                    float value3 = Math.min(mKChartView.getPathMarketOrderGenerator().getPriceLine().posY
                            , Math.min(mKChartView.getPathMarketOrderGenerator().getLossLeft().posY
                                    , mKChartView.getPathMarketOrderGenerator().getProfitLeft().posY)) - cachedValue;
                    float value4 = Math.max(mKChartView.getPathMarketOrderGenerator().getPriceLine().posY
                            , Math.max(mKChartView.getPathMarketOrderGenerator().getLossLeft().posY
                                    , mKChartView.getPathMarketOrderGenerator().getProfitLeft().posY)) + cachedValue;
                    mKChartView.setMaxExtendPrice(Math.max(topBound, value4));
                    mKChartView.setMinExtendPrice(Math.min(leftBound, value3));
                } else {
                    mKChartView.setMaxExtendPrice(topBound);
                    mKChartView.setMinExtendPrice(leftBound);
                }
                // The chart recomputes its data with the new extremes.
                mKChartView.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onChartChanged() {
        updateExtendPrice(true);
    }

    public void onRefreshPrice(int uiCode, int addLineNumber) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",addLineNumber=" + addLineNumber);
        Logger.infoWithTag("ChartLibraryLogInfo onRefreshPrice", !isLoading + "," + (mKChartView != null) + "," + (GTTKDataManager.getInstance().kLineNumbers > 0) + "," + hasLoaded + "mUiCode = " + codeId + ", code = " + uiCode);
        // Applies the newest cached bar only when no load is running, the code matches, lines are
        // present and a first load has happened. addLineNumber above 0 appends it, 0 updates the
        // last bar, and a negative value changes nothing. The redraw below runs in every case.
        if (!isLoading && mKChartView != null && codeId == uiCode && GTTKDataManager.getInstance().kLineNumbers > 0 && hasLoaded) {

            KLineBean lineData = new KLineBean();
            lineData.time = GTTKDataManager.getInstance().getLastKLine().priceTime + "";
            // The bar's close comes from the cached lastPrice, and all prices are narrowed to
            // float.
            lineData.close = (float) GTTKDataManager.getInstance().getLastKLine().lastPrice;
            lineData.open = (float) GTTKDataManager.getInstance().getLastKLine().openPrice;
            lineData.high = (float) GTTKDataManager.getInstance().getLastKLine().highPrice;
            lineData.low = (float) GTTKDataManager.getInstance().getLastKLine().lowPrice;
            lineData.range = GTTKDataManager.getInstance().getLastKLine().range;
            lineData.change = GTTKDataManager.getInstance().getLastKLine().changePrice;

            updateExtendPrice(false);
            if (addLineNumber > 0) {
                indicatorHelper.setMainIndicator(superIndicators);
                indicatorHelper.setSubIndicator(subIndicators);
                indicatorHelper.addKLine(lineData);
                updateCurOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
            } else if (addLineNumber == 0) {
                indicatorHelper.setMainIndicator(superIndicators);
                indicatorHelper.setSubIndicator(subIndicators);
                indicatorHelper.updateKLine(lineData);
                updateCurOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
            }

        }
        requestEndTime = System.currentTimeMillis();
        Logger.errorWithTag("spenceTimeInterval", "timeInterval" + Math.abs(requestEndTime - requestStartTime));
        // If more than timeThreshold (100 ms) has passed since requestStartTime, the chart is
        // refreshed on the UI thread at once. Otherwise a pool thread sleeps for the time already
        // passed and then refreshes. For example, a call 40 ms after the start sleeps 40 ms.
        // requestStartTime is 0 until onRefreshData stamps it, so earlier calls refresh at once.
        if (Math.abs(requestEndTime - requestStartTime) > timeThreshold) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                refreshChartOnUi();
            });
        } else {
            ThreadPool.getInstance().execute(() -> {
                delayRefresh();
            });
        }
    }

    /**
    *在UI线程中执行刷新图标操作
    */
    private void refreshChartOnUi() {
        mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
    }

    private void delayRefresh() {
        try {
            // Runs on a ThreadPool thread, so the sleep blocks only that thread. The redraw is
            // posted back to the UI thread if the fragment is still attached, and interruptions or
            // other exceptions are dropped.
            Thread.sleep(Math.abs(requestEndTime - requestStartTime));
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                invalidateChart();
            });
        } catch (Exception exception) {

        }
    }

    private void invalidateChart() {
        mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
    }


    @Override
    public void registerEvents() {
        // Three subscriptions, each observed on the main thread and ignored unless the host is the
        // top activity and iNotification equals codeId. 10001 brings K-lines with formulas and an
        // index request, 12000 brings indicator data only, and 12001 brings a single bar.
        addSubscription(EventBus.getInstance().observe("10001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        if(!BaseActivity.isTopActivity(mActivity)){
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.getInt("iNotification", 0) != codeId) return;
                        // canLoadMore is set again by every matching response, failed ones
                        // included, so the next edge drag may load again.
                        canLoadMore = true;
                        GTTNotifyModel refresh = (GTTNotifyModel) data.getSerializable("GTTNotifyModel");
                        GTTFormularContent superContent = (GTTFormularContent) data.getSerializable("SuperFormular");
                        GTTFormularContent subContent = (GTTFormularContent) data.getSerializable("SecondFormular");
                        ArrayList<GTTKDataModel> lines = (ArrayList<GTTKDataModel>) data.getSerializable("mKLineList");
                        GTTIndexDataRequest indexModel = (GTTIndexDataRequest) data.getSerializable("mGttIndexDataRequest");
                        if (indexModel != null) {
                            // uiAppend 0 empties the cache first; other values keep the existing
                            // bars, and prependKLines adds the received lines to them.
                            if (refresh.uiAppend == 0) {
                                GTTKDataManager.getInstance().reset();
                            }
                            GTTKDataManager.getInstance().doNothing();
                            // Fresh indicator models receive the copied indicators from the index
                            // request.
                            superIndicators = new GTTIndicatorsModel();
                            subIndicators = new GTTIndicatorsModel();
                            GTTKDataManager.getInstance().prependKLines(lines);
                            Logger.info("ChartFragment.onServerResponse AllKLineData.size = " + GTTKDataManager.getInstance().kLineNumbers);
                            ChartKDataLoader.getInstance().copyIndicators(indexModel, superIndicators, subIndicators);
                            Logger.info("ChartFragment.onServerResponse mSuperIndicators = mName=" + superIndicators.mName + ", mNumOfLines=" + superIndicators.mNumOfLines + ", mLineList=" + superIndicators.mLineList.size());
                        }

                        // A non-zero iValue is a failure. With nShNum and uiAppend both 0, or with
                        // iValue 1059, it goes to onLoadError, which also clears the title and
                        // restores the intercept; other codes go to onRequestFailed.
                        if (data.getInt("iValue") != 0) {
                            if (refresh.nShNum == 0 && refresh.uiAppend == 0) {
                                onLoadError(data.getInt("iValue"));
                            } else {
                                if (data.getInt("iValue") == 1059) {
                                    onLoadError(data.getInt("iValue"));
                                } else {
                                    onRequestFailed(data.getInt("iValue"));
                                }
                            }
                        } else {
                            // A success for another code, or for an interval other than
                            // ChartConfig's current periodicity, only hides the progress
                            // indicator. A matching one renders through onRefreshData with
                            // superContent as the formula.
                            if (refresh == null || refresh.uiCodeID != codeId || refresh.uiInterval != ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType())
                                showProgress(false);
                            else
                                onRefreshData(refresh.uiCodeID, GTTKDataManager.getInstance().kLineNumbers, superContent);
                        }
                    }
                }));
        addSubscription(EventBus.getInstance().observe("12000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        if(!BaseActivity.isTopActivity(mActivity)){
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.getInt("iNotification", 0) != codeId) return;
                        // Fresh models are filled from the request and then applied, with the
                        // SuperFormularContent formula, by onIndicatorsUpdated.
                        GTTIndexDataRequest indexModel = (GTTIndexDataRequest) data.getSerializable("mGttIndexDataRequest");
                        GTTKDataManager.getInstance().doNothing();
                        superIndicators = new GTTIndicatorsModel();
                        subIndicators = new GTTIndicatorsModel();
                        ChartKDataLoader.getInstance().copyIndicators(indexModel, superIndicators, subIndicators);
                        onIndicatorsUpdated((GTTFormularContent) data.getSerializable("SuperFormularContent"));
                    }
                }));
        addSubscription(EventBus.getInstance().observe("12001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle data) {
                        if(!BaseActivity.isTopActivity(mActivity)){
                            return;
                        }
                        if (data == null) {
                            return;
                        }
                        if (data.getInt("iNotification", 0) != codeId) return;
                        // Single bars are skipped while the fragment is not visible. updateKData
                        // returns the added-line count that onRefreshPrice uses to choose between
                        // append and update.
                        if (!isVisible()) return;
                        GTTKDataModel refresh = (GTTKDataModel) data.getSerializable("object");
                        int line = ChartKDataLoader.getInstance().updateKData(codeId, refresh, (GTTIndexDataRequest) data.getSerializable("mRequest"), superIndicators, subIndicators);
                        if (isResumed() && isVisible())
                            onRefreshPrice(codeId, line);
                    }
                }));
    }

    /**
     * The bottom margin is the viewport's offsetBottom() value plus 10 times the density truncated to int.
     * For example, a density of 2.75 adds 20 px, not 27.5. The arrow is always left GONE here, and
     * onLoadMoreVisibleChanged shows it again.
     */
    private void updateArrowPosition() {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        RelativeLayout.LayoutParams arrowImgLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        arrowImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin is set only while the fragment is attached, because getResources needs
        // a host.
        if (isAdded()) {
            arrowImgLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.height_e);
        }
        arrowImgLayoutParams.bottomMargin = (int) mKChartView.getViewPortHandler().offsetBottom() + (int) (ChartConfig.getDensity() * 10);
        mArrowView.setLayoutParams(arrowImgLayoutParams);
        mArrowView.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void invalidateIfVisible(boolean isSelected) {
        if (mKChartView != null && isSelected) {
            mKChartView.invalidate();
        }
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // codeId, selectedCode and zoneType are read as soon as arguments are set, with defaults
        // 0, 0 and 2 when a key is missing.
        codeId = getArguments().getInt("uiCode", 0);
        selectedCode = getArguments().getInt("selectedCode", 0);
        zoneType = getArguments().getInt("zoneType", 2);
    }


    public void onRefreshData(int mUiCode, int dataLength, GTTFormularContent formularContent) {
        // A call for another code returns without finishing. With an empty cache the setup is
        // skipped, but onRefreshDataFinished still clears the loading state. During setup the
        // chart is hidden and the root intercept is off; onRefreshDataFinished shows the chart and
        // onLoadComplete restores the intercept.
        if (mKChartView == null || mUiCode != codeId) {
            return;
        }
        if (GTTKDataManager.getInstance().mCacheList.size() > 0) {
            hasLoaded = true;
            mKChartView.setVisibility(View.INVISIBLE);
            main_rl.setIntercept(false);
            // Starts the interval that onRefreshPrice compares with timeThreshold.
            requestStartTime = System.currentTimeMillis();
            updateExtendPrice(false);
            long startTime = System.currentTimeMillis();
            indicatorHelper.setData(GTTKDataManager.getInstance().mCacheList);
            long line1Cost = System.currentTimeMillis();
            indicatorHelper.setMainIndicator(superIndicators);
            indicatorHelper.setSubIndicator(subIndicators);
            long line2Cost = System.currentTimeMillis();
            indicatorHelper.setKLineParams(codeId, zoneType, period.getNativeKLineType());
            initOrderButtons();
            long endTime = System.currentTimeMillis();
            // The three debug lines time the data step, the indicator step and the parameter and
            // order-button step in turn.
            Logger.debug("ChartActivity2.onRefreshData.costTime1=" + (line1Cost - startTime) + ",mUiCode=" + codeId);
            Logger.debug("ChartActivity2.onRefreshData.costTime2=" + (line2Cost - line1Cost) + ",mUiCode=" + codeId);
            Logger.debug("ChartActivity2.onRefreshData.costTime3=" + (endTime - line2Cost) + ",mUiCode=" + codeId);
        }
        onRefreshDataFinished(formularContent);
    }

    public void setSelectMode(boolean isSelect) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + isSelect);
        mKChartView.setShowMaxMinPrice(isSelect);
        mKChartView.invalidate();
    }

    public void resetFormularContent() {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        formularContent = new GTTFormularContent();
    }

    public void setSelectedState(boolean select) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
        mKChartView.setShowCurrentOpen(select);
        mKChartView.invalidate();
    }


    public void requestData(boolean isTouch) {
        // Always asks for K-lines and indicators together, never for indicators only.
        requestDataInternal(false, isTouch);
    }

    @OnClick(R.id.arrow_view)
    void toRightKline(View view) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (mKChartView != null) {
            // Reached through the debounced arrow click. The highlight is cleared before the chart
            // scrolls to the newest bar.
            clearChartHighlight();
            mKChartView.scrollToLatest();
            mKChartView.invalidate();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hidden=" + hidden);
        super.onHiddenChanged(hidden);
        // The highlight is cleared on both hide and show; showing again requests data for
        // ChartConfig's current periodicity.
        clearChartHighlight();
        if (!hidden) {
            setPeriod(ChartConfig.getInstance().getChartPeriodicity());
        }
    }

    public void setSelectedFlag(boolean isSelect) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + isSelect);
        mKChartView.setShowOpenPrice(isSelect);
    }

    public void enableTouch() {
        mKChartView.setTouchEnabled(true);
    }

    public void disableTouch() {
        mKChartView.setTouchEnabled(false);
    }

    /**
     * Restores the touch intercept that onRefreshData switched off and calls onDataLoaded on the chart
     * before re-enabling touch.
     */
    public void onLoadComplete() {
        main_rl.setIntercept(true);
        mKChartView.onDataLoaded();
        isLoading = false;
        enableTouch();
    }

    public void onLoadError(int result) {
        // The title is cleared and the arrow hidden, then the failure path runs before
        // onLoadComplete restores the intercept and touch.
        mMainTitleView.setText("");
        mArrowView.setVisibility(View.INVISIBLE);
        onRequestFailed(result);
        onLoadComplete();
    }

    public void onRequestFailed(int result) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",failCode=" + result);
        // Code 1058 sets ChartKDataLoader.dataPending, which makes loadMoreHistory return early,
        // and counts the fragment as loaded without a notice. Any other code shows the configured
        // error message and marks the fragment not loaded, which stops onRefreshPrice from
        // applying live bars.
        isLoading = false;
        showProgress(false);
        String msg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        if ("1058".equals("" + result)) {
            ChartKDataLoader.getInstance().dataPending = true;
            hasLoaded = true;
        } else {
            showToast(msg);
            hasLoaded = false;
        }
        enableTouch();
    }

    /**
     * Returns without requesting when the fragment is neither visible nor the selected code,
     * unless the request came from touch. It also returns when indicators only were wanted and
     * both sets already have lines. Touch is disabled only when the request is sent, so an early
     * return leaves it as it was. Unlike loadMoreHistory, the request passes 0 as the start time.
     */
    public void requestDataInternal(boolean isOnlyRequestIndicators, boolean isTouchMode) {
        Logger.infoWithTag("reqData", "reqData." + LOG_PREFIX + codeId + ",1");
        if (!isVisible() && selectedCode != codeId && !isTouchMode) {
            return;
        }
        Logger.infoWithTag("reqData", "reqData." + LOG_PREFIX + codeId + ",2");
        if (isOnlyRequestIndicators && superIndicators != null && superIndicators.mLineList != null && superIndicators.mLineList.size() > 0 && subIndicators != null && subIndicators.mLineList != null && subIndicators.mLineList.size() > 0) {
            return;
        }
        Logger.infoWithTag("reqData", "reqData." + LOG_PREFIX + codeId + ",3");
        if (isHidden() || !NetworkUtils.isNetworkAvailableOrNotify() || ReconnectManager.getInstance().tryReconnectIfLoggedOut()) {
            return;
        }
        Logger.infoWithTag("reqData", "reqData." + LOG_PREFIX + codeId + ",4");

        // A request already in flight blocks a new one only when both indicator sets hold lines;
        // if either is empty, another request goes out.
        if (isLoading && superIndicators != null && superIndicators.mLineList != null && superIndicators.mLineList.size() > 0 && subIndicators != null && subIndicators.mLineList != null && subIndicators.mLineList.size() > 0) {
            return;
        }
        Logger.infoWithTag("reqData", "reqData." + LOG_PREFIX + codeId + ",5");

        // A null period falls back to ChartConfig's periodicity.
        if (period == null) {
            period = ChartConfig.getInstance().getChartPeriodicity();
        }
        ChartKDataLoader.getInstance().dataPending = false;
        if (null != period && !ChartKDataLoader.getInstance().dataPending) {
            isLoading = true;
            showProgress(true);
            disableTouch();
            ChartKDataLoader.getInstance().requestKData(codeId, zoneType, period.getNativeKLineType(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // createTime is taken before super.onCreate, while isPortrait reads the host's requested
        // orientation after it.
        createTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        isPortrait = mActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drawings are reloaded on every resume, without the limit notice.
        loadDrawings(false);
    }
}
