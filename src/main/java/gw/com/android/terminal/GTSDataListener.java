/*
 * Receives the native terminal's reply callbacks and turns each one into cache updates plus an
 * event on the app's EventBus. The overload that takes a model object handles chart data replies:
 * it pulls bars from AppTerminal and can add indicator requests and formula content. The overload
 * that takes a string handles everything else (login, positions, deals, orders, quotes, account,
 * reconnect state and HTTP-style replies), mostly posting a Bundle under the command number as a
 * string. seqList links a request sequence, registered through addSeqList before the reply, to a
 * type string that picks the route in several cases. subscribe starts watching network changes and
 * drives ReconnectManager until unsubscribe is called.
 */
package gw.com.android.terminal;

import android.os.Bundle;
import android.text.TextUtils;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTFormularContent;
import com.velvino.chart.output.utils.GTTIndexDataRequest;
import com.velvino.chart.output.utils.GTTKDataManager;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.GTTNotifyModel;
import com.velvino.chart.output.utils.GTTTimeDataModel;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.chart.KLineDataLoader;
import com.android.ui.dialog.BaseActionDialog;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.jni.library.terminal.DataListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.log.ActivityStack;
import app.log.Logger;

import data.TickModel;

import app.util.JsonUtils;
import app.util.NetworkUtils;

import app.listener.LoadingDialog;
import popup.BasePopupWindow;
import app.http.OkgoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ThreadPool;
import app.ui.AppHelper;
import app.ui.ReconnectManager;

import bus.EventBus;

import www.com.library.util.NetworkReceiver;

public class GTSDataListener
  extends DataListener
{
  public static int seqLimit = 100;
  public static int requestSeq = 0;
  /**
   * Created lazily by instance() and returned on every later call.
   */
  private static GTSDataListener sInstance;
  /**
   * Holds the most recent kick-out text from the error config, looked up by code. The UI-thread
   * runnables read it through GTSDataListener.this, so it is assigned before each runnable is
   * posted.
   */
  public String loginErrorMessage = "";
  // request sequence -> request type
  public HashMap<String, String> seqList = new HashMap();
  
  private long lastNotifyTime = 0L;
  
  /**
   * Registered in subscribe and unregistered in unsubscribe against the application context.
   */
  private NetworkReceiver networkReceiver = new NetworkReceiver();
  
  /**
   * Packs the three scalar reply fields under iNotification, iValue and strObject. Cases that
   * build their own Bundle reuse these key names, so subscribers read both kinds the same way.
   */
  private synchronized Bundle bundleRxBus(int notification, int value, String object)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("iNotification", notification);
    bundle.putInt("iValue", value);
    bundle.putString("strObject", object);
    return bundle;
  }
  
  /**
   * Price-alert handling runs on the ThreadPool rather than the callback thread, because it makes
   * a native call and parses the result. The result is a query string that becomes a TickModel
   * posted as RECEIVE_PRICEWARNING_MESSAGE. It is followed by an unread-count bump and a refresh
   * event.
   */
  private synchronized void getNotifyMsgInfo(final int notify) {
    ThreadPool.getInstance().submit(new Runnable()
    {
      @Override
      public void run()
      {
        String msgInfo = AppTerminal.instance().getNotifyMsgInfo(notify);
        // An empty or null message ends the task silently: nothing is posted and the notification
        // count is left unchanged.
        if (!TextUtils.isEmpty(msgInfo))
        {
          Logger.errorWithTag("GTSDataListener", "msgInfo===" + msgInfo);
          Map<String, String> params = AppHelper.parseQuery(msgInfo);
          // A parse result that is null or has no entries is treated the same as an empty message.
          if ((params != null) && (params.size() > 0))
          {
            TickModel warning = new TickModel();
            warning.putString("uuid", params.get("uuid"));
            // prd must be an integer string; if it is missing or non-numeric, parseInt throws and
            // the task ends before anything is posted. When no tick matches the code, prdName is
            // simply left unset.
            TickModel tickModel = DataManager.instance().getTickModel(Integer.parseInt(params.get("prd")));
            if (tickModel != null) {
              warning.putString("prdName", tickModel.getString("SubSymbolName"));
            }
            warning.putString("basePrice", params.get("direct"));
            String compare = params.get("cmp");
            // A cmp of "LT" in any letter case gives triggerCond "1", and any other non-empty
            // value gives "0". For example, cmp=lt gives "1" and cmp=GT gives "0". A missing or
            // empty cmp leaves triggerCond unset.
            if (!TextUtils.isEmpty(compare))
            {
              if (compare.equalsIgnoreCase("LT")) {
                warning.putString("triggerCond", "1");
              } else {
                warning.putString("triggerCond", "0");
              }
            }
            warning.putString("price", params.get("price"));
            warning.putString("triggertime", params.get("triggertime"));
            warning.putString("codeid", params.get("prd"));
            warning.putString("warntype", params.get("warntype"));
            warning.putString("indicatortype", params.get("indicatortype"));
            warning.putString("klinetype", params.get("klinetype"));
            EventBus.getInstance().post("RECEIVE_PRICEWARNING_MESSAGE", warning);

            Logger.debugWithTag("cmd", "C++预警 == " + (tickModel != null ? tickModel.getString("SymbolNameGB") : null));
            // Read-modify-write of the stored counter. The refresh event is posted after the count
            // is saved, so listeners that reload see the new value.
            GTConfig.instance().saveNotifiCount("notificationCount", GTConfig.instance().getNotifiCount("notificationCount") + 1);
            EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", Boolean.valueOf(true));
          }
        }
      }
    });
  }
  
  /**
   * Lazily creates the single listener on the first call with a plain null check, then returns
   * that same instance.
   */
  public static GTSDataListener instance()
  {
    if (sInstance == null) {
      sInstance = new GTSDataListener();
    }
    return sInstance;
  }
  
  /**
   * Callers register the sequence of an outgoing request here, before its reply arrives.
   * Registering the same key again overwrites the earlier type.
   */
  public void addSeqList(String key, String value)
  {
    Logger.error("addSeqList key " + key + ", " + value);
    seqList.put(key, value);
  }
  
  /**
   * Handles only the two chart-data commands; any other cmd produces no event. Each handled reply
   * posts a Bundle under cmd as a string. The bundle carries iNotification and iValue even when
   * model is not a GTTNotifyModel, so subscribers still see the status without data.
   */
  @Override
  public void onServerResponse(int cmd, int iNotification, Object model, int iValue, int seq)
  {
    final Bundle bundle = new Bundle();
    switch (cmd)
    {
    case 10002:
      if ((model instanceof GTTNotifyModel))
      {
        GTTNotifyModel notifyModel = (GTTNotifyModel)model;
        // Filled in place by the native call, using the code ID and start time from the notify
        // model.
        ArrayList timeList = new ArrayList();
        AppTerminal.instance().getUptrendDataList(notifyModel.uiCodeID, notifyModel.uiStartTime, timeList);
        Logger.info("onServerResponse 分时图数据回包 modelArrayList.size = " + timeList.size());
        bundle.putSerializable("GTTNotifyModel", notifyModel);
        bundle.putSerializable("mTimeList", timeList);
      }
      else
      {
        Logger.info("onServerResponse 分时图数据回包 cmd = " + cmd + " iNotification = " + iNotification + ",iValue = " + iValue);
      }
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      EventBus.getInstance().post(cmd + "", bundle);
      break;

    case 10001:
      // K-line reply: the bars are fetched first, because their count sets how many indicator
      // values to request.
      if ((model instanceof GTTNotifyModel))
      {
        GTTNotifyModel notifyModel = (GTTNotifyModel)model;
        GTTFormularContent superFormular = new GTTFormularContent();
        GTTFormularContent secondFormular = new GTTFormularContent();
        GTTFormularContent mappingSecondFormular = new GTTFormularContent();
        GTTFormularContent thirdFormular = new GTTFormularContent();
        Logger.info("onServerResponse K线图数据回包 cmd = " + cmd + " uCodeId = " + notifyModel.uiCodeID + " uInterval = " + notifyModel.uiInterval + " uParam = " + notifyModel.uiParam + " uCurTime = " + notifyModel.uiStartTime + " nShNum = " + notifyModel.nShNum + ",iValue = " + iValue + ", uSeq = " + seq);
        ArrayList mKLineList = new ArrayList();

        AppTerminal.instance().getKLineDataList(notifyModel.uiCodeID, notifyModel.uiInterval, notifyModel.uiParam, notifyModel.uiStartTime, notifyModel.nShNum, mKLineList);
        
        boolean needIndicators = false;
        // Indicators are needed only for a non-empty fetch that is either a success (iValue 0) or
        // not an append. For example, nShNum=50 with iValue=3 and uiAppend=1 gives false;
        // nShNum=50 with uiAppend=0 gives true; nShNum=0 always gives false.
        if ((notifyModel.nShNum != 0) && ((iValue == 0) || (notifyModel.uiAppend == 0))) {
          needIndicators = true;
        }
        if (needIndicators)
        {
          Logger.info("onServerResponse mKLineList.size = " + mKLineList.size());
          // Even when indicators are needed, an empty bar list skips the requests. In that case
          // the bundle lacks both index-request keys, and subscribers must allow for their
          // absence.
          if (mKLineList.size() > 0)
          {
            // The count is passed as the negated list size, so 120 bars request -120 with the same
            // start time. The mapping chart's request is built with identical arguments.
            GTTIndexDataRequest indexRequest = KLineDataLoader.getInstance().requestIndicators(notifyModel.uiCodeID, -mKLineList.size(), notifyModel.uiStartTime, 1);
            GTTIndexDataRequest mappingIndexRequest = KLineDataLoader.getInstance().requestMappingIndicators(notifyModel.uiCodeID, -mKLineList.size(), notifyModel.uiStartTime, 1);
            AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getMainKType(), superFormular, 0);
            // The main formula is filled and then reset before it goes into the bundle, so
            // subscribers receive it in its reset state. The second, third and mapping formulas
            // keep their fetched content.
            superFormular.reset();
            AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getSecondKType(), secondFormular, 0);
            AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getThirdKType(), thirdFormular, 0);
            AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getMappingChartSecondKType(), mappingSecondFormular, 0);
            bundle.putSerializable("mGttIndexDataRequest", indexRequest);
            bundle.putSerializable("mGttIndexDataRequestMappingChart", mappingIndexRequest);
          }
        }
        // All four formula objects are always added. When indicators were not needed they are
        // freshly constructed and unfilled.
        bundle.putSerializable("GTTNotifyModel", notifyModel);
        bundle.putSerializable("SuperFormular", superFormular);
        bundle.putSerializable("SecondFormular", secondFormular);
        bundle.putSerializable("ThirdFormular", thirdFormular);
        bundle.putSerializable("mKLineList", mKLineList);
        bundle.putSerializable("MappingChartSecondFormula", mappingSecondFormular);
      }
      else
      {
        Logger.info("onServerResponse K线图数据回包 cmd = " + cmd + " iNotification = " + iNotification + ",iValue = " + iValue);
      }
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      EventBus.getInstance().post(cmd + "", bundle);
      break;
    }
  }
  
  /**
   * Dispatches every non-chart reply by cmd. Most cases update DataManager or config state first
   * and then post on EventBus; cmds not listed fall through and do nothing. postSticky is used for
   * list snapshots, login-related state and mobile data, so late subscribers still get the last
   * value.
   */
  @Override
  public void onServerResponse(int cmd, int iNotification, int iValue, String strObject)
  {
    switch (cmd)
    {
    case 1000:
      Logger.info("onServerResponse 登录回包接收到回调 iNotification = " + iNotification + " iValue = " + iValue);
      // Notification 6 is a forced logout. Login and connection flags are cleared first. The one
      // exception is code 1004 while the forgot-password web page is on top, which returns with no
      // dialog and no event.
      if (iNotification == 6)
      {
        ReconnectManager.getInstance().setLoggedIn(false);
        ReconnectManager.getInstance().setConnected(false);
        final BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if ((iValue == 1004) && ((topActivity instanceof WebPageActivity)) && (WebPageActivity.pageTitle.equals(AppMain.getAppString(R.string.login_menu_forgot_password)))) {
          return;
        }
        // The message is looked up by iValue. optString gives an empty string when the config has
        // no entry for that code.
        this.loginErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(iValue + "");
        GTConfig.instance().mHasKickOut = true;
        // On any live non-login screen, the current loading dialog, action dialog and popup are
        // closed, but only if their owner is still running. Then the kick-out dialog is shown and
        // REPLY_STATUS_FORCELOGIN is posted on the UI thread.
        if ((topActivity != null) && (!topActivity.isFinishing()) && (!(topActivity instanceof LoginActivity)))
        {
          topActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              if ((LoadingDialog.getCurrent() != null) && (LoadingDialog.getCurrent().getOwnerActivity() != null) && (!LoadingDialog.getCurrent().getOwnerActivity().isFinishing())) {
                LoadingDialog.getCurrent().dismiss();
                }
              if ((BaseActionDialog.getCurrentDialog() != null) && (BaseActionDialog.getCurrentDialog().getOwnerActivity() != null) && (!BaseActionDialog.getCurrentDialog().getOwnerActivity().isFinishing())) {
                BaseActionDialog.getCurrentDialog().dismiss();
                }
              if ((BasePopupWindow.getCurrent() != null) && (BasePopupWindow.getCurrent().activity != null) && (!BasePopupWindow.getCurrent().activity.isFinishing())) {
                BasePopupWindow.getCurrent().dismiss();
                }
              SingleButtonDialog.showKickOutDialog(topActivity, GTSDataListener.this.loginErrorMessage);
              
              EventBus.getInstance().post("REPLY_STATUS_FORCELOGIN", Boolean.valueOf(true));
              }
            });
        }
        else if ((topActivity != null) && ((topActivity instanceof LoginActivity)))
        {
          GTConfig.instance().mHasKickOut = false;
          EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, 1100, strObject));
        }
        // This return skips the generic "1000" post below in every notification-6 path. A null top
        // activity therefore yields no event at all.
        return;
      }
      // iValue 1 and 34 trigger the same kick-out dialog outside the login screen, but with
      // different message sources. For 1 it is the fixed SERVER_ERROR_1004 entry; for 34 it is the
      // entry for 34 itself. Unlike notification 6, both still reach the generic post.
      if (iValue == 1)
      {
        final BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if ((topActivity != null) && (!(topActivity instanceof LoginActivity)))
        {

          GTConfig.instance().mHasKickOut = true;
          ReconnectManager.getInstance().setLoggedIn(false);
          ReconnectManager.getInstance().setConnected(false);
          this.loginErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1004);
          topActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              SingleButtonDialog.showKickOutDialog(topActivity, GTSDataListener.this.loginErrorMessage);
            }
          });
        }
      }
      else if (iValue == 34)
      {
        final BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if ((topActivity != null) && (!(topActivity instanceof LoginActivity)))
        {
          GTConfig.instance().mHasKickOut = true;
          ReconnectManager.getInstance().setLoggedIn(false);
          ReconnectManager.getInstance().setConnected(false);
          this.loginErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(iValue + "");
          topActivity.runOnUiThread(new Runnable()
          {
            @Override
            public void run()
            {
              SingleButtonDialog.showKickOutDialog(topActivity, GTSDataListener.this.loginErrorMessage);
            }
          });
        }
      }
      // Every login reply other than notification 6 ends here, including the kick-out cases above.
      EventBus.getInstance().post("1000", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 1100:
      Logger.error("onServerResponse 重连数据字典回包 iNotification = " + iNotification + " iValue = " + iValue);
      // Sticky, so a screen that subscribes after the reconnect dictionary arrives still receives
      // it.
      EventBus.getInstance().postSticky("1100", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 2001:
      Logger.info("onServerResponse 持仓列表回包接收到回调REPLY_POSTION_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      // A non-JSON list reply clears the cached positions instead of keeping stale ones. The tab
      // is marked loaded in both cases, so an empty list counts as loaded.
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addPositionList(strObject);
      } else {
        DataManager.instance().mPositionInfoList.clear();
      }
      DataManager.instance().setLoadDataState(ConfigType.TAB_POSITION_TYPE, true);
      EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 2002:
      Logger.info("onServerResponse 持仓列表单条订单更新REPLY_POSTION_UPDATE iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      // A single-position update is applied only for a JSON payload, but the "2002" event is
      // posted either way.
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().updateOnePosition(strObject);
      }
      EventBus.getInstance().post("2002", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 2003:
      Logger.info("onServerResponse 持仓列表添加REPLY_POSTION_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addOnePositionList(strObject);
      }
      // A single-position add is published on the full-list topic "2001", so list screens refresh
      // through one channel.
      EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 2004:
      Logger.info("onServerResponse 持仓列表删除REPLY_POSTION_DELETE iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");

      // For a delete, iNotification carries the identifier of the position to remove; strObject is
      // not consulted.
      DataManager.instance().removePosition(iNotification);
      EventBus.getInstance().postSticky("2001", bundleRxBus(iNotification, iValue, strObject));
      break;

    // positionList stays null when strObject is not JSON, and that null goes into the bundle under
    // "object".
    case 2005: {
      ArrayList<Integer> positionList = null;
      if (JsonUtils.isJsonString(strObject)) {
        positionList = DataManager.instance().updatePositionList(iNotification, strObject);
      }
      Bundle bundle = new Bundle();
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      bundle.putIntegerArrayList("object", positionList);
      EventBus.getInstance().post("2005", bundle);
      break;
    }
    case 3001:
      Logger.info("onServerResponse 当日成交列表回包接收到回调REPLY_DEAL_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      // Same clear-on-non-JSON and mark-loaded rule as the position list, applied to the deal
      // cache.
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addDealList(strObject);
      } else {
        DataManager.instance().mDealInfoList.clear();
      }
      DataManager.instance().setLoadDataState(ConfigType.TAB_DEAL_TYPE, true);
      EventBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 3003:
      Logger.info("onServerResponse 当日成交列表添加REPLY_DEAL_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      if (JsonUtils.isJsonString(strObject)) {
        try {
          JSONObject jsonObject = new JSONObject(strObject);
          final TickModel deal = new TickModel();
          // The deal JSON is flattened into a TickModel and stored before the type check, so every
          // parsed deal is cached whether or not it shows a tip.
          JsonUtils.flattenJson(deal, jsonObject);

          DataManager.instance().addOneDealList(deal);
          Logger.info("onServerResponse 当日成交列表添加 mDealData2.dealType = " + deal.getInt("DealType"));
          // Only these six DealType values show an order tip on the top screen. A JSONException
          // skips both the cache add and the tip, but the "3001" post below still happens.
          if ((deal.getInt("DealType") == 2) || (deal.getInt("DealType") == 4) || (deal.getInt("DealType") == 16) || (deal.getInt("DealType") == 32) || (deal.getInt("DealType") == 64) || (deal.getInt("DealType") == 160))
          {
            final BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
            if ((topActivity != null) && (!topActivity.isFinishing())) {
              topActivity.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  BaseActivity activity = topActivity;
                  activity.showOrderTips(activity, deal);
                }
              });
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      EventBus.getInstance().postSticky("3001", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 3004:
      Logger.info("onServerResponse 当日盈亏列表回包接收到回调REPLY_WIN_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      // Same clear-on-non-JSON and mark-loaded rule, applied to the close (profit) list.
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addCloseList(strObject);
      } else {
        DataManager.instance().mCloseList.clear();
      }
      DataManager.instance().setLoadDataState(ConfigType.TAB_PROFIT_TYPE, true);
      EventBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 3005:
      Logger.info("onServerResponse 当日盈亏列表添加REPLY_WIN_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addOneCloseList(strObject);
      }
      // A single profit-list add is published on the full-list topic "3004".
      EventBus.getInstance().postSticky("3004", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 4001:
      Logger.info("onServerResponse 挂单列表回包接收到回调REPLY_ORDER_LIST iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      // Same clear-on-non-JSON and mark-loaded rule, applied to the pending-order list.
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addOrderList(strObject);
      } else {
        DataManager.instance().mOrderInfoList.clear();
      }
      DataManager.instance().setLoadDataState(ConfigType.TAB_PENDING_TYPE, true);
      EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 4002:
      Logger.info("onServerResponse 挂单列表单条订单更新 iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().updateOneOrderList(strObject);
      }
      // A single order update is published on the full-list topic "4001", like add and delete
      // below.
      EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 4003:
      Logger.info("onServerResponse 挂单列表添加REPLY_ORDER_ADD iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addOneOrderList(strObject);
      }
      EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
      break;
    // Both commands remove the order identified by iNotification and share the "4001" topic.
    case 4004:
    case 4006:
      Logger.info("onServerResponse 挂单列表删除 iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      DataManager.instance().removeOrder(iNotification);
      EventBus.getInstance().postSticky("4001", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 4005:
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().updateOrderList(strObject);
      }
      // Batch order updates go to their own sticky "4005" topic rather than the list topic.
      EventBus.getInstance().postSticky("4005", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 5001:
      Logger.info("onServerResponse 行情列表回包接收到回调REPLY_SYMBOL_LIST iNotification = " + iNotification + " iValue = " + iValue);
      // The load state keyed by iNotification is set as soon as any symbol has a non-zero
      // TradeState, and the loop stops there. If a symbol lacks TradeState, getInt throws, the
      // catch ends the scan, and the state is left unset.
      if ((strObject != null) && (JsonUtils.isJsonString(strObject))) {
        try {
          JSONArray array = new JSONArray(strObject);
          if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++)
            {
              if (array.optJSONObject(i).getInt("TradeState") != 0)
              {
                DataManager.instance().setLoadDataState(iNotification + "", true);
                break;
              }
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // The "5001" event is posted, and the optional list fetched, only when notification 14
      // arrives after state "15" is already set. For example, a notification-15 reply with one
      // symbol at TradeState 1 sets "15", and a later notification-14 reply then posts. Every
      // other symbol-list reply posts nothing.
      if ((iNotification == 14) && (DataManager.instance().getLoadDataState("15")))
      {
        BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        OkgoUtils.getInstance().getOptionalListByAccount(topActivity);

        EventBus.getInstance().postSticky("5001", bundleRxBus(iNotification, iValue, strObject));
      }
      break;
      
    case 5002:
      Logger.info("onServerResponse 行情列表产品更新接收到回调REPLY_SYMBOL_UPDATE iNotification = " + iNotification + " iValue = " + iValue + " strObject = ");
      if (JsonUtils.isJsonString(strObject)) {
        TickModel symbol = null;
        try {
          JSONArray array = new JSONArray(strObject);
          if (array.length() > 0)
          {
            JSONObject jsonObject = array.getJSONObject(0);
            // Only the first element of the array is applied, keyed by its CodeId.
            symbol = DataManager.instance().updateSymbolList(jsonObject.optInt("CodeId"), jsonObject);
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          symbol = null;
        }
        // symbol is null for an empty array or a JSON error, and the null is still posted. A
        // non-JSON payload posts nothing.
        EventBus.getInstance().post("5002", symbol);
      }
      break;
      
    case 5005:
      Logger.info("onServerResponse 行情所有板块产品回包接收到回调REPLY_SYMBOL_ALLLIST iNotification = " + iNotification + " iValue = " + iValue + "  strObject =");
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().addAllTickList(strObject);
      }
      // The load state for this notification key is set once; repeat replies leave it true.
      if (!DataManager.instance().getLoadDataState(iNotification + "")) {
        DataManager.instance().setLoadDataState(iNotification + "", true);
      }
      EventBus.getInstance().postSticky("5005", bundleRxBus(iNotification, iValue, strObject));
      break;
    case 5006: {
      TickModel tick = null;
      if (JsonUtils.isJsonString(strObject)) {
        try {
          JSONArray array = new JSONArray(strObject);
          if (array.length() > 0)
          {
            JSONObject jsonObject = array.getJSONObject(0);
            TickModel updated = DataManager.instance().updateTickList(jsonObject.optInt("CodeId"), jsonObject);
            if (updated != null) {
              // updated.copy() is posted rather than the object returned by DataManager. tick
              // stays null when the payload is not JSON, the array is empty or no tick matched,
              // and that null is posted too.
              tick = updated.copy();
            }
          }
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          tick = null;
        }
      }
      EventBus.getInstance().post("5006", tick);
      break;
    }
    case 6002:
    case 6003:
      if (JsonUtils.isJsonString(strObject)) {
        DataManager.instance().setAccount(strObject);
      }
      // The cached account is republished even when the payload is not JSON, so subscribers
      // receive the previous account in that case.
      EventBus.getInstance().postSticky("6002", DataManager.instance().mAccount);
      break;

    case 7000: {
      Logger.info("onServerResponse 下单成功通知REPLY_ORDER_SUCCESS cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + "seqList ==  " + this.seqList.get(iNotification + "") + "str = " + strObject);
      // A success notice normally carries a seq registered earlier through addSeqList; its stored
      // type, if any, picks the path. Type "15" replies are rerouted to the "4004" topic with iValue forced to
      // 0, and the method returns before removeSeqList, so that entry stays in seqList.
      if ("15".equals(this.seqList.get(iNotification + ""))) {
        EventBus.getInstance().post("4004", bundleRxBus(iNotification, 0, strObject));
        return;
      }
      TickModel itemDetail = null;
      if (JsonUtils.isJsonString(strObject)) {
        try {
          JSONObject jsonObject = new JSONObject(strObject);
          itemDetail = new TickModel();
          JsonUtils.flattenJson(itemDetail, jsonObject);
        }
        catch (JSONException e)
        {
          e.printStackTrace();
        }
      }
      // Without a valid item in the payload, the item is taken from the cache using iValue as its
      // ID, chosen by the registered seq type. Types 10 and 14 read positions, 11 and 13 read
      // orders, 12 reads closes. For example, a reply for seq 42 registered as "11" reads
      // getOrderModel(iValue).
      if ((itemDetail == null) || (!itemDetail.isValid())) {
        if ("10".equals(this.seqList.get(iNotification + ""))) {
          itemDetail = DataManager.instance().getPositionModel(iValue);
        } else if ("11".equals(this.seqList.get(iNotification + ""))) {
          itemDetail = DataManager.instance().getOrderModel(iValue);
        } else if ("12".equals(this.seqList.get(iNotification + ""))) {
          itemDetail = DataManager.instance().getCloseModel(iValue);
        } else if ("14".equals(this.seqList.get(iNotification + ""))) {
          itemDetail = DataManager.instance().getPositionModel(iValue);
        } else if ("13".equals(this.seqList.get(iNotification + ""))) {
          itemDetail = DataManager.instance().getOrderModel(iValue);
        } else {
          Logger.error("下单成功通知 seq 不匹配类型 " + this.seqList.get(iNotification + ""));
        }
      }
      // itemDetail2 is never null. When neither the payload nor the cache supplied an item,
      // subscribers receive an empty TickModel.
      TickModel itemDetail2 = new TickModel();
      if (itemDetail != null) {
        itemDetail2 = itemDetail.copy();
      } else {
        Logger.error("下单成功通知 itemDetail is null");
      }
      itemDetail2.notifyChanged();
      // The seq entry is dropped once consumed here. Only this success path removes entries;
      // failures and type-15 replies leave them in place.
      removeSeqList(iNotification + "");

      Bundle bundle = new Bundle();
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      bundle.putParcelable("model", itemDetail2);
      EventBus.getInstance().post(cmd + "", bundle);
      break;
    }

    case 7001:
      Logger.info("onServerResponse 下单失败通知REPLY_ORDER_FAILED cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue);
      // A registered seq routes the failure to "4004" for type 15, otherwise to "7001". An
      // unregistered failure posts no event; it shows a toast only for code 39, and only on a
      // resumed, non-finishing top screen.
      if (this.seqList.containsKey(iNotification + "")) {
        if (this.seqList.get(iNotification + "").equals("15")) {
          EventBus.getInstance().post("4004", bundleRxBus(iNotification, iValue, strObject));
          return;
        }
        EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      } else {
        if (iValue == 39) {
          final BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
          if ((topActivity != null) && (!topActivity.isFinishing()) && (topActivity.resumed)) {
            topActivity.runOnUiThread(new Runnable()
            {
              @Override
              public void run()
              {
                topActivity.showToast(ConfigUtil.instance().getErrorConfigObject().optString(iValue + ""));
              }
            });
            }
        }
      }
      break;
      
    case 8000:
      Logger.error("onServerResponse 重连行情服务器状态 iNotification = " + iNotification + " iValue = " + iValue);

      // Notification 0 means the quote server reconnected. Cached codes are cleared, true is
      // posted and the logged-in flag is set. Any other notification posts false and clears the
      // flag.
      if (iNotification == 0) {
        DataManager.instance().clearCodes();
        EventBus.getInstance().post(cmd + "", Boolean.valueOf(true));

        ReconnectManager.getInstance().setLoggedIn(true);
      } else {
        EventBus.getInstance().post(cmd + "", Boolean.valueOf(false));
        ReconnectManager.getInstance().setLoggedIn(false);
      }
      break;

    case 8001:
      Logger.error("onServerResponse 重连交易服务器状态 iNotification = " + iNotification + " iValue = " + iValue);
      // Notification 0 means the trade server reconnected: true is posted and the connected flag
      // is set. Any other value posts false and clears the flag.
      if (iNotification == 0) {
        EventBus.getInstance().post(cmd + "", Boolean.valueOf(true));
        ReconnectManager.getInstance().setConnected(true);
      } else {
        EventBus.getInstance().post(cmd + "", Boolean.valueOf(false));
        ReconnectManager.getInstance().setConnected(false);
      }
      GTConfig.instance().getAccountType();
      break;
    case 8005:
      // Only a zero iValue forwards iNotification to ReconnectManager; other values are dropped.
      if (iValue == 0) {
        ReconnectManager.getInstance().onServerResponse(iNotification);
      }
      break;

    case 9001:
      Logger.debugWithTag("GTSDataListener", "onServerResponse 价格预警消息的通知 REPLY_NOTIFY_MSG cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      // Handled asynchronously through getNotifyMsgInfo, so this callback returns before the alert
      // is posted.
      getNotifyMsgInfo(iNotification);
      break;

    case 10003:
      Logger.info("onServerResponse 分时图数据最后一根线更新到达第二个交易日REPLY_UPTRENDDATA_NEXTDAY cmd = " + cmd + " iNotification = " + iNotification);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 10010:
      // Empty or null payloads are dropped without an event.
      if (!TextUtils.isEmpty(strObject)) {
        EventBus.getInstance().post("10010", bundleRxBus(iNotification, iValue, strObject));
      }
      break;

    case 12000: {
      // Indicator switch: formulas are handled as in the K-line reply. The main formula is reset
      // after it is fetched, and the second formula keeps its content. Indicators are requested
      // with the negated kLineNumbers count and a start time of 0.
      GTTFormularContent superFormularContent = new GTTFormularContent();
      GTTFormularContent secondFormularContent = new GTTFormularContent();
      AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getMainKType(), superFormularContent,0);
      superFormularContent.reset();
      AppTerminal.instance().getFormularContent(ChartConfig.getInstance().getSecondKType(), secondFormularContent, 0);
      GTTIndexDataRequest mGttIndexDataRequest = KLineDataLoader.getInstance().requestIndicators(iNotification, - GTTKDataManager.getInstance().kLineNumbers, 0, 0);
      Logger.info("onServerResponse 指标切换数据回包REPLY_MSG_GETINDICATOR cmd = " + cmd + " iNotification = " + iNotification );
      Bundle bundle = new Bundle();
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      bundle.putString("strObject", strObject);
      bundle.putSerializable("SuperFormularContent",superFormularContent);
      bundle.putSerializable("SecondFormularContent",secondFormularContent);
      bundle.putSerializable("mGttIndexDataRequest",mGttIndexDataRequest);
      EventBus.getInstance().post(cmd + "", bundle);
      break;
    }

    case 12001: {
      GTTKDataModel mKLine = new GTTKDataModel();
      // Fetches the newest bar for the chart's current periodicity. Indicators are then requested
      // for the negated current K-line count so they cover the updated series.
      AppTerminal.instance().getKLineDataLatest(iNotification,ChartConfig.getInstance().getChartPeriodicity().getNativeKLineType(), 0,mKLine);
      Logger.info("onServerResponse k线最后一根线数据回包 cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + mKLine.toString() );
      GTTIndexDataRequest mRequest= KLineDataLoader.getInstance().requestIndicators(iNotification, - GTTKDataManager.getInstance().getKLineCount(), 0, 0);
      Bundle bundle = new Bundle();
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      bundle.putSerializable("object",mKLine);
      bundle.putSerializable("mRequest",mRequest);
      EventBus.getInstance().post(cmd + "", bundle);

      break;
    }

    case 12002: {
      GTTTimeDataModel mTimeLine = new GTTTimeDataModel();
      // The newest time-sharing point is filled in place and posted under "object".
      AppTerminal.instance().getUptrendDataLatest(iNotification,mTimeLine);
      Logger.info("onServerResponse 分时最后一根线数据回包 cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + mTimeLine.toString() );
      Bundle bundle = new Bundle();
      bundle.putInt("iNotification", iNotification);
      bundle.putInt("iValue", iValue);
      bundle.putSerializable("object",mTimeLine);
      EventBus.getInstance().post(cmd + "", bundle);
      break;
    }

    case 13000:
      Logger.infoWithTag("GTSDataListener", "onServerResponse 层级保证金接收到回调REPLY_MARGIN_UPDATE iNotification = " + iNotification + " iValue = " + iValue);
      // iNotification is passed as the value for the margin update, and the event is posted
      // afterwards.
      DataManager.instance().updateMarginOff(iNotification);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20001:
      Logger.info("onServerResponse 版本更新回包通知REPLY_HTTP_UPDATE cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20002:
      Logger.info("onServerResponse 单点登录回包通知REPLY_HTTP_RGS cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20003:
      Logger.info("onServerResponse 修改密码回包通知REPLY_HTTP_UPDATE_PASS cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20005:
      Logger.info("onServerResponse 资讯列表回包通知REPLY_HTTP_NEWS_LIST cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20006:
      Logger.info("onServerResponse (分类)消息中心回包通知REPLY_HTTP_NOTIFY_LIST cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue+ " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20007:
      Logger.info("onServerResponse 消息详情回包通知REPLY_HTTP_NOTIFY_DETAIL cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      EventBus.getInstance().post(cmd + "", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20009:
      Logger.info("onServerResponse 配置中心通用接口回包通知REPLY_HTTP_NORMALREQ cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject + ", " +this.seqList.get(iNotification + ""));
      // The reply route comes from the seq type registered for this request. get_CustomerByMobile
      // and bindCustomer share REPLY_TYPE_BINDCUSTOMER. Types not listed post nothing, and the
      // entry is not removed here.
      if(this.seqList.get(iNotification + "").equals("get_token")) {
        EventBus.getInstance().post("REPLY_TYPE_GET_TOKEN",bundleRxBus(iNotification, iValue, strObject));
      }else if(this.seqList.get(iNotification + "").equals("relatedCustomer")) {
        EventBus.getInstance().post("REPLY_TYPE_GET_CUSTOMER",bundleRxBus(iNotification, iValue, strObject));
      } else if(this.seqList.get(iNotification + "").equals("get_CustomerByMobile")) {
        EventBus.getInstance().post("REPLY_TYPE_BINDCUSTOMER",bundleRxBus(iNotification, iValue, strObject));
      } else if(this.seqList.get(iNotification + "").equals("bindCustomer")) {
        EventBus.getInstance().post("REPLY_TYPE_BINDCUSTOMER",bundleRxBus(iNotification, iValue, strObject));
      }
      break;

    case 20011:
      Logger.infoWithTag("gtsdata", "onServerResponse 获取手机号码回包通知REPLY_MOBILE_INFO cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      if (!TextUtils.isEmpty(strObject)) {
        // The phone is stored only when non-empty, but the sticky event is posted in both cases.
        GTConfig.instance().mCurLoginPhone = strObject;
      }
      EventBus.getInstance().postSticky("20011", bundleRxBus(iNotification, iValue, strObject));
      break;

    case 20013:
      Logger.infoWithTag("gtsdata", "onServerResponse 获取手机区号回包通知REPLY_MOBILE_INFO cmd = " + cmd + " iNotification = " + iNotification + " iValue = " + iValue + " strObject = " + strObject);
      // setVietnamPhone is set to whether strObject equals the mobile_prefix resource string. The
      // prefix itself is stored whatever its value, then REPLY_MOBILE_PREFIX is posted.
      if(AppMain.getAppString(R.string.mobile_prefix).equals(strObject)){
        AppMain.getApp().setVietnamPhone(true);
      }else{
        AppMain.getApp().setVietnamPhone(false);
      }

      GTConfig.instance().mMobilePrefix = strObject;
      EventBus.getInstance().postSticky("REPLY_MOBILE_PREFIX", Boolean.valueOf(true));
      break;
    }
  }

  /**
   * Absent keys are ignored, so removing twice is harmless.
   */
  public void removeSeqList(String key)
  {
    if (this.seqList.containsKey(key)) {
      this.seqList.remove(key);
    }
  }
  
  /**
   * Every connectivity change first posts the state on sticky "8005", even when no screen is open.
   * On loss it stops reconnecting, disables ReconnectManager, reports state 0 to the native side
   * and shows the disconnect message. On gain it re-enables and reports the network type; the
   * reconnect timer starts only outside the login screen and after the main screen has been shown.
   */
  public void subscribe()
  {
    this.networkReceiver.register(AppMain.getApp(), new NetworkReceiver.ConnectivityListener()
    {
      @Override
      public void onConnectivityChanged(boolean connected) {
        EventBus.getInstance().postSticky("8005", Boolean.valueOf(connected));

        BaseActivity topActivity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (topActivity == null) {
          return;
        }

        if(!connected) {
          ReconnectManager.getInstance().stopReconnect(true);
          ReconnectManager.getInstance().enabled = false;
          AppTerminal.instance().setNetWorkState(0, false);
          ReconnectManager.getInstance().showMessageIfVisible(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1008));
          Logger.error("断开网络连接。。。");
        }else {
          Logger.error("建立网络连接。。。");
          ReconnectManager.getInstance().enabled = true;

          AppTerminal.instance().setNetWorkState(NetworkUtils.getNetworkType(topActivity), true);
          if (((topActivity instanceof LoginActivity)) || (!GTConfig.instance().hasShowMain)) {
            return;
          }

          ReconnectManager.getInstance().startReconnectTimer();
        }

      }
    });
  }

  /**
   * Stops the callbacks registered by subscribe; it needs a prior subscribe on the same receiver.
   */
  public void unsubscribe()
  {
    this.networkReceiver.unregister(AppMain.getApp());
  }
}
