/*
 * Debounces clicks against one shared static timestamp and hides the soft keyboard for an
 * Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ClickUtils {
	private static long lastClickTime;
	private static long minInterval = 500;

	public static void hideKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Before the decor view is attached it has no token, so nothing is hidden.
		if (activity.getWindow().getDecorView().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	public synchronized static boolean isFastClick() {
		// Each call records the time even when it returns true, and both checks share that time; a
		// call in the same millisecond counts as not fast. Example: taps 300 ms apart return true,
		// and the first call, measured against 0, returns false.
		long time = System.currentTimeMillis() - lastClickTime;
		lastClickTime = System.currentTimeMillis();
		if (time > 0 && time < minInterval) {
			return true;
		}
		return false;
	}
	
	public synchronized static boolean isVeryFastClick() {
		long time = System.currentTimeMillis() - lastClickTime;
		lastClickTime = System.currentTimeMillis();
		if (time > 0 && time < minInterval + 500) {
			return true;
		}
		return false;
	}
}
