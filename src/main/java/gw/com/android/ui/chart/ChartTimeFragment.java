/*
 * Shows an intraday time-line price chart for the instrument whose code arrives in the arguments.
 * refreshChart builds a TimeLinePresenter over the shared timeDataList and applies the latest
 * quote's digits and price range. It then either draws the series at once, when GTTKDataManager
 * reports time data for the list, or asks AppTerminal for it. Responses arrive on bus event
 * "10002", which fills the list and calls onDataReady, while "12002" tick events merge one point
 * through onTickUpdate. The requesting flag holds back further requests and tick merges while a
 * request is in flight, and the scan toggle rebuilds everything from an emptied list.
 */
package gw.com.android.ui.chart;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import base.BaseFragment;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.chart.TimeLineController;
import app.chart.TimeLinePresenter;

import com.velvino.chart.output.customer.MyLineChart;
import com.velvino.chart.output.customer.PriceAxis;
import com.velvino.chart.output.customer.XLabelAxis;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import storage.prefs.AlertRecordStore;

import data.AccountList;
import data.TickModel;

import app.ui.ReconnectManager;

import app.util.DecimalFormatter;
import app.util.NetworkUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;

public class ChartTimeFragment extends BaseFragment {
    private static String TAG = "ChartTimeFragment";
    /**
     * Log lines start with this prefix, followed by a method name read from stack frame 2.
     */
    private static String logPrefix = "class=" + TAG + " method=";
    /**
     * Instrument code read in setArguments; bus events and onDataReady calls that carry another
     * code are ignored.
     */
    private int uiCode;
    private int selectedCode;
    /**
     * First argument of every time-data request; setArguments defaults it to 14 when the arguments
     * lack it.
     */
    private int zoneType;
    /**
     * Set just before a request is sent. A response, an error, a no-data result, a scan toggle or
     * a response arriving while another activity is on top clears it. While it is set, requestData
     * sends nothing and onTickUpdate drops ticks.
     */
    public boolean requesting = false;
    /**
     * While true, showing the fragment again does not reload; refreshChart resets it to false
     * before it starts a load.
     */
    private boolean loadSkipped;
    /**
     * Decimal count of the presenter's current price format, kept so that setDecimalDigits can
     * skip a value that has not changed.
     */
    private int digits = 0;

    /**
     * Passed to each new TimeLinePresenter. false shows the text label on the toggle and true
     * shows the icon.
     */
    private boolean scanMode = false;

    @BindView(R.id.time_chart)
    MyLineChart mMyLineChart;

    @BindView(R.id.rl_time_chart_right)
    View mRlScan;

    @BindView(R.id.tv_time_chart_right)
    TextView mTvScan;

    @BindView(R.id.iv_time_chart_right)
    ImageView mIvChartScan;

    /**
     * Null until refreshChart first runs, then replaced by a new presenter on every refreshChart.
     * applyPriceRange and applyStartTime use it without a null check.
     */
    TimeLineController timeRenderer;

    /**
     * Series drawn by the chart. The bus handler fills this same list object, ticks update it and
     * each presenter is handed it, so it is cleared in place and never reassigned.
     */
    public ArrayList<GTTTimeDataModel> timeDataList = new ArrayList<>();
    /**
     * Latest quote. refreshChart reads it from DataManager and every non-null tick passed to
     * onTickUpdate replaces it.
     */
    private TickModel tickModel;

    @OnClick({R.id.rl_time_chart_right})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_time_chart_right) {
            toggleScan();
        }
    }

    /**
     * Switches scan mode and redraws from scratch. It swaps the label for the icon, drops the
     * stored fit-position key, clears requesting so a new request is not blocked by an earlier
     * one, and empties the series before refreshChart.
     */
    private void toggleScan() {
        scanMode = !scanMode;
        if (scanMode) {
            mTvScan.setVisibility(View.GONE);
            mIvChartScan.setVisibility(View.VISIBLE);
        } else {
            mTvScan.setVisibility(View.VISIBLE);
            mIvChartScan.setVisibility(View.GONE);
        }
        // Same key that refreshChart passes to each new presenter and that onDestroy removes.
        AlertRecordStore.remove("refresh_timechart_to_fit_position");
        requesting = false;
        timeDataList.clear();
        refreshChart();
    }


    /**
     * GTTKDataManager receives the list itself, so the field still refers to the object the
     * presenter holds.
     */
    public void clearTimeData() {
        GTTKDataManager.getInstance().clearTimeList(timeDataList);
    }


    /**
     * Clears any highlighted point; it runs on every hide or show and on a change of digits.
     */
    private void resetChart() {
        // Frame 2 of the stack trace is the caller of this method, so this line logs who called
        // resetChart, not resetChart itself.
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        mMyLineChart.highlightValue(null);
    }

    /**
     * Feeds the current, close, high and low prices to the presenter, copies its rise and fall
     * rates and its upper and lower bounds onto the chart, then makes the chart recompute. It does
     * nothing before a quote is known. timeRenderer must already exist and be a TimeLinePresenter,
     * as the casts require.
     */
    private void applyPriceRange() {
        if (tickModel == null) return;
        mMyLineChart.setNeedFixed(true);
        timeRenderer.setPrices(tickModel.getPrice("CurPrice"), tickModel.getPrice("ClosePrice"), tickModel.getPrice("HighPrice"), tickModel.getPrice("LowPrice"));
        mMyLineChart.setLeftMaxExtendPercent((float) ((TimeLinePresenter) timeRenderer).getRiseRate());
        mMyLineChart.setLeftMinExtendPercent((float) ((TimeLinePresenter) timeRenderer).getFallRate());
        mMyLineChart.setMaxExtendPrice((float) ((TimeLinePresenter) timeRenderer).getUpperBound());
        mMyLineChart.setMinExtendPrice((float) ((TimeLinePresenter) timeRenderer).getLowerBound());
        mMyLineChart.notifyDataSetChanged();
    }

    /**
     * Handles responses that mean "no series": it blanks the chart, ends the request and passes
     * the code to showServerError, which applies its toast rule.
     */
    public void handleNoData(int code) {
        mMyLineChart.clearChart();
        requesting = false;
        setProgressVisible(false);
        showServerError(code);
    }

    /**
     * Ends the request and shows the configured server-error text as a toast. The text is the same
     * whatever the code is.
     */
    public void showServerError(int failCode) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",failCode=" + failCode);
        requesting = false;
        setProgressVisible(false);
        String errorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        // Compared as strings: failCode 1064 gives "1064" and no toast is shown; any other value
        // shows one.
        if (!"1064".equals("" + failCode)) {
            showToast(errorMessage);
        }
    }

    /**
     * Recolours the chart background, border, axis grids, x labels, right-axis limit lines and the
     * scan toggle for night or day, then schedules a redraw. Any axis the chart returns as null is
     * skipped, and both modes set the right axis precision to 0.
     */
    public void applyNightMode(boolean isNightMode) {
        XLabelAxis xLabelAxis = mMyLineChart.getXAxis();
        AxisBase yLeftAxis = mMyLineChart.getAxisLeft();
        PriceAxis yAxisRight = mMyLineChart.getAxisRight();

        if (isNightMode) {
            mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
            mMyLineChart.setBorderColor(getResources().getColor(R.color.color_night_line));

            if (xLabelAxis != null) {
                xLabelAxis.setTextColor(getResources().getColor(R.color.color_night_text));
                xLabelAxis.setGridColor(getResources().getColor(R.color.color_night_line));
                xLabelAxis.setAxisLineColor(getResources().getColor(R.color.color_night_line));
            }
            if (yLeftAxis != null) {
                yLeftAxis.setGridColor(getResources().getColor(R.color.color_night_line));
            }
            if (yAxisRight != null) {
                yAxisRight.setGridColor(getResources().getColor(R.color.color_night_line));
                yAxisRight.setPrecision(0);

                List<LimitLine> limitLines = yAxisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_night_line));
                    }
                }
            }

            mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg_night);
            mTvScan.setTextColor(mActivity.getResources().getColor(R.color.color_e));
            mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours_night);
            mMyLineChart.postInvalidate();
        } else {
            mMyLineChart.setBackgroundColor(getResources().getColor(R.color.color_f));
            mMyLineChart.setBorderColor(getResources().getColor(R.color.color_line));

            if (xLabelAxis != null) {
                xLabelAxis.setTextColor(getResources().getColor(R.color.color_text));
                xLabelAxis.setGridColor(getResources().getColor(R.color.color_line));
                xLabelAxis.setAxisLineColor(getResources().getColor(R.color.color_line));
            }
            if (yLeftAxis != null) {
                yLeftAxis.setGridColor(getResources().getColor(R.color.color_line));
            }
            if (yAxisRight != null) {
                yAxisRight.setGridColor(getResources().getColor(R.color.color_line));
                yAxisRight.setPrecision(0);

                List<LimitLine> limitLines = yAxisRight.getLimitLines();
                if (limitLines != null) {
                    for (LimitLine limitLine : limitLines) {
                        limitLine.setLineColor(getResources().getColor(R.color.color_line));
                    }
                }
            }

            mRlScan.setBackgroundResource(R.mipmap.a_chart_action_bg);
            mTvScan.setTextColor(mActivity.getResources().getColor(R.color.color_gray_text));
            mIvChartScan.setImageResource(R.mipmap.a_chart_action_icon_4hours);
            mMyLineChart.postInvalidate();
        }
    }

    /**
     * Logs the visibility asked for together with the instrument code, and logs an error when the
     * fragment has no activity.
     */
    public void setProgressVisible(boolean isVisible) {
        Logger.infoWithTag("ChartLibraryLogInfo.onProgressVisible",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",isVisible=" + isVisible + ",mUiCode=" + uiCode);
        if (getActivity() == null) {
            Logger.error("chartk time getActivity is null");
        }
    }

    /**
     * Ends the request, then redraws only when a presenter exists, the code matches this
     * fragment's instrument and the list holds points. The steps run in order: price range, data,
     * code, invalidate. An empty list or a foreign code leaves the chart as it was.
     */
    public void onDataReady(int uiCode) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",code=" + uiCode);
        requesting = false;
        setProgressVisible(false);
        if (timeRenderer == null) return;
        if (uiCode == this.uiCode) {
            if (timeDataList.size() > 0) {
                applyPriceRange();
                timeRenderer.setData(timeDataList);
                timeRenderer.updateUiCode(this.uiCode);
                timeRenderer.invalidate();
            }
        }
    }

    /**
     * Merges one tick point into the series and redraws. Ticks are dropped while a request is in
     * flight or while the presenter reports no data. With no presenter yet, only tickModel is
     * stored, and a null model changes nothing.
     */
    public void onTickUpdate(TickModel model, GTTTimeDataModel mRound) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",model=" + model + ",mRound=" + mRound);
        if (requesting || (timeRenderer != null && !timeRenderer.hasData())) return;

        if (model != null) {
            tickModel = model;
            if (timeRenderer != null) {
                KLineDataLoader.getInstance().updateTimeData(mRound, timeDataList);
                applyPriceRange();
                timeRenderer.setData(timeDataList);
                timeRenderer.invalidate();
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_time;
    }

    @Override
    protected void initViews() {
        // Must come first, because every @BindView field stays null until bind fills it.
        ButterKnife.bind(this, mRootView);
        boolean isKeepCurrentKlineOpenShow = GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow", false);
        mMyLineChart.setShowOpenedLines(isKeepCurrentKlineOpenShow);
        mMyLineChart.setChartTouchListener(new touch.ChartTouchListener(mMyLineChart, mMyLineChart.getViewPortHandler().getMatrixTouch()));
    }

    @Override
    protected void initData() {
        refreshChart(); // the page's data step: the renderer, then the cached or requested series
    }

    @Override
    protected void refreshChart() {
        timeRenderer = new TimeLinePresenter(mMyLineChart, getActivity(), "refresh_timechart_to_fit_position", scanMode);

        timeRenderer.setData(timeDataList);
        tickModel = DataManager.instance().getTickModel(uiCode);

        if (tickModel != null) {
            // Digits_ sets the format's decimal count and is also stored in digits, so
            // setDecimalDigits skips an unchanged value.
            timeRenderer.setPrecision(new DecimalFormatter(0, tickModel.getInt("Digits_")));
            digits = tickModel.getInt("Digits_");
            applyPriceRange();
        }

        if (GTTKDataManager.getInstance().hasTimeData(timeDataList)) {
            applyStartTime(GTTKDataManager.getInstance().uiStartTime);
            // The fragment's own code is passed, so the code check in onDataReady always matches,
            // and drawing then depends only on the list holding points.
            onDataReady(uiCode);
        } else {
            if (loadSkipped) {
                loadSkipped = false;
            }
            loadData();
        }

        FragmentActivity activity = getActivity();
        // Only these two activities supply a night-mode flag; in any other host the colours are
        // left as they are.
        if (activity instanceof ChartActivity) {
            applyNightMode(((ChartActivity) activity).isNightMode());
        } else if (activity instanceof ChartMappingActivity) {
            applyNightMode(((ChartMappingActivity) activity).isNightMode());
        }
        updateOrderLines();
    }

    @Override
    public void registerListeners() {
        addDisposable(EventBus.getInstance().observe("10002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.error("onServerResponse timeListRegister 收到分时回包！" + (bundle == null));
                        // While another activity is on top, a response only ends the request and
                        // is not applied, even when it is for this instrument.
                        if (!BaseActivity.isTopActivity(mActivity)) {
                            requesting = false;
                            setProgressVisible(false);
                            return;
                        }
                        if (bundle == null) return;
                        // A bundle without iNotification reads as 0 and is ignored unless uiCode
                        // is also 0.
                        if (bundle.getInt("iNotification", 0) != uiCode) return;

                        ArrayList<GTTTimeDataModel> list = (ArrayList<GTTTimeDataModel>) bundle.getSerializable("mTimeList");
                        // An empty or missing list leaves timeDataList as it was, and this happens
                        // before the failure check, so a failure bundle that carries points still
                        // copies them.
                        if (list != null && list.size() > 0) {
                            GTTKDataManager.getInstance().copyTimeList(list, timeDataList);
                        }
                        GTTNotifyModel model = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
                        // A nonzero iValue is a failure code; 0 continues to the success path.
                        if (bundle.getInt("iValue") != 0) {
                            // A 1064 failure counts as no data only when nShNum is 0. With any
                            // other nShNum it goes to showServerError, which shows no toast for
                            // 1064, so the current chart stays drawn. A failure bundle without
                            // a GTTNotifyModel goes by its code alone.
                            if (model != null && model.nShNum == 0 && bundle.getInt("iValue") == 1064) {
                                handleNoData(bundle.getInt("iValue"));
                            } else if (bundle.getInt("iValue") == 1063) {
                                handleNoData(bundle.getInt("iValue"));
                            } else {
                                showServerError(bundle.getInt("iValue"));
                            }
                            return;
                        }
                        // The start time comes only from a model for this instrument. It is stored
                        // in GTTKDataManager so a later refreshChart can reuse it, and it is
                        // applied before onDataReady draws.
                        if (model != null && model.uiCodeID == uiCode) {
                            GTTKDataManager.getInstance().uiStartTime = model.uiStartTime;
                            applyStartTime(GTTKDataManager.getInstance().uiStartTime);
                            onDataReady(bundle.getInt("iNotification"));
                        } else {
                            setProgressVisible(false);
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe("12002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (!BaseActivity.isTopActivity(mActivity)) return;
                        if (bundle == null) return;
                        if (bundle.getInt("iNotification", 0) != uiCode) return;
                        if (!isVisible()) return;
                        // The quote comes from DataManager rather than the bundle; the bundle
                        // supplies only the new point.
                        TickModel model = DataManager.instance().getTickModel(bundle.getInt("iNotification"));
                        GTTTimeDataModel mRound = (GTTTimeDataModel) bundle.getSerializable("object");
                        if (model != null && isResumed() && isVisible()) {
                            onTickUpdate(model, mRound);
                        }
                    }
                }));

        addDisposable(EventBus.getInstance().observe("10003", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    // Events "10003" are received but change nothing.
                    @Override
                    public void accept(Bundle bundle) {
                    }
                }));
    }


    public void applyStartTime(int uiStartTime) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",uiStartTime=" + uiStartTime);
        int bStartTime = uiStartTime;
        // A positive session start (in minutes) moves the start back one day plus that offset
        if (tickModel != null && tickModel.getInt("StartTime") > 0) {
            // With StartTime 360 the shift is 360*60 - 86400 = -64800, which is 18 hours earlier
            // in seconds. Without a tickModel the start time is used as it is; timeRenderer is
            // used here without a check, so it must be set before this is called.
            bStartTime += (tickModel.getInt("StartTime") * 60 - (24 * 60 * 60));
        }
        timeRenderer.setStartTime(bStartTime);
    }

    /**
     * Passes this instrument's open positions to the chart with localized buy and sell labels, and
     * is skipped while the views are unbound. It is called from refreshChart, onResume and
     * setLineSelected.
     */
    public void updateOrderLines() {
        if (mMyLineChart != null) {
            AccountList list = DataManager.instance().getOpenedLineDataByCodeId(uiCode);
            mMyLineChart.setOpenedLineData(list,
                    AppMain.getAppString(R.string.order_open_mapping_buy),
                    AppMain.getAppString(R.string.order_open_mapping_sale));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same key that toggleScan removes and that each presenter is built with.
        AlertRecordStore.remove("refresh_timechart_to_fit_position");
        Logger.error(this.getClass().getSimpleName() + " onDestroy,clearDone ok!");
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",hidden=" + isHidden);
        super.onHiddenChanged(isHidden);
        resetChart();
        if (!isHidden && !loadSkipped) {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateOrderLines();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        uiCode = getArguments().getInt("uiCode", 0);
        selectedCode = getArguments().getInt("selectedCode", 0);
        zoneType = getArguments().getInt("zoneType", 14);
    }

    public void loadData() {
        // false makes requestData send even when the list already holds points.
        requestData(false);
    }

    /**
     * Returns without sending in six cases: this activity is not on top, onlyWhenEmpty is true and
     * the list has points, the fragment is hidden, no network is available,
     * tryReconnectIfLoggedOut returns true, or a request is already in flight. Otherwise it sets
     * requesting and asks for the series starting from GTTKDataManager's lastTime.
     */
    public synchronized void requestData(boolean onlyWhenEmpty) {
        if (!BaseActivity.isTopActivity(this.mActivity)) return;
        if (onlyWhenEmpty) {
            if (timeDataList != null && timeDataList.size() > 0) {
                return;
            }
        }
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName());
        if (isHidden()) return;
        if (NetworkUtils.isNetworkAvailableOrNotify() && !ReconnectManager.getInstance().tryReconnectIfLoggedOut()) {
            if (requesting) return;
            setProgressVisible(true);
            requesting = true;
            AppTerminal.instance().requestTimeData(zoneType, uiCode, GTTKDataManager.getInstance().lastTime, -1, 0);
        }
    }

    /**
     * Shows or hides the open-order lines. Turning them on also reloads the positions before the
     * redraw.
     */
    public void setLineSelected(boolean selected) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",select=" + selected);
        mMyLineChart.setShowOpenedLines(selected);
        if (selected) {
            updateOrderLines();
        }
        mMyLineChart.invalidate();
    }

    /**
     * Rebuilds the price format only when num differs from digits and a presenter exists;
     * otherwise nothing changes. For example, with digits 2, num 3 installs a 3-digit format,
     * stores 3, resets the code and clears the highlight, and a second call with 3 is skipped.
     */
    public void setDecimalDigits(int num) {
        Logger.infoWithTag("ChartLibraryLogInfo", logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName() + ",num=" + num);

        if (num != digits && timeRenderer != null) {
            timeRenderer.setPrecision(new DecimalFormatter(0, num));
            digits = num;
            timeRenderer.setUiCode(uiCode);
            resetChart();
        }

    }
}
