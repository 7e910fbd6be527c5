/*
 * Shows a candlestick chart with a main chart and up to two synchronised sub-charts for one
 * instrument code (uiCode) and one period. requestData and drag-triggered loadHistoryData ask
 * KLineDataLoader for bars. Results come back as Bundles on three EventBus topics and are handled
 * on the main thread: onChartDataReceived takes bars and indicators, onIndexDataReceived takes
 * recomputed indicators, and onRealtimePrice takes live updates. Bars go into the shared
 * GTTKDataManager cache, and renderChartData passes them with the three indicator models to the
 * KLineController. After a 200 ms pause on a pool thread, onProgressComplete swaps in the new
 * formulas, shows the charts and rebuilds the titles. The loading flag, together with disableTouch
 * and enableTouch, keeps a new request from starting while one is in flight.
 */
package gw.com.android.ui.chart;

import io.reactivex.android.schedulers.AndroidSchedulers;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import settings.ChartSettingsHolder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import listener.ChartStateListener;

import com.velvino.chart.output.customer.ChartSyncListener;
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

import app.chart.KLineController;
import app.chart.KLinePresenter;

import app.chart2.PathHelper;
import app.chart2.ShapeFactory;

import app.listener.ColorSpanBuilder;

import app.log.Logger;

import app.ui.LevelMapper;
import app.ui.ReconnectManager;
import app.ui.ReflectionInitializer;
import app.ui.ThemeColors;
import app.ui.ThreadPool;

import app.util.DecimalFormatter;
import app.util.NetworkUtils;
import app.util.NumberUtils;

import app.chartdata.KLineBean;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.manager.InterceptView;
import gw.com.android.ui.chart.views.ChartPriceBar;

import java.util.ArrayList;
import java.util.List;

import data.AccountList;
import data.TickModel;

import base.BaseFragment;

import bus.EventBus;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;

/**
 * Lifecycle order matters: initView binds views and creates the presenter and gesture listeners,
 * initData reads settings and either draws cached bars or requests them, and onResume and
 * onHiddenChanged send a new request through setPeriod.
 */
public class ChartKFragment extends BaseFragment {



    private  static String TAG = "ChartKFragment";
    /**
     * Added to log lines together with a method name taken from the current stack trace.
     */
    private static String logPrefix = "class=" + TAG + " method=";


    /**
     * Root layout whose setIntercept is turned off when bars render and turned back on by
     * resetInteraction after a failure.
     */
    @BindView(R.id.main_rl)
    InterceptView main_rl;
    @BindView(R.id.kchart_view)
    MyCombinedChart mKChartView;
    @BindView(R.id.vice_chart_view)
    MyCombinedChart mViceChartView;
    @BindView(R.id.vice_chart_view2)
    MyCombinedChart mViceChartView2;

    @BindView(R.id.main_title)
    TextView mMainTitleView;
    @BindView(R.id.second_title)
    TextView mSecondTitleView;
    @BindView(R.id.third_title)
    TextView mThirdTitleView;
    @BindView(R.id.arrow_view)
    View mArrowView;
    /**
     * Supplied from outside through setPriceBar and may stay null, so every callback checks it
     * before use.
     */
    public ChartPriceBar priceBar;


    /**
     * Created in initData and shared by all three title updates: each updateIndicatorTitle call
     * resets and refills it, and the UI-thread copy reads what it holds at that moment.
     */
    private ColorSpanBuilder titleBuilder;
    /**
     * True while a bar or history request is in flight and during applyFormulas' presenter push;
     * requestData, loadHistoryData, applyFormulas and onRefreshPrice skip their work while it is
     * set.
     */
    public boolean loading = false;
    private KLineController chartController;
    /**
     * The two sub-chart indices are kept apart: switching either one skips the value held by the
     * other.
     */
    public int viceIndicatorIndex = 0; //副图1指标在副图指标列表里的下标
    private int viceIndicatorIndex2 = 0; //副图2指标在副图指标列表里的下标
    private Periodicity period;//k线周期
    private DecimalFormatter priceFormat; //小数位
    /**
     * Read from the arguments in setArguments; every bus event whose iNotification differs from it
     * is ignored.
     */
    private int uiCode; //图表code
    private int priceDigits = 0;
    private TickModel tickModel; //个股数据
    /**
     * Set when a request is sent and used only for the elapsed-time log lines.
     */
    private long startTime;
    /**
     * onRefreshPrice applies live bars only while this is true; renderChartData sets it when
     * cached bars exist, and onRequestFailed sets it according to the failure code.
     */
    private boolean dataShown = false; //数据有没有展示到chart上面
    private boolean isPortrait;


    private int zoneType; //时区
    /**
     * onRefreshPrice compares the gap between these two times with refreshIntervalMs to choose
     * between an immediate redraw and a delayed one.
     */
    private long lastRequestTime = 0, lastRefreshTime = 0;

    /**
     * Example: a request stamped at 1000 ms and a refresh at 1050 ms gives a 50 ms gap, which is
     * below 100, so scheduleRedraw sleeps 50 ms before redrawing; a 150 ms gap redraws at once.
     */
    private long refreshIntervalMs = 100L;// 刷新间隔

    /**
     * Starts at -1, and applyNightMode rebuilds the titles only once this is positive.
     */
    private int currentOffset = -1; // 标点当前显示的蜡烛id
    /**
     * Bar count that the arrow tap and a fixed-offset load scroll to; set to the visible count
     * after each render, and again on an arrow tap after a multi-touch gesture.
     */
    private int rightOffset = 0;
    /**
     * While set, onProgressComplete scrolls all three charts to rightOffset; the first touch on
     * the main chart clears it.
     */
    private boolean fixedOffset = false;
    /**
     * Set when two or more pointers touch the main chart; it makes toRightKline re-read the
     * visible count before scrolling.
     */
    private boolean multiTouched = false;



    /**
     * These three models are replaced with new objects on each data or index event before
     * KLineDataLoader copies indicator values into them; the presenter receives these references.
     */
    public GTTIndicatorsModel mainIndicators = new GTTIndicatorsModel(); // 主图指标
    public GTTIndicatorsModel secondIndicators = new GTTIndicatorsModel(); // 副图1
    public GTTIndicatorsModel thirdIndicators = new GTTIndicatorsModel(); // 副图2

    /**
     * Swapped by replaceFormulas; their parameter lists supply the bracketed parameter text in
     * each title.
     */
    public GTTFormularContent mainFormula = new GTTFormularContent();// 主图默认指标、指标公式米里
    public GTTFormularContent secondFormula = new GTTFormularContent(); // 副图默认指标、指标公式米里
    public GTTFormularContent thirdFormula = new GTTFormularContent(); // 副图默认指标、指标公式米里

    /**
     * Set by onDestroy or markDestroyed; restoreChartMapping skips its work once this is set.
     */
    private boolean destroyed = false;


    /**
     * Cleared when a drag starts a history load and set again by any chart-data event for this
     * code, so each response allows at most one drag-triggered load.
     */
    private boolean canLoadHistory = true; //  是否能加载更多历史数据
    /**
     * A drag within 2000 ms of the last drag-triggered history load does not start another.
     */
    private long lastDragTime; //最近一次拖动的时间

    /**
     * Process-wide settings singleton; onResume observes its hide-main-indicator value.
     */
    private final ChartSettingsHolder settingsHolder = ChartSettingsHolder.INSTANCE;


    /**
     * 设置arrow显示位置
     */
    private void updateArrowPosition() {
        // Rebuilds the arrow's layout params from scratch, pinned to the bottom-right of the
        // parent.
        RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // isAdded guards getResources, which needs an attached fragment; when the fragment is
        // detached the right margin stays 0.
        if (isAdded()) arrowParams.rightMargin =
                (int) getResources().getDimension(R.dimen.height_e);
        // The cast applies to the scaled density. A density of 2.75 adds 27 px.
        arrowParams.bottomMargin = (int) mKChartView.getViewPortHandler().offsetBottom() +
                (int) (ChartConfig.getDensity() * 10);
        // The bottom margin follows the main chart's current bottom offset, so this must run after
        // the chart has laid out its viewport.
        View imageView = mArrowView;
        imageView.setLayoutParams(arrowParams);
        // The arrow is left hidden after it is repositioned; the main chart's
        // onArrowVisibilityChanged callback shows it again.
        mArrowView.setVisibility(View.GONE);
    }

    /**
     * 刷新公式
     */

    private void replaceFormulas(GTTFormularContent superFormula
            , GTTFormularContent secondFormula
            , GTTFormularContent thirdFormula) {

        //默认主图指标
        if (this.mainFormula != superFormula) this.mainFormula.mParamList.clear();
        // The old parameter list, unless it is being kept, is cleared before the reference is
        // swapped. Any other holder of the old formula object then sees an empty list.
        this.mainFormula = superFormula;

        // 默认副图
        if (this.secondFormula != secondFormula) this.secondFormula.mParamList.clear();
        // Same clear-then-swap as for the main formula; passing the object already held keeps its
        // list intact.
        this.secondFormula = secondFormula;

        // The third formula is swapped only if the current one and its parameter list are
        // non-null; otherwise the old value stays and the new one is dropped.
        if (this.thirdFormula != null && this.thirdFormula.mParamList != null) {
            if (this.thirdFormula != thirdFormula) this.thirdFormula.mParamList.clear();
            this.thirdFormula = thirdFormula;
        }
    }


    /***
     * 加载更多历史数据
     */
    private void loadHistoryData() {
        // 正在loading 或者 无网络
        if (loading ||!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        // The bar at index 0 of the cache supplies the priceTime passed to requestKData; with no
        // cached bar there is nothing to extend, so the method stops.
        GTTKDataModel model = GTTKDataManager.getInstance().getKLine(0);
        if (model == null) {
            return;
        }
        // dataPending is set by onRequestFailed for code 1058 and cleared only by requestData, so
        // history loads stay blocked until a fresh request is made.
        if (KLineDataLoader.getInstance().dataPending) {
            return;
        }
        // Touch is frozen while bars are added; delayedRefresh, onRequestFailed or the no-match
        // branch of onChartDataReceived turns it back on.
        disableTouch();
        loading = true;
        setLoading(true);

        // Scroll computation is switched off on all three charts before the request goes out.
        mKChartView.setCanComputeScroll(false);
        mViceChartView.setCanComputeScroll(false);
        mViceChartView2.setCanComputeScroll(false);

        // priceTime 保证能请求下一段历史数据
        KLineDataLoader.getInstance().requestKData(uiCode, zoneType
                , period.getNativeKLineType(), model.priceTime);

    }

    /**
     * 按当前位置更新指标标题
     *
     * @param curOffset    当前位置
     * @param isMain 主图or副图
     * @param viceIndex    副图（第一个or第二个）
     */
    private void updateIndicatorTitle(int curOffset, boolean isMain, int viceIndex) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                    logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                    + ",curOffset=" + curOffset + ",isMain=" + isMain);

        // The builder is cleared first so the title holds only this chart's text; with no cached
        // bars it stays empty, and an empty title is still posted.
        titleBuilder.reset();
        if (GTTKDataManager.getInstance().hasKLines()) {
            GTTFormularContent mSuperFormula;  // 指标
            GTTIndicatorsModel mGTTIndicatorsModel;


            // isMain picks the main pair; otherwise viceIndex 1 picks the second pair and any
            // other value picks the third.
            if (isMain) {
                mSuperFormula = this.mainFormula;
                mGTTIndicatorsModel = this.mainIndicators;
            } else {
                if (viceIndex == 1) {
                    mSuperFormula = this.secondFormula;
                    mGTTIndicatorsModel = this.secondIndicators;
                    Logger.debugWithTag("updateIndicatorTitle", "mSecondIndicators=" + this.secondIndicators);
                } else {
                    mSuperFormula = this.thirdFormula;
                    mGTTIndicatorsModel = this.thirdIndicators;
                    Logger.debugWithTag("updateIndicatorTitle", "mThirdIndicators=" + this.thirdIndicators);
                }
            }
            // Parameter text is added only when the declared count is above 0 and the list is not
            // empty; the loop reads mParamNum entries, so the list must hold at least that many.
            if (mSuperFormula != null && !mSuperFormula.mParamList.isEmpty() && mSuperFormula.mParamNum > 0) {
                //指标参数
                StringBuilder paramsStr = new StringBuilder("(");
                for (int n = 0; n < mSuperFormula.mParamNum; ++n) {
                    GTTFormularParam fp = mSuperFormula.mParamList.get(n);

                    // For the main chart's LevelMapper.prefix indicator, only parameters that
                    // GTConfig reports as shown are listed, with a comma before each one after the
                    // first; for example, shown values 5 and 10 with 20 hidden give "(5,10".
                    if (isMain && mGTTIndicatorsModel.mName.equals(LevelMapper.prefix)) {

                        if (GTConfig.instance().isShowSpecificIndicatorLine(LevelMapper.prefix, fp.mName)) {
                            if (paramsStr.length() > 1) {
                                paramsStr.append(",");
                                paramsStr.append(NumberUtils.formatTrimmed(fp.mDefaultVal));
                            } else {
                                paramsStr.append(NumberUtils.formatTrimmed(fp.mDefaultVal));
                            }
                        }

                    } else {

                        // Every other indicator lists all its parameters with a comma after each
                        // but the last: values 12, 26 and 9 give "(12,26,9".
                        if (n != mSuperFormula.mParamNum - 1) {
                            paramsStr.append(NumberUtils.formatTrimmed(fp.mDefaultVal));
                            paramsStr.append(",");
                        } else {
                            paramsStr.append(NumberUtils.formatTrimmed(fp.mDefaultVal));
                        }

                    }


                }
                // A length of 1 means only "(" was written, for example when every level parameter
                // is hidden, so no bracket is shown; otherwise the bracket is closed and followed
                // by two spaces.
                if (paramsStr.length() == 1) {
                    paramsStr = new StringBuilder();
                } else {
                    paramsStr.append(")" + " ").append(" ");
                }

                // Night mode is read from the host activity; any other host type counts as day
                // mode.
                boolean nightMode = false;
                FragmentActivity activity = getActivity();
                if (activity instanceof ChartActivity) {
                    nightMode = ((ChartActivity) activity).isNightMode();
                } else if (activity instanceof ChartMappingActivity) {
                    nightMode = ((ChartMappingActivity) activity).isNightMode();
                }
                if (nightMode) {
                    titleBuilder.appendForeground(paramsStr.toString(), 0xff99a6b3);
                } else {
                    titleBuilder.appendForeground(paramsStr.toString(), ThemeColors.getInstance().themeColorB);
                }
            }
            // Each line of the indicator adds one segment in that line's colour, even when its
            // text is empty, so lineIndex follows the loop position.
            int lineIndex = 0;
            if (mGTTIndicatorsModel != null && mGTTIndicatorsModel.mLineList.size() > 0) {
                ArrayList<GTTLineModel> mLineList = mGTTIndicatorsModel.mLineList;

                for (GTTLineModel lineModel : mLineList) {
                    String text = "";
                    // A line gets text unless it is a level line on the main chart that GTConfig
                    // hides; the lineIndex bound always holds inside the loop.
                    if (lineIndex < mLineList.size()
                            && (!isMain || !mGTTIndicatorsModel.mName.equals(LevelMapper.prefix)
                            || GTConfig.instance().isShowSpecificIndicatorLine(LevelMapper.prefix,
                            LevelMapper.mapLevel(mLineList.get(lineIndex).mName)))) {
                        String name = "";
                        // A single line named L0 takes the indicator's name as its label, so an
                        // indicator named vol gives "VOL:"; otherwise the line's own name is
                        // upper-cased.
                        if ("L0".equals(mLineList.get(lineIndex).mName) && mLineList.size() == 1) {
                            name = mGTTIndicatorsModel.mName.toUpperCase() + ":";
                        } else name = mLineList.get(lineIndex).mName.toUpperCase() + ":";

                        // 获取当前offSet下，指标对应Y值
                        List<Double> lineError = lineModel.mLineData.mLines;
                        if (lineError != null && lineError.size() > 0) {
                            int loc = 0;
                            // Line values are aligned to the end of the bar cache, so the offset
                            // is shifted by the length difference: with 200 bars, 180 values and
                            // offset 201, loc = 201 - 20 = 181, which is then clamped to 179.
                            loc = curOffset - (GTTKDataManager.getInstance().mCacheList.size() - lineError.size());
                            if (loc > lineError.size() - 1) {
                                loc = lineError.size() - 1;
                            }
                            Double price = 0.0d;
                            // An offset that falls before the first value shows 0.
                            if (loc < 0) {
                                price = 0.0d;
                            } else price = lineError.get(loc);

                            // Values of magnitude 1e8 or more are shown as 0.
                            if (price >= 100000000d || price <= -100000000d) price = 0.0;

                            // Without a price format, which initData or setPriceDigits sets, the
                            // label carries no number.
                            if (priceFormat != null) name += priceFormat.format(price);
                        }
                        text = name + "  ";
                    }
                    // 标题后面显示指标文字
                    titleBuilder.appendForeground(text, lineModel.mColor);
                    lineIndex++;
                }
            }
        }

        // Posting through runOnUiThread lets callers on any thread update the titles; with no
        // activity the built text is not shown.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> updateTitleText(isMain, viceIndex));
        }
    }

    private void clearChartPaths() {
        Logger.infoWithTag("ChartLibraryLogInfo",
                        logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
        );
        // Passing null removes the current highlight from each of the three charts.
        mKChartView.highlightValue(null);
        mViceChartView.highlightValue(null);
        mViceChartView2.highlightValue(null);
    }

    /**
     * 异步刷新公式
     */

    private void refreshFormulasAsync(GTTFormularContent superFormula, GTTFormularContent secondFormula, GTTFormularContent thirdFormula) {
        // The 200 ms sleep in delayedRefresh runs on the pool, so the UI thread is not blocked.
        ThreadPool.getInstance().execute(() -> {
            delayedRefresh(superFormula, secondFormula, thirdFormula);
        });
    }

    /**
     * 获取当前K线保存key
     */
    private String getKlineMappingKey() {
        // The key combines code and period name, so drawings are stored per instrument and per
        // period; code 12 with a period named M5 gives "KLINE_MAPPING_SAVE_KEY:12M5".
        return "KLINE_MAPPING_SAVE_KEY:" + String.valueOf(uiCode) + period.name();
    }

    /**
     * true hides the main title, and false shows it.
     */
    private void setMainTitleVisible(boolean closeTicket) {
        mMainTitleView.setVisibility(closeTicket ? View.GONE : View.VISIBLE);
    }

    /**
     * 恢复图表涂鸦
     */
    private void restoreChartMapping() {
        // Drawings are not restored while another activity is on top or after the fragment is
        // destroyed.
        if (!BaseActivity.isTopActivity(hostActivity) || destroyed) {
            return;
        }

        // 加载图表上的涂鸦
        PathHelper.initCombinedChart(mKChartView, hostActivity);
    }

    /**
     * 加载涂鸦
     */
    private void loadChartPaths(boolean popupReminder) {
        try {
            restoreChartMapping();

            // Saved drawings are read for this instrument and period. A missing or empty list goes
            // to clearPaths() on the chart; a non-empty list is installed as the path list.
            ArrayList pathMapItemsList =
                    (ArrayList)
                            ShapeFactory.loadSerializable(GTConfig.instance().readChartGraphPreference(),
                                    getKlineMappingKey());
            if (pathMapItemsList == null || pathMapItemsList.size() <= 0) {
                if (mKChartView != null) {
                    mKChartView.clearPaths();
                }
            } else {
                if (mKChartView != null) {
                    mKChartView.setPathList(pathMapItemsList);
                }
                // With 50 or more saved shapes, and only when asked, a hint to clear them appears
                // 2 s later; initData asks for it, while setPeriod does not.
                if (pathMapItemsList.size() >= 50 && popupReminder) {
                    mHandler.postDelayed(() -> {
                        showClearFullHint();
                    }, 2000L);
                }
            }
        } catch (Exception e) {
            // A failure while reading or casting the saved drawings is printed and leaves the
            // chart as it was.
            e.printStackTrace();
        }
    }

    /**
     * 数据加载完毕，更新ui
     */
    private void onProgressComplete(GTTFormularContent superFormula, GTTFormularContent secondFormula, GTTFormularContent thirdFormula){

        if (GTTKDataManager.getInstance().reqKLineNumber == 1) {
            this.mArrowView.setVisibility(View.VISIBLE);
        }
        // A fixed offset puts all three charts at the same rightOffset before they are made
        // visible.
        if (fixedOffset) {
            mKChartView.scrollToOffset(rightOffset);
            mViceChartView.scrollToOffset(rightOffset);
            mViceChartView2.scrollToOffset(rightOffset);
        }

        // setLoading only posts a log entry of the new state.
        setLoading(false);

        // 设置可见
        mKChartView.setVisibility(View.VISIBLE);
        // Sub-charts are shown according to the configured count; with 0 they keep their current
        // visibility.
        if (ChartConfig.getInstance().getNumberOfSubChart() == 1) {
            mViceChartView.setVisibility(View.VISIBLE);
        } else if (ChartConfig.getInstance().getNumberOfSubChart() == 2) {
            mViceChartView.setVisibility(View.VISIBLE);
            mViceChartView2.setVisibility(View.VISIBLE);
        }

        this.replaceFormulas(
                superFormula,
                secondFormula,
                thirdFormula
        );


        // size + 1 lies past the last bar, so the titles show the newest values because loc is
        // clamped to the final element.
        setCurrentOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
        updateArrowPosition();



        mKChartView.notifyDataSetChanged();


        // The presenter may not exist yet, so it is reset only when present.
        if(chartController != null){
            chartController.reset();
        }

        Logger.debug("ChartActivity2.log.onProgressVisible.costTime3=" + (System.currentTimeMillis() - startTime) + ",mUiCode=" + uiCode);
    };

    /**
     * Runs on a pool thread: it sleeps 200 ms, then clears loading and re-enables touch before the
     * activity check, so even a detached fragment becomes ready for requests again. An interrupt
     * or other exception abandons the refresh silently.
     */
    private void delayedRefresh(GTTFormularContent superFormula, GTTFormularContent secondFormula, GTTFormularContent thirdFormula) {
        try {
            Thread.sleep(200L);
            loading = false;
            enableTouch();
            if (getActivity() == null) {
                return;
            }
            postToUi(() -> onProgressComplete(superFormula, secondFormula, thirdFormula));
        } catch (Exception e) {
        }
    }

    /**
     * 显示图形清空提示框
     */
    private void showClearFullHint() {
        // Shown through a delayed post from loadChartPaths when many shapes are saved.
        showToast(getString(R.string.chart_clear_full));
    }


    /**
     * Only logs the state and whether the fragment is detached; it changes no views.
     */
    private void logProgressVisible(boolean isVisible) {
        try {
            Logger.infoWithTag("ChartLibraryLogInfo.onProgressVisible",
                    logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",isVisible=" + isVisible+",mUiCode="+ uiCode);
            if (getActivity() == null) {
                Logger.error("chartk fragment getActivity is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重绘蜡烛图
     */
    private void redrawAllCharts() {
        // notifyDataSetChanged recomputes each chart's data bounds before invalidate schedules the
        // draw, for the main chart and both sub-charts.
        mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
        mViceChartView.notifyDataSetChanged();
        mViceChartView.invalidate();
        mViceChartView2.notifyDataSetChanged();
        mViceChartView2.invalidate();
    }

    /**
     * 重绘蜡烛图
     */
    private void redrawChartsNow() {
        // Same steps as redrawAllCharts; scheduleRedraw posts this one after its sleep.
        mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
        mViceChartView.notifyDataSetChanged();
        mViceChartView.invalidate();
        mViceChartView2.notifyDataSetChanged();
        mViceChartView2.invalidate();
    }

    /**
     * 延后重绘蜡烛图
     */
    private void scheduleRedraw() {
        try {
            // Sleeps for the current gap between the last refresh and the last request; when
            // reached from onRefreshPrice, that gap was at most refreshIntervalMs at the time of
            // the check, so a 40 ms gap delays the redraw by 40 ms.
            Thread.sleep(Math.abs(lastRefreshTime - lastRequestTime));

            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> redrawChartsNow());
        } catch (Exception e) {
        }
    }


    private void setLoadingVisible(Boolean b) {
        // Observer for the hide-main-indicator setting: true turns on auto-scroll and hides the
        // main title.
        chartController.setAutoScroll(b);
        setMainTitleVisible(b);
    }

    // ---- 回调 ----

    /**
     * 收到历史数据
     */
    private void onChartDataReceived(Bundle bundle) {

        Logger.debug("ChartActivity2.log.onProgressVisible.costTime2=" + (System.currentTimeMillis() - startTime) + ",mUiCode=" + uiCode);
        // The event is dropped unless the host is the top activity, the Bundle is non-null and its
        // iNotification matches uiCode.
        if (!BaseActivity.isTopActivity(hostActivity)) return;
        if (bundle == null) return;
        // id 判断
        int iNotification = bundle.getInt("iNotification", 0);
        int index = iNotification;

        if (index != uiCode) {
            return;
        }

        // Any response for this code, failed ones included, re-arms drag-triggered history
        // loading.
        canLoadHistory = true;

        GTTNotifyModel notifyModel = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
        GTTFormularContent superFormula = (GTTFormularContent) bundle.getSerializable("SuperFormular");
        GTTFormularContent secondFormula = (GTTFormularContent) bundle.getSerializable("SecondFormular");
        GTTFormularContent thirdFormula = (GTTFormularContent) bundle.getSerializable("ThirdFormular");
        ArrayList<GTTKDataModel> allKLineData = (ArrayList<GTTKDataModel>) bundle.getSerializable("mKLineList");
        GTTIndexDataRequest req = (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");

        // Bars and indicators are merged only when both the request and the notify model are
        // present; with uiAppend 0 the cache is reset first, so the new bars replace it instead of
        // extending it.
        if (req != null && notifyModel != null) {

            if (notifyModel.uiAppend == 0) {
                GTTKDataManager.getInstance().reset();
            }

            GTTKDataManager.getInstance().doNothing();


            // New models are created so that copyIndicators fills fresh objects; the presenter
            // keeps the old ones until renderChartData or applyFormulas passes these.
            mainIndicators = new GTTIndicatorsModel();
            secondIndicators = new GTTIndicatorsModel();
            thirdIndicators = new GTTIndicatorsModel();

            GTTKDataManager.getInstance().prependKLines(allKLineData);//对 k线进行拼接
            Logger.info("ChartFragment.onServerResponse AllKLineData.size = " + GTTKDataManager.getInstance().kLineNumbers);
            // 复制指标
            KLineDataLoader.getInstance().copyIndicators(req,
                    mainIndicators,
                    secondIndicators,
                    thirdIndicators);
            Logger.info("ChartFragment.onServerResponse mSuperIndicators = " +  "mName=" + mainIndicators.mName + ", mNumOfLines=" + mainIndicators.mNumOfLines + ", mLineList=" + mainIndicators.mLineList.size());
        }



        // A non-zero iValue takes a failure path: when nShNum and uiAppend are both 0, or the code
        // is 1059, titles are blanked and the charts reset through onRequestFailedWithText; any
        // other code goes to onRequestFailed.
        if (bundle.getInt("iValue") != 0 && notifyModel != null) {
            if (notifyModel.nShNum == 0 && notifyModel.uiAppend == 0) {
                onRequestFailedWithText(bundle.getInt("iValue"));
            } else if (bundle.getInt("iValue") == 1059) {
                onRequestFailedWithText(bundle.getInt("iValue"));
            } else {
                onRequestFailed(bundle.getInt("iValue"));

            }
        } else if (notifyModel != null && notifyModel.uiCodeID == uiCode
                && notifyModel.uiInterval == ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType()) {
            renderChartData(notifyModel.uiCodeID, GTTKDataManager.getInstance().kLineNumbers, superFormula, secondFormula, thirdFormula);

        } else {
            loading = false;
            setLoading(false);
            enableTouch();
            if (chartController != null) {
                chartController.reset();
            }
        }


    }

    /**
     * Handles recomputed indicators for this code: new models are filled from the request, and
     * applyFormulas passes them to the presenter with the new formulas. The formula keys here end
     * in "Content", unlike the keys in onChartDataReceived.
     */
    private void onIndexDataReceived(Bundle bundle) {
        if (!BaseActivity.isTopActivity(hostActivity)) return;
        if (bundle == null) return;
        // id 判断
        int iNotification = bundle.getInt("iNotification", 0);
        int index = iNotification;

        if (index != uiCode) {
            return;
        }

        GTTIndexDataRequest req = (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");
        GTTFormularContent superFormula = (GTTFormularContent) bundle.getSerializable("SuperFormularContent");
        GTTFormularContent secondFormula = (GTTFormularContent) bundle.getSerializable("SecondFormularContent");
        GTTFormularContent thirdFormula = (GTTFormularContent) bundle.getSerializable("ThirdFormularContent");

        GTTKDataManager.getInstance().doNothing();

        // 复制指标
        mainIndicators = new GTTIndicatorsModel();
        secondIndicators = new GTTIndicatorsModel();
        thirdIndicators = new GTTIndicatorsModel();

        KLineDataLoader.getInstance().copyIndicators(req,
                mainIndicators,
                secondIndicators,
                thirdIndicators);

        applyFormulas(superFormula, secondFormula, thirdFormula);
    }

    private void onRealtimePrice(Bundle bundle) {
        if (!BaseActivity.isTopActivity(hostActivity)) return;
        if (bundle == null) return;
        // id 判断
        int iNotification = bundle.getInt("iNotification", 0);
        int index = iNotification;

        if (index != uiCode) {
            return;
        }
        // A fragment that is not visible skips updateKData as well as the redraw.
        if (!isVisible()) return;

        GTTKDataModel mGTTKDataSection = (GTTKDataModel) bundle.getSerializable("object");
        GTTIndexDataRequest mRequest = (GTTIndexDataRequest) bundle.getSerializable("mRequest");

        /*
         * 更新指标
         */

        int addNum = KLineDataLoader.getInstance().updateKData(uiCode, mGTTKDataSection, mRequest,
                mainIndicators,
                secondIndicators,
                thirdIndicators);
        // updateKData returns how many bars were added, and onRefreshPrice appends a bar for a
        // positive count or updates the last bar for 0.
        if (isResumed() && isVisible()) {
            onRefreshPrice(uiCode, addNum);
        }
    }


    /**
     * 标题赋值
     */
    private void updateTitleText(boolean isMainIndicator, int viceIndicatorIndex2) {
        // viceIndicatorIndex2 here is the chart selector passed from updateIndicatorTitle, and it
        // hides the field of the same name: 1 picks the second title, and any other value picks
        // the third.
        if (isMainIndicator) {
            mMainTitleView.setText(titleBuilder.getText());
        } else {
            if (viceIndicatorIndex2 == 1) mSecondTitleView.setText(titleBuilder.getText());
            else mThirdTitleView.setText(titleBuilder.getText());
        }
    }

    /**
     * Night and day differ in grid and border colours, while the right axis text uses the same
     * grey in both; null axes are skipped, and postInvalidate allows the redraw request from any
     * thread.
     */
    private void applyChartTheme(MyCombinedChart chart, boolean night) {
        AxisBase xAxisLeft = chart.getAxisLeft();
        YAxis xAxisRight = chart.getAxisRight();
        AxisBase xAxisBottom = chart.getXAxis();

        if (night) {
            if (xAxisRight != null) {
                xAxisRight.setGridColor(requireContext().getColor(R.color.color_night_line));
                xAxisRight.setTextColor(Color.parseColor("#999999"));
            }
            if (xAxisLeft != null)
                xAxisLeft.setGridColor(requireContext().getColor(R.color.color_night_line));
            if (xAxisBottom != null)
                xAxisBottom.setGridColor(requireContext().getColor(R.color.color_night_line));
            chart.setBorderColor(requireContext().getColor(R.color.color_night_line));
        } else {
            if (xAxisRight != null) {
                xAxisRight.setGridColor(requireContext().getColor(R.color.color_line));
                xAxisRight.setTextColor(Color.parseColor("#999999"));
            }
            if (xAxisLeft != null)
                xAxisLeft.setGridColor(requireContext().getColor(R.color.color_line));
            if (xAxisBottom != null)
                xAxisBottom.setGridColor(requireContext().getColor(R.color.color_line));
            chart.setBorderColor(ChartThemeUtil.getInstance().color_line);
        }

        chart.postInvalidate();
    }

    /**
     * 刷新副图设置
     */
    private void refreshViceCharts() {
        // With sub-charts switched off the count is 0 whatever getNumberOfSubChart returns; a
        // count outside 0 to 2 leaves visibility unchanged but is still passed to the controller.
        final int subCount = ChartConfig.getInstance().isSecondChartOn()
                ? ChartConfig.getInstance().getNumberOfSubChart()
                : 0;

        switch (subCount) {
            case 0:
                mViceChartView.setVisibility(View.GONE);
                mViceChartView.setShowXMarker(false);
                mSecondTitleView.setVisibility(View.GONE);

                mViceChartView2.setVisibility(View.GONE);
                mViceChartView2.setShowXMarker(false);
                mThirdTitleView.setVisibility(View.GONE);
                break;
            case 1:
                mViceChartView.setVisibility(View.VISIBLE);
                mViceChartView.setShowXMarker(true);
                mSecondTitleView.setVisibility(View.VISIBLE);

                mViceChartView2.setVisibility(View.GONE);
                mViceChartView2.setShowXMarker(false);
                mThirdTitleView.setVisibility(View.GONE);
                break;
            case 2:
                mViceChartView.setVisibility(View.VISIBLE);
                mViceChartView.setShowXMarker(true);
                mSecondTitleView.setVisibility(View.VISIBLE);

                mViceChartView2.setVisibility(View.VISIBLE);
                mViceChartView2.setShowXMarker(true);
                mThirdTitleView.setVisibility(View.VISIBLE);
                break;
        }
        chartController.setSubChartCount(subCount);
    }


    /**
     * Toggles position markers on the main chart; they are refreshed from the current positions
     * only when turned on.
     */
    public void setHighlightEnabled(boolean select) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                        logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + select);

        mKChartView.setShowPositions(select);
        if (select) {
            updatePositionMarkers();
        }
        mKChartView.invalidate();
    }

    public void markDestroyed() {
        destroyed = true;
    }

    public void setFixedOffset(boolean fixOffset) {
        this.fixedOffset = fixOffset;
    }

    /**
     * Also called from onResume and onHiddenChanged: it reloads drawings under the new period's
     * key without the hint, then forces a request, which still returns early while a load is in
     * flight.
     */
    public void setPeriod(Periodicity periodicity) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",mPeriod=" + periodicity);

        this.period = periodicity;
        loadChartPaths(false);
        requestData(true);
    }

    public void setPriceBar(ChartPriceBar priceBar) {
        this.priceBar = priceBar;
    }

    public void setPriceDigits(int numberOfDigit) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                        logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",num=" + numberOfDigit);
        // An unchanged digit count, or a call made before the presenter exists, leaves everything
        // as it was; priceDigits is updated only on success, so a later call can try again.
        if (numberOfDigit == priceDigits) {
            return;
        }
        if (chartController != null) {
            priceFormat = new DecimalFormatter(0, numberOfDigit);
            chartController.setPrecision(priceFormat);
            this.priceDigits = numberOfDigit;
            chartController.setCount(numberOfDigit);
            clearChartPaths();
            // Titles are rebuilt so their values show the new number of decimals.
            setCurrentOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
        }
    }

    public void resetChartController() {
        // In initView this runs before chartController is created, so that first call does
        // nothing.
        if (mKChartView != null && chartController != null) {
            chartController.refresh();
        }
    }

    public void reloadChartController() {
        Logger.infoWithTag("ChartLibraryLogInfo",
                                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
        );
        // Unlike resetChartController there is no null check, so the presenter must already exist.
        chartController.refresh();
    }

    /**
     * Rebuilds the main and both sub-chart titles for the bar at curOffset; the main chart calls
     * it on offset changes, and loads call it with size + 1.
     */
    public void setCurrentOffset(int curOffset) {

        Logger.infoWithTag("ChartLibraryLogInfo",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",curOffset=" + curOffset);

        this.currentOffset = curOffset;

        updateIndicatorTitle(curOffset, true, 0);
        updateIndicatorTitle(curOffset, false, 1);
        updateIndicatorTitle(curOffset, false, 2);
    }

    public void updatePositionMarkers() {

        if (mKChartView != null) {

            // 持仓单
            AccountList accountList = DataManager.instance().getPositionByCodeId(uiCode);
            // Passes this code's open positions and the localized buy and sell labels to the main
            // chart.
            mKChartView.setPositions(accountList, AppMain.getAppString(R.string.order_open_mapping_buy),
                    AppMain.getAppString(R.string.order_open_mapping_sale));

        }


    }


    public void applyFormulas(GTTFormularContent superFormula,
                              GTTFormularContent secondFormula,
                              GTTFormularContent thirdFormula) {
        // Sub-chart visibility, formulas and titles are updated even while loading; only the
        // presenter push below is skipped while loading or when any chart or model is null.
        refreshViceCharts();
        this.replaceFormulas(superFormula, secondFormula, thirdFormula);

        setCurrentOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);

        if (loading || mViceChartView == null || mViceChartView2 == null || mKChartView == null)
            return;
        if (mainIndicators == null || secondIndicators == null || thirdIndicators == null)
            return;
        // loading is held only for this synchronous push, so a re-entrant call returns early;
        // refreshAll runs both before and after the charts are invalidated.
        loading = true;
        GTTIndicatorsModel M = mainIndicators;
        chartController.setMainIndicator(M);
        GTTIndicatorsModel S = secondIndicators;
        chartController.setSubIndicator(S);
        GTTIndicatorsModel T = thirdIndicators;
        chartController.setVolumeIndicator(T);
        chartController.refreshAll();
        mKChartView.invalidate();
        mViceChartView.invalidate();
        mViceChartView2.invalidate();
        chartController.refreshAll();
        loading = false;

    }

    public void resetIndicators() {
        // Only the fragment's references change; the presenter keeps the old models until its next
        // set call.
        mainIndicators = new GTTIndicatorsModel();
        secondIndicators = new GTTIndicatorsModel();
        thirdIndicators = new GTTIndicatorsModel();
    }

    public void clearCacheAndIndicators() {
        // The bar cache is a singleton, so clearing it affects every other user of
        // GTTKDataManager.
        GTTKDataManager.getInstance().reset();
        resetIndicators();
    }

    /**
     * Applies the same setting as setLoadingVisible, then asks the presenter to push its data.
     */
    public void setLoadingTitle(boolean loadingTitle) {
        setMainTitleVisible(loadingTitle);
        chartController.setAutoScroll(loadingTitle);
        chartController.pushData();
    }

    public void setCrosshairEnabled(boolean bgX) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + bgX);

        // Only the main chart draws the crosshair.
        mKChartView.setShowCrosshair(bgX);
        mKChartView.invalidate();
    }

    public void setPriceLineEnabled(boolean priceLineEnabled) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                        logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",select=" + priceLineEnabled);

        // Only the main chart shows the price marker.
        mKChartView.setShowPriceMarker(priceLineEnabled);
        mKChartView.invalidate();
    }

    /**
     * All three charts switch together so a drag on one cannot move while the others are locked.
     */
    public void enableTouch() {
        mKChartView.setTouchEnabled(true);
        mViceChartView.setTouchEnabled(true);
        mViceChartView2.setTouchEnabled(true);
    }

    public void disableTouch() {
        mKChartView.setTouchEnabled(false);
        mViceChartView.setTouchEnabled(false);
        mViceChartView2.setTouchEnabled(false);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_k;
    }

    @Override
    protected void initView() {
        // Views must be bound before anything below touches them; touch stays off until the first
        // load or failure turns it on.
        ButterKnife.bind(this, rootView);
        this.disableTouch();

        resetChartController();
        // The presenter drives all three charts and must exist before initData, which sets its
        // precision.
        chartController = new KLinePresenter(mKChartView, mViceChartView, mViceChartView2, getActivity());

        mKChartView.setMaxMinLineColor(Color.GRAY);
        mKChartView.setMaxMinRectColor(Color.TRANSPARENT);
        mKChartView.setMaxMinTextColor(Color.GRAY);
        mKChartView.setCanShowPathGraph(true);
        mKChartView.setCanTouchPathGraph(false);

        // 主图的手势联动器
        ChartSyncListener syncListener =
                new ChartSyncListener(mKChartView,
                        new Chart[]{mViceChartView, mViceChartView2}) {
                    // Besides forwarding the drag to the other two charts, a drag with positive
                    // distanceX that reaches the first bar starts a history load, limited to once
                    // per 2 s and once per response.
                    @Override
                    public synchronized void onChartTranslate(MotionEvent me, float distanceX, float distanceY) {
                        super.onChartTranslate(me, distanceX, distanceY);

                        if (mKChartView.getData().getEntryCount() == 0 || distanceX <= 0) {
                            return;
                        }
                        // The lowest visible x is truncated, so any value below 1 counts as the
                        // first bar being in view.
                        int firstShown = (int) mKChartView.getLowestVisibleX();
                        if (lastDragTime > 0 && System.currentTimeMillis() - lastDragTime <= 2000) {
                            return;
                        }
                        if (canLoadHistory && firstShown <= 0) {
                            canLoadHistory = false;
                            lastDragTime = System.currentTimeMillis();
                            loadHistoryData();
                        }
                    }
                };

        mKChartView.setOnChartGestureListener(syncListener);

        // 次主图，拖拽表现
        mViceChartView.setOnChartGestureListener(new ChartSyncListener(mViceChartView,
                new Chart[]{mKChartView, mViceChartView2}) {
            // Same history trigger as on the main chart, still measured on the main chart's lowest
            // visible x.
            @Override
            public synchronized void onChartTranslate(MotionEvent me, float distanceX, float distanceY) {
                super.onChartTranslate(me, distanceX, distanceY);

                if (mKChartView.getData().getEntryCount() == 0 || distanceX <= 0) {
                    return;
                }
                int firstShown = (int) mKChartView.getLowestVisibleX();
                if (lastDragTime > 0 && System.currentTimeMillis() - lastDragTime <= 2000) {
                    return;
                }
                if (canLoadHistory && firstShown <= 0) {
                    canLoadHistory = false;
                    lastDragTime = System.currentTimeMillis();
                    loadHistoryData();
                }
            }
        });
        mViceChartView2.setOnChartGestureListener(new ChartSyncListener(mViceChartView2,
                new Chart[]{mKChartView, mViceChartView}) {
            // Same history trigger as on the main chart, still measured on the main chart's lowest
            // visible x.
            @Override
            public synchronized void onChartTranslate(MotionEvent me, float distanceX, float distanceY) {
                super.onChartTranslate(me, distanceX, distanceY);

                if (mKChartView.getData().getEntryCount() == 0 || distanceX <= 0) {
                    return;
                }
                int firstShown = (int) mKChartView.getLowestVisibleX();
                if (lastDragTime > 0 && System.currentTimeMillis() - lastDragTime <= 2000) {
                    return;
                }
                if (canLoadHistory && firstShown <= 0) {
                    canLoadHistory = false;
                    lastDragTime = System.currentTimeMillis();
                    loadHistoryData();
                }
            }
        });

        /**
         * 设置指标切换监听
         */
        mViceChartView.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onScrollOffsetChanged(int offset) {

            }

            @Override
            public void onVisibleRangeChanged(int visibleCount, int barWidth) {

            }

            @Override
            public void onTouched(MotionEvent me) { }

            @Override
            public void onOffsetChanged(int index) { }

            @Override
            public void onFrozenChanged(boolean hasValue) { }

            @Override
            public void onPriceSelected(double value, GTTKDataModel dm) { }

            // A highlight on the first sub-chart is copied to the main chart and, when two
            // sub-charts are shown, to the second one.
            @Override
            public void onHighlighted(chart.utils.ChartSelection[] highs) {
                mKChartView.highlightValues(highs);
                if (mViceChartView2 != null && ChartConfig.getInstance().getNumberOfSubChart() == 2)
                    mViceChartView2.highlightValues(highs);
            }

            @Override
            public void onArrowVisibilityChanged(boolean request) {

            }

            // Advances to the next sub-indicator with wrap-around and skips the one the other
            // sub-chart shows: with 4 indicators, index 3 and the other at 0, it goes 3 to 0 and
            // then to 1. It then stores the name and asks for indicators to be recalculated for
            // this code.
            @Override
            public void onIndicatorSwitch() {
                viceIndicatorIndex = (viceIndicatorIndex + 1)
                        % ChartTabManager.getInstance().getSubIndicators().length;
                if (viceIndicatorIndex == viceIndicatorIndex2) {
                    viceIndicatorIndex = (viceIndicatorIndex + 1)
                            % ChartTabManager.getInstance().getSubIndicators().length;
                }
                String name = ChartTabManager.getInstance().getSubIndicator(viceIndicatorIndex);
                ChartConfig.getInstance().setSecondKType(name);
                AppTerminal.instance().asyncCalcIndicator(uiCode);
            }

            @Override
            public void onSelectionCleared() {

            }
        });

        mViceChartView2.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onScrollOffsetChanged(int offset) {

            }

            @Override
            public void onVisibleRangeChanged(int visibleCount, int barWidth) {

            }
            @Override
            public void onTouched(MotionEvent me) {
            }

            @Override
            public void onOffsetChanged(int index) { }

            @Override
            public void onFrozenChanged(boolean hasValue) { }

            @Override
            public void onPriceSelected(double value, GTTKDataModel dm) { }

            // A highlight on the second sub-chart is copied to the main chart and, when at least
            // one sub-chart is configured, to the first one.
            @Override
            public void onHighlighted(chart.utils.ChartSelection[] highs) {
                mKChartView.highlightValues(highs);
                if (mViceChartView != null && ChartConfig.getInstance().getNumberOfSubChart() >= 1)
                    mViceChartView.highlightValues(highs);
            }

            @Override
            public void onArrowVisibilityChanged(boolean request) {

            }

            // Same wrap-and-skip rule as the first sub-chart, updating the third indicator type
            // instead.
            @Override
            public void onIndicatorSwitch() {
                viceIndicatorIndex2 = (viceIndicatorIndex2 + 1)
                        % ChartTabManager.getInstance().getSubIndicators().length;
                if (viceIndicatorIndex2 == viceIndicatorIndex) {
                    viceIndicatorIndex2 = (viceIndicatorIndex2 + 1)
                            % ChartTabManager.getInstance().getSubIndicators().length;
                }
                String name = ChartTabManager.getInstance().getSubIndicator(viceIndicatorIndex2);
                ChartConfig.getInstance().setThirdKType(name);
                AppTerminal.instance().asyncCalcIndicator(uiCode);
            }

            @Override
            public void onSelectionCleared() {

            }
        });

        /**
         * 主图状态
         */
        mKChartView.setOnChartStateListenner(new ChartStateListener() {
            @Override
            public void onScrollOffsetChanged(int offset) {

            }

            @Override
            public void onVisibleRangeChanged(int visibleCount, int barWidth) {

            }
            // Any touch cancels a fixed offset; a touch with two or more pointers is recorded for
            // toRightKline.
            @Override
            public void onTouched(MotionEvent me) {
                if (fixedOffset) {
                    setFixedOffset(false);
                }

                if (me.getPointerCount() >= 2) {
                    multiTouched = true;
                }
            }

            @Override
            public void onOffsetChanged(int index) {
                setCurrentOffset(index);
            }

            // Unfreezes the price bar and refills it from the latest tick, if one exists.
            @Override
            public void onSelectionCleared() {
                if (priceBar != null) {
                    priceBar.frozen = false;
                    TickModel tickModel = DataManager.instance().getTickModel(uiCode);
                    if (tickModel != null) {
                        priceBar.setTickData(tickModel);
                    }
                }
            }

            @Override
            public void onFrozenChanged(boolean closeTicket) {
                if (priceBar != null) {
                    priceBar.frozen = closeTicket;
                }
            }

            // The price bar shows the selected value and bar using the current price format, which
            // may still be null.
            @Override
            public void onPriceSelected(double value, GTTKDataModel dm) {

                if (priceBar != null) {
                    priceBar.updateModel(uiCode, value, dm, priceFormat);
                }
            }

            // The main chart decides when the jump-to-latest arrow is shown.
            @Override
            public void onArrowVisibilityChanged(boolean request) {
                if (request) {
                    mArrowView.setVisibility(View.VISIBLE);
                } else {
                    mArrowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onIndicatorSwitch() {

            }

            @Override
            public void onHighlighted(chart.utils.ChartSelection[] highs) {
                // Main-chart highlights go to the first sub-chart when one or two are shown,
                // and to the second only when two are.
                if (mViceChartView != null && ChartConfig.getInstance().getNumberOfSubChart() >= 1)
                    mViceChartView.highlightValues(highs);
                if (mViceChartView2 != null && ChartConfig.getInstance().getNumberOfSubChart() == 2)
                    mViceChartView2.highlightValues(highs);
            }
        });

        // The tick model read here gives initData its decimal count, so initView must run first.
        tickModel = DataManager.instance().getTickModel(uiCode);
        // The hide-main-indicator setting drives both auto-scroll and the main title, the same
        // pair that setLoadingVisible sets.
        boolean close = GTConfig.instance().isHideMainIndicator();
        chartController.setAutoScroll(close);
        setMainTitleVisible(close);
    }

    @Override
    protected void initData() {

        // The period comes from the global chart config, not from the arguments.
        period = ChartConfig.getInstance().getChartPeriodicity();
        titleBuilder = new ColorSpanBuilder();
        // Without a tick model priceFormat stays null, and titles omit their values until
        // setPriceDigits succeeds.
        if (tickModel != null) {
            priceFormat = new DecimalFormatter(0,
                    tickModel.getInt("Digits_"));
            chartController.setPrecision(priceFormat);
            priceDigits = priceFormat.decimals;
        }
        // Indices come from the stored sub-indicator names, which gives onIndicatorSwitch its
        // starting points.
        viceIndicatorIndex = ChartTabManager.getInstance()
                .indexOfSubIndicator(ChartConfig.getInstance().getSecondKType());
        viceIndicatorIndex2 = ChartTabManager.getInstance()
                .indexOfSubIndicator(ChartConfig.getInstance().getThirdKType());
        settingsHolder.setMainKType(ChartConfig.getInstance().getMainKType());
        mKChartView.setOffset(10.0F);
        mViceChartView.setOffset(10.0F);
        mViceChartView2.setOffset(10.0F);

        // Cached bars are drawn at once with the current formulas; otherwise a forced request is
        // sent.
        if (GTTKDataManager.getInstance().hasKLines()) {
            renderChartData(uiCode, 0,mainFormula, secondFormula, thirdFormula);
        } else {
            requestData(true);
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof ChartActivity) {
            applyNightMode(((ChartActivity) activity).isNightMode());
        } else if (activity instanceof ChartMappingActivity) {
            applyNightMode(((ChartMappingActivity) activity).isNightMode());
        }


        // Only this first load can show the clear-drawings hint.
        loadChartPaths(true);
        updatePositionMarkers();
        refreshViceCharts();
    }

    /**
     * Used after a failure with text: clears chart data, lets the root layout intercept touches
     * again, ends loading and turns touch back on.
     */
    public void resetInteraction() {
        main_rl.setIntercept(true);
        mKChartView.clearData();
        mViceChartView.clearData();
        mViceChartView2.clearData();

        loading = false;
        enableTouch();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Records whether the host activity requested portrait orientation.
        isPortrait = hostActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ReflectionInitializer.initStaticFields();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",hidden=" + hidden);


        // Highlights are cleared on both hide and show; showing again re-applies the configured
        // period, which reloads drawings and forces a request.
        super.onHiddenChanged(hidden);
        clearChartPaths();
        if (!hidden) {
            setPeriod(ChartConfig.getInstance().getChartPeriodicity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Removing earlier observers first keeps a single observer across repeated resumes.
        settingsHolder.getHideMainIndicator().removeObservers(this);
        settingsHolder.getHideMainIndicator().observe(this, this::setLoadingVisible);
        // Every resume reloads drawings and forces a request for the configured period.
        period = ChartConfig.getInstance().getChartPeriodicity();
        setPeriod(period);
        updatePositionMarkers();

    }

    /**
     * Blanks all titles and hides the arrow, then runs the common failure handling and clears the
     * charts.
     */
    public void onRequestFailedWithText(int failCode) {
        mMainTitleView.setText("");
        mSecondTitleView.setText("");
        mThirdTitleView.setText("");
        mArrowView.setVisibility(View.INVISIBLE);
        onRequestFailed(failCode);
        resetInteraction();
    }


    @Override
    public void registerEvents() {
        // Each topic's Bundles are delivered on the main thread, and the subscriptions are kept
        // through addDisposable.
        addDisposable(EventBus.getInstance()
                .observe("10001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChartDataReceived));

        addDisposable(EventBus.getInstance()
                .observe("12000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIndexDataReceived));

        addDisposable(EventBus.getInstance()
                .observe("12001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRealtimePrice));
    }

    public void onRequestFailed(int failCode) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",failCode=" + failCode);

        loading = false;
        setLoading(false);

        String errorString = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
        String stringBuilder = failCode + "";
        // Code 1058 sets dataPending, which blocks loadHistoryData until the next requestData, and
        // keeps live ticks applying; any other code shows the configured server error text and
        // stops live ticks.
        if ("1058".equals(stringBuilder)) {
            KLineDataLoader.getInstance().dataPending = true;
            this.dataShown = true;
        } else {
            showToast(errorString);
            this.dataShown = false;
        }

        // The controller reset runs only if the presenter has been created.
        enableTouch();
        if (chartController != null) {
            chartController.reset();
        }
    }


    public void applyNightMode(boolean nightMode) {
        if (nightMode) {
            main_rl.setBackgroundColor(requireContext().getColor(R.color.color_night_bg));
        } else {
            main_rl.setBackgroundColor(requireContext().getColor(R.color.color_f));
        }

        // Titles are rebuilt so the night parameter colour takes effect, but only once a bar
        // offset has been set.
        if (currentOffset > 0) {
            setCurrentOffset(currentOffset);
        }
        applyChartTheme(mKChartView, nightMode);
        applyChartTheme(mViceChartView, nightMode);
        applyChartTheme(mViceChartView2, nightMode);
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // uiCode defaults to 0 and zoneType to 2 when absent; they are read here, so arguments
        // must be set before any request.
        uiCode = requireArguments().getInt("uiCode", 0);
        zoneType = requireArguments().getInt("zoneType", 2);

    }

    public void setLoading(boolean b) {
        // Posts only a log entry to the UI thread; no views change.
        postToUi(() -> logProgressVisible(b));
    }

    @OnClick(R.id.arrow_view)
    void toRightKline(View v) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
        );
        // Highlights are cleared, then all three charts scroll to rightOffset; after a multi-touch
        // gesture the current visible count is taken first.
        if (mKChartView != null && mViceChartView != null && mViceChartView2 != null) {
            clearChartPaths();
            if (multiTouched) {
                rightOffset = mKChartView.getVisibleCount();
            }
            mKChartView.scrollToOffset(rightOffset);
            mKChartView.invalidate();
            mViceChartView.scrollToOffset(rightOffset);
            mViceChartView.invalidate();
            mViceChartView2.scrollToOffset(rightOffset);
            mViceChartView2.invalidate();
        }
    }

    /**
     * The formula parameters are shifted by one name: secondFormula is the main formula,
     * thirdFormula the first sub-chart's and forthFormula the second's, and viceIndex is not read.
     */
    public void renderChartData(int index,
                                int viceIndex, GTTFormularContent secondFormula,
                                GTTFormularContent thirdFormula,
                                GTTFormularContent forthFormula) {
        if (mKChartView == null || index != uiCode) {
            return;
        }
        // With cached bars the charts are set INVISIBLE, which keeps their layout, while the
        // presenter receives the data; onProgressComplete makes them visible again.
        if (GTTKDataManager.getInstance().mCacheList.size() > 0) {

            dataShown = true;
            mKChartView.setVisibility(View.INVISIBLE);
            if (ChartConfig.getInstance().getNumberOfSubChart() == 1) {
                mViceChartView.setVisibility(View.INVISIBLE);
                mViceChartView2.setVisibility(View.GONE);
            } else if (ChartConfig.getInstance().getNumberOfSubChart() == 2) {
                mViceChartView.setVisibility(View.INVISIBLE);
                mViceChartView2.setVisibility(View.INVISIBLE);
            }
            // The root layout stops intercepting touches once there is data to interact with.
            main_rl.setIntercept(false);

            chartController.setData(GTTKDataManager.getInstance().mCacheList);
            GTTIndicatorsModel M = mainIndicators;
            chartController.setMainIndicator(M);
            GTTIndicatorsModel S = secondIndicators;
            chartController.setSubIndicator(S);
            GTTIndicatorsModel T = thirdIndicators;
            chartController.setVolumeIndicator(T);
            chartController.setKLineParams(uiCode, zoneType, period.getNativeKLineType());

            restoreChartMapping();
            // Marks the render time used by onRefreshPrice's redraw timing.
            lastRequestTime = System.currentTimeMillis();
        }

        // Even with no cached bars the formula refresh runs, which ends loading and turns touch
        // back on.
        rightOffset = mKChartView.getVisibleCount();
        refreshFormulasAsync(secondFormula, thirdFormula, forthFormula);
    }

    public void onRefreshPrice(int code, int addNumber) {
        Logger.infoWithTag("ChartLibraryLogInfo",
                        logPrefix + Thread.currentThread().getStackTrace()[2].getMethodName()
                        + ",addLineNumber=" + addNumber
        );

        Logger.infoWithTag("ChartLibraryLogInfo onRefreshPrice",
                        !loading + "," + (mKChartView != null) + "," + (GTTKDataManager.getInstance().kLineNumbers > 0) + ","
                        + dataShown + "mUiCode = " + uiCode + ", code = " + code
        );

        // 不能未加载前，收到刷新延迟 (dataShown 是否同步完毕)
        if (!loading && mKChartView != null && uiCode == code
                && GTTKDataManager.getInstance().kLineNumbers > 0 && dataShown) {

            // The last cached bar is copied into a KLineBean, with prices narrowed to float and
            // the time turned into a string.
            KLineBean kLineBean = new KLineBean();
            kLineBean.time = "" + GTTKDataManager.getInstance().getLastKLine().priceTime;
            kLineBean.close = (float) GTTKDataManager.getInstance().getLastKLine().lastPrice;
            kLineBean.open = (float) GTTKDataManager.getInstance().getLastKLine().openPrice;
            kLineBean.high = (float) GTTKDataManager.getInstance().getLastKLine().highPrice;
            kLineBean.low = (float) GTTKDataManager.getInstance().getLastKLine().lowPrice;
            kLineBean.range = GTTKDataManager.getInstance().getLastKLine().range;
            kLineBean.change = GTTKDataManager.getInstance().getLastKLine().changePrice;

            // addNumber above 0 appends a new bar, 0 updates the last one, and a negative count
            // only redraws.
            if (addNumber > 0) {

                chartController.setMainIndicator(mainIndicators);
                chartController.setSubIndicator(secondIndicators);
                chartController.setVolumeIndicator(thirdIndicators);
                chartController.addKLine(kLineBean);
                setCurrentOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);
            } else if (addNumber == 0) {
                chartController.setMainIndicator(mainIndicators);
                chartController.setSubIndicator(secondIndicators);
                chartController.setVolumeIndicator(thirdIndicators);
                chartController.updateKLine(kLineBean);
                setCurrentOffset(GTTKDataManager.getInstance().mCacheList.size() + 1);

            }
        }

        // The refresh time is stamped even when the update was skipped, so the redraw timing below
        // still runs.
        lastRefreshTime = System.currentTimeMillis();
        Logger.errorWithTag("spenceTimeInterval", "timeInterval" + Math.abs(lastRefreshTime - lastRequestTime));

        // A gap above refreshIntervalMs redraws immediately on the UI thread; a smaller gap waits
        // that long on a pool thread.
        if (Math.abs(lastRefreshTime - lastRequestTime) > refreshIntervalMs) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> redrawAllCharts());
        } else {
            ThreadPool.getInstance().execute(() -> {
                scheduleRedraw();
            });
        }
    }

    public void requestData(boolean force) {
        // force bypasses only the visibility check; a hidden fragment, no network, a triggered
        // reconnect or a load in flight still return early.
        if (!isVisible() && !force) {
            return;
        }

        if (isHidden()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        if (ReconnectManager.getInstance().tryReconnectIfLoggedOut()) return;

        Logger.infoWithTag("reqData", "reqData." +
                logPrefix + uiCode+",4");
        if (loading) {
            return;
        }

        Logger.infoWithTag("reqData", "reqData." +
                logPrefix + uiCode+",5");

        if (period == null) {
            period = ChartConfig.getInstance().getChartPeriodicity();
        }
        // dataPending is cleared here, so a pending state left by a 1058 failure never blocks a
        // fresh request.
        KLineDataLoader.getInstance().dataPending = false;
        if (period != null
                && !KLineDataLoader.getInstance().dataPending) {
            loading = true;
            setLoading(true);
            // Touch is turned off only when a request is sent; a later load or failure turns it
            // back on.
            disableTouch();

            mKChartView.setCanComputeScroll(false);
            startTime = System.currentTimeMillis();
            // Passes 0 where loadHistoryData passes the priceTime of the bar at cache index 0.
            KLineDataLoader.getInstance().requestKData(uiCode, zoneType, period.getNativeKLineType(), 0);
            Logger.debug("ChartActivity2.log.onProgressVisible.costTime1=" + (System.currentTimeMillis() - startTime) + ",mUiCode=" + uiCode);
        }
    }

}
