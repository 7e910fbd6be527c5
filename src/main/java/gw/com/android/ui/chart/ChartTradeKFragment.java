/*
 * Keeps one instrument's candlestick chart on the trading screen. Two main-thread event streams
 * deliver history pages and live ticks, each filtered to the current uiCode and the top activity.
 * Both feed the shared GTTKDataManager cache and the main and sub indicator models into
 * TradeKLineController. requestData asks ChartKDataLoader for the newest page, and dragging to the
 * chart's left edge asks for bars older than the first cached one. isLoading, the touch lock and
 * the progress indicator are set when a request starts and cleared on the response or failure
 * path. Tapping a tab stores a new periodicity in ChartConfig and reloads through switchCode.
 */
package gw.com.android.ui.chart;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import app.chartdata.KLineBean;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvino.chart.output.customer.MyCombinedChart;
import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTIndicatorsModel;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.Periodicity;

import app.ui.ReconnectManager;
import app.ui.ThemeColors;
import app.ui.ThreadPool;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.chart.manager.InterceptView;

import java.util.ArrayList;

import app.chart.TradeKLineController;

import app.log.Logger;

import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import touch.ChartTouchListener;

import app.util.DecimalFormatter;
import app.util.NetworkUtils;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import www.com.library.view.TintTextView;

/**
 * Trading-screen K-line chart with a row of period tabs. History pages arrive through
 * handleServerResponse and live ticks through handlePriceUpdate, and TradeKLineController renders both
 * into mKChartView.
 */
public class ChartTradeKFragment extends BaseFragment {
    private static String TAG = ChartTradeKFragment.class.getSimpleName();
    /**
     * Log lines built from this prefix add the calling method's name, taken from the stack trace.
     */
    private static String logPrefix = "class="+ TAG +" method=";

    /**
     * True from the moment a K-data request is sent until its response or failure is handled;
     * while it is set, live ticks do not update the chart and loadHistoryData sends nothing.
     */
    public boolean isLoading = false;

    @BindView(R.id.main_rl)
    InterceptView main_rl;

    @BindView(R.id.tabs)
    RecyclerView mTabLayout;//选项卡
    @BindView(R.id.kchart_view)
    MyCombinedChart mKChartView;

    private DataAdapter tabAdapter;
    private String[] tabNames;  //每项表格的名称

	/**
	 * Clears any highlighted candle; onHiddenChanged calls it on every hide or show.
	 */
	private void resetChart() {
		// Stack index 0 is getStackTrace and 1 is this method, so index 2 names the caller.
		Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName());
		mKChartView.highlightValue(null);
	}
	private void notifyProgressVisible(boolean isVisible) {
		try{
			Logger.infoWithTag("ChartLibraryLogInfo.onProgressVisible",
					logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName()
					+",isVisible="+isVisible
					+",mUiCode="+uiCode);
			// Only a ChartMappingActivity host shows the progress indicator; with any other host,
			// or no host, the call does nothing.
			if(this.mActivity!=null && this.mActivity instanceof ChartMappingActivity){
				((ChartMappingActivity)this.mActivity).onProgressVisible(isVisible);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

    private void invalidateChart(){
    	mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
    }
    /**
     * Does the same work as invalidateChart, but subclasses can see it; delayedRefresh uses it.
     */
    protected void refreshChart(){
    	mKChartView.notifyDataSetChanged();
        mKChartView.invalidate();
    }
    private void delayedRefresh(){
        try {
            // Runs on a pool thread: it sleeps for the absolute gap between lastUpdateTime and
            // lastRefreshTime, then redraws on the UI thread unless the fragment has lost its
            // activity. Exceptions, including an interrupted sleep, are swallowed.
            Thread.sleep(Math.abs(lastUpdateTime - lastRefreshTime));
            if(getActivity()==null) return;
            getActivity().runOnUiThread(this::refreshChart);
        } catch (Exception e) {
        }
    }

    /**
     * A value of 0 means no history load has happened yet, so the first drag to the edge is not
     * held back by the 2-second window.
     */
    private long lastLoadTime = 0;//上次下载历史数据的时间，每隔2秒才允许上拉、放大拉新数据
    /**
     * zoneType goes into every K-data request. uiCode is the instrument code that every incoming
     * bundle must match.
     */
    private int zoneType;
    private int uiCode;

    /**
     * The bar period used for every request and for the renderer's parameters; requestData reads
     * it from ChartConfig when it is null.
     */
    private Periodicity periodicity;

    private TickModel tickModel;
    private TradeKLineController chartRenderer;
    /**
     * Set to false when a drag-to-edge load starts, and back to true by any server response for
     * this code, so the next edge load waits for a reply.
     */
    private boolean needLoadMore = true;


    private DecimalFormatter indicatorParams;
    private int decimals = 0;
    /**
     * Live ticks are drawn only while this is true. A refresh with cached bars or failure code
     * 1058 sets it; any other failure code clears it.
     */
    private boolean hasPriceData = false;

    /**
     * These epoch-millisecond stamps are compared against refreshIntervalMs to choose between
     * redrawing at once and redrawing after a delay.
     */
    private long lastRefreshTime = 0;
    private long lastUpdateTime = 0;
    private long refreshIntervalMs = 100;
    @Override
    public void registerObservers() {
        // Both subscriptions are registered as disposables and observed on the main thread, so the
        // handlers can touch views directly.
        addDisposable(
                EventBus.getInstance()
                        .observe("10001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleServerResponse)
        );
        addDisposable(
                EventBus.getInstance()
                        .observe("12001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handlePriceUpdate)
        );
    }
    private void handleServerResponse(Bundle bundle) {
        // Bundles arriving while another activity is on top, and bundles for another code (the key
        // defaults to 0), are dropped.
        if(!BaseActivity.isTopActivity(mActivity))return;    //如果本页不属于顶部，不做刷新
        if (bundle==null) return;
        int fServerKey = bundle.getInt("iNotification", 0);
        if (fServerKey != uiCode) return;

        // Any response for this code re-arms the drag-to-left history load.
        needLoadMore = true;

        GTTNotifyModel resp = (GTTNotifyModel) bundle.getSerializable("GTTNotifyModel");
        GTTFormularContent mIndicatorCalculatedSupper = (GTTFormularContent) bundle.getSerializable("SuperFormular");
        GTTFormularContent mIndicatorCalculatedAssist = (GTTFormularContent) bundle.getSerializable("SecondFormular");
        ArrayList<GTTKDataModel> mKLineList = (ArrayList<GTTKDataModel>) bundle.getSerializable("mKLineList");
        GTTIndexDataRequest mGttIndexDataRequest = (GTTIndexDataRequest) bundle.getSerializable("mGttIndexDataRequest");
        // A response that carries its request resets the cache when uiAppend is 0 and otherwise
        // keeps it. Either way both indicator models are replaced with empty ones, and the page is
        // passed to prependKLines.
        if(mGttIndexDataRequest!=null){
            if(resp.uiAppend==0){
                GTTKDataManager.getInstance().reset();
            }
            GTTKDataManager.getInstance().doNothing();
            mainIndicators = new GTTIndicatorsModel();
            subIndicators = new GTTIndicatorsModel();
            GTTKDataManager.getInstance().prependKLines(mKLineList);
            Logger.info("ChartFragment.onServerResponse AllKLineData.size = "+GTTKDataManager.getInstance().kLineNumbers);
        }

        // A nonzero iValue means failure. A fresh load (uiAppend 0) with nShNum 0, or code 1059,
        // goes through showErrorAndReset, which also restores main_rl's intercept and the chart's
        // loaded state. Other codes only reach handleFailCode.
        int iValue = bundle.getInt("iValue");
        if (iValue != 0) {//报错了
            if(resp.nShNum == 0 && resp.uiAppend == 0){
                showErrorAndReset(bundle.getInt("iValue"));
            }else if(bundle.getInt("iValue") == 1059){
                showErrorAndReset(bundle.getInt("iValue"));
            }else{
                handleFailCode(bundle.getInt("iValue"));
            }
        }else{
            // Only a response for the current code and the periodicity now selected in ChartConfig
            // is drawn. A late reply for a period the user has left only hides the progress
            // indicator.
            if(resp!=null && resp.uiCodeID == uiCode && resp.uiInterval == ChartConfig.getInstance().getChartPeriodicityTrade().getNativeKLineType()){
                refreshChartData(resp.uiCodeID, GTTKDataManager.getInstance().kLineNumbers, mIndicatorCalculatedSupper);
            }else{
                setLoadingVisible(false);
            }
        }
    }

    private void handlePriceUpdate(Bundle dataBundle) {
        if(!BaseActivity.isTopActivity(mActivity))return;
        if (dataBundle==null) return;
        if(dataBundle.getInt("iNotification", 0) != uiCode) return;
        // Ticks that arrive while the fragment is hidden are neither merged nor drawn.
        if(!isVisible()) return;
        GTTKDataModel model = (GTTKDataModel) dataBundle.getSerializable("object");
        // The loader merges the tick into the cached bars and both indicator models; the returned
        // count picks how onRefreshPrice updates the renderer.
        int addLineNumber = ChartKDataLoader.getInstance().updateKData(uiCode,model, (GTTIndexDataRequest) dataBundle.getSerializable("mRequest"), mainIndicators, subIndicators);
        if(this.isResumed() && this.isVisible()){
            onRefreshPrice(uiCode, addLineNumber);
        }
    }

    /**
     * Saves the chart type to ChartConfig, then maps the localized tab label to a fixed index into
     * Periodicity.AvailablePeriodicities, ordered from 1 minute to month. A label that matches
     * none keeps index 0.
     */
    private void selectPeriod(String param) {
        ChartConfig.getInstance().setChartTypeTrade(ChartTabManager.getInstance().periodNameToType(param));

        int period_index=0;
        if(param.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {//1分
            period_index=0;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {//5分
            period_index=1;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {//15分
            period_index=2;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {//30分
            period_index=3;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {//60分
            period_index=4;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {//2小时
            period_index=5;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {//4小时
            period_index=6;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_day))) {//日线
            period_index=7;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_week))) {//周线
            period_index=8;
        }else if(param.equals(AppMain.getAppString(R.string.chart_period_month))) {//月线
            period_index=9;
        }
        // For example, the 4-hour label gives index 6, the seventh entry.
        Periodicity periodicity = Periodicity.AvailablePeriodicities[period_index];
        if(periodicity != null) {
            ChartConfig.getInstance().setChartPeriodicityTrade(periodicity);
        }
    }
    private void setupTabs() {
        //日期选项卡
        GridLayoutManager layoutManager = new GridLayoutManager(this.mActivity,this.tabNames.length);
        mTabLayout.setLayoutManager(layoutManager);
        tabAdapter = new DataAdapter(getActivity());
        mTabLayout.setAdapter(tabAdapter);// 设置适配器
    }
    private void loadHistoryData() {
        // Requests bars older than the first cached bar by sending its priceTime, where
        // requestData sends 0. Nothing is sent while a load is running, when offline, with no
        // cached bar, or while the loader's dataPending flag is set. Touch and scroll computation
        // are switched off for the duration.
        if(isLoading || !NetworkUtils.isNetworkAvailableOrNotify())return;
        GTTKDataModel kLine = GTTKDataManager.getInstance().getKLine(0);
        if(kLine!=null && !ChartKDataLoader.getInstance().dataPending){
            disableChartTouch();
            isLoading = true;
            setLoadingVisible(true);
            mKChartView.setCanComputeScroll(false);
            ChartKDataLoader.getInstance().requestKData(uiCode, this.zoneType, periodicity.getNativeKLineType(), kLine.priceTime);
        }
    }

    /**
     * Drops all cached bars and the loading flag before adopting the new code, tells the chart the
     * instrument changed, clears its orders, and has reloadIndicators request fresh data. A tab
     * click also calls this with the same code to reload after a period change.
     */
    public void switchCode(int uiCode, int zoneType) {
        clearKLineCache();
        this.isLoading = false;
        this.uiCode = uiCode;
        this.zoneType = zoneType;
        this.tickModel= DataManager.instance().getTickModel(uiCode);
        if(this.mKChartView!=null){
            this.mKChartView.onInstrumentChanged(true);
            this.mKChartView.clearOrders();
        }
        reloadIndicators();
    }

    public void clearKLineCache() {
        GTTKDataManager.getInstance().reset();
    }

    /**
     * Every response that carries its request replaces these with empty models; requestData treats
     * both having lines as data already loaded.
     */
    public GTTIndicatorsModel mainIndicators = new GTTIndicatorsModel();
    public GTTIndicatorsModel subIndicators = new GTTIndicatorsModel();
    public GTTFormularContent formularContent = new GTTFormularContent();

	public void enableChartTouch(){
		mKChartView.setTouchEnabled(true);
	}
	public void disableChartTouch() {
		mKChartView.setTouchEnabled(false);
	}
	/**
	 * Runs after a failed fresh load: main_rl intercepts touches again (refreshChartData turns
	 * this off), the chart is told loading is over, and touch comes back.
	 */
	public void resetChartState(){
		main_rl.setIntercept(true);
		mKChartView.onDataLoaded();
		isLoading = false;
		enableChartTouch();
	}
	public void showErrorAndReset(int iValue) {
		handleFailCode(iValue);
		resetChartState();
	}
	/**
	 * Code 1058 shows no toast. It sets the loader's dataPending flag, which blocks drag-to-edge
	 * loads until requestData clears it, and keeps live drawing on. Any other code shows the
	 * configured server-error hint and stops live drawing. Touch is re-enabled in both cases.
	 */
	public void handleFailCode(int iValue) {
		Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName()+",failCode="+iValue);
		isLoading = false;
		setLoadingVisible(false);
		String hint = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1012);
		if("1058".equals(""+iValue)){
			ChartKDataLoader.getInstance().dataPending = true;
			hasPriceData = true;
		}else{
			showToast(hint);
			hasPriceData = false;
		}
		enableChartTouch();
	}

    /**
     * Posts to the UI thread, so callers on any thread can use it.
     */
    public void setLoadingVisible(boolean isVisible) {
        runOnUiThread(()->{notifyProgressVisible(isVisible);});
    }

    /**
     * Touch comes back even if the activity is gone; the progress indicator and chart visibility
     * change only while attached.
     */
    private void onDataLoaded(GTTFormularContent content) {
        try {
            isLoading = false;
            enableChartTouch();
            if(getActivity()==null) return;
            setLoadingVisible(false);
            mKChartView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With cached bars, the chart is hidden while the renderer receives the whole cache, both
     * indicator models and the code, zone and period, and main_rl stops intercepting. onDataLoaded
     * then shows it again. With an empty cache only onDataLoaded runs, and hasPriceData keeps its
     * old value.
     */
    public void refreshChartData(int fServerKey, int mPostKLineNumber, GTTFormularContent mIndicatorCalculatedSupper) {
        if (mKChartView != null && fServerKey == uiCode) {
            if(GTTKDataManager.getInstance().mCacheList.size() > 0){
            	hasPriceData = true;
                mKChartView.setVisibility(View.INVISIBLE);
                main_rl.setIntercept(false);
                chartRenderer.setDataList(GTTKDataManager.getInstance().mCacheList);
                // time0 to time2 bracket the indicator and parameter calls for the two debug
                // timings.
                long time0 = System.currentTimeMillis();
                chartRenderer.setIndicators(mainIndicators);
                chartRenderer.setSubIndicators(subIndicators);
                long time1 = System.currentTimeMillis();
                chartRenderer.setParams(uiCode, zoneType, periodicity.getNativeKLineType());
                long time2 = System.currentTimeMillis();
                Logger.debug("ChartActivity2.onRefreshData.costTime2="+(time1-time0)+",mUiCode="+uiCode);
                Logger.debug("ChartActivity2.onRefreshData.costTime3="+(time2-time1)+",mUiCode="+uiCode);

            }
            onDataLoaded(mIndicatorCalculatedSupper);
        }
    }

    /**
     * 推送来报价刷新
     * 最新报价刷新
     * @param addLineNumber 新增k线个数。　0:未新增；大于0：新增了k线
     */
    public void onRefreshPrice(int fServerKey, int addLineNumber) {
        Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName()+",addLineNumber="+addLineNumber);
        Logger.infoWithTag("ChartLibraryLogInfo onRefreshPrice", !isLoading+","+(mKChartView!=null)+","+(GTTKDataManager.getInstance().kLineNumbers>0)+","+hasPriceData+"mUiCode = "+uiCode + ", code = "+ fServerKey);
        // Draws only when no load is running, the tick matches this code, the cache has bars, and
        // the last load either succeeded or ended with 1058. The last cached bar is copied into a
        // KLineBean, with prices narrowed to float and time turned into a string.
        if(!isLoading && mKChartView!=null && uiCode == fServerKey && GTTKDataManager.getInstance().kLineNumbers>0 && hasPriceData){
            KLineBean klineBean = new KLineBean();
            klineBean.time = GTTKDataManager.getInstance().getLastKLine().priceTime + "";
            klineBean.close = (float) GTTKDataManager.getInstance().getLastKLine().lastPrice;
            klineBean.open = (float) GTTKDataManager.getInstance().getLastKLine().openPrice;
            klineBean.high = (float) GTTKDataManager.getInstance().getLastKLine().highPrice;
            klineBean.low = (float) GTTKDataManager.getInstance().getLastKLine().lowPrice;
            klineBean.range = GTTKDataManager.getInstance().getLastKLine().range;
            klineBean.change = GTTKDataManager.getInstance().getLastKLine().changePrice;

            // A positive count goes to updateKLine and zero to addKLine, each after both indicator
            // sets are pushed; a negative count skips the renderer.
            if(addLineNumber>0){
                //新增了k线
                chartRenderer.setIndicators(mainIndicators);
                chartRenderer.setSubIndicators(subIndicators);
                chartRenderer.updateKLine(klineBean);
            }else if(addLineNumber==0){
                //未新增
                chartRenderer.setIndicators(mainIndicators);
                chartRenderer.setSubIndicators(subIndicators);
                chartRenderer.addKLine(klineBean);
            }
        }
        // The redraw below runs even when the guard above skipped the renderer. A gap over
        // refreshIntervalMs (100) since lastRefreshTime invalidates at once; otherwise a pool task
        // waits out the gap. For example, 150 ms redraws now, while 40 ms queues delayedRefresh,
        // which sleeps 40 ms first.
        lastUpdateTime = System.currentTimeMillis();
        Logger.errorWithTag("spenceTimeInterval","timeInterval" +  Math.abs(lastUpdateTime-lastRefreshTime));
        if(Math.abs(lastUpdateTime-lastRefreshTime)> refreshIntervalMs){
            if(getActivity()==null) return;
            getActivity().runOnUiThread(this::invalidateChart);
        }else {
            ThreadPool.getInstance().execute(this::delayedRefresh);
        }


    }

    /**
     * Invalidates the chart only when asked, and always rebinds the tab row so selection and
     * colors match ChartConfig.
     */
    public void refreshViews(boolean invalidateChart) {
        if(mKChartView!=null && invalidateChart){
            mKChartView.invalidate();
        }
        if(tabAdapter!=null){
            tabAdapter.notifyDataSetChanged();
        }
    }


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_chart_k_trade;
	}


	@Override
	protected void initView() {
		// Binding has to come first, because every later step uses the bound views.
		ButterKnife.bind(this, this.mRootView);

		disableChartTouch();

		// Resets a renderer left over from an earlier view, if there is one; on the first call
		// chartRenderer is still null and nothing happens.
		releaseChart();

        // The names must be set before setupTabs, which sizes the grid from them.
        tabNames = ChartTabManager.getInstance().getTradePeriodNames();//为每项表格设置名字

		setupTabs();

		// Chart初始化
		chartRenderer = new TradeKLineController(mKChartView,getActivity());

		// 去掉高亮线
		mKChartView.setHighLightShowEnabled(false);
		mKChartView.setCanShowPathGraph(false);//绘制画线
		mKChartView.setCanTouchPathGraph(false);//触碰画线
		// The software layer type makes this view draw without hardware acceleration.
		mKChartView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		mKChartView.setChartTouchListener(new ChartTouchListener(mKChartView, mKChartView.getViewPortHandler().getMatrixTouch()){

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
		});

		mKChartView.setOnChartGestureListener(new OnChartGestureListener(){
			@Override
			public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
				// Pinch-zoom is forwarded to the chart so it can update its viewport.
				mKChartView.onViewportChanged(me, scaleX, scaleY);
			}
			@Override
			public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {}

			@Override
			public void onChartLongPressed(MotionEvent me) {}

			@Override
			public void onChartDoubleTapped(MotionEvent me) {}

			@Override
			public void onChartSingleTapped(MotionEvent me) {}

			@Override
			public void onChartGestureStart(MotionEvent me, ChartGesture h) {}

			@Override
			public void onChartGestureEnd(MotionEvent me, ChartGesture h) {}

			@Override
			public synchronized void onChartTranslate(MotionEvent me, float translateX, float translateY) {
				try{
					Logger.errorWithTag("onChartTranslate", "onChartTranslate.mKChartView.getHighestVisibleX()="+mKChartView.getHighestVisibleX()+",mKChartView.getLowestVisibleX()="+mKChartView.getLowestVisibleX());
					// Only a positive translateX on a chart with entries counts. Within 2000 ms of
					// the last load nothing happens. After that, reaching x index 0 while
					// needLoadMore is set starts one load; for example, a drag 1500 ms after a
					// load is ignored, while one at 2500 ms loads.
					if(mKChartView.getData().getEntryCount() == 0 || translateX<=0){
						return;
					}
					int lowestVisibleX = (int)mKChartView.getLowestVisibleX();
					if(lastLoadTime > 0 && System.currentTimeMillis() - lastLoadTime <= 2000){
						return;
					}
					//拖动到最左侧时加载更多历史数据
					if(needLoadMore &&lowestVisibleX<=0){
						Logger.errorWithTag("onChartTranslate", "onChartTranslate.lastLoadTime="+lastLoadTime+",System.currentTimeMillis()-lastLoadTime="+(System.currentTimeMillis()-lastLoadTime));
						needLoadMore = false;
						lastLoadTime = System.currentTimeMillis();
						loadHistoryData();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}


	@Override
	protected void reloadIndicators() {
		// Re-reads the periodicity and, when a tick model exists, builds the price formatter from
		// its digit count and hands it to the renderer. chartRenderer must exist at that point,
		// which is why setArguments checks for it. Fresh data is requested in every case.
		periodicity = ChartConfig.getInstance().getChartPeriodicityTrade();
		if(tickModel!=null){
			indicatorParams = new DecimalFormatter(0, tickModel.getInt("Digits_"));
			chartRenderer.setPrecision(indicatorParams);
			decimals = indicatorParams.decimals;
		}
		requestData(false);
	}

	public void setPeriodicity(Periodicity periodicity){
		Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName()+",mPeriod="+periodicity);
		this.periodicity = periodicity;
		// Every period change reloads without using the cache.
		requestData(false);
	}

	public void requestData(boolean useCache) {
		Logger.infoWithTag("reqData","reqData."+logPrefix+uiCode+",2");
		// With useCache, nothing is requested when both indicator models already hold lines.
		if(useCache && this.mainIndicators!=null && this.mainIndicators.mLineList!=null&&this.mainIndicators.mLineList.size()>0 && this.subIndicators!=null&& this.subIndicators.mLineList!=null&&this.subIndicators.mLineList.size()>0){
			return;
		}
		disableChartTouch();
		Logger.infoWithTag("reqData","reqData."+logPrefix+uiCode+",3");
		if(!isHidden() && NetworkUtils.isNetworkAvailableOrNotify()){
			// A pending reconnect ends the request here; a load already running with loaded
			// indicators is not sent again.
			if(ReconnectManager.getInstance().tryReconnectIfLoggedOut()) return;
			Logger.infoWithTag("reqData","reqData."+logPrefix+uiCode+",4");
			if(isLoading && this.mainIndicators!=null && this.mainIndicators.mLineList!=null&&this.mainIndicators.mLineList.size()>0 && this.subIndicators!=null&& this.subIndicators.mLineList!=null&&this.subIndicators.mLineList.size()>0){
				return;
			}
			Logger.infoWithTag("reqData","reqData."+logPrefix+uiCode+",5");
			if(this.periodicity == null){
				this.periodicity = ChartConfig.getInstance().getChartPeriodicityTrade();
			}
			// Clearing dataPending lifts the block set by failure code 1058, and time 0 asks for
			// the newest page.
			ChartKDataLoader.getInstance().dataPending = false;
			if(this.periodicity != null && !ChartKDataLoader.getInstance().dataPending){
				isLoading = true;
				setLoadingVisible(true);
				ChartKDataLoader.getInstance().requestKData(uiCode, this.zoneType, this.periodicity.getNativeKLineType(), 0);
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean isHidden) {
		Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName()+",hidden="+isHidden);
		super.onHiddenChanged(isHidden);
		// Any hide or show clears the highlight; on show, the periodicity is read back from
		// ChartConfig and data reloaded.
		resetChart();
		if(!isHidden){
			this.setPeriodicity(ChartConfig.getInstance().getChartPeriodicityTrade());
		}
	}

	@Override
	public void setArguments(Bundle bundle) {
		super.setArguments(bundle);
		uiCode = getArguments().getInt("uiCode", 0);
		// The zone defaults to 2. Indicators load only for a nonzero code that has a tick model, once the chart exists.
		zoneType = getArguments().getInt("zoneType", 2);
		tickModel = DataManager.instance().getTickModel(uiCode);
		if(uiCode != 0 && tickModel != null && chartRenderer != null){
			reloadIndicators();
		}
	}

	public void releaseChart() {
		Logger.infoWithTag("ChartLibraryLogInfo",logPrefix+ Thread.currentThread().getStackTrace()[2].getMethodName());
		// Resets only when both the view and the renderer exist, so it does nothing before
		// initView.
		if(this.mKChartView!=null && this.chartRenderer!=null){
			this.chartRenderer.reset();
		}
	}


	/**
	 * 周期选项卡的适配器
	 */
	public class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private LayoutInflater inflater;
		private boolean isNightMode = false;

		public DataAdapter(Activity activity){
			super();
			inflater = LayoutInflater.from(activity);
		}

		public String getTabName(int position) {
			// Positions out of range give null instead of throwing.
			if (position < 0 || position >= tabNames.length) {
				return null;
			}
			return tabNames[position].toString();//返回每项表格的名字
		}

		@Override
		public int getItemCount() {
			// The list stays empty until tabNames is set.
			return tabNames != null ? tabNames.length : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// The position goes into the title's tag so ItemView.onClick can find its tab name
			// again. The tab whose type matches ChartConfig's trade chart type is marked selected
			// and shows its indicator.
			ItemView  itemView = (ItemView)viewHolder;
			if(itemView.mView!=null){
				itemView.mView.setText(getTabName(position));
				itemView.mView.setTag(position);
				if(isNightMode){
					itemView.mView.setTextColorStates(mActivity.getColor(R.color.color_night_text),mActivity.getColor(R.color.color_f));
					itemView.mView.setBackgroundColor(mActivity.getColor(R.color.color_night_bg));
				}else{
					itemView.mView.setTextColorStates(ThemeColors.getInstance().themeColorB, ThemeColors.getInstance().themeColorK);
					itemView.mView.setBackgroundColor(mActivity.getColor(R.color.color_f));
				}
				if(ChartConfig.getInstance().getChartTypeTrade() == ChartTabManager.getInstance().periodNameToType(getTabName(position))) {
					//设置标志的显示
					itemView.mView.setSelected(true);
					itemView.indicator.setVisibility(View.VISIBLE);
				}else {
					itemView.mView.setSelected(false);
					itemView.indicator.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View convertView = inflater.inflate(R.layout.list_item_chart_tab, parent, false);
			return new ItemView(convertView);
		}

		class  ItemView  extends RecyclerView.ViewHolder {
			@BindView(R.id.item_title)
			TintTextView mView;
			@BindView(R.id.item_layout)
			View item_layout;
			@BindView(R.id.item_indicator)
			View indicator;
			@BindView(R.id.item_more)
			ImageView moreImageView;
			public  ItemView (View parentView) {
				super(parentView);
				ButterKnife.bind(this, parentView);
			}
			@OnClick(R.id.item_layout)
			void onClick(View view) {
				// Taps while offline or during a reconnect do nothing. A different period is saved
				// through selectPeriod and reloaded through switchCode with the same code; tapping
				// the current tab only rebinds the row.
				if(!NetworkUtils.isNetworkAvailableOrNotify())return;
				if(ReconnectManager.getInstance().tryReconnectIfLoggedOut()) return;
				// The tag holds the position stored by onBindViewHolder.
				int position = ((Integer)mView.getTag()).intValue();
				if(ChartConfig.getInstance().getChartTypeTrade() != ChartTabManager.getInstance().periodNameToType(DataAdapter.this.getTabName(position))) {
					ChartTradeKFragment.this.selectPeriod(DataAdapter.this.getTabName(position));
					switchCode(uiCode, zoneType);
				}

				//刷新选项卡表格
				notifyDataSetChanged();

			}
		}


	}

}
