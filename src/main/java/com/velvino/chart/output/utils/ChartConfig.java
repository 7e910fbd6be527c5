/*
 * Keeps the chart's user settings in one shared instance backed by SharedPreferences, with one
 * preferences file per account. initPreferences or loadPreferences must run first, since most
 * methods use mPreferences directly. loadPreferences also copies the periodicities, chart types
 * and indicator names into fields that the getters return. Their setters update the field and
 * write it back with apply. Renderer type, sub-chart count, night mode and the second-chart flag
 * are read from preferences on each call.
 */
package com.velvino.chart.output.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;

import app.log.ActivityStack;

import app.util.DeviceInfo;

/**
 * 存储K线图的一些参数设置
 */
public class ChartConfig {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ChartConfig mInstance;

	public static final int CHART_TYPE_TIME = 0;
	public static final int CHART_TYPE_DETAILED = 12;

	// 周期常量
	public static final int CHART_PERIOD_1_MINS = 1; // 1分钟图
	public static final int CHART_PERIOD_3_MINS = 2; // 3分钟图
	public static final int CHART_PERIOD_5_MINS = 3; // 5分钟图
	public static final int CHART_PERIOD_15_MINS = 4; // 15分钟图
	public static final int CHART_PERIOD_30_MINS = 5; // 30分钟图
	public static final int CHART_PERIOD_60_MINS = 6; // 60分钟图
	public static final int CHART_PERIOD_2_HOURS = 7; // 2小时图
	public static final int CHART_PERIOD_4_HOURS = 8; // 4小时图
	public static final int CHART_PERIOD_DAY = 9; // 日线图
	public static final int CHART_PERIOD_WEEK = 10; // 周线图
	public static final int CHART_PERIOD_MONTH = 11; // 月线图

	/**
	 * Keys under which loadPreferences and the setters store values in the preferences file.
	 */
	public static final String UPREF_CHART_PERIODICITY = "ChartPeriodicity";
	public static final String UPREF_CHART_PERIODICITY_TRADE = "ChartPeriodicityTrade";
	public static final String UPREF_CHART_TYPE = "ChartType";
	public static final String UPREF_CHART_TYPE_TRADE = "ChartTypeTrade";
	public static final String UPREF_CHART_RENDERER_TYPE = "ChartRendererType";

	public static final String UPREF_CHART_MAIN_K_TYPE = "ChartMainKType";
	public static final String UPREF_MAPPING_CHART_SECOND_K_TYPE = "MappingChartSecondKType";
	public static final String UPREF_CHART_SECOND_K_TYPE = "ChartSecondKType";
	public static final String UPREF_CHART_THIRD_K_TYPE = "ChartThirdKType";
	public static final String NUMBER_OF_SUB_CHART = "NumberOfSubChart"; // 副图个数
	public static final String NUMBER_OF_SUB_MAPPING_CHART = "NumberOfSubMappingChart"; // 挂钩分析图图副图个数
	public static final String UPREF_CHART_TIMELINE_SCALE = "ChartTimelineScale";

	private static final String KEY_IS_NIGHT = "key_is_night";

	public static final String SECOND_CHART_ON = "secondChartOnisopen"; // 第二张图

	/**
	 * Kept in memory only; isPortrait compares it with ORIENTATION_PORTRAIT, which is also the
	 * starting value.
	 */
	public int mScreenOrientation = Configuration.ORIENTATION_PORTRAIT; // 屏幕方向：竖屏还是横屏

	private Periodicity mChartPeriodicity; // 周期
	private Periodicity mChartPeriodicityTrade; // 交易周期
	private String mMainKType; // 主图指标
	private String mMappingChartSecondKType; // 挂钩分析图指标
	private String mSecondKType; // 副图指标
	private String mThirdKType; // 第二副图指标
	private int mChartType; // 主图类型（分时或K线）取值于0,12
	private int mChartTypeTrade; // 主图类型（分时或K线）
	private ChartRendererFactory.ChartRendererType mChartRendererType;

	/**
	 * Base file name; a non-empty account id is appended to it, so account "42" gives file
	 * "chart42".
	 */
	private String PREFERENCE_NAME = "chart";
	private SharedPreferences mPreferences = null;

	/**
	 * Reads the screen density from the top activity's resources and returns 1.0 if that throws.
	 * With no top activity it falls back to DeviceInfo, passing the top activity again.
	 */
	public static float getDensity() {
		try {
			Context context = ActivityStack.getInstance().getTopActivity();
			if (context != null) {
				return context.getResources().getDisplayMetrics().density;
			}
		} catch (Exception e) {
			return 1.0F;
		}
		return DeviceInfo.getInstance().getDensity(ActivityStack.getInstance().getTopActivity());
	}

	public static ChartConfig getInstance() {
		if (mInstance == null) {
			mInstance = new ChartConfig();
		}
		return mInstance;
	}

	/**
	 * Like most setters here, it assumes mPreferences is already loaded.
	 */
	public void setThirdKType(String thirdKType) {
		this.mThirdKType = thirdKType;
		Editor editor = mPreferences.edit();
		editor.putString(UPREF_CHART_THIRD_K_TYPE, mThirdKType);
		editor.apply();
	}
	
	public void setChartRendererType(ChartRendererFactory.ChartRendererType type){
		mChartRendererType = type;
	}

	/**
	 * Loads only once. Later calls with another account keep the first account's file, so
	 * switching accounts needs loadPreferences directly.
	 */
	public void initPreferences(Context context, String accountID) {
		if (mPreferences == null)
			loadPreferences(context, accountID);
	}

	public Periodicity getChartPeriodicity() {
		return mChartPeriodicity;
	}

	public Periodicity getChartPeriodicityTrade() {
		return mChartPeriodicityTrade;
	}

	/**
	 * Reads the stored code on every call; nothing stored (-1) gives CANDLE_STICK, and an unknown
	 * code gives BAR_CHART via fromValue. The result overwrites mChartRendererType, so a value set
	 * by setChartRendererType is lost if this runs before saveChartRendererType.
	 */
	public ChartRendererFactory.ChartRendererType getChartRendererType() {
		ChartRendererFactory.ChartRendererType type = null;
		int iType = mPreferences.getInt(UPREF_CHART_RENDERER_TYPE, -1);
		if (iType < 0) {
			type = ChartRendererFactory.ChartRendererType.CANDLE_STICK;
		} else {
			type = ChartRendererFactory.ChartRendererType.fromValue(iType);
		}
		mChartRendererType = type;
		return type;
	}

	public int getChartType() {
		return mChartType;
	}

	public int getChartTypeTrade() {
		return mChartTypeTrade;
	}

	public String getMainKType() {
		return mMainKType;
	}

	public String getMappingChartSecondKType() {
		return mMappingChartSecondKType;
	}

	/**
	 * Lowers the stored count (default 1) when indicator names are empty. Example: stored 2 with
	 * second "MACD" and third "" returns 1, and with both empty it returns 0. Counts other than 0,
	 * 1 and 2 are returned as stored.
	 */
	public int getNumberOfSubChart() {
		int num = mPreferences.getInt(NUMBER_OF_SUB_CHART, 1); // 默认为1
		if (num == 0) {
			return 0;
		} else if (num == 1) {
			if (getSecondKType().isEmpty()) {
				return 0;
			}
			return 1;
		} else if (num == 2) {
			if (getThirdKType().isEmpty()) {
				if (getSecondKType().isEmpty()) {
					return 0;
				}
				return 1;
			}
			return 2;
		}
		return num;
	}

	public String getSecondKType() {
		return mSecondKType;
	}

	public String getThirdKType() {
		return mThirdKType;
	}

	public boolean isNightMode() {
		return mPreferences.getBoolean(KEY_IS_NIGHT, false);
	}

	public boolean isPortrait() {
		return mScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public boolean isSecondChartOn() {
		return mPreferences.getBoolean(SECOND_CHART_ON, true);
	}

	/**
	 * Missing periodicities (-1) use the default for the chart and the finest for trading. Stored
	 * ints go through fromNativeKLineType, the reverse of the getNativeKLineType value the setters
	 * write.
	 */
	public void loadPreferences(Context context, String accountID) {
		if (accountID != null && !accountID.isEmpty())
			mPreferences = context.getSharedPreferences(PREFERENCE_NAME + accountID, Context.MODE_PRIVATE);
		else
			mPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		
		{
			int nPeriodicity = mPreferences.getInt(UPREF_CHART_PERIODICITY, -1);
			if (nPeriodicity < 0) {
				mChartPeriodicity = Periodicity.getDefaultPeriodicity();
			} else {
				mChartPeriodicity = Periodicity.fromNativeKLineType(nPeriodicity);
			}
		}
		
		{
			int nPeriodicityTrade = mPreferences.getInt(UPREF_CHART_PERIODICITY_TRADE, -1);
			if (nPeriodicityTrade < 0) {
				mChartPeriodicityTrade = Periodicity.getFinestPeriodicity();
			} else {
				mChartPeriodicityTrade = Periodicity.fromNativeKLineType(nPeriodicityTrade);
			}
		}
		
		// Defaults when nothing is stored: CHART_TYPE_TIME, trade type 1, and indicators MA, MACD,
		// RSI and MACD.
		mChartType = mPreferences.getInt(UPREF_CHART_TYPE, CHART_TYPE_TIME);
		mChartTypeTrade = mPreferences.getInt(UPREF_CHART_TYPE_TRADE, 1);
		
		mMainKType = mPreferences.getString(UPREF_CHART_MAIN_K_TYPE, "MA");
		
		mSecondKType = mPreferences.getString(UPREF_CHART_SECOND_K_TYPE, "MACD");
		mThirdKType = mPreferences.getString(UPREF_CHART_THIRD_K_TYPE, "RSI");
		mMappingChartSecondKType = mPreferences.getString(UPREF_MAPPING_CHART_SECOND_K_TYPE, "MACD");
	}

	/**
	 * Persists the field's code, which getChartRendererType later maps back with fromValue.
	 */
	public void saveChartRendererType(){
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt(UPREF_CHART_RENDERER_TYPE, mChartRendererType.getValue());
		editor.apply();
	}
	
	/**
	 * 日夜间模式
	 */
	public void setNightMode(boolean value) {
		// No field is kept; isNightMode reads the stored flag each time.
		Editor editor = mPreferences.edit();
		editor.putBoolean(KEY_IS_NIGHT, value);
		editor.apply();
	}

	/**
	 * 设置副图的个数
	 * 
	 * @param numOfSub
	 *            参数说明： 0，表示主图, 1，表示主图 + 1个副图 2，表示主图 +
	 *            2个副图
	 */
	public void setNumberOfSubChart(int numOfSub) {
		// Stores the raw count; getNumberOfSubChart may report fewer when indicator names are
		// empty.
		Editor editor = mPreferences.edit();
		editor.putInt(NUMBER_OF_SUB_CHART, numOfSub);
		editor.apply();
	}

	/**
	 * 更改K线图周期
	 */
	public void setChartPeriodicity(Periodicity value) {
		mChartPeriodicity = value;
		Editor editor = mPreferences.edit();
		editor.putInt(UPREF_CHART_PERIODICITY, mChartPeriodicity.getNativeKLineType());
		editor.apply();
	}

	/**
	 * 更改交易K线图周期
	 */
	public void setChartPeriodicityTrade(Periodicity value){
		mChartPeriodicityTrade = value;
		Editor editor = mPreferences.edit();
		editor.putInt(UPREF_CHART_PERIODICITY_TRADE, mChartPeriodicityTrade.getNativeKLineType());
		editor.apply();
	}
	
	/**
	 * 更改K线图类型（分时或K线）
	 */
	public void setChartType(int value) {
		mChartType = value;
		// Unlike the other setters, this one still updates the in-memory value when preferences
		// are not yet loaded.
		if (mPreferences == null)
			return;
		Editor editor = mPreferences.edit();
		editor.putInt(UPREF_CHART_TYPE, mChartType);
		editor.apply();
	}

	/**
	 * 更改交易K线图类型（分时或K线）
	 */
	public void setChartTypeTrade(int value) {
		mChartTypeTrade = value;
		if (mPreferences == null)
			return;
		Editor editor = mPreferences.edit();
		editor.putInt(UPREF_CHART_TYPE_TRADE, mChartTypeTrade);
		editor.apply();
	}

	/**
	 * 更改主图指标
	 * 
	 * @param mainKType
	 *            例如 MA
	 */
	public void setMainKType(String mainKType) {
		mMainKType = mainKType;
		Editor editor = mPreferences.edit();
		editor.putString(UPREF_CHART_MAIN_K_TYPE, mMainKType);
		editor.apply();
	}

	/**
	 * 更改副图指标
	 */
	public void setSecondKType(String secondKType) {
		mSecondKType = secondKType;
		Editor editor = mPreferences.edit();
		editor.putString(UPREF_CHART_SECOND_K_TYPE, mSecondKType);
		editor.apply();
	}




}
