/*
 * Runs when a push notification is tapped. It reads the TickModel extra and round-trips it through
 * JSON to pull out the code, language, data id, title and url, each with a default. It appends a
 * time-zone parameter to the url, clears the unread count, and posts a refresh event. If an
 * activity is on top of the stack, the url opens in a web page over it; otherwise the app's launch
 * intent is started with all those values as extras.
 */
package gw.com.android.firebase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import app.log.ActivityStack;
import app.log.Logger;

import data.TickModel;

import app.util.NumberUtils;
import util.TimeFormatter;

import org.json.JSONObject;

import bus.EventBus;

public class NotificationClickReceiver extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive so openTargetPage can reach the package manager and start
     * activities. It is only meaningful during that call.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;

        // This is null when the broadcast carries no "data" extra, which handleNotificationData
        // treats as nothing to do.
        TickModel data = intent.getParcelableExtra("data");
        Logger.debugWithTag(
                "MyFirebaseMessagingService", "NotificationClickReceiver onReceive!!!");

        handleNotificationData(data);
    }


    /**
     * 解析点击的通知数据并跳转到对应页面
     */
    private void handleNotificationData(TickModel data) {
        // A model with fewer than two entries is ignored, so the tap then does nothing at all.
        if (data == null || data.size() <= 1) {
            return;
        }
        try {
            // Converting to JSON lets each field below fall back to a default through isNull when
            // a key is absent or JSON null.
            String extra = data.toJsonString();
            Logger.errorWithTag("MyFirebaseMessagingService", "点击消息：" + extra);
            JSONObject extraJson = new JSONObject(extra);
            String code = "";
            if (!extraJson.isNull("code"))
                code = extraJson.getString("code");

            // Pushes without a "lang" field are treated as Chinese.
            String language = "zh_CN";
            if (!extraJson.isNull("lang"))
                language = extraJson.getString("lang");

            String mDataId = "";
            if (!extraJson.isNull("dataid"))
                mDataId = extraJson.getString("dataid");

            // The localized detail heading is the fallback title when the push sends none.
            String title = AppMain.getAppString(R.string.system_notice_detail);
            if (!extraJson.isNull("title"))
                title = extraJson.getString("title");

            String url = "";
            if (!extraJson.isNull("url"))
                url = extraJson.getString("url");


            String timezone = "";
            // The time-zone parameter is always appended, even to an empty url. For example, zone
            // 8 turns "" into "&timeZone=8", and zone 0 yields "&timeZone=" with no value.
            int timeZone = TimeFormatter.getInstance().getTimeZone();
            if (timeZone != 0) {
                timezone = "&timeZone=" + timeZone;
            } else {
                timezone = "&timeZone=";
            }
            url += timezone;

            int rmDataId = NumberUtils.parseInt(mDataId);
            // The type passed on is always "1", whatever the push contained.
            openTargetPage(rmDataId, "1", language, title, url, code);
        } catch (Exception e) {
            // Any JSON or runtime failure is only printed, so no page opens and the unread count
            // is not reset.
            e.printStackTrace();
        }
    }


    private void openTargetPage(int dataId, String type, String language, String title, String url, String code) {

        // Set before either branch, so both the in-app and the cold-launch paths see that a
        // notification was opened.
        GTConfig.instance().hasNotify = true;

        Activity topActivity = ActivityStack.getInstance().getTopActivity();

        // Tapping any notification clears the whole unread count to zero, not just one message,
        // and the refresh event lets listeners redraw it.
        GTConfig.instance().saveNotifiCount("notificationCount", 0);
        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
        // With a live activity, the url opens over it with the back button enabled, and the launch
        // extras below are not used.
        if (topActivity != null) {
            TickModel data = new TickModel();
            data.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, url);
            data.putBoolean(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            data.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, title);
            ActivityManager.showWebPageActivity(topActivity, data, AppMain.getAppString(R.string.btn_back));
        } else {
            try {
                Logger.errorWithTag("MyFirebaseMessagingService", "从通知栏启动应用程序。。。");
                // getLaunchIntentForPackage returns null when there is no launcher activity.
                // setFlags then throws, and the catch below shows the toast.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(AppMain.getApp().getPackageName());
                // NEW_TASK is needed because a receiver's context is not an activity.
                // RESET_TASK_IF_NEEDED brings an existing task to the front in its launch state.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The value 15 marks this launch as coming from a notification tap.
                launchIntent.putExtra("where", 15);

                // A non-zero homeFucType opens the home tab first; zero opens the quote tab.
                if (ConfigUtil.instance().homeFucType() != 0) {
                    launchIntent.putExtra("mCurTag", ConfigType.TAB_HOME_TAG);
                } else {
                    launchIntent.putExtra("mCurTag", ConfigType.TAB_QUOTE_TAG);
                }
                launchIntent.putExtra("title", title);
                launchIntent.putExtra("mDataId", dataId);
                launchIntent.putExtra("type", type);
                launchIntent.putExtra("language", language);
                // WelcomeActivity hands a push launch (non-empty "code") on to MainActivity, which opens
                // the url for where 15.
                launchIntent.putExtra("code", code);
                launchIntent.putExtra("url", url);
                context.startActivity(launchIntent);
            } catch (Exception e) {
                Toast.makeText(context, "没有安装", Toast.LENGTH_LONG).show();
            }
        }
    }

}
