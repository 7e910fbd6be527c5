/*
 * Handles Firebase Cloud Messaging callbacks: a refreshed token is saved to preferences, and an
 * incoming message that carries a notification block has its data map copied into a TickModel. If
 * the message's language matches the app's, the unread count is bumped and bus events are posted.
 * If the body is non-empty, a system notification is then shown whose tap broadcasts that same
 * model to NotificationClickReceiver.
 */
package gw.com.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import fx.com.android.R;

import gw.com.android.app.GTConfig;

import java.util.Map;

import app.log.Logger;

import data.TickModel;

import androidx.core.app.NotificationCompat;

import app.ui.DateUtil;

import prefs.PreferenceStore;

import bus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        Logger.debugWithTag(TAG, "Refreshed token");
        // The token is kept under the fixed key "GOOGLE_FIREBASE_TOKEN", so any reader of the
        // token must use the same key.
        PreferenceStore.getInstance().putString("GOOGLE_FIREBASE_TOKEN",token, true);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.debugWithTag(TAG, "onMessageReceived!");

        // Data-only messages have no notification block and are dropped here, so they neither
        // update the unread count nor post any event.
        if (remoteMessage.getNotification() != null) {
            Map<String, String> data = remoteMessage.getData();
            TickModel m = new TickModel();
            m.putAll(data);
            // processMessage runs before the body check below, so a notification with an empty
            // body still bumps the count and posts events; it just shows nothing.
            processMessage(m);

            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();

            Logger.debugWithTag(TAG, "Message Notification Title:" + title +" Body:" +  body);
            // A null or empty body skips the system notification entirely; the title alone is not
            // enough.
            if(!TextUtils.isEmpty(body)){
               sendNotification(m, title, body);
            }
        }
    }

    private void processMessage(TickModel msgData) {
        // An empty data map means there is no language or code to act on, so nothing is counted.
        if (msgData == null || msgData.size() <= 0) {
            return;
        }
        if (msgData.containsKey("lang")) {
            String lang = msgData.getString("lang");
            //推送过来的消息不是当前语言的不处理
            if (!TextUtils.isEmpty(lang) && lang.equalsIgnoreCase(GTConfig.instance().getLanguage())) {
                int count = GTConfig.instance().getNotifiCount("notificationCount");
                // Pre-increment saves the new value: a stored count of 3 becomes 4.
                GTConfig.instance().saveNotifiCount("notificationCount", ++count);
                EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);

                final String code = msgData.getString("code");
                Logger.debugWithTag("cmd", "极光  预警code == " + code);
                // Only code "202" forwards the whole model on the price-warning event; other codes
                // only refresh the message count.
                if (code.equals("202")) {
                    EventBus.getInstance().post("RECEIVE_PRICEWARNING_MESSAGE", msgData);
                }
            }
        }
    }

    private void sendNotification(TickModel data,String title,String messageBody) {
        // One random number in 1..100000 serves as both the PendingIntent request code and the
        // notification id. Each notification therefore usually gets its own tap intent. If the
        // same number comes up again, the earlier notification with that id is replaced.
        int requestCode = DateUtil.randomInt(1, 100000);
        Intent popIntent = new Intent(this, NotificationClickReceiver.class);
        // The receiver reads this back with getParcelableExtra under the same "data" key.
        popIntent.putExtra("data",data);
        //点击事件派发
        PendingIntent mClickPendingIntent = PendingIntent.getBroadcast(this, requestCode, popIntent,
                PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // This id must match the channel created below, or the notification has no channel on
        // Android O and later.
        String channelId = "fcm_default_channel";
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(mClickPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does not change its importance, so repeating
            // this on each message is harmless.
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(requestCode /* ID of notification */, notificationBuilder.build());

        Logger.debugWithTag(TAG, "sendNotification!");
    }
}
