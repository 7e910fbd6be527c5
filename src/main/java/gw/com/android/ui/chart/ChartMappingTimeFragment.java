/*
 * Shows an intraday time-line chart for one instrument (codeId) on which the user can draw shapes
 * and drag order lines, and passes chart events on to a hosting ChartMappingActivity. loadData
 * builds a TimeLinePresenter over mTimeDataList and reads the tick model and trade parameters. It
 * then either renders data already held by GTTKDataManager or asks AppTerminal for it. Replies and
 * ticks come in through the EventBus subscriptions made in registerEvents. initChartPrice is the
 * shared step that turns the tick model and the inherited bound fields into the chart's price
 * range, and most order-line callbacks end with it.
 */
package gw.com.android.ui.chart;

import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.DrawingChartBase;
import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.PriceAxis;
import com.velvino.chart.output.customer.XLabelAxis;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;
import com.velvino.chart.output.utils.Periodicity;

import app.ui.ReconnectManager;
import app.ui.ThemeColors;


import chart.ui.ChartAction;

import io.reactivex.functions.Consumer;

import fx.com.android.R;


import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.editable.ChartActionFragment;


import java.util.ArrayList;
import java.util.List;

import touch.ChartTouchListener;
import listener.OnMappingDataSelectedListener;
import listener.OnMappingInitPointDataListener;
import listener.OnChartOrderParamsChangedListener;

import app.log.Logger;

import data.TickModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.chart2.Annotation;
import app.chart2.LineType;
import app.chart2.PathHelper;
import app.chart2.PathMarketOrderGenerator;
import app.chart2.PathOrderGenerator;
import app.chart2.ShapeFactory;
import app.chart2.ToolState;

import io.reactivex.android.schedulers.AndroidSchedulers;

import storage.prefs.AlertRecordStore;

import app.chart.TimeLineController;
import app.chart.TimeLinePresenter;

import app.util.DecimalFormatter;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

public class ChartMappingTimeFragment extends OrderChartBase {

    private static String LOG_TAG = "ChartMappingTimeFragment";
    /**
     * Log prefix; the methods that log with it add getStackTrace()[2], which is the method that
     * called them.
     */
    private static String LOG_PREFIX = "class=" + LOG_TAG + " method=";
    @BindView(R.id.time_chart)
    MyLineChart mMyLineChart;
    @BindView(R.id.rl_time_chart_right)
    View mRlScan;
    @BindView(R.id.tv_time_chart_right)
    TextView mTvScan;
    @BindView(R.id.iv_time_chart_right)
    ImageView mIvChartScan;
    /**
     * Replaced by a new presenter on each loadData call; methods that may run before the first
     * loadData check it for null.
     */
    TimeLineController mChartRenderer;
    /**
     * Set when a time-data request is sent. A reply, a failure, a full-screen toggle or an
     * instrument switch clears it. While it is set, requestTimeData sends nothing and onTickUpdate
     * ignores ticks.
     */
    public boolean mRequesting = false;
    /**
     * Decimal count last given to the presenter; setDigits reformats only when a different count
     * arrives.
     */
    private int mDigits = 0;
    private boolean mFullScreen = false;
    /**
     * The one list handed to the presenter. GTTKDataManager fills it from replies, ticks update it
     * in place, and it is cleared on a full-screen toggle or an instrument switch.
     */
    public ArrayList<GTTTimeDataModel> mTimeDataList = new ArrayList<>();
    /**
     * Set by setUiCode so that onHiddenChanged does not send a second request during a switch.
     * loadData clears it only on the path where it has to request data.
     */
    private boolean mRefreshPending;
    private TickModel mTradeParams = new TickModel();
    private TickModel mTickModel;
    /**
     * Passed with codeId when trade parameters are read; setMarketType changes it.
     */
    public int mTradeType = 1;
    /**
     * Zone sent with each time-data request; taken from the arguments, with 14 when none is given.
     */
    private int mZoneType;
    private ChartAction mDrawMode;
    private int mLineColor;
    private ChartAction mLineThickness;
    /**
     * Chooses which shape onInitPoints creates once the user has placed its points.
     */
    private ChartAction mSubDrawMode;
    private boolean mShowLabel;
    /**
     * Set by markFinished; after that, setupMenu leaves PathHelper as it is.
     */
    private boolean mReleased;

    /**
     * Turns the highlight display on or off and redraws. It does nothing before the views are
     * bound.
     */
    private void updateHighLight(boolean z2) {
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            myLineChart.setHighLightShowEnabled(z2);
            this.mMyLineChart.invalidate();
        }
    }

    /**
     * Replaces mTradeParams with the flattened JSON of the trade parameters for codeId and
     * mTradeType. Old values are cleared only when the string passes the JSON check. A non-JSON
     * string or a parse error leaves the previous parameters in place.
     */
    public void loadTradeParams() {
        try {
            String strTickModel = AppTerminal.instance().getTradeParamModel(codeId, mTradeType);
            if (JsonUtils.isJsonString(strTickModel)) {
                JSONObject jsonObj = new JSONObject(strTickModel);
                Logger.error("CF_1_standard == " + jsonObj.opt("CF_1_standard"));
                mTradeParams.clear();
                JsonUtils.flattenJson(mTradeParams, jsonObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores this instrument's saved drawings, adds the order lines through collectOrderLines,
     * and hands the list to the chart, or clears the chart's paths when the list is empty. With z2
     * true and 50 or more paths, a toast is posted 2 seconds later. Any exception is printed and
     * swallowed, and the chart keeps whatever it had.
     */
    private void loadDrawings(boolean z2) {
        try {
            setupMenu();
            ArrayList arrayList = (ArrayList) ShapeFactory.loadSerializable(GTConfig.instance().readChartGraphPreference(), getSaveKey());
            // Nothing saved yet gives null; an empty list still lets collectOrderLines add the
            // order lines.
            if (arrayList == null) {
                arrayList = new ArrayList<>();
            }
            collectOrderLines(arrayList);
            if (arrayList.size() > 0) {
                DrawingChartBase myLineChart = this.mMyLineChart;
                if (myLineChart != null) {
                    myLineChart.setPathList(arrayList);
                }
                // z2 is true only for the call at the end of loadData, so the toast is not shown
                // again on onResume or on a period change.
                if (arrayList.size() >= 50 && z2) {
                    this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ChartMappingTimeFragment chartMappingTimeFragment = ChartMappingTimeFragment.this;
                            chartMappingTimeFragment.showToast(chartMappingTimeFragment.getString(R.string.chart_clear_full));
                        }
                    }, 2000);
                }
            } else {
                DrawingChartBase myLineChart2 = this.mMyLineChart;
                if (myLineChart2 != null) {
                    myLineChart2.clearPaths();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the entry under the tap; a tap that maps to no entry leaves the current highlight
     * as it was.
     */
    private void selectDataAt(MotionEvent e2) {
        chart.utils.ChartSelection h = this.mMyLineChart.getHighlightByTouchPoint(e2.getX(), e2.getY());
        if (h != null) {
            this.mMyLineChart.highlightValue(h, true);
        }
    }

    /**
     * Flips full-screen mode and swaps the text label for the icon. It then rebuilds the chart:
     * mRequesting is cleared so the new request is not blocked, and the list is emptied before
     * loadData makes a presenter with the new mFullScreen value.
     */
    private void toggleFullScreen() {
        mFullScreen = !mFullScreen;
        if (mFullScreen) {
            this.mTvScan.setVisibility(View.GONE);
            this.mIvChartScan.setVisibility(View.VISIBLE);
        } else {
            this.mTvScan.setVisibility(View.VISIBLE);
            this.mIvChartScan.setVisibility(View.GONE);
        }
        // Marks the same key that loadData passes to TimeLinePresenter; setUiCode and onDestroy
        // mark it too.
        AlertRecordStore.markRefresh("refresh_fullscreen_timechart_to_fit_position");
        this.mRequesting = false;
        this.mTimeDataList.clear();
        loadData();
    }

    private void clearHighlight() {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
        this.mMyLineChart.highlightValue(null);
    }

    private void resetChartState() {
    }

    /**
     * Both actions are stored, but only the sub-type sets up the chart for drawing.
     */
    private void setLineType(ChartAction type, ChartAction subType) {
        this.mDrawMode = type;
        this.mSubDrawMode = subType;
        initChartForType(subType, this.mMyLineChart);
    }

    /**
     * Touch is switched only when the chart's listener is a ChartTouchListener, but the chart is
     * redrawn in every case.
     */
    private void setChartTouchEnabled(boolean b) {
        if (this.mMyLineChart != null) {
            if (this.mMyLineChart.getOnTouchListener() != null && (this.mMyLineChart.getOnTouchListener() instanceof ChartTouchListener)) {
                ((ChartTouchListener) this.mMyLineChart.getOnTouchListener()).setTouchEnabled(b);
            }
            this.mMyLineChart.invalidate();
        }
    }

    /**
     * Width for a thickness action: THICK_THIN gives 2, THICK_THICK gives 8, and null or any other
     * action gives 5.
     */
    private float getLineWidth(ChartAction chartAction) {
        if (chartAction != null) {
            switch (chartAction) {
                case THICK_THIN:
                    return 2.0f;
                case THICK_THICK:
                    return 8.0f;
            }
        }
        return 5.0f;
    }

    /**
     * Given to the drawing toolbar through getActionListener. The colour, thickness and dotted
     * callbacks apply the choice to the selected path and store it in a field. New shapes in
     * onInitPoints and onTextChanged then take the same colour, width and label setting.
     */
    private ChartActionFragment.ChartActionListener mActionListener = new ChartActionFragment.ChartActionListener() {
        @Override
        public void onColorChanged(int i) {
            if (mMyLineChart != null) {
                mMyLineChart.setSelectedPathColor(i);
            }
            mLineColor = i;
        }

        @Override
        public void onRevokeChanged(boolean z) {
            if (z) {
                if (mMyLineChart != null) {
                    mMyLineChart.undoOrRedo(z);
                }
            } else {
                if (mMyLineChart != null) {
                    mMyLineChart.undoOrRedo(z);
                }
            }
        }

        @Override
        public void onThickChanged(ChartAction chartAction) {
            if (mMyLineChart != null) {
                mMyLineChart.setSelectedPathWidth(ChartMappingTimeFragment.this.getLineWidth(chartAction));
            }
            mLineThickness = chartAction;
        }

        // Leaves edit mode. With z true, the edits are committed and every path is saved under
        // getSaveKey(). With z false, the last saved list is read back and the chart discards its
        // edits against that list.
        @Override
        public void onFinishChanged(boolean z) {
            enableTouch(false);
            if (z) {
                if (mMyLineChart != null) {
                    mMyLineChart.commitPathEdits();
                }
                resetChartState();
                saveDrawings(getSaveKey());
            } else {
                if (ChartMappingTimeFragment.this.mMyLineChart != null) {
                    ArrayList list = (ArrayList) ShapeFactory.loadSerializable(GTConfig.instance().readChartGraphPreference(), getSaveKey());
                    ChartMappingTimeFragment.this.mMyLineChart.discardPathEdits(list);
                }
                onDrawingCleared();
            }
        }

        @Override
        public void onTypeChanged(ChartAction chartAction, ChartAction chartAction2) {
            // Touch is switched off before the tool changes, so a gesture in progress is not read
            // as the new shape.
            setChartTouchEnabled(false);
            setLineType(chartAction, chartAction2);
        }

        @Override
        public void onXyLineChanged(boolean z) {
            setChartTouchEnabled(z);
        }

        // The same flag is stored as mShowLabel and becomes the label setting for shapes created
        // later.
        @Override
        public void onDottedChanged(boolean z) {
            if (mMyLineChart != null) {
                MyLineChart l = mMyLineChart;
                l.setSelectedPathDashed(z);
            }
            mShowLabel = z;
        }

        // Drops the path selection and reloads the saved drawings with the 50-path toast off.
        @Override
        public void onPeriodChanged(Periodicity periodicity) {
            if (mMyLineChart != null) {
                MyLineChart lineChart = mMyLineChart;
                lineChart.resetPathSelection();
                ChartMappingTimeFragment.this.loadDrawings(false);
            }
        }

        // Adds a text label in the current colour, with the width from the stored thickness.
        @Override
        public void onTextChanged(String str) {
            if (ChartMappingTimeFragment.this.mMyLineChart != null) {
                ChartMappingTimeFragment.this.mMyLineChart.addPath(ShapeFactory.createTextLabel(str, ChartMappingTimeFragment.this.mLineColor, ChartMappingTimeFragment.this.getLineWidth(ChartMappingTimeFragment.this.mLineThickness)));
            }
        }
    };

    /**
     * Key for saving and loading drawings, one per instrument: codeId 42 gives
     * "TIME_LINE_MAPPING_SAVE_KEY:42".
     */
    private String getSaveKey() {
        return "TIME_LINE_MAPPING_SAVE_KEY:" + codeId;
    }

    /**
     * Sets up PathHelper's chart, order labels and colours only while markFinished has not been
     * called and this fragment is the one a ChartMappingActivity is currently showing.
     */
    private void setupMenu() {
        if (!mReleased) {
            FragmentActivity activity = this.mActivity;
            if (activity instanceof ChartMappingActivity) {
                if (((ChartMappingActivity) activity).getCurrentFragment() instanceof ChartMappingTimeFragment) {
                    PathHelper.initLineChart(this.mMyLineChart, this.mActivity);
                    PathHelper.setLabels(AppMain.getAppString(R.string.quote_menu_buy), AppMain.getAppString(R.string.quote_menu_sell), AppMain.getAppString(R.string.order_type_create_stop_pending), AppMain.getAppString(R.string.order_type_create_limit_pending));
                    PathHelper.setColors(ThemeColors.getInstance().chartColorB, ThemeColors.getInstance().chartColorA);
                }
            }
        }
    }

    private void onDrawingCleared() {
    }

    /**
     * Sets the chart's vertical price range and gives the presenter the current, close, high and
     * low prices. Without a tick model it does nothing. When visible is false, or either bound is
     * not above zero, the range is fixed to the day's high and low. Otherwise the range may extend
     * to topBound and leftBound, and a drawn pending or market order widens it further so that all
     * of its lines fit with cachedValue to spare.
     */
    private void initChartPrice() {
        TickModel tickModel = mTickModel;
        if (tickModel != null) {
            if (!visible || topBound <= 0.0f || leftBound <= 0.0f) {
                mMyLineChart.setNeedExtend(false);
                mMyLineChart.setNeedFixed(true);
                // The day's high and low are also kept in minTopBound and maxLeftBound; the
                // bound-reached callbacks reset topBound and leftBound to these values.
                minTopBound = Float.parseFloat(mTickModel.getString("HighPrice"));
                maxLeftBound = Float.parseFloat(mTickModel.getString("LowPrice"));
                topBound = Float.parseFloat(mTickModel.getString("HighPrice"));
                leftBound = Float.parseFloat(mTickModel.getString("LowPrice"));
                mChartRenderer.setPrices(mTickModel.getString("CurPrice"), mTickModel.getString("ClosePrice"), mTickModel.getString("HighPrice"), mTickModel.getString("LowPrice"));
                // These rates and bounds are read after setPrices, so they come from the prices
                // just given.
                mMyLineChart.setLeftMaxExtendPercent((float) ((TimeLinePresenter) mChartRenderer).getRiseRate());
                mMyLineChart.setLeftMinExtendPercent((float) ((TimeLinePresenter) mChartRenderer).getFallRate());
                mMyLineChart.setMaxExtendPrice((float) ((TimeLinePresenter) mChartRenderer).getUpperBound());
                mMyLineChart.setMinExtendPrice((float) ((TimeLinePresenter) mChartRenderer).getLowerBound());
            } else {
                Logger.debugWithTag("Cuzz", "ChartMappingTimeFragment.initChartPrice.maxExtendPrice=" + topBound);
                Logger.debugWithTag("Cuzz", "ChartMappingTimeFragment.initChartPrice.minExtendPrice=" + leftBound);
                mMyLineChart.setNeedExtend(true);
                mMyLineChart.setNeedFixed(false);
                // topBound and leftBound stand in for the high and low here, so the presenter
                // scales to bounds already widened by order lines.
                mChartRenderer.setPrices(mTickModel.getString("CurPrice"), mTickModel.getString("ClosePrice"), String.valueOf(topBound), String.valueOf(leftBound));
                if (mMyLineChart.getDrawType() == ToolState.PENDING && mMyLineChart.getPathPendingOrderGenerator() != null) {
                    // The lowest and highest of the order's price, loss and profit lines, moved
                    // out by cachedValue. Example: lines at 1.20, 1.18 and 1.25 with cachedValue
                    // 0.01 give priceAsk 1.17 and priceBid 1.26. The range then becomes at least
                    // 1.17 to 1.26.
                    float priceAsk = Math.min(mMyLineChart.getPathPendingOrderGenerator().getPricePoint().posY, Math.min(mMyLineChart.getPathPendingOrderGenerator().getLossPoint().posY, mMyLineChart.getPathPendingOrderGenerator().getProfitPoint().posY)) - cachedValue;
                    float priceBid = Math.max(mMyLineChart.getPathPendingOrderGenerator().getPricePoint().posY, Math.max(mMyLineChart.getPathPendingOrderGenerator().getLossPoint().posY, mMyLineChart.getPathPendingOrderGenerator().getProfitPoint().posY)) + cachedValue;
                    mMyLineChart.setMaxExtendPrice(Math.max((float) ((TimeLinePresenter) mChartRenderer).getUpperBound(), priceBid));
                    mMyLineChart.setMinExtendPrice(Math.min((float) ((TimeLinePresenter) mChartRenderer).getLowerBound(), priceAsk));
                    // The widened range is passed back as the high and low, so the presenter's
                    // scale takes in the order lines.
                    mChartRenderer.setPrices(mTickModel.getString("CurPrice"), mTickModel.getString("ClosePrice"), String.valueOf(mMyLineChart.getMaxExtendPrice()), String.valueOf(mMyLineChart.getMinExtendPrice()));
                }else if (mMyLineChart.getDrawType() == ToolState.MARKET&& mMyLineChart.getPathMarketOrderGenerator()!= null){
                    // Same widening as for a pending order, using the market order's price line
                    // and its left loss and profit points.
                    float priceAsk = Math.min(mMyLineChart.getPathMarketOrderGenerator().getPriceLine().posY, Math.min(mMyLineChart.getPathMarketOrderGenerator().getLossLeft().posY, mMyLineChart.getPathMarketOrderGenerator().getProfitLeft().posY)) - cachedValue;
                    float priceBid = Math.max(mMyLineChart.getPathMarketOrderGenerator().getPriceLine().posY, Math.max(mMyLineChart.getPathMarketOrderGenerator().getLossLeft().posY, mMyLineChart.getPathMarketOrderGenerator().getProfitLeft().posY)) + cachedValue;
                    mMyLineChart.setMaxExtendPrice(Math.max((float) ((TimeLinePresenter) mChartRenderer).getUpperBound(), priceBid));
                    mMyLineChart.setMinExtendPrice(Math.min((float) ((TimeLinePresenter) mChartRenderer).getLowerBound(), priceAsk));
                    mChartRenderer.setPrices(mTickModel.getString("CurPrice"), mTickModel.getString("ClosePrice"), String.valueOf(mMyLineChart.getMaxExtendPrice()), String.valueOf(mMyLineChart.getMinExtendPrice()));

                }else {
                    // No order is drawn, so the presenter's own bounds set the range.
                    mMyLineChart.setMaxExtendPrice((float) ((TimeLinePresenter) mChartRenderer).getUpperBound());
                    mMyLineChart.setMinExtendPrice((float) ((TimeLinePresenter) mChartRenderer).getLowerBound());
                }
                mMyLineChart.setLeftMaxExtendPercent((float) ((TimeLinePresenter) mChartRenderer).getRiseRate());
                mMyLineChart.setLeftMinExtendPercent((float) ((TimeLinePresenter) mChartRenderer).getFallRate());
            }
            // Applies the new range to the chart.
            mMyLineChart.notifyDataSetChanged();
        }
    }

    /**
     * A false value makes the next initChartPrice fix the range to the day's high and low.
     */
    public void setVisibleState(boolean visible) {
        this.visible = visible;
        initChartPrice();
    }

    public ChartActionFragment.ChartActionListener getActionListener() {
        return mActionListener;
    }

    /**
     * Returns null before the views are bound.
     */
    public PathMarketOrderGenerator getMarketOrderGenerator() {
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            return myLineChart.getPathMarketOrderGenerator();
        }
        return null;
    }

    public PathOrderGenerator getPendingOrderGenerator() {
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            return myLineChart.getPathPendingOrderGenerator();
        }
        return null;
    }

    /**
     * Tells the chart the load failed. showErrorMessage then clears the request flag and the
     * progress indicator and may show a toast.
     */
    public void onTimeDataFailedWithCode(int i) {
        mMyLineChart.onLoadFailed();
        this.mRequesting = false;
        showProgress(false);
        showErrorMessage(i);
    }

    /**
     * The toast text is always the configured SERVER_ERROR_1012 message, whatever the code; code
     * 1064 shows no toast.
     */
    public void showErrorMessage(int i) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",failCode=" + i);
        this.mRequesting = false;
        showProgress(false);
        String message = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        if (!"1064".equals("" + i)) {
            showToast(message);
        }
    }

    /**
     * Recolours the background, border, axes, limit lines and the full-screen toggle for night
     * mode (z2 true) or day mode; null axes are skipped. postInvalidate asks for a redraw without
     * needing the UI thread.
     */
    public void applyNightMode(boolean z2) {
        XLabelAxis xAxis = this.mMyLineChart.getXAxis();
        AxisBase axisLeft = this.mMyLineChart.getAxisLeft();
        PriceAxis priceAxis = this.mMyLineChart.getAxisRight();
        if (z2) {
            this.mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            this.mMyLineChart.setBorderColor(getResources().getColor(R.color.color_night_line));
            if (xAxis != null) {
                xAxis.setTextColor(getResources().getColor(R.color.color_night_text));
                xAxis.setAxisLineColor(getResources().getColor(R.color.color_night_line));
                xAxis.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (axisLeft != null) {
                axisLeft.setAxisLineColor(getResources().getColor(R.color.color_night_line));
            }
            if (priceAxis != null) {
                priceAxis.setAxisLineColor(getResources().getColor(R.color.color_night_line));
                priceAxis.setPrecision(getResources().getColor(R.color.color_night_line));
                List<LimitLine> lineList = priceAxis.getLimitLines();
                if (lineList != null) {
                    for (LimitLine limitLine : lineList) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_night_line));
                    }
                }
            }
            this.mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg_night);
            this.mTvScan.setTextColor(this.mActivity.getResources().getColor(R.color.color_e));
            this.mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours_night);
            this.mMyLineChart.postInvalidate();
        } else {
            this.mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_f));
            this.mMyLineChart.setBorderColor(getResources().getColor(R.color.color_line));
            if (xAxis != null) {
                xAxis.setTextColor(getResources().getColor(R.color.color_text));
                xAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
                xAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (axisLeft != null) {
                axisLeft.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (priceAxis != null) {
                priceAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
                priceAxis.setPrecision(0);
                List<LimitLine> lineList = priceAxis.getLimitLines();
                if (lineList != null) {
                    for (LimitLine limitLine : lineList) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_line));
                    }
                }
            }
            this.mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg);
            this.mTvScan.setTextColor(this.mActivity.getResources().getColor(R.color.color_gray_text));
            this.mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours);
            this.mMyLineChart.postInvalidate();
        }
    }

    private boolean isShowLabel() {
        return this.mShowLabel;
    }

    /**
     * Passes the state on only when the host is a ChartMappingActivity; any other host shows no
     * progress.
     */
    public void showProgress(boolean z2) {
        Logger.infoWithTag("ChartLibraryLogInfo.onProgressVisible", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",isVisible=" + z2 + ",mUiCode=" + codeId);
        FragmentActivity activity = this.mActivity;
        if (activity != null && (activity instanceof ChartMappingActivity)) {
            ((ChartMappingActivity) activity).onProgressVisible(z2);
        }
    }

    /**
     * Called with the code a reply belongs to. It renders only when a presenter exists, the code
     * still equals codeId (a reply from before an instrument switch is ignored) and the list is
     * not empty. The price range is set before the data, so the data is drawn on the new scale.
     */
    public void onTimeDataLoaded(int i) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",code=" + i);
        this.mRequesting = false;
        showProgress(false);
        if (this.mChartRenderer != null && i == codeId && mTimeDataList.size() > 0) {
            initChartPrice();
            this.mChartRenderer.setData(this.mTimeDataList);
            mChartRenderer.updateUiCode(this.codeId);
            this.mChartRenderer.invalidate();
            setupMenu();
        }
    }

    /**
     * Ignored while a request is in flight, so a tick is not merged into a list that a reply is
     * about to replace. It also needs a non-null tick and, when a presenter exists, a presenter
     * that already has data. The tick model is stored even without a presenter; with one, the time
     * point is merged into mTimeDataList and the chart is redrawn.
     */
    public void onTickUpdate(TickModel tickModel, GTTTimeDataModel gttTimeDataModel) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",model=" + tickModel + ",mRound=" + gttTimeDataModel);
        if (!this.mRequesting) {
            TimeLineController chartRenderer = this.mChartRenderer;
            if ((chartRenderer == null || chartRenderer.hasData()) && tickModel != null) {
                this.mTickModel = tickModel;
                if (this.mChartRenderer != null) {
                    KLineDataLoader.getInstance().updateTimeData(gttTimeDataModel, this.mTimeDataList);
                    initChartPrice();
                    this.mChartRenderer.setData(this.mTimeDataList);
                    this.mChartRenderer.invalidate();
                    setupMenu();
                }
            }
        }
    }

    public void invalidateView(boolean z2) {
        View myLineChart = this.mMyLineChart;
        if (myLineChart != null && z2) {
            myLineChart.invalidate();
        }
    }

    public void loadTimeData() {
        requestTimeData(false);
    }

    /**
     * With z2 true it requests only when the list is empty; with false it always tries. A request
     * is sent only when the host activity is on top, the fragment is not hidden, the network check
     * passes, no reconnect is started and no request is in flight. The "10002" subscription in
     * registerEvents handles the results.
     */
    public void requestTimeData(boolean z2) {
        if (BaseActivity.isTopActivity(this.mActivity)) {
            if (!z2 || this.mTimeDataList == null || this.mTimeDataList.size() <= 0) {
                Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName());
                if (!isHidden() && NetworkUtils.isNetworkAvailableOrNotify() && !ReconnectManager.getInstance().tryReconnectIfLoggedOut() && !this.mRequesting) {
                    showProgress(true);
                    this.mRequesting = true;
                    // lastTime comes from the shared GTTKDataManager, not from this fragment.
                    AppTerminal.instance().requestTimeData(this.mZoneType, this.codeId, GTTKDataManager.getInstance().lastTime, -1, 0);
                }
            }
        }
    }

    public void setChartSelected(boolean select) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + select);
        mMyLineChart.setShowOpenPrice(select);
    }

    public void enableTouch(boolean z) {
        if (this.mMyLineChart != null) {
            mMyLineChart.setCanTouchPathGraph(true);
        }
    }

    public void setDrawType(ToolState toolState) {
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            myLineChart.setDrawType(toolState);
        }
    }

    /**
     * Stores the bounds in the inherited fields and recomputes the range.
     */
    public void setExtendRange(float f, float f2) {
        minLeftBound = f;
        maxTopBound = f2;
        initChartPrice();
    }

    /**
     * Margin that initChartPrice and onOrderParamsChanged add around order lines when they widen
     * the range.
     */
    public void setPriceMargin(float f) {
        cachedValue = f;
    }

    public void markFinished() {
        mReleased = true;
    }

    /**
     * Acts only when the count changes and a presenter exists; otherwise mDigits is left as it
     * was. After the new format is applied, the highlight is cleared.
     */
    public void setDigits(int i) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + i);
        if (i != mDigits) {
            TimeLineController chartRenderer = this.mChartRenderer;
            if (chartRenderer != null) {
                chartRenderer.setPrecision(new DecimalFormatter(0, i));
                mDigits = i;
                chartRenderer.setUiCode(mDigits);
                clearHighlight();
            }
        }
    }

    public void setStartTime(int i) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiStartTime=" + i);
        int uiStartTime;
        // A positive StartTime is taken as minutes and turned into seconds. The result is one day
        // (86400 s) earlier plus that offset. Example: i = 1000000 and StartTime 360 give 1000000
        // - 86400 + 21600 = 935200. Without a tick model, i is used as it is.
        if (mTickModel != null && mTickModel.getInt("StartTime") > 0) {
            uiStartTime = i - 86400 + mTickModel.getInt("StartTime") * 60;
        } else {
            uiStartTime = i;
        }
        mChartRenderer.setStartTime(uiStartTime);
    }

    /**
     * Only the stored type and a redraw change here; the new type affects the trade parameters at
     * the next loadTradeParams.
     */
    public void setMarketType(int i) {
        this.mTradeType = i;
        View myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            myLineChart.invalidate();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_time_mapping;
    }

    /**
     * Binds the views and lets the chart show and accept drawings. The open-price setting is read
     * from config, off by default. It then installs the touch listener and all chart callbacks.
     * When the inherited locked flag is set, the chart starts in mapping mode and captures initial
     * points.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this, this.rootView);
        this.chartView = this.mMyLineChart;
        this.chartView.setCanShowPathGraph(true);
        this.mMyLineChart.setCanTouchPathGraph(true);
        this.mMyLineChart.setShowOpenPrice(GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false));
        updateHighLight(true);
        this.mMyLineChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The touch listener works on the chart's viewport matrix, so pans and zooms change what
        // the chart draws.
        this.mMyLineChart.setChartTouchListener(new ChartTouchListener(this.mMyLineChart, this.mMyLineChart.getViewPortHandler().getMatrixTouch()));
        this.mMyLineChart.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartTranslate(MotionEvent e, float f, float f2) {
                mMyLineChart.onViewportChanged(e, f, f2);
            }

            @Override
            public void onChartFling(MotionEvent e, MotionEvent e2, float f, float f2) {
            }

            @Override
            public void onChartLongPressed(MotionEvent e) {
            }

            @Override
            public void onChartSingleTapped(MotionEvent motionEvent) {
                // A single tap highlights the entry under it.
                ChartMappingTimeFragment.this.selectDataAt(motionEvent);
            }

            @Override
            public void onChartDoubleTapped(MotionEvent e) {
            }

            @Override
            public void onChartScale(MotionEvent e1, float f, float f2) {
            }

            @Override
            public void onChartGestureStart(MotionEvent motionEvent, ChartGesture gesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent motionEvent, ChartGesture gesture) {
            }
        });
        this.mMyLineChart.setOnMappingDataSelectedListener(new OnMappingDataSelectedListener() {
            @Override
            public void onPathsSelected(List<Annotation> list, Point point) {
                // Only a non-empty list of tapped paths goes to the activity.
                if (mActivity instanceof ChartMappingActivity && list != null && list.size() > 0) {
                    ((ChartMappingActivity) mActivity).onAnnotationsTapped(list, point);
                }
            }

            @Override
            public void onPathClicked(Annotation annotation) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).onAnnotationSelected(annotation);
                }
            }

            @Override
            public void onPathSelectChanged(Annotation annotation, boolean z) {
                // The data highlight is shown or hidden along with path selection.
                updateHighLight(z);
            }
        });
        this.mMyLineChart.setOnChartOrderParamsChangedListener(new OnChartOrderParamsChangedListener() {
            @Override
            public void onOrderParamsChanged(float v, float v1, float v2, boolean b, boolean b1, int i, float v3, PathOrderGenerator pathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setPriceMarginFromChart(v, v1, v2, b, b1);
                }
                // The bounds only ever grow here. Example: leftBound 1.10, topBound 1.30, v1 1.05,
                // v2 1.35 and cachedValue 0.01 give leftBound 1.04 and topBound 1.36.
                leftBound = Math.min(leftBound, Math.min(v1, v2) - cachedValue);
                topBound = Math.max(topBound, Math.max(v1, v2) + cachedValue);
                initChartPrice();
            }

            @Override
            public void onPendingDrag(float v, int type, float v1, PathOrderGenerator orderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setLossPrice(v);
                }
                dragPoint(v, type, v1, orderGenerator);
            }

            @Override
            public void onPendingOrderAdded(PathOrderGenerator pathOrderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).onClosePositionRequest(pathOrderGenerator);
                }
            }

            @Override
            public void onMarketDrag(float v, int i, float v1, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onPendingAxisDrag(float v, int i, float v1, PathOrderGenerator orderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setProfitPrice(v);
                }
                dragPointAxis(v, i, v1, orderGenerator);
            }

            @Override
            public void onOrderTypeChanged(double v, int i, PathOrderGenerator orderGenerator) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).showVolumeInput(v, i, orderGenerator);
                }
            }

            @Override
            public void onMarketBoundReached(float v, int i, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onPendingAxisBoundReached(float v, int i, PathOrderGenerator orderGenerator) {
                // Type 2 puts the lower bound back to the day's low; any other type puts the upper
                // bound back to the day's high.
                if (i == 2) {
                    leftBound = maxLeftBound;
                } else {
                    topBound = minTopBound;
                }
                initChartPrice();
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setProfitPrice(v);
                }
            }

            @Override
            public void onMarketAxisDrag(float v, int i, float v1, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onMarketMoved(float v, int i, PathMarketOrderGenerator pathMarketOrderGenerator) {

            }

            @Override
            public void onOrderChanged(boolean b) {
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setPriceLocked(b);
                }
            }

            @Override
            public void onPendingBoundReached(float v, int i, PathOrderGenerator orderGenerator) {
                // Here type 1 chooses the lower bound; any other type resets the upper bound.
                if (i == 1) {
                    leftBound = maxLeftBound;
                } else {
                    topBound = minTopBound;
                }
                initChartPrice();
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).setLossPrice(v);
                }
            }
        });
        this.mMyLineChart.setOnMappingInitPointDataListener(new OnMappingInitPointDataListener() {
            @Override
            public void onInitPoints(Point point, Point point2) {
                // Once the user has placed a shape's points, the action panel is refreshed and one
                // shape is added for mSubDrawMode, in the current colour, width and label setting.
                // A null or unlisted mode adds nothing. Horizontal and vertical lines use only the
                // first point.
                if (mActivity instanceof ChartMappingActivity) {
                    ((ChartMappingActivity) mActivity).refreshActionPanel();
                }
                if (mSubDrawMode != null) {
                    switch (mSubDrawMode) {
                        case LINE_HORIZONTAL:
                            mMyLineChart.addPath(ShapeFactory.createHorizontalLineAt(point, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_VERTICAL:
                            mMyLineChart.addPath(ShapeFactory.createVerticalLineAt(point, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_STRAIGHT:
                            mMyLineChart.addPath(ShapeFactory.createSegmentAt(point, point2, LineType.SEGMENT, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_TREND:
                            mMyLineChart.addPath(ShapeFactory.createSegmentAt(point, point2, LineType.STRAIGHT, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_PARALLEL:
                            mMyLineChart.addPath(ShapeFactory.createCurve(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_FIBONACCI_EXPAND:
                            mMyLineChart.addPath(ShapeFactory.createArrowShape(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case LINE_FIBONACCI:
                            mMyLineChart.addPath(ShapeFactory.createDoubleArrowShape(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case SHAPE_CIRCULAR:
                            mMyLineChart.addPath(ShapeFactory.createRectangleAt(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case SHAPE_RECTANGLE:
                            mMyLineChart.addPath(ShapeFactory.createArc(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        case SHAPE_ARROW:
                            mMyLineChart.addPath(ShapeFactory.createLineShape(point, point2, mLineColor, getLineWidth(mLineThickness), isShowLabel()));
                            return;
                        default:
                            return;
                    }
                }
            }
        });
        // The inherited locked flag starts the chart in drawing mode with point capture on.
        if (locked) {
            enableTouch(true);
            this.mMyLineChart.setInitPointData(true);
            this.mMyLineChart.setDrawType(ToolState.MAPPING);
        }
    }

    /**
     * Runs at startup, on a full-screen toggle and on an instrument switch, and makes a new
     * presenter over mTimeDataList each time. Precision and price range are set only when a tick
     * model exists. If GTTKDataManager reports time data for the list, it is drawn at once with
     * the stored start time; otherwise a request is sent. Night mode follows the host activity,
     * and drawings are loaded last with the 50-path toast on.
     */
    @Override
    protected void loadData() {
        mChartRenderer = new TimeLinePresenter(mMyLineChart, getActivity(), "refresh_fullscreen_timechart_to_fit_position", mFullScreen);
        mChartRenderer.setData(mTimeDataList);
        this.mTickModel = DataManager.instance().getTickModel(codeId);
        loadTradeParams();
        if (this.mTickModel != null) {
            mChartRenderer.setPrecision(new DecimalFormatter(0, this.mTickModel.getInt("Digits_")));
            this.mDigits = this.mTickModel.getInt("Digits_");
            initChartPrice();
        }
        if (GTTKDataManager.getInstance().hasTimeData(this.mTimeDataList)) {
            setStartTime(GTTKDataManager.getInstance().uiStartTime);
            onTimeDataLoaded(codeId);
        } else {
            // Cleared before the request goes out, so later onHiddenChanged calls may request
            // again.
            if (this.mRefreshPending) {
                this.mRefreshPending = false;
            }
            loadTimeData();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof ChartActivity) {
            applyNightMode(((ChartActivity) activity).isNightMode());
        } else if (activity instanceof ChartMappingActivity) {
            applyNightMode(((ChartMappingActivity) activity).isNightMode());
        }
        loadDrawings(true);
    }

    @OnClick({R.id.rl_time_chart_right})
    public void onClick(View view) {
        if (view.getId() == R.id.rl_time_chart_right) {
            toggleFullScreen();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the same refresh key that loadData gives the presenter.
        AlertRecordStore.markRefresh("refresh_fullscreen_timechart_to_fit_position");
        Logger.error(getClass().getSimpleName() + " onDestroy,clearDone ok!");
    }

    @Override
    public void onHiddenChanged(boolean z2) {
        Logger.infoWithTag("ChartLibraryLogInfo", LOG_PREFIX + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hidden=" + z2);
        super.onHiddenChanged(z2);
        clearHighlight();
        // Requests data again when the fragment is shown, unless an instrument switch is pending;
        // requestTimeData also skips while a request is in flight.
        if (!z2 && !this.mRefreshPending) {
            loadTimeData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads drawings with the 50-path toast off.
        loadDrawings(false);
    }

    @Override
    public void registerEvents() {
        // Time-data results arrive here on the main thread, and only those for codeId while the
        // host activity is on top are handled.
        addSubscription(EventBus.getInstance().observe("10002", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                Logger.error("onServerResponse timeListRegister 收到分时回包！" + (bundle == null));
                if (BaseActivity.isTopActivity(mActivity)) {
                    if (bundle != null) {
                        if (bundle.getInt("iNotification", 0) == codeId) {
                            ArrayList<GTTTimeDataModel> timeList = (ArrayList<GTTTimeDataModel>) bundle.getSerializable("mTimeList");
                            // A missing or empty list leaves mTimeDataList as it was.
                            if (timeList != null && timeList.size() > 0) {
                                GTTKDataManager.getInstance().copyTimeList(timeList, mTimeDataList);
                            }
                            GTTNotifyModel gttNotifyModel = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
                            // A non-zero iValue is an error. A 1064 with nShNum 0, or any 1063, is
                            // handled as a failed load and the chart is told so. Other codes only
                            // go to showErrorMessage, which shows no toast for 1064.
                            if (bundle.getInt("iValue") != 0) {
                                if (gttNotifyModel != null && gttNotifyModel.nShNum == 0 && bundle.getInt("iValue") == 1064) {
                                    onTimeDataFailedWithCode(bundle.getInt("iValue"));
                                } else if (bundle.getInt("iValue") == 1063) {
                                    onTimeDataFailedWithCode(bundle.getInt("iValue"));
                                } else {
                                    showErrorMessage(bundle.getInt("iValue"));
                                }
                            } else if (gttNotifyModel == null || gttNotifyModel.uiCodeID != codeId) {
                                showProgress(false);
                            } else {
                                // Stored in the shared manager, so a later loadData that finds
                                // cached data can use the same start time.
                                GTTKDataManager.getInstance().uiStartTime = gttNotifyModel.uiStartTime;
                                setStartTime(GTTKDataManager.getInstance().uiStartTime);
                                onTimeDataLoaded(bundle.getInt("iNotification"));
                            }
                        }
                    }
                }
            }
        }));
        // Ticks for codeId are handled only while the fragment is visible, resumed and its
        // activity is on top.
        addSubscription(EventBus.getInstance().observe("12002", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                if (BaseActivity.isTopActivity(mActivity)) {
                    if (bundle != null) {
                        if (bundle.getInt("iNotification", 0) == codeId && isVisible()) {
                            TickModel tickModel = DataManager.instance().getTickModel(bundle.getInt("iNotification"));
                            GTTTimeDataModel gttTimeDataModel = (GTTTimeDataModel) bundle.getSerializable("object");
                            if (tickModel != null && isResumed() && isVisible()) {
                                onTickUpdate(tickModel, gttTimeDataModel);
                            }
                        }
                    }
                }
            }
        }));
        addSubscription(EventBus.getInstance().observe("10003", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
            }
        }));
    }

    /**
     * Installs the pending order, switches the chart to PENDING and recomputes the range so the
     * order's lines fit; null is ignored.
     */
    public void addPendingOrder(PathOrderGenerator p) {
        if (p != null) {
            this.mMyLineChart.setPathPendingOrderGenerator(p);
            mMyLineChart.setDrawType(ToolState.PENDING);
            onChartChanged();
        }
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // getArguments returns the bundle just set; a missing uiCode gives 0 and a missing
        // zoneType gives 14.
        this.codeId = getArguments().getInt("uiCode", 0);
        this.mZoneType = getArguments().getInt("zoneType", 14);
    }

    /**
     * Switches to another instrument. visible false and bounds of zero make initChartPrice fix the
     * range to the new high and low. Orders and time data are cleared, and mRefreshPending is set
     * so onHiddenChanged does not request as well. loadData then reloads everything.
     */
    public void setUiCode(int uiCode, int zoneType) {
        AlertRecordStore.markRefresh("refresh_fullscreen_timechart_to_fit_position");
        this.mRequesting = false;
        this.codeId = uiCode;
        this.mZoneType = zoneType;
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            myLineChart.onInstrumentChanged(true);
            this.mMyLineChart.clearOrders();
        }
        visible = false;
        topBound = 0.0f;
        leftBound = 0.0f;
        clearTimeData();
        mTimeDataList.clear();
        this.mRefreshPending = true;
        loadData();
    }

    public void setMappingMode() {
        DrawingChartBase myLineChart = this.mMyLineChart;
        if (myLineChart != null) {
            // The path selection is dropped before the mode changes, so no path stays selected in
            // mapping mode.
            myLineChart.resetPathSelection();
            this.mMyLineChart.setDrawType(ToolState.MAPPING);
        }
    }

    public void clearTimeData() {
        // Empties mTimeDataList through the shared manager; setUiCode also clears the list
        // directly afterwards.
        GTTKDataManager.getInstance().clearTimeList(this.mTimeDataList);
    }

    @Override
    public void onChartChanged() {
        // Recomputes the price range whenever the chart reports a change, as addPendingOrder does
        // after installing an order.
        this.initChartPrice();
    }
}
