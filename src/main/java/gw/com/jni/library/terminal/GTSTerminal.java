/*
 * Java side of the native terminal library. Every method except instance() is native and
 * implemented in the libraries that the static block loads. instance() hands out one lazily
 * created object, and callers reach the native functions through it. Results come back in three
 * ways: as return values, through out-parameters (the passed ArrayList or Object, which the native
 * code fills), or through the DataListener registered with addGTSDataListener.
 */
package gw.com.jni.library.terminal;

import android.content.res.AssetManager;

import java.util.ArrayList;

public class GTSTerminal {

	static{
		// The static block runs when the class is first used, so both libraries are loaded before
		// any native method can be called. iconv is loaded before GW_Terminal.
		System.loadLibrary("iconv");
		System.loadLibrary("GW_Terminal");
	}
	
	private static GTSTerminal instance=null;
	public  static GTSTerminal instance(){
		// The object is created on the first call, and later calls return that same object.
		if(instance==null){
			instance = new GTSTerminal();
		}
		return   instance;
	}
	
	//添加JNI回调
	public native void addGTSDataListener(DataListener dateServerCallback);
	
	/**
	 * Takes the version string, root path, AssetManager and app type string for the native side.
	 */
	public native void initTerminal(String versionNo, String rootPath, AssetManager assetManager, String strAppType);
	public native void exitApp();
	
	/**
	 * Passes a server name, a connection string and a selection index, and returns the native
	 * result code.
	 */
	public native int NormalReqConfigSvr(String strSvrName, String ConnStr,int selectIndex);
	/**
	 * 设置接入区域
	 * @param zone
	 */
	public native void setZoneType(int zone);
	/**
	 * Reads back the value stored by setZoneType.
	 */
	public native int getZoneType();
	
	public native void setLogEnable(int enable);
	
	public native void setLogLevel(int level);
	
	/**
	 * Sends an order command with a parameter string and returns an int from the native side.
	 * reqOrderCancel identifies the order by its int id.
	 */
	public native int reqOrder(int nCommandType, String orderParam);
	public native void reqOrderCancel(int nCommandType, int nOrderId);
	
	public native void onDisconnect(int intV);
	
	public native void setLoginView(int nBind);
	public native void setViewState(boolean bfont);
	
	public native void nofityOrder(int nCommandType);
	
	public native void Logout(int nType, int nFlag);
	
	//清除内存里的缓存数据
	public native void ClearAllCacheData();
	//重置密码
	public native void resetPassword(String oldPwd, String newPwd);
	//修改密码
	public native void updatePassword(String oldPwd, String newPwd);
	
	/**
	 * Takes a raw ArrayList, so the element type it expects is not fixed by this declaration.
	 */
	public native void sendQuoteSubscribe(ArrayList productIds);
	
	public native String getTradeParamModel(int nMarketID, int nExchangeID);
	
	/**
	 * query kline data.
	 */
	public native void queryMutiKLineData(String param);
	
	public native void requestKData(int productCode, int startIndex, int nPosition, int pos, int nCycleUnit, int cycleValue, int weightFlag);
	public native void requestTimeData(int productCode, int marketId, long dDate, int nCycleUnit, int cycleValue);
	public native void setBackRunState(boolean running);
	
	public native void getUpdateVersion();

	/**
	 * Registration returns an int that the matching unregister call receives. For uptrend
	 * observers the parameter is named handle.
	 */
	public native int registerKLineObersver(int componentCount);
	public native int unRegisterKLineObersver(int componentCount);
	public native int unRegisterUptrendObersver(int handle);
	public native int registerUptrendObersver(int componentCount);
	/**
	 * Fills result with K-line entries for the product, cycle unit and cycle value, with counts
	 * before and behind. Returns an int.
	 */
	public native int getKLineDataList(int uniProductCode, int nCycleUnitType, int nCycleValue, int nBerforeCount, int nBehindCount, ArrayList result);
	public native int getUptrendDataList(int ucProductCode, int nCycleCount, ArrayList result);
	/**
	 * The latest entry is written into the passed result object rather than returned.
	 */
	public native int getKLineDataLatest(int ucProductCode, int nCycleUnitType, int nCycleValue, Object result);
	public native int getUptrendDataLatest(int ucProductCode, Object result);
	public native void setFormularDefalut(String strFormulaName, Object result, int nPage);
	public native void getFormularContent(String strFormulaName, Object result, int nPage);
	public native void asyncSaveFormularContent(Object result, int nPage);
	public native void asyncCalcIndicator(int nPage);
	public native void getKIndicatorsDataList(Object result);
	public native void getKIndicatorsDataListEx(Object result);
	public native void addSelectStock(int productId);
	public native void delSelectStock(int productId);
	public native void getMobileNumber();
	
	//检测版本更新入口
	public native void getUpdateVersionEx(String myServerInfo);
	public native String getNewsInfo();
	//消息置位已读或未读
	public native void setNewsMarkRead( int nNewsId,String idItemPath,int flag);
	//初始化所有消息标记为已读或未读
	public native void getNewsMarkReads( int MessageCount,String idItemPathArray,ArrayList<Integer> flags);
	public native void saveNewsInfo(String param,String result);
	public native void getNewsList(String resultSet,int waitTime,int stateId);
	/**
	 * Returns a boolean for one message, identified by its id and item path.
	 */
	public native boolean getNewsMarkRead( int newsId,String idItemPath,int changeState);
	//搜索产品列表
	public native String searchProductList(String param);
	public native boolean getNewInfo(String itxNewsInfo);
	public native boolean resetOneNewsInfo(String newsInfo);
	//调用查询最新公告接口
	public native void getBulletinList(int waitTime, int bulletinState, int marketId);
	//通过列表id查询某一公告详情
	public native void getBulletinDetail(int waitTime, String bulletinListId, int bulletinLanguage);
	public native void setLanguage(String language);
	public native String getProtertyModel(int marketId);
	
	//获取产品历史接口
	public native int addProductToHistory(int uniProductId);
	public native String getAllProductHistory();
	public native String getHotProductList(int count);
	public native int removeAllProductHistory();
	
	public native void getReportSSOURL(int reportid,int areaflag,String ssotoken,String sessionid);
	public native void getSSOURL(int areaflag,int locale);
	public native String getNotifyMsgInfo(int messageid);
	
	public native void setNetWorkState(int state, boolean isProductDetail);
	public native void setReConnect(int state);
	/**
	 * Passes a URL string and an md5 code string to the native side.
	 */
	public native void setUpdateVersionFinish(String szgtcourl, String szmd5code);
	
	//保证金水平接口
	public native String getMarginLevel(int marketType);
	//登陆接口
	public native int loginFun(String equip_version);
	//保存客户信息
	public native void saveCustomer(ArrayList data);
	//计算预期盈利
	public native String CaclLimitExpectProfit(String szParm);
	//清空图表缓存数据
	public native void clearAllChartCache();
}
