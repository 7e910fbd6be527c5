/*
 * Static helpers that open the app's screens. Most of them build an explicit Intent for one
 * activity, pack the arguments as extras (sometimes nested in a "params" Bundle), and start it
 * either plainly or for a result with request code 100, 101, 102 or 165, so the caller's
 * onActivityResult can tell the screens apart. Several helpers choose a portrait or landscape
 * activity class from a flag, and two of the chart helpers first write the portrait orientation
 * into the shared ChartConfig singleton. backLogin is the only asynchronous path: it shows a
 * blocking dialog, may disconnect the terminal, waits 200 ms on a Timer thread, and then runs
 * resetApp on the UI thread to open the login screen. The class keeps no state of its own.
 */
package gw.com.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;

import com.velvino.chart.output.utils.ChartConfig;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.UserHelpActivity;
import gw.com.android.ui.WebPageActivity;
import gw.com.android.ui.WelcomeActivity;
import gw.com.android.ui.account.LoginActivity;
import gw.com.android.ui.account.NationalPhoneCodeActivity;
import gw.com.android.ui.account.OpenAccountActivity;
import gw.com.android.ui.bulletin.BulletinActivity;
import gw.com.android.ui.bulletin.BulletinTypeListActivity;
import gw.com.android.ui.chart.ChartActivity;
import gw.com.android.ui.chart.ChartFormularActivity;
import gw.com.android.ui.chart.ChartFormularLandscapeActivity;
import gw.com.android.ui.chart.ChartMappingActivity;
import gw.com.android.ui.chart.ChartMappingLandscapeActivity;
import gw.com.android.ui.chart.ChartSetActivity;
import gw.com.android.ui.chart.ChartSetFullScreenActivity;
import gw.com.android.ui.chart.ChartSetFullScreenLandscapeActivity;
import gw.com.android.ui.chart.ChartSetLandscapeActivity;
import gw.com.android.ui.chart.PropertyActivity;
import gw.com.android.ui.chart.mapping.MappingOrderResultActivity;
import gw.com.android.ui.chart.mapping.MappingOrderResultLandscapeActivity;
import gw.com.android.ui.chart.warning.IndexWarningActivity;
import gw.com.android.ui.chart.warning.IndexWarningChangeActivity;
import gw.com.android.ui.chart.warning.PriceWarningActivity;
import gw.com.android.ui.chart.warning.PriceWarningChangeActivity;
import gw.com.android.ui.chart.warning.PriceWarningSetActivity;
import gw.com.android.ui.news.NewsListActivity;
import gw.com.android.ui.quote.editquote.EditOptionalActivity;
import gw.com.android.ui.search.SearchActivity;
import gw.com.android.ui.system.AppDesActivity;
import gw.com.android.ui.system.AppPrivacyActivity;
import gw.com.android.ui.system.AppSettingActivity;
import gw.com.android.ui.trade.FastOrderCreateDialogActivity;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;
import gw.com.android.ui.trade.MarketOrderCloseActivity;
import gw.com.android.ui.trade.MarketOrderModifyActivity;
import gw.com.android.ui.trade.OrderCreateActivity;
import gw.com.android.ui.trade.PendingOrderModifyActivity;
import gw.com.android.ui.trade.TradeSettingActivity;

import java.util.Timer;
import java.util.TimerTask;

import app.log.ActivityStack;
import app.log.Logger;
import data.TickModel;
import app.listener.LoadingDialog;

/**
 * Holds no fields; every method is static and needs the caller's Activity or Context to launch
 * from.
 */
public class ActivityManager {

    /**
     * All four strings are sent as flat extras; bulletinType is sent under the key "type", and the
     * other three use their parameter names.
     */
    public static void showBulletinTypeListActivity(Activity context,String mTitle, String bulletinType,String customerNo,String fromName) {
        Intent intent = new Intent(context, BulletinTypeListActivity.class);
        intent.putExtra("mTitle",mTitle);
        intent.putExtra("type",bulletinType);
        intent.putExtra("customerNo",customerNo);
        intent.putExtra("fromName",fromName);
        context.startActivity(intent);
    }

    /**
     * The extra keys do not match the parameter names: messageType is sent as "mTitle" and error
     * as "fromName", so the receiver must read those keys.
     */
    public static void showBulletinActivity(Activity context,String messageType, String error) {
        Intent intent = new Intent(context, BulletinActivity.class);
        intent.putExtra("mTitle",messageType);
        intent.putExtra("fromName",error);
        context.startActivity(intent);
    }

    public static void showChartActivity(Activity context,int uiCode, int zoneType,int from) {
        Intent intent = new Intent(context, ChartActivity.class);
        // Writes portrait into the ChartConfig singleton before launch, so any code reading
        // mScreenOrientation sees portrait even before ChartActivity starts.
        ChartConfig.getInstance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        intent.putExtra("proCode",uiCode);
        intent.putExtra("zoneType",zoneType);
        intent.putExtra("fromType",from);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 101 is shared by every chart, formula, mapping and property helper, so a
        // result handler cannot tell these screens apart by code alone.
        context.startActivityForResult(intent, 101);
    }

    public static void showChartFormularActivity(Activity context,int type,String mCurFormularName,boolean isPortrait,boolean isSettingMainUi) {
        Intent intent ;
        // isPortrait picks the activity class and is also sent as "isScreenPort". The type
        // argument is sent under "uiCode".
        if(isPortrait)intent = new Intent(context, ChartFormularActivity.class);
        else intent = new Intent(context, ChartFormularLandscapeActivity.class);
        intent.putExtra("mCurFormularName",mCurFormularName);
        intent.putExtra("uiCode",type);
        intent.putExtra("isScreenPort",isPortrait);
        intent.putExtra("isOnlySetMainIndex",isSettingMainUi);
        context.startActivityForResult(intent, 101);
    }

    public static void showChartMappingActivity(Activity context, int mProCode, int mZone) {
        Intent intent;
        // Only the portrait mapping helper resets the ChartConfig orientation;
        // showChartMappingLandscapeActivity leaves it unchanged.
        ChartConfig.getInstance().mScreenOrientation = Configuration.ORIENTATION_PORTRAIT;
        intent = new Intent(context, ChartMappingActivity.class);
        intent.putExtra("proCode", mProCode);
        intent.putExtra("zoneType", mZone);
        // With CLEAR_TOP, if ChartMappingActivity is already in the task, the activities above it
        // are closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    public static void showChartMappingLandscapeActivity(Activity context, int mProCode, int mZone) {
        Intent intent = new Intent(context, ChartMappingLandscapeActivity.class);
        intent.putExtra("proCode", mProCode);
        intent.putExtra("zoneType", mZone);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Same extras as the formula helper except "uiCode"; for example, isPortrait false opens
     * ChartSetLandscapeActivity with isScreenPort false.
     */
    public static void showChartSetActivity(Activity context,String mCurFormularName,boolean isPortrait,boolean isSettingMainUi) {
        Intent intent ;
        if(isPortrait)intent = new Intent(context, ChartSetActivity.class);
        else intent = new Intent(context, ChartSetLandscapeActivity.class);
        intent.putExtra("mCurFormularName",mCurFormularName);
        intent.putExtra("isScreenPort",isPortrait);
        intent.putExtra("isOnlySetMainIndex",isSettingMainUi);
        context.startActivityForResult(intent, 101);
    }

    /**
     * This overload always opens the portrait class and sends only the formula name, so
     * "isScreenPort" and "isOnlySetMainIndex" are absent and the receiver gets its own defaults.
     */
    public static void showChartSetActivity(Activity context,String mCurFormularName) {
        Intent intent  = new Intent(context, ChartSetActivity.class);
        intent.putExtra("mCurFormularName",mCurFormularName);
        context.startActivityForResult(intent, 101);
    }

    /**
     * uiCode is sent as "mUiCode" here, not "uiCode" as in the other chart helpers.
     */
    public static void showChartSetFullScreenActivity(Activity context,boolean isPortrait,int uiCode) {
        Intent intent ;
        if(isPortrait)intent = new Intent(context, ChartSetFullScreenActivity.class);
        else intent = new Intent(context, ChartSetFullScreenLandscapeActivity.class);
        intent.putExtra("isScreenPort",isPortrait);
        intent.putExtra("mUiCode",uiCode);
        context.startActivityForResult(intent, 101);
    }

    /**
     * item must be non-null, since its CodeId and Id fields are read directly into the "params"
     * bundle. REORDER_TO_FRONT brings an existing MarketOrderCloseActivity forward instead of
     * creating a new one.
     */
    public static void showCloseOrderActivity(Activity context, TickModel item,int from) {
        Intent intent = new Intent(context, MarketOrderCloseActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode",item.getInt("CodeId"));
        bundle.putInt("id",item.getInt("Id"));
        bundle.putInt("fromType",from);
        intent.putExtra("params", bundle);
        // Request code 102 is shared by all the order, modify, close and mapping-result helpers.
        context.startActivityForResult(intent, 102);
    }

    public static void showDesActivity(Activity context, String mBackTitle, String mTitle) {
        Intent intent = new Intent(context, AppDesActivity.class);
        intent.putExtra("mBackTitle",mBackTitle);
        intent.putExtra("mTitle",mTitle);
        context.startActivity(intent);
    }

    public static void showEditOptionalActivity(Activity context,String backTitle) {
        Intent intent = new Intent(context, EditOptionalActivity.class);
        intent.putExtra("backTitle",backTitle);
        context.startActivity(intent);
    }

    /**
     * The bundle layout matches showOrderActivity exactly ("fromType", "uiCode", "zoneType", and
     * isYesUpOrder as "orderDir"); only the target activity differs.
     */
    public static void showFastOrderCreateDialogActivity(Activity context, TickModel item, int isYesUpOrder, int from) {
        Intent intent = new Intent(context, FastOrderCreateDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",from);
        bundle.putInt("uiCode",item.getInt("CodeId"));
        bundle.putInt("zoneType",item.getInt("Zone"));
        bundle.putInt("orderDir",isYesUpOrder);
        intent.putExtra("params", bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * The same boolean is sent as "hasBtn" and decides whether the caller is finished after the
     * launch.
     */
    public static void showHelpActivity(Activity context, boolean isNeedBIntent,String backTitle,String mTitle) {
        Intent intent = new Intent();
        intent.setClass(context, UserHelpActivity.class);
        intent.putExtra("hasBtn",isNeedBIntent);
        intent.putExtra("mBackTitle",backTitle);
        intent.putExtra("mTitle",mTitle);
        context.startActivity(intent);
        if (isNeedBIntent)context.finish();
    }

    /**
     * Always sends isLoginSuccToDeposit false and finishes the caller, so Back does not return to
     * it. isGesture is sent as "isGrantLogin".
     */
    public static void showLoginActivity(Activity context, boolean isAccount,boolean isGesture) {
        Logger.info("showActivity 开启登陆界面");
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        intent.putExtra("isLoginSuccToDeposit",false);
        intent.putExtra("isAccountLogin",isAccount);
        intent.putExtra("isGrantLogin",isGesture);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Chooses the tab extra "mCurTag". A request for the home tab becomes the quote tab when
     * homeFucType() returns 0; for example, TAB_HOME_TAG with homeFucType() 0 sends TAB_QUOTE_TAG.
     * Any other tag is passed unchanged. type must be non-null because equals is called on it.
     */
    public static void showMainTab(Activity activity, String type, int where) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("where", where);
        if (type.equals(ConfigType.TAB_HOME_TAG)) {
            if (ConfigUtil.instance().homeFucType() != 0) {
                intent.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
            } else {
                intent.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
            }
        } else {
            intent.putExtra("mCurTag", type);
        }
        activity.startActivity(intent);
    }

    /**
     * Puts where=15 into the caller's own bundle, so the caller sees the change and any earlier
     * "where" is overwritten, and then copies all its entries into the intent. Unlike the int
     * overload, it sets no launch flag.
     */
    public static void showMainTab(Activity activity, String type, Bundle bundle) {
        Intent intent = new Intent(activity, MainActivity.class);
        bundle.putInt("where", 15);
        intent.putExtras(bundle);
        if (type.equals(ConfigType.TAB_HOME_TAG)) {
            if (ConfigUtil.instance().homeFucType() != 0) {
                intent.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
            } else {
                intent.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
            }
        } else {
            intent.putExtra("mCurTag", type);
        }
        activity.startActivity(intent);
    }

    /**
     * Delegates with FromType.NORMAL as the origin.
     */
    public static void showMappingOrderResultActivity(Activity context, TickModel item, int mScreenOrientation, String mResultType) {
        showMappingOrderResultActivity(context,item,mScreenOrientation,mResultType, OrderSucFragment.FromType.NORMAL);
    }

    public static void showMappingOrderResultActivity(Activity context, TickModel item, int mScreenOrientation, String mResultType, OrderSucFragment.FromType mFromType) {
        Intent intent ;
        // Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, opens the
        // landscape result screen.
        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT){
            intent = new Intent(context, MappingOrderResultActivity.class);
        }else {
            intent = new Intent(context, MappingOrderResultLandscapeActivity.class);
        }
        Bundle bundle = new Bundle();
        // The whole TickModel is passed as a Parcelable and the enum as a Serializable inside
        // "params", not split into fields as in the order helpers.
        bundle.putParcelable("resultDataItemDetail", item);
        bundle.putString("mResultType", mResultType);
        bundle.putSerializable("mFromType", mFromType);
        intent.putExtra("params", bundle);
        context.startActivityForResult(intent, 102);
    }

    public static void showNationalPhoneActivity(Activity context,String phoneCode) {
        Intent intent = new Intent(context, NationalPhoneCodeActivity.class);
        intent.putExtra("phoneCode",phoneCode);
        // Request code 165 is used only here, so the phone-code result can be told apart from the
        // others.
        context.startActivityForResult(intent,165);
    }

    public static void showNewsActivity(Activity context) {
        Intent intent = new Intent(context, NewsListActivity.class);
        context.startActivity(intent);
    }

    public static void showNewsDetailActivity(Activity context, String title,TickModel item) {
        // The base URL comes from ConfigUtil using the item; a language query may be appended
        // below.
        String url = ConfigUtil.instance().getNewsUrl(ConfigType.HTML_NEWS_DETIAL_TAG, item);

        // Only vi_VN and en_US add a query; for example, vi_VN turns url into url + "?lang=vi_VN".
        // Any other language leaves the URL unchanged.
        if(GTConfig.instance().getLanguage().equals("vi_VN"))
            url = url + "?lang=vi_VN";
        else if(GTConfig.instance().getLanguage().equals("en_US"))
            url = url + "?lang=en_US";

        // Wraps the URL, a back flag of true and the title in a new TickModel, then sends the same
        // "left_title" and "mItem" extras that showWebPageActivity uses.
        TickModel item2 = new TickModel();
        item2.setString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
        item2.setBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
        item2.setString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
        Intent intent = new Intent(context, WebPageActivity.class);
        intent.putExtra("left_title", title);
        intent.putExtra("mItem",item2);
        context.startActivity(intent);
    }

    public static void showOpenAccount(Activity context,String mRealAccountNumber) {
        Intent intent = new Intent(context, OpenAccountActivity.class);
        // Sends only "fromType" as ADD_LOGIN_REAL_TAG; no other extra reaches OpenAccountActivity.
        intent.putExtra("fromType",ConfigType.ADD_LOGIN_REAL_TAG);
        context.startActivity(intent);
    }

    /**
     * yesUp is sent as "uiCode" here and in showOpenPriceWraningSet, but as "position" in
     * showOpenPriceWraning, so each target reads a different key.
     */
    public static void showOpenIndexWraning(Activity context,TickModel itemCode,int yesUp) {
        Intent intent = new Intent(context, IndexWarningActivity.class);
        intent.putExtra("mItem",itemCode);
        intent.putExtra("uiCode",yesUp);
        context.startActivity(intent);
    }

    public static void showOpenIndexWraningChange(Activity context,TickModel itemCode) {
        Intent intent = new Intent(context, IndexWarningChangeActivity.class);
        intent.putExtra("mItem",itemCode);
        context.startActivity(intent);
    }

    public static void showOpenPriceWraning(Activity context,TickModel itemCode, int yesUp) {
        Intent intent = new Intent(context, PriceWarningActivity.class);
        intent.putExtra("mItem",itemCode);
        intent.putExtra("position",yesUp);
        context.startActivity(intent);
    }

    public static void showOpenPriceWraningChange(Activity context,TickModel itemCode) {
        Intent intent = new Intent(context, PriceWarningChangeActivity.class);
        intent.putExtra("mItem",itemCode);
        context.startActivity(intent);
    }

    public static void showOpenPriceWraningSet(Activity context,TickModel itemCode ,int yesUp) {
        Intent intent = new Intent(context, PriceWarningSetActivity.class);
        intent.putExtra("mItem",itemCode);
        intent.putExtra("uiCode",yesUp);
        context.startActivity(intent);
    }

    /**
     * Builds the same "params" bundle as the fast-order dialog but opens the full order screen.
     */
    public static void showOrderActivity(Activity context, TickModel item,int isYesUpOrder, int from) {
        Intent intent = new Intent(context, OrderCreateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",from);
        bundle.putInt("uiCode",item.getInt("CodeId"));
        bundle.putInt("zoneType",item.getInt("Zone"));
        bundle.putInt("orderDir",isYesUpOrder);
        intent.putExtra("params", bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * Same bundle and flag as showCloseOrderActivity; only the target activity differs.
     */
    public static void showOrderModifyActivity(Activity context, TickModel item,int from) {
        Intent intent = new Intent(context, MarketOrderModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode",item.getInt("CodeId"));
        bundle.putInt("id",item.getInt("Id"));
        bundle.putInt("fromType",from);
        intent.putExtra("params", bundle);
        context.startActivityForResult(intent, 102);
    }

    /**
     * Unlike the market-order helpers, this one sends no "fromType", only "uiCode" and "id".
     */
    public static void showPendingOrderModifyActivity(Activity context, TickModel item) {
        Intent intent = new Intent(context, PendingOrderModifyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Bundle bundle = new Bundle();
        bundle.putInt("uiCode",item.getInt("CodeId"));
        bundle.putInt("id",item.getInt("Id"));
        intent.putExtra("params", bundle);
        context.startActivityForResult(intent, 102);
    }

    public static void showPrivacyActivity(Activity context, String mBackTitle, String mTitle) {
        Intent intent = new Intent(context, AppPrivacyActivity.class);
        intent.putExtra("mBackTitle",mBackTitle);
        intent.putExtra("mTitle",mTitle);
        context.startActivity(intent);
    }

    /**
     * The zone is sent under "zone", not "zoneType" as in the chart helpers, and code is sent as
     * "subName".
     */
    public static void showPropertyActivity(Activity context, int uiCode, int zoneType, String name, String code) {
        Intent intent = new Intent(context, PropertyActivity.class);
        intent.putExtra("uiCode",uiCode);
        intent.putExtra("zone",zoneType);
        intent.putExtra("name",name);
        intent.putExtra("subName",code);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Accepts any Context and starts without waiting for a result.
     */
    public static void showSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void showSettingActivity(Activity context, String mTag ,String backTitle,String mTitle) {
        Intent intent = new Intent(context, AppSettingActivity.class);
        intent.putExtra("mTag",mTag);
        intent.putExtra("mBackTitle",backTitle);
        intent.putExtra("mTitle",mTitle);
        // Request code 100 is used only for the settings screen.
        context.startActivityForResult(intent,100);
    }

    public static void showTradeModeActivity(Context context) {
        Intent intent = new Intent(context, TradeSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * item is forwarded unchanged as "mItem"; showNewsDetailActivity builds such an item with URL,
     * back-flag and title fields.
     */
    public static void showWebPageActivity(Context context, TickModel item, String left_title) {
        Intent intent = new Intent(context, WebPageActivity.class);

        intent.putExtra("left_title", left_title);
        intent.putExtra("mItem",item);
        context.startActivity(intent);
    }

    /**
     * Finishes the caller after the launch, so the welcome screen replaces it.
     */
    public static void showWelcomeActivity(Activity context) {
        Intent intent = new Intent(context,WelcomeActivity.class);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Opens the system app-details settings page for this app's package, found through an action
     * and a package URI rather than an explicit class.
     */
    public static void toNotificationSetting(Context context){
        Intent intent = new Intent();
        // NEW_TASK is needed when the context is not an Activity, because the settings screen
        // starts outside this app's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // If no activity handles the action, resolveActivity returns null and nothing is started,
        // which avoids an ActivityNotFoundException.
        if (intent.resolveActivity(AppMain.getApp().getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Defaults isLoginSuccToDeposit to false.
     */
    public static void backLogin(final Activity context,final boolean isFinish) {
        backLogin(context,isFinish,false);
    }

    public static void backLogin(final Activity context,final boolean isFinish, final boolean isLoginSuccToDeposit){
        Logger.debugWithTag("", "backLogin 返回到登陆界面");
        // The blocking dialog stays up through the delay and is dismissed only in the timer
        // callback below.
        LoadingDialog.showBlocking(context);
        // The terminal is disconnected only when the last account type is non-zero; with type 0,
        // the code just waits and resets.
        if (GTConfig.instance().mLastAccountType != 0){
            AppTerminal.instance().onDisconnect(1);
        }

        // A one-shot Timer delays the reset by 200 ms after the disconnect call.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside the task stops the Timer's background thread after this single
                // run.
                timer.cancel();
                // The TimerTask runs on the Timer thread, so the dialog dismissal and the activity
                // start are posted to the UI thread, where Android requires UI work.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismissCurrent();
                        resetApp(context, isFinish,isLoginSuccToDeposit);
                    }
                });
            }
        };
        timer.schedule(timerTask, 200L);
    }

    /**
     * flag is backLogin's isFinish. The login screen is always started, and only flag decides
     * whether the other activities are closed.
     */
    private static void resetApp(Activity context,boolean flag,boolean isLoginSuccToDeposit) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isLoginSuccToDeposit", isLoginSuccToDeposit);
        // The login mode is the inverse of getLastLoginWay(); for example, true sends
        // isAccountLogin false.
        intent.putExtra("isAccountLogin", !GTConfig.instance().getLastLoginWay());
        context.startActivity(intent);
        // Runs only when flag is true, passing LoginActivity's simple name to
        // ActivityStack.finishOthers after the login screen has been started.
        if (flag)ActivityStack.getInstance().finishOthers(LoginActivity.class.getSimpleName());
    }

}
