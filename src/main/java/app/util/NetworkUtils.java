/*
 * Reports connectivity through ConnectivityManager, taking the context from the top of
 * ActivityStack when none is passed in. The notify variant also shows a LoadingToast with the
 * network message when the device is offline.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import app.log.ActivityStack;
import app.widget.LoadingToast;
import www.com.common.library.R;

/**
 * 网络状态监测工具
 */
public class NetworkUtils {

	/**
	 * Returns false without any message when no activity is on the stack.
	 */
	public static boolean isNetworkAvailableOrNotify() {

		Activity curr = ActivityStack.getInstance().getTopActivity();
		if (curr == null)
			return false;
		if (isNetworkConnected(curr))
			return true;
		else
			showNetworkMessage(curr, curr.getString(R.string.network_msg));
		return false;
	}
	
	public static boolean isNetworkAvailable() {

		Activity curr = ActivityStack.getInstance().getTopActivity();
		// A null top activity reaches isNetworkConnected, which returns false for it.
		if (isNetworkConnected(curr))
			return true;
		return false;
	}

	// 0: 无网络, 1: 移动网络, 2: WiFi
	public static int getNetworkType(Context context)
	{
		// Connected networks other than WiFi or mobile, such as Ethernet, keep 0, as does a
		// disconnected network.
		int strNetworkType = 0;
		if (context == null)
			return 0;
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null){
			return 0;
		}
		NetworkInfo netInfo = manager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnected()) {
			if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = 2;
			} else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					strNetworkType = 1;
			}
			Log.e("cocos2d-x", "Network strNetworkType : " + strNetworkType);
		}
		return strNetworkType;
	}

	public static boolean isNetworkConnected(Context context) {

		if (context == null)
			return false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

		if (mNetworkInfo == null)
			return false;

		// Counts as connected only when the active network is both connected and available.
		if (mNetworkInfo.isConnected() && mNetworkInfo.isAvailable())
			return true;
		return false;
	}

	public static void showNetworkMessage(Activity context, String text) {

		LoadingToast temp = new LoadingToast(context, text);
		temp.show();
	}
	
}
