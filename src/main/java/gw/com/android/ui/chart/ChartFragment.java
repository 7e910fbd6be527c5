/*
 * Hosts the quote screen for one instrument: a price bar, price buttons, a row of period tabs, a
 * contract-expiry banner, and a content area showing one of three child pages (a time chart, a
 * detail quote page or a K-line chart). setArguments reads the instrument code and cached tick,
 * onCreate fixes the orientation and subscribes quotes, and initViews binds the views, builds the
 * tab names and opens the page for the chart type held in ChartConfig. onResume then reconciles
 * tabs, theme and tick again. switchTab writes the chosen chart type to ChartConfig and picks
 * pageId, and showFragment swaps the child under that tag; the tab adapter and the period dialog
 * read the selection back from ChartConfig. Ticks arriving through the EventBus subscriptions in
 * registerListeners go through setTickData or onRefreshPrice, which update tickModel, the price
 * widgets and the price digits of existing child pages.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.ChartRendererFactory;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.Periodicity;

import app.listener.OnItemClickListener;
import app.log.Logger;
import app.trade.dialog.TradeNounDialog;
import app.ui.ReconnectManager;
import app.ui.ThemeColors;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.net.gsonbean.SentimentResultNew;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.views.ChartIndicatorPopWindow;
import gw.com.android.ui.chart.views.ChartPeriodDialog;
import gw.com.android.ui.chart.views.ChartPriceBar;
import gw.com.android.ui.chart.views.ChartPriceBtn;
import com.android.ui.dialog.TouristLoginDialog;
import gw.com.android.ui.views.progressbar.MagicProgressBar;

import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import base.BaseFragment;

import bus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintTextView;

/**
 * 图表界面
 */
public class ChartFragment extends BaseFragment {


    /**
     * Child pages are created lazily by showTimePage, showDetailPage and showKPage and stay null
     * until first shown, hence the null checks wherever they are used.
     */
    private ChartTimeFragment timeFragment;
    private ChartDetailFragment detailFragment;
    private ChartKFragment kFragment;
    /**
     * Tag under which the current page is added and found again; switchTab sets it before calling
     * a show method, and the time and K pages have separate tags per orientation.
     */
    private String pageId;
    /**
     * The page last passed to showFragment; setTickData and onRefreshPrice skip page updates while
     * it is null.
     */
    private BaseFragment currentFragment;


    /**
     * Shared with DataAdapter, which draws one tab per entry; in the portrait setup the last entry
     * is a slot rewritten with whichever period the user picks.
     */
    private String[] tabNames; // 周期tab名称
    private DataAdapter tabAdapter;

    /**
     * Instrument code from the "proCode" argument, 0 if absent; incoming ticks are ignored unless
     * their "CodeId" equals it.
     */
    private int codeId;

    /**
     * Overwritten from the "zoneType" argument with the same default of 14, then forwarded to
     * child pages and the mapping screen.
     */
    private int zoneType = 14;

    /**
     * Latest tick for codeId; it may stay null when DataManager has no tick for it.
     */
    private TickModel tickModel = null;



    /**
     * Both popups are built on first use and then reused; their show methods toggle between
     * showing and dismissing.
     */
    private ChartIndicatorPopWindow indicatorPopWindow;
    private ChartPeriodDialog tabPopWindow;

    public int fromType = 0;

    /**
     * Stays 0 unless initViews took the portrait path, so otherwise onResume and onTabSelected
     * overwrite the first tab name instead.
     */
    private int selectedTabIndex = 0;  // 竖屏下最后一个tab的下标，点击弹出周期选择
    private int pendingTabIndex = 0;
    private boolean isKlinePage = false;   // 当前是否为K线界面

    /**
     * Decided in onCreate from the activity's requested orientation; the default of true holds
     * only until then.
     */
    private boolean isPortrait = true;
    /**
     * Lets the first onResume keep the tick read in setArguments; later resumes fetch it again
     * from DataManager.
     */
    private boolean isFirstResume = true;
    /**
     * Set in setArguments only when a tick for codeId is cached, otherwise it stays false;
     * applyTheme applies it on each resume.
     */
    private boolean isNightMode = false;   //夜间模式



    /**
     * Persists the renderer choice in ChartConfig and asks an existing K page to reset its
     * controller; before the K page exists, only the stored setting changes.
     */
    private void setChartType(ChartRendererFactory.ChartRendererType chartType) {
        Log.d("ChartFragment", "changeChartType " + chartType + " " + kFragment);
        ChartConfig.getInstance().setChartRendererType(chartType);
        ChartConfig.getInstance().saveChartRendererType();

        if (kFragment != null) {
            kFragment.resetChartController();
        }
    }



    /**
     * 判断是否接近到期时间
     * 距离到期时间不足7天时，显示合约提醒
     */
    @BindView(R.id.ll_contract_parent)
    LinearLayout llContractParent; //合约提醒父布局
    @BindView(R.id.tv_contract_msg)
    TextView tvContractMsg; //合约提醒文本
    @BindView(R.id.tv_contract_tips)
    TextView tvContractTips; //平仓
    @BindView(R.id.iv_chart_collapse)
    View iv_chart_collapse;
    @BindView(R.id.iv_chart_expand)
    View iv_chart_expand;
    /**
     * Instrument properties parsed by updateContractInfo; onClick reads its ExpireTime again to
     * rebuild the expanded banner text, so it relies on initViews having built it.
     */
    private TickModel contractModel;

    /**
     * Rebuilds contractModel on every call. A non-JSON string or a parse error leaves the fresh
     * model empty. Without a tickModel the banner is hidden, because its Time is read below.
     */
    private void updateContractInfo() {
        contractModel = new TickModel();
        String model = AppTerminal.instance().getProtertyModel(codeId);
        try {
            if (JsonUtils.isJsonString(model)) {
                JSONObject instrument_DataJson = new JSONObject(model);
                contractModel.clear();
                // flattenJson copies the JSON fields into the model; ExpireTime is read from the
                // result.
                JsonUtils.flattenJson(contractModel, instrument_DataJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The text is set whether or not the banner ends up visible, so expanding later only
        // repeats the same formatted date.
        tvContractMsg.setText(AppMain.getAppString(R.string.chart_contract_remind_date) + TimeFormatter.getInstance().formatDate(contractModel.getInt("ExpireTime")));

        //判断是否是合约，以及当前时间是否在到期时间的7天内 到期时间(ExpireTime)-当前时间(Time)<7*24*3600
        int diff_time = tickModel != null ? contractModel.getInt("ExpireTime") - tickModel.getInt("Time") : 0;
        // Worked example with 7*24*3600 = 604800 seconds: ExpireTime 1,000,000 and Time 500,000
        // give a gap of 500,000, inside the window, so the banner shows. Time 300,000 gives
        // 700,000 and hides it, and a Time past expiry gives a negative gap, which also hides it.
        if (contractModel.getInt("ExpireTime") > 0
                && diff_time < 7 * 24 * 3600
                && diff_time > 0) {
            llContractParent.setVisibility(View.VISIBLE);
        } else {
            llContractParent.setVisibility(View.GONE);
        }
    }


    /**
     * 指标设置点击
     *
     * @param v
     */
    private void onSettingClick(View v) {
        // Wired to chartSettingLayout in initViews; each click shows the indicator popup, or
        // dismisses it if it is already open.
        showIndicatorPopup();
    }


    /**
     * Handler for event 5005. Only a null bundle is rejected and its contents are not read; the
     * tick is fetched again from DataManager, which may give null, and setTickData stores it
     * either way.
     */
    private void onTickBundleReceived(Bundle bundle) {
        if (bundle == null) return;
        tickModel = DataManager.instance().getTickModel(codeId);
        setTickData(tickModel);
    }


    /**
     * Handler for event 5002. Unlike onTickPushed it goes through setTickData, which also hands
     * the tick's digits to a visible detail page via setDigitsFrom.
     */
    private void onTickCodeMatched(TickModel tick) {
        if(codeId != tick.getInt("CodeId"))return;
        setTickData(tick);
    }


    /**
     * Handler for event 5006: a pushed tick for this instrument refreshes prices through
     * onRefreshPrice, and ticks for other instruments are dropped.
     */
    private void onTickPushed(TickModel tick) {
        if (codeId != tick.getInt("CodeId")) return;
        onRefreshPrice(tick);
    }


    private void onRefreshRequested(Bundle bundle) {
        refreshEmpty();
    }


    /**
     * Applies the open-price line to both pages without storing it, unlike setCurrentKlineOpen,
     * which also writes the keepCurrentKlineOpenShow flag.
     */
    private void onPriceOpenChanged(Boolean priceOpenStatus) {
        if (kFragment != null) {
            kFragment.setHighlightEnabled(priceOpenStatus);
        }

        if (timeFragment != null) {
            timeFragment.setLineSelected(priceOpenStatus);
        }
    }

    /**
     * 价格高低变化
     *
     * @param priceHighLowStatus
     */
    private void onPriceHighLowChanged(Boolean priceHighLowStatus) {
        // Only the K page takes this setting, and the value is not written to GTConfig here.
        if (kFragment != null) {
            kFragment.setCrosshairEnabled(priceHighLowStatus);
        }
    }


    private void onIndicatorBundle(Bundle bundle) {
        if (bundle == null) return;
        int selectCodeId = 0;

        ArrayList<Integer> uiCodes = bundle.getIntegerArrayList("object");
        if (uiCodes == null) return;

        for (int i = 0; i < uiCodes.size(); i++) {
            selectCodeId = uiCodes.get(i);
            if (codeId == selectCodeId) {
                break;
            }
        }
    }



    /**
     * Renderer items change the chart style through setChartType, line items toggle stored flags,
     * and any other item is ignored.
     */
    private void onChartMenuClick(ChartTabManager.ChartMenuItem chartType) {
        Log.d("ChartActivity", "click on " + chartType);
        switch (chartType) {
            case CHART_TYPE_CANDLE:
                setChartType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);
                break;
            case CHART_TYPE_BAR:
                setChartType(ChartRendererFactory.ChartRendererType.BAR_CHART);
                break;
            case CHART_TYPE_LINE:
                setChartType(ChartRendererFactory.ChartRendererType.LINE_CHART);
                break;
            // Each line option flips its stored flag. Only "keepmaxminpriceshow" and
            // "keepcurrentklineshow" are read with an explicit default of true.
            case LINE_OPEN_PRICE:
                // Example: initViews seeds keepCurrentKlineOpenShow as true, so the first tap
                // stores false and turns the open-price highlight off on both pages.
                setCurrentKlineOpen(!GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow"));
                break;
            case LINE_NEW_PRICE:
                setCurrentKline(!GTConfig.instance().getBooleanValue("keepcurrentklineshow", true));
                break;
            case LINE_HOLLOW:
                setHollowKline(!GTConfig.instance().getBooleanValue("keephollowklineshow"));
                break;
            case LINE_MAX_MIN_PRICE:
                setMaxMinPrice(!GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true));
                break;
            default:
                break;
        }
    }

    /**
     * 显示tab窗口
     */
    private void showTabPopup() {
        // The period list is read once, when the dialog is first built; later calls reuse that
        // dialog.
        if (tabPopWindow == null) {
            tabPopWindow = new ChartPeriodDialog(getActivity(), ChartTabManager.getInstance().getPeriodList()).setOnPeriodSelected(
                    this::onTabSelected
            );
        }
        // Before each showing, the dialog gets the period matching ChartConfig's chart type and
        // the night flag; a call while it is open closes it instead.
        if (!tabPopWindow.isShowing()) {
            tabPopWindow.setSelectedPeriod(ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType()))
                    .withFlag(isNightMode)
                    .show();
        } else {
            tabPopWindow.dismiss();
        }
    }

    /**
     * Callback from the period dialog. Choosing the period already in use does nothing; otherwise
     * the chosen name replaces the tab at selectedTabIndex and switchTab opens it.
     */
    private void onTabSelected(String tabName) {
        String currentTab = ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType());
        if (!TextUtils.equals(currentTab, tabName)) {
            // Example in the portrait setup with five tabs: selectedTabIndex is 4, so picking a
            // weekly period turns the last tab into the weekly tab.
            tabNames[selectedTabIndex] = tabName;
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
            switchTab(tabName);
        }
    }


    /**
     * The keys written here are read at once by the setArguments override, so codeId and any
     * cached tick are known before onCreate.
     */
    public static ChartFragment newInstance(int current_uiCode_PCODE_id, int exchabge_code, int fromType) {
        ChartFragment fragment = new ChartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("proCode", current_uiCode_PCODE_id);
        bundle.putInt("zoneType", exchabge_code);
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 是否显示空心K线
     *
     * @param isShow
     */
    private void setHollowKline(boolean isShow) {
        // Stores the flag, then an existing K page reloads its whole chart controller, rather than
        // getting a single setter call as the other toggles do.
        GTConfig.instance().setBooleanValue("keephollowklineshow", isShow);
        if (kFragment != null) {
            kFragment.reloadChartController();
        }
    }

    /**
     * 是否显示最高最低价格
     *
     * @param isShow
     */
    private void setMaxMinPrice(boolean isShow) {
        // Stored under keepmaxminpriceshow and applied to the K page through setCrosshairEnabled,
        // the same call onPriceHighLowChanged uses.
        GTConfig.instance().setBooleanValue("keepmaxminpriceshow", isShow);
        if (kFragment != null) {
            kFragment.setCrosshairEnabled(isShow);
        }
    }

    /**
     * 设置是否显示当前KLine线
     *
     * @param isShow
     */
    private void setCurrentKline(boolean isShow) {
        // The stored flag also feeds the indicator popup's checked lines through setSelectedLines.
        GTConfig.instance().setBooleanValue("keepcurrentklineshow", isShow);
        if (kFragment != null) {
            kFragment.setPriceLineEnabled(isShow);
        }
    }

    /**
     * 设置是否绘制开仓价格高亮线
     *
     * @param isCurrentKlineOpen
     */
    private void setCurrentKlineOpen(boolean isCurrentKlineOpen) {
        // Reaches both pages, as onPriceOpenChanged does, but also persists the flag.
        GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", isCurrentKlineOpen);
        if (kFragment != null) {
            kFragment.setHighlightEnabled(isCurrentKlineOpen);
        }
        if (timeFragment != null) {
            timeFragment.setLineSelected(isCurrentKlineOpen);
        }
    }

    /**
     * The tick is stored even when it is null or no page is shown yet, so a later refreshTickData
     * uses it; only the widget and digit updates wait for both to be present.
     */
    public void setTickData(TickModel tick) {
        this.tickModel = tick;

        if(tick == null || currentFragment == null)return;


        refreshTickData();
        if (kFragment != null) {
            // Digits_ must be a decimal integer string such as "5"; anything else makes
            // Integer.parseInt throw NumberFormatException, here and in the matching lines of
            // onRefreshPrice and onResume.
            kFragment.setPriceDigits(Integer.parseInt(tickModel.getString("Digits_")));
        }

        if (timeFragment != null) {
            timeFragment.setDecimalDigits(Integer.parseInt(tickModel.getString("Digits_")));
        }


        // The detail page receives digits only while it is the page on screen.
        if (detailFragment != null && detailFragment == currentFragment) {
            detailFragment.setDigitsFrom(tick);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart;
    }


    /**
     * Optional binding, so the layout may lack it; setProgressVisible checks for it inside the
     * posted task.
     */
    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;
    /**
     * 显示或隐藏加载进度
     */
    public void setProgressVisible(final boolean isVisible) {
        // The change is posted rather than applied directly, and mProgress is read when the task
        // runs, not when it is posted.
        postSafely(new Runnable() {
            @Override
            public void run() {
                if (mProgress != null) {
                    Logger.error("main chart progress is " + isVisible);
                    if (isVisible) {
                        mProgress.setVisibility(View.VISIBLE);
                    } else {
                        mProgress.setVisibility(View.GONE);
                    }
                } else {
                    Logger.error("main chart progress is null");
                }
            }
        });
    }


    @Override
    protected void initViews() {
        // Must run before anything below, because every later step reads bound fields.
        ButterKnife.bind(
                this, rootView);
        // This key is read without a default in onChartMenuClick and showIndicatorPopup, so it is
        // seeded as true when it has never been stored; a value saved by a later toggle is kept.
        if (!GTConfig.instance().getSysPreferences().contains("keepCurrentKlineOpenShow")) {
            GTConfig.instance().setBooleanValue("keepCurrentKlineOpenShow", true);
        }
        // The portrait setup is recognised by the optional view_position view; without that view
        // the landscape tab names are used even in portrait.
        if (isPortrait && mViewPosition != null) {
            mViewPosition.setVisibility(View.GONE);
            mDividerViewPosition.setVisibility(View.GONE);

            tabNames = ChartTabManager.getInstance().getPortPeriodNames();
            // The last tab is the slot that opens the period dialog; with five names its index is
            // 4.
            selectedTabIndex = tabNames.length - 1;

            boolean isFindValue = false;
            // Checks whether the configured chart type already has a tab, comparing types rather
            // than names. For example, if the stored type is monthly and no tab maps to it, the
            // last tab is renamed to the monthly label.
            for (int i = 0; i <= selectedTabIndex; i++) {
                if (ChartConfig.getInstance().getChartType()== ChartTabManager.getInstance().periodNameToType(tabNames[i])) {
                    isFindValue = true;
                    break;
                }
            }

            if (!isFindValue) {
                tabNames[selectedTabIndex] = ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType());
            }

        } else {

            // This path leaves selectedTabIndex at 0.
            tabNames = ChartTabManager.getInstance().getLandPeriodNames();
        }

        // A plain listener rather than a bound click, so these clicks get no debouncing.
        chartSettingLayout.setOnClickListener(this::onSettingClick);

        // Needs tabNames to be set first, because the grid gets one column per tab name.
        initTabList();

        // Opens the page for the chart type currently held in ChartConfig.
        switchTab(ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType()));


        // Reads tickModel's Time when setArguments found a tick for codeId; otherwise the banner is hidden.
        updateContractInfo();
    }

    @Override
    protected void refreshChart() {
        // Re-pushes the stored tick to the price bar and price buttons without touching the child
        // pages.
        refreshTickData();
    }



    /**
     * 请求进度
     *
     * @param isVisible
     */
    public void onProgressVisible(Boolean isVisible) {
        // Handler for REPLY_STATUS_PROGRESS. Showing progress also clears the children's
        // requesting and loading flags; hiding it leaves those flags as they are.
        Logger.error("ChartActivity onProgressVisible " + isVisible);
        setProgressVisible(isVisible);

        if (timeFragment != null && isVisible) {
            timeFragment.requesting = false;
        }

        if (kFragment != null && isVisible) {
            kFragment.loading = false;
        }
    }


    /**
     * Unlike setTickData, the price widgets update even before any page is shown, and the detail
     * page gets the full tick through its own onRefreshPrice.
     */
    public void onRefreshPrice(TickModel tick) {
        if (tick == null) {
            return;
        }
        this.tickModel = tick;
        refreshTickData();

        Logger.error("QCMD_RES_PERTICK onRefreshPrice== " + tickModel.getString("Name") + ", " + TimeFormatter.getInstance().formatTime(this.tickModel.getInt("Time")) + ", " + this.tickModel.getString("CurPrice"));

        if (currentFragment == null) return;

        if (detailFragment != null && detailFragment == currentFragment) {
            detailFragment.onRefreshPrice(tick);
        }

        if (kFragment != null) {
            kFragment.setPriceDigits(Integer.parseInt(tickModel.getString("Digits_")));
        }

        if (timeFragment != null) {
            timeFragment.setDecimalDigits(Integer.parseInt(tickModel.getString("Digits_")));
        }
    }



    @Override
    public void subscribeQuotes() {
        // Subscribes only while the host activity is on top; onCreate calls it once.
        if (!BaseActivity.isTopActivity(activity)) {
            return;
        }

        // Builds the list of codes to subscribe. With codes already listed for codeId, for example
        // [101, 102] for codeId 101 with CodeMiddle 55, the result is [101, 102, 55]. With none
        // listed, the list for CodeMiddle is used and codeId is added to it.
        ArrayList<Integer> codeIds = DataManager.instance().getQuoteSubscribeCode(codeId);
        if (codeIds == null || codeIds.size() == 0) {
            if (this.tickModel != null) {
                int codeI = this.tickModel.getInt("CodeMiddle");
                if (codeI != 0) {
                    codeIds = DataManager.instance().getQuoteSubscribeCode(codeI);
                    if (codeIds != null && codeIds.size() > 0
                            && !codeIds.contains(codeId)) {
                        codeIds.add(codeId);
                    }
                }
            }
        } else {
            if (this.tickModel != null) {
                int codeI = this.tickModel.getInt("CodeMiddle");
                if (codeI != 0 && !codeIds.contains(codeI)) {
                    codeIds.add(codeI);
                }
            }
            if (!codeIds.contains(codeId)) {
                codeIds.add(codeId);
            }
        }

        AppTerminal.instance().sendQuoteSubscribe(codeIds);
    }

    /**
     * Maps a period label to its index in Periodicity.AvailablePeriodicities, from 0 for the
     * one-minute label up to 9 for the month label; for example, the day label gives 7. A label
     * that matches none falls back to index 0.
     */
    private void applyPeriod(String tabName) {
        int period = 0;

        if (tabName.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            period = 0;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            period = 1;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            period = 2;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            period = 3;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            period = 4;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            period = 5;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {
            period = 6;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_day))) {
            period = 7;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_week))) {
            period = 8;
        } else if (tabName.equals(AppMain.getAppString(R.string.chart_period_month))) {
            period = 9;
        }


        // kFragment is used without a check because switchTab calls this method only right after
        // showKPage has set it.
        kFragment.setFixedOffset(true);
        Periodicity period_ = Periodicity.AvailablePeriodicities[period];
        if (period_ != null) {
            // 设置周期
            ChartConfig.getInstance().setChartPeriodicity(period_);
            if (kFragment != null) {
                // Cached bars and indicators are dropped before the new period is applied.
                kFragment.clearCacheAndIndicators();
                if (kFragment.isVisible()) kFragment.setPeriod(period_); // a shown K page reloads now; a page being shown does so in onHiddenChanged
            }
        }
    }

    /**
     * 切换页面
     */
    private void switchTab(String tabName) {
        // Written first, because the tab adapter, the period dialog and onResume all read the
        // selection back from ChartConfig's chart type.
        ChartConfig.getInstance().setChartType(ChartTabManager.getInstance().periodNameToType(tabName));

        if (detailFragment != null) {     //切换tab释放掉详情的那些数据
            detailFragment.releaseLists();
        }

        // The mapping entry is shown for the time and K pages and hidden below for the detail
        // page.
        goMappingView.setVisibility(View.VISIBLE);

        // The tab label decides the page: the time label opens the time page, the detail label
        // opens the detail page, and any other label is treated as a K-line period.
        if (tabName.equals(AppMain.getAppString(R.string.chart_type_time))) {
            if (isPortrait) {
                pageId = AppContances.TIME_PORT_PAGE;
            } else {
                pageId = AppContances.TIME_LAND_PAGE;
            }
            isKlinePage = false;

            showTimePage();
        }
        else if (tabName.equals(AppMain.getAppString(R.string.chart_type_detail))) {      //报价图

            goMappingView.setVisibility(View.GONE);
            // The detail page uses the portrait tag in both orientations.
            pageId = AppContances.DETAIL_PORT_PAGE;
            isKlinePage = false;

            showDetailPage();
        } else {

            if (isPortrait) {
                pageId = AppContances.KLINE_PORT_PAGE;
            } else {
                pageId = AppContances.KLINE_LAND_PAGE;
            }
            isKlinePage = true;

            showKPage();
            // Runs after showKPage because applyPeriod uses kFragment at once.
            applyPeriod(tabName);
        }
    }


    /**
     * Set up the period tab list.
     */
    private void initTabList() {
        // The span count equals the number of tabs, so all tabs share one row; an empty tabNames
        // would make GridLayoutManager reject a span count of 0.
        final GridLayoutManager layoutManager = new GridLayoutManager(activity, tabNames.length);
        mTabLayout.setLayoutManager(layoutManager);

        // tabAdapter is also read by onTabSelected, onResume and applyTheme.
        tabAdapter = new DataAdapter(getActivity());
        mTabLayout.setAdapter(tabAdapter);
    }

    /**
     * Show the indicator popup dialog.
     */
    private void showIndicatorPopup() {
        // Built on first use with two item listeners that do nothing; the option and dismiss
        // listeners are set again on every call.
        if (indicatorPopWindow == null) {
            indicatorPopWindow = new ChartIndicatorPopWindow(getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(int position, TickModel tickModel) {

                }
            }, new OnItemClickListener() {
                @Override
                public void onItemClick(int position, TickModel tickModel) {

                }
            });
        }
        indicatorPopWindow.setOnOptionSelected(this::onChartMenuClick);
        // Closing the popup refreshes the K page's loading title from the hide-main-indicator
        // setting.
        indicatorPopWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (kFragment != null) {
                    kFragment.setLoadingTitle(GTConfig.instance().isHideMainIndicator());
                }

                AppTerminal.instance().asyncCalcIndicator(codeId);     //配置改变是去更新底部指标
            }
        });

        if (!indicatorPopWindow.isShowing()) {
            // The open-price line option is offered only when a current name is set and the
            // account type is not 0; the four line flags are read with the same defaults as in
            // onChartMenuClick.
            indicatorPopWindow.setOpenLineVisible(!TextUtils.isEmpty(GTConfig.instance().mCurName) && GTConfig.instance().getAccountType() != 0)
                    .setChartType(ChartConfig.getInstance().getChartRendererType())
                    .setSelectedLines(GTConfig.instance().getBooleanValue("keephollowklineshow"),
                            GTConfig.instance().getBooleanValue("keepmaxminpriceshow", true),
                            GTConfig.instance().getBooleanValue("keepcurrentklineshow", true),
                            GTConfig.instance().getBooleanValue("keepCurrentKlineOpenShow"))
                    .show();
        } else {
            indicatorPopWindow.dismiss();
        }
    }


    /**
     * A non-static inner class, so it reads the fragment's tabNames, isPortrait, selectedTabIndex
     * and activity directly.
     */
    public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater inflater;

        public DataAdapter(Activity context) {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Returns null for any position outside 0 to length minus 1.
         */
        public String getTabName(int position) {
            if (position >= 0 && position < tabNames.length) {
                return tabNames[position].toString();
            }
            return null;
        }


        /**
         * Separate from the fragment's own isNightMode; it is set only through setNightMode, which
         * applyTheme calls.
         */
        private boolean isNightMode;


        public void setNightMode(boolean nightMode) {
            isNightMode = nightMode;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero until initViews fills tabNames.
            return tabNames != null ? tabNames.length : 0;
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Both orientations colour a tab the same way; portrait additionally shows the more
            // icon, on the last tab only.
            ItemView _itemView = (ItemView) holder;
            if (_itemView.mView != null) {

                _itemView.mView.setText(getTabName(position));
                // The position is kept as a tag so that ItemView.onClick can tell which tab was
                // tapped.
                _itemView.mView.setTag(position);

                if (isPortrait) {
                    if (isNightMode) {
                        _itemView.mView.setTextColorStates(activity.getColor(R.color.color_night_text),
                                activity.getColor(R.color.color_f));
                        _itemView.mView.setBackgroundColor(activity.getColor(R.color.color_night_bg));
                    } else {
                        _itemView.mView.setTextColorStates(ThemeColors.getInstance().themeColorB, ThemeColors.getInstance().themeColorK);
                        _itemView.mView.setBackgroundColor(activity.getColor(R.color.color_f));
                    }
                    // In portrait the last tab shows the more icon.
                    if (position == this.getItemCount() - 1) {
                        _itemView.moreImageView.setVisibility(View.VISIBLE);
                    } else {
                        _itemView.moreImageView.setVisibility(View.GONE);
                    }
                } else {
                    if (isNightMode) {
                        _itemView.mView.setTextColorStates(activity.getColor(R.color.color_night_text),
                                activity.getColor(R.color.color_f));
                        _itemView.mView.setBackgroundColor(activity.getColor(R.color.color_night_bg));
                    } else {
                        _itemView.mView.setTextColorStates(ThemeColors.getInstance().themeColorB, ThemeColors.getInstance().themeColorK);
                        _itemView.mView.setBackgroundColor(activity.getColor(R.color.color_f));
                    }
                }
                // A tab is selected when its name maps to ChartConfig's chart type; for example,
                // after switchTab with the 15-minute label, only that tab shows its indicator.
                if (ChartConfig.getInstance().getChartType() == ChartTabManager.getInstance().periodNameToType(getTabName(position))) {
                    _itemView.mView.setSelected(true);
                    _itemView.indicator.setVisibility(View.VISIBLE);
                } else {
                    _itemView.mView.setSelected(false);
                    _itemView.indicator.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, so the RecyclerView attaches the row itself.
            View v = inflater.inflate(R.layout.list_item_chart_tab, parent, false);
            return new ChartFragment.DataAdapter.ItemView(v);
        }

        class ItemView extends RecyclerView.ViewHolder {

            @BindView(R.id.item_title)
            TintTextView mView;

            @BindView(R.id.item_layout)
            View item_layout;

            @BindView(R.id.item_indicator)
            View indicator;

            @BindView(R.id.item_more)
            ImageView moreImageView;

            public ItemView(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @OnClick(R.id.item_layout)
            void onClick(View view) {
                // Taps are ignored when there is no network, or when a reconnect is started for a
                // logged-out session.
                if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                    return;
                }

                if (ReconnectManager.getInstance().tryReconnectIfLoggedOut()) {
                    return;
                }
                // The tag set in onBindViewHolder.
                int position = (Integer) mView.getTag();
                // In portrait, the tab at selectedTabIndex opens the period dialog even when its
                // period is active; other tabs switch pages unless they already show the current
                // chart type.
                if (isPortrait && position == selectedTabIndex) {
                    showTabPopup();
                } else {
                    if (ChartConfig.getInstance().getChartType() == ChartTabManager.getInstance().periodNameToType(getTabName(position))) { //当前类型点击不request

                    } else {
                        ChartFragment.this.switchTab(getTabName(position));
                    }
                }
                // Redraws every tab so the selection indicator follows the new chart type.
                notifyDataSetChanged();
            }
        }
    }


    /**
     * 多空情绪说明点击
     */
    @OnClick(R.id.tv_sentiment)
    void onSentimentClick() {
        // Shows an explanatory dialog and changes no state.
        new TradeNounDialog(getActivity()).setTitle(getString(R.string.home_data_center)).setContent(getString(R.string.sentiment_desc)).show();
    }


    /**
     * Handles the contract banner: the message or the expand icon opens the long form, the
     * collapse icon returns to the short form, and the tips text opens the close-position dialog.
     */
    @OnClick({R.id.tv_contract_msg, R.id.tv_contract_tips, R.id.iv_chart_collapse, R.id.iv_chart_expand})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contract_msg:
            case R.id.iv_chart_expand:
                // Expanded state shows the date text, the tips and the collapse icon and hides the
                // expand icon; the collapse case below reverses each of these.
                llContractParent.setBackgroundColor(activity.getColor(R.color.color_contractbg));
                tvContractMsg.setText(AppMain.getAppString(R.string.chart_contract_remind_date) + TimeFormatter.getInstance().formatDate(contractModel.getInt("ExpireTime")));
                tvContractTips.setVisibility(View.VISIBLE);
                iv_chart_collapse.setVisibility(View.VISIBLE);
                iv_chart_expand.setVisibility(View.GONE);
                break;
            case R.id.tv_contract_tips:

                TouristLoginDialog.showDialog(getActivity(),
                        getString(R.string.chart_close_position_remind),
                        getString(R.string.chart_contract_dialog_content));
                break;
            case R.id.iv_chart_collapse:
                llContractParent.setBackgroundColor(activity.getColor(R.color.color_e));
                tvContractMsg.setText(R.string.chart_contract_remind);
                tvContractTips.setVisibility(View.GONE);
                iv_chart_collapse.setVisibility(View.GONE);
                iv_chart_expand.setVisibility(View.VISIBLE);
                break;
        }
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact SCREEN_ORIENTATION_PORTRAIT value counts as portrait; any other requested
        // value, including unspecified, takes the landscape path.
        isPortrait = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // Resets the renderer to candles on every creation without persisting it, unlike
        // setChartType, which also saves the choice.
        ChartConfig.getInstance().setChartRendererType(ChartRendererFactory.ChartRendererType.CANDLE_STICK);

        // Runs after setArguments, so codeId and any cached tick are available.
        subscribeQuotes();
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("图表界面关闭 ");

        // Releases data held by the child pages, and also marks the K page as destroyed.
        if (timeFragment != null) {
            timeFragment.clearTimeData();
        }
        if (kFragment != null) {
            kFragment.clearCacheAndIndicators();
            kFragment.markDestroyed();
        }

        GTTKDataManager.getInstance().doNothing();
    }


    @Override
    public void onResume() {
        super.onResume();

        // Each resume reads the chart type from ChartConfig, adds its label to the tabs if it is
        // missing, and reopens its page through switchTab.
        String tabName = ChartTabManager.getInstance().getPeriodName(ChartConfig.getInstance().getChartType());

        // If no tab carries that label, it takes the slot at selectedTabIndex: the last tab in the
        // portrait setup, the first tab otherwise.
        if (!Arrays.asList(tabNames).contains(tabName)) {
            tabNames[selectedTabIndex] = tabName;
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
        }
        switchTab(tabName);

        // The theme is applied on every resume, and then all tabs redraw.
        applyTheme(isNightMode);
        tabAdapter.notifyDataSetChanged();

        // Later resumes re-read the cached tick and push its digits to the existing child pages.
        if (!isFirstResume) {
            tickModel = DataManager.instance().getTickModel(codeId);
            refreshTickData();
            if (tickModel != null && currentFragment != null) {

                if (detailFragment != null && detailFragment == currentFragment) {
                    detailFragment.onDigitsUpdated(tickModel);
                }

                if (kFragment != null) {
                    kFragment.setPriceDigits(Integer.parseInt(tickModel.getString("Digits_")));
                }

                if (timeFragment != null) {
                    timeFragment.setDecimalDigits(Integer.parseInt(tickModel.getString("Digits_")));
                }
            }

        } else {
            isFirstResume = false;
        }

        // Landscape resumes call configureLanguage on the activity.
        if (!isPortrait) {
            GTConfig.instance().configureLanguage(getActivity());
        }

        refreshEmpty();

        if (mPriceBtnLayout!=null){
            mPriceBtnLayout.refreshTint();
        }
        // Skipped without a tickModel, because updateSentiment reads its SubSymbolName.
        if (tickModel != null) {
            updateSentiment(tickModel);
        }



    }


    private void refreshEmpty() {
    }

    /**
     * 将当前报价刷新到价格栏和价格按钮
     *
     * @see ChartPriceBtn#setTickData(TickModel)
     */
    private void refreshTickData() {
        // tickModel may be null here; both widgets receive it as it is.
        if (mPriceBar != null) {
            mPriceBar.setTickData(tickModel);
        }

        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setTickData(tickModel);
        }
    }

    /**
     * 解除价格栏冻结并刷新报价
     */
    private void refreshDetailTick() {
        // Unfreezes the price bar and shows DataManager's tick for codeId; it runs before the time
        // and detail pages are shown, not before the K page, which gets mPriceBar through
        // setPriceBar.
        if (mPriceBar != null) {
            mPriceBar.frozen = false;
            TickModel tick = DataManager.instance().getTickModel(codeId);
            if (tick != null) {
                mPriceBar.setTickData(tick);
            }
        }
    }


    /**
     * 点击跳转映射设置界面
     *
     * @param view
     */
    @OnClick(R.id.go_mapping_view)
    void toMappingActivity(View view) {
        // Opens the mapping screen for this instrument and zone.
        ActivityManager.showChartMappingActivity(activity, codeId, zoneType);
    }







    @Override
    public void registerListeners() {
        // Each subscription goes through addSubscription and is delivered on the main thread; the
        // numeric event keys are passed as strings.
        super.registerListeners();
        addSubscription(EventBus.getInstance().observe("REPLY_STATUS_PROGRESS", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onProgressVisible));

        addSubscription(EventBus.getInstance().observe(String.valueOf(5005), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTickBundleReceived));

        addSubscription(EventBus.getInstance().observe(String.valueOf(5002), TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTickCodeMatched));

        addSubscription(EventBus.getInstance().observe(String.valueOf(5006), TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTickPushed));

        addSubscription(EventBus.getInstance().observe(String.valueOf(2001), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onRefreshRequested));

        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_PRICE_OPEN", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPriceOpenChanged));
        addSubscription(EventBus.getInstance().observe("REPLY_FULL_SETTING_PRICE_HIGH_LOW", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onPriceHighLowChanged));

        addSubscription(EventBus.getInstance().observe(String.valueOf(2005), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onIndicatorBundle));

    }

    /**
     * Shows the page of pageId in the content area, hiding the page shown before. A page is added
     * under its pageId once and found again by that tag.
     */
    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // A page is added only when no fragment has the current tag, so returning to a page reuses
        // the existing instance.
        if (getChildFragmentManager().findFragmentByTag(pageId) == null) {
            transaction.add(R.id.contentFragment, fragment, pageId);
        }
        // The previous page is hidden rather than removed, so each page keeps its instance while
        // another is shown.
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss avoids the IllegalStateException a plain commit raises after
        // state has been saved, at the cost of losing this change if that state is restored.
        transaction.commitAllowingStateLoss();
        // Updated at once, although the transaction itself runs later.
        currentFragment = fragment;
    }

    /**
     * 显示报价图
     */
    public void showDetailPage() {
        // Finds an existing page by tag; the cast assumes pageId names a detail page, which
        // switchTab sets before calling.
        detailFragment = (ChartDetailFragment) getChildFragmentManager().findFragmentByTag(pageId);
        if (detailFragment == null) {
            detailFragment = new ChartDetailFragment();
            Bundle bundle = new Bundle();
            // Child pages get the instrument under "uiCode", not "proCode".
            bundle.putInt("uiCode", codeId);
            bundle.putInt("zoneType", zoneType);
            detailFragment.setArguments(bundle);
        }

        refreshDetailTick();
        this.showFragment(detailFragment);
    }


    /**
     * 界面传入参数
     *
     * @param arguments
     */
    @Override
    public void setArguments(Bundle arguments) {
        // Read right after super stores the bundle, so requireArguments returns it; a null bundle
        // makes requireArguments throw.
        super.setArguments(arguments);
        codeId = requireArguments().getInt("proCode", 0);
        zoneType = requireArguments().getInt("zoneType", 14);
        fromType = requireArguments().getInt("fromType", 0);

        // May be null when DataManager has no tick for codeId yet.
        tickModel = DataManager.instance().getTickModel(codeId);


        Logger.error("mUiCode = " + codeId + ", mZoneType = " + zoneType);

        // Without a cached tick, the night flag is left unchanged.
        if (tickModel == null) {
            return;
        }

        isNightMode = ChartConfig.getInstance().isNightMode();
    }



    /**
     * 显示K线图
     */
    public void showKPage() {
        kFragment = (ChartKFragment) getChildFragmentManager().findFragmentByTag(pageId);
        if (kFragment == null) {

            kFragment = new ChartKFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", codeId);
            bundle.putInt("zoneType", zoneType);
            kFragment.setArguments(bundle);
            // Only a newly created K page gets the price bar; a page found by its tag keeps the
            // one it already had.
            kFragment.setPriceBar(mPriceBar);

        }
        this.showFragment(kFragment);
    }


    /**
     * 显示分时图
     */
    public void showTimePage() {
        // Same pattern as showDetailPage: reuse the page under pageId, or create it with uiCode
        // and zoneType.
        timeFragment = (ChartTimeFragment) getChildFragmentManager().findFragmentByTag(pageId);
        if (timeFragment == null) {
            Logger.error("ChartTimeFragment new ");
            timeFragment = new ChartTimeFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("uiCode", codeId);
            bundle.putInt("zoneType", zoneType);
            timeFragment.setArguments(bundle);
        }

        refreshDetailTick();
        this.showFragment(timeFragment);
    }


    @BindView(R.id.price_title_bar)
    ChartPriceBar mPriceBar;

    @BindView(R.id.tv_sentiment)
    TextView mTvSentiment;
    @BindView(R.id.progressbar)
    MagicProgressBar mMagicProgressBar;

    @BindView(R.id.price_btn_layout)
    ChartPriceBtn mPriceBtnLayout;

    @BindView(R.id.tabs)
    RecyclerView mTabLayout;

    @BindView(R.id.layout_chart_setting)
    LinearLayout chartSettingLayout;

    @BindView(R.id.image_chart_setting)
    ImageView chartSettingImage;



    @BindView(R.id.divider_position_view)
    View mDividerViewPosition;

    /**
     * Optional binding; applyTheme skips it when it is absent.
     */
    @BindView(R.id.divider_view)
    View mDividerView;


    /**
     * Optional binding; its presence selects the portrait tab setup in initViews.
     */
    @BindView(R.id.view_position)
    View mViewPosition;

    @BindView(R.id.ll_price_btn_layout)
    LinearLayout ll_price_btn_layout;

    @BindView(R.id.chart_layout)
    LinearLayout layoutChartView;
    @BindView(R.id.go_mapping_view)
    View goMappingView;







    /**
     * Colours the fragment's own views for night or day, then forwards the flag to the price bar,
     * the price buttons and the tab adapter.
     */
    private void applyTheme(final boolean isNightMode) {

        if (isNightMode) {

            if (layoutChartView != null) {
                layoutChartView.setBackgroundColor(activity.getColor(R.color.color_night_bg));
            }

            if (mDividerView != null) {
                mDividerView.setBackgroundColor(activity.getColor(R.color.color_night_bg));
            }

            if (ll_price_btn_layout != null) {
                ll_price_btn_layout.setBackgroundColor(activity.getColor(R.color.color_night_bg));
            }

            if (chartSettingImage != null) {
                chartSettingImage.setImageResource(R.mipmap.a_chartmenu_settings_w);
            }
            if (mTvSentiment != null) {
                mTvSentiment.setTextColor(activity.getColor(R.color.color_666666));
            }


        } else {

            if (layoutChartView != null) {
                layoutChartView.setBackgroundColor(activity.getColor(R.color.color_f));
            }

            if (mDividerView != null) {
                mDividerView.setBackgroundColor(activity.getColor(R.color.color_d));
            }

            if (ll_price_btn_layout!= null) {
                ll_price_btn_layout.setBackgroundColor(activity.getColor(R.color.color_e));
            }

            if (chartSettingImage != null) {
                chartSettingImage.setImageResource(R.mipmap.a_chartmenu_settings);
            }
            if (mTvSentiment != null) {
                mTvSentiment.setTextColor(activity.getColor(R.color.color_i));
            }
        }

        if (mPriceBar != null) {
            mPriceBar.setNightMode(isNightMode);
        }


        if (mPriceBtnLayout != null) {
            mPriceBtnLayout.setNightMode(isNightMode);
        }


        // This second colour for ll_price_btn_layout replaces the one set in the branch above, so
        // it is the colour that shows.
        if (ll_price_btn_layout != null) {
            if (isNightMode) {
                ll_price_btn_layout.setBackgroundColor(activity.getColor(R.color.color_night_bg_dark));
            } else {
                ll_price_btn_layout.setBackgroundColor(activity.getColor(R.color.color_a));
            }
        }

        if (tabAdapter != null) {
            tabAdapter.setNightMode(isNightMode);
        }


    }

    /**
     * 处理多空情绪的数据显示
     *
     * @param instanceInfo
     */
    private void updateSentiment(TickModel instanceInfo) {

        // Side colours 1 and 2 come from ThemeColors; the bar only moves when a ratio for the
        // instrument's SubSymbolName is cached in CFCon.mPositionRatioMap.
        mMagicProgressBar.setBackgroundColor(ThemeColors.getInstance().getSideColor(1));
        mMagicProgressBar.setFillColor(ThemeColors.getInstance().getSideColor(2));
        String subSymbolName = instanceInfo.getString("SubSymbolName");
        if (CFCon.mPositionRatioMap != null && CFCon.mPositionRatioMap.containsKey(subSymbolName)) {
            SentimentResultNew.DataDTO.StocksDTO stocksDTO = CFCon.mPositionRatioMap.get(subSymbolName);
            if (stocksDTO != null) {
                // Maps the buy ratio into the middle half of the bar: a ratio of 0.6 gives 0.6 *
                // 0.5 + 0.25 = 0.55, and any ratio from 0 to 1 lands between 0.25 and 0.75.
                double progress = Double.valueOf(stocksDTO.getBuyRatios()) * 0.5 + 0.25;
                // The double reaches the float parameter through its string form.
                mMagicProgressBar.setSmoothPercent(Float.valueOf(String.valueOf(progress)));
            }

        }
    }

}
