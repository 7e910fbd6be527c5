/*
 * Gathers device and app details and adjusts window appearance: the app label and version, screen
 * metrics and unit conversion, status bar height and icon tint through vendor-specific reflection,
 * installed-package checks and the Wi-Fi MAC address. Instances come from a lazily created
 * synchronized singleton that has no fields, so the methods depend only on their arguments and
 * system state.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import app.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceInfo {

	private static DeviceInfo instance;

	private DeviceInfo() {

	};

	/**
	 * 获取单例类
	 * 
	 * @return ：返回 device类型的对象
	 */
	public synchronized static DeviceInfo getInstance() {
		// The method is synchronized on the class, so concurrent first calls still create one
		// instance.
		if (instance == null)
			instance = new DeviceInfo();
		return instance;
	}

	/**
	 * 将context继承自Activity的方法封装成本类的方法
	 */
	public synchronized static String getAppName(Context mContext) {
		try {
			// When the manifest label is a literal string rather than a resource, labelRes is 0
			// and getString throws; that failure, like any other, gives null.
			int labelRes = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo.labelRes;
			return mContext.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 魅族状态栏颜色
	 * @param window
	 * @param dark
	 * @return
     */
	public boolean setMeizuDarkStatusBarIcon(Window window, boolean dark){
		boolean result = false;
		if (window != null){
			try {
				WindowManager.LayoutParams lp = window.getAttributes();
				// These fields exist only on some builds; where they are missing, reflection
				// throws and false is returned with the window unchanged.
				Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
				Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
				darkFlag.setAccessible(true);
				meizuFlags.setAccessible(true);
				int bit = darkFlag.getInt(null);
				int value = meizuFlags.getInt(lp);
				// Sets or clears only the dark-icon bit and keeps the other bits of the flag word,
				// then reapplies the attributes.
				if (dark){
					value |= bit;
				}else {
					value &= ~bit;
				}
				meizuFlags.setInt(lp, value);
				window.setAttributes(lp);
				result = true;
			}catch (Exception e){

			}


		}
		return result;
	}

	/**
	 * 小米状态栏颜色
	 * @param window
	 * @param darkmode
     * @return
     */
	public boolean setMiuiDarkStatusBar(Window window, boolean darkmode){
		boolean result = false;
		if (window != null){
			Class<? extends Window> clazz = window.getClass();
			try {
				int darkModeFlag = 0;
				Class<?> layoutparams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
				Field field = layoutparams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
				darkModeFlag = field.getInt(layoutparams);
				// The flag is passed as the second argument each time; the first argument is the
				// flag to turn dark mode on, or 0 to turn it off.
				Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
				if(darkmode){
					extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
				}else{
					extraFlagField.invoke(window, 0, darkModeFlag);
				}
				result = true;
			}catch (Exception e){

			}

		}
		return result;
	}

	/**
	 * 将context继承自Activity的方法封装成本类的方法
	 */
	public int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			Logger.logThrowable(e);
			return 0;
		}
	}

	/**
	 * 将context继承自Activity的方法封装成本类的方法
	 */
	public String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			Logger.logThrowable(e);
			return "";
		}
	}

	/**
	 * 将context继承自Activity的方法封装成本类的方法
	 */
	public String getPackageName(Activity activity) {
		String packageName = null;
		try {
			packageName = activity.getPackageName();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		// A null activity throws inside the try, so it also gives an empty string.
		if (packageName == null) {
			packageName = "";
		}
		return packageName;
	}

	public float getDensity(Context context) {
		// Falls back to 1.0, a one-to-one mapping, when the metrics cannot be read.
		float density = 1.0f;
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			density = dm.density;
		} catch (Exception e) {
		}
		return density;
	}

	public int applyDimension(Resources res, int unit, float value) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		// The cast truncates the float result instead of rounding it.
		return (int) TypedValue.applyDimension(unit, value, metrics);
	}

	public int dpToPx(float dp, Context context) {
		// Adding 0.5 before the cast rounds non-negative values to the nearest pixel: 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dp * getDensity(context) + 0.5f);
	}

	public int spToPx(Resources res, float sp) {
		// SP also applies the user's font scale, which dpToPx does not.
		return applyDimension(res, TypedValue.COMPLEX_UNIT_SP, sp);
	}

	public boolean isEightChars(String str) {
		return str.length() == 8;
	}

	public boolean isTenOrNineChars(String str) {
		return (str.length() == 10) || (str.length() == 9);
	}

	public int getStatusBarHeight(Activity activity) {
		Resources resources = activity.getResources();
		// If the platform has no such dimen, the id is 0 and getDimensionPixelSize throws
		// Resources.NotFoundException.
		int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
		int height = resources.getDimensionPixelSize(resourceId);
		return height;
	}

	// 获取屏幕宽度
	public int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	// 获取屏幕高度
	public int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;

	}

	 public boolean isPackageInstalled(Context context, String
	 packageName) {
	       PackageInfo packageInfo = null;
	      try {
	           packageInfo =
	            context.getPackageManager().getPackageInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
		  }
		// Only NameNotFoundException is caught; it leaves packageInfo null, which gives false.
		if (packageInfo != null) {
		  return true;
		       }
		return false;
	}

	/*
	 *将每个字节byte转换为16进制两位数
	 */
	private static String byteToHex(byte b) {
		// Integer.toHexString sign-extends a negative byte, so -1 gives "ffffffff" and the last
		// two characters give "ff"; 5 gives "005", which becomes "05".
		String hex = "00" + Integer.toHexString(b);
		return hex.substring(hex.length() - 2);
	}

	/**
	 * 获取Mac地址
	 * @return
	 */
	public String getMacAddress(Context context) {
		StringBuffer stringBuffer = new StringBuffer();
		String macAddress = "";
		WifiManager wifiMgr;
		try {
			// Reads wlan0 directly first and asks WifiManager only when that interface is missing.
			NetworkInterface networkInterface = NetworkInterface.getByName("wlan0");
			if (networkInterface == null) {
				wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
				macAddress = wifiInfo.getMacAddress();
			} else {
				byte[] bytes = networkInterface.getHardwareAddress();
				if (bytes == null || bytes.length <= 1) {
					macAddress = "";
				} else {
					for (int i = 0; i < bytes.length; i++) {
						// Joins the bytes with colons and no trailing separator, so {10, -1}
						// becomes "0a:ff".
						if (i == bytes.length - 1) {
							stringBuffer.append(byteToHex(bytes[i]));
						} else {
							stringBuffer.append(byteToHex(bytes[i])).append(":");
						}
					}
					macAddress = stringBuffer.toString();
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		// WifiInfo may return null, and a SocketException leaves the empty default; both come back
		// as an empty string.
		return macAddress == null ? "" : macAddress;
	}

	public String getManufacturer() {
		String manufacturer = Build.MANUFACTURER;
		return manufacturer == null ? "" : manufacturer;
	}

	public String getModel() {
		String model = Build.MODEL;
		return model == null ? "" : model;
	}
}
