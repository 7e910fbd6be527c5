package report;

import android.app.Activity;
import android.text.TextUtils;

import app.ui.AnalyticsUtil;
import gw.com.android.app.AppContances;

/**
 * After a login: when the login was started from a tracked entry, logs "<entry>_Login" (the entry
 * the screens set in AppContances.ANALYTICS_LOGIN_PAGE, e.g. "Trade_Login"), once.
 */
public class ReportHelper {

    public static void report(Activity activity) {
        if (AppContances.ANALYTICS_LOGIN_NEED_TRACK && !TextUtils.isEmpty(AppContances.ANALYTICS_LOGIN_PAGE)) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.LOGIN.getValue(), AppContances.ANALYTICS_LOGIN_PAGE);
        }
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = false;
    }
}
