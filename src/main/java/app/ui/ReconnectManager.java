/*
 * Tracks connection and login state in a singleton and drives reconnection around it.
 * onServerResponse counts failures of two kinds and, on the first failure of a run, starts a
 * ten-second window that shows a loading indicator and a message. When the window ends, a handler
 * message stops it and hides the indicator. reconnectIfNeeded picks a reconnect mode from the
 * connected and loggedIn flags, and setLoggedIn or setConnected reset the matching counter so the
 * next failure starts a new run. While suspended, scheduleDisconnect arms a three-minute timer
 * that disconnects the terminal.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import bus.EventBus;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.account.LoginActivity;
import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.SingleButtonDialog;

import java.util.Timer;
import java.util.TimerTask;

import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.log.Logger;

public class ReconnectManager {
    public static ReconnectManager instance;
    private final Timer reconnectTimer = new Timer(); // 十s 检测重新登录
    private TimerTask reconnectTask;

    private final Timer disconnectTimer=new Timer();//三分钟 断开连接
    private TimerTask  disconnectTask;//退后台，三分钟 断开连接

    public int serverErrorCount = 0; // 已重连总次数，无响应
    public int notifyCount = 0;     // 已重连总次数，弱网
    public boolean reconnecting = false;// 检测标记
    public boolean loggedIn = false; // 是否已经登录
    public boolean connected = false; // 是否连接成功
    public boolean suspended = false; // 是否停止检测
    public boolean enabled = true; // 是否启用重连
    public boolean guestLogin = false; // 是否游客登录
    public static ReconnectManager getInstance() {
        if (instance == null) {
            instance = new ReconnectManager();
        }
        return instance;
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the
     * looper of the thread that first calls getInstance.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           switch (msg.what){
                case 1:
                  Activity activity=ActivityStack.getInstance().getTopActivity();
                  // If no live top activity exists when the window ends, reconnecting stays true,
                  // and later startReconnectTimer calls return early until stopReconnect runs.
                  if(null!=activity && !activity.isFinishing()){
                      stopReconnect(false);
                  }
                    break;
           }
        }
    };

    private void showReconnectLoading(){
        Logger.error("显示重连加载圈。。。。。。");
        EventBus.getInstance().post("REPLY_STATUS_PROGRESS", Boolean.TRUE);
        showMessage(ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1056));
    }

    private void hideReconnectLoading(){
        Logger.error("重连加载圈消失！！！");
        EventBus.getInstance().post("REPLY_STATUS_PROGRESS", Boolean.FALSE);
    }
    public void startReconnectTimer(){

        // 如果登录了，或者检测标记为 重连中
        if(suspended || reconnecting||(!enabled)||(getInstance().connected && getInstance().loggedIn)) {
            return;
        }
        showReconnectLoading();
        // The task runs on the Timer thread, so it posts message 1 to the handler instead of
        // touching UI state directly.
        reconnectTask = new TimerTask() {
            @Override
            public void run() {
                // 强制执行重连检测
                handler.sendEmptyMessage(1);
            }
        };
        reconnectTimer.schedule(reconnectTask, 1000*10);
        // reconnecting is set after scheduling, and any call during the 10 s window is turned away
        // by the check above.
        reconnecting = true;
    }

    public void showReconnectDialog( Activity activity) {

        SingleButtonDialog dialog = SingleButtonDialog.createWithTitle(activity, "", ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1009));
        dialog.setButtonListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int type) {
                // Retries through reconnectIfNeeded and ignores its result.
                reconnectIfNeeded();
            }
        });
        dialog.show();
    }

    public void stopReconnect(boolean isOfflineReconnect) {
        reconnecting = false;
        hideReconnectLoading();
        // Cancelling the task prevents a later message 1, but a message already posted is still
        // handled and calls this method again.
        if(reconnectTask!=null){
            reconnectTask.cancel();
            reconnectTask=null;
        }

    }

    public void cancelDisconnectTimeout() {
        if (disconnectTask != null) {
            disconnectTask.cancel();
            disconnectTask = null;
        }
    }

    public boolean tryReconnectIfLoggedOut() {
        if(!loggedIn){
            AppTerminal.instance().setReConnect(0);
            return true;
        }
        return false;
    }

    public boolean reconnectIfNeeded() {
        if (!suspended) {
            // The both-down case is checked first; otherwise the !connected test below would catch
            // it and pick mode 1 instead of 2.
            if (!connected && !loggedIn) {
                AppTerminal.instance().setReConnect(2);
                return true;
            }

            if (!connected) {
                //仅仅网络断开
                AppTerminal.instance().setReConnect(1);
                return true;
            }

            if (!loggedIn) {
                //仅仅服务器断开
                AppTerminal.instance().setReConnect(0);
                return true;
            }
        }
        return false;
    }
    public void scheduleDisconnect() {
        if (suspended) {
            // A cancelled TimerTask can't be scheduled again, so any pending task is cancelled and
            // a new one is created, leaving at most one disconnect pending.
            cancelDisconnectTimeout();
            disconnectTask = new TimerTask() {
                @Override
                public void run() {
                    AppTerminal.instance().onDisconnect(2);

                }
            };
            disconnectTimer.schedule(disconnectTask, 60000 * 3);
        }
    }


    public void showMessage(String message) {
        // The top activity must be a BaseActivity or this cast throws; the toast is posted to the
        // UI thread.
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (null != activity && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(message);

                }
            });
        }
    }

    public void showMessageById(int strId) {
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        if (null != activity && !activity.isFinishing() && activity.resumed) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(AppMain.getAppString(strId));
                }
            });

        }
    }


    public void showMessageIfVisible(String message) {
        BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
        // Unlike showMessage, this also requires the activity to be resumed.
        if (null != activity && !activity.isFinishing() && activity.resumed) {

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(message);
                }
            });
        }

    }

    public void setLoggedIn(boolean loggedIn) {
        if (loggedIn) {
            this.loggedIn = true;
            // Resetting the count lets the next server failure count as 1 again and start a new
            // reconnect window.
            serverErrorCount = 0;
        } else {
            this.loggedIn = false;
        }
    }
    public void setConnected(boolean connected) {
        if (connected) {
            this.connected = true;
            notifyCount = 0;
        } else {
            this.connected = false;
        }
    }


    public void onServerResponse(int iNotification) {

        int count;
        // 0 counts server failures and 1 counts network notifications; any other value counts as a
        // first failure every time. For example, three 0s with no login in between give counts 1,
        // 2 and 3, and only the first can start the timer.
        if (iNotification == 0) {
            serverErrorCount += 1;
            count = serverErrorCount;
        } else if (iNotification == 1) {
            notifyCount += 1;
            count = notifyCount;
        } else {
            count = 1;
        }

        if (!suspended && count == 1) {
            Logger.error("onServerResponse 服务器重连状态 iNotification = " + iNotification + ", " + count);

            //在登录页不重连
            BaseActivity activity = (BaseActivity) ActivityStack.getInstance().getTopActivity();
            // No timer starts on the login screen or before the main screen has been shown; a null
            // top activity makes the instanceof test false.
            if ((activity instanceof LoginActivity) || !GTConfig.instance().hasShowMain) {
                return;
            }
            startReconnectTimer();
        }
    }

}
